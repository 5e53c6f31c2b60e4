/*
 * Holds one optional string key and one optional string value, and moves the pair to and from a
 * Thrift protocol stream. As in NotificationPolicy, a field is set exactly when it is non-null.
 * Equality, hashing, ordering and serialization each test that presence before they touch the
 * string. read skips unknown or mistyped fields and write leaves out null fields, so a pair read
 * back can lack either side.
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

public class Property implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Field ids 1 and 2 both use type code 11, Thrift's string type.
     */
    private static final TField keyDesc = new TField("key", (byte) 11, (short) 1);
    private static final TField valueDesc = new TField("value", (byte) 11, (short) 2);
    public String key;
    public String value;

    /**
     * Copies the string references; a null field on other stays null because nothing is assigned.
     */
    public Property(Property other) {
        String other_element_key;
        if (other.key != null) {
            other_element_key = other.key;
            this.key = other_element_key;
        }
        String other_element_value;
        if (other.value != null) {
            other_element_value = other.value;
            this.value = other_element_value;
        }
    }

    public Property copy() {
        return new Property(this);
    }

    public void clear() {
        this.key = null;
        this.value = null;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key2) {
        this.key = key2;
    }

    public void unsetKey() {
        this.key = null;
    }

    public boolean isSetKey() {
        return this.key != null;
    }

    /**
     * true does nothing; only false changes state, by clearing key.
     */
    public void setKeyIsSet(boolean value2) {
        if (!value2) {
            this.key = null;
        }
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value2) {
        this.value = value2;
    }

    public void unsetValue() {
        this.value = null;
    }

    public boolean isSetValue() {
        return this.value != null;
    }

    public void setValueIsSet(boolean value2) {
        if (!value2) {
            this.value = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Property) {
            return isEqualTo((Property) that);
        }
        return false;
    }

    /**
     * A null on only one side makes the pair unequal, so ("k", null) differs from ("k", "").
     */
    public boolean isEqualTo(Property that) {
        if (that == null) {
            return false;
        }
        boolean this_present_key = true;
        if (this.key == null) {
            this_present_key = false;
        }
        boolean that_present_key = true;
        if (that.key == null) {
            that_present_key = false;
        }
        if (this_present_key || that_present_key) {
            if (!this_present_key || !that_present_key) {
                return false;
            }
            if (!this.key.equals(that.key)) {
                return false;
            }
        }
        boolean this_present_value = true;
        if (this.value == null) {
            this_present_value = false;
        }
        boolean that_present_value = true;
        if (that.value == null) {
            that_present_value = false;
        }
        if (this_present_value || that_present_value) {
            if (!this_present_value || !that_present_value) {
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
        // Each presence flag is appended before its string, so the hash treats null the same way
        // isEqualTo does.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_key = this.key != null;
        builder.append(present_key);
        if (present_key) {
            builder.append(this.key);
        }
        boolean present_value = this.value != null;
        builder.append(present_value);
        if (present_value) {
            builder.append(this.value);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        Property typedOther;
        if (getClass().equals(otherObject.getClass())) {
            typedOther = (Property) otherObject;
        } else {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        // Keys decide first, and an unset key sorts before any set key; values are compared only
        // when the keys tie. E.g. ("a", null) against ("a", "x"): the keys match, then presence
        // false against true gives a negative result.
        int lastComparison = TBaseHelper.compareTo(this.key != null, typedOther.key != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.key != null) {
            String str = this.key;
            lastComparison = TBaseHelper.compareTo(str, typedOther.key);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        int lastComparison2 = TBaseHelper.compareTo(this.value != null, typedOther.value != null);
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        if (this.value != null) {
            lastComparison2 = TBaseHelper.compareTo(this.value, typedOther.value);
            if (lastComparison2 != 0) {
                return lastComparison2;
            }
        }
        return 0;
    }

    public Property() {
    }

    public Property(String key2, String value2) {
        this();
        this.key = key2;
        this.value = value2;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // Reads until the stop marker. A field missing from the stream keeps whatever value this
        // object already had, so a reused instance needs clear first to start empty.
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            // a field type of 0 marks the end of the struct
            if (schemeField.type != 0) {
                switch (schemeField.id) {
                    case 1:
                        // A field 1 of any non-string type is skipped rather than failing, and key
                        // is left as it was.
                        if (schemeField.type != 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        } else {
                            this.key = iprot.readString();
                        }
                        break;
                    case 2:
                        if (schemeField.type != 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        } else {
                            this.value = iprot.readString();
                        }
                        break;
                    // Unknown ids are skipped, so extra fields do not break decoding.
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
        oprot.writeStructBegin(new TStruct("Property"));
        // A null key or value is left out of the output, not written as an empty string.
        if (this.key != null) {
            oprot.writeFieldBegin(keyDesc);
            oprot.writeString(this.key);
            oprot.writeFieldEnd();
        }
        if (this.value != null) {
            oprot.writeFieldBegin(valueDesc);
            oprot.writeString(this.value);
            oprot.writeFieldEnd();
        }
        // Ends the field list; read's loop exits only on this marker.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Strings are appended without quotes, so an empty value shows nothing after "value:"
        // while a null one shows null.
        StringBuffer buffer = new StringBuffer("Property(");
        buffer.append("key:");
        if (this.key == null) {
            buffer.append("null");
        } else {
            buffer.append(this.key);
        }
        buffer.append(", ");
        buffer.append("value:");
        if (this.value == null) {
            buffer.append("null");
        } else {
            buffer.append(this.value);
        }
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Holds no checks. read calls it after decoding and write calls it before encoding, so any
     * rule placed here applies in both directions.
     */
    public void validate() throws TException {
    }
}
