/*
 * Holds one channel's descriptive and signal data: three strings, three ints, a double and a
 * string-to-string map, each tagged with a numeric field id through TFieldMetadata. The strings
 * and the map count as present when they are non-null, while the four numeric fields track
 * presence in a boolean array that their setters raise and that their unset methods and clear
 * lower. equals and hashCode compare the numeric values whatever their presence flags say, whereas
 * compareTo orders field by field in id order, looking at presence before value. The copy
 * constructor, reached also through deepCopy, copies the flags and builds a new map for
 * extendedInfo, and validate performs no checks.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

/**
 * entity for channel related metadata
 */
public class ChannelMetadata {
    /**
     * Unique channel id string
     */
    @TFieldMetadata(id = 1)
    public String channelId;
    /**
     * Call sign for the channel
     */
    @TFieldMetadata(id = 2)
    public String callSign;
    /**
     * Transport stream id
     */
    @TFieldMetadata(id = 3)
    public String tsid;
    /**
     * Major channel number
     */
    @TFieldMetadata(id = 4, isSetIndex = 0)
    public int majorNumber;
    /**
     * Minor number for digital sub channels
     */
    @TFieldMetadata(id = 5, isSetIndex = 1)
    public int minorNumber;
    /**
     * Strength of signal
     */
    @TFieldMetadata(id = 6, isSetIndex = 2)
    public int signalStrength;
    /**
     * Signal to noise ratio of the signal when acquiring or tuning to the
     * channel.
     */
    @TFieldMetadata(id = 7, isSetIndex = 3)
    public double signalToNoiseRatio;
    /**
     * Free-form string pairs; null means absent, and putToExtendedInfo creates the map on first
     * use, so callers may start from a null field.
     */
    @TFieldMetadata(id = 8)
    public Map<String,String> extendedInfo;

    /**
     * These indices into __isset_vector equal the isSetIndex values in the annotations above (0 to
     * 3), so both numberings name the same slot for each numeric field.
     */
    private static final int __MAJORNUMBER_ISSET_ID = 0;
    private static final int __MINORNUMBER_ISSET_ID = 1;
    private static final int __SIGNALSTRENGTH_ISSET_ID = 2;
    private static final int __SIGNALTONOISERATIO_ISSET_ID = 3;
    /**
     * One presence flag per primitive field, needed because an int or double cannot be null;
     * without it a stored 0 could not be told apart from a value that was never assigned. The
     * length 4 matches the four index constants.
     */
    private boolean[] __isset_vector = new boolean[4];

    /**
     * Leaves every reference null, every number 0 and every flag false, so each isSet method
     * returns false on a fresh instance.
     */
    public ChannelMetadata() {
    }

    /**
     * Takes no extendedInfo, which stays null. All four numeric flags are raised even when the
     * passed value is 0, so for example new ChannelMetadata(null, null, null, 0, 0, 0, 0.0)
     * reports isSetMajorNumber() as true.
     */
    public ChannelMetadata(
            String channelId,
            String callSign,
            String tsid,
            int majorNumber,
            int minorNumber,
            int signalStrength,
            double signalToNoiseRatio) {
        this();
        this.channelId = channelId;
        this.callSign = callSign;
        this.tsid = tsid;
        this.majorNumber = majorNumber;
        __isset_vector[__MAJORNUMBER_ISSET_ID] = true;
        this.minorNumber = minorNumber;
        __isset_vector[__MINORNUMBER_ISSET_ID] = true;
        this.signalStrength = signalStrength;
        __isset_vector[__SIGNALSTRENGTH_ISSET_ID] = true;
        this.signalToNoiseRatio = signalToNoiseRatio;
        __isset_vector[__SIGNALTONOISERATIO_ISSET_ID] = true;
    }

