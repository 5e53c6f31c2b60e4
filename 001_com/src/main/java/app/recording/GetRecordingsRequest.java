/*
 * Carries a callId string together with an integer result code, each field tagged with a
 * TFieldMetadata id. resultCode has an explicit presence flag in isSet[0] because an int is never
 * null, while callId is present exactly when non-null; the setters, unsetters, copy and compareTo
 * keep to those two rules.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class GetRecordingsRequest {
    
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    
    @TFieldMetadata(id = 2)
    public String callId;
    
    // isSet[0] records whether resultCode has been assigned
    private boolean[] isSet;
    private static final int UNSET = 0;
    
    public GetRecordingsRequest() {
        this.isSet = new boolean[1];
    }
    
    /**
     * Setting the code here also raises its flag, so isSetResultCode() is true even for a code of
     * 0.
     */
    public GetRecordingsRequest(int resultCode, String callId) {
        this();
        this.resultCode = resultCode;
        this.isSet[0] = true;
        this.callId = callId;
    }
    
    /**
     * callId is copied by reference, which is enough because String is immutable; isSet gets a new
     * array so later flag changes on one object do not reach the other.
     */
    public GetRecordingsRequest(GetRecordingsRequest other) {
        this.isSet = new boolean[1];
        System.arraycopy(other.isSet, 0, this.isSet, 0, other.isSet.length);
        this.resultCode = other.resultCode;
        if (other.callId != null) {
            this.callId = other.callId;
        }
    }
    
    public GetRecordingsRequest copy() {
        return new GetRecordingsRequest(this);
    }
    
    /**
     * Resets to the no-argument state: flag off, code 0, callId null.
     */
    public void clear() {
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.callId = null;
    }
    
    public int getResultCode() {
        return this.resultCode;
    }
    
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.isSet[0] = true;
    }
    
    /**
     * Only the flag drops; the number stays, so getResultCode() still returns the old value.
     */
    public void unsetResultCode() {
        this.isSet[0] = false;
    }
    
    public boolean isSetResultCode() {
        return this.isSet[0];
    }
    
    public void setResultCodeIsSet(boolean value) {
        this.isSet[0] = value;
    }
    
    public String getCallId() {
        return this.callId;
    }
    
    public void setCallId(String callId) {
        this.callId = callId;
    }
    
    public void unsetCallId() {
        this.callId = null;
    }
    
    public boolean isSetCallId() {
        return this.callId != null;
    }
    
    /**
     * Only false does anything; true cannot bring back a callId that was removed.
     */
    public void setCallIdIsSet(boolean value) {
        if (!value) {
            this.callId = null;
        }
    }
    
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof GetRecordingsRequest) {
            return this.isEqualTo((GetRecordingsRequest)that);
        }
        return false;
    }
    
    /**
     * Example: two requests with code 0 and callIds null and null are equal; with "a" and null
     * they are not, because exactly one side is present; with "a" and "a", String.equals decides.
     */
    public boolean isEqualTo(GetRecordingsRequest that) {
        if (that == null) {
            return false;
        }
        if (this.resultCode != that.resultCode) {
            return false;
        }
        final boolean a = this.callId != null;
        final boolean b = that.callId != null;
        if (!(!a && !b) && (!a || !b || !this.callId.equals(that.callId))) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final HashCodeBuilder builder = new HashCodeBuilder();
        boolean guard = true;
        builder.append(guard);
        builder.append(this.resultCode);
        // A null callId contributes only the false marker, keeping it apart from any present
        // string.
        guard = (this.callId != null);
        builder.append(guard);
        if (guard) {
            builder.append(this.callId);
        }
        return builder.toHashCode();
    }
    
    public int compareTo(Object otherObject) {
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        }
        final GetRecordingsRequest other = (GetRecordingsRequest)otherObject;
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
        // Checking presence first means that past this point both callIds are null or both
        // non-null, so the next line never compares against a null.
        compareValue = TBaseHelper.compareTo(this.callId != null, other.callId != null);
        if (compareValue != 0) {
            return compareValue;
        }
        if (this.callId != null && (compareValue = TBaseHelper.compareTo(this.callId, other.callId)) != 0) {
            return compareValue;
        }
        return 0;
    }
    
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("GetRecordingsRequest(");
        sb.append("resultCode:");
        sb.append(this.resultCode);
        sb.append(", ");
        sb.append("callId:");
        if (this.callId == null) {
            sb.append("null");
        }
        else {
            sb.append(this.callId);
        }
        sb.append(")");
        return sb.toString();
    }
    
    public void validate() throws TException {
    }
}
