/*
 * Holds one recording's settings as a Thrift-style record with field ids 1 to 9: two padding
 * times, a channel id, rule id, rule type and rule priority, two retention values and a free-form
 * string map. The five primitive fields record whether they were assigned in a shared flag array,
 * __isset_vector. The three strings and the map count as set whenever they are non-null. Setters
 * and the all-fields constructor raise a flag, and the unset and clear methods lower it. equals
 * and hashCode compare primitive values whatever their flags are, while compareTo checks the flags
 * first and only then the values.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

/**
 * Each public field carries a TFieldMetadata id. The primitive fields also carry an isSetIndex,
 * which matches the __*_ISSET_ID constants below, so an annotation and its flag slot must be
 * changed together.
 */
public class RecordingMetadata {
	@TFieldMetadata(id=1, isSetIndex=0)
	public long startPadTime = 0;
	
	@TFieldMetadata(id=2, isSetIndex=1)
	public long endPadTime = 0;
	
	@TFieldMetadata(id=3)
	public String channelId;
	
	@TFieldMetadata(id=4)
	public String ruleId;
	
	@TFieldMetadata(id=5)
	public String ruleType;
	
	@TFieldMetadata(id=6, isSetIndex=2)
	public int rulePriority = 0;
	
	@TFieldMetadata(id=7, isSetIndex=3)
	public long keepUntil = 0;
	
	@TFieldMetadata(id=8, isSetIndex=4)
	public boolean keepForever = false;
	
	@TFieldMetadata(id=9)
	public Map<String,String> extendedInfo;

	/**
	 * These are the slots in __isset_vector, and each equals the isSetIndex of its field's
	 * annotation. compareTo indexes the array by the literal numbers 0 to 4 rather than by these
	 * names, so renumbering must be done in both places.
	 */
	private static final int __STARTPADTIME_ISSET_ID = 0;
	private static final int __ENDPADTIME_ISSET_ID = 1;
	private static final int __RULEPRIORITY_ISSET_ID = 2;
	private static final int __KEEPUNTIL_ISSET_ID = 3;
	private static final int __KEEPFOREVER_ISSET_ID = 4;
	/**
	 * A primitive cannot be null, so this array is the only record of whether one was assigned.
	 * Its length must stay equal to the number of ISSET ids.
	 */
	private boolean[] __isset_vector = new boolean[5];

	/**
	 * Leaves every flag false, the strings and the map null, and the primitives at their declared
	 * defaults.
	 */
	public RecordingMetadata()
	{
		super();
	}

	/**
	 * Sets every field except extendedInfo and raises all five flags, even when a value equals its
	 * default, such as 0 or false. extendedInfo stays null and therefore unset.
	 */
	public RecordingMetadata(
			long startPadTime,
			long endPadTime,
			String channelId,
			String ruleId,
			String ruleType,
			int rulePriority,
			long keepUntil,
			boolean keepForever)
	{
		this();
		this.startPadTime = startPadTime;
		__isset_vector[__STARTPADTIME_ISSET_ID] = true;

		this.endPadTime = endPadTime;
		__isset_vector[__ENDPADTIME_ISSET_ID] = true;

		this.channelId = channelId;

		this.ruleId = ruleId;

		this.ruleType = ruleType;

		this.rulePriority = rulePriority;
		__isset_vector[__RULEPRIORITY_ISSET_ID] = true;

		this.keepUntil = keepUntil;
		__isset_vector[__KEEPUNTIL_ISSET_ID] = true;

		this.keepForever = keepForever;
		__isset_vector[__KEEPFOREVER_ISSET_ID] = true;

	}

