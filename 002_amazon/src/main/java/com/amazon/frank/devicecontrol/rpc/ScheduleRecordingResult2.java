/*
 * Carries a schedule-recording outcome as a Thrift-style struct of four numbered fields: a result
 * code, an instruction id, a single conflict description and a recording instruction. Whether the
 * primitive resultCode is present is tracked in slot 0 of __isset_vector, and each of the other
 * three fields is present exactly when it is non-null. The copy constructor duplicates the nested
 * ConflictDescription and RecordingInstruction. equals, hashCode, compareTo and toString visit the
 * fields in id order, each checking presence before value.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class ScheduleRecordingResult2 {

    /**
     * Field id 1. isSetIndex=0 links its presence flag to __isset_vector[0], which is also the
     * value of __RESULTCODE_ISSET_ID.
     */
    @TFieldMetadata(id=1, isSetIndex=0)
    public int resultCode;

    @TFieldMetadata(id=2)
    public String recordingInstructionId;

    /**
     * Field id 3, a single object. Null means no conflict description is present.
     */
    @TFieldMetadata(id=3)
    public ConflictDescription conflictDescription;

    @TFieldMetadata(id=4)
    public RecordingInstruction recordingInstruction;

    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * A new instance has the flag false while resultCode holds 0, so isSetResultCode distinguishes
     * "never assigned" from an assigned 0.
     */
    private boolean[] __isset_vector = new boolean[1];

    public ScheduleRecordingResult2() {
    }

    /**
     * Keeps the passed references as they are, so the caller shares conflictDescription and
     * recordingInstruction with this object. The resultCode flag is set unconditionally.
     */
    public ScheduleRecordingResult2(
            int resultCode,
            String recordingInstructionId,
            ConflictDescription conflictDescription,
            RecordingInstruction recordingInstruction) {
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.recordingInstructionId = recordingInstructionId;
        this.conflictDescription = conflictDescription;
        this.recordingInstruction = recordingInstruction;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ScheduleRecordingResult2(ScheduleRecordingResult2 other) {
        // Carries over the resultCode flag, so a copy of an unset result is also unset.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        // The id string is shared, which is enough because String is immutable.
        if (other.recordingInstructionId != null) {
            this.recordingInstructionId = other.recordingInstructionId;
        }
        if (other.conflictDescription != null) {
            // A fresh ConflictDescription is built from the original, so editing the copy's
            // description leaves other unchanged.
            this.conflictDescription = new ConflictDescription(other.conflictDescription);
        }
        if (other.recordingInstruction != null) {
            this.recordingInstruction = new RecordingInstruction(other.recordingInstruction);
        }
    }

    public ScheduleRecordingResult2 deepCopy() {
        return new ScheduleRecordingResult2(this);
    }

    /**
     * Leaves the same state as a newly constructed object: flag cleared, code 0 and the three
     * references null.
     */
    public void clear() {
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.recordingInstructionId = null;

        this.conflictDescription = null;

        this.recordingInstruction = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    /**
     * Only the flag changes. getResultCode keeps returning the old value, and equals still
     * compares it.
     */
    public void unsetResultCode() {
        __isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    // Returns true if field resultCode is set (has been assigned a value)
    // and false otherwise
    public boolean isSetResultCode() {
        return __isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        __isset_vector[__RESULTCODE_ISSET_ID] = value;
    }

    public String getRecordingInstructionId() {
        return this.recordingInstructionId;
    }

    public void setRecordingInstructionId(String recordingInstructionId) {
        this.recordingInstructionId = recordingInstructionId;
    }

    public void unsetRecordingInstructionId() {
        this.recordingInstructionId = null;
    }

    // Returns true if field recordingInstructionId is set (has been assigned a value)
    // and false otherwise
    public boolean isSetRecordingInstructionId() {
        return this.recordingInstructionId != null;
    }

    /**
     * An id becomes present only by assigning one, so true is ignored and false nulls the field.
     */
    public void setRecordingInstructionIdIsSet(boolean value) {
        if (!value) {
            this.recordingInstructionId = null;
        }
    }

    /**
     * Returns the stored reference itself, so changes to the returned object show up in this
     * result.
     */
    public ConflictDescription getConflictDescription () {
        return this.conflictDescription;
    }

    public void setConflictDescription (ConflictDescription conflictDescription) {
        this.conflictDescription = conflictDescription;
    }

    public void unsetConflictDescription () {
        this.conflictDescription = null;
    }

    public boolean isSetConflictDescription () {
        return this.conflictDescription != null;
    }

    /**
     * Same rule as the other object fields: true has no effect, and false removes the description.
     */
    public void setConflictDescriptionIsSet (boolean value) {
        if (!value) {
            this.conflictDescription = null;
        }
    }

    public RecordingInstruction getRecordingInstruction () {
        return this.recordingInstruction;
    }

    public void setRecordingInstruction (RecordingInstruction recordingInstruction) {
        this.recordingInstruction = recordingInstruction;
    }

    public void unsetRecordingInstruction () {
        this.recordingInstruction = null;
    }

    public boolean isSetRecordingInstruction () {
        return this.recordingInstruction != null;
    }

    public void setRecordingInstructionIsSet (boolean value) {
        if (!value) {
            this.recordingInstruction = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof ScheduleRecordingResult2)
            return this.equals((ScheduleRecordingResult2)that);
        return false;
    }

    /**
     * Checks fields in id order and returns false at the first mismatch. An object field matches
     * when both sides are null or both are non-null and equal. resultCode is always compared by
     * value with its flag ignored, so results holding code 3 match whether or not either flag is
     * set.
     */
    public boolean equals(ScheduleRecordingResult2 that) {
        if (that == null)
            return false;

        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode))
                return false;
            if (this.resultCode != that.resultCode)
                return false;
        }

        boolean this_present_recordingInstructionId = true && (this.recordingInstructionId != null);
        boolean that_present_recordingInstructionId = true && (that.recordingInstructionId != null);
        if (this_present_recordingInstructionId || that_present_recordingInstructionId) {
            if (!(this_present_recordingInstructionId && that_present_recordingInstructionId))
                return false;
            if (!this.recordingInstructionId.equals(that.recordingInstructionId))
                return false;
        }

        boolean this_present_conflictDescription = true && (this.conflictDescription != null);
        boolean that_present_conflictDescription = true && (that.conflictDescription != null);
        if (this_present_conflictDescription || that_present_conflictDescription) {
            if (!(this_present_conflictDescription && that_present_conflictDescription))
                return false;
            // Relies on ConflictDescription.equals for the nested comparison.
            if (!this.conflictDescription.equals(that.conflictDescription))
                return false;
        }

        boolean this_present_recordingInstruction = true && (this.recordingInstruction != null);
        boolean that_present_recordingInstruction = true && (that.recordingInstruction != null);
        if (this_present_recordingInstruction || that_present_recordingInstruction) {
            if (!(this_present_recordingInstruction && that_present_recordingInstruction))
                return false;
            if (!this.recordingInstruction.equals(that.recordingInstruction))
                return false;
        }

        return true;
    }

    /**
     * For each field, adds a presence boolean and then, only when it is present, the value.
     * resultCode always counts as present, as it does in equals.
     */
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode)
            builder.append(resultCode);

        boolean present_recordingInstructionId = true && (recordingInstructionId != null);
        builder.append(present_recordingInstructionId);
        if (present_recordingInstructionId)
            builder.append(recordingInstructionId);

        boolean present_conflictDescription = true && (conflictDescription != null);
        builder.append(present_conflictDescription);
        if (present_conflictDescription)
            builder.append(conflictDescription);

        boolean present_recordingInstruction = true && (recordingInstruction != null);
        builder.append(present_recordingInstruction);
        if (present_recordingInstruction)
            builder.append(recordingInstruction);

        return builder.toHashCode();
    }

    /**
     * otherObject must not be null, since getClass() is called on it. A different class is ordered
     * by class name. Otherwise the fields are compared in id order, presence first and then value,
     * and the first nonzero result is returned. Here the resultCode flag takes part, which equals
     * does not do.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        ScheduleRecordingResult2 other = (ScheduleRecordingResult2)otherObject;
        int lastComparison = 0;

        lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Both flags are equal at this point, so the values are compared only when both are set.
        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.recordingInstructionId != null, other.recordingInstructionId != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // After the presence check, both ids are null or both are non-null, so testing this side
        // alone is enough.
        if (this.recordingInstructionId != null) {
            lastComparison = TBaseHelper.compareTo(this.recordingInstructionId, other.recordingInstructionId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.conflictDescription != null, other.conflictDescription != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Delegates ordering of two non-null descriptions to ConflictDescription.compareTo.
        if (this.conflictDescription != null) {
            lastComparison = this.conflictDescription.compareTo(other.conflictDescription);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.recordingInstruction != null, other.recordingInstruction != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.recordingInstruction != null) {
            lastComparison = this.recordingInstruction.compareTo(other.recordingInstruction);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Because first is set false after every field, each later field gets a ", " separator. An
     * empty object prints ScheduleRecordingResult2(resultCode:0, recordingInstructionId:null,
     * conflictDescription:null, recordingInstruction:null).
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("ScheduleRecordingResult2(");
        boolean first = true;

        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("recordingInstructionId:");
        if (this.recordingInstructionId == null) {
            sb.append("null");
        }
        else {
            sb.append(this.recordingInstructionId);
        }
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("conflictDescription:");
        if (this.conflictDescription == null) {
            sb.append("null");
        }
        else {
            sb.append(this.conflictDescription);
        }
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("recordingInstruction:");
        if (this.recordingInstruction == null) {
            sb.append("null");
        }
        else {
            sb.append(this.recordingInstruction);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Contains no checks, so any mix of present and absent fields is accepted without throwing.
     */
    public void validate() throws TException {
    }

}
