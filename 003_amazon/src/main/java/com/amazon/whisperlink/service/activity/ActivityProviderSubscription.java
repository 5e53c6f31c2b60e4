/*
 * Holds one activity-provider subscription record, made of an identifier string, an expiry time in
 * milliseconds and a publishing Device, and moves it to and from a Thrift protocol. Reference
 * fields count as unset when null. The primitive expiry instead uses a one-slot boolean flag
 * array, which the constructors, setters, clear and read keep in step with the value. read fills
 * fields by field id, and write emits them in the same id order; equals, hashCode and compareTo
 * walk the fields in that order too. Copies go through the copy constructor, which deepCopy wraps.
 */
package com.amazon.whisperlink.service.activity;

import com.amazon.whisperlink.service.Device;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class ActivityProviderSubscription implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Wire descriptors used by write. The ids 1 to 3 must match the case labels in read, or
     * written fields would be skipped on the way back in.
     */
    private static final TField SUBSCRIPTION_ID_FIELD_DESC = new TField("subscriptionId", (byte) 11, (short) 1);
    private static final TField EXPIRATION_TIME_IN_MILLIS_FIELD_DESC = new TField("expirationTimeInMillis", (byte) 10, (short) 2);
    private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte) 12, (short) 3);
    private static final int __EXPIRATIONTIMEINMILLIS_ISSET_ID = 0;
    public String subscriptionId;
    public long expirationTimeInMillis;
    public Device publisher;
    /**
     * Tracks whether expirationTimeInMillis was set, because a long cannot be null to mean unset.
     * Slot 0 is the only slot.
     */
    private boolean[] __isset_vector;

    public ActivityProviderSubscription() {
        this.__isset_vector = new boolean[1];
    }

    /**
     * A null subscriptionId or publisher leaves that field unset. The expiry is always marked set,
     * even when 0 is passed.
     */
    public ActivityProviderSubscription(String subscriptionId, long expirationTimeInMillis, Device publisher) {
        this();
        this.subscriptionId = subscriptionId;
        this.expirationTimeInMillis = expirationTimeInMillis;
        this.__isset_vector[0] = true;
        this.publisher = publisher;
    }

    public ActivityProviderSubscription(ActivityProviderSubscription other) {
        this.__isset_vector = new boolean[1];
        // Copies the isset flag so the copy reports the same set state for the expiry as the
        // source.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.subscriptionId != null) {
            this.subscriptionId = other.subscriptionId;
        }
        this.expirationTimeInMillis = other.expirationTimeInMillis;
        if (other.publisher != null) {
            // The publisher is rebuilt through Device's copy constructor instead of sharing the
            // same Device object. The String id is shared, which strings allow because they are
            // immutable.
            this.publisher = new Device(other.publisher);
        }
    }

    public ActivityProviderSubscription deepCopy() {
        return new ActivityProviderSubscription(this);
    }

    public void clear() {
        this.subscriptionId = null;
        // Clears the flag as well as zeroing the value, so isSetExpirationTimeInMillis reports
        // false afterwards.
        setExpirationTimeInMillisIsSet(false);
        this.expirationTimeInMillis = 0;
        this.publisher = null;
    }

    public String getSubscriptionId() {
        return this.subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void unsetSubscriptionId() {
        this.subscriptionId = null;
    }

    public boolean isSetSubscriptionId() {
        return this.subscriptionId != null;
    }

    /**
     * Passing true has no effect, because a null id cannot be made to look set without assigning a
     * value.
     */
    public void setSubscriptionIdIsSet(boolean value) {
        if (!value) {
            this.subscriptionId = null;
        }
    }

    public long getExpirationTimeInMillis() {
        return this.expirationTimeInMillis;
    }

    public void setExpirationTimeInMillis(long expirationTimeInMillis) {
        this.expirationTimeInMillis = expirationTimeInMillis;
        // Setting the value always marks it set, even for 0.
        this.__isset_vector[0] = true;
    }

    public void unsetExpirationTimeInMillis() {
        // Only the flag changes and the stored long stays as it was. write still sends that old
        // value.
        this.__isset_vector[0] = false;
    }

    public boolean isSetExpirationTimeInMillis() {
        return this.__isset_vector[0];
    }

    public void setExpirationTimeInMillisIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public Device getPublisher() {
        return this.publisher;
    }

    public void setPublisher(Device publisher) {
        this.publisher = publisher;
    }

    public void unsetPublisher() {
        this.publisher = null;
    }

    public boolean isSetPublisher() {
        return this.publisher != null;
    }

    public void setPublisherIsSet(boolean value) {
        if (!value) {
            this.publisher = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ActivityProviderSubscription) {
            return equals((ActivityProviderSubscription) that);
        }
        return false;
    }

    /**
     * A null field and a non-null field compare unequal, while two nulls compare equal.
     */
    public boolean equals(ActivityProviderSubscription that) {
        if (that == null) {
            return false;
        }
        boolean this_present_subscriptionId = this.subscriptionId != null;
        boolean that_present_subscriptionId = that.subscriptionId != null;
        if (this_present_subscriptionId || that_present_subscriptionId) {
            if (!this_present_subscriptionId || !that_present_subscriptionId) {
                return false;
            }
            if (!this.subscriptionId.equals(that.subscriptionId)) {
                return false;
            }
        }
        // The expiry is compared by value whatever its isset flag says. An unset 0 and a set 0 are
        // therefore equal here.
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
        boolean this_present_publisher = this.publisher != null;
        boolean that_present_publisher = that.publisher != null;
        if (this_present_publisher || that_present_publisher) {
            if (!this_present_publisher || !that_present_publisher) {
                return false;
            }
            if (!this.publisher.equals(that.publisher)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes a presence flag before each present value, following the same field order and
        // presence rules as equals. The publisher contributes through its own hashCode.
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_subscriptionId = this.subscriptionId != null;
        builder.append(present_subscriptionId);
        if (present_subscriptionId) {
            builder.append(this.subscriptionId);
        }
        boolean present_expirationTimeInMillis = true;
        builder.append(present_expirationTimeInMillis);
        if (present_expirationTimeInMillis) {
            builder.append(this.expirationTimeInMillis);
        }
        boolean present_publisher = this.publisher != null;
        builder.append(present_publisher);
        if (present_publisher) {
            builder.append(this.publisher);
        }
        return builder.toHashCode();
    }

    /**
     * otherObject must not be null, because its class is read first. Objects of different classes
     * are ordered by class name.
     */
    @Override
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        ActivityProviderSubscription other = (ActivityProviderSubscription) otherObject;
        int lastComparison = 0;
        // Each field is compared first by presence, where a missing field sorts before a present
        // one, and then by value. The first difference decides the result.
        lastComparison = TBaseHelper.compareTo(isSetSubscriptionId(), other.isSetSubscriptionId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSubscriptionId()) {
            lastComparison = TBaseHelper.compareTo(this.subscriptionId, other.subscriptionId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetExpirationTimeInMillis(), other.isSetExpirationTimeInMillis());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // This step looks at the isset flag, so an unset expiry sorts before a set one even when
        // both hold 0.
        if (isSetExpirationTimeInMillis()) {
            lastComparison = TBaseHelper.compareTo(this.expirationTimeInMillis, other.expirationTimeInMillis);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetPublisher(), other.isSetPublisher());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPublisher()) {
            // The publisher order comes from Device.compareTo.
            lastComparison = this.publisher.compareTo(other.publisher);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // Reads fields until the stop marker of type 0. Fields absent from the stream keep
        // whatever this object already held, so reusing an object without calling clear can carry
        // old values over.
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            // A known id with an unexpected wire type, or an unknown id, is skipped instead of
            // failing. This lets streams with extra or changed fields still be read.
            switch (field.id) {
                case 1:
                    if (field.type != 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.subscriptionId = iprot.readString();
                        break;
                    }
                case 2:
                    if (field.type != 10) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.expirationTimeInMillis = iprot.readI64();
                        // Only a read that actually finds field 2 marks the expiry set. A stream
                        // holding just field 1, for example, leaves the flag false and the value
                        // unchanged.
                        this.__isset_vector[0] = true;
                        break;
                    }
                case 3:
                    if (field.type != 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        // A fresh Device is created and filled from the nested struct, replacing
                        // any earlier publisher.
                        this.publisher = new Device();
                        this.publisher.read(iprot);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // validate has an empty body, so writing never rejects missing fields.
        validate();
        oprot.writeStructBegin(new TStruct("ActivityProviderSubscription"));
        // Null reference fields are left out entirely, so a reader sees them as absent.
        if (this.subscriptionId != null) {
            oprot.writeFieldBegin(SUBSCRIPTION_ID_FIELD_DESC);
            oprot.writeString(this.subscriptionId);
            oprot.writeFieldEnd();
        }
        // The expiry is written on every call whatever its isset flag says. A reader therefore
        // always receives it and marks it set, with 0 if it was never assigned.
        oprot.writeFieldBegin(EXPIRATION_TIME_IN_MILLIS_FIELD_DESC);
        oprot.writeI64(this.expirationTimeInMillis);
        oprot.writeFieldEnd();
        if (this.publisher != null) {
            oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
            this.publisher.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Produces text such as ActivityProviderSubscription(subscriptionId:abc,
        // expirationTimeInMillis:5000, publisher:null). The publisher part comes from Device's own
        // toString.
        StringBuffer sb = new StringBuffer("ActivityProviderSubscription(");
        boolean first = true;
        sb.append("subscriptionId:");
        if (this.subscriptionId == null) {
            sb.append("null");
        } else {
            sb.append(this.subscriptionId);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("expirationTimeInMillis:");
        sb.append(this.expirationTimeInMillis);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("publisher:");
        if (this.publisher == null) {
            sb.append("null");
        } else {
            sb.append(this.publisher);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, so read and write both accept any mix of set and unset fields.
     */
    public void validate() throws TException {
    }
}