	/**
	 * Primitives are copied by value, and the strings are shared, which is harmless because String
	 * is immutable; only the map is rebuilt. Passing null throws NullPointerException at the
	 * arraycopy.
	 */
	public RecordingMetadata(
			RecordingMetadata other)
	{
		// The flags are copied as they are, so a field assigned in other stays marked set here
		// even when its value is the default.
		System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
		this.startPadTime = other.startPadTime;
		this.endPadTime = other.endPadTime;
		if (other.isSetChannelId()) {
			this.channelId = other.channelId;
		}

		if (other.isSetRuleId()) {
			this.ruleId = other.ruleId;
		}

		if (other.isSetRuleType()) {
			this.ruleType = other.ruleType;
		}

		this.rulePriority = other.rulePriority;
		this.keepUntil = other.keepUntil;
		this.keepForever = other.keepForever;
		if (other.isSetExtendedInfo()) {
			// A fresh HashMap means later puts on either object do not appear in the other. The
			// keys and values are the same String objects.
			Map<String, String> __this__extendedInfo = new HashMap<String, String>();
			for (Map.Entry<String, String> other_element : other.extendedInfo.entrySet()) {

				String other_element_key = other_element.getKey();
				String other_element_value = other_element.getValue();

				String __this__extendedInfo_copy_key = other_element_key;

				String __this__extendedInfo_copy_value = other_element_value;

				__this__extendedInfo.put(__this__extendedInfo_copy_key, __this__extendedInfo_copy_value);
			}
			this.extendedInfo = __this__extendedInfo;
		}
	}

	/**
	 * Same result as the copy constructor: an independent flag array and map, with shared
	 * immutable strings.
	 */
	public RecordingMetadata deepCopy() {
		return new RecordingMetadata(this);
	}

	/**
	 * Returns the object to its no-argument state: flags false, primitives back to their declared
	 * defaults and references null.
	 */
	public void clear() {
		setStartPadTimeIsSet(false);
		this.startPadTime = 0;
		setEndPadTimeIsSet(false);
		this.endPadTime = 0;
		this.channelId = null;
		this.ruleId = null;
		this.ruleType = null;
		setRulePriorityIsSet(false);
		this.rulePriority = 0;
		setKeepUntilIsSet(false);
		this.keepUntil = 0;
		setKeepForeverIsSet(false);
		this.keepForever = false;
		this.extendedInfo = null;
	}

	public long getStartPadTime()
	{
		return this.startPadTime;
	}

	/**
	 * Raising the flag here is what lets compareTo tell an assigned 0 from the untouched default.
	 */
	public void setStartPadTime(long startPadTime)
	{
		this.startPadTime = startPadTime;
		__isset_vector[__STARTPADTIME_ISSET_ID] = true;
	}

	/**
	 * Lowers only the flag. startPadTime keeps its value, which the getter, equals, hashCode and
	 * toString still use.
	 */
	public void unsetStartPadTime() {
		__isset_vector[__STARTPADTIME_ISSET_ID] = false;
	}

	public boolean isSetStartPadTime() {
		return __isset_vector[__STARTPADTIME_ISSET_ID];
	}

	/**
	 * Writes the flag directly without touching the value, so passing true marks the current
	 * value, 0 by default, as assigned.
	 */
	public void setStartPadTimeIsSet(boolean value) {
		__isset_vector[__STARTPADTIME_ISSET_ID] = value;
	}

	public long getEndPadTime()
	{
		return this.endPadTime;
	}

	public void setEndPadTime(long endPadTime)
	{
		this.endPadTime = endPadTime;
		__isset_vector[__ENDPADTIME_ISSET_ID] = true;
	}

	public void unsetEndPadTime() {
		__isset_vector[__ENDPADTIME_ISSET_ID] = false;
	}

	public boolean isSetEndPadTime() {
		return __isset_vector[__ENDPADTIME_ISSET_ID];
	}

	public void setEndPadTimeIsSet(boolean value) {
		__isset_vector[__ENDPADTIME_ISSET_ID] = value;
	}

	public String getChannelId()
	{
		return this.channelId;
	}

	public void setChannelId(String channelId)
	{
		this.channelId = channelId;
	}

	/**
	 * For the reference fields, being unset is the same as being null; there is no separate flag.
	 */
	public void unsetChannelId() {
		this.channelId = null;
	}

	public boolean isSetChannelId() {
		return this.channelId != null;
	}

	/**
	 * Passing true does nothing, because a null value cannot be marked set and a non-null one
	 * already is.
	 */
	public void setChannelIdIsSet(boolean value) {
		if (!value) {
			this.channelId = null;
		}
	}

	public String getRuleId()
	{
		return this.ruleId;
	}

	public void setRuleId(String ruleId)
	{
		this.ruleId = ruleId;
	}

	public void unsetRuleId() {
		this.ruleId = null;
	}

	public boolean isSetRuleId() {
		return this.ruleId != null;
	}

	public void setRuleIdIsSet(boolean value) {
		if (!value) {
			this.ruleId = null;
		}
	}

