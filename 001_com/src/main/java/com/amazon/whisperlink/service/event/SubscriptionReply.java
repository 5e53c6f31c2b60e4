/*
 * Holds a subscription reply (an identifier, an expiry time, a result code, a reason code and a
 * list of Property entries) and converts it to and from a Thrift protocol stream. write emits each
 * field with a fixed id and type code taken from the static TField constants. read dispatches on
 * those same ids to fill the same fields, and relies on SubscriptionResult.findByValue and
 * SubscriptionReason.findByValue to turn integer codes back into their shared instances. Presence
 * is tracked by null for the object fields and by setBitfield for the primitive expiry time, and
 * equals, hashCode, compareTo and toString all build on that presence rule. The copy constructor
 * rebuilds each Property, while the other fields are carried over by reference.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class SubscriptionReply implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Field descriptors used by write. The ids 1 to 5 here are the same ids that read switches on,
     * so changing one side alone breaks round-tripping.
     */
    private static final TField SUBSCRIPTION_ID_FIELD = new TField("subscriptionId", (byte) 11, (short) 1);
    private static final TField EXPIRATION_TIME_FIELD = new TField("expirationTimeInMillis", (byte) 10, (short) 2);
    /**
     * Result and reason travel as their integer codes, through getValue on write and findByValue
     * on read.
     */
    private static final TField RESULT_FIELD = new TField("result", (byte) 8, (short) 3);
    private static final TField REASON_FIELD = new TField("reason", (byte) 8, (short) 4);
    private static final TField SUBSCRIBED_PROPERTIES_FIELD = new TField("subscribedProperties", (byte) 15, (short) 5);
    private static final int NO_BIT = 0;
    /**
     * A primitive cannot be null, so whether this field was set is kept in setBitfield[0] instead.
     */
    public long expirationTimeInMillis;
    public SubscriptionReason reason;
    public SubscriptionResult result;
    // [0]: whether expirationTimeInMillis has been set
    private boolean[] setBitfield;
    public String subscriptionId;
    public List<Property> subscribedProperties;

    /**
     * Allocates the presence flags. Every other field starts null, and the expiry starts at 0 with
     * its flag false.
     */
    public SubscriptionReply() {
        this.setBitfield = new boolean[1];
    }

    /**
     * Marks the expiry as set even when the value passed is 0, unlike the no-arg constructor.
     */
    public SubscriptionReply(String subscriptionId, long expirationTimeInMillis, SubscriptionResult result, SubscriptionReason reason, List<Property> subscribedProperties) {
        this();
        this.subscriptionId = subscriptionId;
        this.expirationTimeInMillis = expirationTimeInMillis;
        setExpirationTimeInMillisIsSet(true);
        this.result = result;
        this.reason = reason;
        this.subscribedProperties = subscribedProperties;
    }

    /**
     * Copies the presence flags first so that an unset expiry stays unset in the copy. The string
     * and enum references are shared, while the property list is rebuilt with a new Property per
     * element, so changing a copied element does not affect the source.
     */
    public SubscriptionReply(SubscriptionReply other) {
        this.setBitfield = new boolean[1];
        System.arraycopy(other.setBitfield, 0, this.setBitfield, 0, other.setBitfield.length);
        if (other.subscriptionId != null) {
            this.subscriptionId = other.subscriptionId;
        }
        this.expirationTimeInMillis = other.expirationTimeInMillis;
        if (other.result != null) {
            this.result = other.result;
        }
        if (other.reason != null) {
            this.reason = other.reason;
        }
        if (other.subscribedProperties != null) {
            List<Property> __this__subscribedProperties = new ArrayList();
            for (Property other_element : other.subscribedProperties) {
                __this__subscribedProperties.add(new Property(other_element));
            }
            this.subscribedProperties = __this__subscribedProperties;
        }
    }

    public SubscriptionReply deepCopy() {
        return new SubscriptionReply(this);
    }

    /**
     * Returns the object to the state of the no-arg constructor: all object fields null, expiry 0
     * and unset.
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
     * Passing true has no effect, because for this field presence means a non-null value and there
     * is no value to restore. Only false clears it.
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
     * Setting a value always marks it set, including 0.
     */
    public void setExpirationTimeInMillis(long expirationTimeInMillis) {
        this.expirationTimeInMillis = expirationTimeInMillis;
        setExpirationTimeInMillisIsSet(true);
    }

    /**
     * Only drops the flag. The stored number stays, and equals, hashCode, write and toString still
     * use it.
     */
    public void unsetExpirationTimeInMillis() {
        this.setBitfield[0] = false;
    }

    public boolean isSetExpirationTimeInMillis() {
        return this.setBitfield[0];
    }

    public void setExpirationTimeInMillisIsSet(boolean value) {
        this.setBitfield[0] = value;
    }

    public SubscriptionResult getResult() {
        return this.result;
    }

    public void setResult(SubscriptionResult result) {
        this.result = result;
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

    public SubscriptionReason getReason() {
        return this.reason;
    }

    public void setReason(SubscriptionReason reason) {
        this.reason = reason;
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
     * Treats a missing list as empty here, though getSubscribedPropertiesIterator returns null in
     * the same case.
     */
    public int getSubscribedPropertiesSize() {
        return this.subscribedProperties == null ? 0 : this.subscribedProperties.size();
    }

    public Iterator<Property> getSubscribedPropertiesIterator() {
        return this.subscribedProperties == null ? null : this.subscribedProperties.iterator();
    }

    /**
     * Creates the list on first use, so after one add the field counts as set even if it was null
     * before.
     */
    public void addToSubscribedProperties(Property elem) {
        if (this.subscribedProperties == null) {
            this.subscribedProperties = new ArrayList();
        }
        this.subscribedProperties.add(elem);
    }

    /**
     * Returns the stored list itself, not a copy, so adding through it changes this reply.
     */
    public List<Property> getSubscribedProperties() {
        return this.subscribedProperties;
    }

    /**
     * Stores the caller's list itself, so later changes by the caller show up in this reply and in
     * what write emits.
     */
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

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        // Anything that is not a SubscriptionReply is unequal, and the typed method below does the
        // field-by-field work.
        if (that instanceof SubscriptionReply) {
            return equalsSubscriptionReply((SubscriptionReply) that);
        }
        return false;
    }

    /**
     * For each object field, two nulls match, a null against a value fails, and two values are
     * compared with equals. The expiry is compared by value alone, ignoring setBitfield, so two
     * replies whose expiry is 0 are equal even if only one has it marked set. Property lists are
     * compared with List.equals, which checks elements in order.
     */
    public boolean equalsSubscriptionReply(SubscriptionReply that) {
        if (that == null) {
            return false;
        }
        boolean this_present_subscriptionId;
        boolean that_present_subscriptionId = true;
        if (this.subscriptionId != null) {
            this_present_subscriptionId = true;
        } else {
            this_present_subscriptionId = false;
        }
        if (that.subscriptionId == null) {
            that_present_subscriptionId = false;
        }
        if (this_present_subscriptionId || that_present_subscriptionId) {
            if (!this_present_subscriptionId || !that_present_subscriptionId) {
                return false;
            }
            if (!this.subscriptionId.equals(that.subscriptionId)) {
                return false;
            }
        }
        if (this.expirationTimeInMillis != that.expirationTimeInMillis) {
            return false;
        }
        boolean this_present_result;
        boolean that_present_result = true;
        if (this.result != null) {
            this_present_result = true;
        } else {
            this_present_result = false;
        }
        if (that.result == null) {
            that_present_result = false;
        }
        if (this_present_result || that_present_result) {
            if (!this_present_result || !that_present_result) {
                return false;
            }
            if (!this.result.equals(that.result)) {
                return false;
            }
        }
        boolean this_present_reason;
        boolean that_present_reason = true;
        if (this.reason != null) {
            this_present_reason = true;
        } else {
            this_present_reason = false;
        }
        if (that.reason == null) {
            that_present_reason = false;
        }
        if (this_present_reason || that_present_reason) {
            if (!this_present_reason || !that_present_reason) {
                return false;
            }
            if (!this.reason.equals(that.reason)) {
                return false;
            }
        }
        boolean this_present_subscribedProperties;
        boolean that_present_subscribedProperties = true;
        if (this.subscribedProperties != null) {
            this_present_subscribedProperties = true;
        } else {
            this_present_subscribedProperties = false;
        }
        if (that.subscribedProperties == null) {
            that_present_subscribedProperties = false;
        }
        if (this_present_subscribedProperties || that_present_subscribedProperties) {
            if (!this_present_subscribedProperties || !that_present_subscribedProperties) {
                return false;
            }
            if (!this.subscribedProperties.equals(that.subscribedProperties)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each field contributes a presence flag and then its value only when
        // present, so null and a value hash differently.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_subscriptionId = this.subscriptionId != null;
        builder.append(present_subscriptionId);
        if (present_subscriptionId) {
            builder.append(this.subscriptionId);
        }
        // Constant presence flag for the expiry, matching equals, which always compares it
        // regardless of setBitfield.
        builder.append(true);
        builder.append(this.expirationTimeInMillis);
        boolean present_result = this.result != null;
        builder.append(present_result);
        if (present_result) {
            // Enums are hashed by their integer code rather than by object identity.
            builder.append(this.result.getValue());
        }
        boolean present_reason = this.reason != null;
        builder.append(present_reason);
        if (present_reason) {
            builder.append(this.reason.getValue());
        }
        boolean present_subscribedProperties = this.subscribedProperties != null;
        builder.append(present_subscribedProperties);
        if (present_subscribedProperties) {
            builder.append(this.subscribedProperties);
        }
        return builder.toHashCode();
    }

    /**
     * Orders by field id. At each field an absent value sorts before a present one, and equal
     * presence falls through to comparing the values, with the first difference deciding. For an
     * object of another class, the class names are compared instead.
     */
    @Override
    public int compareTo(Object other) {
        if (getClass().equals(other.getClass())) {
            int lastComparison;
            SubscriptionReply typedOther = (SubscriptionReply) other;
            boolean thisPresent = this.subscriptionId != null;
            boolean otherPresent = false;
            if (typedOther.subscriptionId != null) {
                otherPresent = true;
            }
            lastComparison = TBaseHelper.compareTo(thisPresent, otherPresent);
            if (lastComparison != 0) {
                return lastComparison;
            }
            // The subscriptionId values are compared only when this side is non-null. Presence was
            // already found equal, so the other side is non-null too.
            if (!(this.subscriptionId == null || (lastComparison = TBaseHelper.compareTo(this.subscriptionId, typedOther.subscriptionId)) == 0)) {
                return lastComparison;
            }
            // Unlike equals, this uses setBitfield for the expiry's presence, and compares its
            // value only when this side's flag is set. Two unset expiries with different stored
            // numbers therefore compare as 0.
            lastComparison = TBaseHelper.compareTo(this.setBitfield[0], typedOther.setBitfield[0]);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.setBitfield[0] && (lastComparison = TBaseHelper.compareTo(this.expirationTimeInMillis, typedOther.expirationTimeInMillis)) != 0) {
                return lastComparison;
            }
            thisPresent = this.result != null;
            if (typedOther.result != null) {
                otherPresent = true;
            } else {
                otherPresent = false;
            }
            lastComparison = TBaseHelper.compareTo(thisPresent, otherPresent);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (!(this.result == null || (lastComparison = TBaseHelper.compareTo(this.result, typedOther.result)) == 0)) {
                return lastComparison;
            }
            thisPresent = this.reason != null;
            if (typedOther.reason != null) {
                otherPresent = true;
            } else {
                otherPresent = false;
            }
            lastComparison = TBaseHelper.compareTo(thisPresent, otherPresent);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (!(this.reason == null || (lastComparison = TBaseHelper.compareTo(this.reason, typedOther.reason)) == 0)) {
                return lastComparison;
            }
            thisPresent = this.subscribedProperties != null;
            if (typedOther.subscribedProperties != null) {
                otherPresent = true;
            } else {
                otherPresent = false;
            }
            lastComparison = TBaseHelper.compareTo(thisPresent, otherPresent);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.subscribedProperties != null) {
                lastComparison = TBaseHelper.compareTo(this.subscribedProperties, typedOther.subscribedProperties);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    /**
     * Reads fields one at a time until the stop marker, a field of type 0 that write emits through
     * writeFieldStop, then runs validate. Fields are not cleared first, so any field absent from
     * the stream keeps whatever value this object already held; call clear before reusing an
     * instance.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == (byte) 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            TList _list;
            // A known id that arrives with a different type code, or an unknown id, is consumed
            // with TProtocolUtil.skip instead of failing the read.
            switch (schemeField.id) {
                case (short) 1:
                    if (schemeField.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        this.subscriptionId = iprot.readString();
                        break;
                    }
                case (short) 2:
                    if (schemeField.type != (byte) 10) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        // Setting the flag here lets compareTo and isSetExpirationTimeInMillis
                        // tell a received 0 from a missing field.
                        this.expirationTimeInMillis = iprot.readI64();
                        setExpirationTimeInMillisIsSet(true);
                        break;
                    }
                case (short) 3:
                    if (schemeField.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        // findByValue returns null for an unknown code, so an unrecognised result is
                        // read as absent.
                        this.result = SubscriptionResult.findByValue(iprot.readI32());
                        break;
                    }
                case (short) 4:
                    if (schemeField.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        this.reason = SubscriptionReason.findByValue(iprot.readI32());
                        break;
                    }
                case (short) 5:
                    if (schemeField.type != (byte) 15) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        // The list header gives the element count, which both sizes the ArrayList
                        // and bounds the loop. Each element is a fresh Property that reads itself
                        // from the same protocol, and readListEnd then closes the list.
                        _list = iprot.readListBegin();
                        this.subscribedProperties = new ArrayList(_list.size);
                        for (int _i0 = 0; _i0 < _list.size; _i0++) {
                            Property _elem1 = new Property();
                            _elem1.read(iprot);
                            this.subscribedProperties.add(_elem1);
                        }
                        iprot.readListEnd();
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Writes the non-null fields in id order and omits the null ones, but always writes the
     * expiry, even when setBitfield[0] is false, so a reader of this output sees it as set.
     * validate is called first and here performs no checks.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("SubscriptionReply"));
        if (this.subscriptionId != null) {
            oprot.writeFieldBegin(SUBSCRIPTION_ID_FIELD);
            oprot.writeString(this.subscriptionId);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(EXPIRATION_TIME_FIELD);
        oprot.writeI64(this.expirationTimeInMillis);
        oprot.writeFieldEnd();
        if (this.result != null) {
            oprot.writeFieldBegin(RESULT_FIELD);
            oprot.writeI32(this.result.getValue());
            oprot.writeFieldEnd();
        }
        if (this.reason != null) {
            oprot.writeFieldBegin(REASON_FIELD);
            oprot.writeI32(this.reason.getValue());
            oprot.writeFieldEnd();
        }
        if (this.subscribedProperties != null) {
            oprot.writeFieldBegin(SUBSCRIBED_PROPERTIES_FIELD);
            // The list header carries the element type code and the count before each Property
            // writes itself.
            oprot.writeListBegin(new TList((byte) 12, this.subscribedProperties.size()));
            for (Property _iter2 : this.subscribedProperties) {
                _iter2.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Null object fields print as "null". The expiry prints its stored number whether or not it is
     * marked set, and the enum fields are appended through their own toString.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("SubscriptionReply(");
        sb.append("subscriptionId:");
        if (this.subscriptionId == null) {
            sb.append("null");
        } else {
            sb.append(this.subscriptionId);
        }
        sb.append(", ");
        sb.append("expirationTimeInMillis:");
        sb.append(this.expirationTimeInMillis);
        sb.append(", ");
        sb.append("result:");
        if (this.result == null) {
            sb.append("null");
        } else {
            sb.append(this.result);
        }
        sb.append(", ");
        sb.append("reason:");
        if (this.reason == null) {
            sb.append("null");
        } else {
            sb.append(this.reason);
        }
        sb.append(", ");
        sb.append("subscribedProperties:");
        if (this.subscribedProperties == null) {
            sb.append("null");
        } else {
            sb.append(this.subscribedProperties);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, so read and write accept a reply with every field unset.
     */
    public void validate() throws TException {
    }
}
