/*
 * Holds one state event as a Thrift-style struct: a required type, a required timestamp and an
 * optional integer extraData, each tagged with a field id for serialization. Presence of the type
 * is tracked by null, while the two primitive fields use a two-slot boolean array, so their
 * setters raise a flag and their unset methods clear only that flag. equals, compareTo and
 * toString each read these presence markers. validate enforces the required fields and throws
 * unless the type is non-null and the timestamp flag is set.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;
import org.apache.thrift.protocol.TProtocolException;

/**
 * A structure that represents a state event.
 * 
 * <dl>
 * <dt><i>stateEventType</i> (Required)</dt>
 * <dd>Type of the event.</dd>
 * 
 * <dt><i>timestamp</i> (Required)</dt>
 * <dd>Timestamp of the event.</dd>
 * 
 * <dt><i>extraData</i></dt>
 * <dd>Optional extra data of the event.</dd>
 * </dl>
 */
public class StateEvent {

	/**
	 * Slot indices into __isset_bit_vector; stateEventType needs no slot because null already
	 * means unset.
	 */
	private static final int __TIMESTAMP_ISSET_ID = 0;
	private static final int __EXTRADATA_ISSET_ID = 1;

	/**
	 * No isSetIndex here: presence of this reference field is read from null, not from the flag
	 * array.
	 */
	@TFieldMetadata(id = 1)
	public StateEventType stateEventType;

	/**
	 * isSetIndex 0 must match __TIMESTAMP_ISSET_ID, and 1 below must match __EXTRADATA_ISSET_ID,
	 * or the flags and metadata disagree.
	 */
	@TFieldMetadata(id = 2, isSetIndex = 0)
	public long timestamp;

	@TFieldMetadata(id = 3, isSetIndex = 1)
	public int extraData;

	/**
	 * A primitive long or int cannot be null, so these two flags are the only record of whether
	 * timestamp and extraData were assigned.
	 */
	private boolean[] __isset_bit_vector = new boolean[2];

	/**
	 * The type starts as Unknown rather than null, so a fresh instance already counts as having a
	 * type, but its timestamp flag is false and validate would throw.
	 */
	public StateEvent() {
		this.stateEventType = StateEventType.Unknown;
	}

	/**
	 * Marks the timestamp as set but leaves extraData unset, which is enough to pass validate when
	 * the type is non-null.
	 */
	public StateEvent(StateEventType stateEventType, long timestamp) {
		this();
		this.stateEventType = stateEventType;
		this.timestamp = timestamp;
		setTimestampIsSet(true);
	}

	

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public StateEvent(StateEvent other) {
		__isset_bit_vector = new boolean[2];
		// Copying the flags keeps the copy's presence state identical; the primitive values below
		// are copied whether or not their flags are set.
		System.arraycopy(other.__isset_bit_vector, 0, __isset_bit_vector, 0, other.__isset_bit_vector.length);
		if (other.isSetStateEventType()) {
			this.stateEventType = other.stateEventType;
		}
		this.timestamp = other.timestamp;
		this.extraData = other.extraData;
	}

	public StateEvent copy() {
		return new StateEvent(this);
	}

	/**
	 * Resets the type to Unknown, not null, so isSetStateEventType still returns true after clear.
	 */
	public void clear() {
		this.stateEventType = StateEventType.Unknown;
		setTimestampIsSet(false);
		this.timestamp = 0;
		setExtraDataIsSet(false);
		this.extraData = 0;
	}

	/**
	 * Type of the event.
	 * 
	 * @see StateEventType
	 */
	public StateEventType getStateEventType() {
		return this.stateEventType;
	}

	/**
	 * Type of the event.
	 * 
	 * @see StateEventType
	 */
	public void setStateEventType(StateEventType stateEventType) {
		this.stateEventType = stateEventType;
	}

	/**
	 * Setting null is the only way to mark the type unset; validate then throws.
	 */
	public void unsetStateEventType() {
		this.stateEventType = null;
	}

	/**
	 * Returns true if field stateEventType is set (has been assigned a value)
	 * and false otherwise
	 */
	public boolean isSetStateEventType() {
		return this.stateEventType != null;
	}

	/**
	 * Passing true does nothing, because a type can only become set by assigning a non-null value.
	 */
	public void setStateEventTypeIsSet(boolean value) {
		if (!value) {
			this.stateEventType = null;
		}
	}

	/**
	 * Timestamp of the event.
	 */
	public long getTimestamp() {
		return this.timestamp;
	}

	/**
	 * Timestamp of the event.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
		setTimestampIsSet(true);
	}

	/**
	 * Only the flag is cleared; the stored timestamp value stays and is still printed by toString.
	 */
	public void unsetTimestamp() {
		__isset_bit_vector[__TIMESTAMP_ISSET_ID] = false;
	}

