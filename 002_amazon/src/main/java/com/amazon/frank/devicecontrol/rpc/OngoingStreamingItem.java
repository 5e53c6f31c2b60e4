/*
 * Holds one ongoing streaming entry as six Thrift-annotated fields, with ids 1 to 6, and tracks
 * whether each field has been assigned. The three String fields count as set when they are
 * non-null. The boolean, long and int fields cannot be null, so a three-slot flag array tracks
 * them, and each slot matches the annotation's isSetIndex. Setters raise a flag, while the unset
 * methods and clear lower it. compareTo reads the flags, but equals, hashCode and toString read
 * the primitive values directly. The copy constructor and deepCopy carry the flags across to the
 * new object.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class OngoingStreamingItem {

    /**
     * Field id 1 counts as set when it is non-null, so it has no slot in the flag array.
     */
    @TFieldMetadata(id = 1)
	public String sessionId;

    /**
     * isSetIndex 0 must equal __ISLIVE_ISSET_ID, because the constructors, the flag methods and
     * compareTo all address the same array slot by that number.
     */
    @TFieldMetadata(id = 2, isSetIndex = 0)
	public boolean isLive;

    @TFieldMetadata(id = 3)
	public String id;

    /**
     * isSetIndex 1 pairs with __STARTTIME_ISSET_ID. A startTime of 0 can only be told apart from
     * "never assigned" through that flag.
     */
    @TFieldMetadata(id = 4, isSetIndex = 1)
	public long startTime;

    /**
     * isSetIndex 2 pairs with __CLIENTTYPE_ISSET_ID, which compareTo reads as slot 2.
     */
    @TFieldMetadata(id = 5, isSetIndex = 2)
	public int clientType;

    @TFieldMetadata(id = 6)
	public String clientDisplayName;
	private static final int __ISLIVE_ISSET_ID = 0;
	private static final int __STARTTIME_ISSET_ID = 1;
	private static final int __CLIENTTYPE_ISSET_ID = 2;
	/**
	 * Holds one flag per primitive field. Its length of 3 must cover the highest index in use, or
	 * the setters would throw ArrayIndexOutOfBoundsException.
	 */
	private boolean[] __isset_vector = new boolean[3];

    /**
     * Leaves every string null, every primitive at its default and every flag false.
     */
    public OngoingStreamingItem() {
	}

    public OngoingStreamingItem(
		String sessionId,
		boolean isLive,
		String id,
		long startTime,
		int clientType,
		String clientDisplayName) {
		this();
		this.sessionId = sessionId;
		this.isLive = isLive;
		// Each primitive assignment is followed by raising its flag. After this constructor,
		// isSetIsLive, isSetStartTime and isSetClientType all return true, even when the arguments
		// are false or 0.
		__isset_vector[__ISLIVE_ISSET_ID] = true;
		this.id = id;
		this.startTime = startTime;
		__isset_vector[__STARTTIME_ISSET_ID] = true;
		this.clientType = clientType;
		__isset_vector[__CLIENTTYPE_ISSET_ID] = true;
		this.clientDisplayName = clientDisplayName;
	}

    public OngoingStreamingItem(OngoingStreamingItem other) {
		// Copying the flags first gives the copy the same set and unset state as the source. Both
		// arrays have length 3, since each instance allocates its own.
		System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
		// A null source string is skipped, which leaves this field at its null default. The result
		// is the same as a plain assignment.
		if (other.sessionId != null) {
			this.sessionId = other.sessionId;
		}
		this.isLive = other.isLive;
		if (other.id != null) {
			this.id = other.id;
		}
		this.startTime = other.startTime;
		this.clientType = other.clientType;
		if (other.clientDisplayName != null) {
			this.clientDisplayName = other.clientDisplayName;
		}
	}

    /**
     * Every field is a primitive or a String, so the copy shares no mutable state with this
     * object.
     */
    public OngoingStreamingItem deepCopy() {
		return new OngoingStreamingItem(this);
	}

	/**
	 * Lowers each primitive flag, resets its value to the type default and nulls the strings. The
	 * object ends up as the no-argument constructor builds it.
	 */
	public void clear() {
		this.sessionId = null;
		this.setIsLiveIsSet(false);
		this.isLive = false;
		this.id = null;
		this.setStartTimeIsSet(false);
		this.startTime = 0;
		this.setClientTypeIsSet(false);
		this.clientType = 0;
		this.clientDisplayName = null;
	}

    public String getSessionId() {
		return this.sessionId;
	}

    public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

    public void unsetSessionId() {
		this.sessionId = null;
	}

    /** Returns true if field sessionId is set (has been assigned a value) and false otherwise */
    public boolean isSetSessionId() {
		return this.sessionId != null;
	}

    /**
     * Passing true changes nothing, because a String field only becomes set when a non-null value
     * is assigned. Passing false nulls the field.
     */
    public void setSessionIdIsSet(boolean value) {
		if(!value) {
			this.sessionId = null;
		}
	}

    public boolean isIsLive() {
		return this.isLive;
	}

    public void setIsLive(boolean isLive) {
		this.isLive = isLive;
		// The flag is raised on every call, so callers can tell an explicit false apart from a
		// value that was never assigned.
		__isset_vector[__ISLIVE_ISSET_ID] = true;
	}

    public void unsetIsLive() {
		// Only the flag is lowered. The old value stays in the field, and isIsLive still returns
		// it and toString still prints it.
		__isset_vector[__ISLIVE_ISSET_ID] = false;
	}

    /** Returns true if field isLive is set (has been assigned a value) and false otherwise */
    public boolean isSetIsLive() {
		return __isset_vector[__ISLIVE_ISSET_ID];
	}

    public void setIsLiveIsSet(boolean value) {
		__isset_vector[__ISLIVE_ISSET_ID] = value;
	}

    public String getId() {
		return this.id;
	}

    public void setId(String id) {
		this.id = id;
	}

    public void unsetId() {
		this.id = null;
	}

    /** Returns true if field id is set (has been assigned a value) and false otherwise */
    public boolean isSetId() {
		return this.id != null;
	}

    public void setIdIsSet(boolean value) {
		if(!value) {
			this.id = null;
		}
	}

    public long getStartTime() {
		return this.startTime;
	}

    public void setStartTime(long startTime) {
		this.startTime = startTime;
		__isset_vector[__STARTTIME_ISSET_ID] = true;
	}

    public void unsetStartTime() {
		__isset_vector[__STARTTIME_ISSET_ID] = false;
	}

    /** Returns true if field startTime is set (has been assigned a value) and false otherwise */
    public boolean isSetStartTime() {
		return __isset_vector[__STARTTIME_ISSET_ID];
	}

    public void setStartTimeIsSet(boolean value) {
		__isset_vector[__STARTTIME_ISSET_ID] = value;
	}

    public int getClientType() {
		return this.clientType;
	}

    public void setClientType(int clientType) {
		this.clientType = clientType;
		__isset_vector[__CLIENTTYPE_ISSET_ID] = true;
	}

    public void unsetClientType() {
		__isset_vector[__CLIENTTYPE_ISSET_ID] = false;
	}

    /** Returns true if field clientType is set (has been assigned a value) and false otherwise */
    public boolean isSetClientType() {
		return __isset_vector[__CLIENTTYPE_ISSET_ID];
	}

    public void setClientTypeIsSet(boolean value) {
		__isset_vector[__CLIENTTYPE_ISSET_ID] = value;
	}

    public String getClientDisplayName() {
		return this.clientDisplayName;
	}

    public void setClientDisplayName(String clientDisplayName) {
		this.clientDisplayName = clientDisplayName;
	}

    public void unsetClientDisplayName() {
		this.clientDisplayName = null;
	}

    /** Returns true if field clientDisplayName is set (has been assigned a value) and false otherwise */
    public boolean isSetClientDisplayName() {
		return this.clientDisplayName != null;
	}

    public void setClientDisplayNameIsSet(boolean value) {
		if(!value) {
			this.clientDisplayName = null;
		}
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof OngoingStreamingItem)
			return this.equals((OngoingStreamingItem)that);
		return false;
	}

	/**
	 * Strings match when both are null, or when both are non-null and equal by String.equals. The
	 * primitive fields are treated as present on both sides, so only their values are compared and
	 * the flags play no part. For example, an item whose isLive was unset after setIsLive(true)
	 * still equals an item with isLive true and its flag raised.
	 */
	public boolean equals(OngoingStreamingItem that) {
		if (that == null)
			return false;
		
		boolean this_present_sessionId = this.sessionId != null;
		boolean that_present_sessionId = that.sessionId != null;
		if (this_present_sessionId || that_present_sessionId) {
			if (!(this_present_sessionId && that_present_sessionId))
				return false;
			if (!this.sessionId.equals(that.sessionId))
				return false;
		}
		
		boolean this_present_isLive = true;
		boolean that_present_isLive = true;
		if (this_present_isLive || that_present_isLive) {
			if (!(this_present_isLive && that_present_isLive))
				return false;
			if (this.isLive != that.isLive)
				return false;
		}
		
		boolean this_present_id = this.id != null;
		boolean that_present_id = that.id != null;
		if (this_present_id || that_present_id) {
			if (!(this_present_id && that_present_id))
				return false;
			if (!this.id.equals(that.id))
				return false;
		}
		
		boolean this_present_startTime = true;
		boolean that_present_startTime = true;
		if (this_present_startTime || that_present_startTime) {
			if (!(this_present_startTime && that_present_startTime))
				return false;
			if (this.startTime != that.startTime)
				return false;
		}
		
		boolean this_present_clientType = true;
		boolean that_present_clientType = true;
		if (this_present_clientType || that_present_clientType) {
			if (!(this_present_clientType && that_present_clientType))
				return false;
			if (this.clientType != that.clientType)
				return false;
		}
		
		boolean this_present_clientDisplayName = this.clientDisplayName != null;
		boolean that_present_clientDisplayName = that.clientDisplayName != null;
		if (this_present_clientDisplayName || that_present_clientDisplayName) {
			if (!(this_present_clientDisplayName && that_present_clientDisplayName))
				return false;
			if (!this.clientDisplayName.equals(that.clientDisplayName))
				return false;
		}
		
		return true;
	}

	@Override
	public int hashCode() {
		// Appends a presence flag before each value, following the same rules as equals. Strings
		// contribute only when non-null and primitives always contribute, so objects that are
		// equal under equals produce the same hash.
		HashCodeBuilder builder = new HashCodeBuilder();

		boolean present_sessionId = this.sessionId != null;
		builder.append(present_sessionId);
		if (present_sessionId)
			builder.append(sessionId);

		boolean present_isLive = true;
		builder.append(present_isLive);
		if (present_isLive)
			builder.append(isLive);

		boolean present_id = this.id != null;
		builder.append(present_id);
		if (present_id)
			builder.append(id);

		boolean present_startTime = true;
		builder.append(present_startTime);
		if (present_startTime)
			builder.append(startTime);

		boolean present_clientType = true;
		builder.append(present_clientType);
		if (present_clientType)
			builder.append(clientType);

		boolean present_clientDisplayName = this.clientDisplayName != null;
		builder.append(present_clientDisplayName);
		if (present_clientDisplayName)
			builder.append(clientDisplayName);

		return builder.toHashCode();
	}

	public int compareTo(Object otherObject) {
		// Objects of different classes are ordered by class name. A null argument throws
		// NullPointerException here, because getClass is called on it.
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}

		OngoingStreamingItem other = (OngoingStreamingItem)otherObject;
		int lastComparison = 0;

		// Each field is compared in id order, first by whether it is set and then, if both sides
		// agree, by value. The first non-zero result decides the order.
		lastComparison = TBaseHelper.compareTo(this.sessionId != null, other.sessionId != null);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.sessionId != null) {
			lastComparison = TBaseHelper.compareTo(sessionId, other.sessionId);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		// For the primitives, presence comes from the flag slots rather than from the value. Slot
		// 0 is isLive, slot 1 is startTime and slot 2 is clientType, matching the constants above.
		lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		// The value is compared only when this side is set, which at this point also means the
		// other side is set.
		if (__isset_vector[0]) {
			lastComparison = TBaseHelper.compareTo(isLive, other.isLive);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(this.id != null, other.id != null);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.id != null) {
			lastComparison = TBaseHelper.compareTo(id, other.id);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(__isset_vector[1], other.__isset_vector[1]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (__isset_vector[1]) {
			lastComparison = TBaseHelper.compareTo(startTime, other.startTime);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(__isset_vector[2], other.__isset_vector[2]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (__isset_vector[2]) {
			lastComparison = TBaseHelper.compareTo(clientType, other.clientType);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(this.clientDisplayName != null, other.clientDisplayName != null);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.clientDisplayName != null) {
			lastComparison = TBaseHelper.compareTo(clientDisplayName, other.clientDisplayName);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("OngoingStreamingItem(");
		// first becomes false after the first field, so every later field is preceded by ", ". For
		// example, sessionId "s1", isLive true, id null, startTime 0, clientType 2 and no display
		// name give OngoingStreamingItem(sessionId:s1, isLive:true, id:null, startTime:0,
		// clientType:2, clientDisplayName:null).
		boolean first = true;

		sb.append("sessionId:");
		if (this.sessionId == null) {
			sb.append("null");
		} else {
			sb.append(this.sessionId);
		}
		first = false;
		if (!first) sb.append(", ");
		sb.append("isLive:");
		// Primitives are printed from their values, whatever their flags say.
		sb.append(this.isLive);
		first = false;
		if (!first) sb.append(", ");
		sb.append("id:");
		if (this.id == null) {
			sb.append("null");
		} else {
			sb.append(this.id);
		}
		first = false;
		if (!first) sb.append(", ");
		sb.append("startTime:");
		sb.append(this.startTime);
		first = false;
		if (!first) sb.append(", ");
		sb.append("clientType:");
		sb.append(this.clientType);
		first = false;
		if (!first) sb.append(", ");
		sb.append("clientDisplayName:");
		if (this.clientDisplayName == null) {
			sb.append("null");
		} else {
			sb.append(this.clientDisplayName);
		}
		first = false;
		sb.append(")");
		return sb.toString();
	}

	/**
	 * The body is empty, so every combination of null strings and unset flags passes.
	 */
	public void validate() throws TException {
	}


}
