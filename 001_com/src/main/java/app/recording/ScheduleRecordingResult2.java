/*
 * Carries the outcome of scheduling a recording as a Thrift-style struct with field ids 1 to 4.
 * The fields are a result code, a recording instruction id, one optional ConflictDescription and
 * the recording instruction. resultCode is an int, so a one-slot boolean array records whether it
 * was set, while each object field counts as set exactly when it is non-null. The copy constructor
 * duplicates the nested objects through their own copy constructors. Equality, hashing, ordering
 * and toString each visit the fields in id order.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

/**
 * Result of scheduling a recording, with an optional conflict description.
 */
public class ScheduleRecordingResult2 {

    /**
     * Names slot 0 of isSetBitVector, the same index declared by isSetIndex on resultCode; the
     * code below writes the literal 0 directly.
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
     * A single nested conflict description; null means unset.
     */
    @TFieldMetadata(id = 3)
    public ConflictDescription conflictDescription;

    @TFieldMetadata(id = 4)
    public RecordingInstruction recordingInstruction;

    /**
     * Set flag for resultCode; false on a new instance, so an untouched object reports resultCode
     * unset although it reads 0.
     */
    private boolean[] isSetBitVector = new boolean[1];

    public ScheduleRecordingResult2() {
        super();
    }

    public ScheduleRecordingResult2(int resultCode,
                                   String recordingInstructionId,
                                   ConflictDescription conflictDescription,
                                   RecordingInstruction recordingInstruction) {
        this();
        this.resultCode = resultCode;
        // Marks resultCode set even for 0; the three object arguments are stored by reference, so
        // a null argument leaves that field unset.
        this.isSetBitVector[0] = true;
        this.recordingInstructionId = recordingInstructionId;
        this.conflictDescription = conflictDescription;
        this.recordingInstruction = recordingInstruction;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ScheduleRecordingResult2(ScheduleRecordingResult2 other) {
        // A fresh flag array keeps the copy's set state independent of the source's.
        this.isSetBitVector = new boolean[1];
        System.arraycopy(other.isSetBitVector, 0, this.isSetBitVector, 0, other.isSetBitVector.length);
        this.resultCode = other.resultCode;
        if (other.recordingInstructionId != null) {
            // The id string is shared, since strings cannot change.
            this.recordingInstructionId = other.recordingInstructionId;
        }
        if (other.conflictDescription != null) {
            // Each nested object is duplicated through its copy constructor instead of shared, so
            // edits to the source's description or instruction do not reach the copy; null sources
            // stay null.
            this.conflictDescription = new ConflictDescription(other.conflictDescription);
        }
        if (other.recordingInstruction != null) {
            this.recordingInstruction = new RecordingInstruction(other.recordingInstruction);
        }
    }

    public ScheduleRecordingResult2 deepCopy() {
        return new ScheduleRecordingResult2(this);
    }

    public void clear() {
        // Clears the flag as well as zeroing the value, so isSetResultCode reports false
        // afterwards, as on a new instance.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.recordingInstructionId = null;
        this.conflictDescription = null;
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
        // Only the flag is cleared; getResultCode keeps returning the stored value.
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
        // True is ignored, because set for this field means non-null and there is no value to
        // supply.
        if (!value) {
            this.recordingInstructionId = null;
        }
    }

    /**
     * Gets the conflictDescription field.
     */
    public ConflictDescription getConflictDescription() {
        return this.conflictDescription;
    }

    /**
     * Sets the conflictDescription field.
     * param   conflictDescription   a ConflictDescription value
     */
    public void setConflictDescription(ConflictDescription conflictDescription) {
        this.conflictDescription = conflictDescription;
    }

    /**
     * Unsets the conflictDescription field.
     */
    public void unsetConflictDescription() {
        this.conflictDescription = null;
    }

    /**
     * Determines if the conflictDescription field is set.
     *
     * return   <code>true</code> if field is set; <code>false</code> if not
     */
    public boolean isSetConflictDescription() {
        return (this.conflictDescription != null);
    }

    public void setConflictDescriptionIsSet(boolean value) {
        // As with the other object fields, only false has an effect, and it drops the description.
        if (!value) {
            this.conflictDescription = null;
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
        // A subclass instance passes this test, while compareTo orders by exact class.
        if (that instanceof ScheduleRecordingResult2) {
            return this.isEqualTo((ScheduleRecordingResult2) that);
        }
        return false;
    }

    public boolean isEqualTo(ScheduleRecordingResult2 that) {
        // Returns false at the first field that differs, in id order; resultCode is compared by
        // value without regard to its set flag, so an unset 0 equals a set 0.
        if (that == null) {
            return false;
        }

        if (this.resultCode != that.resultCode) {
            return false;
        }


        boolean this_present_recordingInstructionId = (this.recordingInstructionId != null);
        boolean that_present_recordingInstructionId = (that.recordingInstructionId != null);
        if (this_present_recordingInstructionId || that_present_recordingInstructionId) {
            if (!(this_present_recordingInstructionId && that_present_recordingInstructionId)) {
                return false;
            }
            if (!this.recordingInstructionId.equals(that.recordingInstructionId)) {
                return false;
            }
        }


        boolean this_present_conflictDescription = (this.conflictDescription != null);
        boolean that_present_conflictDescription = (that.conflictDescription != null);
        // Both null is a match, one null is a mismatch, and two present descriptions defer to
        // ConflictDescription.isEqualTo.
        if (this_present_conflictDescription || that_present_conflictDescription) {
            if (!(this_present_conflictDescription && that_present_conflictDescription)) {
                return false;
            }
            if (!this.conflictDescription.isEqualTo(that.conflictDescription)) {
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

        // Seeds with a constant and resultCode, then for each object field a presence flag
        // followed by its value when present, so a null field and a present one add different
        // inputs.
        builder.append(true);
        builder.append(resultCode);

        boolean present_recordingInstructionId = (this.recordingInstructionId != null);
        builder.append(present_recordingInstructionId);
        if (present_recordingInstructionId) {
            builder.append(recordingInstructionId);
        }

        boolean present_conflictDescription = (this.conflictDescription != null);
        builder.append(present_conflictDescription);
        if (present_conflictDescription) {
            builder.append(conflictDescription);
        }

        boolean present_recordingInstruction = (this.recordingInstruction != null);
        builder.append(present_recordingInstruction);
        if (present_recordingInstruction) {
            builder.append(recordingInstruction);
        }

        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        // Objects of another class are ordered by fully qualified class name; a null argument
        // fails at other.getClass().
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        ScheduleRecordingResult2 typedOther = (ScheduleRecordingResult2) other;

        // Set flags are compared before values and the first non-zero result wins, so a value
        // comparison runs only when both sides have that field.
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
        lastComparison = TBaseHelper.compareTo(isSetConflictDescription(), typedOther.isSetConflictDescription());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetConflictDescription()) {
            // Two descriptions are ordered by ConflictDescription.compareTo; the presence check
            // just above ensures both are non-null here.
            lastComparison = conflictDescription.compareTo(typedOther.conflictDescription);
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
        StringBuffer sb = new StringBuffer("ScheduleRecordingResult2(");
        boolean first = true;

        // Separators follow every field unconditionally, so an empty instance prints
        // ScheduleRecordingResult2(resultCode:0, recordingInstructionId:null,
        // conflictDescription:null, recordingInstruction:null).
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
        sb.append("conflictDescription:");
        if (this.conflictDescription == null) {
            sb.append("null");
        } else {
            // Nested objects print through their own toString methods.
            sb.append(this.conflictDescription);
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
     * Checks nothing: no field is required, and this body never throws TException.
     */
    public void validate() throws TException {
    }

}
