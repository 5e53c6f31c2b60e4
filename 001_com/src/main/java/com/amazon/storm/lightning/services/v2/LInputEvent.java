/*
 * Holds one input event for Thrift transfer: an optional key or control event, a transport flag
 * and two client timestamps, each of which may be absent. Callers fill it through chaining setters
 * or the generic setFieldValue, and presence is tracked in two ways that every other method reads:
 * a bit in __isset_bitfield for the three primitives and non-null for the two nested events. read
 * and write look up a scheme factory by the protocol's scheme class. The standard scheme writes
 * tagged fields, and the tuple scheme writes a bit mask followed by bare values. Equality,
 * ordering, toString and both encoders look only at fields that are marked present.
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

/**
 * Thrift struct whose five fields are all optional. Presence of the nested events is their being
 * non-null. Presence of the primitives is a bit in __isset_bitfield.
 */
public class LInputEvent implements org.apache.thrift.TBase<LInputEvent, LInputEvent._Fields>, Serializable, Cloneable {
    /**
     * Passed to writeStructBegin by the standard scheme.
     */
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LInputEvent");
    /**
     * The type bytes in these descriptors are Thrift TType codes: 2 is bool, 12 is struct and 10
     * is i64. Each must match the type the standard reader checks for that id, or the reader skips
     * the field.
     */
    private static final org.apache.thrift.protocol.TField UNRELIABLE_TRANSPORT_FIELD_DESC = new org.apache.thrift.protocol.TField("unreliableTransport", (byte)2, (short)3);
    private static final org.apache.thrift.protocol.TField L_KEY_EVENT_FIELD_DESC = new org.apache.thrift.protocol.TField("lKeyEvent", (byte)12, (short)1);
    private static final org.apache.thrift.protocol.TField L_CONTROL_EVENT_FIELD_DESC = new org.apache.thrift.protocol.TField("lControlEvent", (byte)12, (short)6);
    private static final org.apache.thrift.protocol.TField CLIENT_TIME_IN_MS_FIELD_DESC = new org.apache.thrift.protocol.TField("clientTimeInMs", (byte)10, (short)4);
    private static final org.apache.thrift.protocol.TField CLIENT_TIME_IN_MS_SYNCED_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("clientTimeInMsSyncedTime", (byte)10, (short)5);

    /**
     * Assigning a primitive field directly does not set its presence bit. After
     * event.unreliableTransport = true alone, isSetUnreliableTransport() stays false and both
     * encoders leave the value out.
     */
    public boolean unreliableTransport;
    /**
     * Assigning a nested event directly is enough to mark it present, because presence here is
     * just a non-null reference.
     */
    public LKeyEvent lKeyEvent;
    public LControlEvent lControlEvent;
    public long clientTimeInMs;
    public long clientTimeInMsSyncedTime;

    private _Fields[] optionals = new _Fields[]{_Fields.UNRELIABLE_TRANSPORT,_Fields.L_KEY_EVENT,
            _Fields.L_CONTROL_EVENT,_Fields.CLIENT_TIME_IN_MS,_Fields.CLIENT_TIME_IN_MS_SYNCED_TIME};

    /**
     * Maps the scheme class reported by a protocol to its factory. A protocol reporting any other
     * class makes schemes.get return null, and read or write then fails with NullPointerException.
     */
    private static final Map<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes;

    static {
        // Filled once during class initialization. The shown code never changes it afterwards, so
        // lookups in read and write see only these two entries.
        schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
        schemes.put(org.apache.thrift.scheme.StandardScheme.class, new InputEventStandardSchemeFactory());
        schemes.put(org.apache.thrift.scheme.TupleScheme.class, new InputEventTupleSchemeFactory());
    }

    /**
     * Bit positions inside __isset_bitfield. Only the three primitive fields need one, because a
     * boolean or long cannot be null. The object fields use a null check instead. A byte leaves
     * room for eight such flags.
     */
    private static final int __UNRELIABLETRANSPORT_ISSET_ID = 0;
    private static final int __CLIENTTIMEINMS_ISSET_ID = 1;
    private static final int __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID = 2;

    /**
     * Example: after setClientTimeInMs alone this byte is 2, because bit 1 is set. Adding
     * setUnreliableTransport makes it 3, and unsetClientTimeInMs then brings it back to 1.
     */
    private byte __isset_bitfield = 0;

