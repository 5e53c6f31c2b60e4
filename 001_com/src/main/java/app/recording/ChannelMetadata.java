/*
 * Holds one channel's descriptive and signal fields as a Thrift-style struct whose fields carry
 * TFieldMetadata ids 1 to 8. The three strings and the extendedInfo map count as set when
 * non-null. The four numeric fields have no null state, so each one is paired with a slot in the
 * setFlags array: setters raise the slot, and unset and clear lower it. equals and hashCode walk
 * the fields in id order and treat numeric fields as always present, whereas compareTo weighs each
 * field's set state before its value. deepCopy goes through the copy constructor, which gives the
 * copy its own flag array and its own map.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;
import java.util.HashMap;
import java.util.Map;

public class ChannelMetadata {
  /**
   * Slot numbers into setFlags; they match the isSetIndex values on the annotations below and the
   * literal indexes 0 to 3 used by the numeric accessors.
   */
  private static final int __MAJORNUMBER_ISSET_ID = 0;
  private static final int __MINORNUMBER_ISSET_ID = 1;
  private static final int __SIGNALSTRENGTH_ISSET_ID = 2;
  private static final int __SIGNALTONOISERATIO_ISSET_ID = 3;

  @TFieldMetadata(id = 1)
  public String channelId;
  @TFieldMetadata(id = 2)
  public String callSign;
  @TFieldMetadata(id = 3)
  public String tsid;
  /**
   * isSetIndex ties this field to setFlags[0]; a stored 0 alone cannot tell an explicit zero from
   * a value never assigned, so isSetMajorNumber reads the flag instead of the value.
   */
  @TFieldMetadata(id = 4, isSetIndex = 0)
  public int majorNumber;
  @TFieldMetadata(id = 5, isSetIndex = 1)
  public int minorNumber;
  @TFieldMetadata(id = 6, isSetIndex = 2)
  public int signalStrength;
  /**
   * Tracked through setFlags[3], with the same set, unset and clear pattern as the other three
   * numeric fields.
   */
  @TFieldMetadata(id = 7, isSetIndex = 3)
  public double signalToNoiseRatio;
  /**
   * Counts as set whenever non-null, so an empty map is still set: isSetExtendedInfo returns true
   * and toString prints it as {}.
   */
  @TFieldMetadata(id = 8)
  public Map<String, String> extendedInfo;
  // tracks which primitive fields have been assigned
  private boolean[] setFlags;

  public ChannelMetadata()
  {
    // Four slots, one per numeric field; all start false, so a default-constructed instance
    // reports every numeric field unset even though each reads 0.
    this.setFlags = new boolean[4];
  }

  /**
   * Marks all four numeric fields set even when a 0 is passed; extendedInfo is not a parameter and
   * stays null, so it remains unset until putExtendedInfo or setExtendedInfo runs.
   */
  public ChannelMetadata(String channelId, String callSign, String tsid, int majorNumber, int minorNumber, int signalStrength, double signalToNoiseRatio)
  {
    this();
    this.channelId = channelId;

    this.callSign = callSign;

    this.tsid = tsid;

    this.majorNumber = majorNumber;
    this.setFlags[0] = true;

    this.minorNumber = minorNumber;
    this.setFlags[1] = true;

    this.signalStrength = signalStrength;
    this.setFlags[2] = true;

    this.signalToNoiseRatio = signalToNoiseRatio;
    this.setFlags[3] = true;
  }

  public ChannelMetadata(ChannelMetadata other) {
    this.setFlags = new boolean[4];
    // Copies the flags into a fresh array so later set or unset calls on either instance leave the
    // other alone; copying other.setFlags.length entries relies on both arrays having four slots.
    System.arraycopy(other.setFlags, 0, this.setFlags, 0, other.setFlags.length);
    // Strings are shared by reference; skipping a null source leaves the field at its default
    // null, which is the same unset state.
    if (other.isSetChannelId()) {
      this.channelId = other.channelId;
    }
    if (other.isSetCallSign()) {
      this.callSign = other.callSign;
    }
    if (other.isSetTsid()) {
      this.tsid = other.tsid;
    }
    // Numeric values are copied whether or not their flags are raised, so an unset field carries
    // its last stored value into the copy as well.
    this.majorNumber = other.majorNumber;
    this.minorNumber = other.minorNumber;
    this.signalStrength = other.signalStrength;
    this.signalToNoiseRatio = other.signalToNoiseRatio;
    if (other.isSetExtendedInfo()) {
      // Builds a fresh HashMap with the same entries, so putExtendedInfo on the copy leaves the
      // source map untouched; the String keys and values themselves are shared.
      Map<String,String> __this__extendedInfo = new HashMap<>();
      for (Map.Entry other_element : other.extendedInfo.entrySet()) {
        String other_element_key = (String)other_element.getKey();
        String other_element_value = (String)other_element.getValue();

        String __this__extendedInfo_copy_key = other_element_key;

        String __this__extendedInfo_copy_value = other_element_value;

        __this__extendedInfo.put(__this__extendedInfo_copy_key, __this__extendedInfo_copy_value);
      }
      this.extendedInfo = __this__extendedInfo;
    }
  }

  public ChannelMetadata deepCopy() {
    return new ChannelMetadata(this);
  }

  /**
   * Returns the instance to the default-constructed state: references become null, and each
   * numeric flag is lowered before its value is zeroed.
   */
  public void clear()
  {
    this.channelId = null;

    this.callSign = null;

    this.tsid = null;
    setMajorNumberIsSet(false);
    this.majorNumber = 0;
    setMinorNumberIsSet(false);
    this.minorNumber = 0;
    setSignalStrengthIsSet(false);
    this.signalStrength = 0;
    setSignalToNoiseRatioIsSet(false);
    this.signalToNoiseRatio = 0.0D;

    this.extendedInfo = null;
  }

  public String getChannelId()
  {
    return this.channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void unsetChannelId() {
    this.channelId = null;
  }

  public boolean isSetChannelId()
  {
    return this.channelId != null;
  }

  /**
   * Passing true does nothing; a string field becomes set only by assigning a non-null value, so
   * setChannelIdIsSet(true) on a null field leaves it unset. callSign, tsid and extendedInfo
   * follow the same rule.
   */
  public void setChannelIdIsSet(boolean value) {
    if (!value)
      this.channelId = null;
  }

  public String getCallSign()
  {
    return this.callSign;
  }

  public void setCallSign(String callSign) {
    this.callSign = callSign;
  }

  public void unsetCallSign() {
    this.callSign = null;
  }

  public boolean isSetCallSign()
  {
    return this.callSign != null;
  }

  public void setCallSignIsSet(boolean value) {
    if (!value)
      this.callSign = null;
  }

  public String getTsid()
  {
    return this.tsid;
  }

  public void setTsid(String tsid) {
    this.tsid = tsid;
  }

  public void unsetTsid() {
    this.tsid = null;
  }

  public boolean isSetTsid()
  {
    return this.tsid != null;
  }

  public void setTsidIsSet(boolean value) {
    if (!value)
      this.tsid = null;
  }

  public int getMajorNumber()
  {
    return this.majorNumber;
  }

  public void setMajorNumber(int majorNumber) {
    this.majorNumber = majorNumber;
    this.setFlags[0] = true;
  }

  /**
   * Only lowers the flag: getMajorNumber still returns the last assigned value, and isEqualTo and
   * hashCode still use it.
   */
  public void unsetMajorNumber() {
    this.setFlags[0] = false;
  }

  public boolean isSetMajorNumber()
  {
    return this.setFlags[0];
  }

  /**
   * Changes only the flag, never the value; clear depends on this and zeroes each value in a
   * separate step.
   */
  public void setMajorNumberIsSet(boolean value) {
    this.setFlags[0] = value;
  }

  public int getMinorNumber()
  {
    return this.minorNumber;
  }

  public void setMinorNumber(int minorNumber) {
    this.minorNumber = minorNumber;
    this.setFlags[1] = true;
  }

  public void unsetMinorNumber() {
    this.setFlags[1] = false;
  }

  public boolean isSetMinorNumber()
  {
    return this.setFlags[1];
  }

  public void setMinorNumberIsSet(boolean value) {
    this.setFlags[1] = value;
  }

  public int getSignalStrength()
  {
    return this.signalStrength;
  }

  public void setSignalStrength(int signalStrength) {
    this.signalStrength = signalStrength;
    this.setFlags[2] = true;
  }

  public void unsetSignalStrength() {
    this.setFlags[2] = false;
  }

  public boolean isSetSignalStrength()
  {
    return this.setFlags[2];
  }

  public void setSignalStrengthIsSet(boolean value) {
    this.setFlags[2] = value;
  }

  public double getSignalToNoiseRatio()
  {
    return this.signalToNoiseRatio;
  }

  public void setSignalToNoiseRatio(double signalToNoiseRatio) {
    this.signalToNoiseRatio = signalToNoiseRatio;
    this.setFlags[3] = true;
  }

  public void unsetSignalToNoiseRatio() {
    this.setFlags[3] = false;
  }

  public boolean isSetSignalToNoiseRatio()
  {
    return this.setFlags[3];
  }

  public void setSignalToNoiseRatioIsSet(boolean value) {
    this.setFlags[3] = value;
  }

  public int getExtendedInfoSize()
  {
    // Returns 0 for both a null map and an empty one, so callers must use isSetExtendedInfo to
    // tell those cases apart.
    return this.extendedInfo == null ? 0 : this.extendedInfo.size();
  }

  public void putExtendedInfo(String key, String val)
  {
    // Creates the map on the first put, so putExtendedInfo on a fresh instance makes extendedInfo
    // set; putting a key that is already present replaces its earlier value.
    if (this.extendedInfo == null) {
      this.extendedInfo = new HashMap<>();
    }
    this.extendedInfo.put(key, val);
  }

  public Map<String, String> getExtendedInfo()
  {
    return this.extendedInfo;
  }

  public void setExtendedInfo(Map<String, String> extendedInfo) {
    // Stores the caller's map itself, so later changes the caller makes to that map show through
    // this object; passing null unsets the field.
    this.extendedInfo = extendedInfo;
  }

  public void unsetExtendedInfo() {
    this.extendedInfo = null;
  }

  public boolean isSetExtendedInfo()
  {
    return this.extendedInfo != null;
  }

  public void setExtendedInfoIsSet(boolean value) {
    if (!value)
      this.extendedInfo = null;
  }

  @Override
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    // The instanceof test also admits subclasses; the field comparison itself happens in
    // isEqualTo.
    if ((that instanceof ChannelMetadata)) {
      return isEqualTo((ChannelMetadata)that);
    }
    return false;
  }

  public boolean isEqualTo(ChannelMetadata that)
  {
    if (that == null) {
      return false;
    }

    // Two absent values match, one absent and one present never match, and two present values are
    // compared with String.equals; callSign, tsid and extendedInfo use the same three-way rule.
    boolean this_present_channelId = this.channelId != null;
    boolean that_present_channelId = that.channelId != null;
    if ((this_present_channelId) || (that_present_channelId)) {
      if ((!this_present_channelId) || (!that_present_channelId)) {
        return false;
      }
      if (!this.channelId.equals(that.channelId)) {
        return false;
      }
    }

    boolean this_present_callSign = this.callSign != null;
    boolean that_present_callSign = that.callSign != null;
    if ((this_present_callSign) || (that_present_callSign)) {
      if ((!this_present_callSign) || (!that_present_callSign)) {
        return false;
      }
      if (!this.callSign.equals(that.callSign)) {
        return false;
      }
    }

    boolean this_present_tsid = this.tsid != null;
    boolean that_present_tsid = that.tsid != null;
    if ((this_present_tsid) || (that_present_tsid)) {
      if ((!this_present_tsid) || (!that_present_tsid)) {
        return false;
      }
      if (!this.tsid.equals(that.tsid)) {
        return false;
      }
    }

    // Numeric fields are compared by value alone, without reading setFlags: an instance whose
    // majorNumber is unset but still holds 5 equals one whose majorNumber is set to 5.
    if (this.majorNumber != that.majorNumber) {
      return false;
    }

    if (this.minorNumber != that.minorNumber) {
      return false;
    }

    if (this.signalStrength != that.signalStrength) {
      return false;
    }

    if (this.signalToNoiseRatio != that.signalToNoiseRatio) {
      return false;
    }

    boolean this_present_extendedInfo = this.extendedInfo != null;
    boolean that_present_extendedInfo = that.extendedInfo != null;
    if ((this_present_extendedInfo) || (that_present_extendedInfo)) {
      if ((!this_present_extendedInfo) || (!that_present_extendedInfo)) {
        return false;
      }
      // Map.equals compares entries only, so the map class and the insertion order do not matter.
      if (!this.extendedInfo.equals(that.extendedInfo)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode()
  {
    // Each field adds a presence boolean, then its value only when present, in the same field
    // order and with the same null handling as isEqualTo.
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_channelId = this.channelId != null;
    builder.append(present_channelId);
    if (present_channelId) {
      builder.append(this.channelId);
    }

    boolean present_callSign = this.callSign != null;
    builder.append(present_callSign);
    if (present_callSign) {
      builder.append(this.callSign);
    }

    boolean present_tsid = this.tsid != null;
    builder.append(present_tsid);
    if (present_tsid) {
      builder.append(this.tsid);
    }

    // Numeric fields are hashed as always present regardless of setFlags, just as isEqualTo
    // compares them without the flags.
    boolean present_majorNumber = true;
    builder.append(present_majorNumber);
    if (present_majorNumber) {
      builder.append(this.majorNumber);
    }

    boolean present_minorNumber = true;
    builder.append(present_minorNumber);
    if (present_minorNumber) {
      builder.append(this.minorNumber);
    }

    boolean present_signalStrength = true;
    builder.append(present_signalStrength);
    if (present_signalStrength) {
      builder.append(this.signalStrength);
    }

    boolean present_signalToNoiseRatio = true;
    builder.append(present_signalToNoiseRatio);
    if (present_signalToNoiseRatio) {
      builder.append(this.signalToNoiseRatio);
    }

    boolean present_extendedInfo = this.extendedInfo != null;
    builder.append(present_extendedInfo);
    if (present_extendedInfo) {
      builder.append(this.extendedInfo);
    }

    return builder.toHashCode();
  }

  /**
   * otherObject must be non-null because getClass() is called on it; an object of another class is
   * ordered by comparing fully qualified class names.
   */
  public int compareTo(Object otherObject)
  {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    ChannelMetadata other = (ChannelMetadata)otherObject;

    int lastComparison = 0;

    // For each field in id order, presence is compared first, and values are compared only when
    // both sides have the field set; the first nonzero result decides. For example, if both
    // channelIds are null, the comparison moves straight on to callSign.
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
    lastComparison = TBaseHelper.compareTo(isSetCallSign(), other.isSetCallSign());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCallSign()) {
      lastComparison = TBaseHelper.compareTo(this.callSign, other.callSign);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetTsid(), other.isSetTsid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTsid()) {
      lastComparison = TBaseHelper.compareTo(this.tsid, other.tsid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Numeric fields use their setFlags state here: when both sides are unset, the stored values
    // are skipped entirely.
    lastComparison = TBaseHelper.compareTo(isSetMajorNumber(), other.isSetMajorNumber());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMajorNumber()) {
      lastComparison = TBaseHelper.compareTo(this.majorNumber, other.majorNumber);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetMinorNumber(), other.isSetMinorNumber());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMinorNumber()) {
      lastComparison = TBaseHelper.compareTo(this.minorNumber, other.minorNumber);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetSignalStrength(), other.isSetSignalStrength());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSignalStrength()) {
      lastComparison = TBaseHelper.compareTo(this.signalStrength, other.signalStrength);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetSignalToNoiseRatio(), other.isSetSignalToNoiseRatio());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSignalToNoiseRatio()) {
      lastComparison = TBaseHelper.compareTo(this.signalToNoiseRatio, other.signalToNoiseRatio);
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

  @Override
  public String toString()
  {
    // Example: new ChannelMetadata("c1", null, "t", 7, 2, 55, 12.5).toString() gives
    // ChannelMetadata(channelId:c1, callSign:null, tsid:t, majorNumber:7, minorNumber:2,
    // signalStrength:55, signalToNoiseRatio:12.5).
    StringBuffer sb = new StringBuffer("ChannelMetadata(");
    sb.append("channelId:");
    if (this.channelId == null)
      sb.append("null");
    else {
      sb.append(this.channelId);
    }
    sb.append(", ");
    sb.append("callSign:");
    if (this.callSign == null)
      sb.append("null");
    else {
      sb.append(this.callSign);
    }
    sb.append(", ");
    sb.append("tsid:");
    if (this.tsid == null)
      sb.append("null");
    else {
      sb.append(this.tsid);
    }
    sb.append(", ");
    sb.append("majorNumber:");
    // Numeric fields print their stored values whether or not their flags are raised.
    sb.append(this.majorNumber);
    sb.append(", ");
    sb.append("minorNumber:");
    sb.append(this.minorNumber);
    sb.append(", ");
    sb.append("signalStrength:");
    sb.append(this.signalStrength);
    sb.append(", ");
    sb.append("signalToNoiseRatio:");
    sb.append(this.signalToNoiseRatio);
    // extendedInfo is left out entirely when null, whereas a null string field prints as null.
    if (isSetExtendedInfo()) {
      sb.append(", ");
      sb.append("extendedInfo:");
      if (this.extendedInfo == null)
        sb.append("null");
      else {
        sb.append(this.extendedInfo);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate()
    throws TException
  {
  }
}
