/*
 * Holds a keyboard text string and an integer sequence number as a Thrift struct that can be read
 * and written with either the standard field-tagged encoding or the tuple encoding. read and write
 * look up a factory in the static schemes map by the protocol's scheme class, and the nested
 * scheme classes do the field-by-field work. keyboardText counts as present when it is non-null,
 * while the primitive sequenceId is present only when bit 0 of __isset_bitfield is set, so its
 * setters must keep that bit in step. Java serialization goes through the same Thrift write and
 * read over TCompactProtocol.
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

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class LKeyboardText implements TBase<LKeyboardText, LKeyboardText._Fields>, Serializable, Cloneable {
    private static final TStruct STRUCT_DESC = new TStruct("LKeyboardText");
    /**
     * Thrift type 11 is string and 8 is i32; with field ids 1 and 2, these descriptors are the
     * headers the standard scheme writes before each value.
     */
    private static final TField KEYBOARD_TEXT_FIELD_DESC = new TField("keyboardText",
                                                                      (byte) 11, (short) 1);
    private static final TField SEQUENCE_ID_FIELD_DESC = new TField("sequenceId",
                                                                    (byte) 8, (short) 2);

    /**
     * Keyed by the IScheme class that a protocol returns from getScheme(); if a protocol reports
     * any class other than the two registered in the static block, the lookup yields null and
     * read/write fail with a NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes =
            new HashMap<Class<? extends IScheme>, SchemeFactory>();

    public String keyboardText;
    public int sequenceId;

    /**
     * Maps each field among its Thrift id, its name and the enum constant that setFieldValue,
     * getFieldValue and isSet switch on.
     */
    public enum _Fields implements TFieldIdEnum {
        KEYBOARD_TEXT((short) 1, "keyboardText"),
        SEQUENCE_ID((short) 2, "sequenceId");

        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            // Built once at class load from every constant, so findByName is a single map lookup
            // that returns null for an unknown name.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Unknown ids such as 3 give null, which fieldForId passes straight to its caller;
         * findByThriftIdOrThrow turns that null into an exception.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch(fieldId) {
                case 1: // KEYBOARD_TEXT
                    return KEYBOARD_TEXT;
                case 2: // SEQUENCE_ID
                    return SEQUENCE_ID;
                default:
                    return null;
            }
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }
    }

    /**
     * An int can never be null, so sequenceId needs a separate presence flag; this is its bit
     * index, and it is the only bit of __isset_bitfield in use.
     */
    private static final int __SEQUENCEID_ISSET_ID = 0;
    private byte __isset_bitfield = 0;
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        schemes.put(StandardScheme.class, new LKeyboardTextStandardSchemeFactory());
        schemes.put(TupleScheme.class, new LKeyboardTextTupleSchemeFactory());
        // Requirement type 1 is Thrift's REQUIRED for both fields; registering the map with
        // FieldMetaData lets generic code look up these fields by class.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.KEYBOARD_TEXT, new FieldMetaData("keyboardText",
                                                            (byte) 1,
                                                            new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.SEQUENCE_ID, new FieldMetaData("sequenceId",
                                                          (byte) 1,
                                                          new FieldValueMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(LKeyboardText.class, metaDataMap);
    }

    public LKeyboardText() {
    }

    /**
     * Marks sequenceId present even when it is 0; keyboardText counts as present only if the
     * argument is non-null.
     */
    public LKeyboardText(
            String keyboardText,
            int sequenceId)
    {
        this();
        this.keyboardText = keyboardText;
        this.sequenceId = sequenceId;
        setSequenceIdIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public LKeyboardText(LKeyboardText other) {
        // The presence bits are copied first so the copy reports sequenceId set exactly when the
        // source does; sharing the String reference is enough because strings are immutable.
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetKeyboardText()) {
            this.keyboardText = other.keyboardText;
        }
        this.sequenceId = other.sequenceId;
    }

    public LKeyboardText deepCopy() {
        return new LKeyboardText(this);
    }

    @Override
    public void clear() {
        // Returns the object to the state of the no-argument constructor: no text, sequenceId 0
        // and its flag cleared.
        this.keyboardText = null;
        setSequenceIdIsSet(false);
        this.sequenceId = 0;
    }

    public String getKeyboardText() {
        return this.keyboardText;
    }
    
    public LKeyboardText setKeyboardText(String keyboardText) {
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
     * Passing true does nothing, because keyboardText is present only when it holds a non-null
     * value.
     */
    public void setKeyboardTextIsSet(boolean value) {
        if (!value) {
            this.keyboardText = null;
        }
    }

    public int getSequenceId() {
        return this.sequenceId;
    }
    
    public LKeyboardText setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
        setSequenceIdIsSet(true);
        return this;
    }

    /**
     * Only the flag is cleared; getSequenceId still returns the old value afterwards.
     */
    public void unsetSequenceId() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SEQUENCEID_ISSET_ID);
    }

    /** Returns true if field sequenceId is set (has been assigned a value) and false otherwise */
    public boolean isSetSequenceId() {
        return EncodingUtils.testBit(__isset_bitfield, __SEQUENCEID_ISSET_ID);
    }

    public void setSequenceIdIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SEQUENCEID_ISSET_ID, value);
    }

    /**
     * A null value unsets the field; any other value must be a String or an Integer for the
     * matching field, or the cast throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
        case KEYBOARD_TEXT:
            if (value == null) {
                unsetKeyboardText();
            } else {
                setKeyboardText((String)value);
            }
            break;

        case SEQUENCE_ID:
            if (value == null) {
                unsetSequenceId();
            } else {
                setSequenceId((Integer)value);
            }
            break;

        }
    }

    /**
     * sequenceId is boxed and returned even when its flag is clear, so callers check isSet to tell
     * 0 from unset.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
        case KEYBOARD_TEXT:
            return getKeyboardText();

        case SEQUENCE_ID:
            return Integer.valueOf(getSequenceId());

        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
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
        if (that instanceof LKeyboardText)
            return this.equals((LKeyboardText)that);
        return false;
    }

    /**
     * keyboardText must be absent on both sides or present and equal; sequenceId is compared by
     * value alone, so objects differing only in its presence flag, e.g. both 0 with one flagged,
     * are equal.
     */
    public boolean equals(LKeyboardText that) {
        if (that == null)
            return false;

        boolean this_present_keyboardText = true && this.isSetKeyboardText();
        boolean that_present_keyboardText = true && that.isSetKeyboardText();
        if (this_present_keyboardText || that_present_keyboardText) {
            if (!(this_present_keyboardText && that_present_keyboardText))
                return false;
            if (!this.keyboardText.equals(that.keyboardText))
                return false;
        }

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
        // Returns the same value for every instance, so any two objects that equals accepts share
        // a hash code.
        return 0;
    }

    /**
     * Orders field by field, keyboardText then sequenceId; for each, an unset value sorts before a
     * set one because false compares below true, and only set values are then compared. Unlike
     * equals, the sequenceId flag matters here.
     */
    public int compareTo(LKeyboardText other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        LKeyboardText typedOther = other;

        lastComparison = Boolean.valueOf(isSetKeyboardText()).compareTo(typedOther.isSetKeyboardText());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetKeyboardText()) {
            lastComparison = TBaseHelper.compareTo(this.keyboardText, typedOther.keyboardText);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetSequenceId()).compareTo(typedOther.isSetSequenceId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSequenceId()) {
            lastComparison = TBaseHelper.compareTo(this.sequenceId, typedOther.sequenceId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        // Picks the standard or tuple scheme from the protocol's scheme class and lets it fill
        // this object in place.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LKeyboardText(");
        boolean first = true;

        // Both fields are always printed, with a null keyboardText shown as "null" and sequenceId
        // shown whether or not its flag is set.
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
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only keyboardText; the standard scheme's read checks sequenceId's presence itself
     * before calling this.
     */
    public void validate() throws TException {
        if (keyboardText == null) {
            throw new TProtocolException("Required field 'keyboardText' was not present! Struct: " + toString());
        }
    }

    /**
     * The Java serialization body is the compact Thrift encoding; because write validates first,
     * an object with null keyboardText cannot be serialized, and TException is wrapped in
     * IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // The bitfield is reset so that sequenceId's presence comes only from what the stream
            // contains.
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private static class LKeyboardTextStandardSchemeFactory implements SchemeFactory {
        public LKeyboardTextStandardScheme getScheme() {
            return new LKeyboardTextStandardScheme();
        }
    }

    private static class LKeyboardTextStandardScheme extends StandardScheme<LKeyboardText> {

        /**
         * Reads field headers until the stop marker; a known id with an unexpected wire type, or
         * an unknown id, is skipped instead of failing the read.
         */
        public void read(TProtocol iprot, LKeyboardText struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true)
            {
                schemeField = iprot.readFieldBegin();
                // type 0 marks the end of the struct
                if (schemeField.type == 0) { 
                    break;
                }
                switch (schemeField.id) {
                    case 1: // KEYBOARD_TEXT
                        if (schemeField.type == 11) {
                            struct.keyboardText = iprot.readString();
                            struct.setKeyboardTextIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // SEQUENCE_ID
                        if (schemeField.type == 8) {
                            struct.sequenceId = iprot.readI32();
                            struct.setSequenceIdIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // Both required fields are enforced only after the whole struct is read: sequenceId
            // here, keyboardText inside validate.
            if (!struct.isSetSequenceId()) {
                throw new TProtocolException("Required field 'sequenceId' was not found in serialized data! Struct: " + toString());
            }
            struct.validate();
        }

        public void write(TProtocol oprot, LKeyboardText struct) throws TException {
            // Validation runs before anything is written, so a null keyboardText aborts without
            // writing a partial struct; sequenceId is always written, set or not.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.keyboardText != null) {
                oprot.writeFieldBegin(KEYBOARD_TEXT_FIELD_DESC);
                oprot.writeString(struct.keyboardText);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldBegin(SEQUENCE_ID_FIELD_DESC);
            oprot.writeI32(struct.sequenceId);
            oprot.writeFieldEnd();
            // The stop marker is what ends the reader's loop, whose check for type 0 breaks out.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class LKeyboardTextTupleSchemeFactory implements SchemeFactory {
        public LKeyboardTextTupleScheme getScheme() {
            return new LKeyboardTextTupleScheme();
        }
    }

    /**
     * Writes no headers or ids, just the string then the i32 in fixed order, so reader and writer
     * must agree on that order; read marks both fields present without further checks.
     */
    private static class LKeyboardTextTupleScheme extends TupleScheme<LKeyboardText> {

        @Override
        public void write(TProtocol prot, LKeyboardText struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeString(struct.keyboardText);
            oprot.writeI32(struct.sequenceId);
        }

        @Override
        public void read(TProtocol prot, LKeyboardText struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.keyboardText = iprot.readString();
            struct.setKeyboardTextIsSet(true);
            struct.sequenceId = iprot.readI32();
            struct.setSequenceIdIsSet(true);
        }
    }

}
