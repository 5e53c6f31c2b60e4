/*
 * Holds the outcome of a conflict-resolution call as a Thrift-style struct with two fields. The
 * int result code records its presence in a flag slot, while the ConflictDescription counts as
 * present when it is non-null. Setters, unsetters and clear keep the flag and the reference in
 * step. The copy constructor, equals, hashCode, compareTo and toString all walk the fields in id
 * order. equals and hashCode compare the int by value whatever its flag, while compareTo orders on
 * the flag before the value.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class TryToResolveConflictResult
{

	/**
	 * isSetIndex 0 ties this field to slot 0 of __isset_vector, because an int cannot be null and
	 * needs a separate flag to show it was assigned.
	 */
	@TFieldMetadata(id = 1, isSetIndex = 0)
	public int resultCode;

	@TFieldMetadata(id = 2)
	public ConflictDescription conflictResolution;

	private static final int __RESULTCODE_ISSET_ID = 0;
	/**
	 * Slots start false, so a default-constructed object reports resultCode as unset even though
	 * it reads 0.
	 */
	private boolean[] __isset_vector = new boolean[1];

	public TryToResolveConflictResult()
	{
	}

	/**
	 * Marks the code as set even when it is 0, so new TryToResolveConflictResult(0,
	 * null).isSetResultCode() is true, while the no-argument constructor leaves it false.
	 */
	public TryToResolveConflictResult(int resultCode,
		ConflictDescription conflictResolution)
	{
		this();
		this.resultCode = resultCode;
		setResultCodeIsSet(true);

		this.conflictResolution = conflictResolution;
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public TryToResolveConflictResult(TryToResolveConflictResult other)
	{
		System.arraycopy(other.__isset_vector, 0, __isset_vector, 0,
			other.__isset_vector.length);
		this.resultCode = other.resultCode;
		// Null stays null; otherwise the copy gets its own ConflictDescription, built by that
		// type's copy constructor, instead of sharing the reference.
		if (other.conflictResolution != null)
		{
			this.conflictResolution = new ConflictDescription(
				other.conflictResolution);
		}
	}

	public TryToResolveConflictResult deepCopy()
	{
		return new TryToResolveConflictResult(this);
	}

	public void clear()
	{
		// Clears the flag and the value together, so an unset code reads back as 0.
		setResultCodeIsSet(false);
		this.resultCode = 0;
		this.conflictResolution = null;
	}

	public int getResultCode()
	{
		return this.resultCode;
	}

	public void setResultCode(int resultCode)
	{
		this.resultCode = resultCode;
		setResultCodeIsSet(true);
	}

	public void unsetResultCode()
	{
		// Only the flag drops; the stored int keeps its last value, and that value is still what
		// the getter, equals and toString see.
		__isset_vector[__RESULTCODE_ISSET_ID] = false;
	}

	/**
	 * Returns true if field resultCode is set (has been asigned a value) and
	 * false otherwise
	 */
	public boolean isSetResultCode()
	{
		return __isset_vector[__RESULTCODE_ISSET_ID];
	}

	public void setResultCodeIsSet(boolean value)
	{
		__isset_vector[__RESULTCODE_ISSET_ID] = value;
	}

	public ConflictDescription getConflictResolution()
	{
		return this.conflictResolution;
	}

	public void setConflictResolution(ConflictDescription conflictResolution)
	{
		this.conflictResolution = conflictResolution;
	}

	public void unsetConflictResolution()
	{
		this.conflictResolution = null;
	}

	/**
	 * Returns true if field conflictResolution is set (has been asigned a
	 * value) and false otherwise
	 */
	public boolean isSetConflictResolution()
	{
		return this.conflictResolution != null;
	}

	public void setConflictResolutionIsSet(boolean value)
	{
		// Presence of this field means non-null, so passing true leaves it as it is and only false
		// has an effect.
		if (!value)
		{
			this.conflictResolution = null;
		}
	}

	@Override
	public boolean equals(Object that)
	{
		if (that == null)
			return false;
		if (that instanceof TryToResolveConflictResult)
			return this.equals((TryToResolveConflictResult) that);
		return false;
	}

	public boolean equals(TryToResolveConflictResult that)
	{
		if (that == null)
			return false;

		// The int is treated as always present, so two objects holding 0, one flagged as set and
		// one not, are equal.
		boolean this_present_resultCode = true;
		boolean that_present_resultCode = true;
		if (this_present_resultCode || that_present_resultCode)
		{
			if (!(this_present_resultCode && that_present_resultCode))
				return false;
			if (this.resultCode != that.resultCode)
				return false;
		}

		boolean this_present_conflictResolution = this.conflictResolution != null;
		boolean that_present_conflictResolution = that.conflictResolution != null;
		if (this_present_conflictResolution || that_present_conflictResolution)
		{
			if (!(this_present_conflictResolution && that_present_conflictResolution))
				return false;
			if (!this.conflictResolution.equals(that.conflictResolution))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		HashCodeBuilder builder = new HashCodeBuilder();

		boolean present_resultCode = true;
		// The presence boolean goes in before the value, so an absent conflictResolution hashes
		// differently from a present one.
		builder.append(present_resultCode);
		if (present_resultCode)
			builder.append(resultCode);

		boolean present_conflictResolution = this.conflictResolution != null;
		builder.append(present_conflictResolution);
		if (present_conflictResolution)
			builder.append(conflictResolution);

		return builder.toHashCode();
	}

	public int compareTo(Object otherObject)
	{
		// A null argument throws NullPointerException at getClass(); an object of another class is
		// ordered by fully qualified class name.
		if (!getClass().equals(otherObject.getClass()))
		{
			return getClass().getName()
				.compareTo(otherObject.getClass().getName());
		}

		TryToResolveConflictResult other = (TryToResolveConflictResult) otherObject;
		int lastComparison = 0;

		// A difference in flags settles the order first. The int is compared only when this side's
		// flag is set, which at this point means both flags are set.
		lastComparison = TBaseHelper
			.compareTo(__isset_vector[0], other.__isset_vector[0]);
		if (lastComparison != 0)
		{
			return lastComparison;
		}
		if (__isset_vector[0])
		{
			lastComparison = TBaseHelper.compareTo(this.resultCode,
				other.resultCode);
			if (lastComparison != 0)
			{
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper
			.compareTo(this.conflictResolution != null,
				other.conflictResolution != null);
		if (lastComparison != 0)
		{
			return lastComparison;
		}
		if (this.conflictResolution != null)
		{
			// Reached only when both references are non-null, because the presence comparison
			// above has already returned otherwise.
			lastComparison = this.conflictResolution
				.compareTo(other.conflictResolution);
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
		StringBuffer sb = new StringBuffer("TryToResolveConflictResult(");
		boolean first = true;

		// The int is printed whatever its flag, so a fresh object renders as
		// TryToResolveConflictResult(resultCode:0, conflictResolution:null).
		sb.append("resultCode:");
		sb.append(this.resultCode);
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("conflictResolution:");
		if (this.conflictResolution == null)
		{
			sb.append("null");
		}
		else
		{
			sb.append(this.conflictResolution);
		}
		first = false;
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Makes no checks, so any mix of set and unset fields passes.
	 */
	public void validate() throws TException
	{
	}

}
