/*
 * Carries one changed record as a Thrift-style struct: a string id, a deletion flag and a
 * RecordedProgram payload. The id and the payload count as present when they are non-null. The
 * boolean isDeleted relies on slot 0 of __isset_vector, which its constructor, setter, unsetter
 * and clear keep in step. Copying, equality, hashing, ordering and printing take the fields in id
 * order: payloadId, isDeleted, payload. Equality and hashing use only the boolean's value, while
 * ordering also weighs its flag.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class UpdatedRecord_RP
{

	@TFieldMetadata(id = 1)
	public String payloadId;

	/**
	 * isSetIndex 0 links this field to the single slot in __isset_vector; without the flag, an
	 * assigned false could not be told apart from the default.
	 */
	@TFieldMetadata(id = 2, isSetIndex = 0)
	public boolean isDeleted;

	@TFieldMetadata(id = 3)
	public RecordedProgram payload;

	private static final int __ISDELETED_ISSET_ID = 0;
	private boolean[] __isset_vector = new boolean[1];

	public UpdatedRecord_RP()
	{
	}

	/**
	 * Sets the deletion flag even for false, so new UpdatedRecord_RP(null, false,
	 * null).isSetIsDeleted() is true.
	 */
	public UpdatedRecord_RP(String payloadId, boolean isDeleted,
		RecordedProgram payload)
	{
		this();
		this.payloadId = payloadId;

		this.isDeleted = isDeleted;
		setIsDeletedIsSet(true);

		this.payload = payload;
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public UpdatedRecord_RP(UpdatedRecord_RP other)
	{
		System.arraycopy(other.__isset_vector, 0, __isset_vector, 0,
			other.__isset_vector.length);
		// The id reference is reused as it is. A non-null payload gets a fresh RecordedProgram
		// from that type's copy constructor, so changing one record's payload object leaves the
		// other alone.
		if (other.payloadId != null)
		{
			this.payloadId = other.payloadId;
		}
		this.isDeleted = other.isDeleted;
		if (other.payload != null)
		{
			this.payload = new RecordedProgram(other.payload);
		}
	}

	public UpdatedRecord_RP deepCopy()
	{
		return new UpdatedRecord_RP(this);
	}

	public void clear()
	{
		this.payloadId = null;
		// Clearing the flag together with the value leaves the boolean reading as unset false.
		setIsDeletedIsSet(false);
		this.isDeleted = false;
		this.payload = null;
	}

	public String getPayloadId()
	{
		return this.payloadId;
	}

	public void setPayloadId(String payloadId)
	{
		this.payloadId = payloadId;
	}

	public void unsetPayloadId()
	{
		this.payloadId = null;
	}

	/**
	 * Returns true if field payloadId is set (has been asigned a value) and
	 * false otherwise
	 */
	public boolean isSetPayloadId()
	{
		return this.payloadId != null;
	}

	/**
	 * true is ignored, since presence is derived from non-null; false nulls the id.
	 */
	public void setPayloadIdIsSet(boolean value)
	{
		if (!value)
		{
			this.payloadId = null;
		}
	}

	public boolean isIsDeleted()
	{
		return this.isDeleted;
	}

	public void setIsDeleted(boolean isDeleted)
	{
		this.isDeleted = isDeleted;
		setIsDeletedIsSet(true);
	}

	public void unsetIsDeleted()
	{
		// Only the flag is dropped; isIsDeleted() still returns the old value.
		__isset_vector[__ISDELETED_ISSET_ID] = false;
	}

	/**
	 * Returns true if field isDeleted is set (has been asigned a value) and
	 * false otherwise
	 */
	public boolean isSetIsDeleted()
	{
		return __isset_vector[__ISDELETED_ISSET_ID];
	}

	public void setIsDeletedIsSet(boolean value)
	{
		__isset_vector[__ISDELETED_ISSET_ID] = value;
	}

	public RecordedProgram getPayload()
	{
		return this.payload;
	}

	public void setPayload(RecordedProgram payload)
	{
		this.payload = payload;
	}

	public void unsetPayload()
	{
		this.payload = null;
	}

	/**
	 * Returns true if field payload is set (has been asigned a value) and false
	 * otherwise
	 */
	public boolean isSetPayload()
	{
		return this.payload != null;
	}

	/**
	 * Same pattern as the id: only false has an effect, nulling the payload.
	 */
	public void setPayloadIsSet(boolean value)
	{
		if (!value)
		{
			this.payload = null;
		}
	}

	@Override
	public boolean equals(Object that)
	{
		if (that == null)
			return false;
		if (that instanceof UpdatedRecord_RP)
			return this.equals((UpdatedRecord_RP) that);
		return false;
	}

	public boolean equals(UpdatedRecord_RP that)
	{
		if (that == null)
			return false;

		// For each reference: two nulls match, a single null mismatches, and two values are
		// compared with equals.
		boolean this_present_payloadId = this.payloadId != null;
		boolean that_present_payloadId = that.payloadId != null;
		if (this_present_payloadId || that_present_payloadId)
		{
			if (!(this_present_payloadId && that_present_payloadId))
				return false;
			if (!this.payloadId.equals(that.payloadId))
				return false;
		}

		// The boolean is always treated as present here, so records differing only in isDeleted's
		// flag are equal and, through hashCode, hash alike.
		boolean this_present_isDeleted = true;
		boolean that_present_isDeleted = true;
		if (this_present_isDeleted || that_present_isDeleted)
		{
			if (!(this_present_isDeleted && that_present_isDeleted))
				return false;
			if (this.isDeleted != that.isDeleted)
				return false;
		}

		boolean this_present_payload = this.payload != null;
		boolean that_present_payload = that.payload != null;
		if (this_present_payload || that_present_payload)
		{
			if (!(this_present_payload && that_present_payload))
				return false;
			if (!this.payload.equals(that.payload))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		HashCodeBuilder builder = new HashCodeBuilder();

		// Adding the presence boolean before each value keeps a null id distinct from any present
		// id in the hash.
		boolean present_payloadId = this.payloadId != null;
		builder.append(present_payloadId);
		if (present_payloadId)
			builder.append(payloadId);

		boolean present_isDeleted = true;
		builder.append(present_isDeleted);
		if (present_isDeleted)
			builder.append(isDeleted);

		boolean present_payload = this.payload != null;
		builder.append(present_payload);
		if (present_payload)
			builder.append(payload);

		return builder.toHashCode();
	}

	public int compareTo(Object otherObject)
	{
		// A null argument fails with NullPointerException at getClass(); an object of a different
		// class sorts by class name.
		if (!getClass().equals(otherObject.getClass()))
		{
			return getClass().getName()
				.compareTo(otherObject.getClass().getName());
		}

		UpdatedRecord_RP other = (UpdatedRecord_RP) otherObject;
		int lastComparison = 0;

		// Each field first compares presence and returns on a difference, so values are compared
		// only when both sides have the field.
		lastComparison = TBaseHelper.compareTo(this.payloadId != null,
			other.payloadId != null);
		if (lastComparison != 0)
		{
			return lastComparison;
		}
		if (this.payloadId != null)
		{
			lastComparison = TBaseHelper.compareTo(this.payloadId,
				other.payloadId);
			if (lastComparison != 0)
			{
				return lastComparison;
			}
		}
		// The flags are compared before the values; the values are compared only when both flags
		// are set.
		lastComparison = TBaseHelper
			.compareTo(__isset_vector[0], other.__isset_vector[0]);
		if (lastComparison != 0)
		{
			return lastComparison;
		}
		if (__isset_vector[0])
		{
			lastComparison = TBaseHelper.compareTo(this.isDeleted,
				other.isDeleted);
			if (lastComparison != 0)
			{
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(this.payload != null,
			other.payload != null);
		if (lastComparison != 0)
		{
			return lastComparison;
		}
		if (this.payload != null)
		{
			lastComparison = this.payload.compareTo(other.payload);
			if (lastComparison != 0)
			{
				return lastComparison;
			}
		}
		return 0;
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer("UpdatedRecord_RP(");
		boolean first = true;

		// The boolean is printed regardless of its flag and null references appear as null, so a
		// fresh object gives UpdatedRecord_RP(payloadId:null, isDeleted:false, payload:null).
		sb.append("payloadId:");
		if (this.payloadId == null)
		{
			sb.append("null");
		}
		else
		{
			sb.append(this.payloadId);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("isDeleted:");
		sb.append(this.isDeleted);
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("payload:");
		if (this.payload == null)
		{
			sb.append("null");
		}
		else
		{
			sb.append(this.payload);
		}
		first = false;
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Performs no checks, so any state of the three fields is accepted.
	 */
	public void validate() throws TException
	{
	}

}
