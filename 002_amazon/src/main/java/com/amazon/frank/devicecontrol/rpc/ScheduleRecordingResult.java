/*
 * Holds the outcome of a schedule-recording call as a Thrift-style struct with four numbered
 * fields: a result code, an instruction id string, a list of conflict groups and a recording
 * instruction. The int resultCode cannot be null, so whether it is present is kept in slot 0 of
 * __isset_vector. Each of the three object fields counts as unset exactly when it is null. The
 * copy constructor and deepCopy duplicate the nested objects, and equals, hashCode, compareTo and
 * toString all walk the fields in id order.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleRecordingResult {

    /**
     * Field id 1. isSetIndex=0 ties its presence to __isset_vector[0], the slot named by
     * __RESULTCODE_ISSET_ID.
     */
    @TFieldMetadata(id=1, isSetIndex=0)
    public int resultCode;

    @TFieldMetadata(id=2)
    public String recordingInstructionId;

    /**
     * Null means unset. addToConflictGroups creates the list on first use, so an empty list and
     * null are different states for isSetConflictGroups, equals and compareTo.
     */
    @TFieldMetadata(id=3)
    public List<ScheduleRecordingConflictGroup> conflictGroups;

    @TFieldMetadata(id=4)
    public RecordingInstruction recordingInstruction;

    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * Only resultCode needs a slot here. A new instance starts with the flag false even though
     * resultCode already reads 0.
     */
    private boolean[] __isset_vector = new boolean[1];

    public ScheduleRecordingResult() {
    }

    /**
     * Stores the arguments as given, without copying the list or the instruction, so the caller
     * and this object share them. resultCode is always marked set here, even when it is 0.
     */
    public ScheduleRecordingResult(
            int resultCode,
            String recordingInstructionId,
            List<ScheduleRecordingConflictGroup> conflictGroups,
            RecordingInstruction recordingInstruction) {
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.recordingInstructionId = recordingInstructionId;
        this.conflictGroups = conflictGroups;
        this.recordingInstruction = recordingInstruction;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ScheduleRecordingResult(ScheduleRecordingResult other) {
        // Copies the presence flag along with the value, so an unset resultCode stays unset in the
        // copy.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        // Strings are immutable, so sharing the reference gives the copy its own value.
        if (other.recordingInstructionId != null) {
            this.recordingInstructionId = other.recordingInstructionId;
        }
        if (other.conflictGroups != null) {
            // Builds a fresh list and copies each group through its copy constructor, so later
            // changes to this list or its groups do not reach other.
            List<ScheduleRecordingConflictGroup> __this__conflictGroups = new ArrayList<ScheduleRecordingConflictGroup>();
            for (ScheduleRecordingConflictGroup other_element : other.conflictGroups) {
                __this__conflictGroups.add(new ScheduleRecordingConflictGroup(other_element));
            }
            this.conflictGroups = __this__conflictGroups;
        }
        if (other.recordingInstruction != null) {
            // Copied through RecordingInstruction's own copy constructor rather than shared.
            this.recordingInstruction = new RecordingInstruction(other.recordingInstruction);
        }
    }

    public ScheduleRecordingResult deepCopy() {
        return new ScheduleRecordingResult(this);
    }

    /**
     * Returns the object to the state left by the no-argument constructor: flag false, resultCode
     * 0 and all object fields null.
     */
    public void clear() {
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.recordingInstructionId = null;

        this.conflictGroups = null;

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
     * Clears only the flag. The stored value stays, and getResultCode, toString and equals still
     * see it.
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
     * Passing true does nothing, because an object field counts as present just by being non-null.
     * Only false has an effect, and it nulls the field.
     */
    public void setRecordingInstructionIdIsSet(boolean value) {
        if (!value) {
            this.recordingInstructionId = null;
        }
    }

    public int getConflictGroupsSize() {
        // Reports 0 both for a null list and for an empty one.
        return (this.conflictGroups == null) ? 0 : this.conflictGroups.size();
    }

    public Iterator<ScheduleRecordingConflictGroup> getConflictGroupsIterator() {
        // Unlike the size getter, this returns null rather than an empty iterator when the list is
        // null, so callers must check before iterating.
        return (this.conflictGroups == null) ? null : this.conflictGroups.iterator();
    }

    public void addToConflictGroups(ScheduleRecordingConflictGroup elem) {
        if (this.conflictGroups == null) {
            this.conflictGroups = new ArrayList<ScheduleRecordingConflictGroup>();
        }
        this.conflictGroups.add(elem);
    }

    public List<ScheduleRecordingConflictGroup> getConflictGroups() {
        // Returns the live list, not a copy, so changes made through it change this object.
        return this.conflictGroups;
    }

    public void setConflictGroups(List<ScheduleRecordingConflictGroup> conflictGroups) {
        this.conflictGroups = conflictGroups;
    }

    public void unsetConflictGroups() {
        this.conflictGroups = null;
    }

    // Returns true if field conflictGroups is set (has been assigned a value)
    // and false otherwise
    public boolean isSetConflictGroups() {
        return this.conflictGroups != null;
    }

    public void setConflictGroupsIsSet(boolean value) {
        if (!value) {
            this.conflictGroups = null;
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
        if (that instanceof ScheduleRecordingResult)
            return this.equals((ScheduleRecordingResult)that);
        return false;
    }

    /**
     * Compares fields in id order and stops at the first difference. For each object field, both
     * sides must be null, or both must be non-null and equal. resultCode is treated as always
     * present and its flag is not read, so two results with code 5, one flagged set and one not,
     * pass this check.
     */
    public boolean equals(ScheduleRecordingResult that) {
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

        boolean this_present_conflictGroups = true && (this.conflictGroups != null);
        boolean that_present_conflictGroups = true && (that.conflictGroups != null);
        if (this_present_conflictGroups || that_present_conflictGroups) {
            if (!(this_present_conflictGroups && that_present_conflictGroups))
                return false;
            // List.equals compares the lists in order, element by element, using
            // ScheduleRecordingConflictGroup.equals.
            if (!this.conflictGroups.equals(that.conflictGroups))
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
     * Appends a presence boolean before each value, following the same rules as equals: resultCode
     * always counts as present, and a null field adds only false.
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

        boolean present_conflictGroups = true && (conflictGroups != null);
        builder.append(present_conflictGroups);
        if (present_conflictGroups)
            builder.append(conflictGroups);

        boolean present_recordingInstruction = true && (recordingInstruction != null);
        builder.append(present_recordingInstruction);
        if (present_recordingInstruction)
            builder.append(recordingInstruction);

        return builder.toHashCode();
    }

    /**
     * otherObject must be non-null, because getClass() is called on it. Objects of different
     * classes are ordered by class name. For the same class, each field is compared by presence
     * first and then by value, in id order, and the first nonzero result is returned. Unlike
     * equals, this method compares the resultCode isset flag before the value.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        ScheduleRecordingResult other = (ScheduleRecordingResult)otherObject;
        int lastComparison = 0;

        lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // The flags already match here, so checking this side alone tells whether both values are
        // set.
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
        // Reaching this line means both ids are null or both are non-null, so testing this side
        // alone is enough.
        if (this.recordingInstructionId != null) {
            lastComparison = TBaseHelper.compareTo(this.recordingInstructionId, other.recordingInstructionId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.conflictGroups != null, other.conflictGroups != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.conflictGroups != null) {
            lastComparison = TBaseHelper.compareTo(this.conflictGroups, other.conflictGroups);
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
     * first is cleared after each field, so every later field is preceded by ", ". A fresh object
     * prints ScheduleRecordingResult(resultCode:0, recordingInstructionId:null,
     * conflictGroups:null, recordingInstruction:null). resultCode is printed even when its flag is
     * unset.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("ScheduleRecordingResult(");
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
        sb.append("conflictGroups:");
        if (this.conflictGroups == null) {
            sb.append("null");
        }
        else {
            sb.append(this.conflictGroups);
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
     * Performs no checks, so every combination of set and unset fields passes without a
     * TException.
     */
    public void validate() throws TException {
    }

}
