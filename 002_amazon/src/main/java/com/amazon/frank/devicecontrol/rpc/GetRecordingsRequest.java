/*
 * Carries an int resultCode and an optional String callId. Whether resultCode was assigned lives
 * in a one-slot boolean array, while callId counts as present when non-null. The constructors,
 * copy, setters and clear update these markers, and equals, hashCode, compareTo and toString read
 * resultCode before callId each time.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class GetRecordingsRequest {

    /**
     * Field id 1, bound through isSetIndex 0 to the __isset_vector slot named by
     * __RESULTCODE_ISSET_ID.
     */
    @TFieldMetadata(id=1, isSetIndex = 0)
    public int resultCode;

    /**
     * Field id 2; null means the callId is absent.
     */
    @TFieldMetadata(id=2)
    public String callId;

    public GetRecordingsRequest() {
    }

    /**
     * Flags resultCode as set even for 0, while a null callId is stored as is and reads as unset.
     */
    public GetRecordingsRequest(int resultCode, String callId) {
        this();
        this.resultCode = resultCode;
        this.__isset_vector[0] = true;
        this.callId = callId;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public GetRecordingsRequest(GetRecordingsRequest other) {
        // Carries the set flag across, so a copy reports isSetResultCode exactly as its source
        // does.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        // Sharing the reference is enough because Java strings are immutable; a null callId simply
        // stays null.
        if (other.callId != null) {
            this.callId = other.callId;
        }
    }

    public GetRecordingsRequest deepCopy() {
        return new GetRecordingsRequest(this);
    }

    public void clear() {
        // Clearing the flag together with zeroing the value leaves the object as a fresh
        // no-argument instance would be.
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.callId = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        // Any assigned value, 0 included, turns the flag on.
        this.__isset_vector[__RESULTCODE_ISSET_ID] = true;
    }

    public void unsetResultCode() {
        // The number itself is kept; only the flag drops to false.
        this.__isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    // Returns true if field resultCode is set (has been assigned a value) and false otherwise
    public boolean isSetResultCode() {
        return this.__isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        this.__isset_vector[__RESULTCODE_ISSET_ID] = value;
    }

    public String getCallId() {
        return this.callId;
    }

    public void setCallId(String callId) {
        // Passing null here has the same effect as unsetCallId.
        this.callId = callId;
    }

    public void unsetCallId() {
        this.callId = null;
    }

    // Returns true if field callId is set (has been assigned a value) and false otherwise
    public boolean isSetCallId() {
        return (this.callId != null);
    }

    public void setCallIdIsSet(boolean value) {
        // Only false has an effect; true cannot conjure a callId, since presence means non-null.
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
            return this.equals((GetRecordingsRequest)that);
        }
        return false;
    }

    public boolean equals(GetRecordingsRequest that) {
        if (that == null) {
            return false;
        }

        // Presence is fixed at true for the primitive, so two requests with the same resultCode
        // compare equal here even if only one had its flag set.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode)) {
                return false;
            }
            if (this.resultCode != that.resultCode) {
                return false;
            }
        }

        // One null and one non-null callId are unequal; two nulls are equal; otherwise
        // String.equals decides, so case matters.
        boolean this_present_callId = (this.callId != null);
        boolean that_present_callId = (that.callId != null);
        if (this_present_callId || that_present_callId) {
            if (!(this_present_callId && that_present_callId)) {
                return false;
            }
            if (!this.callId.equals(that.callId)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // Feeding the presence marker ahead of each value keeps the hash in line with equals,
        // which treats null callId as its own case.
        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode) {
            builder.append(resultCode);
        }

        boolean present_callId = (this.callId != null);
        builder.append(present_callId);
        if (present_callId) {
            builder.append(callId);
        }

        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // For a different class the fully qualified names decide; against GetSettingResult the
        // result is negative, since 'R' sorts before 'S' after the shared "Get".
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        GetRecordingsRequest other = (GetRecordingsRequest)otherObject;
        int lastComparison = 0;

        // The set flags are compared first, so the resultCode values are looked at only when this
        // side's flag is set; when both flags are false the numbers are skipped.
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // The non-null check comes first, so the callIds are compared only when both are present.
        lastComparison = TBaseHelper.compareTo(this.callId != null, other.callId != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.callId != null) {
            lastComparison = TBaseHelper.compareTo(this.callId, other.callId);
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
        // Yields text such as GetRecordingsRequest(resultCode:5, callId:null), printing resultCode
        // even when its flag is unset.
        StringBuffer sb = new StringBuffer("GetRecordingsRequest(");
        boolean first = true;
        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first) sb.append(", ");
        sb.append("callId:");
        if (this.callId == null) {
            sb.append("null");
        } else {
            sb.append(this.callId);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * Has a single slot because only the int field needs an explicit flag.
     */
    private boolean[] __isset_vector = new boolean[1];
}
