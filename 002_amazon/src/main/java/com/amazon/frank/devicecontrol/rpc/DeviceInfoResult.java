/*
 * Pairs an int result code with an optional DeviceInfo, using the same presence rules as
 * DeviceInfo: resultCode's set state sits in a one-slot flag array, and deviceInfo is unset when
 * null. copy, equals, compareTo and toString each hand the nested DeviceInfo to its matching
 * DeviceInfo method, so changes to how DeviceInfo compares or prints show up here too.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

/**
 * Result containing DeviceInfo
 */
public class DeviceInfoResult {

    /**
     * isSetIndex 0 matches __RESULTCODE_ISSET_ID, the flag slot that tells a stored 0 apart from
     * no code at all.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;

    @TFieldMetadata(id = 2)
    public DeviceInfo deviceInfo;

    public DeviceInfoResult() {
    }

    /**
     * Marks resultCode as set even when 0. A null deviceInfo leaves that field unset.
     */
    public DeviceInfoResult(int resultCode, DeviceInfo deviceInfo) {
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);

        this.deviceInfo = deviceInfo;
    }

    public DeviceInfoResult(DeviceInfoResult other) {
        // other must not be null. Going through DeviceInfo's copy constructor gives the copy its
        // own extendedInfo map, so the two results share no mutable state.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.deviceInfo != null) {
            this.deviceInfo = new DeviceInfo(other.deviceInfo);
        }
    }

    public DeviceInfoResult deepCopy() {
        return new DeviceInfoResult(this);
    }

    /**
     * Afterwards the object matches one built by the no-argument constructor.
     */
    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.deviceInfo = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    public void unsetResultCode() {
        // Clears only the flag. The stored code remains and is still used by equals, hashCode and
        // toString.
        __isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    // Returns true if field resultCode is set (has been assigned a value) and false otherwise
    public boolean isSetResultCode() {
        return __isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        __isset_vector[__RESULTCODE_ISSET_ID] = value;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    /**
     * Stores the given reference, so later changes to that DeviceInfo are seen through this
     * result.
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void unsetDeviceInfo() {
        this.deviceInfo = null;
    }

    // Returns true if field deviceInfo is set (has been assigned a value) and false otherwise
    public boolean isSetDeviceInfo() {
        return this.deviceInfo != null;
    }

    public void setDeviceInfoIsSet(boolean value) {
        if (!value) {
            this.deviceInfo = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof DeviceInfoResult)
            return this.equals((DeviceInfoResult) that);
        return false;
    }

    public boolean equals(DeviceInfoResult that) {
        if (that == null)
            return false;

        // Both flags are fixed at true, so resultCode is compared by value even when one side
        // never had it set.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode))
                return false;
            if (this.resultCode != that.resultCode)
                return false;
        }

        boolean this_present_deviceInfo = true && this.isSetDeviceInfo();
        boolean that_present_deviceInfo = true && that.isSetDeviceInfo();
        if (this_present_deviceInfo || that_present_deviceInfo) {
            if (!(this_present_deviceInfo && that_present_deviceInfo))
                return false;
            // The static type picks DeviceInfo.equals(DeviceInfo), which applies DeviceInfo's
            // field-by-field rules.
            if (!this.deviceInfo.equals(that.deviceInfo))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // As in equals, resultCode always takes part, whatever its set flag says.
        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode)
            builder.append(resultCode);

        boolean present_deviceInfo = true && (isSetDeviceInfo());
        builder.append(present_deviceInfo);
        if (present_deviceInfo)
            builder.append(deviceInfo);

        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // otherObject must not be null. Objects of a different class are ordered by class name.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        DeviceInfoResult other = (DeviceInfoResult) otherObject;
        int lastComparison = 0;

        // Unlike equals, the resultCode flag matters here, so setResultCode(0) and a fresh result
        // compare as different.
        lastComparison = TBaseHelper.compareTo(isSetResultCode(), other.isSetResultCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResultCode()) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetDeviceInfo(), other.isSetDeviceInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDeviceInfo()) {
            // Once both are set, the order of the nested records is DeviceInfo's own
            // field-by-field order.
            lastComparison = this.deviceInfo.compareTo(other.deviceInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // A fresh object prints "DeviceInfoResult(resultCode:0, deviceInfo:null)". A set
        // deviceInfo is written using DeviceInfo's toString.
        StringBuffer sb = new StringBuffer("DeviceInfoResult(");
        boolean first = true;

        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("deviceInfo:");
        if (this.deviceInfo == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceInfo);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks. A result without a deviceInfo or without a set code is accepted.
     */
    public void validate() throws TException {
    }

    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * One slot, read and written only through __RESULTCODE_ISSET_ID, and copied by the copy
     * constructor.
     */
    private boolean[] __isset_vector = new boolean[1];
}
