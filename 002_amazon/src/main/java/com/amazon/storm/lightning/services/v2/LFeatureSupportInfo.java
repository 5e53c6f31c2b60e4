/*
 * Holds a four-field Thrift-style struct: a list of feature strings plus three primitive values.
 * Whether each primitive is present is tracked in a three-slot boolean vector, while the list
 * counts as present whenever it is non-null. Setters store a value and mark it present, unset
 * methods clear only the flag, and validate rejects the struct unless all four fields are present.
 * equals compares the primitives whatever their flags, whereas compareTo orders by presence first
 * and then by value, field by field in id order.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;
import org.apache.thrift.protocol.TProtocolException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LFeatureSupportInfo {
	/**
	 * The list has no isSetIndex because its presence is read from a null check, not from the flag
	 * vector.
	 */
	@TFieldMetadata(id = 1)
	public List<String> featureList; // required
	@TFieldMetadata(id = 2, isSetIndex = 0)
	public int serverVersion; // required
	@TFieldMetadata(id = 3, isSetIndex = 1)
	public boolean forceUpgrade; // required
	@TFieldMetadata(id = 4, isSetIndex = 2)
	public int minClientVersion; // required

	/**
	 * These name the vector slots, but the methods below index the vector with the literals 0 to
	 * 2, so both must stay in step with the isSetIndex values on the fields.
	 */
	private static final int __SERVERVERSION_ISSET_ID = 0;
	private static final int __FORCEUPGRADE_ISSET_ID = 1;
	private static final int __MINCLIENTVERSION_ISSET_ID = 2;

	/**
	 * A new instance starts with all three flags false, so validate fails until every primitive
	 * has been set.
	 */
	private boolean[] __isset_vector = new boolean[3];

	public LFeatureSupportInfo() {
	}

	/**
	 * Marks all three primitives present; the list is kept by reference, and passing null leaves
	 * it unset.
	 */
	public LFeatureSupportInfo(List<String> featureList, int serverVersion, boolean forceUpgrade,
			int minClientVersion) {

		this();
		this.featureList = featureList;
		this.serverVersion = serverVersion;
		__isset_vector[0] = true;
		this.forceUpgrade = forceUpgrade;
		__isset_vector[1] = true;
		this.minClientVersion = minClientVersion;
		__isset_vector[2] = true;
	}

	/**
	 * Copies the flags with arraycopy sized by the other instance's vector (3). It rebuilds the
	 * list as a new ArrayList so later adds to either struct stay separate, though the String
	 * elements themselves are shared. A null list stays null.
	 */
	public LFeatureSupportInfo(LFeatureSupportInfo other) {
		System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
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

	public LFeatureSupportInfo deepCopy() {
		return new LFeatureSupportInfo(this);
	}

	/**
	 * Clears each flag and zeroes its value, so a validate call right after fails on featureList
	 * first.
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
		return this.featureList == null ? 0 : this.featureList.size();
	}

	/**
	 * Returns null rather than an empty iterator when the list is unset, so callers must check it;
	 * getFeatureListSize reports 0 in that same case.
	 */
	public Iterator<String> getFeatureListIterator() {
		return this.featureList == null ? null : this.featureList.iterator();
	}

	/**
	 * Creates the list on first use, so one add is enough to make isSetFeatureList true.
	 */
	public void addToFeatureList(String elem) {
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

	public boolean isSetFeatureList() {
		return this.featureList != null;
	}

	/**
	 * Passing true has no effect; only assigning a non-null list marks it present.
	 */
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
		__isset_vector[0] = true;
	}

	/**
	 * Clears the flag only: after setServerVersion(5) then this call, getServerVersion still
	 * returns 5 and equals still compares that 5.
	 */
	public void unsetServerVersion() {
		__isset_vector[0] = false;
	}

	public boolean isSetServerVersion() {
		return __isset_vector[0];
	}

	public void setServerVersionIsSet(boolean value) {
		__isset_vector[0] = value;
	}

	public boolean isForceUpgrade() {
		return this.forceUpgrade;
	}

	public void setForceUpgrade(boolean forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
		__isset_vector[1] = true;
	}

	public void unsetForceUpgrade() {
		__isset_vector[1] = false;
	}

	public boolean isSetForceUpgrade() {
		return __isset_vector[1];
	}

	public void setForceUpgradeIsSet(boolean value) {
		__isset_vector[1] = value;
	}

	public int getMinClientVersion() {
		return this.minClientVersion;
	}

	public void setMinClientVersion(int minClientVersion) {
		this.minClientVersion = minClientVersion;
		__isset_vector[2] = true;
	}

	public void unsetMinClientVersion() {
		__isset_vector[2] = false;
	}

	public boolean isSetMinClientVersion() {
		return __isset_vector[2];
	}

	public void setMinClientVersionIsSet(boolean value) {
		__isset_vector[2] = value;
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof LFeatureSupportInfo)
			return this.equals((LFeatureSupportInfo) that);
		return false;
	}

	/**
	 * The list is compared by presence and then List.equals. The primitive present flags are fixed
	 * at true, so values are always compared and set flags are ignored: two structs with
	 * serverVersion 0, one flagged set and one not, are equal.
	 */
	public boolean equals(LFeatureSupportInfo that) {
		if (that == null)
			return false;

		boolean this_present_featureList = true && this.isSetFeatureList();
		boolean that_present_featureList = true && that.isSetFeatureList();
		if (this_present_featureList || that_present_featureList) {
			if (!(this_present_featureList && that_present_featureList))
				return false;
			if (!this.featureList.equals(that.featureList))
				return false;
		}

		boolean this_present_serverVersion = true;
		boolean that_present_serverVersion = true;
		if (this_present_serverVersion || that_present_serverVersion) {
			if (!(this_present_serverVersion && that_present_serverVersion))
				return false;
			if (this.serverVersion != that.serverVersion)
				return false;
		}

		boolean this_present_forceUpgrade = true;
		boolean that_present_forceUpgrade = true;
		if (this_present_forceUpgrade || that_present_forceUpgrade) {
			if (!(this_present_forceUpgrade && that_present_forceUpgrade))
				return false;
			if (this.forceUpgrade != that.forceUpgrade)
				return false;
		}

		boolean this_present_minClientVersion = true;
		boolean that_present_minClientVersion = true;
		if (this_present_minClientVersion || that_present_minClientVersion) {
			if (!(this_present_minClientVersion && that_present_minClientVersion))
				return false;
			if (this.minClientVersion != that.minClientVersion)
				return false;
		}

		return true;
	}

	public int hashCode() {
		return 0;
	}

	/**
	 * A null argument throws NullPointerException at getClass. Objects of another class are
	 * ordered by class name. Otherwise, for each field in id order, an unset field sorts before a
	 * set one (TBaseHelper orders false before true), and the values are compared only when both
	 * are set. Unlike equals, the flags matter here, so an unset serverVersion against a set one
	 * gives a nonzero result.
	 */
	public int compareTo(Object otherObject) {
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}

		LFeatureSupportInfo other = (LFeatureSupportInfo) otherObject;
		int lastComparison = 0;

		lastComparison = TBaseHelper.compareTo(isSetFeatureList(), other.isSetFeatureList());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetFeatureList()) {
			lastComparison = TBaseHelper.compareTo(this.featureList, other.featureList);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(isSetServerVersion(), other.isSetServerVersion());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetServerVersion()) {
			lastComparison = TBaseHelper.compareTo(this.serverVersion, other.serverVersion);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(isSetForceUpgrade(), other.isSetForceUpgrade());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetForceUpgrade()) {
			lastComparison = TBaseHelper.compareTo(this.forceUpgrade, other.forceUpgrade);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(isSetMinClientVersion(), other.isSetMinClientVersion());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMinClientVersion()) {
			lastComparison = TBaseHelper.compareTo(this.minClientVersion, other.minClientVersion);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	/**
	 * Prints every field's raw value regardless of flags, for example
	 * LFeatureSupportInfo(featureList:[a], serverVersion:3, forceUpgrade:false,
	 * minClientVersion:1). Because first is set to false before each check, a separator always
	 * precedes every field after the first.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("LFeatureSupportInfo(");
		boolean first = true;

		sb.append("featureList:");
		if (this.featureList == null) {
			sb.append("null");
		} else {
			sb.append(this.featureList);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("serverVersion:");
        sb.append(this.serverVersion);
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("forceUpgrade:");
        sb.append(this.forceUpgrade);
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("minClientVersion:");
        sb.append(this.minClientVersion);
		first = false;
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Checks the fields in id order and throws on the first one missing, with the full toString
	 * output in the message; an unset primitive fails here even though its default value still
	 * prints.
	 */
	public void validate() throws TException {
		if (featureList == null) {
			throw new TProtocolException(
					(new StringBuilder()).append("Required field 'featureList' is unset! Struct:").append(toString())
							.toString());
		}
		if (!__isset_vector[0]) {
			throw new TProtocolException(
					(new StringBuilder()).append("Required field 'serverVersion' is unset! Struct:").append(toString())
							.toString());
		}
		if (!__isset_vector[1]) {
			throw new TProtocolException(
					(new StringBuilder()).append("Required field 'forceUpgrade' is unset! Struct:").append(toString())
							.toString());
		}
		if (!__isset_vector[2]) {
			throw new TProtocolException(
					(new StringBuilder()).append("Required field 'minClientVersion' is unset! Struct:").append(toString())
							.toString());
		}
	}

}