    /**
     * Any Thrift exception from writing is wrapped, so callers only deal with IOException.
     */
    private void writeToStream(ObjectOutputStream out) throws IOException {
        try {
            // TCompactProtocol reports the standard scheme, so this path writes tagged fields with
            // their ids.
            write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Reading only ever sets presence bits, so clearing them first keeps stale flags from
            // surviving into the deserialized object.
            __isset_bitfield = 0;
            // Only the presence bits are reset beforehand. The nested event references and raw
            // primitive values are left as they were until the stream overwrites them.
            read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    /**
     * The Thrift ids (1, 3, 4, 5, 6) identify fields on the wire; the enum order does not.
     * Changing an id breaks compatibility with peers that use the old one. There is no field 2.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        /**
         * Declaration order here sets the tuple-scheme bit order and the iteration order of
         * metaDataMap. Reordering these constants changes the tuple layout even though the wire
         * ids stay the same.
         */
        UNRELIABLE_TRANSPORT((short)3, "unreliableTransport"),
        L_KEY_EVENT((short)1, "lKeyEvent"),
        L_CONTROL_EVENT((short)6, "lControlEvent"),
        CLIENT_TIME_IN_MS((short)4, "clientTimeInMs"),
        CLIENT_TIME_IN_MS_SYNCED_TIME((short)5, "clientTimeInMsSyncedTime");

        /**
         * Keyed by the exact field name, so lookups are case-sensitive.
         */
        private static final Map<java.lang.String, _Fields> byName;

        static {
            byName = new HashMap<java.lang.String, _Fields>();
            // Field names are distinct, so no entry overwrites another.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for any id not listed, such as 2 or 7. Callers use this to skip fields they
         * do not know.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Keyed by wire id, not by ordinal. For example, 1 maps to L_KEY_EVENT even though
            // that constant is second in declaration order.
            switch(fieldId) {
                case 3: 
                    return UNRELIABLE_TRANSPORT;
                case 1: 
                    return L_KEY_EVENT;
                case 6: 
                    return L_CONTROL_EVENT;
                case 4: 
                    return CLIENT_TIME_IN_MS;
                case 5: 
                    return CLIENT_TIME_IN_MS_SYNCED_TIME;
                default:
                    return null;
            }
        }

        /**
         * For an id of 2 this throws with the message "Field 2 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new java.lang.IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        public static _Fields findByName(java.lang.String name) {
            // Returns null for any name not in the map.
            return byName.get(name);
        }

        private final short _thriftId;
        private final java.lang.String _fieldName;

        _Fields(short thriftId, java.lang.String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return _thriftId;
        }

        @Override
        public java.lang.String getFieldName() {
            return _fieldName;
        }
    }

    /**
     * The requirement byte 2 given to each FieldMetaData is Thrift's OPTIONAL requirement type,
     * which matches the fact that no field is required here.
     */
    public static final java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
        // An EnumMap iterates in _Fields declaration order, so tools walking this map see the
        // fields in that order.
        java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.UNRELIABLE_TRANSPORT, new org.apache.thrift.meta_data.FieldMetaData("unreliableTransport", (byte)2,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte)2)));
        tmpMap.put(_Fields.L_KEY_EVENT, new org.apache.thrift.meta_data.FieldMetaData("lKeyEvent", (byte)2,
                new org.apache.thrift.meta_data.StructMetaData((byte)12, LKeyEvent.class)));
        tmpMap.put(_Fields.L_CONTROL_EVENT, new org.apache.thrift.meta_data.FieldMetaData("lControlEvent", (byte)2,
                new org.apache.thrift.meta_data.StructMetaData((byte)12, LControlEvent.class)));
        tmpMap.put(_Fields.CLIENT_TIME_IN_MS, new org.apache.thrift.meta_data.FieldMetaData("clientTimeInMs", (byte)2,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte)10)));
        tmpMap.put(_Fields.CLIENT_TIME_IN_MS_SYNCED_TIME, new org.apache.thrift.meta_data.FieldMetaData("clientTimeInMsSyncedTime", (byte)2,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte)10)));
        // Wrapped as unmodifiable because this metadata map is shared by every instance.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the metadata under this class so that reflective Thrift code can find it by
        // class.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(LInputEvent.class, metaDataMap);
    }

    public LInputEvent() {
    }

    /**
     * Deep copy. Nested events are rebuilt through their own copy constructors, and primitives are
     * copied along with their presence bits. A null nested event stays null.
     */
    public LInputEvent(LInputEvent other) {
        optionals = new _Fields[]{_Fields.UNRELIABLE_TRANSPORT,_Fields.L_KEY_EVENT,
                _Fields.L_CONTROL_EVENT,_Fields.CLIENT_TIME_IN_MS,_Fields.CLIENT_TIME_IN_MS_SYNCED_TIME};
        // Copying the whole byte carries all three primitive presence bits over in one step. The
        // raw primitive values are then copied whether or not they are set.
        __isset_bitfield = other.__isset_bitfield;
        this.unreliableTransport = other.unreliableTransport;
        if (other.isSetLKeyEvent()) {
            // Only reached when other's event is non-null, because isSetLKeyEvent is a null check.
            this.lKeyEvent = new LKeyEvent(other.lKeyEvent);
        }
        if (other.isSetLControlEvent()) {
            this.lControlEvent = new LControlEvent(other.lControlEvent);
        }
        this.clientTimeInMs = other.clientTimeInMs;
        this.clientTimeInMsSyncedTime = other.clientTimeInMsSyncedTime;
    }

    @Override
    public LInputEvent deepCopy() {
        // Returns an object that shares no nested event with this one, since the copy constructor
        // rebuilds both events.
        return new LInputEvent(this);
    }

    /**
     * Leaves every field unset. The primitives also go back to false and 0, so the getters then
     * return defaults.
     */
    @Override
    public void clear() {
        // The bit is cleared before the value is reset, so clear() leaves each primitive both
        // unset and at its default.
        setUnreliableTransportIsSet(false);
        this.unreliableTransport = false;
        this.lKeyEvent = null;
        this.lControlEvent = null;
        setClientTimeInMsIsSet(false);
        this.clientTimeInMs = 0;
        setClientTimeInMsSyncedTimeIsSet(false);
        this.clientTimeInMsSyncedTime = 0;
    }

    /**
     * Returns false both when unset and when set to false. Use isSetUnreliableTransport() to tell
     * these apart.
     */
    public boolean isUnreliableTransport() {
        return this.unreliableTransport;
    }

    /**
     * Returns this so calls can chain, as in new
     * LInputEvent().setUnreliableTransport(true).setClientTimeInMs(5).
     */
    public LInputEvent setUnreliableTransport(boolean unreliableTransport) {
        this.unreliableTransport = unreliableTransport;
        setUnreliableTransportIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit, so the old value stays in the field. After
     * setUnreliableTransport(true) then this call, isUnreliableTransport() still returns true, but
     * write omits the field.
     */
    public void unsetUnreliableTransport() {
        __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __UNRELIABLETRANSPORT_ISSET_ID);
    }

    public boolean isSetUnreliableTransport() {
        return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __UNRELIABLETRANSPORT_ISSET_ID);
    }

    public void setUnreliableTransportIsSet(boolean value) {
        // EncodingUtils.setBit sets or clears one bit and leaves the other two flags in the byte
        // as they were.
        __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __UNRELIABLETRANSPORT_ISSET_ID, value);
    }

    public LKeyEvent getLKeyEvent() {
        return this.lKeyEvent;
    }

    /**
     * Passing null is the same as unsetting the field.
     */
    public LInputEvent setLKeyEvent(LKeyEvent lKeyEvent) {
        // Stores the caller's reference without copying it, so later changes to that event show up
        // in this struct and in what it writes.
        this.lKeyEvent = lKeyEvent;
        return this;
    }

    public void unsetLKeyEvent() {
        this.lKeyEvent = null;
    }

    public boolean isSetLKeyEvent() {
        return this.lKeyEvent != null;
    }

    /**
     * Passing true has no effect, because presence of an object field follows its reference.
     */
    public void setLKeyEventIsSet(boolean value) {
        // Passing false drops the reference, which is the only way to make an object field unset.
        if (!value) {
            this.lKeyEvent = null;
        }
    }

    public LControlEvent getLControlEvent() {
        return this.lControlEvent;
    }

    /**
     * Same reference-sharing and null rules as setLKeyEvent.
     */
    public LInputEvent setLControlEvent(LControlEvent lControlEvent) {
        this.lControlEvent = lControlEvent;
        return this;
    }

    public void unsetLControlEvent() {
        this.lControlEvent = null;
    }

    public boolean isSetLControlEvent() {
        return this.lControlEvent != null;
    }

    public void setLControlEventIsSet(boolean value) {
        if (!value) {
            this.lControlEvent = null;
        }
    }

    public long getClientTimeInMs() {
        return this.clientTimeInMs;
    }

    /**
     * Any long is accepted, including negative values. The setter marks the field present even
     * when the value is 0.
     */
    public LInputEvent setClientTimeInMs(long clientTimeInMs) {
        this.clientTimeInMs = clientTimeInMs;
        setClientTimeInMsIsSet(true);
        return this;
    }

    /**
     * As with unsetUnreliableTransport, the stored long is kept and getClientTimeInMs still
     * returns it.
     */
    public void unsetClientTimeInMs() {
        __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __CLIENTTIMEINMS_ISSET_ID);
    }

    public boolean isSetClientTimeInMs() {
        return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __CLIENTTIMEINMS_ISSET_ID);
    }

    public void setClientTimeInMsIsSet(boolean value) {
        __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __CLIENTTIMEINMS_ISSET_ID, value);
    }

    public long getClientTimeInMsSyncedTime() {
        return this.clientTimeInMsSyncedTime;
    }

    /**
     * Marks the field present for any value, including 0.
     */
    public LInputEvent setClientTimeInMsSyncedTime(long clientTimeInMsSyncedTime) {
        this.clientTimeInMsSyncedTime = clientTimeInMsSyncedTime;
        setClientTimeInMsSyncedTimeIsSet(true);
        return this;
    }

    /**
     * Clears the presence bit only, so the stored value is still returned by the getter.
     */
    public void unsetClientTimeInMsSyncedTime() {
        __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID);
    }

    public boolean isSetClientTimeInMsSyncedTime() {
        return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID);
    }

    public void setClientTimeInMsSyncedTimeIsSet(boolean value) {
        __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID, value);
    }

    /**
     * A null value unsets the field. A value of the wrong boxed type throws ClassCastException,
     * and a null field throws NullPointerException at the switch.
     */
    @Override
    public void setFieldValue(_Fields field, java.lang.Object value) {
        switch (field) {
            case UNRELIABLE_TRANSPORT:
                if (value == null) {
                    unsetUnreliableTransport();
                } else {
                    // The Boolean is unboxed before the setter runs, so the field ends up marked
                    // present.
                    setUnreliableTransport((java.lang.Boolean)value);
                }
                break;

            case L_KEY_EVENT:
                if (value == null) {
                    unsetLKeyEvent();
                } else {
                    setLKeyEvent((LKeyEvent)value);
                }
                break;

            case L_CONTROL_EVENT:
                if (value == null) {
                    unsetLControlEvent();
                } else {
                    setLControlEvent((LControlEvent)value);
                }
                break;

            case CLIENT_TIME_IN_MS:
                if (value == null) {
                    unsetClientTimeInMs();
                } else {
                    // Unboxing a Long here marks the time field present in the same step.
                    setClientTimeInMs((java.lang.Long)value);
                }
                break;

            case CLIENT_TIME_IN_MS_SYNCED_TIME:
                if (value == null) {
                    unsetClientTimeInMsSyncedTime();
                } else {
                    setClientTimeInMsSyncedTime((java.lang.Long)value);
                }
                break;

        }
    }

    @Override
    public java.lang.Object getFieldValue(_Fields field) {
        // A null field throws NullPointerException at this switch. Primitives are boxed and
        // returned even when unset, so an unset clientTimeInMs comes back as 0 rather than null.
        switch (field) {
            case UNRELIABLE_TRANSPORT:
                return isUnreliableTransport();

            case L_KEY_EVENT:
                return getLKeyEvent();

            case L_CONTROL_EVENT:
                return getLControlEvent();

            case CLIENT_TIME_IN_MS:
                return getClientTimeInMs();

            case CLIENT_TIME_IN_MS_SYNCED_TIME:
                return getClientTimeInMsSyncedTime();

        }
        throw new java.lang.IllegalStateException();
    }

    @Override
    public boolean isSet(_Fields field) {
        // Unlike getFieldValue and setFieldValue, a null field here is rejected with
        // IllegalArgumentException before the switch.
        if (field == null) {
            throw new java.lang.IllegalArgumentException();
        }

        // Each case defers to the matching isSet method, so primitives use the bit test and nested
        // events use the null check.
        switch (field) {
            case UNRELIABLE_TRANSPORT:
                return isSetUnreliableTransport();
            case L_KEY_EVENT:
                return isSetLKeyEvent();
            case L_CONTROL_EVENT:
                return isSetLControlEvent();
            case CLIENT_TIME_IN_MS:
                return isSetClientTimeInMs();
            case CLIENT_TIME_IN_MS_SYNCED_TIME:
                return isSetClientTimeInMsSyncedTime();
        }
        throw new java.lang.IllegalStateException();
    }

    @Override
    public boolean equals(java.lang.Object that) {
        if (that == null)
            return false;
        // Uses instanceof, so an instance of a subclass is compared field by field rather than
        // rejected.
        if (that instanceof LInputEvent)
            return this.isEqualTo((LInputEvent)that);
        return false;
    }

    /**
     * A field set on only one side makes the structs unequal, even when the set value equals the
     * default. An unset clientTimeInMs and one set to 0 compare as different.
     */
    public boolean isEqualTo(LInputEvent that) {
        if (that == null)
            return false;

        boolean this_present_unreliableTransport = true && this.isSetUnreliableTransport();
        boolean that_present_unreliableTransport = true && that.isSetUnreliableTransport();
        // When the field is absent on both sides, nothing is compared and the check moves on to
        // the next field.
        if (this_present_unreliableTransport || that_present_unreliableTransport) {
            if (!(this_present_unreliableTransport && that_present_unreliableTransport))
                return false;
            if (this.unreliableTransport != that.unreliableTransport)
                return false;
        }

        boolean this_present_lKeyEvent = true && this.isSetLKeyEvent();
        boolean that_present_lKeyEvent = true && that.isSetLKeyEvent();
        if (this_present_lKeyEvent || that_present_lKeyEvent) {
            if (!(this_present_lKeyEvent && that_present_lKeyEvent))
                return false;
            // Nested events are compared through their own equals. Both references are known to be
            // non-null at this point.
            if (!this.lKeyEvent.equals(that.lKeyEvent))
                return false;
        }

        boolean this_present_lControlEvent = true && this.isSetLControlEvent();
        boolean that_present_lControlEvent = true && that.isSetLControlEvent();
        if (this_present_lControlEvent || that_present_lControlEvent) {
            if (!(this_present_lControlEvent && that_present_lControlEvent))
                return false;
            if (!this.lControlEvent.equals(that.lControlEvent))
                return false;
        }

        boolean this_present_clientTimeInMs = true && this.isSetClientTimeInMs();
        boolean that_present_clientTimeInMs = true && that.isSetClientTimeInMs();
        if (this_present_clientTimeInMs || that_present_clientTimeInMs) {
            if (!(this_present_clientTimeInMs && that_present_clientTimeInMs))
                return false;
            // Raw long comparison, so 5 and 5 match. A value of 0 set on one side differs from the
            // same field unset on the other.
            if (this.clientTimeInMs != that.clientTimeInMs)
                return false;
        }

        boolean this_present_clientTimeInMsSyncedTime = true && this.isSetClientTimeInMsSyncedTime();
        boolean that_present_clientTimeInMsSyncedTime = true && that.isSetClientTimeInMsSyncedTime();
        if (this_present_clientTimeInMsSyncedTime || that_present_clientTimeInMsSyncedTime) {
            if (!(this_present_clientTimeInMsSyncedTime && that_present_clientTimeInMsSyncedTime))
                return false;
            if (this.clientTimeInMsSyncedTime != that.clientTimeInMsSyncedTime)
                return false;
        }

        // Reached only when every field has the same presence on both sides and every present
        // value matches.
        return true;
    }

    @Override
    public int hashCode() {
        // Constant, so it agrees with equals whatever fields are set.
        return 0;
    }

    /**
     * Fields are compared in declaration order. For each field an unset value sorts before a set
     * one, because false sorts before true. A null argument throws NullPointerException.
     */
    @Override
    public int compareTo(LInputEvent other) {
        // Objects of different runtime classes are ordered by class name, not by field content.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // Boolean ordering puts false before true. If this side is unset and the other side is
        // set, the result is negative and no later field is examined.
        lastComparison = java.lang.Boolean.valueOf(isSetUnreliableTransport()).compareTo(other.isSetUnreliableTransport());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUnreliableTransport()) {
            // Runs only when both sides are set, since equal presence was just established. false
            // sorts before true.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.unreliableTransport, other.unreliableTransport);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = java.lang.Boolean.valueOf(isSetLKeyEvent()).compareTo(other.isSetLKeyEvent());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLKeyEvent()) {
            // Delegates to the nested events' own ordering. Both are non-null here because their
            // presence matched and this side is set.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lKeyEvent, other.lKeyEvent);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = java.lang.Boolean.valueOf(isSetLControlEvent()).compareTo(other.isSetLControlEvent());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLControlEvent()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lControlEvent, other.lControlEvent);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = java.lang.Boolean.valueOf(isSetClientTimeInMs()).compareTo(other.isSetClientTimeInMs());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClientTimeInMs()) {
            // Numeric order on the longs: a clientTimeInMs of 5 against 7 gives a negative result.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clientTimeInMs, other.clientTimeInMs);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = java.lang.Boolean.valueOf(isSetClientTimeInMsSyncedTime()).compareTo(other.isSetClientTimeInMsSyncedTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClientTimeInMsSyncedTime()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clientTimeInMsSyncedTime, other.clientTimeInMsSyncedTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Zero is returned only when all five fields agree in both presence and value, which is
        // the same condition under which isEqualTo returns true.
        return 0;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        // Returns null for ids this struct does not define.
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        // The protocol decides which scheme is used, and the same lookup picks the writer in b().
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        // Like read, this fails with NullPointerException when the protocol reports a scheme class
        // not in the map.
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public java.lang.String toString() {
        // Only set fields are listed, separated by ", ". An example output is
        // "LInputEvent(unreliableTransport:true, clientTimeInMs:5)".
        StringBuilder sb = new StringBuilder("LInputEvent(");
        // Tracks whether a separator is needed. It becomes false after the first field that is
        // appended.
        boolean first = true;

        if (isSetUnreliableTransport()) {
            sb.append("unreliableTransport:");
            sb.append(this.unreliableTransport);
            first = false;
        }
        if (isSetLKeyEvent()) {
            // Adds ", " before every field except the first one printed, so an empty struct prints
            // as "LInputEvent()".
            if (!first) sb.append(", ");
            sb.append("lKeyEvent:");
            if (this.lKeyEvent == null) {
                sb.append("null");
            } else {
                // Appends the nested event's own toString output.
                sb.append(this.lKeyEvent);
            }
            first = false;
        }
        if (isSetLControlEvent()) {
            if (!first) sb.append(", ");
            sb.append("lControlEvent:");
            if (this.lControlEvent == null) {
                sb.append("null");
            } else {
                sb.append(this.lControlEvent);
            }
            first = false;
        }
        if (isSetClientTimeInMs()) {
            if (!first) sb.append(", ");
            sb.append("clientTimeInMs:");
            sb.append(this.clientTimeInMs);
            first = false;
        }
        if (isSetClientTimeInMsSyncedTime()) {
            if (!first) sb.append(", ");
            sb.append("clientTimeInMsSyncedTime:");
            sb.append(this.clientTimeInMsSyncedTime);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * No field here is required. Only the nested events that are present get checked.
     */
    public void validate() throws org.apache.thrift.TException {
        // An unset nested event is skipped. A present one that fails its own validation throws,
        // and that exception stops the read or write that called this method.
        if (lKeyEvent != null) {
            lKeyEvent.validate();
        }
        if (lControlEvent != null) {
            lControlEvent.validate();
        }
    }

    private static class InputEventStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public InputEventStandardScheme getScheme() {
            // Each call returns a new scheme instance, and read and write each obtain their own
            // through the factory.
            return new InputEventStandardScheme();
        }
    }

    private static class InputEventStandardScheme extends org.apache.thrift.scheme.StandardScheme {

        /**
         * Fields are not cleared first. Any field absent from the input keeps whatever value and
         * presence this object already had.
         */
        public void read(org.apache.thrift.protocol.TProtocol iprot, LInputEvent struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TField schemeField;
            // The loop below handles fields in whatever order they arrive, so the write order is
            // not required on input.
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                // field type 0 ends the struct
                if (schemeField.type == 0) {
                    break;
                }
                // Field ids that are not known, and known ids arriving with an unexpected wire
                // type, are skipped rather than rejected. This lets peers with a different field
                // set still be read.
                switch (schemeField.id) {
                    // Cases are matched by wire id, and each one accepts the value only when the
                    // wire type matches the descriptor for that id.
                    case 3:
                        if (schemeField.type == 2) { // bool
                            struct.unreliableTransport = iprot.readBool();
                            struct.setUnreliableTransportIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 1:
                        if (schemeField.type == 12) { // struct
                            // A new event replaces any existing one instead of merging into it. If
                            // the same id appears twice in the input, the last occurrence wins.
                            struct.lKeyEvent = new LKeyEvent();
                            struct.lKeyEvent.read(iprot);
                            // This has no effect because the reference is already non-null. It is
                            // kept for symmetry with the primitive cases.
                            struct.setLKeyEventIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == 12) { // struct
                            struct.lControlEvent = new LControlEvent();
                            struct.lControlEvent.read(iprot);
                            struct.setLControlEventIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == 10) { // i64
                            // The value is stored first and then marked present. A read that
                            // throws before this point leaves the earlier value and bit unchanged.
                            struct.clientTimeInMs = iprot.readI64();
                            struct.setClientTimeInMsIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == 10) { // i64
                            struct.clientTimeInMsSyncedTime = iprot.readI64();
                            struct.setClientTimeInMsSyncedTimeIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        // Skipping consumes the whole value, nested structs included, so the next
                        // readFieldBegin starts at a field boundary.
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Validation runs only after the entire struct has been consumed, so a failure does
            // not leave the input stream in the middle of a field.
            struct.validate();
        }

        /**
         * validate() runs before anything is written, so a nested event that fails leaves no
         * partial struct on the output. Fields go out in Thrift id order (1, 3, 4, 5, 6), not
         * declaration order, and only those that are set.
         */
        public void write(org.apache.thrift.protocol.TProtocol oprot, LInputEvent struct) throws org.apache.thrift.TException {
            // Validation happens before writeStructBegin, so an invalid nested event throws before
            // any bytes are written.
            struct.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            // Both checks test the same condition, because presence of a nested event is its being
            // non-null.
            if (struct.lKeyEvent != null) {
                if (struct.isSetLKeyEvent()) {
                    oprot.writeFieldBegin(L_KEY_EVENT_FIELD_DESC);
                    struct.lKeyEvent.write(oprot);
                    oprot.writeFieldEnd();
                }
            }
            // Only the presence bit decides whether the flag is written. An unset flag is omitted
            // even when its value is true.
            if (struct.isSetUnreliableTransport()) {
                oprot.writeFieldBegin(UNRELIABLE_TRANSPORT_FIELD_DESC);
                oprot.writeBool(struct.unreliableTransport);
                oprot.writeFieldEnd();
            }
            if (struct.isSetClientTimeInMs()) {
                oprot.writeFieldBegin(CLIENT_TIME_IN_MS_FIELD_DESC);
                oprot.writeI64(struct.clientTimeInMs);
                oprot.writeFieldEnd();
            }
            if (struct.isSetClientTimeInMsSyncedTime()) {
                oprot.writeFieldBegin(CLIENT_TIME_IN_MS_SYNCED_TIME_FIELD_DESC);
                oprot.writeI64(struct.clientTimeInMsSyncedTime);
                oprot.writeFieldEnd();
            }
            if (struct.lControlEvent != null) {
                if (struct.isSetLControlEvent()) {
                    oprot.writeFieldBegin(L_CONTROL_EVENT_FIELD_DESC);
                    struct.lControlEvent.write(oprot);
                    oprot.writeFieldEnd();
                }
            }
            // Writes the stop marker, which is the type-0 field the read loop breaks on.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        @Override
        public void write(org.apache.thrift.protocol.TProtocol protocol, org.apache.thrift.TBase struct)
                throws org.apache.thrift.TException {
            write(protocol, (LInputEvent) struct);
        }

        @Override
        public void read(org.apache.thrift.protocol.TProtocol protocol, org.apache.thrift.TBase struct)
                throws org.apache.thrift.TException {
            read(protocol, (LInputEvent) struct);
        }

    }

    private static class InputEventTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public InputEventTupleScheme getScheme() {
            return new InputEventTupleScheme();
        }
    }

    /**
     * Tuple encoding writes no field ids or types, so both sides must share this exact layout. A
     * 5-bit presence mask comes first, then only the set values in mask order. Bit i follows
     * _Fields declaration order, not the Thrift id. Example: only lKeyEvent and clientTimeInMs set
     * gives bits 1 and 3, then the key event, then the long.
     */
    private static class InputEventTupleScheme extends org.apache.thrift.scheme.TupleScheme {

        public void write(org.apache.thrift.protocol.TProtocol prot, LInputEvent struct) throws org.apache.thrift.TException {
            // The cast succeeds when this scheme is chosen through TTupleProtocol, because the
            // scheme lookup selects it for protocols that report TupleScheme.
            org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            // This local mask has nothing to do with the instance field of the same name and is
            // rebuilt on every write.
            BitSet optionals = new BitSet();
            if (struct.isSetUnreliableTransport()) {
                optionals.set(0);
            }
            if (struct.isSetLKeyEvent()) {
                optionals.set(1);
            }
            if (struct.isSetLControlEvent()) {
                optionals.set(2);
            }
            if (struct.isSetClientTimeInMs()) {
                optionals.set(3);
            }
            if (struct.isSetClientTimeInMsSyncedTime()) {
                optionals.set(4);
            }
            // The bit count must match the 5 read by iprot.h(5) in read(). Adding a field means
            // widening both sides together.
            oprot.writeBitSet(optionals, 5);
            // Values must follow the same bit order that read uses, because the tuple encoding has
            // no tags to realign on.
            if (struct.isSetUnreliableTransport()) {
                oprot.writeBool(struct.unreliableTransport);
            }
            if (struct.isSetLKeyEvent()) {
                // The nested event is written with the same tuple protocol, so the reader has to
                // use the tuple scheme for it as well.
                struct.lKeyEvent.write(oprot);
            }
            if (struct.isSetLControlEvent()) {
                struct.lControlEvent.write(oprot);
            }
            if (struct.isSetClientTimeInMs()) {
                oprot.writeI64(struct.clientTimeInMs);
            }
            if (struct.isSetClientTimeInMsSyncedTime()) {
                oprot.writeI64(struct.clientTimeInMsSyncedTime);
            }
        }

        /**
         * Presence comes only from the mask, so a bit outside 0..4 is never consulted. Unlike the
         * standard read, no validate() runs after the fields are filled in.
         */
        public void read(org.apache.thrift.protocol.TProtocol prot, LInputEvent struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            // Reads the 5-bit mask written by write. If the two sides use different widths, every
            // value after the mask is misread.
            BitSet incoming = iprot.readBitSet(5);
            // Each bit triggers exactly one value read, in the same order write produced them.
            // Clear bits leave the matching fields as they already were on this object.
            if (incoming.get(0)) {
                struct.unreliableTransport = iprot.readBool();
                struct.setUnreliableTransportIsSet(true);
            }
            if (incoming.get(1)) {
                // A new event replaces any existing one, and then reads its own content from the
                // same tuple protocol.
                struct.lKeyEvent = new LKeyEvent();
                struct.lKeyEvent.read(iprot);
                struct.setLKeyEventIsSet(true);
            }
            if (incoming.get(2)) {
                struct.lControlEvent = new LControlEvent();
                struct.lControlEvent.read(iprot);
                struct.setLControlEventIsSet(true);
            }
            if (incoming.get(3)) {
                // Presence for the time values comes from the mask alone. A set bit with a value
                // of 0 still marks the field present.
                struct.clientTimeInMs = iprot.readI64();
                struct.setClientTimeInMsIsSet(true);
            }
            if (incoming.get(4)) {
                struct.clientTimeInMsSyncedTime = iprot.readI64();
                struct.setClientTimeInMsSyncedTimeIsSet(true);
            }
        }

        @Override
        public void write(org.apache.thrift.protocol.TProtocol protocol, org.apache.thrift.TBase struct)
                throws org.apache.thrift.TException {
            // Bridges the generic TBase signature to the typed method. A struct of another type
            // throws ClassCastException here.
            write(protocol, (LInputEvent) struct);
        }

        @Override
        public void read(org.apache.thrift.protocol.TProtocol protocol, org.apache.thrift.TBase struct)
                throws org.apache.thrift.TException {
            // Same bridge for reading. The object is filled in place rather than returned.
            read(protocol, (LInputEvent) struct);
        }
    }

}
