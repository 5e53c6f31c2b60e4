/*
 * Describes a subscription to one property: a string key plus an optional NotificationPolicy,
 * serialized as a Thrift struct with the key as field 1 and the policy as field 2. A field counts
 * as set exactly when it is non-null. equals, hashCode, compareTo, write and toString all branch
 * on that presence before comparing or emitting values. read calls validate after decoding and
 * write calls it before encoding, and its body here is empty.
 */
package com.amazon.whisperlink.service.event;

public class PropertySubscriptionInfo implements com.amazon.whisperlink.thrift.TStructBase, java.io.Serializable {
    /**
     * Field 1 has type 11 (string) and the next descriptor is field 2 with type 12 (struct). These
     * ids and types must match the cases in read.
     */
    private static final org.apache.thrift.protocol.TField keyField = new org.apache.thrift.protocol.TField("key", 
        (byte) 11, (short) 1);
    private static final org.apache.thrift.protocol.TField notificationPolicyField = new org.apache.thrift.protocol.TField("notificationPolicy", 
        (byte) 12, (short) 2);
    public String key;
    public NotificationPolicy notificationPolicy;

    public PropertySubscriptionInfo() {
    }

    /**
     * Leaves notificationPolicy null, so an instance built this way is written with the key only.
     */
    public PropertySubscriptionInfo(String key) {
        this();
        this.key = key;
    }

    /**
     * Copies field by field. The key String is assigned directly, while the policy is rebuilt
     * through NotificationPolicy's own copy constructor. An unset field stays null in the copy.
     */
    public PropertySubscriptionInfo(PropertySubscriptionInfo other) {
        if (other.isSetKey()) {
            this.key = other.key;
        }
        if (other.isSetNotificationPolicy()) {
            this.notificationPolicy = new NotificationPolicy(other.notificationPolicy);
        }
    }

    public PropertySubscriptionInfo copy() {
        return new PropertySubscriptionInfo(this);
    }

    public void clear() {
        this.key = null;
        this.notificationPolicy = null;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void unsetKey() {
        this.key = null;
    }

    public boolean isSetKey() {
        return this.key != null;
    }

    /**
     * Passing false clears the key. Passing true changes nothing, because presence means only that
     * the field is non-null.
     */
    public void setKeyIsSet(boolean value) {
        if (!value) {
            this.key = null;
        }
    }

    public NotificationPolicy getNotificationPolicy() {
        return this.notificationPolicy;
    }

    public void setNotificationPolicy(NotificationPolicy notificationPolicy) {
        this.notificationPolicy = notificationPolicy;
    }

    public void unsetNotificationPolicy() {
        this.notificationPolicy = null;
    }

    public boolean isSetNotificationPolicy() {
        return this.notificationPolicy != null;
    }

    public void setNotificationPolicyIsSet(boolean value) {
        if (!value) {
            this.notificationPolicy = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof PropertySubscriptionInfo) {
            return deepEquals((PropertySubscriptionInfo) that);
        }
        return false;
    }

    /**
     * Absent on both sides counts as equal, and present on only one side makes the objects
     * unequal. For example, key "a" against an unset key returns false at the first check. Two
     * instances with both fields unset return true. Policies are compared with
     * NotificationPolicy.isEqualTo.
     */
    public boolean deepEquals(PropertySubscriptionInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_key = isSetKey();
        boolean that_present_key = that.isSetKey();
        if (this_present_key || that_present_key) {
            if (!this_present_key || !that_present_key) {
                return false;
            }
            if (!this.key.equals(that.key)) {
                return false;
            }
        }
        boolean this_present_notificationPolicy = isSetNotificationPolicy();
        boolean that_present_notificationPolicy = that.isSetNotificationPolicy();
        if (this_present_notificationPolicy || that_present_notificationPolicy) {
            if (!this_present_notificationPolicy || !that_present_notificationPolicy) {
                return false;
            }
            if (!this.notificationPolicy.isEqualTo(that.notificationPolicy)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Appends a presence flag before each value, so an absent field still contributes to the
        // hash. Two instances with both fields unset therefore hash alike, matching deepEquals.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_key = isSetKey();
        builder.append(present_key);
        if (present_key) {
            builder.append(this.key);
        }
        boolean present_notificationPolicy = isSetNotificationPolicy();
        builder.append(present_notificationPolicy);
        if (present_notificationPolicy) {
            builder.append(this.notificationPolicy);
        }
        return builder.toHashCode();
    }

    /**
     * Orders by class name when the classes differ, then field by field: presence first, with
     * unset sorting before set, then the value itself. For example, an instance with no key sorts
     * before one with key "a", whatever their policies are.
     */
    @Override
    public int compareTo(Object otherObject) {
        int lastComparison;
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        PropertySubscriptionInfo other = (PropertySubscriptionInfo) otherObject;
        int lastComparison2 = org.apache.thrift.TBaseHelper.compareTo(isSetKey(), other.isSetKey());
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        if (isSetKey() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.key, other.key)) != 0) {
            return lastComparison;
        }
        int lastComparison3 = org.apache.thrift.TBaseHelper.compareTo(isSetNotificationPolicy(), other.isSetNotificationPolicy());
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (isSetNotificationPolicy()) {
            int lastComparison4 = this.notificationPolicy.compareTo(other.notificationPolicy);
            if (lastComparison4 != 0) {
                return lastComparison4;
            }
        }
        return 0;
    }

    /**
     * Uses the same skip-on-mismatch loop as the event structs. Field 1 is taken only as a string
     * (11) and field 2 only as a struct (12), and anything else is skipped. Fields absent on the
     * wire keep whatever value the instance already held.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        while (true) {
            org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == 0) {
                break;
            }
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type != 11) {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        this.key = iprot.readString();
                        break;
                    }
                case 2:
                    if (schemeField.type != 12) {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        this.notificationPolicy = new NotificationPolicy();
                        this.notificationPolicy.read(iprot);
                        break;
                    }
                default:
                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs after the whole struct has been consumed; with validate's empty body nothing is
        // rejected.
        validate();
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        // validate runs before anything reaches the protocol. Null fields are then left out, so an
        // instance with nothing set writes only the STOP marker.
        validate();
        org.apache.thrift.protocol.TStruct struct = new org.apache.thrift.protocol.TStruct("PropertySubscriptionInfo");
        oprot.writeStructBegin(struct);
        if (this.key != null) {
            oprot.writeFieldBegin(keyField);
            oprot.writeString(this.key);
            oprot.writeFieldEnd();
        }
        if (this.notificationPolicy != null && this.notificationPolicy != null) {
            oprot.writeFieldBegin(notificationPolicyField);
            this.notificationPolicy.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // The key is always printed, as "null" when absent, while the policy part appears only
        // when set. For example, key "volume" with no policy gives
        // PropertySubscriptionInfo(key:volume).
        StringBuffer sb = new StringBuffer("PropertySubscriptionInfo(");
        sb.append("key:");
        if (this.key == null) {
            sb.append("null");
        } else {
            sb.append(this.key);
        }
        if (isSetNotificationPolicy()) {
            sb.append(", ");
            sb.append("notificationPolicy:");
            if (this.notificationPolicy == null) {
                sb.append("null");
            } else {
                sb.append(this.notificationPolicy);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
    }
}
