/*
 * Holds a piece of keyboard text and an integer sequence id as an Apache Thrift struct, and moves
 * it to and from Thrift protocols. read and write look up the protocol's scheme class in SCHEMES
 * and hand the work to one of two schemes. The standard scheme writes tagged fields and a stop
 * marker. The tuple scheme writes the two values back to back with no tags. The string counts as
 * present when it is non-null, while the int's presence lives in a bit of __isset_bitfield that
 * setters and readers keep in step. Java serialization goes through the same write and read paths
 * using the compact protocol.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Thrift struct carrying keyboard text together with its sequence id.
 */

public class KeyboardText implements org.apache.thrift.TBase<KeyboardText, KeyboardText.Field2>, Serializable, Cloneable {
    /**
     * Written at struct begin by the standard scheme, and its name is also the prefix toString
     * prints.
     */
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LKeyboardText");

    /**
     * Each descriptor pairs a field name with its Thrift wire type (11 string, 8 i32) and its id.
     * The ids must match the cases in findByThriftId and in the standard scheme's read switch.
     */
    private static final org.apache.thrift.protocol.TField KEYBOARD_TEXT_FIELD_DESC = new org.apache.thrift.protocol.TField("keyboardText", (byte)11, (short)1);
    private static final org.apache.thrift.protocol.TField SEQUENCE_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("sequenceId", (byte)8, (short)2);

