/*
 * Pairs an int result code, which has an explicit set flag, with a list of DVRItem that counts as
 * present when non-null. The copy constructor, which deepCopy wraps, builds a new ArrayList
 * holding copies of each element made with DVRItem's copy constructor. equals and hashCode compare
 * resultCode by value whatever its flag says and the list by List.equals. compareTo orders first
 * by class name, then field by field, presence before value.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A structure representing a list of DVRItem, and a resultCode indicating the
 * result of the operation.
 */
public class GetDVRItemsResult
{
    /**
     * isSetIndex 0 matches __RESULTCODE_ISSET_ID, the single slot of __isset_vector.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    @TFieldMetadata(id = 2)
    public List<DVRItem> items;

    // isset id assignments
    private static final int __RESULTCODE_ISSET_ID = 0;

    /**
     * Starts false, so a new no-arg instance reports resultCode as unset even though its value is
     * 0.
     */
    private boolean[] __isset_vector = new boolean[1];

    public GetDVRItemsResult()
    {
    }

    /**
     * Marks resultCode as set. The list is stored by reference, so the caller's later changes to
     * it show up here.
     */
    public GetDVRItemsResult(int resultCode, List<DVRItem> items)
    {
        this();
        this.resultCode = resultCode;
        this.__isset_vector[__RESULTCODE_ISSET_ID] = true;
        this.items = items;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public GetDVRItemsResult(GetDVRItemsResult other)
    {

        // Copies the set flag so the copy keeps other's presence state; the int value is copied
        // whatever the flag says.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0,
                other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.isSetItems())
        {
            // Keeps element order and gives the copy its own list and its own DVRItem objects, so
            // adding to or changing either side's list does not affect the other.
            List<DVRItem> __this__items = new ArrayList<DVRItem>();
            for (DVRItem other_element : other.items)
            {

                DVRItem __this__items_copy = new DVRItem(other_element);

                __this__items.add(__this__items_copy);
            }
            this.items = __this__items;
        }
    }

    public GetDVRItemsResult deepCopy()
    {
        return new GetDVRItemsResult(this);
    }

    /**
     * Clears the flag and zeroes the code, then drops the list so isSetItems reports false.
     */
    public void clear()
    {
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.items = null;
    }

    public int getResultCode()
    {
        return this.resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
        this.__isset_vector[__RESULTCODE_ISSET_ID] = true;
    }

    /**
     * Clears only the flag: resultCode keeps its value, and equals still compares it.
     */
    public void unsetResultCode()
    {
        this.__isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    /**
     * Returns true if field resultCode is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetResultCode()
    {
        return this.__isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value)
    {
        this.__isset_vector[__RESULTCODE_ISSET_ID] = value;

    }

    /**
     * Returns 0 for both a null list and an empty one.
     */
    public int getItemsSize()
    {
        return (this.items == null) ? 0 : this.items.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is null, so callers must check before
     * iterating.
     */
    public Iterator<DVRItem> getItemsIterator()
    {
        return (this.items == null) ? null : this.items.iterator();
    }

    /**
     * Creates an ArrayList on first use; duplicates are kept because lists allow them.
     */
    public void addToItems(DVRItem elem)
    {
        if (this.items == null)
        {
            this.items = new ArrayList<DVRItem>();
        }
        this.items.add(elem);
    }

    public List<DVRItem> getItems()
    {
        return this.items;
    }

    public void setItems(List<DVRItem> items)
    {
        this.items = items;
    }

    public void unsetItems()
    {
        this.items = null;
    }

    /**
     * Returns true if field items is set (has been assigned a value) and false
     * otherwise
     */
    public boolean isSetItems()
    {
        return this.items != null;
    }

    /**
     * Only false acts, by dropping the list; true cannot make a null list present.
     */
    public void setItemsIsSet(boolean value)
    {
        if (!value)
        {
            this.items = null;
        }
    }

    @Override
    public boolean equals(Object that)
    {
        if (that == null)
        {
            return false;
        }
        if (that instanceof GetDVRItemsResult)
            return this.equals((GetDVRItemsResult) that);
        return false;
    }

    public boolean equals(GetDVRItemsResult that)
    {
        if (that == null)
        {
            return false;
        }

        // Both presence values are constant true, so only the values are compared; the set flag
        // plays no part here although compareTo checks it.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode)
        {
            if (!(this_present_resultCode && that_present_resultCode))
            {
                return false;
            }
            if (this.resultCode != that.resultCode)
            {
                return false;
            }
        }

        boolean this_present_items = true && this.isSetItems();
        boolean that_present_items = true && that.isSetItems();
        if (this_present_items || that_present_items)
        {
            if (!(this_present_items && that_present_items))
            {
                return false;
            }
            // List.equals compares element by element in order using DVRItem's equals, so the same
            // items in a different order are not equal.
            if (!this.items.equals(that.items))
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // Follows equals: the code is always appended, and the list is appended only when
        // non-null, after its presence boolean.
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode)
            builder.append(resultCode);

        boolean present_items = true && (isSetItems());
        builder.append(present_items);
        if (present_items)
            builder.append(items);

        return builder.toHashCode();
    }

    /**
     * A null argument throws NullPointerException at getClass. Presence is compared before each
     * value, and the code values are compared only when both flags are set.
     */
    public int compareTo(Object otherObject)
    {
        if (!getClass().equals(otherObject.getClass()))
        {
            return getClass().getName().compareTo(
                    otherObject.getClass().getName());
        }

        GetDVRItemsResult other = (GetDVRItemsResult) otherObject;
        int lastComparison = 0;

        lastComparison = TBaseHelper.compareTo(__isset_vector[0],
                other.__isset_vector[0]);
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        if (__isset_vector[0])
        {
            lastComparison = TBaseHelper.compareTo(this.resultCode,
                    other.resultCode);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetItems(), other.isSetItems());
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        if (this.isSetItems())
        {
            // Both lists are non-null here because presence already matched; their ordering is
            // left to TBaseHelper.
            lastComparison = TBaseHelper.compareTo(this.items, other.items);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString()
    {
        // Always prints both fields. For example, a fresh instance prints
        // GetDVRItemsResult(resultCode:0, items:null), and a list prints through its own toString.
        StringBuffer sb = new StringBuffer("GetDVRItemsResult(");
        boolean first = true;

        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("items:");
        if (this.items == null)
        {
            sb.append("null");
        }
        else
        {
            sb.append(this.items);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has an empty body, so any state passes and no exception is ever thrown.
     */
    public void validate() throws TException {
    }

}