	/**
	 * Returns true if field timestamp is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetTimestamp() {
		return __isset_bit_vector[__TIMESTAMP_ISSET_ID];
	}

	public void setTimestampIsSet(boolean value) {
		__isset_bit_vector[__TIMESTAMP_ISSET_ID] = value;
	}

	/**
	 * Optional extra data of the event.
	 */
	public int getExtraData() {
		return this.extraData;
	}

	/**
	 * Optional extra data of the event.
	 */
	public void setExtraData(int extraData) {
		this.extraData = extraData;
		setExtraDataIsSet(true);
	}

	public void unsetExtraData() {
		__isset_bit_vector[__EXTRADATA_ISSET_ID] = false;
	}

	/**
	 * Returns true if field extraData is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetExtraData() {
		return __isset_bit_vector[__EXTRADATA_ISSET_ID];
	}

	public void setExtraDataIsSet(boolean value) {
		__isset_bit_vector[__EXTRADATA_ISSET_ID] = value;
	}

	

	@Override
	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof StateEvent)
			return this.isEqualTo((StateEvent) that);
		return false;
	}

	public boolean isEqualTo(StateEvent that) {
		if (that == null)
			return false;

		boolean this_present_stateEventType = true && this.isSetStateEventType();
		boolean that_present_stateEventType = true && that.isSetStateEventType();
		if (this_present_stateEventType || that_present_stateEventType) {
			if (!(this_present_stateEventType && that_present_stateEventType))
				return false;
			if (!this.stateEventType.equals(that.stateEventType))
				return false;
		}

		// Timestamp is treated as always present here, so two events with equal timestamps match
		// even if one has its flag cleared.
		boolean this_present_timestamp = true;
		boolean that_present_timestamp = true;
		if (this_present_timestamp || that_present_timestamp) {
			if (!(this_present_timestamp && that_present_timestamp))
				return false;
			if (this.timestamp != that.timestamp)
				return false;
		}

		// extraData counts only when flagged: if just one side has it set they differ, and if
		// neither does the stored values are ignored.
		boolean this_present_extraData = true && this.isSetExtraData();
		boolean that_present_extraData = true && that.isSetExtraData();
		if (this_present_extraData || that_present_extraData) {
			if (!(this_present_extraData && that_present_extraData))
				return false;
			if (this.extraData != that.extraData)
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, which keeps hashes equal for any two objects that equals
		// accepts.
		return 0;
	}

	public int compareTo(Object otherObject) {
		// Objects of another class are ordered by class name; a null argument throws
		// NullPointerException from getClass.
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}

		StateEvent other = (StateEvent) otherObject;
		int lastComparison = 0;

		// Each field is compared by presence first, then by value only when both have it, in
		// field-id order: type, timestamp, extraData.
		lastComparison = TBaseHelper.compareTo(isSetStateEventType(), other.isSetStateEventType());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetStateEventType()) {
			lastComparison = TBaseHelper.compareTo(this.stateEventType, other.stateEventType);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(isSetTimestamp(), other.isSetTimestamp());
		if (lastComparison != 0) {
			return lastComparison;
		}
		// Unlike isEqualTo, the timestamp value is compared only when its flag is set.
		if (isSetTimestamp()) {
			lastComparison = TBaseHelper.compareTo(this.timestamp, other.timestamp);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(isSetExtraData(), other.isSetExtraData());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetExtraData()) {
			lastComparison = TBaseHelper.compareTo(this.extraData, other.extraData);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	

	@Override
	public String toString() {
		// Produces text like LStateEvent(stateEventType:Tutorial, timestamp:5), with ",
		// extraData:7" added only when flagged.
		StringBuffer sb = new StringBuffer("LStateEvent(");
		boolean first = true;

		sb.append("stateEventType:");
		if (this.stateEventType == null) {
			sb.append("null");
		} else {
			sb.append(this.stateEventType);
		}
		// first is cleared before the test, so the comma after the type is always written.
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("timestamp:");
		sb.append(this.timestamp);
		first = false;
		if (isSetExtraData()) {
			if (!first)
				sb.append(", ");
			sb.append("extraData:");
			sb.append(this.extraData);
			first = false;
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Example: new StateEvent() has type Unknown but no timestamp flag, so this throws about
	 * timestamp; extraData is never required.
	 */
	public void validate() throws TException {
		// check for required fields
		if (stateEventType != null) {
			if (!__isset_bit_vector[__TIMESTAMP_ISSET_ID]) {
				throw new TProtocolException(
						"Required field 'timestamp' is unset! Struct:" + this.toString());
			}

		} else {
			throw new TProtocolException("Required field 'stateEventType' is unset! Struct:" + this.toString());
		}

	}

}
