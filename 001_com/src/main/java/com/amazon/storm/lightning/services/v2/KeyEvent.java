/*
 * Holds one key input event (input type, key code, key action and a character flag) as a Thrift
 * struct that can be read and written either with Thrift's field-tagged standard encoding or with
 * its positional tuple encoding. read and write look up the factory for the protocol's scheme
 * class in SCHEMES, and the matching nested scheme walks the fields of the instance. Object fields
 * count as set when non-null, while the two primitive fields keep their set state in
 * issetBitfield, which equality, ordering, toString and both schemes consult. Java serialization
 * reuses the same path by wrapping the object streams in a compact Thrift protocol.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;

public class KeyEvent implements org.apache.thrift.TBase<KeyEvent, KeyEvent.KeyEventField>,
        Serializable,
        Cloneable {

    private static final TStruct STRUCT_DESC = new TStruct(
            "LKeyEvent");
    /**
     * Each descriptor gives a field's wire id and Thrift type code: 8 is I32, used for both enum
     * fields and keyCode, and 2 is BOOL. The ids run 1, 2, 3, 5, so no field of this struct uses
     * id 4.
     */
    private static final TField INPUT_TYPE_FIELD_DESC = new TField(
            "inputType", (byte) 8, (short) 1);
    private static final TField KEY_CODE_FIELD_DESC = new TField(
            "keyCode", (byte) 8, (short) 2);
    private static final TField KEY_ACTION_FIELD_DESC = new TField(
            "keyAction", (byte) 8, (short) 3);
    private static final TField IS_KEY_CODE_CHAR_FIELD_DESC = new TField(
            "isKeyCodeChar", (byte) 2, (short) 5);

    /**
     * Keyed by scheme class so read and write can pick the encoder from protocol.getScheme(); only
     * the standard and tuple classes are registered, so a protocol reporting any other scheme
     * class finds no factory here.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEMES = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();

    static {
        SCHEMES.put(org.apache.thrift.scheme.StandardScheme.class, new KeyEventStandardSchemeFactory());
        SCHEMES.put(org.apache.thrift.scheme.TupleScheme.class, new KeyEventTupleSchemeFactory());
    }

    /**
     * Bit positions inside issetBitfield; they must stay distinct and below 8 because the flags
     * live in a single byte.
     */
    private static final int KEY_CODE_ISSET_ID = 0;
    private static final int IS_KEY_CODE_CHAR_ISSET_ID = 1;
    /**
     * Set flags for the two primitive fields, which cannot use null to mean absent; inputType and
     * keyAction use null for that instead and have no bit here.
     */
    private byte issetBitfield = 0;
    /**
     * Names the two fields the metadata marks optional, the same two that the tuple scheme carries
     * behind its two-bit set.
     */
    private KeyEventField[] optionals = new KeyEventField[] { KeyEventField.KEY_ACTION,
            KeyEventField.IS_KEY_CODE_CHAR };
    public EventType inputType;
    public int keyCode;
    public KeyAction keyAction;
    public boolean isKeyCodeChar;
    public static final Map<KeyEventField, org.apache.thrift.meta_data.FieldMetaData> META_DATA_MAP;

    static {
        // Built once per class load: requirement code 1 marks inputType and keyCode required and 2
        // marks keyAction and isKeyCodeChar optional, with 16 tagging the enum-valued fields. The
        // map is made unmodifiable and registered with Thrift under KeyEvent.class so metadata
        // lookups by class find it.
        Map<KeyEventField, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<KeyEventField, org.apache.thrift.meta_data.FieldMetaData>(
                KeyEventField.class);
        tmpMap.put(KeyEventField.INPUT_TYPE,
                new org.apache.thrift.meta_data.FieldMetaData("inputType", (byte) 1, new org.apache.thrift.meta_data.EnumMetaData(
                        (byte) 16, EventType.class)));
        tmpMap.put(KeyEventField.KEY_CODE, new org.apache.thrift.meta_data.FieldMetaData("keyCode",
                (byte) 1, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 8)));
        tmpMap.put(KeyEventField.KEY_ACTION, new org.apache.thrift.meta_data.FieldMetaData("keyAction",
                (byte) 2, new org.apache.thrift.meta_data.EnumMetaData((byte) 16, KeyAction.class)));
        tmpMap.put(KeyEventField.IS_KEY_CODE_CHAR, new org.apache.thrift.meta_data.FieldMetaData("isKeyCodeChar", (byte) 2,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
        META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(KeyEvent.class, META_DATA_MAP);
    }

    /**
     * Starts with inputType and keyAction at their defaults, so both count as set, while the
     * keyCode and isKeyCodeChar bits stay clear and neither is reported set until its setter runs.
     */
    public KeyEvent() {
        this.inputType = EventType.EV_BTN;

        this.keyAction = KeyAction.ACTION_DOWN_UP;
    }


    /**
     * Runs the no-arg constructor first so keyAction keeps its default, then marks keyCode set;
     * e.g. new KeyEvent(type, 65) has inputType, keyCode and keyAction set and isKeyCodeChar
     * unset.
     */
    public KeyEvent(
            EventType inputType,
            int keyCode) {
        this();
        this.inputType = inputType;
        this.keyCode = keyCode;
        setKeyCodeIsSet(true);
    }

    /**
     * Copies the bit field whole so the copy reports the same set state for both primitives. This
     * constructor does not run the no-arg one, so a null inputType or keyAction stays null in the
     * copy instead of taking a default.
     */
    public KeyEvent(KeyEvent other) {
        this.issetBitfield = other.issetBitfield;
        if (other.isSetInputType()) {
            this.inputType = other.inputType;
        }
        this.keyCode = other.keyCode;
        if (other.isSetKeyAction()) {
            this.keyAction = other.keyAction;
        }
        this.isKeyCodeChar = other.isKeyCodeChar;
    }

    /**
     * Routes Java serialization through the Thrift compact protocol, which dispatches to the
     * standard scheme, so the stream holds the field-tagged encoding; a TException from write,
     * including a failed validate, is rethrown as IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new org.apache.thrift.protocol.TCompactProtocol(
                    new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Java deserialization runs no constructor or field initializer of this class, so the bit
     * field is cleared explicitly before read; read then sets bits only for fields present in the
     * stream and throws, wrapped as IOException, if keyCode or inputType is missing.
     */
    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        try {
            issetBitfield = 0;
            read(new org.apache.thrift.protocol.TCompactProtocol(
                    new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    @Override
    public KeyEvent deepCopy() {
        // The copy carries the same set bits, so equalsStruct and compareTo treat it as equal to
        // this instance.
        return new KeyEvent(this);
    }

    /**
     * Restores the no-arg constructor's state: the two enum fields go back to their defaults and
     * stay set, and both primitive bits are cleared along with their values.
     */
    @Override
    public void clear() {
        this.inputType = EventType.EV_BTN;

        setKeyCodeIsSet(false);
        this.keyCode = 0;
        this.keyAction = KeyAction.ACTION_DOWN_UP;

        setIsKeyCodeCharIsSet(false);
        this.isKeyCodeChar = false;
    }

    public EventType getInputType() {
        return this.inputType;
    }

    public KeyEvent setInputType(EventType inputType) {
        this.inputType = inputType;
        return this;
    }

    public void unsetInputType() {
        this.inputType = null;
    }

    public boolean isSetInputType() {
        return this.inputType != null;
    }

    /**
     * Only false has an effect; passing true leaves inputType untouched because for an object
     * field being set just means non-null. The readers call it with true right after assigning, so
     * there it changes nothing.
     */
    public void setInputTypeIsSet(boolean value) {
        if (!value) {
            this.inputType = null;
        }
    }

    public int getKeyCode() {
        return this.keyCode;
    }

    /**
     * Sets the bit along with the value, so a key code of 0 stored through here counts as present,
     * unlike the 0 left in place by the no-arg constructor.
     */
    public KeyEvent setKeyCode(int keyCode) {
        this.keyCode = keyCode;
        setKeyCodeIsSet(true);
        return this;
    }

    public void unsetKeyCode() {
        // Clears only the flag and leaves the stored number, so getKeyCode still returns it
        // afterwards.
        this.issetBitfield = org.apache.thrift.EncodingUtils.clearBit(this.issetBitfield,
                KEY_CODE_ISSET_ID);
    }

    public boolean isSetKeyCode() {
        return org.apache.thrift.EncodingUtils.testBit(this.issetBitfield,
                KEY_CODE_ISSET_ID);
    }

    public void setKeyCodeIsSet(boolean value) {
        this.issetBitfield = org.apache.thrift.EncodingUtils.setBit(this.issetBitfield,
                KEY_CODE_ISSET_ID, value);
    }

    public KeyAction getKeyAction() {
        return this.keyAction;
    }

    public KeyEvent setKeyAction(KeyAction keyAction) {
        this.keyAction = keyAction;
        return this;
    }

    public void unsetKeyAction() {
        this.keyAction = null;
    }

    public boolean isSetKeyAction() {
        return this.keyAction != null;
    }

    public void setKeyActionIsSet(boolean value) {
        // Same rule as setInputTypeIsSet: true is a no-op, false nulls the field.
        if (!value) {
            this.keyAction = null;
        }
    }

    public boolean isKeyCodeChar() {
        return this.isKeyCodeChar;
    }

    public KeyEvent setIsKeyCodeChar(boolean isKeyCodeChar) {
        this.isKeyCodeChar = isKeyCodeChar;
        setIsKeyCodeCharIsSet(true);
        return this;
    }

    /**
     * Afterwards both writers omit the flag and toString leaves it out, though isKeyCodeChar()
     * still returns the stored value.
     */
    public void unsetIsKeyCodeChar() {
        this.issetBitfield = org.apache.thrift.EncodingUtils.clearBit(this.issetBitfield,
                IS_KEY_CODE_CHAR_ISSET_ID);
    }

    public boolean isSetIsKeyCodeChar() {
        return org.apache.thrift.EncodingUtils.testBit(this.issetBitfield,
                IS_KEY_CODE_CHAR_ISSET_ID);
    }

    public void setIsKeyCodeCharIsSet(boolean value) {
        this.issetBitfield = org.apache.thrift.EncodingUtils.setBit(this.issetBitfield,
                IS_KEY_CODE_CHAR_ISSET_ID, value);
    }

    /**
     * Generic setter by field constant: null unsets the field, and any other value is cast to the
     * field's type, so for example a Long passed for KEY_CODE throws ClassCastException. Non-null
     * values go through the typed setters, which also set the primitive flags.
     */
    @Override
    public void setFieldValue(KeyEventField field, Object value) {
        switch (field) {
            case INPUT_TYPE:
                if (value == null) {
                    unsetInputType();
                } else {
                    setInputType((EventType) value);
                }
                break;

            case KEY_CODE:
                if (value == null) {
                    unsetKeyCode();
                } else {
                    setKeyCode((Integer) value);
                }
                break;

            case KEY_ACTION:
                if (value == null) {
                    unsetKeyAction();
                } else {
                    setKeyAction((KeyAction) value);
                }
                break;

            case IS_KEY_CODE_CHAR:
                if (value == null) {
                    unsetIsKeyCodeChar();
                } else {
                    setIsKeyCodeChar((Boolean) value);
                }
                break;

        }
    }

    /**
     * Boxes the primitive fields and returns them whether or not their flags are set, so an unset
     * keyCode comes back as 0; isSet tells the two cases apart.
     */
    @Override
    public Object getFieldValue(KeyEventField field) {
        switch (field) {
            case INPUT_TYPE:
                return getInputType();

            case KEY_CODE:
                return Integer.valueOf(getKeyCode());

            case KEY_ACTION:
                return getKeyAction();

            case IS_KEY_CODE_CHAR:
                return Boolean.valueOf(isKeyCodeChar());

        }
        throw new IllegalStateException();
    }

    @Override
    public boolean isSet(KeyEventField field) {
        // Rejected up front because switching on a null enum would otherwise throw
        // NullPointerException.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case INPUT_TYPE:
                return isSetInputType();
            case KEY_CODE:
                return isSetKeyCode();
            case KEY_ACTION:
                return isSetKeyAction();
            case IS_KEY_CODE_CHAR:
                return isSetIsKeyCodeChar();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        // Null and any non-KeyEvent object compare unequal; KeyEvent values are handed to
        // equalsStruct.
        if (that == null)
            return false;
        if (that instanceof KeyEvent)
            return this.equalsStruct((KeyEvent) that);
        return false;
    }

    /**
     * For inputType, keyAction and isKeyCodeChar, a field set on one side only makes the events
     * unequal, and values are compared only when both sides are set. Example: two events with
     * keyCode 65 where only one has the isKeyCodeChar flag set are unequal even if both hold
     * false.
     */
    public boolean equalsStruct(KeyEvent that) {
        if (that == null)
            return false;

        boolean this_present_inputType = true
                && this.isSetInputType();
        boolean that_present_inputType = true && that.isSetInputType();
        if (this_present_inputType || that_present_inputType) {
            if (!(this_present_inputType && that_present_inputType))
                return false;
            if (!this.inputType.equals(that.inputType))
                return false;
        }

        // Both presence values are fixed true, so the raw keyCode values are always compared,
        // whatever the keyCode flags say.
        boolean this_present_keyCode = true;
        boolean that_present_keyCode = true;
        if (this_present_keyCode || that_present_keyCode) {
            if (!(this_present_keyCode && that_present_keyCode))
                return false;
            if (this.keyCode != that.keyCode)
                return false;
        }

        boolean this_present_keyAction = true && this.isSetKeyAction();
        boolean that_present_keyAction = true && that.isSetKeyAction();
        if (this_present_keyAction || that_present_keyAction) {
            if (!(this_present_keyAction && that_present_keyAction))
                return false;
            if (!this.keyAction.equals(that.keyAction))
                return false;
        }

        boolean this_present_isKeyCodeChar = true && this.isSetIsKeyCodeChar();
        boolean that_present_isKeyCodeChar = true && that.isSetIsKeyCodeChar();
        if (this_present_isKeyCodeChar || that_present_isKeyCodeChar) {
            if (!(this_present_isKeyCodeChar && that_present_isKeyCodeChar))
                return false;
            if (this.isKeyCodeChar != that.isKeyCodeChar)
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Returns the same value for every instance, which keeps it consistent with equalsStruct
        // for any combination of fields.
        return 0;
    }

    @Override
    public int compareTo(KeyEvent other) {
        // Orders by class name when classes differ, then field by field in id order. For each
        // field an unset one sorts before a set one, since Boolean false is below true, and values
        // are compared only when both are set. Example: equal inputType, both keyCode set, 10
        // against 20 gives a negative result and later fields are never checked.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetInputType()).compareTo(
                other.isSetInputType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetInputType()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(inputType,
                    other.inputType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetKeyCode()).compareTo(
                other.isSetKeyCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetKeyCode()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.keyCode,
                    other.keyCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetKeyAction()).compareTo(
                other.isSetKeyAction());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetKeyAction()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.keyAction,
                    other.keyAction);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetIsKeyCodeChar()).compareTo(
                other.isSetIsKeyCodeChar());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIsKeyCodeChar()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isKeyCodeChar,
                    other.isKeyCodeChar);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public KeyEventField fieldForId(int fieldId) {
        // Returns null for any id not in the struct, such as 4.
        return KeyEventField.findByThriftId(fieldId);
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // Standard-scheme protocols get the field-tagged reader and TTupleProtocol the positional
        // one; the instance is filled in place, so fields absent from the input keep the values
        // they had.
        SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Same dispatch as read; the standard path validates before writing, the tuple path does
        // not.
        SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // inputType and keyCode are always printed, inputType as "null" when absent, while
        // keyAction and isKeyCodeChar appear only when set; e.g. an event from the two-argument
        // constructor shows inputType, keyCode and keyAction but no isKeyCodeChar. The result is
        // also embedded in the required-field error messages.
        StringBuilder sb = new StringBuilder("LKeyEvent(");
        boolean first = true;

        sb.append("inputType:");
        if (this.inputType == null) {
            sb.append("null");
        } else {
            sb.append(this.inputType);
        }
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("keyCode:");
        sb.append(this.keyCode);
        first = false;
        if (isSetKeyAction()) {
            if (!first)
                sb.append(", ");
            sb.append("keyAction:");
            if (this.keyAction == null) {
                sb.append("null");
            } else {
                sb.append(this.keyAction);
            }
            first = false;
        }
        if (isSetIsKeyCodeChar()) {
            if (!first)
                sb.append(", ");
            sb.append("isKeyCodeChar:");
            sb.append(this.isKeyCodeChar);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only inputType; keyCode's presence cannot be seen from its value, so the standard
     * reader checks its flag separately before calling this.
     */
    public void validate() throws TException {
        if (this.inputType == null) {
            throw new TProtocolException(
                    "Required field 'inputType' was not present! Struct: "
                            + toString());
        }
    }

    private static class KeyEventStandardSchemeFactory implements
            org.apache.thrift.scheme.SchemeFactory {
        @Override
        public KeyEventStandardScheme getScheme() {
            return new KeyEventStandardScheme();
        }
    }

    /**
     * Field-tagged encoding: each field goes out with its id and type, so a reader can take fields
     * in any order and skip ones it does not know.
     */
    private static class KeyEventStandardScheme extends org.apache.thrift.scheme.StandardScheme {
        /**
         * Loops over tagged fields until the stop marker, assigning each known id whose wire type
         * matches and skipping a mismatched type or unknown id, such as 4, so input carrying extra
         * or retyped fields still parses. The required-field checks run only after the whole
         * struct is consumed.
         */
        public void read(TProtocol iprot, KeyEvent struct)
                throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // field type 0 marks the end of the struct
                if (schemeField.type == 0) {
                    break;
                }

                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == 8) {
                            struct.inputType = EventType.findByValue(iprot
                                    .readI32());
                            struct.setInputTypeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot,
                                    schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 8) {
                            struct.keyCode = iprot.readI32();
                            struct.setKeyCodeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot,
                                    schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == 8) {
                            struct.keyAction = KeyAction.fromValue(iprot
                                    .readI32());
                            struct.setKeyActionIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot,
                                    schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == 2) {
                            struct.isKeyCodeChar = iprot.readBool();
                            struct.setIsKeyCodeCharIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot,
                                    schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot,
                                schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // Judged by the flag because keyCode has no null state; the id 2 case above is what
            // sets it while reading.
            if (!struct.isSetKeyCode()) {
                throw new TProtocolException(
                        "Required field 'keyCode' was not found in serialized data! Struct: "
                                + struct.toString());
            }
            struct.validate();
        }

        /**
         * Validates before emitting anything, so a missing inputType throws without partial
         * output. keyCode is written even when its flag is clear, keyAction whenever it is
         * non-null and isKeyCodeChar only when flagged; the stop field ends the loop in the
         * reader.
         */
        public void write(TProtocol oprot, KeyEvent struct)
                throws TException {
            struct.validate();

            oprot.writeStructBegin(KeyEvent.STRUCT_DESC);
            if (struct.inputType != null) {
                oprot.writeFieldBegin(KeyEvent.INPUT_TYPE_FIELD_DESC);
                oprot.writeI32(struct.inputType.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldBegin(KeyEvent.KEY_CODE_FIELD_DESC);
            oprot.writeI32(struct.keyCode);
            oprot.writeFieldEnd();
            if (struct.keyAction != null) {
                if (struct.isSetKeyAction()) {
                    oprot.writeFieldBegin(KeyEvent.KEY_ACTION_FIELD_DESC);
                    oprot.writeI32(struct.keyAction.getValue());
                    oprot.writeFieldEnd();
                }
            }
            if (struct.isSetIsKeyCodeChar()) {
                oprot.writeFieldBegin(KeyEvent.IS_KEY_CODE_CHAR_FIELD_DESC);
                oprot.writeBool(struct.isKeyCodeChar);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Bridges the generic scheme interface to the typed method; a struct of another class
         * fails the cast.
         */
        @Override
        public void write(TProtocol prot, org.apache.thrift.TBase struct)
                throws TException {
            write(prot, (KeyEvent) struct);
        }

        @Override
        public void read(TProtocol prot, org.apache.thrift.TBase struct)
                throws TException {
            read(prot, (KeyEvent) struct);
        }

    }

    private static class KeyEventTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public KeyEventTupleScheme getScheme() {
            return new KeyEventTupleScheme();
        }
    }

    /**
     * Positional encoding without field ids: the two required fields come first in fixed order,
     * then a two-bit set naming which optional fields follow, so writer and reader must agree on
     * order and bit numbers.
     */
    private static class KeyEventTupleScheme extends org.apache.thrift.scheme.TupleScheme {

        /**
         * Needs a non-null inputType, which is dereferenced directly with no validate call first.
         * Example: keyAction set and isKeyCodeChar unset gives only bit 0, so one I32 follows the
         * bit set and no boolean.
         */
        public void write(TProtocol prot, KeyEvent struct)
                throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.inputType.getValue());
            oprot.writeI32(struct.keyCode);
            BitSet optionals = new BitSet();
            if (struct.isSetKeyAction()) {
                optionals.set(0);
            }
            if (struct.isSetIsKeyCodeChar()) {
                optionals.set(1);
            }
            oprot.writeBitSet(optionals, 2);
            if (struct.isSetKeyAction()) {
                oprot.writeI32(struct.keyAction.getValue());
            }
            if (struct.isSetIsKeyCodeChar()) {
                oprot.writeBool(struct.isKeyCodeChar);
            }
        }

        /**
         * Mirrors write step for step: inputType and keyCode are always read and flagged, then
         * bits 0 and 1 decide whether keyAction and isKeyCodeChar follow. Optional fields whose
         * bits are clear keep the instance's existing values.
         */
        public void read(TProtocol prot, KeyEvent struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.inputType = EventType.findByValue(iprot.readI32());
            struct.setInputTypeIsSet(true);
            struct.keyCode = iprot.readI32();
            struct.setKeyCodeIsSet(true);
            BitSet incoming = iprot.readBitSet(2);
            if (incoming.get(0)) {
                struct.keyAction = KeyAction.fromValue(iprot.readI32());
                struct.setKeyActionIsSet(true);
            }
            if (incoming.get(1)) {
                struct.isKeyCodeChar = iprot.readBool();
                struct.setIsKeyCodeCharIsSet(true);
            }
        }

        /**
         * Bridges the generic scheme interface to the typed method; a struct of another class
         * fails the cast.
         */
        @Override
        public void write(TProtocol prot, org.apache.thrift.TBase struct)
                throws TException {
            write(prot, (KeyEvent) struct);
        }

        @Override
        public void read(TProtocol prot, org.apache.thrift.TBase struct)
                throws TException {
            read(prot, (KeyEvent) struct);
        }

    }

    /**
     * Maps each field to its wire id and name; these ids must match the field descriptors and the
     * case labels in the standard reader.
     */
    public enum KeyEventField implements
            org.apache.thrift.TFieldIdEnum {

        INPUT_TYPE((short) 1, "inputType"),

        KEY_CODE((short) 2, "keyCode"),

        KEY_ACTION((short) 3, "keyAction"),

        IS_KEY_CODE_CHAR((short) 5, "isKeyCodeChar");

        /**
         * Filled once in the static block below from every constant's field name, so findByName
         * returns null for any name not listed.
         */
        private static final Map<String, KeyEventField> BY_NAME = new HashMap<String, KeyEventField>();

        static {
            for (KeyEventField field : EnumSet.allOf(KeyEventField.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        public static KeyEventField findByThriftId(int fieldId) {
            // Fixed ids only; anything else, including 4 or a negative id, yields null.
            switch (fieldId) {
                case 1:
                    return INPUT_TYPE;
                case 2:
                    return KEY_CODE;
                case 3:
                    return KEY_ACTION;
                case 5:
                    return IS_KEY_CODE_CHAR;
                default:
                    return null;
            }
        }

        /**
         * For callers that treat an unknown id as an error instead of checking for null.
         */
        public static KeyEventField findByThriftIdOrThrow(int fieldId) {
            KeyEventField fields = findByThriftId(fieldId);
            if (fields == null)
                throw new IllegalArgumentException("Field " + fieldId
                        + " doesn't exist!");
            return fields;
        }

        public static KeyEventField findByName(String name) {
            return BY_NAME.get(name);
        }

        private final short thriftId;
        private final String fieldName;

        KeyEventField(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return this.thriftId;
        }

        @Override
        public String getFieldName() {
            return this.fieldName;
        }
    }

}
