/*
 * Wraps the answer to a signaling exchange: an integer result code and the signaling payload as a
 * string, each tagged with a TFieldMetadata id. resultCode is marked present in isSet[0] by its
 * setter and the two-argument constructor, and signalingData is present whenever non-null.
 * compareTo checks presence before value for both fields, and hashCode hashes the payload only
 * when present.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class SignalingResult {
    
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    
    @TFieldMetadata(id = 2)
    public String signalingData;
    
    // isSet[0] records whether resultCode has been assigned
    private boolean[] isSet;
    private static final int UNSET = 0;
    
    /**
     * Allocates the one-slot flag array; the two-argument constructor gets it through this(), and
     * the copy constructor allocates its own.
     */
    public SignalingResult() {
        this.isSet = new boolean[1];
    }
    
    public SignalingResult(int resultCode, String signalingData) {
        this();
        this.resultCode = resultCode;
        this.isSet[0] = true;
        this.signalingData = signalingData;
    }
    
    /**
     * Mirrors the source's flag and fields; the payload string is shared, which is harmless since
     * strings are immutable.
     */
    public SignalingResult(SignalingResult other) {
        this.isSet = new boolean[1];
        System.arraycopy(other.isSet, 0, this.isSet, 0, other.isSet.length);
        this.resultCode = other.resultCode;
        if (other.signalingData != null) {
            this.signalingData = other.signalingData;
        }
    }
    
    public SignalingResult copy() {
        return new SignalingResult(this);
    }
    
    /**
     * Both steps are needed because the flag and the number are stored apart: zeroing the code
     * alone would leave it marked as set.
     */
    public void clear() {
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.signalingData = null;
    }
    
    public int getResultCode() {
        return this.resultCode;
    }
    
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.isSet[0] = true;
    }
    
    /**
     * Keeps the number in resultCode; a later setResultCodeIsSet(true) would expose the old value
     * again.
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
    
    public String getSignalingData() {
        return this.signalingData;
    }
    
    public void setSignalingData(String signalingData) {
        this.signalingData = signalingData;
    }
    
    /**
     * Nulling the payload is the only way to mark it unset, since it has no flag of its own.
     */
    public void unsetSignalingData() {
        this.signalingData = null;
    }
    
    public boolean isSetSignalingData() {
        return this.signalingData != null;
    }
    
    public void setSignalingDataIsSet(boolean value) {
        if (!value) {
            this.signalingData = null;
        }
    }
    
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof SignalingResult) {
            return this.isEqualTo((SignalingResult)that);
        }
        return false;
    }
    
    /**
     * Example: (0, null) and (0, null) are equal, (0, "x") and (0, null) are not, and (1, "x") and
     * (0, "x") fail on the code before the payload is looked at.
     */
    public boolean isEqualTo(SignalingResult that) {
        if (that == null) {
            return false;
        }
        if (this.resultCode != that.resultCode) {
            return false;
        }
        final boolean a = this.signalingData != null;
        final boolean b = that.signalingData != null;
        if (!(!a && !b) && (!a || !b || !this.signalingData.equals(that.signalingData))) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final HashCodeBuilder builder = new HashCodeBuilder();
        boolean guard = true;
        // The fixed true marks resultCode as always hashed; the payload adds a presence marker,
        // then its text only when present.
        builder.append(guard);
        builder.append(this.resultCode);
        guard = (this.signalingData != null);
        builder.append(guard);
        if (guard) {
            builder.append(this.signalingData);
        }
        return builder.toHashCode();
    }
    
    /**
     * Objects of another class are ordered by class name; within this class the order is code
     * flag, code when both are flagged, payload presence, then payload text.
     */
    public int compareTo(Object otherObject) {
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        }
        final SignalingResult other = (SignalingResult)otherObject;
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
        compareValue = TBaseHelper.compareTo(this.signalingData != null, other.signalingData != null);
        if (compareValue != 0) {
            return compareValue;
        }
        if (this.signalingData != null && (compareValue = TBaseHelper.compareTo(this.signalingData, other.signalingData)) != 0) {
            return compareValue;
        }
        return 0;
    }
    
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SignalingResult(");
        sb.append("resultCode:");
        sb.append(this.resultCode);
        sb.append(", ");
        sb.append("signalingData:");
        // Null is written as the word null, so it prints the same as a payload holding that text.
        if (this.signalingData == null) {
            sb.append("null");
        }
        else {
            sb.append(this.signalingData);
        }
        sb.append(")");
        return sb.toString();
    }
    
    public void validate() throws TException {
    }
}
