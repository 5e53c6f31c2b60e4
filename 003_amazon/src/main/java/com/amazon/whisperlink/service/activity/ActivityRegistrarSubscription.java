/*
 * Carries a registrar's answer to a subscription request, made of a SubscriptionCode result and an
 * expiry time in milliseconds, and serializes it over a Thrift protocol. A null code counts as
 * unset. The primitive expiry has a one-slot boolean flag, which the constructors, setters, clear
 * and read keep in step. read turns the code's integer into a constant through
 * SubscriptionCode.findByValue, and write sends getValue, so the enum's numbers form the wire
 * format. equals, hashCode and compareTo visit the two fields in id order.
 */
package com.amazon.whisperlink.service.activity;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class ActivityRegistrarSubscription implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Field ids 1 and 2 must match the case labels in read, or written fields would be skipped
     * when read back.
     */
    private static final TField RETURN_CODE_FIELD_DESC = new TField("returnCode", (byte) 8, (short) 1);
    private static final TField EXPIRATION_TIME_IN_MILLIS_FIELD_DESC = new TField("expirationTimeInMillis", (byte) 10, (short) 2);
    private static final int __EXPIRATIONTIMEINMILLIS_ISSET_ID = 0;
    public SubscriptionCode returnCode;
    public long expirationTimeInMillis;
    /**
     * Flag for the expiry, the only field that cannot use null to mean unset.
     */
    private boolean[] __isset_vector;

    public ActivityRegistrarSubscription() {
        this.__isset_vector = new boolean[1];
    }

    public ActivityRegistrarSubscription(SubscriptionCode returnCode, long expirationTimeInMillis) {
        this();
        this.returnCode = returnCode;
        this.expirationTimeInMillis = expirationTimeInMillis;
        // The expiry is marked set even if 0 is passed. A null returnCode stays unset.
        this.__isset_vector[0] = true;
    }

    public ActivityRegistrarSubscription(ActivityRegistrarSubscription other) {
        this.__isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.returnCode != null) {
            // SubscriptionCode values are shared static constants, so the reference is copied as
            // is.
            this.returnCode = other.returnCode;
        }
        this.expirationTimeInMillis = other.expirationTimeInMillis;
    }

    public ActivityRegistrarSubscription deepCopy() {
        return new ActivityRegistrarSubscription(this);
    }

    public void clear() {
        this.returnCode = null;
        // The flag is cleared together with the value, so isSetExpirationTimeInMillis turns false.
        setExpirationTimeInMillisIsSet(false);
        this.expirationTimeInMillis = 0;
    }

    public SubscriptionCode getReturnCode() {
        return this.returnCode;
    }

    public void setReturnCode(SubscriptionCode returnCode) {
        this.returnCode = returnCode;
    }

    public void unsetReturnCode() {
        this.returnCode = null;
    }

    public boolean isSetReturnCode() {
        return this.returnCode != null;
    }

    /**
     * Passing true does nothing. Only false has an effect, by nulling the code.
     */
    public void setReturnCodeIsSet(boolean value) {
        if (!value) {
            this.returnCode = null;
        }
    }

    public long getExpirationTimeInMillis() {
        return this.expirationTimeInMillis;
    }

    public void setExpirationTimeInMillis(long expirationTimeInMillis) {
        this.expirationTimeInMillis = expirationTimeInMillis;
        this.__isset_vector[0] = true;
    }

    public void unsetExpirationTimeInMillis() {
        // The value is kept and only the flag changes. write still sends the value.
        this.__isset_vector[0] = false;
    }

    public boolean isSetExpirationTimeInMillis() {
        return this.__isset_vector[0];
    }

    public void setExpirationTimeInMillisIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ActivityRegistrarSubscription) {
            return equals((ActivityRegistrarSubscription) that);
        }
        return false;
    }

    public boolean equals(ActivityRegistrarSubscription that) {
        if (that == null) {
            return false;
        }
        boolean this_present_returnCode = this.returnCode != null;
        boolean that_present_returnCode = that.returnCode != null;
        if (this_present_returnCode || that_present_returnCode) {
            if (!this_present_returnCode || !that_present_returnCode) {
                return false;
            }
            // SubscriptionCode does not override equals, so this compares identity of the shared
            // constants.
            if (!this.returnCode.equals(that.returnCode)) {
                return false;
            }
        }
        // The expiry is compared by value regardless of its flag, so an unset 0 equals a set 0.
        boolean this_present_expirationTimeInMillis = true;
        boolean that_present_expirationTimeInMillis = true;
        if (this_present_expirationTimeInMillis || that_present_expirationTimeInMillis) {
            if (!this_present_expirationTimeInMillis || !that_present_expirationTimeInMillis) {
                return false;
            }
            if (this.expirationTimeInMillis != that.expirationTimeInMillis) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_returnCode = this.returnCode != null;
        builder.append(present_returnCode);
        if (present_returnCode) {
            // Hashes the code's integer value rather than the object, so the same code always adds
            // the same amount.
            builder.append(this.returnCode.getValue());
        }
        boolean present_expirationTimeInMillis = true;
        builder.append(present_expirationTimeInMillis);
        if (present_expirationTimeInMillis) {
            builder.append(this.expirationTimeInMillis);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        // otherObject must not be null. An object of a different class is ordered by class name.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        ActivityRegistrarSubscription other = (ActivityRegistrarSubscription) otherObject;
        int lastComparison = 0;
        // Presence is compared before value, with an absent field sorting first. The first
        // non-zero result is returned.
        lastComparison = TBaseHelper.compareTo(isSetReturnCode(), other.isSetReturnCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetReturnCode()) {
            lastComparison = TBaseHelper.compareTo(this.returnCode, other.returnCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetExpirationTimeInMillis(), other.isSetExpirationTimeInMillis());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Uses the isset flag, so an unset expiry sorts before a set one even when both hold 0.
        if (isSetExpirationTimeInMillis()) {
            lastComparison = TBaseHelper.compareTo(this.expirationTimeInMillis, other.expirationTimeInMillis);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // Loops until the stop marker. Fields missing from the stream keep their current values.
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (field.id) {
                case 1:
                    if (field.type != 8) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        // An integer with no matching code, such as 7, yields null. That leaves
                        // returnCode unset and keeps it out of a later write.
                        this.returnCode = SubscriptionCode.findByValue(iprot.readI32());
                        break;
                    }
                case 2:
                    if (field.type != 10) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.expirationTimeInMillis = iprot.readI64();
                        // Only a decoded field 2 marks the expiry set.
                        this.__isset_vector[0] = true;
                        break;
                    }
                // Unknown ids are skipped, so extra fields do not stop the read.
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("ActivityRegistrarSubscription"));
        // A null code is omitted. The expiry below is always sent, as 0 when it was never
        // assigned.
        if (this.returnCode != null) {
            oprot.writeFieldBegin(RETURN_CODE_FIELD_DESC);
            oprot.writeI32(this.returnCode.getValue());
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(EXPIRATION_TIME_IN_MILLIS_FIELD_DESC);
        oprot.writeI64(this.expirationTimeInMillis);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Produces text of the form ActivityRegistrarSubscription(returnCode:...,
        // expirationTimeInMillis:60000). The code part uses SubscriptionCode's toString, which
        // that class does not override.
        StringBuffer sb = new StringBuffer("ActivityRegistrarSubscription(");
        boolean first = true;
        sb.append("returnCode:");
        if (this.returnCode == null) {
            sb.append("null");
        } else {
            sb.append(this.returnCode);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("expirationTimeInMillis:");
        sb.append(this.expirationTimeInMillis);
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Empty, so neither read nor write enforces any field.
     */
    public void validate() throws TException {
    }
}
