/*
 * Models a device-description record as a mutable bean whose fields carry numeric field ids
 * through TFieldMetadata annotations. Object fields count as present when they are non-null, while
 * the primitive tunerCount uses a separate boolean flag slot. Callers fill the record through the
 * constructors, setters or putToExtendedInfo, and can reset it with clear. Copying, equality,
 * hashing, ordering and text rendering all walk the fields in the same declaration order, version
 * through extendedInfo.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

/**
 * Mutable record with public fields, so code can bypass the setters; doing that for tunerCount
 * leaves its presence flag unchanged.
 */
public class DeviceInfo
{
    /**
     * The id values are the field numbers attached by TFieldMetadata; keep them stable when adding
     * or reordering fields.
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
     * isSetIndex 0 ties this primitive to slot 0 of isSetFlags, because an int cannot be null to
     * signal absence.
     */
    @TFieldMetadata(id = 5, isSetIndex = 0)
    public int tunerCount;
    @TFieldMetadata(id = 6)
    public String directedAccountId;
    @TFieldMetadata(id = 7)
    public Map<String, String> extendedInfo;
    private static final int UNSET_INDEX = 0;
    // isSetFlags[0] records whether tunerCount has been assigned
    private boolean[] isSetFlags;

    /**
     * Allocates one flag slot for the single primitive field; every other field starts null and
     * therefore unset.
     */
    public DeviceInfo() {
        this.isSetFlags = new boolean[1];
    }

    /**
     * Chains to the no-arg constructor first so isSetFlags exists before slot 0 is written.
     * extendedInfo is not a parameter and stays null.
     */
    public DeviceInfo(final String version, final String deviceSerial, final String deviceModel, final String deviceOSVersion, final int tunerCount, final String directedAccountId) {
        this();
        this.version = version;
        this.deviceSerial = deviceSerial;
        this.deviceModel = deviceModel;
        this.deviceOSVersion = deviceOSVersion;
        this.tunerCount = tunerCount;
        // Passing tunerCount marks it present even when the value is 0, so isSetTunerCount returns
        // true after this constructor.
        this.isSetFlags[0] = true;
        this.directedAccountId = directedAccountId;
    }

    /**
     * Builds an independent copy: strings are shared, which is harmless because they are
     * immutable, and extendedInfo gets a fresh HashMap. A null orig throws NullPointerException at
     * the arraycopy.
     */
    public DeviceInfo(final DeviceInfo orig) {
        this.isSetFlags = new boolean[1];
        // Copies the presence flags, so an original whose tunerCount was never set yields a copy
        // that is also unset.
        System.arraycopy(orig.isSetFlags, 0, this.isSetFlags, 0, orig.isSetFlags.length);
        if (orig.version != null) {
            this.version = orig.version;
        }
        if (orig.deviceSerial != null) {
            this.deviceSerial = orig.deviceSerial;
        }
        if (orig.deviceModel != null) {
            this.deviceModel = orig.deviceModel;
        }
        if (orig.deviceOSVersion != null) {
            this.deviceOSVersion = orig.deviceOSVersion;
        }
        // Copied unconditionally because a primitive has no null state; presence comes from the
        // flags copied above.
        this.tunerCount = orig.tunerCount;
        if (orig.directedAccountId != null) {
            this.directedAccountId = orig.directedAccountId;
        }
        if (orig.extendedInfo != null) {
            // Rebuilds the map entry by entry into a new HashMap, so later puts on either object's
            // map do not affect the other. Keys and values are the same String references.
            final Map<String, String> __this__extendedInfo = new HashMap<String, String>();
            for (final Map.Entry<String, String> other_element : orig.extendedInfo.entrySet()) {
                final String other_element_key = other_element.getKey();
                final String other_element_value = other_element.getValue();
                final String __this__extendedInfo_copy_key = other_element_key;
                final String __this__extendedInfo_copy_value = other_element_value;
                __this__extendedInfo.put(__this__extendedInfo_copy_key, __this__extendedInfo_copy_value);
            }
            this.extendedInfo = __this__extendedInfo;
        }
    }

    /**
     * Delegates to the copy constructor, so the result shares no mutable map with this object.
     */
    public DeviceInfo deepCopy() {
        return new DeviceInfo(this);
    }

