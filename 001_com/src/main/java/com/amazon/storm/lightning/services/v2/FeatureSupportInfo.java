/*
 * Holds what a server reports about itself: a list of feature strings, a server version, a
 * force-upgrade flag and a minimum client version. featureList counts as present only when its
 * reference is non-null. Each of the three primitives has its own flag in isSetBitfield, and the
 * index of that flag matches the isSetIndex in the field's annotation. Setters and the full
 * constructor raise a flag, unset methods lower it without touching the value, and validate
 * requires all four fields to be present.
 */
package com.amazon.storm.lightning.services.v2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* Information about the features supported by the server.
*/
public class FeatureSupportInfo {

	@com.amazon.whisperplay.thrift.TFieldMetadata(id = 1)
	public List<String> featureList;
	@com.amazon.whisperplay.thrift.TFieldMetadata(id = 2, isSetIndex = 0)
	public int serverVersion;
	@com.amazon.whisperplay.thrift.TFieldMetadata(id = 3, isSetIndex = 1)
	public boolean forceUpgrade;
	@com.amazon.whisperplay.thrift.TFieldMetadata(id = 4, isSetIndex = 2)
	public int minClientVersion;
	// isSet bitfield, index corresponds to field isSetIndex values
	private boolean[] isSetBitfield;
	/**
	 * Indices into isSetBitfield; each must equal the isSetIndex in the annotation of the matching
	 * field.
	 */
	private static final int SERVER_VERSION_ISSET_ID = 0;
	private static final int FORCE_UPGRADE_ISSET_ID = 1;
	private static final int MIN_CLIENT_VERSION_ISSET_ID = 2;

	public FeatureSupportInfo() {
		// All flags start false and featureList starts null, so a fresh instance fails validate
		// until every field is assigned.
		isSetBitfield = new boolean[3];
	}

	/**
	 * Raises all three primitive flags. The list is stored by reference, so a null list leaves
	 * featureList unset.
	 */
	public FeatureSupportInfo(List<String> featureList, int serverVersion, boolean forceUpgrade, int minClientVersion) {
		this();
		this.featureList = featureList;
		this.serverVersion = serverVersion;
		this.isSetBitfield[SERVER_VERSION_ISSET_ID] = true;
		this.forceUpgrade = forceUpgrade;
		this.isSetBitfield[FORCE_UPGRADE_ISSET_ID] = true;
		this.minClientVersion = minClientVersion;
		this.isSetBitfield[MIN_CLIENT_VERSION_ISSET_ID] = true;
	}

	/**
	* Performs a deep copy on <i>other</i>.
	*/
	public FeatureSupportInfo(FeatureSupportInfo other) {
		isSetBitfield = new boolean[3];
		// Copies the flags and primitive values. The list is rebuilt as a new ArrayList, while its
		// String elements are shared, since strings cannot change.
		System.arraycopy(other.isSetBitfield, 0, isSetBitfield, 0,
				other.isSetBitfield.length);
		if (other.featureList != null) {
			List<String> __this__featureList = new ArrayList<String>();
			for (String other_element : other.featureList) {
				__this__featureList.add(other_element);
			}
			this.featureList = __this__featureList;
		}
		this.serverVersion = other.serverVersion;
		this.forceUpgrade = other.forceUpgrade;
		this.minClientVersion = other.minClientVersion;
	}

	public FeatureSupportInfo copy() {
		return new FeatureSupportInfo(this);
	}

	/**
	 * Lowers each flag and zeroes its value, so a cleared instance equals a freshly constructed
	 * one.
	 */
	public void clear() {
		this.featureList = null;
		setServerVersionIsSet(false);
		this.serverVersion = 0;
		setForceUpgradeIsSet(false);
		this.forceUpgrade = false;
		setMinClientVersionIsSet(false);
		this.minClientVersion = 0;
	}

	public int getFeatureListSize() {
		return (this.featureList == null) ? 0 : this.featureList.size();
	}

	public Iterator<String> getFeatureListIterator() {
		// Returns null rather than an empty iterator when the list is unset.
		return (this.featureList == null) ? null : this.featureList.iterator();
	}

	public void addToFeatureList(String elem) {
		// Creates the list on first use, so one addToFeatureList call also makes the field set.
		if (this.featureList == null) {
			this.featureList = new ArrayList<String>();
		}
		this.featureList.add(elem);
	}

	public List<String> getFeatureList() {
		return this.featureList;
	}

	public void setFeatureList(List<String> featureList) {
		this.featureList = featureList;
	}

	public void unsetFeatureList() {
		this.featureList = null;
	}

	/** Returns true if field featureList is set (has been assigned a value) and false otherwise */
	public boolean isSetFeatureList() {
		return this.featureList != null;
	}

	public void setFeatureListIsSet(boolean value) {
		if (!value) {
			this.featureList = null;
		}
	}

	public int getServerVersion() {
		return this.serverVersion;
	}

	public void setServerVersion(int serverVersion) {
		this.serverVersion = serverVersion;
		this.isSetBitfield[SERVER_VERSION_ISSET_ID] = true;
	}

	public void unsetServerVersion() {
		// Lowers the flag but keeps the value: after setServerVersion(5) and then
		// unsetServerVersion(), getServerVersion() still returns 5.
		this.isSetBitfield[SERVER_VERSION_ISSET_ID] = false;
	}

	/**
	* Returns true if field serverVersion is set to a value
	*/
	public boolean isSetServerVersion() {
		return this.isSetBitfield[SERVER_VERSION_ISSET_ID];
	}

