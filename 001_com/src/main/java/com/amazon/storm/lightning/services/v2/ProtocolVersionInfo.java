/*
 * Carries a protocol version as three integers plus a version string and an extra metadata string.
 * Annotations tie each field to a Thrift field id and tie each int to its slot in a presence
 * array. A new instance holds 2, 8 and 0, a default version string and an empty extra string, and
 * clear restores those values. The ints count as present only when their flag in
 * __isset_bit_vector is true, while the strings count as present when they are non-null.
 * isEqualTo, compareTo and toString all consult this presence, so an int takes part only once a
 * setter or setXIsSet has flagged it.
 */
package com.amazon.storm.lightning.services.v2;

/**
 * Struct to communicate the Lightning protocol version.
 */

public class ProtocolVersionInfo {
	/**
	 * Indexes into __isset_bit_vector. Each constant must equal the isSetIndex in the matching
	 * field's annotation and stay below the array length of 3.
	 */
	private static final int MAJOR_VERSION_ISSET_ID = 0;
	private static final int MINOR_VERSION_ISSET_ID = 1;
	private static final int SUB_VERSION_ISSET_ID = 2;

	/**
	 * Major version number
	 */
	@com.amazon.whisperplay.thrift.TFieldMetadata(id = 1, isSetIndex = MAJOR_VERSION_ISSET_ID)
	public int majorVersion;

	/**
	 * Minor version number
	 */
	@com.amazon.whisperplay.thrift.TFieldMetadata(id = 2, isSetIndex = MINOR_VERSION_ISSET_ID)
	public int minorVersion;

	/**
	 * sub version or patch number
	 */
	@com.amazon.whisperplay.thrift.TFieldMetadata(id = 3, isSetIndex = SUB_VERSION_ISSET_ID)
	public int subVersion;

	/**
	 * version string of Lightning
	 */
	@com.amazon.whisperplay.thrift.TFieldMetadata(id = 4)
	public java.lang.String versionString;

	/**
	 * Extra metadata string.
	 */
	@com.amazon.whisperplay.thrift.TFieldMetadata(id = 5)
	public java.lang.String queryExtra;


	/**
	 * Presence flags for the three ints. All start false even though the constructor assigns
	 * values, so those defaults count as unset until a setter runs.
	 */
	private boolean[] __isset_bit_vector = new boolean[3];

	public ProtocolVersionInfo() {
		// Fields are assigned directly rather than through setters, so the int flags stay false.
		// The two strings, being non-null, already count as set.
		this.majorVersion = 2;
		this.minorVersion = 8;
		this.subVersion = 0;
		this.versionString = "Lightning 2.8.0";
		this.queryExtra = "";
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public ProtocolVersionInfo(ProtocolVersionInfo other) {
		// Copies the source's presence flags into this instance's array, which has the same fixed
		// length of 3.
		System.arraycopy(other.__isset_bit_vector, 0, __isset_bit_vector, 0, other.__isset_bit_vector.length);
		this.majorVersion = other.majorVersion;
		this.minorVersion = other.minorVersion;
		this.subVersion = other.subVersion;
		// The strings are shared by reference, and a null source leaves the copy's field null, so
		// an unset string stays unset.
		if (other.versionString != null) {
			this.versionString = other.versionString;
		}
		if (other.queryExtra != null) {
			this.queryExtra = other.queryExtra;
		}
	}

	public ProtocolVersionInfo deepCopy() {
		return new ProtocolVersionInfo(this);
	}

	public void clear() {
		// Restores the constructor's values but leaves the int presence flags as they were, so an
		// int that was set before clear still reports as set.
		this.majorVersion = 2;

		this.minorVersion = 8;

		this.subVersion = 0;

		this.versionString = "Lightning 2.8.0";

		this.queryExtra = "";
	}

	/**
	 * Major version number
	 */
	public int getMajorVersion() {
		return this.majorVersion;
	}

	/**
	 * Major version number
	 */
	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
		__isset_bit_vector[MAJOR_VERSION_ISSET_ID] = true;
	}

	public void unsetMajorVersion() {
		// Only the flag is cleared; majorVersion keeps its value and getMajorVersion still returns
		// it.
		__isset_bit_vector[MAJOR_VERSION_ISSET_ID] = false;
	}

	/**
	 * Returns true if field majorVersion is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetMajorVersion() {
		return __isset_bit_vector[MAJOR_VERSION_ISSET_ID];
	}

	public void setMajorVersionIsSet(boolean value) {
		__isset_bit_vector[MAJOR_VERSION_ISSET_ID] = value;
	}

	/**
	 * Minor version number
	 */
	public int getMinorVersion() {
		return this.minorVersion;
	}

