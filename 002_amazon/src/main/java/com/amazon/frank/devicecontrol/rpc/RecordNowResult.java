/*
 * Carries the outcome of a record request as an int resultCode (field id 1) and a String
 * recordingId (field id 2). The int's set state lives in a one-slot flag array, which the setter
 * and the two-argument constructor raise. The string counts as set when it is non-null. equals and
 * hashCode compare the code by value regardless of its flag, while compareTo orders by the flag
 * first.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordNowResult {

    /**
     * isSetIndex 0 must match __RESULTCODE_ISSET_ID, the only slot in the flag array.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
	public int resultCode;

    @TFieldMetadata(id = 2)
	public String recordingId;
	private static final int __RESULTCODE_ISSET_ID = 0;
	private boolean[] __isset_vector = new boolean[1];

    public RecordNowResult() {
	}

    public RecordNowResult(
		int resultCode,
		String recordingId) {
		this();
		this.resultCode = resultCode;
		// The flag is raised even for a code of 0, so isSetResultCode returns true after this
		// constructor.
		__isset_vector[__RESULTCODE_ISSET_ID] = true;
		this.recordingId = recordingId;
	}

    public RecordNowResult(RecordNowResult other) {
		// Copying the flag keeps an unset code unset in the copy. recordingId is a String, so
		// sharing the reference is enough.
		System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
		this.resultCode = other.resultCode;
		if (other.recordingId != null) {
			this.recordingId = other.recordingId;
		}
	}

    public RecordNowResult deepCopy() {
		return new RecordNowResult(this);
	}

	public void clear() {
		// Lowering the flag and zeroing the code returns the object to its no-argument state.
		this.setResultCodeIsSet(false);
		this.resultCode = 0;
		this.recordingId = null;
	}

    public int getResultCode() {
		return this.resultCode;
	}

    public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
		__isset_vector[__RESULTCODE_ISSET_ID] = true;
	}

    public void unsetResultCode() {
		// Only the flag changes, so getResultCode still returns the previous number.
		__isset_vector[__RESULTCODE_ISSET_ID] = false;
	}

    /** Returns true if field resultCode is set (has been assigned a value) and false otherwise */
    public boolean isSetResultCode() {
		return __isset_vector[__RESULTCODE_ISSET_ID];
	}

    public void setResultCodeIsSet(boolean value) {
		__isset_vector[__RESULTCODE_ISSET_ID] = value;
	}

    public String getRecordingId() {
		return this.recordingId;
	}

    public void setRecordingId(String recordingId) {
		this.recordingId = recordingId;
	}

    public void unsetRecordingId() {
		this.recordingId = null;
	}

    /** Returns true if field recordingId is set (has been assigned a value) and false otherwise */
    public boolean isSetRecordingId() {
		return this.recordingId != null;
	}

    public void setRecordingIdIsSet(boolean value) {
		if(!value) {
			this.recordingId = null;
		}
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof RecordNowResult)
			return this.equals((RecordNowResult)that);
		return false;
	}

	/**
	 * resultCode is always compared by value, so two results with code 0 are equal even if only
	 * one of them had the code set. recordingId matches when both are null, or when both are
	 * non-null and equal.
	 */
	public boolean equals(RecordNowResult that) {
		if (that == null)
			return false;
		
		boolean this_present_resultCode = true;
		boolean that_present_resultCode = true;
		if (this_present_resultCode || that_present_resultCode) {
			if (!(this_present_resultCode && that_present_resultCode))
				return false;
			if (this.resultCode != that.resultCode)
				return false;
		}
		
		boolean this_present_recordingId = this.recordingId != null;
		boolean that_present_recordingId = that.recordingId != null;
		if (this_present_recordingId || that_present_recordingId) {
			if (!(this_present_recordingId && that_present_recordingId))
				return false;
			if (!this.recordingId.equals(that.recordingId))
				return false;
		}
		
		return true;
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();

		boolean present_resultCode = true;
		builder.append(present_resultCode);
		if (present_resultCode)
			builder.append(resultCode);

		boolean present_recordingId = this.recordingId != null;
		builder.append(present_recordingId);
		if (present_recordingId)
			builder.append(recordingId);

		return builder.toHashCode();
	}

	public int compareTo(Object otherObject) {
		// A null argument throws NullPointerException. Objects of another class are ordered by
		// class name.
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}

		RecordNowResult other = (RecordNowResult)otherObject;
		int lastComparison = 0;

		// The code's flag is compared before its value, and the value only when both flags are
		// set. recordingId then follows the same presence-then-value rule.
		lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (__isset_vector[0]) {
			lastComparison = TBaseHelper.compareTo(resultCode, other.resultCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(this.recordingId != null, other.recordingId != null);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.recordingId != null) {
			lastComparison = TBaseHelper.compareTo(recordingId, other.recordingId);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("RecordNowResult(");
		boolean first = true;

		// For code 0 and id "r1" this yields RecordNowResult(resultCode:0, recordingId:r1). The
		// code is printed even when its flag is unset.
		sb.append("resultCode:");
		sb.append(this.resultCode);
		first = false;
		if (!first) sb.append(", ");
		sb.append("recordingId:");
		if (this.recordingId == null) {
			sb.append("null");
		} else {
			sb.append(this.recordingId);
		}
		first = false;
		sb.append(")");
		return sb.toString();
	}

	/**
	 * The body is empty, so an unset code or a null recordingId passes.
	 */
	public void validate() throws TException {
	}


}
