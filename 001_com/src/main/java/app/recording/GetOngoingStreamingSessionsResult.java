/*
 * Holds the reply to a query for ongoing streaming sessions: an integer result code and a list of
 * OngoingStreamingItem entries, each tagged with a TFieldMetadata field id. An int cannot be null,
 * so resultCode's presence is kept in a one-slot boolean array, while the list counts as present
 * whenever it is non-null. copy() and the copy constructor give a new list of copied entries.
 * equals, hashCode and compareTo walk the fields in declaration order and test the list's presence
 * before its contents.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetOngoingStreamingSessionsResult {
    
    /**
     * isSetIndex = 0 ties this field to isSet[0]; the int defaults to 0, so only the flag tells an
     * explicitly assigned 0 from no value.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    
    @TFieldMetadata(id = 2)
    public List<OngoingStreamingItem> items;
    
    // isSet[0] records whether resultCode has been assigned
    private boolean[] isSet;
    private static final int UNSET = 0;
    
    public GetOngoingStreamingSessionsResult() {
        this.isSet = new boolean[1];
    }
    
    public GetOngoingStreamingSessionsResult(int resultCode, List<OngoingStreamingItem> items) {
        this();
        this.resultCode = resultCode;
        this.isSet[0] = true;
        this.items = items;
    }
    
    /**
     * Each entry is rebuilt with OngoingStreamingItem's copy constructor into a fresh ArrayList,
     * so adding or removing entries on one object's list leaves the other's alone; a null list
     * stays null.
     */
    public GetOngoingStreamingSessionsResult(GetOngoingStreamingSessionsResult other) {
        this.isSet = new boolean[1];
        System.arraycopy(other.isSet, 0, this.isSet, 0, other.isSet.length);
        this.resultCode = other.resultCode;
        if (other.items != null) {
            List<OngoingStreamingItem> list = new ArrayList<OngoingStreamingItem>();
            for (OngoingStreamingItem value : other.items) {
                list.add(new OngoingStreamingItem(value));
            }
            this.items = list;
        }
    }
    
    public GetOngoingStreamingSessionsResult copy() {
        return new GetOngoingStreamingSessionsResult(this);
    }
    
    public void clear() {
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.items = null;
    }
    
    public int getResultCode() {
        return this.resultCode;
    }
    
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.isSet[0] = true;
    }
    
    public void unsetResultCode() {
        this.isSet[0] = false;
    }
    
    public boolean isSetResultCode() {
        return this.isSet[0];
    }
    
    public void setResultCodeIsSet(boolean value) {
        this.isSet[0] = value;
    }
    
    public int getItemsSize() {
        return (this.items == null) ? 0 : this.items.size();
    }
    
    /**
     * Returns null rather than an empty iterator when no list is set, so callers must check before
     * looping.
     */
    public Iterator<OngoingStreamingItem> itemsIterator() {
        return (this.items == null) ? null : this.items.iterator();
    }
    
    /**
     * Creates the ArrayList on the first add, which also makes isSetItems() true from then on.
     */
    public void addToItems(OngoingStreamingItem elem) {
        if (this.items == null) {
            this.items = new ArrayList<OngoingStreamingItem>();
        }
        this.items.add(elem);
    }
    
    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     */
    public List<OngoingStreamingItem> getItems() {
        return this.items;
    }
    
    public void setItems(List<OngoingStreamingItem> items) {
        this.items = items;
    }
    
    public void unsetItems() {
        this.items = null;
    }
    
    public boolean isSetItems() {
        return this.items != null;
    }
    
    /**
     * Only false has an effect, clearing the list; true cannot make a list appear, since presence
     * here is just non-null.
     */
    public void setItemsIsSet(boolean value) {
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
            return this.isEqualTo((GetOngoingStreamingSessionsResult)that);
        }
        return false;
    }
    
    /**
     * resultCode is compared by value alone, without its flag. For the list, both null passes,
     * exactly one null fails, and two lists are matched with List.equals, element by element in
     * order.
     */
    public boolean isEqualTo(GetOngoingStreamingSessionsResult that) {
        if (that == null) {
            return false;
        }
        if (this.resultCode != that.resultCode) {
            return false;
        }
        final boolean a = this.items != null;
        final boolean b = that.items != null;
        if (!(!a && !b) && (!a || !b || !this.items.equals(that.items))) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final HashCodeBuilder builder = new HashCodeBuilder();
        // The fixed true stands for resultCode, which is always hashed; the list adds a presence
        // marker and its contents only when present, so a null list and an empty list hash
        // differently.
        boolean guard = true;
        builder.append(guard);
        builder.append(this.resultCode);
        guard = (this.items != null);
        builder.append(guard);
        if (guard) {
            builder.append(this.items);
        }
        return builder.toHashCode();
    }
    
    /**
     * Differing classes are ordered by class name, and a null argument throws NullPointerException
     * from getClass(). Within this class the code flag decides first, the code only when both are
     * flagged, then list presence, then the lists through TBaseHelper.
     */
    public int compareTo(Object otherObject) {
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        }
        final GetOngoingStreamingSessionsResult other = (GetOngoingStreamingSessionsResult)otherObject;
        int compareValue = 0;
        compareValue = TBaseHelper.compareTo(this.isSet[0], other.isSet[0]);
        if (compareValue != 0) {
            return compareValue;
        }
        if (this.isSet[0]) {
            compareValue = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (compareValue != 0) {
                return compareValue;
            }
        }
        compareValue = TBaseHelper.compareTo(this.items != null, other.items != null);
        if (compareValue != 0) {
            return compareValue;
        }
        if (this.items != null && (compareValue = TBaseHelper.compareTo(this.items, other.items)) != 0) {
            return compareValue;
        }
        return 0;
    }
    
    @Override
    public String toString() {
        // resultCode is printed even when its flag is off, so a shown 0 may mean unset.
        final StringBuffer sb = new StringBuffer("GetOngoingStreamingSessionsResult(");
        sb.append("resultCode:");
        sb.append(this.resultCode);
        sb.append(", ");
        sb.append("items:");
        if (this.items == null) {
            sb.append("null");
        }
        else {
            sb.append(this.items);
        }
        sb.append(")");
        return sb.toString();
    }
    
    public void validate() throws TException {
    }
}
