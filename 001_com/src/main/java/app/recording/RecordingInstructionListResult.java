/*
 * Wraps a call result: an int resultCode whose presence is tracked in a one-slot setFlags array,
 * and a RecordingInstructionList that counts as present when non-null. It follows the same struct
 * pattern as the program metadata type: constructors and deepCopy build or copy the pair, and the
 * accessors manage presence. isEqual, hashCode and compareTo read resultCode first and the list
 * second, passing the list comparisons on to RecordingInstructionList's own isEqualTo and
 * compareTo.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordingInstructionListResult {
    @TFieldMetadata(id=1, isSetIndex=0)
    public int resultCode;
    @TFieldMetadata(id=2)
    public RecordingInstructionList recordingInstructionList;
    /**
     * Single presence flag for resultCode at RESULT_CODE_ISSET_INDEX, matching isSetIndex=0 on the
     * annotation.
     */
    private boolean[] setFlags;
    private static final int RESULT_CODE_ISSET_INDEX = 0;

    // Constructors
    public RecordingInstructionListResult() {
        // resultCode starts at 0 with its flag false, and the list starts null.
        setFlags = new boolean[1];
    }

    public RecordingInstructionListResult(int resultCode, RecordingInstructionList recordingInstructionList) {
        this();
        this.resultCode = resultCode;
        this.setFlags[RESULT_CODE_ISSET_INDEX] = true;
        this.recordingInstructionList = recordingInstructionList;
    }

    public RecordingInstructionListResult(RecordingInstructionListResult other) {
        setFlags = new boolean[1];
        System.arraycopy(other.setFlags, 0, setFlags, 0, other.setFlags.length);
        this.resultCode = other.resultCode;
        if (other.recordingInstructionList != null) {
            // The list is rebuilt through RecordingInstructionList's copying constructor rather
            // than shared, so the two results hold separate list objects.
            this.recordingInstructionList = new RecordingInstructionList(other.recordingInstructionList);
        }
    }

    public RecordingInstructionListResult deepCopy() {
        return new RecordingInstructionListResult(this);
    }

    public void clear() {
        // Drops the flag, zeroes the value and nulls the list, leaving the object in the same
        // state as the no-argument constructor builds.
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.recordingInstructionList = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.setFlags[RESULT_CODE_ISSET_INDEX] = true;
    }

    public void unsetResultCode() {
        // Lowers the flag only; resultCode keeps its value, which isEqual, hashCode and toString
        // still read.
        this.setFlags[RESULT_CODE_ISSET_INDEX] = false;
    }

    public boolean isSetResultCode() {
        return this.setFlags[RESULT_CODE_ISSET_INDEX];
    }

    public void setResultCodeIsSet(boolean value) {
        this.setFlags[RESULT_CODE_ISSET_INDEX] = value;
    }

    public RecordingInstructionList getRecordingInstructionList() {
        return this.recordingInstructionList;
    }

    public void setRecordingInstructionList(RecordingInstructionList recordingInstructionList) {
        this.recordingInstructionList = recordingInstructionList;
    }

    public void unsetRecordingInstructionList() {
        this.recordingInstructionList = null;
    }

    public boolean isSetRecordingInstructionList() {
        return this.recordingInstructionList != null;
    }

    /**
     * true changes nothing; false nulls the list, since presence here means non-null.
     */
    public void setRecordingInstructionListIsSet(boolean value) {
        if (!value) {
            this.recordingInstructionList = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }

        if (that instanceof RecordingInstructionListResult)
            return this.isEqual((RecordingInstructionListResult)that);
        return false;
    }

    public boolean isEqual(RecordingInstructionListResult that) {
        if (that == null) {
            return false;
        }

        // resultCode is treated as always present, so it is compared by value even when its flag
        // is false.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {

            if (!(this_present_resultCode && that_present_resultCode))
                return false;

            if (this.resultCode != that.resultCode)
                return false;

        }

        boolean this_present_recordingInstructionList = this.recordingInstructionList != null;
        boolean that_present_recordingInstructionList = that.recordingInstructionList != null;
        if (this_present_recordingInstructionList || that_present_recordingInstructionList) {

            if (!(this_present_recordingInstructionList && that_present_recordingInstructionList))
                return false;

            // Uses the list's isEqualTo, reached only after both sides are known to be non-null.
            if (!this.recordingInstructionList.isEqualTo(that.recordingInstructionList))
                return false;

        }

        return true;
    }

    @Override
    public int hashCode() {
        // Same inputs as isEqual in the same order: resultCode unconditionally, then the list's
        // presence and, when present, the list's own hash.
        HashCodeBuilder hcb = new HashCodeBuilder();

        hcb.append(true);
        hcb.append(this.resultCode);

        hcb.append(this.isSetRecordingInstructionList());
        if (this.isSetRecordingInstructionList())
            hcb.append(this.recordingInstructionList);

        return hcb.toHashCode();
    }

    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        RecordingInstructionListResult typedOther = (RecordingInstructionListResult)other;

        // A flag mismatch decides the order before any value is looked at; resultCode values are
        // compared only when this side's flag is set, and by then both are.
        lastComparison = TBaseHelper.compareTo(this.setFlags[RESULT_CODE_ISSET_INDEX], typedOther.setFlags[RESULT_CODE_ISSET_INDEX]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResultCode()) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.isSetRecordingInstructionList(), typedOther.isSetRecordingInstructionList());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRecordingInstructionList()) {
            // Delegates to RecordingInstructionList.compareTo; reached only when both lists are
            // non-null.
            lastComparison = this.recordingInstructionList.compareTo(typedOther.recordingInstructionList);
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
        // Prints resultCode whether or not its flag is set, and the list through its own toString,
        // or the text null.
        StringBuffer sb = new StringBuffer("RecordingInstructionListResult(");
        sb.append("resultCode:");
        sb.append(this.resultCode);
        sb.append(", ");
        sb.append("recordingInstructionList:");
        if (this.recordingInstructionList == null) {
            sb.append("null");
        } else {
            sb.append(this.recordingInstructionList);
        }
        sb.append(")");
        return sb.toString();
    }

}
