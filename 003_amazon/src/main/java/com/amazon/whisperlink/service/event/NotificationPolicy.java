/*
 * Holds a notification policy as a Thrift struct of two optional fields, a NotificationPolicyType
 * and a string value, and converts it to and from the wire. A field counts as present when it is
 * non-null. The isSet, unset and setIsSet methods all work by testing or clearing the reference,
 * and equals, hashCode, compareTo, write and toString treat null as absent. read calls validate
 * after filling the fields and write calls it before writing; validate checks nothing, so either
 * field may be missing.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class NotificationPolicy implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Ids 1 and 2 and types 8 (32-bit integer) and 11 (string) must match the checks in read; the
     * policy type travels as its integer value.
     */
    private static final TField POLICY_TYPE_FIELD_DESC = new TField("policyType", (byte) 8, (short) 1);
    private static final TField POLICY_VALUE_FIELD_DESC = new TField("policyValue", (byte) 11, (short) 2);
    public NotificationPolicyType policyType;
    public String policyValue;

    public NotificationPolicy() {
    }

    public NotificationPolicy(NotificationPolicyType policyType, String policyValue) {
        this();
        this.policyType = policyType;
        this.policyValue = policyValue;
    }

    /**
     * Copies the references. String is immutable and NotificationPolicyType has only a final int,
     * so sharing them still gives deepCopy a copy that is independent of the source.
     */
    public NotificationPolicy(NotificationPolicy other) {
        if (other.policyType != null) {
            this.policyType = other.policyType;
        }
        if (other.policyValue != null) {
            this.policyValue = other.policyValue;
        }
    }

    public NotificationPolicy deepCopy() {
        return new NotificationPolicy(this);
    }

    public void clear() {
        this.policyType = null;
        this.policyValue = null;
    }

    public NotificationPolicyType getPolicyType() {
        return this.policyType;
    }

    public void setPolicyType(NotificationPolicyType policyType) {
        this.policyType = policyType;
    }

    public void unsetPolicyType() {
        this.policyType = null;
    }

    public boolean isSetPolicyType() {
        return this.policyType != null;
    }

    /**
     * Passing true does nothing, because "set" only means holding a non-null value; only false
     * changes anything, by clearing the field.
     */
    public void setPolicyTypeIsSet(boolean value) {
        if (!value) {
            this.policyType = null;
        }
    }

    public String getPolicyValue() {
        return this.policyValue;
    }

    public void setPolicyValue(String policyValue) {
        this.policyValue = policyValue;
    }

    public void unsetPolicyValue() {
        this.policyValue = null;
    }

    public boolean isSetPolicyValue() {
        return this.policyValue != null;
    }

    public void setPolicyValueIsSet(boolean value) {
        if (!value) {
            this.policyValue = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof NotificationPolicy) {
            return equals((NotificationPolicy) that);
        }
        return false;
    }

    /**
     * Two absent fields count as equal, one absent and one present as unequal, and two present
     * fields are compared with equals. NotificationPolicyType does not override equals, so types
     * match by reference; this holds for the shared constants that findByValue and findByName
     * return.
     */
    public boolean equals(NotificationPolicy that) {
        if (that == null) {
            return false;
        }
        boolean this_present_policyType;
        boolean that_present_policyType = true;
        if (this.policyType != null) {
            this_present_policyType = true;
        } else {
            this_present_policyType = false;
        }
        if (that.policyType == null) {
            that_present_policyType = false;
        }
        if ((this_present_policyType || that_present_policyType) && (!this_present_policyType || !that_present_policyType || !this.policyType.equals(that.policyType))) {
            return false;
        }
        boolean this_present_policyValue;
        boolean that_present_policyValue = true;
        if (this.policyValue != null) {
            this_present_policyValue = true;
        } else {
            this_present_policyValue = false;
        }
        if (that.policyValue == null) {
            that_present_policyValue = false;
        }
        if (this_present_policyValue || that_present_policyValue) {
            return this_present_policyValue && that_present_policyValue && this.policyValue.equals(that.policyValue);
        } else {
            return true;
        }
    }

    /**
     * A presence flag is appended before each value, so that, as in equals, an absent field
     * contributes differently from a present one. The type contributes its integer value, matching
     * the reference comparison in equals for the shared constants.
     */
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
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

    /**
     * Compares field by field, type first. For each field an absent value sorts before a present
     * one, because the boolean comparison puts false first; only when both are present are the
     * values themselves compared. An object of another class is ordered by class name instead.
     */
    public int compareTo(Object otherObject) {
        if (getClass().equals(otherObject.getClass())) {
            NotificationPolicy typedOther = (NotificationPolicy) otherObject;
            int lastComparison = 0;
            lastComparison = TBaseHelper.compareTo(this.policyType != null, typedOther.policyType != null);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.policyType != null) {
                lastComparison = TBaseHelper.compareTo(this.policyType, typedOther.policyType);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = TBaseHelper.compareTo(this.policyValue != null, typedOther.policyValue != null);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.policyValue != null) {
                lastComparison = TBaseHelper.compareTo(this.policyValue, typedOther.policyValue);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == (byte) 0) {
                // The stop field ends the struct, so validate runs only once every field has been
                // read.
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (field.id) {
                case (short) 1:
                    if (field.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        // An integer with no matching constant, such as 5, makes findByValue
                        // return null, so the type reads as unset instead of causing an error.
                        this.policyType = NotificationPolicyType.findByValue(iprot.readI32());
                        break;
                    }
                case (short) 2:
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.policyValue = iprot.readString();
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Null fields are left out, so an empty policy is written as just a stop field.
     */
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("NotificationPolicy"));
        if (this.policyType != null) {
            oprot.writeFieldBegin(POLICY_TYPE_FIELD_DESC);
            oprot.writeI32(this.policyType.getValue());
            oprot.writeFieldEnd();
        }
        if (this.policyValue != null) {
            oprot.writeFieldBegin(POLICY_VALUE_FIELD_DESC);
            oprot.writeString(this.policyValue);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Absent fields print as null, giving for example NotificationPolicy(policyType:null,
     * policyValue:abc); a present type is printed with its own toString.
     */
    public String toString() {
        boolean first = true;
        StringBuffer sb = new StringBuffer("NotificationPolicy(");
        sb.append("policyType:");
        if (this.policyType == null) {
            sb.append("null");
        } else {
            sb.append(this.policyType);
        }
        // first is always false at this point, so the separator is always written.
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("policyValue:");
        if (this.policyValue == null) {
            sb.append("null");
        } else {
            sb.append(this.policyValue);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