    /**
     * Maps a protocol's scheme class to the factory that builds the matching reader and writer. It
     * is filled once in the static block and only read after that, by read and write.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEMES = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();

    /**
     * Bit position in __isset_bitfield that records whether sequenceId was assigned, since an int
     * has no null to mark absence.
     */
    private static final int __SEQUENCEID_ISSET_ID = 0;
    private byte __isset_bitfield = 0;
    public static final Map<Field2, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        SCHEMES.put(com.amazon.storm.lightning.services.v2.StandardScheme.class, new StandardSchemeFactory());
        SCHEMES.put(com.amazon.storm.lightning.services.v2.TupleScheme.class, new TupleSchemeFactory());
        // Both fields are registered with requirement code 1, which Thrift uses for required
        // fields, and with the same wire types as the field descriptors.
        Map<Field2, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<Field2, org.apache.thrift.meta_data.FieldMetaData>(Field2.class);
        tmpMap.put(Field2.KEYBOARD_TEXT, new org.apache.thrift.meta_data.FieldMetaData("keyboardText", (byte)1, 
            new org.apache.thrift.meta_data.FieldValueMetaData((byte)11)));
        tmpMap.put(Field2.SEQUENCE_ID, new org.apache.thrift.meta_data.FieldMetaData("sequenceId", (byte)1, 
            new org.apache.thrift.meta_data.FieldValueMetaData((byte)8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registering the map with FieldMetaData lets generic Thrift code look up this struct's
        // field metadata by class.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(KeyboardText.class, metaDataMap);
    }

    /**
     * Null means unset, and validate rejects null before any standard write.
     */
    public String keyboardText; // required
    /**
     * Holds 0 both by default and after clear, because presence is tracked only in
     * __isset_bitfield.
     */
    public int sequenceId; // required

    /** The set of Fields this struct contains, along with convenience methods for finding and manipulating them. */
    public static enum Field2 implements org.apache.thrift.TFieldIdEnum {
        KEYBOARD_TEXT((short)1, "keyboardText"),
        SEQUENCE_ID((short)2, "sequenceId");

        /**
         * Filled from every constant when the enum loads and used by findByName, so an unknown
         * name yields null.
         */
        private static final Map<java.lang.String, Field2> BY_NAME = new HashMap<java.lang.String, Field2>();

        static {
            for (Field2 field : EnumSet.allOf(Field2.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the Field2 associated with the given thriftId.
         * @return the matching constant if found.  Otherwise, returns null
         */
        public static Field2 findByThriftId(int fieldId) {
            // Maps wire ids 1 and 2 to their constants, and any other id returns null so callers
            // can skip that field.
            switch(fieldId) {
                case 1: // KEYBOARD_TEXT
                    return KEYBOARD_TEXT;
                case 2: // SEQUENCE_ID
                    return SEQUENCE_ID;
                default:
                    return null;
            }
        }

        /**
         * Find the Field2 associated with the given thriftId.
         * @throw IllegalArgumentException if it wasn't found
         */
        public static Field2 findByThriftIdOrThrow(int fieldId) {
            // An unknown id such as 7 fails here with "Field 7 doesn't exist!" instead of coming
            // back as null.
            Field2 fld = findByThriftId(fieldId);
            if (fld == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fld;
        }

        /**
         * Find the Field2 with the given name.
         * @return the enum constant or {@code null} if no constant with that name exists
         */
        public static Field2 findByName(java.lang.String name) { return BY_NAME.get(name); }

        private final short thriftId;
        private final java.lang.String fieldName;

        Field2(short thriftId, java.lang.String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() { return thriftId; }
        @Override
        public java.lang.String getFieldName() { return fieldName; }
    }

    public KeyboardText() {
    }

    public KeyboardText(
      java.lang.String keyboardText,
      int sequenceId)
    {
        this();
        this.keyboardText = keyboardText;
        this.sequenceId = sequenceId;
        // Assigning sequenceId directly does not mark it present, so the bit is set explicitly
        // here; without it the standard read's required check would not apply after a round trip.
        setSequenceIdIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public KeyboardText(KeyboardText other) {
        // Presence bits are copied first, so the copy reports sequenceId as set exactly when the
        // source did. The text is shared by reference, which works because String is immutable.
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetKeyboardText()) {
            this.keyboardText = other.keyboardText;
        }
        this.sequenceId = other.sequenceId;
    }

    /**
     * Java serialization writes the struct through the compact protocol instead of default field
     * serialization. Because write calls validate, a null keyboardText surfaces as an IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Presence bits are reset before reading, so only fields found in the stream count as
            // set. read then throws if sequenceId was absent.
            __isset_bitfield = 0;
            read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    @Override
    public KeyboardText deepCopy() {
        return new KeyboardText(this);
    }

    @Override
    public void clear() {
        // Returns both fields to unset: the text becomes null, and sequenceId has its bit cleared
        // and its value zeroed.
        this.keyboardText = null;
        setSequenceIdIsSet(false);
        this.sequenceId = 0;
    }

    public java.lang.String getKeyboardText() {
        return this.keyboardText;
    }

    public KeyboardText setKeyboardText(java.lang.String keyboardText) {
        this.keyboardText = keyboardText;
        return this;
    }

    public void unsetKeyboardText() {
        this.keyboardText = null;
    }

    /** Returns true if field keyboardText is set (has been assigned a value) and false otherwise */
    public boolean isSetKeyboardText() {
        return this.keyboardText != null;
    }

    /**
     * Passing true has no effect because presence of the string is its non-null value, so only
     * false changes anything, by clearing the text.
     */
    public void setKeyboardTextIsSet(boolean value) {
        if (!value) {
            this.keyboardText = null;
        }
    }

    public int getSequenceId() {
        return this.sequenceId;
    }

    public KeyboardText setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
        setSequenceIdIsSet(true);
        return this;
    }

    public void unsetSequenceId() {
        // Only the presence bit is cleared. The old int stays in sequenceId, is still returned by
        // getSequenceId, and is still written by the standard write.
        __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __SEQUENCEID_ISSET_ID);
    }

    /** Returns true if field sequenceId is set (has been assigned a value) and false otherwise */
    public boolean isSetSequenceId() {
        return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __SEQUENCEID_ISSET_ID);
    }

    public void setSequenceIdIsSet(boolean value) {
        // setBit with false clears the bit, so this one call serves both setting and unsetting.
        __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __SEQUENCEID_ISSET_ID, value);
    }

    @Override
    public void setFieldValue(Field2 field, Object value) {
        switch (field) {
        case KEYBOARD_TEXT:
            // A null value unsets the field. A non-null SEQUENCE_ID value must be an Integer;
            // anything else makes the cast throw ClassCastException, and the Integer is unboxed.
            if (value == null) {
                unsetKeyboardText();
            } else {
                setKeyboardText((java.lang.String)value);
            }
            break;

        case SEQUENCE_ID:
            if (value == null) {
                unsetSequenceId();
            } else {
                setSequenceId((java.lang.Integer)value);
            }
            break;

        }
    }

    @Override
    public Object getFieldValue(Field2 field) {
        switch (field) {
        case KEYBOARD_TEXT:
            return getKeyboardText();

        case SEQUENCE_ID:
            // The int is boxed to an Integer and is returned even when its presence bit is clear.
            return getSequenceId();

        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(Field2 field) {
        // A null field is rejected explicitly, because switching on a null enum would throw
        // NullPointerException instead.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case KEYBOARD_TEXT:
            return isSetKeyboardText();
        case SEQUENCE_ID:
            return isSetSequenceId();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof KeyboardText)
            return this.isEqualTo((KeyboardText)that);
        return false;
    }

    public boolean isEqualTo(KeyboardText that) {
        if (that == null)
            return false;

        // The text must be present on both sides or on neither. When it is present on both, the
        // contents are compared with String.equals.
        boolean this_present_keyboardText = true && this.isSetKeyboardText();
        boolean that_present_keyboardText = true && that.isSetKeyboardText();
        if (this_present_keyboardText || that_present_keyboardText) {
            if (!(this_present_keyboardText && that_present_keyboardText))
                return false;
            if (!this.keyboardText.equals(that.keyboardText))
                return false;
        }

        // sequenceId is always treated as present, so only the two values are compared and the
        // presence bit plays no part in equality.
        boolean this_present_sequenceId = true;
        boolean that_present_sequenceId = true;
        if (this_present_sequenceId || that_present_sequenceId) {
            if (!(this_present_sequenceId && that_present_sequenceId))
                return false;
            if (this.sequenceId != that.sequenceId)
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(KeyboardText other) {
        // Orders by class name when the classes differ, and otherwise field by field. An unset
        // field sorts before a set one because Boolean false precedes true, and set values then
        // compare by value. For example, unset text versus text "a" gives a negative result.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = java.lang.Boolean.valueOf(isSetKeyboardText()).compareTo(other.isSetKeyboardText());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetKeyboardText()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.keyboardText, other.keyboardText);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = java.lang.Boolean.valueOf(isSetSequenceId()).compareTo(other.isSetSequenceId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Here the presence bit does count: an instance whose sequenceId bit is clear sorts before
        // one whose bit is set, even when the two values are equal.
        if (isSetSequenceId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sequenceId, other.sequenceId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public Field2 fieldForId(int fieldId) {
        return Field2.findByThriftId(fieldId);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        // A protocol whose scheme class is not a key in SCHEMES makes get return null, and the
        // call then throws NullPointerException.
        SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public java.lang.String toString() {
        // Prints both fields every time, writing null for missing text and printing sequenceId
        // even when it is unset. Text "hi" with id 3 gives LKeyboardText(keyboardText:hi,
        // sequenceId:3).
        java.lang.StringBuilder sb = new java.lang.StringBuilder("LKeyboardText(");
        boolean first = true;

        sb.append("keyboardText:");
        if (this.keyboardText == null) {
            sb.append("null");
        } else {
            sb.append(this.keyboardText);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("sequenceId:");
        sb.append(this.sequenceId);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Runs at the start of every standard write and at the end of every standard read, so a struct
     * with null text can be neither sent nor accepted on that path.
     */
    public void validate() throws org.apache.thrift.TException {
        // check for required fields
        if (keyboardText == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'keyboardText' was not present! Struct: " + toString());
        }
        // sequenceId is a primitive and is checked when reading
    }

    private static class StandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public StandardScheme getScheme() {
            return new StandardScheme();
        }
    }

    private static class StandardScheme extends com.amazon.storm.lightning.services.v2.StandardScheme<KeyboardText> {

        @Override
        public void read(org.apache.thrift.protocol.TProtocol iprot, KeyboardText struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TField schemeField;
            // Loops over tagged fields until the stop marker, so fields may arrive in any order.
            // Unknown ids and fields with an unexpected wire type are skipped rather than failing.
            iprot.readStructBegin();
            while (true)
            {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) { // STOP
                    break;
                }
                switch (schemeField.id) {
                    case 1: // KEYBOARD_TEXT
                        if (schemeField.type == 11) { // STRING
                            struct.keyboardText = iprot.readString();
                            struct.setKeyboardTextIsSet(true);
                        } else { 
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // SEQUENCE_ID
                        if (schemeField.type == 8) { // I32
                            struct.sequenceId = iprot.readI32();
                            // This bit is what the required-field check after the loop looks for,
                            // so a stream without field 2 is rejected.
                            struct.setSequenceIdIsSet(true);
                        } else { 
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // check for required fields of primitive type, which can't be checked in the validate method
            if (!struct.isSetSequenceId()) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'sequenceId' was not found in serialized data! Struct: " + toString());
            }
            // validate then rejects a stream that carried no keyboardText.
            struct.validate();
        }

        @Override
        public void write(org.apache.thrift.protocol.TProtocol oprot, KeyboardText struct) throws org.apache.thrift.TException {
            // Validation runs before anything is written, so null text aborts before this struct's
            // fields are written.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.keyboardText != null) {
                oprot.writeFieldBegin(KEYBOARD_TEXT_FIELD_DESC);
                oprot.writeString(struct.keyboardText);
                oprot.writeFieldEnd();
            }
            // sequenceId is written even when its presence bit is clear, and the reader then marks
            // it as set.
            oprot.writeFieldBegin(SEQUENCE_ID_FIELD_DESC);
            oprot.writeI32(struct.sequenceId);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class TupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public TupleScheme getScheme() {
            return new TupleScheme();
        }
    }

    /**
     * Writes the text and then the id with no field headers or stop marker. Reader and writer must
     * therefore agree on this exact order, and both fields are always expected on the wire.
     */
    private static class TupleScheme extends com.amazon.storm.lightning.services.v2.TupleScheme<KeyboardText> {

        @Override
        public void write(org.apache.thrift.protocol.TProtocol prot, KeyboardText struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TCompactProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            oprot.writeString(struct.keyboardText);
            oprot.writeI32(struct.sequenceId);
        }

        @Override
        public void read(org.apache.thrift.protocol.TProtocol prot, KeyboardText struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TCompactProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            // Reads in the same order as write and marks both fields set without any checks.
            // validate is not called on this path.
            struct.keyboardText = iprot.readString();
            struct.setKeyboardTextIsSet(true);
            struct.sequenceId = iprot.readI32();
            struct.setSequenceIdIsSet(true);
        }
    }

}
