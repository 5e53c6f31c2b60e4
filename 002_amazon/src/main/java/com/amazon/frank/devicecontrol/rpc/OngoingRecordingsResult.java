/*
 * Carries an integer result code and an optional list of RecordedProgram entries, with
 * TFieldMetadata ids 1 and 2. The primitive code keeps its presence in a one-slot boolean vector,
 * and the list counts as present when non-null. The copy constructor and deepCopy rebuild the list
 * element by element, while the list helpers create it lazily on first add. equals, hashCode and
 * compareTo compare the code and then the list, presence before value.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OngoingRecordingsResult {

    /**
     * Slot 0 of __isset_vector records whether resultCode was assigned, since an int of 0 cannot
     * show absence on its own.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode = 0;

    @TFieldMetadata(id = 2)
    public List<RecordedProgram> ongoingRecordings;

    private static final int __RESULTCODE_ISSET_ID = 0;
    private boolean[] __isset_vector = new boolean[1];

    public OngoingRecordingsResult() {

    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * object; the code is marked set even when 0.
     */
    public OngoingRecordingsResult(int resultCode, List<RecordedProgram> ongoingRecordings) {
        this();
        this.resultCode = resultCode;
        __isset_vector[0] = true;
        this.ongoingRecordings = ongoingRecordings;
    }

    public OngoingRecordingsResult(OngoingRecordingsResult other) {

        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        // Builds a new ArrayList holding a new RecordedProgram per element from its copy
        // constructor, so changing the copy's list leaves the source list untouched; a null source
        // list stays null rather than becoming empty.
        if ((other.ongoingRecordings != null)) {
            List<RecordedProgram> __this__ongoingRecordings = new ArrayList<RecordedProgram>();
            for (RecordedProgram other_element : other.ongoingRecordings) {
                __this__ongoingRecordings.add(new RecordedProgram(other_element));
            }
            this.ongoingRecordings = __this__ongoingRecordings;
        }
    }

    public OngoingRecordingsResult deepCopy() {
        return new OngoingRecordingsResult(this);
    }

    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.ongoingRecordings = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        __isset_vector[0] = true;
    }

    /**
     * Only clears the flag; resultCode keeps its value, and equals still compares it.
     */
    public void unsetResultCode() {
        __isset_vector[0] = false;
    }

    public boolean isSetResultCode() {
        return __isset_vector[0];
    }

    public void setResultCodeIsSet(boolean value) {
        __isset_vector[0] = value;
    }

    /**
     * Returns 0 for both a null and an empty list, so it cannot tell them apart;
     * isSetOngoingRecordings can.
     */
    public int getOngoingRecordingsSize() {
        return (this.ongoingRecordings == null) ? 0 : this.ongoingRecordings.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is absent, so callers must check
     * before iterating.
     */
    public Iterator<RecordedProgram> getOngoingRecordingsIterator() {
        return (this.ongoingRecordings == null) ? null : this.ongoingRecordings.iterator();
    }

    /**
     * Creates the list on first use, so after one call isSetOngoingRecordings reports true.
     */
    public void addToOngoingRecordings(RecordedProgram elem) {
        if (this.ongoingRecordings == null) {
            this.ongoingRecordings = new ArrayList<RecordedProgram>();
        }
        this.ongoingRecordings.add(elem);
    }

    /**
     * Returns the live list; adding or removing through it changes this object.
     */
    public List<RecordedProgram> getOngoingRecordings() {
        return this.ongoingRecordings;
    }

    public void setOngoingRecordings(List<RecordedProgram> ongoingRecordings) {
        this.ongoingRecordings = ongoingRecordings;
    }

    public void unsetOngoingRecordings() {
        this.ongoingRecordings = null;
    }

    public boolean isSetOngoingRecordings() {
        return this.ongoingRecordings != null;
    }

    /**
     * Passing true does nothing, because presence comes only from assigning a non-null list.
     */
    public void setOngoingRecordingsIsSet(boolean value) {
        if (!value) {
            this.ongoingRecordings = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if ((that instanceof OngoingRecordingsResult)) {
            return this.equals((OngoingRecordingsResult) that);
        }
        return false;
    }

    /**
     * resultCode is compared whatever its flag says; the lists are compared with List.equals, so
     * they must have the same length, the same order and pairwise equal elements under
     * RecordedProgram.equals.
     */
    public boolean equals(OngoingRecordingsResult that) {
        if (that == null) {
            return false;
        }

        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if ((this_present_resultCode || that_present_resultCode)) {
            if ((!(this_present_resultCode && that_present_resultCode))) {
                return false;
            }
            if ((this.resultCode != that.resultCode)) {
                return false;
            }
        }

        boolean this_present_ongoingRecordings = this.ongoingRecordings != null;
        boolean that_present_ongoingRecordings = that.ongoingRecordings != null;
        if ((this_present_ongoingRecordings || that_present_ongoingRecordings)) {
            if ((!(this_present_ongoingRecordings && that_present_ongoingRecordings))) {
                return false;
            }
            if (!this.ongoingRecordings.equals(that.ongoingRecordings)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode) {
            builder.append(resultCode);
        }

        boolean present_ongoingRecordings = this.ongoingRecordings != null;
        builder.append(present_ongoingRecordings);
        // The list is appended as a single object, so its contribution is the list's own hashCode,
        // which combines its elements' hashes in order.
        if (present_ongoingRecordings) {
            builder.append(ongoingRecordings);
        }

        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        int lastComparison = 0;
        OngoingRecordingsResult other = (OngoingRecordingsResult) otherObject;

        // When both flags are false the stored codes are skipped, so two results differing only in
        // an unset code compare as 0 here yet are unequal under equals.
        lastComparison = TBaseHelper.compareTo(__isset_vector[0],
                other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }

        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }



        lastComparison = TBaseHelper.compareTo(this.ongoingRecordings != null, (other.ongoingRecordings != null));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.ongoingRecordings != null) {
            lastComparison = TBaseHelper.compareTo(this.ongoingRecordings, other.ongoingRecordings);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }



        return 0;
    }

    @Override
    public String toString() {
        // A result with code 0 and no list prints OngoingRecordingsResult(resultCode:0,
        // ongoingRecordings:null); a present list prints through its own toString.
        StringBuffer sb = new StringBuffer("OngoingRecordingsResult(");
        boolean first = true;

        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;

        if (!first) {
            sb.append(", ");
        }

        sb.append("ongoingRecordings:");
        if (this.ongoingRecordings == null) {
            sb.append("null");
        } else {
            sb.append(this.ongoingRecordings);
        }
        first = false;

        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks, so a result with no list or an unset code passes.
     */
    public void validate() throws TException {

    }

}
