/*
 * Holds the reply to an event subscription request and moves it to and from a Thrift protocol
 * stream. A reply carries an optional subscription id, an expiration time in milliseconds, a
 * result code, a reason code and the list of properties that were subscribed. Reference fields
 * count as set when non-null. The primitive expiration time keeps its presence in a one-slot
 * boolean array, which the constructors, setters, clear and read keep in step with the value. read
 * fills fields by Thrift field id, write emits them in id order, and equals, hashCode and
 * compareTo walk the five fields in that same order.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * All fields are public, so callers can assign them directly and bypass the setters and the
 * expiration presence flag.
 */
public class SubscriptionReply implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Slot in __isset_vector that records whether expirationTimeInMillis was set.
     */
    private static final int __EXPIRATIONTIMEINMILLIS_ISSET_ID = 0;
    /**
     * Each wire descriptor holds a field name, a Thrift type code (10 = I64, 8 = I32, 15 = LIST,
     * 11 = STRING) and a field id. write passes these descriptors to writeFieldBegin, and read
     * checks incoming ids 1 to 5 and type codes against the same values.
     */
    private static final TField EXPIRATION_TIME_IN_MILLIS_FIELD_DESC = new TField("expirationTimeInMillis", (byte) 10, (short) 2);
    private static final TField REASON_FIELD_DESC = new TField("reason", (byte) 8, (short) 4);
    private static final TField RESULT_FIELD_DESC = new TField("result", (byte) 8, (short) 3);
    private static final TField SUBSCRIBED_PROPERTIES_FIELD_DESC = new TField("subscribedProperties", (byte) 15, (short) 5);
    private static final TField SUBSCRIPTION_ID_FIELD_DESC = new TField("subscriptionId", (byte) 11, (short) 1);
    /**
     * Presence flags exist only for primitive fields, so there is just one slot, for the
     * expiration time, because the reference fields use null to mean unset.
     */
    private boolean[] __isset_vector;
    public long expirationTimeInMillis;
    public SubscriptionResultReason reason;
    public SubscriptionResult result;
    public List<Property> subscribedProperties;
    public String subscriptionId;

    /**
     * Starts with every field unset: references are null and the expiration flag is false.
     */
    public SubscriptionReply() {
        this.__isset_vector = new boolean[1];
    }

    /**
     * Marks the expiration time as set even when 0 is passed, so compareTo treats it as present.
     * The list is stored as given, so the caller and this reply share it.
     */
    public SubscriptionReply(String subscriptionId, long expirationTimeInMillis, SubscriptionResult subscriptionResult, SubscriptionResultReason subscriptionResultReason, List<Property> subscribedProperties) {
        this();
        this.subscriptionId = subscriptionId;
        this.expirationTimeInMillis = expirationTimeInMillis;
        setExpirationTimeInMillisIsSet(true);
        this.result = subscriptionResult;
        this.reason = subscriptionResultReason;
        this.subscribedProperties = subscribedProperties;
    }

    /**
     * Copies the presence flags first so the expiration flag matches the source. The string and
     * enum references are shared, but the property list is rebuilt with each element passed
     * through Property's copy constructor, so adding to or removing from one reply's list leaves
     * the other unchanged.
     */
    public SubscriptionReply(SubscriptionReply subscriptionReply) {
        this.__isset_vector = new boolean[1];
        System.arraycopy(subscriptionReply.__isset_vector, 0, this.__isset_vector, 0, subscriptionReply.__isset_vector.length);
        if (subscriptionReply.isSetSubscriptionId()) {
            this.subscriptionId = subscriptionReply.subscriptionId;
        }
        this.expirationTimeInMillis = subscriptionReply.expirationTimeInMillis;
        if (subscriptionReply.isSetResult()) {
            this.result = subscriptionReply.result;
        }
        if (subscriptionReply.isSetReason()) {
            this.reason = subscriptionReply.reason;
        }
        if (subscriptionReply.isSetSubscribedProperties()) {
            List<Property> arrayList = new ArrayList<Property>();
            for (Property otherElement : subscriptionReply.subscribedProperties) {
                arrayList.add(new Property(otherElement));
            }
            this.subscribedProperties = arrayList;
        }
    }

    public SubscriptionReply deepCopy() {
        return new SubscriptionReply(this);
    }

    /**
     * Returns the reply to the same state as the no-argument constructor, clearing the expiration
     * flag and zeroing its value.
     */
    public void clear() {
        this.subscriptionId = null;
        setExpirationTimeInMillisIsSet(false);
        this.expirationTimeInMillis = 0;
        this.result = null;
        this.reason = null;
        this.subscribedProperties = null;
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
     * Passing true does nothing, because a reference field only counts as set once it holds a
     * non-null value; only false has an effect, and it clears the field.
     */
    public void setSubscriptionIdIsSet(boolean value) {
        if (!value) {
            this.subscriptionId = null;
        }
    }

    public long getExpirationTimeInMillis() {
        return this.expirationTimeInMillis;
    }

    /**
     * Sets the flag along with the value, so a later unset keeps the number but makes
     * isSetExpirationTimeInMillis report false.
     */
    public void setExpirationTimeInMillis(long expirationTimeInMillis) {
        this.expirationTimeInMillis = expirationTimeInMillis;
        setExpirationTimeInMillisIsSet(true);
    }

    /**
     * Clears only the flag. The stored value stays, and write and equals still use it.
     */
    public void unsetExpirationTimeInMillis() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetExpirationTimeInMillis() {
        return this.__isset_vector[0];
    }

    public void setExpirationTimeInMillisIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public SubscriptionResult getResult() {
        return this.result;
    }

    public void setResult(SubscriptionResult subscriptionResult) {
        this.result = subscriptionResult;
    }

    public void unsetResult() {
        this.result = null;
    }

    public boolean isSetResult() {
        return this.result != null;
    }

    public void setResultIsSet(boolean value) {
        if (!value) {
            this.result = null;
        }
    }

    public SubscriptionResultReason getReason() {
        return this.reason;
    }

    public void setReason(SubscriptionResultReason subscriptionResultReason) {
        this.reason = subscriptionResultReason;
    }

    public void unsetReason() {
        this.reason = null;
    }

    public boolean isSetReason() {
        return this.reason != null;
    }

    public void setReasonIsSet(boolean value) {
        if (!value) {
            this.reason = null;
        }
    }

    /**
     * Returns 0 when no list is set, so callers can size the list without a null check.
     */
    public int getSubscribedPropertiesSize() {
        return this.subscribedProperties == null ? 0 : this.subscribedProperties.size();
    }

    /**
     * Unlike the size getter, this returns null rather than an empty iterator when no list is set.
     */
    public Iterator<Property> getSubscribedPropertiesIterator() {
        return this.subscribedProperties == null ? null : this.subscribedProperties.iterator();
    }

    /**
     * Creates the list on first use, so adding one property to a fresh reply makes the field count
     * as set.
     */
    public void addToSubscribedProperties(Property property) {
        if (this.subscribedProperties == null) {
            this.subscribedProperties = new ArrayList<Property>();
        }
        this.subscribedProperties.add(property);
    }

    public List<Property> getSubscribedProperties() {
        return this.subscribedProperties;
    }

    public void setSubscribedProperties(List<Property> subscribedProperties) {
        this.subscribedProperties = subscribedProperties;
    }

    public void unsetSubscribedProperties() {
        this.subscribedProperties = null;
    }

    public boolean isSetSubscribedProperties() {
        return this.subscribedProperties != null;
    }

    public void setSubscribedPropertiesIsSet(boolean value) {
        if (!value) {
            this.subscribedProperties = null;
        }
    }

    /**
     * Null and objects of other types are unequal; replies go to the typed overload.
     */
    public boolean equals(Object obj) {
        return obj == null ? false : obj instanceof SubscriptionReply ? equals((SubscriptionReply) obj) : false;
    }

    public boolean equals(SubscriptionReply subscriptionReply) {
        if (subscriptionReply == null) {
            return false;
        }
        // Each reference field follows the same rule: two absent values match, one present and one
        // absent do not, and two present values are compared with equals.
        boolean thisPresent = isSetSubscriptionId();
        boolean thatPresent = subscriptionReply.isSetSubscriptionId();
        if ((thisPresent || thatPresent) && !(thisPresent && thatPresent && this.subscriptionId.equals(subscriptionReply.subscriptionId))) {
            return false;
        }
        // The expiration time is treated as always present, so its flag is ignored and only the
        // raw values decide. For example, an unset time of 0 equals a set time of 0.
        thisPresent = true;
        thatPresent = true;
        if (thisPresent || thatPresent) {
            if (!(thisPresent && thatPresent && this.expirationTimeInMillis == subscriptionReply.expirationTimeInMillis)) {
                return false;
            }
        }
        thisPresent = isSetResult();
        thatPresent = subscriptionReply.isSetResult();
        if ((thisPresent || thatPresent) && !(thisPresent && thatPresent && this.result.equals(subscriptionReply.result))) {
            return false;
        }
        thisPresent = isSetReason();
        thatPresent = subscriptionReply.isSetReason();
        if ((thisPresent || thatPresent) && !(thisPresent && thatPresent && this.reason.equals(subscriptionReply.reason))) {
            return false;
        }
        thisPresent = isSetSubscribedProperties();
        thatPresent = subscriptionReply.isSetSubscribedProperties();
        if (thisPresent || thatPresent) {
            // List equality runs element by element in order, so the same properties in a
            // different order make the replies unequal.
            if (!(thisPresent && thatPresent && this.subscribedProperties.equals(subscriptionReply.subscribedProperties))) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Adds a presence boolean before each value, mirroring equals: the expiration time always
        // counts as present, and the enums contribute their integer values.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        boolean present = isSetSubscriptionId();
        hashCodeBuilder.append(present);
        if (present) {
            hashCodeBuilder.append(this.subscriptionId);
        }
        present = true;
        hashCodeBuilder.append(present);
        if (present) {
            hashCodeBuilder.append(this.expirationTimeInMillis);
        }
        present = isSetResult();
        hashCodeBuilder.append(present);
        if (present) {
            hashCodeBuilder.append(this.result.getValue());
        }
        present = isSetReason();
        hashCodeBuilder.append(present);
        if (present) {
            hashCodeBuilder.append(this.reason.getValue());
        }
        present = isSetSubscribedProperties();
        hashCodeBuilder.append(present);
        if (present) {
            hashCodeBuilder.append(this.subscribedProperties);
        }
        return hashCodeBuilder.toHashCode();
    }

    public int compareTo(Object obj) {
        // Orders replies field by field in id order. An unset field sorts before a set one, and
        // values are compared only when both are set. obj must not be null, since its class is
        // read first.
        if (getClass().equals(obj.getClass())) {
            int compareTo;
            SubscriptionReply subscriptionReply = (SubscriptionReply) obj;
            compareTo = TBaseHelper.compareTo(isSetSubscriptionId(), subscriptionReply.isSetSubscriptionId());
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetSubscriptionId() && (compareTo = TBaseHelper.compareTo(this.subscriptionId, subscriptionReply.subscriptionId)) != 0) {
                return compareTo;
            }
            // Unlike equals, this consults the expiration flag, so a set time and an unset time
            // order apart even when their values match.
            compareTo = TBaseHelper.compareTo(isSetExpirationTimeInMillis(), subscriptionReply.isSetExpirationTimeInMillis());
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetExpirationTimeInMillis() && (compareTo = TBaseHelper.compareTo(this.expirationTimeInMillis, subscriptionReply.expirationTimeInMillis)) != 0) {
                return compareTo;
            }
            compareTo = TBaseHelper.compareTo(isSetResult(), subscriptionReply.isSetResult());
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetResult() && (compareTo = TBaseHelper.compareTo(this.result, subscriptionReply.result)) != 0) {
                return compareTo;
            }
            compareTo = TBaseHelper.compareTo(isSetReason(), subscriptionReply.isSetReason());
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetReason() && (compareTo = TBaseHelper.compareTo(this.reason, subscriptionReply.reason)) != 0) {
                return compareTo;
            }
            compareTo = TBaseHelper.compareTo(isSetSubscribedProperties(), subscriptionReply.isSetSubscribedProperties());
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetSubscribedProperties()) {
                compareTo = TBaseHelper.compareTo(this.subscribedProperties, subscriptionReply.subscribedProperties);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            return 0;
        }
        // Objects of a different class are ordered by fully qualified class name instead of by
        // content.
        return getClass().getName().compareTo(obj.getClass().getName());
    }

    /**
     * Reads fields until the stop marker and accepts them in any order. A field whose id is
     * unknown, or whose type code differs from the expected one, is skipped rather than failing
     * the read.
     */
    public void read(TProtocol tProtocol) throws TException {
        tProtocol.readStructBegin();
        while (true) {
            TField readFieldBegin = tProtocol.readFieldBegin();
            // Type 0 is Thrift's STOP marker; validate runs only after the whole struct has been
            // consumed.
            if (readFieldBegin.type == 0) {
                tProtocol.readStructEnd();
                validate();
                return;
            }
            int i;
            switch (readFieldBegin.id) {
                case 1:
                    if (readFieldBegin.type != 11) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    this.subscriptionId = tProtocol.readString();
                    break;
                case 2:
                    if (readFieldBegin.type != 10) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    this.expirationTimeInMillis = tProtocol.readI64();
                    // The flag is set only when field 2 actually arrives with the I64 type, so a
                    // stream without that field leaves the flag as it was.
                    setExpirationTimeInMillisIsSet(true);
                    break;
                case 3:
                    if (readFieldBegin.type != 8) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    // findByValue returns null for an unrecognised integer, so a wire value of 9,
                    // for example, leaves result unset instead of failing the read.
                    this.result = SubscriptionResult.findByValue(tProtocol.readI32());
                    break;
                case 4:
                    if (readFieldBegin.type != 8) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    // Uses the same mapping rule as result: values outside 0 to 7 leave reason
                    // null.
                    this.reason = SubscriptionResultReason.findByValue(tProtocol.readI32());
                    break;
                case 5:
                    if (readFieldBegin.type != 15) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    // Pre-sizes the list from the count in the list header and reads that many
                    // Property structs. A count of 0 yields a field that is set but empty.
                    TList readListBegin = tProtocol.readListBegin();
                    this.subscribedProperties = new ArrayList<Property>(readListBegin.size);
                    for (i = 0; i < readListBegin.size; i++) {
                        Property property = new Property();
                        property.read(tProtocol);
                        this.subscribedProperties.add(property);
                    }
                    tProtocol.readListEnd();
                    break;
                default:
                    TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                    break;
            }
            tProtocol.readFieldEnd();
        }
    }

    /**
     * Writes only the reference fields that are set, in id order, followed by the stop marker that
     * read relies on to end the struct.
     */
    public void write(TProtocol tProtocol) throws TException {
        validate();
        tProtocol.writeStructBegin(new TStruct("SubscriptionReply"));
        if (this.subscriptionId != null) {
            tProtocol.writeFieldBegin(SUBSCRIPTION_ID_FIELD_DESC);
            tProtocol.writeString(this.subscriptionId);
            tProtocol.writeFieldEnd();
        }
        // The expiration time is written unconditionally, so an unset time goes out as its stored
        // value (0 after clear), and read on the other side marks it set.
        tProtocol.writeFieldBegin(EXPIRATION_TIME_IN_MILLIS_FIELD_DESC);
        tProtocol.writeI64(this.expirationTimeInMillis);
        tProtocol.writeFieldEnd();
        if (this.result != null) {
            tProtocol.writeFieldBegin(RESULT_FIELD_DESC);
            // Enums travel as their integer values, which findByValue turns back into constants on
            // read.
            tProtocol.writeI32(this.result.getValue());
            tProtocol.writeFieldEnd();
        }
        if (this.reason != null) {
            tProtocol.writeFieldBegin(REASON_FIELD_DESC);
            tProtocol.writeI32(this.reason.getValue());
            tProtocol.writeFieldEnd();
        }
        if (this.subscribedProperties != null) {
            tProtocol.writeFieldBegin(SUBSCRIBED_PROPERTIES_FIELD_DESC);
            // The list header carries element type 12, Thrift's STRUCT code, and the element count
            // that read uses to pre-size its list.
            tProtocol.writeListBegin(new TList((byte) 12, this.subscribedProperties.size()));
            for (Property property : this.subscribedProperties) {
                property.write(tProtocol);
            }
            tProtocol.writeListEnd();
            tProtocol.writeFieldEnd();
        }
        tProtocol.writeFieldStop();
        tProtocol.writeStructEnd();
    }

    /**
     * Prints all five fields, showing absent ones as null. The first flag only decides whether a
     * comma goes before each later field, so a fresh reply prints
     * SubscriptionReply(subscriptionId:null, expirationTimeInMillis:0, result:null, reason:null,
     * subscribedProperties:null).
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("SubscriptionReply(");
        boolean first = true;
        stringBuffer.append("subscriptionId:");
        if (this.subscriptionId == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.subscriptionId);
        }
        first = false;
        if (!first) {
            stringBuffer.append(", ");
        }
        stringBuffer.append("expirationTimeInMillis:");
        stringBuffer.append(this.expirationTimeInMillis);
        first = false;
        if (!first) {
            stringBuffer.append(", ");
        }
        stringBuffer.append("result:");
        if (this.result == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.result);
        }
        first = false;
        if (!first) {
            stringBuffer.append(", ");
        }
        stringBuffer.append("reason:");
        if (this.reason == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.reason);
        }
        first = false;
        if (!first) {
            stringBuffer.append(", ");
        }
        stringBuffer.append("subscribedProperties:");
        if (this.subscribedProperties == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.subscribedProperties);
        }
        first = false;
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    /**
     * Runs at the start of write and at the end of read, but checks nothing, so no field is
     * required.
     */
    public void validate() throws TException {
    }
}