    /**
     * A null argument fails at the first line when other.__isset_vector is read. The flags are
     * copied first so the new object's presence matches the source exactly; since both arrays have
     * length 4 the whole array is copied.
     */
    public ChannelMetadata(ChannelMetadata other) {
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        // Strings are immutable, so sharing the reference is enough; a null source field simply
        // leaves this field at its default null.
        if (other.channelId != null) {
            this.channelId = other.channelId;
        }
        if (other.callSign != null) {
            this.callSign = other.callSign;
        }
        if (other.tsid != null) {
            this.tsid = other.tsid;
        }
        this.majorNumber = other.majorNumber;
        this.minorNumber = other.minorNumber;
        this.signalStrength = other.signalStrength;
        this.signalToNoiseRatio = other.signalToNoiseRatio;
        // A fresh HashMap is built so that later puts or removes on the copy do not change the
        // source's map, and the reverse; keys and values are strings and are shared by reference.
        if (other.extendedInfo != null) {
            Map<String,String> __this__extendedInfo = new HashMap<String,String>();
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
     * Same as calling the copy constructor; the result equals this object under equals and
     * hashCode.
     */
    public ChannelMetadata deepCopy() {
        return new ChannelMetadata(this);
    }

    /**
     * Returns the object to the state the no-arg constructor gives: references null, numbers zero
     * and all four flags lowered, so no isSet method reports true afterwards.
     */
    public void clear() {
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
        this.signalToNoiseRatio = 0.0;
        this.extendedInfo = null;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void unsetChannelId() {
        this.channelId = null;
    }

    /** Returns true if field channelId is set (has been assigned a value) and false otherwise */
    public boolean isSetChannelId() {
        return this.channelId != null;
    }

    /**
     * Passing true has no effect, because presence of a string field is only its being non-null;
     * only false changes state, by nulling the value.
     */
    public void setChannelIdIsSet(boolean value) {
        if (!value) {
            this.channelId = null;
        }
    }

    public String getCallSign() {
        return this.callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public void unsetCallSign() {
        this.callSign = null;
    }

    /** Returns true if field callSign is set (has been assigned a value) and false otherwise */
    public boolean isSetCallSign() {
        return this.callSign != null;
    }

    public void setCallSignIsSet(boolean value) {
        if (!value) {
            this.callSign = null;
        }
    }

    public String getTsid() {
        return this.tsid;
    }

    public void setTsid(String tsid) {
        this.tsid = tsid;
    }

    public void unsetTsid() {
        this.tsid = null;
    }

    /** Returns true if field tsid is set (has been assigned a value) and false otherwise */
    public boolean isSetTsid() {
        return this.tsid != null;
    }

    public void setTsidIsSet(boolean value) {
        if (!value) {
            this.tsid = null;
        }
    }

    public int getMajorNumber() {
        return this.majorNumber;
    }

    /**
     * Any assignment marks the field present, so setMajorNumber(0) makes isSetMajorNumber() true
     * although the value equals the default.
     */
    public void setMajorNumber(int majorNumber) {
        this.majorNumber = majorNumber;
        __isset_vector[__MAJORNUMBER_ISSET_ID] = true;
    }

    /**
     * Only the flag is lowered; the stored number stays, so getMajorNumber() still returns the old
     * value, and equals and hashCode still see it.
     */
    public void unsetMajorNumber() {
        __isset_vector[__MAJORNUMBER_ISSET_ID] = false;
    }

    /** Returns true if field majorNumber is set (has been assigned a value) and false otherwise */
    public boolean isSetMajorNumber() {
        return __isset_vector[__MAJORNUMBER_ISSET_ID];
    }

    /**
     * With true this marks the field present without touching the stored number.
     */
    public void setMajorNumberIsSet(boolean value) {
        __isset_vector[__MAJORNUMBER_ISSET_ID] = value;
    }

    public int getMinorNumber() {
        return this.minorNumber;
    }

    public void setMinorNumber(int minorNumber) {
        this.minorNumber = minorNumber;
        __isset_vector[__MINORNUMBER_ISSET_ID] = true;
    }

    public void unsetMinorNumber() {
        __isset_vector[__MINORNUMBER_ISSET_ID] = false;
    }

    /** Returns true if field minorNumber is set (has been assigned a value) and false otherwise */
    public boolean isSetMinorNumber() {
        return __isset_vector[__MINORNUMBER_ISSET_ID];
    }

    public void setMinorNumberIsSet(boolean value) {
        __isset_vector[__MINORNUMBER_ISSET_ID] = value;
    }

    public int getSignalStrength() {
        return this.signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
        __isset_vector[__SIGNALSTRENGTH_ISSET_ID] = true;
    }

    public void unsetSignalStrength() {
        __isset_vector[__SIGNALSTRENGTH_ISSET_ID] = false;
    }

    /** Returns true if field signalStrength is set (has been assigned a value) and false otherwise */
    public boolean isSetSignalStrength() {
        return __isset_vector[__SIGNALSTRENGTH_ISSET_ID];
    }

    public void setSignalStrengthIsSet(boolean value) {
        __isset_vector[__SIGNALSTRENGTH_ISSET_ID] = value;
    }

    public double getSignalToNoiseRatio() {
        return this.signalToNoiseRatio;
    }

    public void setSignalToNoiseRatio(double signalToNoiseRatio) {
        this.signalToNoiseRatio = signalToNoiseRatio;
        __isset_vector[__SIGNALTONOISERATIO_ISSET_ID] = true;
    }

    public void unsetSignalToNoiseRatio() {
        __isset_vector[__SIGNALTONOISERATIO_ISSET_ID] = false;
    }

    /** Returns true if field signalToNoiseRatio is set (has been assigned a value) and false otherwise */
    public boolean isSetSignalToNoiseRatio() {
        return __isset_vector[__SIGNALTONOISERATIO_ISSET_ID];
    }

    public void setSignalToNoiseRatioIsSet(boolean value) {
        __isset_vector[__SIGNALTONOISERATIO_ISSET_ID] = value;
    }

    /**
     * Returns 0 both when the map is null and when it is empty, so this size alone cannot tell
     * absent from empty; isSetExtendedInfo can.
     */
    public int getExtendedInfoSize() {
        return (this.extendedInfo == null) ? 0 : this.extendedInfo.size();
    }

    /**
     * Creates the map lazily on the first put and reuses it after that; a repeated key replaces
     * its earlier value, so the size grows only for new keys.
     */
    public void putToExtendedInfo(String key, String val) {
        if (this.extendedInfo == null) {
            this.extendedInfo = new HashMap<String,String>();
        }
        this.extendedInfo.put(key, val);
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it are seen by this
     * object.
     */
    public Map<String,String> getExtendedInfo() {
        return this.extendedInfo;
    }

    /**
     * Stores the given reference as is; passing null makes the field absent.
     */
    public void setExtendedInfo(Map<String,String> extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

    public void unsetExtendedInfo() {
        this.extendedInfo = null;
    }

    /** Returns true if field extendedInfo is set (has been assigned a value) and false otherwise */
    public boolean isSetExtendedInfo() {
        return this.extendedInfo != null;
    }

    public void setExtendedInfoIsSet(boolean value) {
        if (!value) {
            this.extendedInfo = null;
        }
    }

    /**
     * Any non-ChannelMetadata argument, and null, gives false; otherwise the typed overload below
     * does the field-by-field check.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }

        if (that instanceof ChannelMetadata) {
            return this.equals((ChannelMetadata)that);
        }
        return false;
    }

    /**
     * For each reference field, two nulls count as equal, one null against a non-null gives false,
     * and otherwise the values' equals decides.
     */
    public boolean equals(ChannelMetadata that) {
        if (that == null) {
            return false;
        }

        boolean this_present_channelId = this.channelId != null;
        boolean that_present_channelId = that.channelId != null;
        if (this_present_channelId || that_present_channelId) {
            if (!(this_present_channelId && that_present_channelId)) {
                return false;
            }
            if (!this.channelId.equals(that.channelId)) {
                return false;
            }
        }

        boolean this_present_callSign = this.callSign != null;
        boolean that_present_callSign = that.callSign != null;
        if (this_present_callSign || that_present_callSign) {
            if (!(this_present_callSign && that_present_callSign)) {
                return false;
            }
            if (!this.callSign.equals(that.callSign)) {
                return false;
            }
        }

        boolean this_present_tsid = this.tsid != null;
        boolean that_present_tsid = that.tsid != null;
        if (this_present_tsid || that_present_tsid) {
            if (!(this_present_tsid && that_present_tsid)) {
                return false;
            }
            if (!this.tsid.equals(that.tsid)) {
                return false;
            }
        }

        // The numeric fields are always treated as present here, so their isSet flags are never
        // consulted: an instance whose majorNumber was unset but still holds 5 equals one where 5
        // was set.
        boolean this_present_majorNumber = true;
        boolean that_present_majorNumber = true;
        if (this_present_majorNumber || that_present_majorNumber) {
            if (!(this_present_majorNumber && that_present_majorNumber)) {
                return false;
            }
            if (this.majorNumber != that.majorNumber) {
                return false;
            }
        }

        boolean this_present_minorNumber = true;
        boolean that_present_minorNumber = true;
        if (this_present_minorNumber || that_present_minorNumber) {
            if (!(this_present_minorNumber && that_present_minorNumber)) {
                return false;
            }
            if (this.minorNumber != that.minorNumber) {
                return false;
            }
        }

        boolean this_present_signalStrength = true;
        boolean that_present_signalStrength = true;
        if (this_present_signalStrength || that_present_signalStrength) {
            if (!(this_present_signalStrength && that_present_signalStrength)) {
                return false;
            }
            if (this.signalStrength != that.signalStrength) {
                return false;
            }
        }

        boolean this_present_signalToNoiseRatio = true;
        boolean that_present_signalToNoiseRatio = true;
        if (this_present_signalToNoiseRatio || that_present_signalToNoiseRatio) {
            if (!(this_present_signalToNoiseRatio && that_present_signalToNoiseRatio)) {
                return false;
            }
            // The double is compared with !=, so a NaN ratio never equals another NaN, and 0.0
            // equals -0.0.
            if (this.signalToNoiseRatio != that.signalToNoiseRatio) {
                return false;
            }
        }

        boolean this_present_extendedInfo = this.extendedInfo != null;
        boolean that_present_extendedInfo = that.extendedInfo != null;
        if (this_present_extendedInfo || that_present_extendedInfo) {
            if (!(this_present_extendedInfo && that_present_extendedInfo)) {
                return false;
            }
            // Map equality compares entries regardless of insertion order or map class.
            if (!this.extendedInfo.equals(that.extendedInfo)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each field contributes its presence boolean and then, if present, its value, so a null
        // field and a present one hash differently. Numeric fields always add true plus the value,
        // matching equals, which also ignores their flags, so equal objects produce the same
        // sequence and therefore the same hash.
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
     * Objects of another class are ordered by comparing class names, and a null argument fails at
     * getClass. For ChannelMetadata the fields are compared in id order and the first difference
     * decides.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        ChannelMetadata other = (ChannelMetadata)otherObject;
        int lastComparison = 0;

        // A difference in presence decides the order before any value is looked at.
        lastComparison = TBaseHelper.compareTo(isSetChannelId(), other.isSetChannelId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Values are compared only when this side is present; the presence check just above has
        // already shown the other side matches.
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
        lastComparison = TBaseHelper.compareTo(isSetMajorNumber(), other.isSetMajorNumber());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Numeric values take part only when their flags are raised, so two instances with unset
        // flags but different stored numbers tie on that field here, while equals would tell them
        // apart.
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
            // The maps are compared by TBaseHelper once both are known to be present.
            lastComparison = TBaseHelper.compareTo(this.extendedInfo, other.extendedInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Reached only when every field tied, including presence.
        return 0;
    }

    @Override
    public String toString() {
        // A default instance prints as ChannelMetadata(channelId:null, callSign:null, tsid:null,
        // majorNumber:0, minorNumber:0, signalStrength:0, signalToNoiseRatio:0.0). Because first
        // is set to false after every field, each of the seven fixed fields after the first is
        // preceded by a comma separator.
        StringBuffer sb = new StringBuffer("ChannelMetadata(");
        boolean first = true;

        sb.append("channelId:");
        if (this.channelId == null) {
            sb.append("null");
        } else {
            sb.append(this.channelId);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("callSign:");
        if (this.callSign == null) {
            sb.append("null");
        } else {
            sb.append(this.callSign);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("tsid:");
        if (this.tsid == null) {
            sb.append("null");
        } else {
            sb.append(this.tsid);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("majorNumber:");
        // Numeric fields are printed whatever their presence flags say, so an unset field shows
        // its stored value.
        sb.append(this.majorNumber);
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("minorNumber:");
        sb.append(this.minorNumber);
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("signalStrength:");
        sb.append(this.signalStrength);
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("signalToNoiseRatio:");
        sb.append(this.signalToNoiseRatio);
        first = false;
        // extendedInfo is printed only when non-null, so an absent map adds no entry and the
        // closing parenthesis follows the ratio directly.
        if (this.isSetExtendedInfo()) {
            if (!first) {
                sb.append(", ");
            }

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
     * No field is checked, so this returns normally for any state, including a fully cleared
     * instance.
     */
    public void validate() throws TException {
    }
}
