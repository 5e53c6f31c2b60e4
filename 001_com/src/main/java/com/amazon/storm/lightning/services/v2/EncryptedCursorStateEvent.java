/*
 * Holds an initialization vector and an encrypted payload as two required binary Thrift fields,
 * and moves them to and from Thrift protocols. The protocol's scheme class selects an entry in
 * SCHEMES. The standard scheme writes tagged fields followed by a stop marker. The tuple scheme
 * writes the two buffers back to back. Both scheme readers assign the fields on the struct
 * directly, and only the standard reader and writer call validate. Java serialization goes through
 * the same write and read, using a compact protocol over the object stream.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class EncryptedCursorStateEvent implements org.apache.thrift.TBase<EncryptedCursorStateEvent, EncryptedCursorStateEvent.Fields>, Serializable, Cloneable {
    /**
     * Descriptors used by the standard writer. Type 11 is Thrift's binary type. Ids 1 and 2 must
     * match the cases in the standard read switch and the ids in Fields, or fields written here
     * would be skipped when read back.
     */
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC;
    private static final org.apache.thrift.protocol.TField INIT_VECTOR_FIELD_DESC;
    private static final org.apache.thrift.protocol.TField ENCRYPTED_STATE_EVENT_FIELD_DESC;
    /**
     * Maps the scheme class a protocol reports through getScheme to the factory for that encoding.
     * read and write look the protocol up here, so only protocols whose scheme class is one of the
     * two keys put below can be used.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEMES;
    /**
     * Null means unset. Every set, unset and isSet method for this field only assigns or tests
     * this reference.
     */
    public ByteBuffer initVector; // required
    public ByteBuffer encryptedStateEvent; // required
    /**
     * Per-field metadata. (byte) 1 marks each field as required, which matches the checks in
     * validate. The true flag marks each value as binary rather than text.
     */
    public static final Map<Fields, org.apache.thrift.meta_data.FieldMetaData> META_DATA;

    static {
        STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LEncryptedCursorStateEvent");
        INIT_VECTOR_FIELD_DESC = new org.apache.thrift.protocol.TField("initVector", (byte) 11, (short) 1);
        ENCRYPTED_STATE_EVENT_FIELD_DESC = new org.apache.thrift.protocol.TField("encryptedStateEvent", (byte) 11, (short) 2);
        // The map is assigned to SCHEMES before it is filled. Both factories are added within this
        // static block, so it is complete before any read or write can use it.
        Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
        SCHEMES = schemes;
        schemes.put(org.apache.thrift.scheme.StandardScheme.class, new StandardSchemeFactory());
        schemes.put(org.apache.thrift.scheme.TupleScheme.class, new TupleSchemeFactory());
        Map<Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<Fields, org.apache.thrift.meta_data.FieldMetaData>(Fields.class);
        // Entries are keyed by the Fields constants in an EnumMap, so iteration follows
        // declaration order: INIT_VECTOR, then ENCRYPTED_STATE_EVENT.
        tmpMap.put(Fields.INIT_VECTOR, new org.apache.thrift.meta_data.FieldMetaData("initVector", (byte) 1,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11, true)));
        tmpMap.put(Fields.ENCRYPTED_STATE_EVENT, new org.apache.thrift.meta_data.FieldMetaData("encryptedStateEvent", (byte) 1,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11, true)));
        META_DATA = Collections.unmodifiableMap(tmpMap);
        // Wraps the map as unmodifiable, then registers it for this class with Thrift's global
        // struct metadata registry, where generic code can look it up by class.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(EncryptedCursorStateEvent.class, META_DATA);
    }

    /**
     * Leaves both fields null, so the object fails validate, and cannot go through the standard
     * scheme, until both fields are set.
     */
    public EncryptedCursorStateEvent() {
    }

    /**
     * Keeps the given buffers by reference. A null argument leaves that field unset.
     */
    public EncryptedCursorStateEvent(ByteBuffer initVector, ByteBuffer encryptedStateEvent) {
        this();
        this.initVector = initVector;
        this.encryptedStateEvent = encryptedStateEvent;
    }

    /**
     * Each field that is set in other is passed through copyBinary. A field that is unset there
     * stays null here.
     */
    public EncryptedCursorStateEvent(EncryptedCursorStateEvent other) {
        if (other.isSetInitVector()) {
            this.initVector = org.apache.thrift.TBaseHelper.copyBinary(other.initVector);
        }
        if (other.isSetEncryptedStateEvent()) {
            this.encryptedStateEvent = org.apache.thrift.TBaseHelper.copyBinary(other.encryptedStateEvent);
        }
    }

    /**
     * Replaces default Java serialization: the struct is encoded with the compact protocol
     * straight onto the object stream. Any TException from encoding is rethrown as an IOException,
     * since this method cannot throw TException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Mirrors writeObject. The fields are filled by read rather than by a constructor, so the
     * stream must hold compact-protocol bytes written by writeObject.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    // deep copy
    @Override
    public EncryptedCursorStateEvent deepCopy() {
        return new EncryptedCursorStateEvent(this);
    }

    @Override
    public void clear() {
        // Returns both fields to unset. The object then fails validate until both fields are set
        // again.
        this.initVector = null;
        this.encryptedStateEvent = null;
    }

    public byte[] getInitVector() {
        // Trims the buffer with rightSize and stores the result back before calling array, so the
        // array holds only the buffer's bytes. For example, a buffer over a 10-byte array with
        // position 2 and limit 6 yields a 4-byte array. As a side effect, initVector may now refer
        // to a different buffer. Returns null when unset.
        setInitVector(org.apache.thrift.TBaseHelper.rightSize(this.initVector));
        return this.initVector == null ? null : this.initVector.array();
    }

    /**
     * Returns the stored buffer as is, without trimming, so its position and limit are exactly as
     * set.
     */
    public ByteBuffer bufferForInitVector() {
        return this.initVector;
    }

    public EncryptedCursorStateEvent setInitVector(byte[] initVector) {
        // ByteBuffer.wrap shares the given array, so later writes to that array show up in this
        // field.
        setInitVector(initVector == null ? (ByteBuffer) null : ByteBuffer.wrap(initVector));
        return this;
    }

    public EncryptedCursorStateEvent setInitVector(ByteBuffer initVector) {
        this.initVector = initVector;
        return this;
    }

    public void unsetInitVector() {
        this.initVector = null;
    }

    /**
     * Returns true if field initVector is set (has been assigned a value) and false otherwise
     */
    public boolean isSetInitVector() {
        return this.initVector != null;
    }

    /**
     * Only false has an effect. Being set is the same as the buffer being non-null, and the scheme
     * readers assign the buffer just before calling this with true.
     */
    public void setInitVectorIsSet(boolean value) {
        if (!value) {
            this.initVector = null;
        }
    }

    public byte[] getEncryptedStateEvent() {
        // Uses the same trim-and-store step as getInitVector, applied to encryptedStateEvent.
        setEncryptedStateEvent(org.apache.thrift.TBaseHelper.rightSize(this.encryptedStateEvent));
        return this.encryptedStateEvent == null ? null : this.encryptedStateEvent.array();
    }

    public ByteBuffer bufferForEncryptedStateEvent() {
        return this.encryptedStateEvent;
    }

    public EncryptedCursorStateEvent setEncryptedStateEvent(byte[] encryptedStateEvent) {
        setEncryptedStateEvent(encryptedStateEvent == null ? (ByteBuffer) null : ByteBuffer.wrap(encryptedStateEvent));
        return this;
    }

    public EncryptedCursorStateEvent setEncryptedStateEvent(ByteBuffer encryptedStateEvent) {
        this.encryptedStateEvent = encryptedStateEvent;
        return this;
    }

    public void unsetEncryptedStateEvent() {
        this.encryptedStateEvent = null;
    }

    /**
     * Returns true if field encryptedStateEvent is set (has been assigned a value) and false otherwise
     */
    public boolean isSetEncryptedStateEvent() {
        return this.encryptedStateEvent != null;
    }

    public void setEncryptedStateEventIsSet(boolean value) {
        if (!value) {
            this.encryptedStateEvent = null;
        }
    }

    /**
     * Generic setter used through the TBase interface. A non-null value must be a ByteBuffer,
     * since it is cast to one; null unsets the field.
     */
    @Override
    public void setFieldValue(Fields field, Object value) {
        switch (field) {
            case INIT_VECTOR:
                if (value == null) {
                    unsetInitVector();
                } else {
                    setInitVector((ByteBuffer)value);
                }
                break;

            case ENCRYPTED_STATE_EVENT:
                if (value == null) {
                    unsetEncryptedStateEvent();
                } else {
                    setEncryptedStateEvent((ByteBuffer)value);
                }
                break;

        }
    }

    // returns the value of the given field
    @Override
    public Object getFieldValue(Fields field) {
        // Goes through the trimming getters, so it returns a byte[], not the ByteBuffer that
        // setFieldValue takes, and it may replace the stored buffer.
        switch (field) {
            case INIT_VECTOR:
                return getInitVector();

            case ENCRYPTED_STATE_EVENT:
                return getEncryptedStateEvent();

        }
        throw new IllegalStateException();
    }

    /**
     * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
     */
    @Override
    public boolean isSet(Fields field) {
        // A null field is rejected before the switch, which would otherwise throw a
        // NullPointerException.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case INIT_VECTOR:
                return isSetInitVector();
            case ENCRYPTED_STATE_EVENT:
                return isSetEncryptedStateEvent();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof EncryptedCursorStateEvent)
            return this.isEqualTo((EncryptedCursorStateEvent)that);
        return false;
    }

    /**
     * A field matches when both sides leave it unset, or both set it and ByteBuffer.equals holds.
     * ByteBuffer.equals compares only the remaining bytes between position and limit, so two
     * buffers over the same array with positions 0 and 1 compare unequal.
     */
    public boolean isEqualTo(EncryptedCursorStateEvent that) {
        if (that == null)
            return false;

        // true && leaves the flag equal to isSetInitVector; the same holds for the other flags
        // below.
        boolean this_present_initVector = true && this.isSetInitVector();
        boolean that_present_initVector = true && that.isSetInitVector();
        if (this_present_initVector || that_present_initVector) {
            if (!(this_present_initVector && that_present_initVector))
                return false;
            if (!this.initVector.equals(that.initVector))
                return false;
        }

        boolean this_present_encryptedStateEvent = true && this.isSetEncryptedStateEvent();
        boolean that_present_encryptedStateEvent = true && that.isSetEncryptedStateEvent();
        if (this_present_encryptedStateEvent || that_present_encryptedStateEvent) {
            if (!(this_present_encryptedStateEvent && that_present_encryptedStateEvent))
                return false;
            if (!this.encryptedStateEvent.equals(that.encryptedStateEvent))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Every instance gets the same hash, which stays consistent with equals whatever the
        // buffer contents.
        return 0;
    }

    @Override
    public int compareTo(EncryptedCursorStateEvent other) {
        // Different classes are ordered by class name. Otherwise each field is compared in id
        // order: first by presence, where unset sorts before set because Boolean false is less
        // than true, then by content when both are set. The first non-zero result is returned. For
        // example, if this has initVector unset and other has it set, the result is negative
        // before any bytes are looked at.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetInitVector()).compareTo(other.isSetInitVector());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetInitVector()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.initVector, other.initVector);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEncryptedStateEvent()).compareTo(other.isSetEncryptedStateEvent());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEncryptedStateEvent()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.encryptedStateEvent, other.encryptedStateEvent);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public Fields fieldForId(int fieldId) {
        // Returns null for any id other than 1 or 2.
        return Fields.findByThriftId(fieldId);
    }

    // reads this struct with the scheme of the given protocol
    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        // The protocol decides the encoding: its scheme class picks the standard or tuple reader
        // from SCHEMES, and that reader fills this object in place.
        SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    // writes this struct with the scheme of the given protocol
    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Unset fields print as null, and set buffers are appended by TBaseHelper.toString.
        // Because validate puts this string into its exception messages, the text also appears in
        // errors.
        StringBuilder sb = new StringBuilder("LEncryptedCursorStateEvent(");

        sb.append("initVector:");
        if (this.initVector == null) {
            sb.append("null");
        } else {
            org.apache.thrift.TBaseHelper.toString(this.initVector, sb);
        }
        sb.append(", ");
        sb.append("encryptedStateEvent:");
        if (this.encryptedStateEvent == null) {
            sb.append("null");
        } else {
            org.apache.thrift.TBaseHelper.toString(this.encryptedStateEvent, sb);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Both fields are required: a null in either throws a TProtocolException that includes the
     * struct's text. The standard scheme calls this after reading and before writing.
     */
    public void validate() throws org.apache.thrift.TException {
        // check for required fields
        if (initVector == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'initVector' was not present! Struct: " + toString());
        }
        if (encryptedStateEvent == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'encryptedStateEvent' was not present! Struct: " + toString());
        }
    }

    /**
     * Creates a new StandardScheme on each getScheme call.
     */
    private static class StandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public StandardScheme getScheme() {
            return new StandardScheme();
        }
    }

    private static class StandardScheme extends org.apache.thrift.scheme.StandardScheme<EncryptedCursorStateEvent> {

        // reads the fields one by one until the stop marker
        public void read(org.apache.thrift.protocol.TProtocol iprot, EncryptedCursorStateEvent struct) throws org.apache.thrift.TException {
            // Field ids decide where each value goes, so the fields may arrive in any order, and a
            // repeated id overwrites the earlier value. A known id with a type other than 11, and
            // any unknown id, are skipped rather than rejected. If either field never arrives,
            // validate throws after the struct end is read.
            org.apache.thrift.protocol.TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) { // stop
                    break;
                }
                switch (schemeField.id) {
                    case 1: // INIT_VECTOR
                        if (schemeField.type == 11) { // binary
                            struct.initVector = iprot.readBinary();
                            struct.setInitVectorIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // ENCRYPTED_STATE_EVENT
                        if (schemeField.type == 11) { // binary
                            struct.encryptedStateEvent = iprot.readBinary();
                            struct.setEncryptedStateEventIsSet(true);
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

            struct.validate();
        }

        // writes the set fields followed by the stop marker
        public void write(org.apache.thrift.protocol.TProtocol oprot, EncryptedCursorStateEvent struct) throws org.apache.thrift.TException {
            // Validation runs before anything is written, so an incomplete struct throws without
            // leaving a partial struct on the protocol. Once it passes, both null checks below
            // hold, and field 1 is written before field 2.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.initVector != null) {
                oprot.writeFieldBegin(INIT_VECTOR_FIELD_DESC);
                oprot.writeBinary(struct.initVector);
                oprot.writeFieldEnd();
            }
            if (struct.encryptedStateEvent != null) {
                oprot.writeFieldBegin(ENCRYPTED_STATE_EVENT_FIELD_DESC);
                oprot.writeBinary(struct.encryptedStateEvent);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    /**
     * Creates a new TupleScheme on each getScheme call.
     */
    private static class TupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public TupleScheme getScheme() {
            return new TupleScheme();
        }
    }

    private static class TupleScheme extends org.apache.thrift.scheme.TupleScheme<EncryptedCursorStateEvent> {

        // writes both required fields in order
        public void write(org.apache.thrift.protocol.TProtocol prot, EncryptedCursorStateEvent struct) throws org.apache.thrift.TException {
            // Nothing on the wire marks which bytes belong to which field, so the tuple reader
            // must read the two buffers in exactly this order. Unlike the standard scheme, this
            // path does not call validate.
            org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol)prot;
            oprot.writeBinary(struct.initVector);
            oprot.writeBinary(struct.encryptedStateEvent);
        }

        // reads both required fields in order
        public void read(org.apache.thrift.protocol.TProtocol prot, EncryptedCursorStateEvent struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol)prot;
            // The first binary becomes initVector and the second becomes encryptedStateEvent, so
            // this order is tied to the order in write above.
            struct.initVector = iprot.readBinary();
            struct.setInitVectorIsSet(true);
            struct.encryptedStateEvent = iprot.readBinary();
            struct.setEncryptedStateEventIsSet(true);
        }
    }

    /**
     * Ties each field to its Thrift id and name, for the generic TBase accessors and for lookup by
     * id or by name.
     */
    public enum Fields implements org.apache.thrift.TFieldIdEnum {
        INIT_VECTOR((short)1, "initVector"),
        ENCRYPTED_STATE_EVENT((short)2, "encryptedStateEvent");

        private static final Map<String, Fields> BY_NAME;

        static {
            // Keyed by the name getFieldName() returns, the same name used in the field descriptors.
            BY_NAME = new HashMap<String, Fields>();
            for (Fields field : EnumSet.allOf(Fields.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps a wire id to its field, and returns null for any other id, for example 3 or 0.
         */
        public static Fields findByThriftId(int fieldId) {
            switch(fieldId) {
                case 1: // INIT_VECTOR
                    return INIT_VECTOR;
                case 2: // ENCRYPTED_STATE_EVENT
                    return ENCRYPTED_STATE_EVENT;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId, but an unknown id throws instead: 3 gives "Field 3
         * doesn't exist!".
         */
        public static Fields findByThriftIdOrThrow(int fieldId) {
            Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Exact, case-sensitive lookup on the names in BY_NAME. Any other name, such as
         * "InitVector", returns null.
         */
        public static Fields findByName(String name) {
            return BY_NAME.get(name);
        }

        private final short thriftId;
        private final String fieldName;

        private Fields(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }

        // thrift field id
        @Override
        public short getThriftFieldId() {
            return thriftId;
        }

        // field name
        @Override
        public String getFieldName() {
            return fieldName;
        }
    }

}
