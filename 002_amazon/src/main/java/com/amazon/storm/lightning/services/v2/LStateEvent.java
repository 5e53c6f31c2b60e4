/*
 * Holds one state change as a Thrift-style struct: a required state type, a required timestamp and
 * an optional extra integer, each tagged with a field id for serialization. The enum field counts
 * as set when non-null. The two primitive fields track presence in a two-slot boolean vector that
 * the setters, unset and clear methods update. equals, compareTo, toString and validate all read
 * that presence information, so a value written straight to a public primitive field without its
 * setter stays marked unset. validate rejects the struct unless the type is non-null and the
 * timestamp is marked set.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;
import org.apache.thrift.protocol.TProtocolException;

/**
 * 'LStateEvent' captures a state, a "modified/created" timestamp for the
 * state, and an optional extra data
 */
public class LStateEvent {

    /**
     * @field stateEventType - represents the current state
     * 
     */
    @TFieldMetadata(id = 1)
    public LStateEventType stateEventType;

    /**
     * @field timestamp - The timestamp of when the state was
     *        created/modified
     * 
     */
    @TFieldMetadata(id = 2, isSetIndex = 0)
    public long timestamp;

    /** 
     * @extraData - is used to store optional metadata associated with
     * the state.
     */
    @TFieldMetadata(id = 3, isSetIndex = 1)
    public int extraData;

    /**
     * Slot indices into __isset_vector; they match the isSetIndex values declared on the timestamp
     * and extraData fields.
     */
    private static final int __TIMESTAMP_ISSET_ID = 0;
    private static final int __EXTRADATA_ISSET_ID = 1;
    /**
     * Presence flags for the primitive fields, which cannot be null to signal absence; both start
     * false.
     */
    private boolean[] __isset_vector = new boolean[2];

    public LStateEvent() {
        // A fresh event has type Unknown rather than null, so the type counts as set, but the
        // timestamp stays unset and validate fails until setTimestamp is called.
        stateEventType = LStateEventType.Unknown;
    }

    public LStateEvent(LStateEventType stateEventType, long timestamp) {
        this();
        this.stateEventType = stateEventType;
        this.timestamp = timestamp;
        // Marks the timestamp present so the event passes validate without further setup;
        // extraData stays unset.
        __isset_vector[__TIMESTAMP_ISSET_ID] = true;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public LStateEvent(LStateEvent other) {
        // this() is not called here, so if other's type is null the copy keeps the field default
        // null instead of Unknown; the flags are copied so presence matches other exactly.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        if (other.stateEventType != null) {
            this.stateEventType = other.stateEventType;
        }
        this.timestamp = other.timestamp;
        this.extraData = other.extraData;
    }

    public LStateEvent deepCopy() {
        return new LStateEvent(this);
    }

    public void clear() {
        // Returns to the no-arg constructor's state: type Unknown, which still counts as set, and
        // both primitives zero and marked unset.
        this.stateEventType = LStateEventType.Unknown;
        setTimestampIsSet(false);
        this.timestamp = 0;
       setExtraDataIsSet(false);
        this.extraData = 0;
    }

    public LStateEventType getStateEventType() {
        return this.stateEventType;
    }

    public void setStateEventType(LStateEventType stateEventType) {
        this.stateEventType = stateEventType;
    }

    public void unsetStateEventType() {
        this.stateEventType = null;
    }

    /** Returns true if field stateEventType is set (has been assigned a value) and false otherwise */
    public boolean isSetStateEventType() {
        return this.stateEventType != null;
    }

    public void setStateEventTypeIsSet(boolean value) {
        if (!value) {
            this.stateEventType = null;
        }
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        __isset_vector[__TIMESTAMP_ISSET_ID] = true;
    }

    public void unsetTimestamp() {
        // Only the flag is cleared; the stored value remains and is still printed by toString and
        // compared by equals.
        __isset_vector[__TIMESTAMP_ISSET_ID] = false;
    }

    /** Returns true if field timestamp is set (has been assigned a value) and false otherwise */
    public boolean isSetTimestamp() {
        return __isset_vector[__TIMESTAMP_ISSET_ID];
    }

    public void setTimestampIsSet(boolean value) {
        __isset_vector[__TIMESTAMP_ISSET_ID] = value;
    }

    public int getExtraData() {
        return this.extraData;
    }