    /**
     * Returns every field to its unset state: references go to null, and tunerCount is both
     * flagged unset and zeroed.
     */
    public void clear() {
        this.version = null;
        this.deviceSerial = null;
        this.deviceModel = null;
        this.deviceOSVersion = null;
        this.setTunerCountIsSet(false);
        this.tunerCount = 0;
        this.directedAccountId = null;
        this.extendedInfo = null;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public void unsetVersion() {
        this.version = null;
    }

    /**
     * Presence for object fields is simply non-null; there is no flag to keep in sync.
     */
    public boolean isSetVersion() {
        return this.version != null;
    }

    /**
     * Only false has an effect (it nulls the field); true cannot invent a value, so it is ignored.
     */
    public void setVersionIsSet(final boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    public String getDeviceSerial() {
        return this.deviceSerial;
    }

    public void setDeviceSerial(final String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void unsetDeviceSerial() {
        this.deviceSerial = null;
    }

    public boolean isSetDeviceSerial() {
        return this.deviceSerial != null;
    }

    public void setDeviceSerialIsSet(final boolean value) {
        if (!value) {
            this.deviceSerial = null;
        }
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public void setDeviceModel(final String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void unsetDeviceModel() {
        this.deviceModel = null;
    }

    public boolean isSetDeviceModel() {
        return this.deviceModel != null;
    }

    public void setDeviceModelIsSet(final boolean value) {
        if (!value) {
            this.deviceModel = null;
        }
    }

    public String getDeviceOSVersion() {
        return this.deviceOSVersion;
    }

    public void setDeviceOSVersion(final String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public void unsetDeviceOSVersion() {
        this.deviceOSVersion = null;
    }

    public boolean isSetDeviceOSVersion() {
        return this.deviceOSVersion != null;
    }

    public void setDeviceOSVersionIsSet(final boolean value) {
        if (!value) {
            this.deviceOSVersion = null;
        }
    }

    public int getTunerCount() {
        return this.tunerCount;
    }

    /**
     * Assigning through this setter is the only setter path, besides the full constructor, that
     * marks tunerCount present.
     */
    public void setTunerCount(final int tunerCount) {
        this.tunerCount = tunerCount;
        this.isSetFlags[0] = true;
    }

    /**
     * Only clears the flag; the stored number remains and is still returned by getTunerCount.
     */
    public void unsetTunerCount() {
        this.isSetFlags[0] = false;
    }

    public boolean isSetTunerCount() {
        return this.isSetFlags[0];
    }

    /**
     * Unlike the reference-field variants, true here does mark the field present without changing
     * its value.
     */
    public void setTunerCountIsSet(final boolean value) {
        this.isSetFlags[0] = value;
    }

    public String getDirectedAccountId() {
        return this.directedAccountId;
    }

    public void setDirectedAccountId(final String directedAccountId) {
        this.directedAccountId = directedAccountId;
    }

    public void unsetDirectedAccountId() {
        this.directedAccountId = null;
    }

    public boolean isSetDirectedAccountId() {
        return this.directedAccountId != null;
    }

    public void setDirectedAccountIdIsSet(final boolean value) {
        if (!value) {
            this.directedAccountId = null;
        }
    }

    /**
     * Treats an absent map as empty, so callers get 0 rather than a NullPointerException.
     */
    public int getExtendedInfoSize() {
        return (this.extendedInfo == null) ? 0 : this.extendedInfo.size();
    }

    /**
     * Lazily creates the map on first put; a repeated key overwrites the earlier value, following
     * HashMap.
     */
    public void putToExtendedInfo(final String key, final String val) {
        if (this.extendedInfo == null) {
            this.extendedInfo = new HashMap<String, String>();
        }
        this.extendedInfo.put(key, val);
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this record.
     */
    public Map<String, String> getExtendedInfo() {
        return this.extendedInfo;
    }

    /**
     * Stores the caller's reference without copying, so later changes to that map are visible
     * here.
     */
    public void setExtendedInfo(final Map<String, String> extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

    public void unsetExtendedInfo() {
        this.extendedInfo = null;
    }

    public boolean isSetExtendedInfo() {
        return this.extendedInfo != null;
    }

    public void setExtendedInfoIsSet(final boolean value) {
        if (!value) {
            this.extendedInfo = null;
        }
    }

    @Override
    public boolean equals(final Object that) {
        // Rejects null and other types before casting, then defers to isEqualTo for the
        // field-by-field check.
        return that != null && that instanceof DeviceInfo && this.isEqualTo((DeviceInfo)that);
    }

    /**
     * For each reference field, two nulls match, one null fails, and otherwise String.equals or
     * Map.equals decides. For example, version null on both sides passes, but "1" against null
     * returns false.
     */
    public boolean isEqualTo(final DeviceInfo that) {
        if (that == null) {
            return false;
        }
        final boolean this_present_version = this.version != null;
        final boolean that_present_version = that.version != null;
        if (this_present_version || that_present_version) {
            if (!this_present_version || !that_present_version) {
                return false;
            }
            if (!this.version.equals(that.version)) {
                return false;
            }
        }
        final boolean this_present_deviceSerial = this.deviceSerial != null;
        final boolean that_present_deviceSerial = that.deviceSerial != null;
        if (this_present_deviceSerial || that_present_deviceSerial) {
            if (!this_present_deviceSerial || !that_present_deviceSerial) {
                return false;
            }
            if (!this.deviceSerial.equals(that.deviceSerial)) {
                return false;
            }
        }
        final boolean this_present_deviceModel = this.deviceModel != null;
        final boolean that_present_deviceModel = that.deviceModel != null;
        if (this_present_deviceModel || that_present_deviceModel) {
            if (!this_present_deviceModel || !that_present_deviceModel) {
                return false;
            }
            if (!this.deviceModel.equals(that.deviceModel)) {
                return false;
            }
        }
        final boolean this_present_deviceOSVersion = this.deviceOSVersion != null;
        final boolean that_present_deviceOSVersion = that.deviceOSVersion != null;
        if (this_present_deviceOSVersion || that_present_deviceOSVersion) {
            if (!this_present_deviceOSVersion || !that_present_deviceOSVersion) {
                return false;
            }
            if (!this.deviceOSVersion.equals(that.deviceOSVersion)) {
                return false;
            }
        }
        // Compares the raw numbers without consulting isSetFlags, so one record with tunerCount
        // unset and another with it set to 0 compare equal here.
        if (this.tunerCount != that.tunerCount) {
            return false;
        }
        final boolean this_present_directedAccountId = this.directedAccountId != null;
        final boolean that_present_directedAccountId = that.directedAccountId != null;
        if (this_present_directedAccountId || that_present_directedAccountId) {
            if (!this_present_directedAccountId || !that_present_directedAccountId) {
                return false;
            }
            if (!this.directedAccountId.equals(that.directedAccountId)) {
                return false;
            }
        }
        final boolean this_present_extendedInfo = this.extendedInfo != null;
        final boolean that_present_extendedInfo = that.extendedInfo != null;
        if (this_present_extendedInfo || that_present_extendedInfo) {
            if (!this_present_extendedInfo || !that_present_extendedInfo) {
                return false;
            }
            // Map.equals compares entries, so two maps with the same pairs match regardless of
            // their implementation or insertion order.
            if (!this.extendedInfo.equals(that.extendedInfo)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes, for each field, a presence boolean followed by the value when present, in the
        // same order isEqualTo checks them, so equal records get equal hashes.
        final HashCodeBuilder hcb = new HashCodeBuilder();
        boolean present_version = false;
        present_version = (this.version != null);
        hcb.append(present_version);
        if (present_version) {
            hcb.append(this.version);
        }
        boolean present_deviceSerial = false;
        present_deviceSerial = (this.deviceSerial != null);
        hcb.append(present_deviceSerial);
        if (present_deviceSerial) {
            hcb.append(this.deviceSerial);
        }
        boolean present_deviceModel = false;
        present_deviceModel = (this.deviceModel != null);
        hcb.append(present_deviceModel);
        if (present_deviceModel) {
            hcb.append(this.deviceModel);
        }
        boolean present_deviceOSVersion = false;
        present_deviceOSVersion = (this.deviceOSVersion != null);
        hcb.append(present_deviceOSVersion);
        if (present_deviceOSVersion) {
            hcb.append(this.deviceOSVersion);
        }
        // The primitive is treated as always present here, matching isEqualTo, which also ignores
        // its flag.
        final boolean present_tunerCount = true;
        hcb.append(present_tunerCount);
        if (present_tunerCount) {
            hcb.append(this.tunerCount);
        }
        boolean present_directedAccountId = false;
        present_directedAccountId = (this.directedAccountId != null);
        hcb.append(present_directedAccountId);
        if (present_directedAccountId) {
            hcb.append(this.directedAccountId);
        }
        boolean present_extendedInfo = false;
        present_extendedInfo = (this.extendedInfo != null);
        hcb.append(present_extendedInfo);
        if (present_extendedInfo) {
            hcb.append(this.extendedInfo);
        }
        return hcb.toHashCode();
    }

    /**
     * Orders first by class name when the types differ, then field by field: presence first, then
     * value. A null argument throws NullPointerException from that.getClass().
     */
    public int compareTo(final Object that) {
        if (!this.getClass().equals(that.getClass())) {
            return this.getClass().getName().compareTo(that.getClass().getName());
        }
        final DeviceInfo typedThat = (DeviceInfo)that;
        int lastComparison = 0;
        // Presence is compared before the value; this object's value is read only when it is
        // present, and the presence check above has already matched the other object.
        lastComparison = TBaseHelper.compareTo(this.isSetVersion(), typedThat.isSetVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetVersion()) {
            lastComparison = TBaseHelper.compareTo(this.version, typedThat.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.isSetDeviceSerial(), typedThat.isSetDeviceSerial());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetDeviceSerial()) {
            lastComparison = TBaseHelper.compareTo(this.deviceSerial, typedThat.deviceSerial);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.isSetDeviceModel(), typedThat.isSetDeviceModel());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetDeviceModel()) {
            lastComparison = TBaseHelper.compareTo(this.deviceModel, typedThat.deviceModel);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.isSetDeviceOSVersion(), typedThat.isSetDeviceOSVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetDeviceOSVersion()) {
            lastComparison = TBaseHelper.compareTo(this.deviceOSVersion, typedThat.deviceOSVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Unlike equals and hashCode, ordering honors the tunerCount flag, so an unset count
        // compares by presence alone and its stored number is never read.
        lastComparison = TBaseHelper.compareTo(this.isSetTunerCount(), typedThat.isSetTunerCount());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetTunerCount()) {
            lastComparison = TBaseHelper.compareTo(this.tunerCount, typedThat.tunerCount);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.isSetDirectedAccountId(), typedThat.isSetDirectedAccountId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetDirectedAccountId()) {
            lastComparison = TBaseHelper.compareTo(this.directedAccountId, typedThat.directedAccountId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.isSetExtendedInfo(), typedThat.isSetExtendedInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetExtendedInfo()) {
            lastComparison = TBaseHelper.compareTo(this.extendedInfo, typedThat.extendedInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Reached only when every field compared as tied.
        lastComparison = 0;
        return lastComparison;
    }

    @Override
    public String toString() {
        // Renders fields in declaration order, writing the literal null for absent strings.
        final StringBuffer sb = new StringBuffer("DeviceInfo(");
        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        }
        else {
            sb.append(this.version);
        }
        sb.append(", ");
        sb.append("deviceSerial:");
        if (this.deviceSerial == null) {
            sb.append("null");
        }
        else {
            sb.append(this.deviceSerial);
        }
        sb.append(", ");
        sb.append("deviceModel:");
        if (this.deviceModel == null) {
            sb.append("null");
        }
        else {
            sb.append(this.deviceModel);
        }
        sb.append(", ");
        sb.append("deviceOSVersion:");
        if (this.deviceOSVersion == null) {
            sb.append("null");
        }
        else {
            sb.append(this.deviceOSVersion);
        }
        sb.append(", ");
        sb.append("tunerCount:");
        // Appended without a presence check, so an unset count prints its stored number, usually
        // 0.
        sb.append(this.tunerCount);
        sb.append(", ");
        sb.append("directedAccountId:");
        if (this.directedAccountId == null) {
            sb.append("null");
        }
        else {
            sb.append(this.directedAccountId);
        }
        // extendedInfo is omitted entirely from the text when null, rather than printed as null
        // like the other fields.
        if (this.extendedInfo != null) {
            sb.append(", ");
            sb.append("extendedInfo:");
            if (this.extendedInfo == null) {
                sb.append("null");
            }
            else {
                sb.append(this.extendedInfo);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
