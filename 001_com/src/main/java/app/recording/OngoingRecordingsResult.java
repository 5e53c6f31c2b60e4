/*
 * Carries an integer result code together with an optional list of recorded programs. Because
 * resultCode is a primitive int that cannot be null, whether it was assigned is tracked in a
 * one-slot boolean array, while the list follows the null-means-unset rule. The setter and the
 * full constructor raise that flag, clear and unsetResultCode drop it, and the copy constructor
 * copies both the flag and each list element.
 */
package app.recording;

import java.util.ArrayList;
import java.util.List;

public class OngoingRecordingsResult {

    /**
     * Slot 0 of issetBitfield, the same index as isSetIndex=0 on resultCode's annotation; the
     * methods below index slot 0 directly.
     */
    private static final int RESULT_CODE_ISSET_INDEX = 0;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id=1, isSetIndex=0)
    public int resultCode; 
    @com.amazon.whisperplay.thrift.TFieldMetadata(id=2)
    public List<app.recording.RecordedProgram> ongoingRecordings; 
    /**
     * One entry per primitive field; each of the three constructors creates it, so isSetResultCode
     * always finds an array to read.
     */
    private boolean[] issetBitfield;

    public OngoingRecordingsResult() {
        issetBitfield = new boolean[1];
    }

    public OngoingRecordingsResult(
        int resultCode,
        List<app.recording.RecordedProgram> ongoingRecordings)
    {
        this();
        this.resultCode = resultCode;
        // Without this the code would read as unset even though a value, for instance 0, was
        // passed in.
        setResultCodeIsSet(true);
        this.ongoingRecordings = ongoingRecordings;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public OngoingRecordingsResult(OngoingRecordingsResult other) {
        issetBitfield = new boolean[1];
        // Copies other's flag, so a copy of a result whose code was never set still reports it
        // unset even though resultCode, 0 by default, is copied as well.
        System.arraycopy(other.issetBitfield, 0, issetBitfield, 0, other.issetBitfield.length);
        this.resultCode = other.resultCode;
        if (other.isSetOngoingRecordings()) {
            List<app.recording.RecordedProgram> __this__ongoingRecordings = new ArrayList<app.recording.RecordedProgram>();
            for (app.recording.RecordedProgram other_element : other.ongoingRecordings) {
                __this__ongoingRecordings.add(new app.recording.RecordedProgram(other_element));
            }
            this.ongoingRecordings = __this__ongoingRecordings;
        }
    }

    public app.recording.OngoingRecordingsResult deepCopy() {
        return new app.recording.OngoingRecordingsResult(this);
    }

    public void clear() {
        // Drops the flag and zeroes the value, returning the object to the no-argument
        // constructor's state.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.ongoingRecordings = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    /**
     * Clears only the flag; getResultCode still returns the last stored value.
     */
    public void unsetResultCode() {
        setResultCodeIsSet(false);
    }

    /** Returns true if field resultCode is set (has been assigned a value) and false otherwise */
    public boolean isSetResultCode() {
        return issetBitfield[0];
    }

    public void setResultCodeIsSet(boolean value) {
        issetBitfield[0] = value;
    }

    public int ongoingRecordingsSize() {
        return (this.ongoingRecordings == null) ? 0 : this.ongoingRecordings.size();
    }

    public java.util.Iterator<app.recording.RecordedProgram> ongoingRecordingsIterator() {
        return (this.ongoingRecordings == null) ? null : this.ongoingRecordings.iterator();
    }

    public void addOngoingRecording(app.recording.RecordedProgram elem) {
        if (this.ongoingRecordings == null) {
            this.ongoingRecordings = new ArrayList<app.recording.RecordedProgram>();
        }
        this.ongoingRecordings.add(elem);
    }

    public List<app.recording.RecordedProgram> getOngoingRecordings() {
        return this.ongoingRecordings;
    }

    public void setOngoingRecordings(List<app.recording.RecordedProgram> ongoingRecordings) {
        this.ongoingRecordings = ongoingRecordings;
    }

    public void unsetOngoingRecordings() {
        this.ongoingRecordings = null;
    }

    /** Returns true if field ongoingRecordings is set (has been assigned a value) and false otherwise */
    public boolean isSetOngoingRecordings() {
        return this.ongoingRecordings != null;
    }

    public void setOngoingRecordingsIsSet(boolean value) {
        if (!value) {
            this.ongoingRecordings = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof app.recording.OngoingRecordingsResult)
            return this.isEqualTo((app.recording.OngoingRecordingsResult)that);
        return false;
    }

    public boolean isEqualTo(app.recording.OngoingRecordingsResult that) {
        if (that == null)
            return false;

        // resultCode is compared by value alone, without its set flag, so a code never set and a
        // code set to 0 compare equal here; the list then uses the presence rule, where unset on
        // both sides matches and unset on one side does not.
        if (this.resultCode != that.resultCode)
            return false;

        boolean this_present_ongoingRecordings = true && this.isSetOngoingRecordings();
        boolean that_present_ongoingRecordings = true && that.isSetOngoingRecordings();
        if (this_present_ongoingRecordings || that_present_ongoingRecordings) {
            if (!(this_present_ongoingRecordings && that_present_ongoingRecordings))
                return false;
            if (!this.ongoingRecordings.equals(that.ongoingRecordings))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder();
        // The constant true stands in for a presence flag because resultCode is always included,
        // keeping the hash in step with isEqualTo, which also ignores the flag.
        hcb.append(true);
        hcb.append(resultCode);

        boolean present_ongoingRecordings = true && (isSetOngoingRecordings());
        hcb.append(present_ongoingRecordings);
        if (present_ongoingRecordings)
            hcb.append(ongoingRecordings);

        return hcb.toHashCode();
    }

    public int compareTo(Object otherObj) {
        if (!getClass().equals(otherObj.getClass())) {
            return getClass().getName().compareTo(otherObj.getClass().getName());
        }

        app.recording.OngoingRecordingsResult other = (app.recording.OngoingRecordingsResult)otherObj;
        int lastComparison = 0;

        // Ordering looks at the set flags first, then at the value when this side's code is set,
        // then at the list the same way; the first nonzero result wins.
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetResultCode(), other.isSetResultCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResultCode()) {        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetOngoingRecordings(), other.isSetOngoingRecordings());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOngoingRecordings()) {        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.ongoingRecordings, other.ongoingRecordings);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("OngoingRecordingsResult(");

        sb.append("resultCode:");
        // Prints the stored value even when the flag is clear, so an unset code shows as 0 or as
        // its last value.
        sb.append(this.resultCode);
        sb.append(", ");
        sb.append("ongoingRecordings:");
        if (this.ongoingRecordings == null) {
            sb.append("null");
        } else {
            sb.append(this.ongoingRecordings);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks nothing and never throws.
     */
    public void validate() throws org.apache.thrift.TException {
    }

}
