/*
 * Holds the reply to a request for one setting: an int resultCode and an optional String value.
 * The int's assignment is remembered in a one-slot __isset_vector, whereas value is present
 * exactly when non-null. The constructors, copy constructor, setters and clear keep these markers
 * consistent, and the comparison, hashing and printing methods visit resultCode and then value.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class GetSettingResult {

    /**
     * Field id 1; its isSetIndex of 0 is the same slot as __RESULTCODE_ISSET_ID.
     */
    @TFieldMetadata(id=1, isSetIndex = 0)
    public int resultCode;

    /**
     * Field id 2; a null value is treated as not set.
     */
    @TFieldMetadata(id=2)
    public String value;

    public GetSettingResult() {
    }

    /**
     * The flag is set on every call, so even resultCode 0 counts as assigned, and a null value
     * stays unset.
     */
    public GetSettingResult(int resultCode, String value) {
        this();
        this.resultCode = resultCode;
        this.__isset_vector[0] = true;
        this.value = value;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public GetSettingResult(GetSettingResult other) {
        // The flag array is copied too, so an unassigned resultCode remains unassigned in the
        // copy.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        // The string reference is shared, which is enough because strings cannot change.
        if (other.value != null) {
            this.value = other.value;
        }
    }

    public GetSettingResult deepCopy() {
        return new GetSettingResult(this);
    }

    public void clear() {
        // After this, both isSetResultCode and isSetValue report false.
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.value = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        // Setting 0 still marks the field as assigned.
        this.resultCode = resultCode;
        this.__isset_vector[__RESULTCODE_ISSET_ID] = true;
    }

    public void unsetResultCode() {
        // Leaves the stored number in place and clears only the flag.
        this.__isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    // Returns true if field resultCode is set (has been assigned a value) and false otherwise
    public boolean isSetResultCode() {
        return this.__isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        this.__isset_vector[__RESULTCODE_ISSET_ID] = value;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        // A null argument makes isSetValue return false afterwards.
        this.value = value;
    }

    public void unsetValue() {
        this.value = null;
    }

    // Returns true if field value is set (has been assigned a value) and false otherwise
    public boolean isSetValue() {
        return (this.value != null);
    }

    /**
     * The parameter is the flag, not a setting; the field is reached as this.value, and only false
     * clears it.
     */
    public void setValueIsSet(boolean value) {
        if (!value) {
            this.value = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }

        if (that instanceof GetSettingResult) {
            return this.equals((GetSettingResult)that);
        }
        return false;
    }

    public boolean equals(GetSettingResult that) {
        if (that == null) {
            return false;
        }

        // resultCode is compared by number alone, since both presence flags are fixed at true.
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

        // A missing value matches only another missing value; present values must be equal
        // strings, so "On" and "on" differ.
        boolean this_present_value = (this.value != null);
        boolean that_present_value = (that.value != null);
        if (this_present_value || that_present_value) {
            if (!(this_present_value && that_present_value)) {
                return false;
            }
            if (!this.value.equals(that.value)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // Each presence marker goes in before its value, matching the null handling in equals.
        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode) {
            builder.append(resultCode);
        }

        boolean present_value = (this.value != null);
        builder.append(present_value);
        if (present_value) {
            builder.append(value);
        }

        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // Different classes fall back to comparing fully qualified names; against
        // GetSettingsResult the shorter name comes first as a prefix, so this returns a negative
        // number.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        GetSettingResult other = (GetSettingResult)otherObject;
        int lastComparison = 0;

        // The flags are weighed first, and the resultCode values are compared only when this
        // side's flag is set; if neither flag is set the values are skipped.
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
        // Present values are compared only after both sides are found non-null.
        lastComparison = TBaseHelper.compareTo(this.value != null, other.value != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.value != null) {
            lastComparison = TBaseHelper.compareTo(this.value, other.value);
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
        // Gives output such as GetSettingResult(resultCode:0, value:null).
        StringBuffer sb = new StringBuffer("GetSettingResult(");
        boolean first = true;
        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first) sb.append(", ");
        sb.append("value:");
        if (this.value == null) {
            sb.append("null");
        } else {
            sb.append(this.value);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * A lone flag suffices since resultCode is the only primitive field.
     */
    private boolean[] __isset_vector = new boolean[1];
}
