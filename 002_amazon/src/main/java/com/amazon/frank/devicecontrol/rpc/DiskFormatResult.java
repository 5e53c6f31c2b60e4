/*
 * Holds two integer results, resultCode and executionResult, as a Thrift-style struct with
 * construction, copying, clearing, accessors, equality, hashing, ordering and a text form. Both
 * fields are primitives, so each has its own slot in __isset_vector (0 and 1) recording whether a
 * value was assigned. Setters raise the flag and unsetters only lower it, leaving the stored
 * number in place.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class DiskFormatResult {

    /**
     * isSetIndex 0 and 1 map the two fields onto the two slots of __isset_vector.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;

    @TFieldMetadata(id = 2, isSetIndex = 1)
    public int executionResult;


    private static final int __RESULTCODE_ISSET_ID = 0;
    private static final int __EXECUTIONRESULT_ISSET_ID = 1;
    /**
     * One flag per int field; both start false, so a fresh instance reports neither value as set
     * although both read 0.
     */
    private boolean[] __isset_vector = new boolean[2];

    public DiskFormatResult() {
    }

    
    /**
     * Always marks both fields set, even when 0 is passed.
     */
    public DiskFormatResult(
        int resultCode,
        int executionResult)
    {
        this();
        this.resultCode = resultCode;
        this.__isset_vector[0] = true;
        this.executionResult = executionResult;
        this.__isset_vector[1] = true;
    }


    /**
     * Performs a deep copy on <i>other</i>.
     *
     */
    public DiskFormatResult(DiskFormatResult other) {
        // Copies the flags into this instance's own array, so the copy's presence can change
        // independently of the source.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        this.executionResult = other.executionResult;
    }

    public DiskFormatResult deepCopy() {
        return new DiskFormatResult(this);
    }

    /**
     * Clears both flags and zeroes both values, matching a freshly constructed instance.
     */
    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        setExecutionResultIsSet(false);
        this.executionResult = 0;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.__isset_vector[0] = true;
    }

    /**
     * Leaves the stored number in place, so getResultCode still returns it after this call;
     * unsetExecutionResult behaves the same for slot 1.
     */
    public void unsetResultCode() {
        this.__isset_vector[0] = false;
    }

    // Returns true if field resultCode is set (has been assigned a value) and false otherwise
    public boolean isSetResultCode() {
        return this.__isset_vector[0];
    }

    public void setResultCodeIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public int getExecutionResult() {
        return this.executionResult;
    }

    public void setExecutionResult(int executionResult) {
        this.executionResult = executionResult;
        this.__isset_vector[1] = true;
    }

    public void unsetExecutionResult() {
        this.__isset_vector[1] = false;
    }

    // Returns true if field executionResult is set (has been assigned a value) and false otherwise
    public boolean isSetExecutionResult() {
        return this.__isset_vector[1];
    }

    public void setExecutionResultIsSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof DiskFormatResult)
            return this.equals((DiskFormatResult)that);
        return false;
    }

    /**
     * Compares the raw ints only and ignores the set flags, so an unset 0 equals a set 0.
     */
    public boolean equals(DiskFormatResult that) {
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

        boolean this_present_executionResult = true;
        boolean that_present_executionResult = true;
        if (this_present_executionResult || that_present_executionResult) {
            if (!(this_present_executionResult && that_present_executionResult))
                return false;
            if (this.executionResult != that.executionResult)
                return false;
        }

        return true;
    }

    /**
     * Presence is hashed as the constant true for both fields, which keeps hashes consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode)
            builder.append(resultCode);

        boolean present_executionResult = true;
        builder.append(present_executionResult);
        if (present_executionResult)
            builder.append(executionResult);

        return builder.toHashCode();
    }

    /**
     * Orders by class name across classes, then by resultCode's flag and value, then by
     * executionResult's flag and value; unlike equals, differing flags give a nonzero result, and
     * a null argument throws NullPointerException at getClass().
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        DiskFormatResult other = (DiskFormatResult) otherObject;
        int lastComparison = 0;

        lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(__isset_vector[1], other.__isset_vector[1]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // The flags are already known equal here, so both executionResult values are set before
        // they are compared.
        if (__isset_vector[1]) {
            lastComparison = TBaseHelper.compareTo(this.executionResult, other.executionResult);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Prints both values regardless of their flags, so a fresh instance gives
     * DiskFormatResult(resultCode:0, executionResult:0).
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("DiskFormatResult(");
        boolean first = true;

        sb.append("resultCode:");
        sb.append(this.resultCode);

        first = false;
        if (!first) sb.append(", ");
        sb.append("executionResult:");
        sb.append(this.executionResult);

        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * The body is empty, so it never throws and checks neither field.
     */
    public void validate() throws TException {
    }

}
