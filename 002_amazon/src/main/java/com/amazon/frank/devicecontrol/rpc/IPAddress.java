/*
 * Holds an IP address and its mask as two optional strings, and null stands for an unset field.
 * Every method reads presence through the isSet checks, so this one null rule drives copying,
 * equality, hashing, ordering and printing. equals and hashCode agree that two unset fields match
 * and that a set field never matches an unset one, so objects that are equal also hash alike.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

/**
 * Contains parameters of IP Address
 * 
 */
public class IPAddress {

    /**
     * Address in IP format
     */
    @TFieldMetadata(id = 1) public String address;

    /**
     * Address mask in IP format
     */
    @TFieldMetadata(id = 2) public String mask;

    public IPAddress() {
    }

    /**
     * Stores both values as given; passing null for either leaves that field unset.
     */
    public IPAddress(
        String address,
        String mask) {
        this();
        this.address = address;
        this.mask = mask;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public IPAddress(IPAddress other) {
        // Copies only the fields that are set. The rest stay null from initialization, which gives
        // the same result because unset means null. String references are shared rather than
        // duplicated, and String is immutable.
        if (other.isSetAddress()) {
            this.address = other.address;
        }
        if (other.isSetMask()) {
            this.mask = other.mask;
        }
    }

    public IPAddress deepCopy() {
        return new IPAddress(this);
    }

    public void clear() {
        this.address = null;
        this.mask = null;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void unsetAddress() {
        this.address = null;
    }

    /** Returns true if field address is set (has been assigned a value) and false otherwise */
    public boolean isSetAddress() {
        return this.address != null;
    }

    /**
     * Only false has an effect, and it nulls the field. Passing true changes nothing, because a
     * string field counts as set only while it holds a non-null value.
     */
    public void setAddressIsSet(boolean __value) {
        if (!__value) {
            this.address = null;
        }
    }

    public String getMask() {
        return this.mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void unsetMask() {
        this.mask = null;
    }

    /** Returns true if field mask is set (has been assigned a value) and false otherwise */
    public boolean isSetMask() {
        return this.mask != null;
    }

    public void setMaskIsSet(boolean __value) {
        if (!__value) {
            this.mask = null;
        }
    }

    @Override
    public boolean equals(Object _that) {
        if (_that == null)
            return false;
        if (_that instanceof IPAddress)
            return this.equals((IPAddress)_that);
        return false;
    }

    public boolean equals(IPAddress that) {
        if (that == null)
            return false;

        boolean this_present_address = true && this.isSetAddress();
        boolean that_present_address = true && that.isSetAddress();
        if (this_present_address || that_present_address) {
            if (!(this_present_address && that_present_address))
                return false;
            if (!this.address.equals(that.address))
                return false;
        }

        boolean this_present_mask = true && this.isSetMask();
        boolean that_present_mask = true && that.isSetMask();
        if (this_present_mask || that_present_mask) {
            if (!(this_present_mask && that_present_mask))
                return false;
            if (!this.mask.equals(that.mask))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Appends each field's presence flag before its value, mirroring equals so that equal
        // objects produce the same hash.
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_address = true && (isSetAddress());
        builder.append(present_address);
        if (present_address)
            builder.append(address);

        boolean present_mask = true && (isSetMask());
        builder.append(present_mask);
        if (present_mask)
            builder.append(mask);

        return builder.toHashCode();
    }

    /**
     * Objects of another class are ordered by class name, and a null argument throws
     * NullPointerException at getClass. Within this class, address decides first and mask only
     * breaks ties, each by presence before value.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        IPAddress other = (IPAddress)otherObject;
        int lastComparison = 0;

        lastComparison = TBaseHelper.compareTo(isSetAddress(), other.isSetAddress());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Reached only when presence already matched, so other.address is set as well.
        if (this.isSetAddress()) {
            lastComparison = TBaseHelper.compareTo(address, other.address);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetMask(), other.isSetMask());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetMask()) {
            lastComparison = TBaseHelper.compareTo(mask, other.mask);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("IPAddress(");
        boolean first = true;

        sb.append("address:");
        if (this.address == null) {
            sb.append("null");
        } else {
            sb.append(this.address);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("mask:");
        if (this.mask == null) {
            sb.append("null");
        } else {
            sb.append(this.mask);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }
    
    public void validate() throws TException {
    }

}
