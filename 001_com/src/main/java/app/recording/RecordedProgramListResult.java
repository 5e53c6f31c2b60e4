/*
 * Pairs an int result code with an optional RecordedProgramList. Because the int cannot be null, a
 * one-slot setFlags array records whether the code was assigned, and the list is absent when null.
 * Copying, equality, hashing, ordering and printing follow the same presence-then-value pattern,
 * with the list handled through its own copy constructor, isEqualTo and compareTo.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordedProgramListResult    {

    /**
     * Slot in setFlags for resultCode, referenced by that field's isSetIndex.
     */
    private static final int __RESULTCODE_ISSET_ID = 0;

    @TFieldMetadata( id = 1, isSetIndex = __RESULTCODE_ISSET_ID)
    public int resultCode;
    @TFieldMetadata( id = 2)
    public RecordedProgramList recordedProgramList;

    // tracks whether primitive fields have been assigned
    private boolean[] setFlags;


    public RecordedProgramListResult() {
        this.setFlags = new boolean[1];
    }

    /**
     * Marks the code as set even when it is 0; the list reference is stored as given and may be
     * null.
     */
    public RecordedProgramListResult(int resultCode, RecordedProgramList recordedProgramList) {
        this();
        this.resultCode = resultCode;
        this.setFlags[__RESULTCODE_ISSET_ID] = true;
        this.recordedProgramList = recordedProgramList;
    }

    /**
     * Copies the flag array so presence carries over, and gives the copy its own
     * RecordedProgramList, which in turn copies every program.
     */
    public RecordedProgramListResult(RecordedProgramListResult other) {
        this.setFlags = new boolean[1];
        System.arraycopy(other.setFlags, 0, this.setFlags, 0, other.setFlags.length);
        this.resultCode = other.resultCode;
        if(other.recordedProgramList != null) {
            this.recordedProgramList = new RecordedProgramList(other.recordedProgramList);
        }

    }

    public RecordedProgramListResult deepCopy() {
        return new RecordedProgramListResult(this);
    }

    /**
     * Lowers the flag through setResultCodeOptional before zeroing the code, then drops the list.
     */
    public void clear() {
        this.setResultCodeOptional(false);
        this.resultCode = 0;
        this.recordedProgramList = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.setFlags[__RESULTCODE_ISSET_ID] = true;
    }

    /**
     * Lowers only the flag; the previous code stays in the field and is still returned by
     * getResultCode.
     */
    public void unsetResultCode() {
        this.setFlags[__RESULTCODE_ISSET_ID] = false;
    }

    public boolean hasResultCode() {
        return this.setFlags[__RESULTCODE_ISSET_ID];
    }

    /**
     * This Optional setter writes the flag in both directions, so true marks the stored code as
     * present even if it was never assigned.
     */
    public void setResultCodeOptional(boolean isSet) {
        this.setFlags[__RESULTCODE_ISSET_ID] = isSet;
    }

    public RecordedProgramList getRecordedProgramList() {
        return this.recordedProgramList;
    }

    public void setRecordedProgramList(RecordedProgramList recordedProgramList) {
        this.recordedProgramList = recordedProgramList;
    }

    public void clearRecordedProgramList() {
        this.recordedProgramList = null;
    }

    public boolean hasRecordedProgramList() {
        return this.recordedProgramList != null;
    }

    public void setRecordedProgramListOptional(boolean isSet) {
        if(!isSet) {
            this.recordedProgramList = null;
        }

    }

    @Override
    public boolean equals(Object that) {
        if(that == null) {
            return false;
        } else if(that instanceof RecordedProgramListResult) {
            return this.isEqualTo((RecordedProgramListResult)that);
        } else {
            return false;
        }
    }

    /**
     * The codes are compared as raw ints regardless of the flag; the lists are equal when both are
     * null, or both are present and equal under isEqualTo.
     */
    public boolean isEqualTo(RecordedProgramListResult other) {
        if(other == null) {
            return false;
        } else if(this.resultCode != other.resultCode) {
            return false;
        } else {
            boolean thisPresent = this.recordedProgramList != null;
            boolean otherPresent = other.recordedProgramList != null;
            if(thisPresent || otherPresent) {
                if(!thisPresent || !otherPresent) {
                    return false;
                }

                if(!this.recordedProgramList.isEqualTo(other.recordedProgramList)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * The leading constant true stands for the code's presence, which isEqualTo does not check
     * either; the list's presence flag comes before its hash.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present = true;
        builder.append(present);
        builder.append(this.resultCode);
        present = this.recordedProgramList != null;
        builder.append(present);
        if(present) {
            builder.append(this.recordedProgramList);
        }

        return builder.toHashCode();
    }

    /**
     * Different classes are ordered by name. Otherwise the set flags are compared first, then the
     * codes only when set, then list presence and finally the lists, returning the first nonzero
     * result.
     */
    public int compareTo(Object obj) {
        if(!this.getClass().equals(obj.getClass())) {
            return this.getClass().getName().compareTo(obj.getClass().getName());
        } else {
            RecordedProgramListResult other = (RecordedProgramListResult)obj;
            int result;
            if((result = TBaseHelper.compareTo(this.setFlags[__RESULTCODE_ISSET_ID], other.setFlags[__RESULTCODE_ISSET_ID])) != 0) {
                return result;
            } else {
                if(this.setFlags[__RESULTCODE_ISSET_ID]) {
                    if((result = TBaseHelper.compareTo(this.resultCode, other.resultCode)) != 0) {
                        return result;
                    }
                }

                boolean thisPresent = this.recordedProgramList != null;
                boolean otherPresent = other.recordedProgramList != null;
                if((result = TBaseHelper.compareTo(thisPresent, otherPresent)) != 0) {
                    return result;
                } else {
                    if(this.recordedProgramList != null) {
                        if((result = this.recordedProgramList.compareTo(other.recordedProgramList)) != 0) {
                            return result;
                        }
                    }

                    return 0;
                }
            }
        }
    }

    /**
     * Always prints both fields; for example new RecordedProgramListResult(0, null) prints
     * RecordedProgramListResult(resultCode:0, recordedProgramList:null).
     */
    @Override
    public String toString() {
        StringBuffer buffer;
        (buffer = new StringBuffer("RecordedProgramListResult(")).append("resultCode:");
        buffer.append(this.resultCode);
        buffer.append(", ");
        buffer.append("recordedProgramList:");
        if(this.recordedProgramList == null) {
            buffer.append("null");
        } else {
            buffer.append(this.recordedProgramList);
        }

        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Performs no checks.
     */
    public void validate() throws org.apache.thrift.TException {
    }

}
