/*
 * Carries the outcome of scheduling a recording as a Thrift-style struct with field ids 1 to 4.
 * The fields are a result code, a recording instruction id, a list of conflict groups and the
 * recording instruction itself. resultCode is a primitive, so its set state lives in a one-slot
 * boolean array, while the three object fields count as set when non-null. The conflict list can
 * be grown one group at a time with addToConflictGroups or replaced whole by setConflictGroups,
 * and the copy constructor rebuilds it element by element. Equality, hashing, ordering and
 * toString each walk the four fields in id order.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Result of scheduling a recording, with an optional list of conflict groups.
 */
public class ScheduleRecordingResult {

    /**
     * Names slot 0 of isSetBitVector, matching isSetIndex = 0 on resultCode; the methods
     * themselves index with the literal 0.
     */
    private static final int RESULT_CODE_ISSET_ID = 0;

    /**
     * Result code   - a code for the result of the scheduling
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;

    /**
     * Recording instruction id
     */
    @TFieldMetadata(id = 2)
    public String recordingInstructionId;

    /**
     * Null means unset; an empty list counts as set and is kept distinct from null by equality,
     * hashing and ordering.
     */
    @TFieldMetadata(id = 3)
    public List<ScheduleConflictGroup> conflictGroups;

    @TFieldMetadata(id = 4)
    public RecordingInstruction recordingInstruction;

    /**
     * Set flag for resultCode only; it starts false, so a new empty instance reports resultCode
     * unset while it reads 0.
     */
    private boolean[] isSetBitVector = new boolean[1];

    public ScheduleRecordingResult() {
        super();
    }

