/*
 * Data holder for a boolean and a list of DvrItem objects, with Thrift-style presence tracking.
 * The boolean's presence lives in the single setFlags slot, while the list counts as present
 * whenever it is non-null. Constructors, copy and clear keep both forms of presence in step with
 * the values. equals, hashCode and compareTo each walk the two fields in declaration order and
 * test presence before value. equals and hashCode read the boolean's value directly, whereas
 * compareTo consults its set flag first and compares values only when both sides have it set.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConflictGroup {
    /**
     * Slot in setFlags for isCancellable; it must match the isSetIndex on the field's annotation
     * and stay below the array length of 1 that every constructor allocates.
     */
    private static final int CANCELLABLE_FLAG_INDEX = 0;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 1, isSetIndex = CANCELLABLE_FLAG_INDEX)
    public boolean isCancellable;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 2)
    public List<DvrItem> conflictItems;
    // Records which primitive fields have been explicitly assigned
    private boolean[] setFlags;

    /**
     * The flag starts false, so a default-built group reports isCancellable unset even though the
     * field reads false.
     */
    public ConflictGroup() {
        this.setFlags = new boolean[1];
    }

    public ConflictGroup(boolean isCancellable, List<DvrItem> conflictItems) {
        // Delegates first so that setFlags exists before the flag slot is written.
        this();
        this.isCancellable = isCancellable;
        this.setFlags[CANCELLABLE_FLAG_INDEX] = true;
        this.conflictItems = conflictItems;
    }

    public ConflictGroup(ConflictGroup other) {
        this.setFlags = new boolean[1];
        // Copies the presence flag as it is, so a field that is unset in the source stays unset in
        // the copy even though its value is copied too.
        System.arraycopy(other.setFlags, 0, this.setFlags, 0, other.setFlags.length);
        this.isCancellable = other.isCancellable;
        if (other.conflictItems != null) {
            // Builds a fresh list holding a DvrItem constructed from each source element, so
            // adding or removing items on the copy leaves the source list untouched; a null source
            // list stays null.
            List conflictItems = new ArrayList();
            for (DvrItem elem : other.conflictItems) {
                conflictItems.add(new DvrItem(elem));
            }
            this.conflictItems = conflictItems;
        }
    }

    public ConflictGroup copy() {
        return new ConflictGroup(this);
    }

    public void clear() {
        // Clears presence along with the value so that isCancellableSet and compareTo see the
        // field as absent.
        setCancellableSet(false);
        this.isCancellable = false;
        this.conflictItems = null;
    }

    public boolean isCancellable() {
        return this.isCancellable;
    }

    public void setCancellable(boolean isCancellable) {
        this.isCancellable = isCancellable;
        this.setFlags[CANCELLABLE_FLAG_INDEX] = true;
    }

    /**
     * Only the flag is cleared; the stored value stays and still counts in equals, hashCode and
     * toString.
     */
    public void unsetCancellable() {
        this.setFlags[CANCELLABLE_FLAG_INDEX] = false;
    }

    public boolean isCancellableSet() {
        return this.setFlags[CANCELLABLE_FLAG_INDEX];
    }

    public void setCancellableSet(boolean set) {
        this.setFlags[CANCELLABLE_FLAG_INDEX] = set;
    }

    /**
     * Returns 0 both for a null list and for an empty one, so a size of 0 does not mean the field
     * is unset; isConflictItemsSet tells the two apart.
     */
    public int getConflictItemsSize() {
        return this.conflictItems == null ? 0 : this.conflictItems.size();
    }

    public Iterator<DvrItem> conflictItemsIterator() {
        // Returns null, not an empty iterator, when the list is absent, so callers must check
        // before iterating.
        return this.conflictItems == null ? null : this.conflictItems.iterator();
    }

    public void addToConflictItems(DvrItem elem) {
        // Creates the list on first use; after one call isConflictItemsSet returns true.
        if (this.conflictItems == null) {
            this.conflictItems = new ArrayList();
        }
        this.conflictItems.add(elem);
    }

    public List<DvrItem> getConflictItems() {
        return this.conflictItems;
    }

    public void setConflictItems(List<DvrItem> conflictItems) {
        this.conflictItems = conflictItems;
    }

    public void unsetConflictItems() {
        this.conflictItems = null;
    }

    public boolean isConflictItemsSet() {
        return this.conflictItems != null;
    }

    public void setConflictItemsSet(boolean set) {
        // Passing true does nothing, because an object field counts as present only when it holds
        // a non-null value.
        if (!set) {
            this.conflictItems = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if ((that instanceof ConflictGroup)) {
            return isEqualTo((ConflictGroup) that);
        }
        return false;
    }

    public boolean isEqualTo(ConflictGroup that) {
        if (that == null) {
            return false;
        }
        // Compares the raw values whatever the set flags say, so a default instance and one given
        // setCancellable(false) are equal here.
        if (this.isCancellable != that.isCancellable) {
            return false;
        }

        boolean thisPresentConflictItems = this.conflictItems != null;
        boolean thatPresentConflictItems = that.conflictItems != null;
        // A null list and an empty list are not equal, since one side is present and the other
        // not; two null lists pass this check.
        if ((thisPresentConflictItems) || (thatPresentConflictItems)) {
            if (thisPresentConflictItems) {
                if (thatPresentConflictItems) {
                    if (!this.conflictItems.equals(that.conflictItems)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // The constant true stands in for the primitive's presence, so both fields feed the
        // builder in the same marker-then-value shape.
        builder.append(true);
        builder.append(this.isCancellable);

        boolean present_conflictItems = this.conflictItems != null;
        builder.append(present_conflictItems);
        if (present_conflictItems) {
            builder.append(this.conflictItems);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        ConflictGroup typedOther;
        // A null argument throws NullPointerException here; an object of another class is ordered
        // by comparing class names.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        typedOther = (ConflictGroup) other;

        // Presence decides first; past this point both flags are equal, so checking only this
        // side's flag shows whether both values are set.
        int lastComparison = TBaseHelper.compareTo(this.setFlags[CANCELLABLE_FLAG_INDEX], typedOther.setFlags[CANCELLABLE_FLAG_INDEX]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.setFlags[CANCELLABLE_FLAG_INDEX]) {
            lastComparison = TBaseHelper.compareTo(this.isCancellable, typedOther.isCancellable);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        boolean this_present_conflictItems = this.conflictItems != null;
        boolean that_present_conflictItems = typedOther.conflictItems != null;
        lastComparison = TBaseHelper.compareTo(this_present_conflictItems, that_present_conflictItems);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this_present_conflictItems) {
            // Reached only when both lists are non-null, since their presence compared equal just
            // above.
            lastComparison = TBaseHelper.compareTo(this.conflictItems, typedOther.conflictItems);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("ConflictGroup(");

        sb.append("isCancellable:");
        sb.append(this.isCancellable);
        sb.append(", ");
        sb.append("conflictItems:");
        if (this.conflictItems == null) {
            sb.append("null");
        } else {
            sb.append(this.conflictItems);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
