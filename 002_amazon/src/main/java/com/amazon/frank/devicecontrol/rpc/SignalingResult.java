/*
 * Holds an int result code and an optional signaling string, and gives them copy, reset, equality,
 * hashing, ordering and text forms. The string counts as present when it is non-null. The int code
 * cannot be null, so whether it was assigned is kept in a one-slot boolean array, which the
 * setters, clear and the copy constructor keep up to date. equals and hashCode compare the code by
 * value alone. compareTo looks at the code's set flag first and reads the value only when both
 * flags are set.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class SignalingResult  {
    /**
     * The isSetIndex of 0 names the slot in __isset_vector that records whether this code was
     * assigned, since the int default of 0 alone cannot tell an unset code from a real 0.
     */
    @TFieldMetadata(id=1,isSetIndex=0)
    public int resultCode;

    @TFieldMetadata(id=2)
    public String signalingData;

    public SignalingResult() {
    }

    public SignalingResult(
        int resultCode,
        String signalingData    )
    {
        this();        this.resultCode = resultCode;
        // The flag is set even when 0 is passed, so isSetResultCode is true after this constructor
        // but false after the no-argument one.
        this.__isset_vector[0] = true;
        this.signalingData = signalingData;    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public SignalingResult(SignalingResult other) {
        // The presence flags are copied along with the values, so the copy reports the same set
        // state as the source.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;


        // String is immutable, so sharing the reference leaves the copy unaffected by later
        // changes to the source's field, and a null source leaves this field null.
        if (other.signalingData != null) {
            this.signalingData = (other.signalingData);
        }

    }

    public SignalingResult deepCopy() {
        return new SignalingResult(this);
    }

    /**
     * Dropping the flag and zeroing the code returns the object to the state the no-argument
     * constructor gives, for both equals and compareTo.
     */
    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.signalingData = null;
    }


    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.__isset_vector[0] = true;
    }

    /**
     * Only the flag changes, so getResultCode still returns the old value.
     */
    public void unsetResultCode() {
        __isset_vector[0] = false;
    }

    // Returns true if field resultCode is set (has been assigned a value) and false otherwise
    public boolean isSetResultCode() {
        return __isset_vector[0];
    }

    public void setResultCodeIsSet(boolean value) {
        __isset_vector[0] = value;
    }

    public String getSignalingData() {
        return this.signalingData;
    }

    public void setSignalingData(String signalingData) {
        this.signalingData = signalingData;
    }

    public void unsetSignalingData() {
        this.signalingData = null;
    }

    // Returns true if field signalingData is set (has been assigned a value) and false otherwise
    public boolean isSetSignalingData() {
        return this.signalingData != null;
    }

    /**
     * Passing true has no effect, because presence of the string is tied to it being non-null, and
     * only false changes state, by dropping the value.
     */
    public void setSignalingDataIsSet(boolean value) {
        if (!value) {
            this.signalingData = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof SignalingResult)
            return this.equals((SignalingResult)that);
        return false;
    }

    public boolean equals(SignalingResult that) {
        if (that == null)
            return false;

        // Both flags are fixed at true, so the code is compared by value whatever __isset_vector
        // holds, and a set code of 0 equals an unset one.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode))
                return false;
            if (this.resultCode != that.resultCode)
                return false;
        }

        boolean this_present_signalingData = true && this.isSetSignalingData();
        boolean that_present_signalingData = true && that.isSetSignalingData();
        // Null on both sides counts as equal, null on exactly one side makes the objects differ,
        // and otherwise String.equals decides.
        if (this_present_signalingData || that_present_signalingData) {
            if (!(this_present_signalingData && that_present_signalingData))
                return false;
            if (!this.signalingData.equals(that.signalingData))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
    	// Each field adds a presence boolean and then its value only when present, following the
    	// same rule as equals so equal objects hash alike.
    	HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode)
            builder.append(resultCode);

        boolean present_signalingData = true && (isSetSignalingData());
        builder.append(present_signalingData);
        if (present_signalingData)
            builder.append(signalingData);

        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // An object of another class is ordered by class name, and a null argument throws
        // NullPointerException from getClass.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        SignalingResult other = (SignalingResult)otherObject;
        int lastComparison = 0;

        // Set flags are compared before values, so the code value matters only when both flags
        // match and are set.
        lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0)
            return lastComparison;

        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.isSetSignalingData(), other.isSetSignalingData());
        if (lastComparison != 0)
            return lastComparison;
        // Reaching here means both presence flags already matched, so when this string is non-null
        // the other's is too.
        if (this.signalingData != null) {
            lastComparison = TBaseHelper.compareTo(this.signalingData, other.signalingData);
            if (lastComparison != 0)
                return lastComparison;
        }


        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("SignalingResult(");
        boolean first = true;

        // The code is printed without checking its flag, so an unset code shows as 0; code 3 with
        // data "x" gives SignalingResult(resultCode:3, signalingData:x).
        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("signalingData:");
        if (this.signalingData == null) {
            sb.append("null");
        } else {
            sb.append(this.signalingData);
        }
        first = false;
        sb.append(")");

        return sb.toString();
    }

    /**
     * No field is checked here, so this never throws.
     */
    public void validate() throws TException {
        // check for required fields
    }

    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * Though declared last, this array is set up before any constructor body runs, since Java runs
     * field initializers first, so the constructors above can write slot 0.
     */
    private boolean[] __isset_vector = new boolean[1];

}