	/**
	 * Minor version number
	 */
	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
		__isset_bit_vector[MINOR_VERSION_ISSET_ID] = true;
	}

	public void unsetMinorVersion() {
		__isset_bit_vector[MINOR_VERSION_ISSET_ID] = false;
	}

	/**
	 * Returns true if field minorVersion is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetMinorVersion() {
		return __isset_bit_vector[MINOR_VERSION_ISSET_ID];
	}

	public void setMinorVersionIsSet(boolean value) {
		__isset_bit_vector[MINOR_VERSION_ISSET_ID] = value;
	}

	/**
	 * sub version or patch number
	 */
	public int getSubVersion() {
		return this.subVersion;
	}

	/**
	 * sub version or patch number
	 */
	public void setSubVersion(int subVersion) {
		this.subVersion = subVersion;
		__isset_bit_vector[SUB_VERSION_ISSET_ID] = true;
	}

	public void unsetSubVersion() {
		__isset_bit_vector[SUB_VERSION_ISSET_ID] = false;
	}

	/**
	 * Returns true if field subVersion is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetSubVersion() {
		return __isset_bit_vector[SUB_VERSION_ISSET_ID];
	}

	public void setSubVersionIsSet(boolean value) {
		__isset_bit_vector[SUB_VERSION_ISSET_ID] = value;
	}

	/**
	 * version string of Lightning
	 */
	public java.lang.String getVersionString() {
		return this.versionString;
	}

	/**
	 * version string of Lightning
	 */
	public void setVersionString(java.lang.String versionString) {
		this.versionString = versionString;
	}

	public void unsetVersionString() {
		this.versionString = null;
	}

	/**
	 * Returns true if field versionString is set (has been assigned a value)
	 * and false otherwise
	 */
	public boolean isSetVersionString() {
		return this.versionString != null;
	}

	public void setVersionStringIsSet(boolean value) {
		// Passing true has no effect, because presence of the string is its non-null value.
		if (!value) {
			this.versionString = null;
		}
	}

	/**
	 * Extra metadata string.
	 */
	public java.lang.String getQueryExtra() {
		return this.queryExtra;
	}

	/**
	 * Extra metadata string.
	 */
	public void setQueryExtra(java.lang.String queryExtra) {
		this.queryExtra = queryExtra;
	}

	public void unsetQueryExtra() {
		this.queryExtra = null;
	}

	/**
	 * Returns true if field queryExtra is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetQueryExtra() {
		return this.queryExtra != null;
	}

	public void setQueryExtraIsSet(boolean value) {
		if (!value) {
			this.queryExtra = null;
		}
	}

	public boolean equals(Object that) {
		if (that == null) {
			return false;
		}

		if (that instanceof ProtocolVersionInfo)
			return this.isEqualTo((ProtocolVersionInfo) that);
		return false;
	}

	public boolean isEqualTo(ProtocolVersionInfo that) {
		if (that == null) {
			return false;
		}

		// Each int takes part only when it is flagged on at least one side. If it is flagged on
		// one side only, the result is unequal; if on both, the values are compared; if on
		// neither, the values are ignored. For example, a.setMajorVersion(3) compared with a fresh
		// b is unequal.
		boolean this_present_majorVersion = true && this.isSetMajorVersion();
		boolean that_present_majorVersion = true && that.isSetMajorVersion();
		if (this_present_majorVersion || that_present_majorVersion) {
			if (!(this_present_majorVersion && that_present_majorVersion)) {
				return false;
			}

			if (this.majorVersion != that.majorVersion)
				return false;
		}

		boolean this_present_minorVersion = true && this.isSetMinorVersion();
		boolean that_present_minorVersion = true && that.isSetMinorVersion();
		if (this_present_minorVersion || that_present_minorVersion) {
			if (!(this_present_minorVersion && that_present_minorVersion)) {
				return false;
			}

			if (this.minorVersion != that.minorVersion)
				return false;
		}

		boolean this_present_subVersion = true && this.isSetSubVersion();
		boolean that_present_subVersion = true && that.isSetSubVersion();
		if (this_present_subVersion || that_present_subVersion) {
			if (!(this_present_subVersion && that_present_subVersion)) {
				return false;
			}

			if (this.subVersion != that.subVersion)
				return false;
		}

		// The strings are compared with equals when both are non-null, and two null strings count
		// as equal.
		boolean this_present_versionString = true && this.isSetVersionString();
		boolean that_present_versionString = true && that.isSetVersionString();
		if (this_present_versionString || that_present_versionString) {
			if (!(this_present_versionString && that_present_versionString)) {
				return false;
			}

			if (!this.versionString.equals(that.versionString))
				return false;
		}

		boolean this_present_queryExtra = true && this.isSetQueryExtra();
		boolean that_present_queryExtra = true && that.isSetQueryExtra();
		if (this_present_queryExtra || that_present_queryExtra) {
			if (!(this_present_queryExtra && that_present_queryExtra)) {
				return false;
			}

			if (!this.queryExtra.equals(that.queryExtra))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	public int compareTo(Object otherObject) {
		// The argument is typed Object and cast only after the class check, so a null argument
		// throws NullPointerException at getClass.
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}

		ProtocolVersionInfo other = (ProtocolVersionInfo) otherObject;
		int lastComparison = 0;

		// Each field is compared in id order, first on presence and then, if present, on value
		// through TBaseHelper. The first nonzero result decides the order.
		lastComparison = com.amazon.whisperplay.thrift.TBaseHelper
				.compareTo(isSetMajorVersion(), other.isSetMajorVersion());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMajorVersion()) {
			lastComparison = com.amazon.whisperplay.thrift.TBaseHelper
					.compareTo(this.majorVersion,
							other.majorVersion);
			if (lastComparison != 0)
				return lastComparison;
		}
		lastComparison = com.amazon.whisperplay.thrift.TBaseHelper
				.compareTo(isSetMinorVersion(), other.isSetMinorVersion());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMinorVersion()) {
			lastComparison = com.amazon.whisperplay.thrift.TBaseHelper
					.compareTo(this.minorVersion,
							other.minorVersion);
			if (lastComparison != 0)
				return lastComparison;
		}
		lastComparison = com.amazon.whisperplay.thrift.TBaseHelper
				.compareTo(isSetSubVersion(), other.isSetSubVersion());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetSubVersion()) {
			lastComparison = com.amazon.whisperplay.thrift.TBaseHelper
					.compareTo(this.subVersion,
							other.subVersion);
			if (lastComparison != 0)
				return lastComparison;
		}
		lastComparison = com.amazon.whisperplay.thrift.TBaseHelper
				.compareTo(isSetVersionString(), other.isSetVersionString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetVersionString()) {
			lastComparison = com.amazon.whisperplay.thrift.TBaseHelper
					.compareTo(this.versionString,
							other.versionString);
			if (lastComparison != 0)
				return lastComparison;
		}
		lastComparison = com.amazon.whisperplay.thrift.TBaseHelper
				.compareTo(isSetQueryExtra(), other.isSetQueryExtra());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetQueryExtra()) {
			lastComparison = com.amazon.whisperplay.thrift.TBaseHelper
					.compareTo(this.queryExtra, other.queryExtra);
			if (lastComparison != 0)
				return lastComparison;
		}
		return 0;
	}

	public void validate() throws org.apache.thrift.TException {

	}

	@Override
	public java.lang.String toString() {
		// Lists only present fields and uses first to place ", " between entries. A fresh instance
		// prints its two default strings but none of its unflagged ints.
		java.lang.StringBuffer sb = new java.lang.StringBuffer(
				"LProtocolVersionInfo(");
		boolean first = true;
		if (isSetMajorVersion()) {
			sb.append("majorVersion:");
			sb.append(this.majorVersion);
			first = false;
		}

		if (isSetMinorVersion()) {
			if (!first)
				sb.append(", ");
			sb.append("minorVersion:");
			sb.append(this.minorVersion);
			first = false;
		}

		if (isSetSubVersion()) {
			if (!first)
				sb.append(", ");
			sb.append("subVersion:");
			sb.append(this.subVersion);
			first = false;
		}

		if (isSetVersionString()) {
			if (!first)
				sb.append(", ");
			sb.append("versionString:");
			if (this.versionString == null) {
				sb.append("null");
			} else {
				sb.append(this.versionString);
			}
			first = false;
		}

		if (isSetQueryExtra()) {
			if (!first)
				sb.append(", ");
			sb.append("queryExtra:");
			if (this.queryExtra == null) {
				sb.append("null");
			} else {
				sb.append(this.queryExtra);
			}
		}

		sb.append(")");
		return sb.toString();
	}

}
