/*
 * Holds a device's descriptive record (version and OS strings, serial, model, tuner count, an
 * account id and a free-form string-to-string map) as a struct whose fields carry numeric ids in
 * TFieldMetadata. Reference fields count as set when non-null, while the int tunerCount has no
 * null and keeps its set state in slot 0 of __isset_vector. Its setters and the six-argument
 * constructor mark that flag, and unsetTunerCount clears it. equals, hashCode, compareTo and
 * toString visit the fields in the same fixed order, version first and extendedInfo last, and
 * deepCopy goes through the copy constructor.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {

    /**
     * Ids 1 to 7 follow declaration order. Only tunerCount also names an isSetIndex, because each
     * other field shows its absence by holding null.
     */
    @TFieldMetadata(id = 1)
    public String version;

    @TFieldMetadata(id = 2)
    public String deviceSerial;

    @TFieldMetadata(id = 3)
    public String deviceModel;

    @TFieldMetadata(id = 4)
    public String deviceOSVersion;

    /**
     * isSetIndex 0 matches __TUNERCOUNT_ISSET_ID, the slot of __isset_vector that says whether
     * this int holds a value, since 0 alone cannot tell "unset" from "set to zero".
     */
    @TFieldMetadata(id = 5, isSetIndex = 0)
    public int tunerCount;

    @TFieldMetadata(id = 6)
    public String directedAccountId;

    /**
     * Null means unset, while an empty map counts as set. equals, hashCode, compareTo and toString
     * all treat these two cases differently.
     */
    @TFieldMetadata(id = 7)
    public Map<String, String> extendedInfo;

    /**
     * Leaves every reference field null, tunerCount 0 and its set flag false.
     */
    public DeviceInfo() {
    }

    /**
     * Marks tunerCount as set even when the value passed is 0. extendedInfo stays null until
     * putToExtendedInfo or setExtendedInfo is called.
     */
    public DeviceInfo(String version, String deviceSerial, String deviceModel, String deviceOSVersion, int tunerCount, String directedAccountId) {
        this();
        this.version = version;

        this.deviceSerial = deviceSerial;

        this.deviceModel = deviceModel;

        this.deviceOSVersion = deviceOSVersion;

        this.tunerCount = tunerCount;
        setTunerCountIsSet(true);

        this.directedAccountId = directedAccountId;
    }

    public DeviceInfo(DeviceInfo other) {
        // Copies the tunerCount set flag along with the value. other must not be null, since its
        // array is read before any check.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        if (other.version != null) {
            this.version = other.version;
        }
        if (other.deviceSerial != null) {
            this.deviceSerial = other.deviceSerial;
        }
        if (other.deviceModel != null) {
            this.deviceModel = other.deviceModel;
        }
        if (other.deviceOSVersion != null) {
            this.deviceOSVersion = other.deviceOSVersion;
        }
        this.tunerCount = other.tunerCount;
        if (other.directedAccountId != null) {
            this.directedAccountId = other.directedAccountId;
        }
        if (other.extendedInfo != null) {
            // Builds a fresh HashMap entry by entry, so later puts on either object's map do not
            // reach the other. The String keys and values themselves are shared, as they are
            // immutable.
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
     * Only extendedInfo is rebuilt, since the remaining fields are Strings or an int.
     */
    public DeviceInfo deepCopy() {
        return new DeviceInfo(this);
    }

    /**
     * Clears the flag and zeroes the value, so the object then matches a freshly built DeviceInfo
     * field for field.
     */
    public void clear() {
        this.version = null;
        this.deviceSerial = null;
        this.deviceModel = null;
        this.deviceOSVersion = null;
        setTunerCountIsSet(false);
        this.tunerCount = 0;
        this.directedAccountId = null;
        this.extendedInfo = null;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void unsetVersion() {
        this.version = null;
    }

    // Returns true if field version is set (has been assigned a value) and false otherwise
    public boolean isSetVersion() {
        return this.version != null;
    }

    /**
     * Passing true has no effect for this and the other reference fields, because their set state
     * follows only whether they are null.
     */
    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    public String getDeviceSerial() {
        return this.deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void unsetDeviceSerial() {
        this.deviceSerial = null;
    }

    // Returns true if field deviceSerial is set (has been assigned a value) and false otherwise
    public boolean isSetDeviceSerial() {
        return this.deviceSerial != null;
    }

    public void setDeviceSerialIsSet(boolean value) {
        if (!value) {
            this.deviceSerial = null;
        }
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void unsetDeviceModel() {
        this.deviceModel = null;
    }

    // Returns true if field deviceModel is set (has been assigned a value) and false otherwise
    public boolean isSetDeviceModel() {
        return this.deviceModel != null;
    }

    public void setDeviceModelIsSet(boolean value) {
        if (!value) {
            this.deviceModel = null;
        }
    }

    public String getDeviceOSVersion() {
        return this.deviceOSVersion;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public void unsetDeviceOSVersion() {
        this.deviceOSVersion = null;
    }

    // Returns true if field deviceOSVersion is set (has been assigned a value) and false otherwise
    public boolean isSetDeviceOSVersion() {
        return this.deviceOSVersion != null;
    }

    public void setDeviceOSVersionIsSet(boolean value) {
        if (!value) {
            this.deviceOSVersion = null;
        }
    }

    public int getTunerCount() {
        return this.tunerCount;
    }

    /**
     * Marks the flag, so setTunerCount(0) differs from never calling it in isSetTunerCount and
     * compareTo.
     */
    public void setTunerCount(int tunerCount) {
        this.tunerCount = tunerCount;
        setTunerCountIsSet(true);
    }

    public void unsetTunerCount() {
        // Only the flag is cleared. getTunerCount still returns the old value, and equals,
        // hashCode and toString still use it.
        __isset_vector[__TUNERCOUNT_ISSET_ID] = false;
    }

    // Returns true if field tunerCount is set (has been assigned a value) and false otherwise
    public boolean isSetTunerCount() {
        return __isset_vector[__TUNERCOUNT_ISSET_ID];
    }

    public void setTunerCountIsSet(boolean value) {
        __isset_vector[__TUNERCOUNT_ISSET_ID] = value;
    }

    public String getDirectedAccountId() {
        return this.directedAccountId;
    }

    public void setDirectedAccountId(String directedAccountId) {
        this.directedAccountId = directedAccountId;
    }

    public void unsetDirectedAccountId() {
        this.directedAccountId = null;
    }

    // Returns true if field directedAccountId is set (has been assigned a value) and false otherwise
    public boolean isSetDirectedAccountId() {
        return this.directedAccountId != null;
    }

    public void setDirectedAccountIdIsSet(boolean value) {
        if (!value) {
            this.directedAccountId = null;
        }
    }

    public int getExtendedInfoSize() {
        // Returns 0 both when the map is unset and when it is empty, so callers that must tell
        // these apart need isSetExtendedInfo.
        return (this.extendedInfo == null) ? 0 : this.extendedInfo.size();
    }

    public void putToExtendedInfo(String key, String val) {
        // Creates the map on first use, so the first put also turns extendedInfo from unset to
        // set.
        if (this.extendedInfo == null) {
            this.extendedInfo = new HashMap<String, String>();
        }
        this.extendedInfo.put(key, val);
    }

    public Map<String, String> getExtendedInfo() {
        // Returns the stored map itself, so changes made through it change this object.
        return this.extendedInfo;
    }

    public void setExtendedInfo(Map<String, String> extendedInfo) {
        // Keeps the caller's map reference rather than a copy, so the caller and this object share
        // later changes.
        this.extendedInfo = extendedInfo;
    }

    public void unsetExtendedInfo() {
        this.extendedInfo = null;
    }

    // Returns true if field extendedInfo is set (has been assigned a value) and false otherwise
    public boolean isSetExtendedInfo() {
        return this.extendedInfo != null;
    }

    public void setExtendedInfoIsSet(boolean value) {
        if (!value) {
            this.extendedInfo = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof DeviceInfo)
            return this.equals((DeviceInfo) that);
        return false;
    }

    /**
     * For each field, both unset skips it, exactly one unset returns false, and both set compares
     * the values. Reference fields are compared with String.equals or Map.equals.
     */
    public boolean equals(DeviceInfo that) {
        if (that == null)
            return false;

        boolean this_present_version = true && this.isSetVersion();
        boolean that_present_version = true && that.isSetVersion();
        if (this_present_version || that_present_version) {
            if (!(this_present_version && that_present_version))
                return false;
            if (!this.version.equals(that.version))
                return false;
        }

        boolean this_present_deviceSerial = true && this.isSetDeviceSerial();
        boolean that_present_deviceSerial = true && that.isSetDeviceSerial();
        if (this_present_deviceSerial || that_present_deviceSerial) {
            if (!(this_present_deviceSerial && that_present_deviceSerial))
                return false;
            if (!this.deviceSerial.equals(that.deviceSerial))
                return false;
        }

        boolean this_present_deviceModel = true && this.isSetDeviceModel();
        boolean that_present_deviceModel = true && that.isSetDeviceModel();
        if (this_present_deviceModel || that_present_deviceModel) {
            if (!(this_present_deviceModel && that_present_deviceModel))
                return false;
            if (!this.deviceModel.equals(that.deviceModel))
                return false;
        }

        boolean this_present_deviceOSVersion = true && this.isSetDeviceOSVersion();
        boolean that_present_deviceOSVersion = true && that.isSetDeviceOSVersion();
        if (this_present_deviceOSVersion || that_present_deviceOSVersion) {
            if (!(this_present_deviceOSVersion && that_present_deviceOSVersion))
                return false;
            if (!this.deviceOSVersion.equals(that.deviceOSVersion))
                return false;
        }

        // Both presence flags are fixed at true, so tunerCount is always compared by value
        // whatever its set flag says. For example, a fresh object and one given setTunerCount(0)
        // are equal here.
        boolean this_present_tunerCount = true;
        boolean that_present_tunerCount = true;
        if (this_present_tunerCount || that_present_tunerCount) {
            if (!(this_present_tunerCount && that_present_tunerCount))
                return false;
            if (this.tunerCount != that.tunerCount)
                return false;
        }

        boolean this_present_directedAccountId = true && this.isSetDirectedAccountId();
        boolean that_present_directedAccountId = true && that.isSetDirectedAccountId();
        if (this_present_directedAccountId || that_present_directedAccountId) {
            if (!(this_present_directedAccountId && that_present_directedAccountId))
                return false;
            if (!this.directedAccountId.equals(that.directedAccountId))
                return false;
        }

        boolean this_present_extendedInfo = true && this.isSetExtendedInfo();
        boolean that_present_extendedInfo = true && that.isSetExtendedInfo();
        if (this_present_extendedInfo || that_present_extendedInfo) {
            if (!(this_present_extendedInfo && that_present_extendedInfo))
                return false;
            // Map.equals compares entries by content, so two maps with the same pairs match even
            // if their map classes differ.
            if (!this.extendedInfo.equals(that.extendedInfo))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each field adds a presence boolean and, only when set, its value. Unset fields therefore
        // add the same thing on both sides, which keeps the result consistent with equals.
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_version = true && (isSetVersion());
        builder.append(present_version);
        if (present_version)
            builder.append(version);

        boolean present_deviceSerial = true && (isSetDeviceSerial());
        builder.append(present_deviceSerial);
        if (present_deviceSerial)
            builder.append(deviceSerial);

        boolean present_deviceModel = true && (isSetDeviceModel());
        builder.append(present_deviceModel);
        if (present_deviceModel)
            builder.append(deviceModel);

        boolean present_deviceOSVersion = true && (isSetDeviceOSVersion());
        builder.append(present_deviceOSVersion);
        if (present_deviceOSVersion)
            builder.append(deviceOSVersion);

        // As in equals, tunerCount always takes part, whatever its set flag says.
        boolean present_tunerCount = true;
        builder.append(present_tunerCount);
        if (present_tunerCount)
            builder.append(tunerCount);

        boolean present_directedAccountId = true && (isSetDirectedAccountId());
        builder.append(present_directedAccountId);
        if (present_directedAccountId)
            builder.append(directedAccountId);

        boolean present_extendedInfo = true && (isSetExtendedInfo());
        builder.append(present_extendedInfo);
        if (present_extendedInfo)
            builder.append(extendedInfo);

        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // otherObject must not be null, since getClass is called on it. Objects of different
        // classes are ordered by their class names rather than by field values.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        DeviceInfo other = (DeviceInfo) otherObject;
        int lastComparison = 0;

        // For each field the set flags are compared first, and the values only when this side is
        // set, which by then means both are.
        lastComparison = TBaseHelper.compareTo(isSetVersion(), other.isSetVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersion()) {
            lastComparison = TBaseHelper.compareTo(this.version, other.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetDeviceSerial(), other.isSetDeviceSerial());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDeviceSerial()) {
            lastComparison = TBaseHelper.compareTo(this.deviceSerial, other.deviceSerial);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetDeviceModel(), other.isSetDeviceModel());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDeviceModel()) {
            lastComparison = TBaseHelper.compareTo(this.deviceModel, other.deviceModel);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetDeviceOSVersion(), other.isSetDeviceOSVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDeviceOSVersion()) {
            lastComparison = TBaseHelper.compareTo(this.deviceOSVersion, other.deviceOSVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Unlike equals and hashCode, this step looks at tunerCount's set flag. So a fresh object
        // and one given setTunerCount(0) are equal by equals but give a nonzero result here.
        lastComparison = TBaseHelper.compareTo(isSetTunerCount(), other.isSetTunerCount());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTunerCount()) {
            lastComparison = TBaseHelper.compareTo(this.tunerCount, other.tunerCount);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetDirectedAccountId(), other.isSetDirectedAccountId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDirectedAccountId()) {
            lastComparison = TBaseHelper.compareTo(this.directedAccountId, other.directedAccountId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetExtendedInfo(), other.isSetExtendedInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetExtendedInfo()) {
            // The map ordering comes from TBaseHelper.compareTo, so how two different maps rank is
            // decided by that helper.
            lastComparison = TBaseHelper.compareTo(this.extendedInfo, other.extendedInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // With only version set to "1", the result is "DeviceInfo(version:1, deviceSerial:null,
        // deviceModel:null, deviceOSVersion:null, tunerCount:0, directedAccountId:null)".
        StringBuffer sb = new StringBuffer("DeviceInfo(");
        boolean first = true;

        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        first = false;
        // first was just set to false, so the separator is always written between the fixed
        // fields.
        if (!first)
            sb.append(", ");
        sb.append("deviceSerial:");
        if (this.deviceSerial == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceSerial);
        }
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("deviceModel:");
        if (this.deviceModel == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceModel);
        }
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("deviceOSVersion:");
        if (this.deviceOSVersion == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceOSVersion);
        }
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("tunerCount:");
        // Prints the int whether or not its set flag is on, so an unset count shows as its stored
        // value.
        sb.append(this.tunerCount);
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("directedAccountId:");
        if (this.directedAccountId == null) {
            sb.append("null");
        } else {
            sb.append(this.directedAccountId);
        }
        first = false;
        // extendedInfo is the only field left out when unset. The other reference fields print the
        // word null instead.
        if (isSetExtendedInfo()) {
            if (!first)
                sb.append(", ");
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
     * Performs no checks, so any mix of set and unset fields passes.
     */
    public void validate() throws TException {
    }

    private static final int __TUNERCOUNT_ISSET_ID = 0;
    /**
     * One slot, indexed by __TUNERCOUNT_ISSET_ID. The copy constructor copies it with
     * System.arraycopy, and clear and unsetTunerCount reset it.
     */
    private boolean[] __isset_vector = new boolean[1];
}
