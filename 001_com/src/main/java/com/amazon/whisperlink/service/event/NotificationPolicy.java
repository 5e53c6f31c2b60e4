/*
 * Holds a notification policy as an optional type code plus an optional string, and moves it to
 * and from a Thrift protocol stream. A field counts as set exactly when it is non-null, and
 * equality, hashing, ordering, serialization and toString all branch on that same test. Clearing
 * or unsetting a field is therefore the only way to mark it absent. read fills the fields from the
 * stream and write emits only the non-null ones; both call validate, which here checks nothing.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class NotificationPolicy implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Field id 1 uses Thrift type code 8, a 32-bit integer, so the wire carries the PolicyType's
     * numeric value and not its name.
     */
    private static final TField policyTypeDesc = new TField("policyType", (byte) 8, (short) 1);
    /**
     * Field id 2 uses type code 11, Thrift's string type; read skips a field 2 that arrives with
     * any other type.
     */
    private static final TField policyValueDesc = new TField("policyValue", (byte) 11, (short) 2);
    /**
     * Public and nullable; every method below treats null as unset.
     */
    public PolicyType policyType;
    public String policyValue;

    /**
     * Copies references only: String is immutable and PolicyType's value is final, so the two
     * objects cannot change each other through them. A null field on other stays null here because
     * nothing is assigned.
     */
    public NotificationPolicy(NotificationPolicy other) {
        PolicyType other_element_policyType;
        if (other.policyType != null) {
            other_element_policyType = other.policyType;
            this.policyType = other_element_policyType;
        }
        String other_element_policyValue;
        if (other.policyValue != null) {
            other_element_policyValue = other.policyValue;
            this.policyValue = other_element_policyValue;
        }
    }

    public NotificationPolicy copy() {
        return new NotificationPolicy(this);
    }

    public void clear() {
        this.policyType = null;
        this.policyValue = null;
    }

    public PolicyType getPolicyType() {
        return this.policyType;
    }

    public void setPolicyType(PolicyType policyType2) {
        this.policyType = policyType2;
    }

    public void unsetPolicyType() {
        this.policyType = null;
    }

    public boolean isSetPolicyType() {
        return this.policyType != null;
    }

    /**
     * Passing true has no effect, because presence is simply the field being non-null; only false
     * changes state, by clearing the field.
     */
    public void setPolicyTypeIsSet(boolean value) {
        if (!value) {
            this.policyType = null;
        }
    }

    public String getPolicyValue() {
        return this.policyValue;
    }

    public void setPolicyValue(String policyValue2) {
        this.policyValue = policyValue2;
    }

    public void unsetPolicyValue() {
        this.policyValue = null;
    }

    public boolean isSetPolicyValue() {
        return this.policyValue != null;
    }

    /**
     * As with setPolicyTypeIsSet, true does nothing and false clears the value.
     */
    public void setPolicyValueIsSet(boolean value) {
        if (!value) {
            this.policyValue = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof NotificationPolicy) {
            return isEqualTo((NotificationPolicy) that);
        }
        return false;
    }

    /**
     * Fields match when both sides are null, or both are non-null and equal; a null on only one
     * side returns false. For example, (IMMEDIATE, null) equals (IMMEDIATE, null) but not
     * (IMMEDIATE, "").
     */
    public boolean isEqualTo(NotificationPolicy that) {
        if (that == null) {
            return false;
        }
        boolean this_present_policyType = true;
        if (this.policyType == null) {
            this_present_policyType = false;
        }
        boolean that_present_policyType = true;
        if (that.policyType == null) {
            that_present_policyType = false;
        }
        if (this_present_policyType || that_present_policyType) {
            if (!this_present_policyType || !that_present_policyType) {
                return false;
            }
            // PolicyType does not override equals, so this compares instance identity.
            if (!this.policyType.equals(that.policyType)) {
                return false;
            }
        }
        boolean this_present_policyValue = true;
        if (this.policyValue == null) {
            this_present_policyValue = false;
        }
        boolean that_present_policyValue = true;
        if (that.policyValue == null) {
            that_present_policyValue = false;
        }
        if (this_present_policyValue || that_present_policyValue) {
            if (!this_present_policyValue || !that_present_policyValue) {
                return false;
            }
            if (!this.policyValue.equals(that.policyValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A presence flag goes in before each value, so an unset field and a set one feed
        // different inputs, in line with isEqualTo's null handling; the type contributes its int
        // code.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_policyType = this.policyType != null;
        builder.append(present_policyType);
        if (present_policyType) {
            builder.append(this.policyType.getValue());
        }
        boolean present_policyValue = this.policyValue != null;
        builder.append(present_policyValue);
        if (present_policyValue) {
            builder.append(this.policyValue);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        NotificationPolicy typedOther;
        if (getClass().equals(otherObject.getClass())) {
            typedOther = (NotificationPolicy) otherObject;
        } else {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        // Presence comes first: false sorts before true, so a policy with no type comes before any
        // typed one. When both are set, codes decide, e.g. IMMEDIATE (0) before VALUE_BASED (2).
        int lastComparison = TBaseHelper.compareTo(this.policyType != null, typedOther.policyType != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.policyType != null) {
            PolicyType policyType2 = this.policyType;
            lastComparison = TBaseHelper.compareTo(policyType2.getValue(), typedOther.policyType.getValue());
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // The value string counts only when the types tie, and an unset value again sorts first.
        int lastComparison2 = TBaseHelper.compareTo(this.policyValue != null, typedOther.policyValue != null);
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        if (this.policyValue != null) {
            String str = this.policyValue;
            lastComparison2 = TBaseHelper.compareTo(str, typedOther.policyValue);
            if (lastComparison2 != 0) {
                return lastComparison2;
            }
        }
        return 0;
    }

    public NotificationPolicy() {
    }

    public NotificationPolicy(PolicyType policyType2, String policyValue2) {
        this();
        this.policyType = policyType2;
        this.policyValue = policyValue2;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // Fields may arrive in any order, and each one overwrites this object's current value, so
        // a field missing from the stream keeps its prior value.
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            // a field type of 0 marks the end of the struct
            if (schemeField.type != 0) {
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type != 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        } else {
                            // A code outside 0 to 2, say 5, makes findByValue return null, so the
                            // policy reads back with no type.
                            this.policyType = PolicyType.findByValue(iprot.readI32());
                        }
                        break;
                    case 2:
                        if (schemeField.type != 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        } else {
                            this.policyValue = iprot.readString();
                        }
                        break;
                    // Unknown field ids are skipped, so a stream with extra fields still decodes.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            } else {
                iprot.readStructEnd();
                validate();
                return;
            }
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("NotificationPolicy"));
        // Null fields are left out entirely, so a reader sees them as absent.
        if (this.policyType != null) {
            oprot.writeFieldBegin(policyTypeDesc);
            oprot.writeI32(this.policyType.getValue());
            oprot.writeFieldEnd();
        }
        if (this.policyValue != null) {
            oprot.writeFieldBegin(policyValueDesc);
            oprot.writeString(this.policyValue);
            oprot.writeFieldEnd();
        }
        // read's loop ends only on this stop marker; without it a reader would take the following
        // bytes as more fields.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("NotificationPolicy(");
        buffer.append("policyType:");
        if (this.policyType == null) {
            buffer.append("null");
        } else {
            buffer.append(this.policyType);
        }
        buffer.append(", ");
        buffer.append("policyValue:");
        if (this.policyValue == null) {
            buffer.append("null");
        } else {
            buffer.append(this.policyValue);
        }
        buffer.append(")");
        return buffer.toString();
    }

    public void validate() throws TException {
    }
}