	public String getRuleType()
	{
		return this.ruleType;
	}

	public void setRuleType(String ruleType)
	{
		this.ruleType = ruleType;
	}

	public void unsetRuleType() {
		this.ruleType = null;
	}

	public boolean isSetRuleType() {
		return this.ruleType != null;
	}

	public void setRuleTypeIsSet(boolean value) {
		if (!value) {
			this.ruleType = null;
		}
	}

	public int getRulePriority()
	{
		return this.rulePriority;
	}

	public void setRulePriority(int rulePriority)
	{
		this.rulePriority = rulePriority;
		__isset_vector[__RULEPRIORITY_ISSET_ID] = true;
	}

	/**
	 * As with startPadTime, only the flag drops and the stored priority remains.
	 */
	public void unsetRulePriority() {
		__isset_vector[__RULEPRIORITY_ISSET_ID] = false;
	}

	public boolean isSetRulePriority() {
		return __isset_vector[__RULEPRIORITY_ISSET_ID];
	}

	public void setRulePriorityIsSet(boolean value) {
		__isset_vector[__RULEPRIORITY_ISSET_ID] = value;
	}

	public long getKeepUntil()
	{
		return this.keepUntil;
	}

	public void setKeepUntil(long keepUntil)
	{
		this.keepUntil = keepUntil;
		__isset_vector[__KEEPUNTIL_ISSET_ID] = true;
	}

	public void unsetKeepUntil() {
		__isset_vector[__KEEPUNTIL_ISSET_ID] = false;
	}

	public boolean isSetKeepUntil() {
		return __isset_vector[__KEEPUNTIL_ISSET_ID];
	}

	public void setKeepUntilIsSet(boolean value) {
		__isset_vector[__KEEPUNTIL_ISSET_ID] = value;
	}

	/**
	 * Returns the value regardless of its flag. Use isSetKeepForever to tell an assigned false
	 * from the default.
	 */
	public boolean isKeepForever()
	{
		return this.keepForever;
	}

	public void setKeepForever(boolean keepForever)
	{
		this.keepForever = keepForever;
		__isset_vector[__KEEPFOREVER_ISSET_ID] = true;
	}

	public void unsetKeepForever() {
		__isset_vector[__KEEPFOREVER_ISSET_ID] = false;
	}

	public boolean isSetKeepForever() {
		return __isset_vector[__KEEPFOREVER_ISSET_ID];
	}

	public void setKeepForeverIsSet(boolean value) {
		__isset_vector[__KEEPFOREVER_ISSET_ID] = value;
	}

	/**
	 * Reports 0 both for an unset map and for an empty one. isSetExtendedInfo tells the two apart.
	 */
	public int getExtendedInfoSize() {
		return (this.extendedInfo == null) ? 0 : this.extendedInfo.size();
	}

	/**
	 * Creates the map on first use, which also makes extendedInfo count as set. A repeated key
	 * replaces the earlier value.
	 */
	public void putToExtendedInfo(String key, String val) {
		if (this.extendedInfo == null) {
			this.extendedInfo = new HashMap<String,String>();
		}
		this.extendedInfo.put(key, val);
	}

	public Map<String,String> getExtendedInfo()
	{
		return this.extendedInfo;
	}

	/**
	 * Stores the caller's map itself, so later changes to that map show up here. Passing null
	 * unsets the field.
	 */
	public void setExtendedInfo(Map<String,String> extendedInfo)
	{
		this.extendedInfo = extendedInfo;
	}

	public void unsetExtendedInfo() {
		this.extendedInfo = null;
	}

	public boolean isSetExtendedInfo() {
		return this.extendedInfo != null;
	}

	public void setExtendedInfoIsSet(boolean value) {
		if (!value) {
			this.extendedInfo = null;
		}
	}