    public ScheduleRecordingResult(int resultCode,
                                   String recordingInstructionId,
                                   List<ScheduleConflictGroup> conflictGroups,
                                   RecordingInstruction recordingInstruction) {
        this();
        this.resultCode = resultCode;
        // resultCode is marked set whatever its value, and the list and instruction are stored by
        // reference, so later changes the caller makes to that list show up here.
        this.isSetBitVector[0] = true;
        this.recordingInstructionId = recordingInstructionId;
        this.conflictGroups = conflictGroups;
        this.recordingInstruction = recordingInstruction;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ScheduleRecordingResult(ScheduleRecordingResult other) {
        // Allocates a separate flag array before copying, so unsetting resultCode on the copy
        // leaves the source flagged.
        this.isSetBitVector = new boolean[1];
        System.arraycopy(other.isSetBitVector, 0, this.isSetBitVector, 0, other.isSetBitVector.length);
        this.resultCode = other.resultCode;
        if (other.recordingInstructionId != null) {
            // Strings are immutable, so sharing the reference is enough for a deep copy.
            this.recordingInstructionId = other.recordingInstructionId;
        }
        if (other.conflictGroups != null) {
            // Builds a fresh ArrayList and copies each group through its copy constructor in
            // source order, so adding to or editing either result's groups does not affect the
            // other.
            List<ScheduleConflictGroup> __this__conflictGroups = new ArrayList<ScheduleConflictGroup>();
            for (ScheduleConflictGroup other_element : other.conflictGroups) {
                __this__conflictGroups.add(new ScheduleConflictGroup(other_element));
            }
            this.conflictGroups = __this__conflictGroups;
        }
        if (other.recordingInstruction != null) {
            // Null source fields are skipped and stay null here, preserving their unset state in
            // the copy.
            this.recordingInstruction = new RecordingInstruction(other.recordingInstruction);
        }
    }

    public ScheduleRecordingResult deepCopy() {
        return new ScheduleRecordingResult(this);
    }

    public void clear() {
        // Clears the flag and zeroes the value, then nulls the object fields, leaving the object
        // as the no-argument constructor would.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.recordingInstructionId = null;
        this.conflictGroups = null;
        this.recordingInstruction = null;
    }

    /**
     * Gets the resultCode field.
     * Result code   - a code for the result of the scheduling
     */
    public int getResultCode() {
        return this.resultCode;
    }

    /**
     * Sets the resultCode field.
     * Result code   - a code for the result of the scheduling
     * param   resultCode   an int value
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.isSetBitVector[0] = true;
    }

    /**
     * Unsets the resultCode field.
     */
    public void unsetResultCode() {
        // Leaves resultCode's stored value untouched; only isSetResultCode changes.
        this.isSetBitVector[0] = false;
    }

    /**
     * Determines if the resultCode field is set.
     *
     * return   <code>true</code> if field is set; <code>false</code> if not
     */
    public boolean isSetResultCode() {
        return this.isSetBitVector[0];
    }

    public void setResultCodeIsSet(boolean value) {
        this.isSetBitVector[0] = value;
    }

    /**
     * Gets the recordingInstructionId field.
     */
    public String getRecordingInstructionId() {
        return this.recordingInstructionId;
    }

    /**
     * Sets the recordingInstructionId field.
     * param   recordingInstructionId   a String value
     */
    public void setRecordingInstructionId(String recordingInstructionId) {
        this.recordingInstructionId = recordingInstructionId;
    }

    /**
     * Unsets the recordingInstructionId field.
     */
    public void unsetRecordingInstructionId() {
        this.recordingInstructionId = null;
    }

    /**
     * Determines if the recordingInstructionId field is set.
     *
     * return   <code>true</code> if field is set; <code>false</code> if not
     */
    public boolean isSetRecordingInstructionId() {
        return (this.recordingInstructionId != null);
    }

    public void setRecordingInstructionIdIsSet(boolean value) {
        // A true argument is ignored, because set for this field simply means non-null; there is
        // no value to invent.
        if (!value) {
            this.recordingInstructionId = null;
        }
    }

    public int getConflictGroupsSize() {
        // Treats an unset list as empty, so callers get 0 rather than a NullPointerException.
        return (this.conflictGroups == null) ? 0 : this.conflictGroups.size();
    }

    public Iterator<ScheduleConflictGroup> conflictGroupsIterator() {
        // Unlike the size getter, returns null rather than an empty iterator when the list is
        // unset, so callers must check before iterating.
        return (this.conflictGroups == null) ? null : this.conflictGroups.iterator();
    }

    public void addToConflictGroups(ScheduleConflictGroup elem) {
        // Creates the list on the first add; if a list came from the constructor or
        // setConflictGroups, the group is appended to that same object the caller still holds.
        if (this.conflictGroups == null) {
            this.conflictGroups = new ArrayList<ScheduleConflictGroup>();
        }
        this.conflictGroups.add(elem);
    }

    /**
     * Gets the conflictGroups field.
     */
    public List<ScheduleConflictGroup> getConflictGroups() {
        return this.conflictGroups;
    }

    /**
     * Sets the conflictGroups field.
     * param   conflictGroups   a List<ScheduleConflictGroup> value
     */
    public void setConflictGroups(List<ScheduleConflictGroup> conflictGroups) {
        // Stores the caller's list itself, not a copy; null here has the same effect as
        // unsetConflictGroups.
        this.conflictGroups = conflictGroups;
    }

    /**
     * Unsets the conflictGroups field.
     */
    public void unsetConflictGroups() {
        this.conflictGroups = null;
    }

    /**
     * Determines if the conflictGroups field is set.
     *
     * return   <code>true</code> if field is set; <code>false</code> if not
     */
    public boolean isSetConflictGroups() {
        return (this.conflictGroups != null);
    }

    public void setConflictGroupsIsSet(boolean value) {
        if (!value) {
            this.conflictGroups = null;
        }
    }

    /**
     * Gets the recordingInstruction field.
     */
    public RecordingInstruction getRecordingInstruction() {
        return this.recordingInstruction;
    }

    /**
     * Sets the recordingInstruction field.
     * param   recordingInstruction   a RecordingInstruction value
     */
    public void setRecordingInstruction(RecordingInstruction recordingInstruction) {
        this.recordingInstruction = recordingInstruction;
    }

    /**
     * Unsets the recordingInstruction field.
     */
    public void unsetRecordingInstruction() {
        this.recordingInstruction = null;
    }

    /**
     * Determines if the recordingInstruction field is set.
     *
     * return   <code>true</code> if field is set; <code>false</code> if not
     */
    public boolean isSetRecordingInstruction() {
        return (this.recordingInstruction != null);
    }

    public void setRecordingInstructionIsSet(boolean value) {
        if (!value) {
            this.recordingInstruction = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        // Subclass instances pass this instanceof test, whereas compareTo requires the exact same
        // class.
        if (that instanceof ScheduleRecordingResult) {
            return this.isEqualTo((ScheduleRecordingResult) that);
        }
        return false;
    }

    public boolean isEqualTo(ScheduleRecordingResult that) {
        // Checks fields in id order and stops at the first mismatch; resultCode is compared by
        // value regardless of its set flag.
        if (that == null) {
            return false;
        }

        if (this.resultCode != that.resultCode) {
            return false;
        }


        boolean this_present_recordingInstructionId = (this.recordingInstructionId != null);
        boolean that_present_recordingInstructionId = (that.recordingInstructionId != null);
        // Both-null counts as a match; exactly one null is a mismatch; otherwise the values
        // decide.
        if (this_present_recordingInstructionId || that_present_recordingInstructionId) {
            if (!(this_present_recordingInstructionId && that_present_recordingInstructionId)) {
                return false;
            }
            if (!this.recordingInstructionId.equals(that.recordingInstructionId)) {
                return false;
            }
        }


        boolean this_present_conflictGroups = (this.conflictGroups != null);
        boolean that_present_conflictGroups = (that.conflictGroups != null);
        if (this_present_conflictGroups || that_present_conflictGroups) {
            if (!(this_present_conflictGroups && that_present_conflictGroups)) {
                return false;
            }
            // List.equals needs the same size and equal groups at each position, so the same
            // conflicts in a different order do not compare equal.
            if (!this.conflictGroups.equals(that.conflictGroups)) {
                return false;
            }
        }


        boolean this_present_recordingInstruction = (this.recordingInstruction != null);
        boolean that_present_recordingInstruction = (that.recordingInstruction != null);
        if (this_present_recordingInstruction || that_present_recordingInstruction) {
            if (!(this_present_recordingInstruction && that_present_recordingInstruction)) {
                return false;
            }
            if (!this.recordingInstruction.isEqualTo(that.recordingInstruction)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // Seeds with a constant, then adds resultCode and, per object field, a presence flag
        // followed by the value when present; the set flag for resultCode is not mixed in,
        // consistent with isEqualTo.
        builder.append(true);
        builder.append(resultCode);

        boolean present_recordingInstructionId = (this.recordingInstructionId != null);
        builder.append(present_recordingInstructionId);
        if (present_recordingInstructionId) {
            builder.append(recordingInstructionId);
        }

        boolean present_conflictGroups = (this.conflictGroups != null);
        builder.append(present_conflictGroups);
        if (present_conflictGroups) {
            // The list is appended as a single object, so its hash comes from the list's own
            // hashCode over its groups.
            builder.append(conflictGroups);
        }

        boolean present_recordingInstruction = (this.recordingInstruction != null);
        builder.append(present_recordingInstruction);
        if (present_recordingInstruction) {
            builder.append(recordingInstruction);
        }

        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        // Objects of another class are ordered by fully qualified class name; other must be
        // non-null, because other.getClass() runs first.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        ScheduleRecordingResult typedOther = (ScheduleRecordingResult) other;

        // For each field, the set flags are compared first and the first non-zero result is
        // returned, so the value comparisons below run only when both sides are set.
        lastComparison = TBaseHelper.compareTo(isSetBitVector[0], typedOther.isSetBitVector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetBitVector[0]) {
            lastComparison = TBaseHelper.compareTo(resultCode, typedOther.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetRecordingInstructionId(), typedOther.isSetRecordingInstructionId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRecordingInstructionId()) {
            lastComparison = TBaseHelper.compareTo(recordingInstructionId, typedOther.recordingInstructionId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetConflictGroups(), typedOther.isSetConflictGroups());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetConflictGroups()) {
            // How two lists are ordered is left to TBaseHelper; this line is reached only when
            // both lists are present.
            lastComparison = TBaseHelper.compareTo(conflictGroups, typedOther.conflictGroups);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetRecordingInstruction(), typedOther.isSetRecordingInstruction());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRecordingInstruction()) {
            lastComparison = recordingInstruction.compareTo(typedOther.recordingInstruction);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("ScheduleRecordingResult(");
        boolean first = true;

        // Separators are written after each field, so an empty instance prints
        // ScheduleRecordingResult(resultCode:0, recordingInstructionId:null, conflictGroups:null,
        // recordingInstruction:null).
        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("recordingInstructionId:");
        if (this.recordingInstructionId == null) {
            sb.append("null");
        } else {
            sb.append(this.recordingInstructionId);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("conflictGroups:");
        if (this.conflictGroups == null) {
            sb.append("null");
        } else {
            // The list prints through its own toString, which in turn uses each group's toString.
            sb.append(this.conflictGroups);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("recordingInstruction:");
        if (this.recordingInstruction == null) {
            sb.append("null");
        } else {
            sb.append(this.recordingInstruction);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has an empty body, so it never throws and accepts any combination of set and unset fields.
     */
    public void validate() throws TException {
    }

}