	public void setServerVersionIsSet(boolean value) {
		this.isSetBitfield[SERVER_VERSION_ISSET_ID] = value;
	}

	public boolean isForceUpgrade() {
		return this.forceUpgrade;
	}

	public void setForceUpgrade(boolean forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
		this.isSetBitfield[FORCE_UPGRADE_ISSET_ID] = true;
	}

	public void unsetForceUpgrade() {
		this.isSetBitfield[FORCE_UPGRADE_ISSET_ID] = false;
	}

	/**
	* Returns true if field forceUpgrade is set to a value
	*/
	public boolean isSetForceUpgrade() {
		return this.isSetBitfield[FORCE_UPGRADE_ISSET_ID];
	}

	public void setForceUpgradeIsSet(boolean value) {
		this.isSetBitfield[FORCE_UPGRADE_ISSET_ID] = value;
	}

	public int getMinClientVersion() {
		return this.minClientVersion;
	}

	public void setMinClientVersion(int minClientVersion) {
		this.minClientVersion = minClientVersion;
		this.isSetBitfield[MIN_CLIENT_VERSION_ISSET_ID] = true;
	}

	public void unsetMinClientVersion() {
		this.isSetBitfield[MIN_CLIENT_VERSION_ISSET_ID] = false;
	}

	/**
	* Returns true if field minClientVersion is set to a value
	*/
	public boolean isSetMinClientVersion() {
		return this.isSetBitfield[MIN_CLIENT_VERSION_ISSET_ID];
	}

	public void setMinClientVersionIsSet(boolean value) {
		this.isSetBitfield[MIN_CLIENT_VERSION_ISSET_ID] = value;
	}

	public boolean equals(Object that) {
		if (that == null) {
			return false;
		}
		if (that instanceof FeatureSupportInfo) {
			return this.deepEquals((FeatureSupportInfo) that);
		}
		return false;
	}

	public boolean deepEquals(FeatureSupportInfo that) {
		if (that == null) {
			return false;
		}

		boolean this_present_featureList = this.featureList != null;
		boolean that_present_featureList = that.featureList != null;
		if (this_present_featureList || that_present_featureList) {
			if (!(this_present_featureList && that_present_featureList)) {
				return false;
			}
			if (!this.featureList.equals(that.featureList)) {
				return false;
			}
		}

		// Primitive values are compared directly and their flags are ignored. A default instance
		// (version 0, unset) therefore equals one given setServerVersion(0), if the other fields
		// match.
		if (this.serverVersion != that.serverVersion)
			return false;

		if (this.forceUpgrade != that.forceUpgrade)
			return false;

		if (this.minClientVersion != that.minClientVersion)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	public int compareTo(Object otherObject) {
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}
		FeatureSupportInfo other = (FeatureSupportInfo) otherObject;
		int lastComparison = 0;

		// Each field is compared by presence first, then by value only when present, so an unset
		// field sorts before a set one. The order of fields is featureList, serverVersion,
		// forceUpgrade, minClientVersion.
		lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.featureList != null, other.featureList != null);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.featureList != null) {
			lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.featureList, other.featureList);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.isSetBitfield[SERVER_VERSION_ISSET_ID], other.isSetBitfield[SERVER_VERSION_ISSET_ID]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.isSetBitfield[SERVER_VERSION_ISSET_ID]) {
			lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.serverVersion, other.serverVersion);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.isSetBitfield[FORCE_UPGRADE_ISSET_ID], other.isSetBitfield[FORCE_UPGRADE_ISSET_ID]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.isSetBitfield[FORCE_UPGRADE_ISSET_ID]) {
			lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.forceUpgrade, other.forceUpgrade);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.isSetBitfield[MIN_CLIENT_VERSION_ISSET_ID], other.isSetBitfield[MIN_CLIENT_VERSION_ISSET_ID]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.isSetBitfield[MIN_CLIENT_VERSION_ISSET_ID]) {
			lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.minClientVersion, other.minClientVersion);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	public String toString() {
		// Primitive values are printed even when their flag is unset, so an unset serverVersion
		// shows as 0.
		StringBuffer sb = new StringBuffer("LFeatureSupportInfo(");

		sb.append("featureList:");
		if (this.featureList == null) {
			sb.append("null");
		} else {
			sb.append(this.featureList);
		}
		sb.append(", ");
		sb.append("serverVersion:");
		sb.append(this.serverVersion);
		sb.append(", ");
		sb.append("forceUpgrade:");
		sb.append(this.forceUpgrade);
		sb.append(", ");
		sb.append("minClientVersion:");
		sb.append(this.minClientVersion);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Throws TProtocolException for the first missing field in declaration order. For example, a
	 * fresh instance reports featureList, even though every other field is also unset.
	 */
	public void validate() throws org.apache.thrift.TException {
		// check for required fields
		if (featureList == null) {
			throw new org.apache.thrift.protocol.TProtocolException("Required field 'featureList' is unset! Struct:" + toString());
		}
		if (!isSetBitfield[SERVER_VERSION_ISSET_ID]) {
			throw new org.apache.thrift.protocol.TProtocolException("Required field 'serverVersion' is unset! Struct:" + toString());
		}
		if (!isSetBitfield[FORCE_UPGRADE_ISSET_ID]) {
			throw new org.apache.thrift.protocol.TProtocolException("Required field 'forceUpgrade' is unset! Struct:" + toString());
		}
		if (!isSetBitfield[MIN_CLIENT_VERSION_ISSET_ID]) {
			throw new org.apache.thrift.protocol.TProtocolException("Required field 'minClientVersion' is unset! Struct:" + toString());
		}
	}
}