    public void setExtraData(int extraData) {
        this.extraData = extraData;
        __isset_vector[__EXTRADATA_ISSET_ID] = true;
    }

    public void unsetExtraData() {
        __isset_vector[__EXTRADATA_ISSET_ID] = false;
    }

    /** Returns true if field extraData is set (has been assigned a value) and false otherwise */
    public boolean isSetExtraData() {
        return __isset_vector[__EXTRADATA_ISSET_ID];    }

    public void setExtraDataIsSet(boolean value) {
    __isset_vector[__EXTRADATA_ISSET_ID] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof LStateEvent) {
            return this.equals((LStateEvent)that);
        }
        return false;
    }

    public boolean equals(LStateEvent that) {
        if (that == null) {
            return false;
        }

        // Type presence means non-null: a null on one side and a value on the other makes the
        // events unequal, while two nulls count as equal here.
        boolean this_present_stateEventType = true && this.isSetStateEventType();
        boolean that_present_stateEventType = true && that.isSetStateEventType();
        if (this_present_stateEventType || that_present_stateEventType) {
            if (!(this_present_stateEventType && that_present_stateEventType)) {
                return false;
            }
            if (!this.stateEventType.equals(that.stateEventType)) {
                return false;
            }
        }

        // Timestamp is treated as present on both sides regardless of its flag, so only raw values
        // are compared; for example an unset timestamp 0 equals a set timestamp 0.
        boolean this_present_timestamp = true;
        boolean that_present_timestamp = true;
        if (this_present_timestamp || that_present_timestamp) {
            if (!(this_present_timestamp && that_present_timestamp)) {
                return false;
            }
            if (this.timestamp != that.timestamp) {
                return false;
            }
        }

        // extraData values are compared only when both flags are set; if exactly one side has it
        // set the events differ.
        boolean this_present_extraData = this.__isset_vector[__EXTRADATA_ISSET_ID];
        boolean that_present_extraData = that.__isset_vector[__EXTRADATA_ISSET_ID];
        if (this_present_extraData||that_present_extraData) {
            if (!(this_present_extraData&&that_present_extraData)) {
                return false;
            }
            if (this.extraData != that.extraData) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals whatever the field values.
        return 0;
    }

    @SuppressWarnings("unchecked")
    public int compareTo(Object otherObject) {
        // otherObject must be non-null; an object of another class is ordered by fully qualified
        // class name instead of by fields.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        LStateEvent other = (LStateEvent)otherObject;
        int lastComparison = 0;

        // Each field is compared first by presence and then, when present on both sides, by value,
        // in field-id order: type, timestamp, extraData; the first nonzero result is returned.
        lastComparison = TBaseHelper.compareTo(isSetStateEventType(), other.isSetStateEventType());
        if (lastComparison != 0) {
            return lastComparison;
        }

        if (this.isSetStateEventType()) {
            lastComparison = TBaseHelper.compareTo(this.stateEventType, other.stateEventType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = TBaseHelper.compareTo(this.__isset_vector[__TIMESTAMP_ISSET_ID], other.__isset_vector[__TIMESTAMP_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[__TIMESTAMP_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.timestamp, other.timestamp);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = TBaseHelper.compareTo(this.__isset_vector[__EXTRADATA_ISSET_ID], other.__isset_vector[__EXTRADATA_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[__EXTRADATA_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.extraData, other.extraData);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("LStateEvent(");
        boolean first = true;

        sb.append("stateEventType:");
        if (this.stateEventType == null) {
            sb.append("null");
        } else {
            sb.append(this.stateEventType);
        }
        first = false;
        // first was just set to false, so the separator is always written after the type.
        if (!first) sb.append(", ");
        sb.append("timestamp:");
        sb.append(this.timestamp);
        first = false;
        // extraData is printed only when marked set, whereas the timestamp is printed even when
        // unset.
        if (this.__isset_vector[__EXTRADATA_ISSET_ID]) {
          if (!first) sb.append(", ");
          sb.append("extraData:");
          sb.append(this.extraData);
          first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
        // extraData is optional and is not checked.
        if (this.stateEventType == null) {
            throw new TProtocolException("Required field 'stateEventType' is unset! Struct:" + this.toString());
        }
        if (!__isset_vector[__TIMESTAMP_ISSET_ID]) {
            throw new TProtocolException("Required field 'timestamp' is unset! Struct:" + this.toString());
        }
    }
}
