/*
 * Holds the outcome of a call that reports ongoing streaming sessions: an int result code plus an
 * optional list of OngoingStreamingItem entries. An int cannot be null, so whether resultCode was
 * assigned is tracked in the one-slot __isset_vector, while items counts as present whenever it is
 * non-null. Constructors, deepCopy, the setters and clear keep those two notions in step, and
 * equals, hashCode, compareTo and toString all walk the same pair of fields in the same order,
 * resultCode first and then items.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;

/**
 * Result from getOngoingStreamingSessions method
 */
public class GetOngoingStreamingSessionsResult {

    /**
     * Field id 1; isSetIndex 0 matches __RESULTCODE_ISSET_ID, the slot of __isset_vector that
     * setResultCode, unsetResultCode and clear update.
     */
    @TFieldMetadata(id=1, isSetIndex = 0)
    public int resultCode;

    /**
     * Field id 2; absence is signalled by null, so this field needs no isset slot.
     */
    @TFieldMetadata(id=2)
    public java.util.List<OngoingStreamingItem> items;

    public GetOngoingStreamingSessionsResult() {
    }

    /**
     * Marks resultCode as set even when the value is 0, but stores items as given, so passing null
     * leaves items absent.
     */
    public GetOngoingStreamingSessionsResult(int resultCode, java.util.List<OngoingStreamingItem> items) {
        this();
        this.resultCode = resultCode;
        this.__isset_vector[0] = true;
        this.items = items;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public GetOngoingStreamingSessionsResult(GetOngoingStreamingSessionsResult other) {
        // Copies the set flag too, so a copy of a result whose resultCode was never assigned still
        // reports isSetResultCode as false.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.items != null) {
            // Builds a fresh ArrayList and copies each element through the OngoingStreamingItem
            // copy constructor, so adding or removing entries on the copy leaves the source list
            // untouched; a null source list stays null.
            java.util.List<OngoingStreamingItem> __this__items = new ArrayList<OngoingStreamingItem>();
            for (OngoingStreamingItem other_element : other.items) {
                __this__items.add(new OngoingStreamingItem(other_element));
            }
            this.items = __this__items;
        }
    }

    public GetOngoingStreamingSessionsResult deepCopy() {
        return new GetOngoingStreamingSessionsResult(this);
    }

    public void clear() {
        // Resets the flag as well as the value, so after clear both isSetResultCode and isSetItems
        // return false.
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.items = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        // Any assigned value, including 0, turns the flag on, and compareTo later checks that
        // flag.
        this.__isset_vector[__RESULTCODE_ISSET_ID] = true;
    }

    public void unsetResultCode() {
        // Only the flag changes; getResultCode still returns the old number.
        this.__isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    // Returns true if field resultCode is set (has been assigned a value) and false otherwise
    public boolean isSetResultCode() {
        return this.__isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        this.__isset_vector[__RESULTCODE_ISSET_ID] = value;
    }

    public int getItemsSize() {
        // Treats a missing list as empty, so callers can use the size without a null check.
        return (this.items == null) ? 0 : this.items.size();
    }

    public java.util.Iterator<OngoingStreamingItem> getItemsIterator() {
        // Unlike getItemsSize, this returns null rather than an empty iterator when items is
        // absent.
        return (this.items == null) ? null : this.items.iterator();
    }

    public void addToItems(OngoingStreamingItem elem) {
        // Creates the list on first use, so one add on a fresh result turns items from absent into
        // a one-element list.
        if (this.items == null) {
            this.items = new ArrayList<OngoingStreamingItem>();
        }
        this.items.add(elem);
    }

    public java.util.List<OngoingStreamingItem> getItems() {
        return this.items;
    }

    public void setItems(java.util.List<OngoingStreamingItem> items) {
        // Stores the caller's list itself, not a copy, so later changes made through either
        // reference show up in both places.
        this.items = items;
    }

    public void unsetItems() {
        this.items = null;
    }

    // Returns true if field items is set (has been assigned a value) and false otherwise
    public boolean isSetItems() {
        return (this.items != null);
    }

    public void setItemsIsSet(boolean value) {
        // Passing true does nothing, because the presence of items is defined only by a non-null
        // list.
        if (!value) {
            this.items = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }

        if (that instanceof GetOngoingStreamingSessionsResult) {
            return this.equals((GetOngoingStreamingSessionsResult)that);
        }
        return false;
    }

    public boolean equals(GetOngoingStreamingSessionsResult that) {
        if (that == null) {
            return false;
        }

        // Both presence flags are the constant true, so resultCode is compared by value alone and
        // the isset flag takes no part in equality.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode)) {
                return false;
            }
            if (this.resultCode != that.resultCode) {
                return false;
            }
        }

        // A null list equals only another null list; two non-null lists are compared with
        // List.equals, element by element and in order.
        boolean this_present_items = (this.items != null);
        boolean that_present_items = (that.items != null);
        if (this_present_items || that_present_items) {
            if (!(this_present_items && that_present_items)) {
                return false;
            }
            if (!this.items.equals(that.items)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Presence is appended before each value, mirroring equals, so a null list and an empty
        // list feed different inputs into the hash.
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode) {
            builder.append(resultCode);
        }

        boolean present_items = (this.items != null);
        builder.append(present_items);
        if (present_items) {
            builder.append(items);
        }

        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // Objects of different classes are ordered by fully qualified class name; against a
        // GetSettingResult this returns a negative number, because after the shared "Get" prefix
        // 'O' sorts before 'S'.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        GetOngoingStreamingSessionsResult other = (GetOngoingStreamingSessionsResult)otherObject;
        int lastComparison = 0;

        // Set flags are compared before the values, and the two numbers are compared only when
        // this side's flag is set; if both flags are false the values are skipped.
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Items follow the same pattern: presence first, then the lists themselves only when both
        // are non-null.
        lastComparison = TBaseHelper.compareTo(this.items != null, other.items != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.items != null) {
            lastComparison = TBaseHelper.compareTo(this.items, other.items);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public void validate() throws TException {
    }

    @Override
    public String toString() {
        // Produces text such as GetOngoingStreamingSessionsResult(resultCode:0, items:null);
        // resultCode is printed whether or not its flag is set.
        StringBuffer sb = new StringBuffer("GetOngoingStreamingSessionsResult(");
        boolean first = true;
        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first) sb.append(", ");
        sb.append("items:");
        if (this.items == null) {
            sb.append("null");
        } else {
            sb.append(this.items);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * Has one slot because resultCode is the only primitive field; the reference field uses null
     * to signal absence instead.
     */
    private boolean[] __isset_vector = new boolean[1];
}