	/**
	 * Sends RecordingMetadata and its subclasses to the typed overload. Anything else, including
	 * null, is unequal.
	 */
	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof RecordingMetadata)
			return this.equals((RecordingMetadata)that);
		return false;
	}

	/**
	 * Primitive fields count as always present, so they are compared by value whether or not their
	 * flags are set. For example, an object with startPadTime unset and one with startPadTime set
	 * to 0 are equal. Reference fields must be both null, or both non-null and equal by equals.
	 * The map uses Map.equals, so entry order does not matter.
	 */
	public boolean equals(RecordingMetadata that) {
		if (that == null)
			return false;

		boolean this_present_startPadTime = true;
		boolean that_present_startPadTime = true;
		if (this_present_startPadTime || that_present_startPadTime) {
			if (!(this_present_startPadTime && that_present_startPadTime))
				return false;
			if (this.startPadTime != that.startPadTime)
				return false;
		}

		boolean this_present_endPadTime = true;
		boolean that_present_endPadTime = true;
		if (this_present_endPadTime || that_present_endPadTime) {
			if (!(this_present_endPadTime && that_present_endPadTime))
				return false;
			if (this.endPadTime != that.endPadTime)
				return false;
		}

		boolean this_present_channelId = this.channelId != null;
		boolean that_present_channelId = that.channelId != null;
		if (this_present_channelId || that_present_channelId) {
			if (!(this_present_channelId && that_present_channelId))
				return false;
			if (!this.channelId.equals(that.channelId))
				return false;
		}

		boolean this_present_ruleId = this.ruleId != null;
		boolean that_present_ruleId = that.ruleId != null;
		if (this_present_ruleId || that_present_ruleId) {
			if (!(this_present_ruleId && that_present_ruleId))
				return false;
			if (!this.ruleId.equals(that.ruleId))
				return false;
		}

		boolean this_present_ruleType = this.ruleType != null;
		boolean that_present_ruleType = that.ruleType != null;
		if (this_present_ruleType || that_present_ruleType) {
			if (!(this_present_ruleType && that_present_ruleType))
				return false;
			if (!this.ruleType.equals(that.ruleType))
				return false;
		}

		boolean this_present_rulePriority = true;
		boolean that_present_rulePriority = true;
		if (this_present_rulePriority || that_present_rulePriority) {
			if (!(this_present_rulePriority && that_present_rulePriority))
				return false;
			if (this.rulePriority != that.rulePriority)
				return false;
		}

		boolean this_present_keepUntil = true;
		boolean that_present_keepUntil = true;
		if (this_present_keepUntil || that_present_keepUntil) {
			if (!(this_present_keepUntil && that_present_keepUntil))
				return false;
			if (this.keepUntil != that.keepUntil)
				return false;
		}

		boolean this_present_keepForever = true;
		boolean that_present_keepForever = true;
		if (this_present_keepForever || that_present_keepForever) {
			if (!(this_present_keepForever && that_present_keepForever))
				return false;
			if (this.keepForever != that.keepForever)
				return false;
		}

		boolean this_present_extendedInfo = this.extendedInfo != null;
		boolean that_present_extendedInfo = that.extendedInfo != null;
		if (this_present_extendedInfo || that_present_extendedInfo) {
			if (!(this_present_extendedInfo && that_present_extendedInfo))
				return false;
			if (!this.extendedInfo.equals(that.extendedInfo))
				return false;
		}

		return true;
	}

	/**
	 * Follows equals: each field adds a presence boolean and then its value, so primitive flags
	 * are ignored here too. Objects equal under equals therefore get equal hashes. The presence
	 * boolean keeps a null field distinct from a present one.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();

		boolean present_startPadTime = true;
		builder.append(present_startPadTime);
		if (present_startPadTime)
			builder.append(startPadTime);

		boolean present_endPadTime = true;
		builder.append(present_endPadTime);
		if (present_endPadTime)
			builder.append(endPadTime);

		boolean present_channelId = this.channelId != null;
		builder.append(present_channelId);
		if (present_channelId)
			builder.append(channelId);

		boolean present_ruleId = this.ruleId != null;
		builder.append(present_ruleId);
		if (present_ruleId)
			builder.append(ruleId);

		boolean present_ruleType = this.ruleType != null;
		builder.append(present_ruleType);
		if (present_ruleType)
			builder.append(ruleType);

		boolean present_rulePriority = true;
		builder.append(present_rulePriority);
		if (present_rulePriority)
			builder.append(rulePriority);

		boolean present_keepUntil = true;
		builder.append(present_keepUntil);
		if (present_keepUntil)
			builder.append(keepUntil);

		boolean present_keepForever = true;
		builder.append(present_keepForever);
		if (present_keepForever)
			builder.append(keepForever);

		boolean present_extendedInfo = this.extendedInfo != null;
		builder.append(present_extendedInfo);
		if (present_extendedInfo)
			builder.append(extendedInfo);

		return builder.toHashCode();
	}

	/**
	 * Objects of different classes are ordered by class name, and a null argument throws
	 * NullPointerException from getClass. For the same class, fields are taken in id order from 1
	 * to 9, and the first nonzero result is returned. For each field the set states are compared
	 * first, and the values only when both are set. Example: if both have startPadTime set to
	 * equal values and endPadTime set to 5 and 9, the result is decided at endPadTime and later
	 * fields are never examined.
	 */
	public int compareTo(Object otherObject) {
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}

		RecordingMetadata other = (RecordingMetadata)otherObject;
		int lastComparison = 0;

		lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		// The flags were found equal just above, so checking only this object's flag is enough to
		// know both are set.
		if (__isset_vector[0]) {
			lastComparison = TBaseHelper.compareTo(this.startPadTime, other.startPadTime);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(__isset_vector[1], other.__isset_vector[1]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (__isset_vector[1]) {
			lastComparison = TBaseHelper.compareTo(this.endPadTime, other.endPadTime);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		// Reference fields use the null-based isSet methods instead of the flag array.
		lastComparison = TBaseHelper.compareTo(isSetChannelId(), other.isSetChannelId());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetChannelId()) {
			lastComparison = TBaseHelper.compareTo(this.channelId, other.channelId);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(isSetRuleId(), other.isSetRuleId());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetRuleId()) {
			lastComparison = TBaseHelper.compareTo(this.ruleId, other.ruleId);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(isSetRuleType(), other.isSetRuleType());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetRuleType()) {
			lastComparison = TBaseHelper.compareTo(this.ruleType, other.ruleType);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(__isset_vector[2], other.__isset_vector[2]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (__isset_vector[2]) {
			lastComparison = TBaseHelper.compareTo(this.rulePriority, other.rulePriority);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(__isset_vector[3], other.__isset_vector[3]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (__isset_vector[3]) {
			lastComparison = TBaseHelper.compareTo(this.keepUntil, other.keepUntil);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(__isset_vector[4], other.__isset_vector[4]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (__isset_vector[4]) {
			lastComparison = TBaseHelper.compareTo(this.keepForever, other.keepForever);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(isSetExtendedInfo(), other.isSetExtendedInfo());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetExtendedInfo()) {
			lastComparison = TBaseHelper.compareTo(this.extendedInfo, other.extendedInfo);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	/**
	 * Prints every primitive and string field, including unset primitives at their stored value
	 * and null strings as null. extendedInfo is added only when the map is non-null. Because first
	 * turns false after the opening field, every later field is preceded by a comma.
	 */
	@SuppressWarnings("all")
	public String toString() {
		StringBuffer sb = new StringBuffer("RecordingMetadata(");
		boolean first = true;

		sb.append("startPadTime:");
		sb.append(this.startPadTime);
		first = false;
		if (!first) sb.append(", ");
		sb.append("endPadTime:");
		sb.append(this.endPadTime);
		first = false;
		if (!first) sb.append(", ");
		sb.append("channelId:");
		if (this.channelId == null) {
			sb.append("null");
		} else {
			sb.append(this.channelId);
		}
		first = false;
		if (!first) sb.append(", ");
		sb.append("ruleId:");
		if (this.ruleId == null) {
			sb.append("null");
		} else {
			sb.append(this.ruleId);
		}
		first = false;
		if (!first) sb.append(", ");
		sb.append("ruleType:");
		if (this.ruleType == null) {
			sb.append("null");
		} else {
			sb.append(this.ruleType);
		}
		first = false;
		if (!first) sb.append(", ");
		sb.append("rulePriority:");
		sb.append(this.rulePriority);
		first = false;
		if (!first) sb.append(", ");
		sb.append("keepUntil:");
		sb.append(this.keepUntil);
		first = false;
		if (!first) sb.append(", ");
		sb.append("keepForever:");
		sb.append(this.keepForever);
		first = false;
		if (isSetExtendedInfo()) {
			if (!first) sb.append(", ");
			sb.append("extendedInfo:");
			if (this.extendedInfo == null) {
				sb.append("null");
			} else {
				sb.append(this.extendedInfo);
			}
			first = false;
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Accepts any state, since no field is required, so it never throws.
	 */
	public void validate() throws TException {
	}

}
