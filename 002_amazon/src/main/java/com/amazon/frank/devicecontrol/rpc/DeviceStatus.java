/*
 * Holds a device's current timestamp plus six optional version strings as a Thrift-style struct,
 * with the usual struct plumbing around them: construction, copying, clearing, per-field
 * accessors, equality, hashing, ordering and a text form. Presence is tracked in two ways. The
 * primitive currentTimestamp has a flag in __isset_vector, while each String field counts as
 * present exactly when it is non-null. The setters, unsetters, equals, hashCode, compareTo and
 * toString all work from those two rules, each in its own way, as the comments below trace.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class DeviceStatus {

    /**
     * Field id 1 with isSetIndex 0 ties currentTimestamp to slot 0 of __isset_vector; a long can
     * never be null, so that slot is the only record of whether a value was assigned.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public long currentTimestamp;

    /**
     * The String fields carry only an id and no isSetIndex, because a null reference already marks
     * them as absent; ids 2 to 7 follow declaration order.
     */
    @TFieldMetadata(id = 2)
    public String deviceInfoVersion;

    @TFieldMetadata(id = 3)
    public String channelListVersion;

    @TFieldMetadata(id = 4)
    public String recordedProgramListVersion;

    @TFieldMetadata(id = 5)
    public String storageInfoVersion;

    @TFieldMetadata(id = 6)
    public String recordingSettingsVersion;

    @TFieldMetadata(id = 7)
    public String recordingInstructionListVersion;


    /**
     * Names slot 0 of __isset_vector for currentTimestamp; the accessors below index slot 0
     * directly, so the two must stay equal.
     */
    private static final int __CURRENTTIMESTAMP_ISSET_ID = 0;
    /**
     * One flag per primitive field; only currentTimestamp is primitive here, hence length 1, and a
     * fresh instance starts with the flag false.
     */
    private boolean[] __isset_vector = new boolean[1];

    /**
     * Leaves every String null and the timestamp at 0 with its flag unset.
     */
    public DeviceStatus() {
    }

    
    /**
     * Builds a fully populated instance; the timestamp is always flagged as set even when 0 is
     * passed, while a null String argument simply leaves that field absent.
     */
    public DeviceStatus(
        long currentTimestamp,
        String deviceInfoVersion,
        String channelListVersion,
        String recordedProgramListVersion,
        String storageInfoVersion,
        String recordingSettingsVersion,
        String recordingInstructionListVersion)
    {
        this();
        this.currentTimestamp = currentTimestamp;
        this.__isset_vector[0] = true;
        this.deviceInfoVersion = deviceInfoVersion;
        this.channelListVersion = channelListVersion;
        this.recordedProgramListVersion = recordedProgramListVersion;
        this.storageInfoVersion = storageInfoVersion;
        this.recordingSettingsVersion = recordingSettingsVersion;
        this.recordingInstructionListVersion = recordingInstructionListVersion;
    }


    /**
     * Performs a deep copy on <i>other</i>.
     *
     */
    public DeviceStatus(DeviceStatus other) {
        // Copies the flag values into this instance's own array rather than sharing the reference,
        // so later set or unset calls on either object leave the other untouched.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.currentTimestamp = other.currentTimestamp;
        // Strings are immutable, so sharing the reference gives an independent copy; a null source
        // field leaves this field at its default null.
        if (other.deviceInfoVersion != null) {
            this.deviceInfoVersion = other.deviceInfoVersion;
        }
        if (other.channelListVersion != null) {
            this.channelListVersion = other.channelListVersion;
        }
        if (other.recordedProgramListVersion != null) {
            this.recordedProgramListVersion = other.recordedProgramListVersion;
        }
        if (other.storageInfoVersion != null) {
            this.storageInfoVersion = other.storageInfoVersion;
        }
        if (other.recordingSettingsVersion != null) {
            this.recordingSettingsVersion = other.recordingSettingsVersion;
        }
        if (other.recordingInstructionListVersion != null) {
            this.recordingInstructionListVersion = other.recordingInstructionListVersion;
        }
    }

    /**
     * Delegates to the copy constructor, so the result owns its own flag array.
     */
    public DeviceStatus deepCopy() {
        return new DeviceStatus(this);
    }

    /**
     * Returns the instance to the no-arg constructor's state: timestamp flag cleared, timestamp 0
     * and all six strings null.
     */
    public void clear() {
        setCurrentTimestampIsSet(false);
        this.currentTimestamp = 0;
        this.deviceInfoVersion = null;
        this.channelListVersion = null;
        this.recordedProgramListVersion = null;
        this.storageInfoVersion = null;
        this.recordingSettingsVersion = null;
        this.recordingInstructionListVersion = null;
    }

    public long getCurrentTimestamp() {
        return this.currentTimestamp;
    }

    /**
     * Assigning also marks the timestamp present, so setCurrentTimestamp(0) is distinguishable
     * from never having set it.
     */
    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
        this.__isset_vector[0] = true;
    }

    /**
     * Clears only the flag; the old value stays in the field and getCurrentTimestamp keeps
     * returning it, so after setCurrentTimestamp(42) and this call the getter still yields 42
     * while isSetCurrentTimestamp() is false.
     */
    public void unsetCurrentTimestamp() {
        this.__isset_vector[0] = false;
    }

    // Returns true if field currentTimestamp is set (has been assigned a value) and false otherwise
    public boolean isSetCurrentTimestamp() {
        return this.__isset_vector[0];
    }

    /**
     * Writes the flag without touching the value, so passing true marks whatever number is stored,
     * 0 on a fresh instance, as present.
     */
    public void setCurrentTimestampIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public String getDeviceInfoVersion() {
        return this.deviceInfoVersion;
    }

    /**
     * Passing null here has the same effect as unsetDeviceInfoVersion, since String presence has
     * no separate flag; the same holds for the other five String setters.
     */
    public void setDeviceInfoVersion(String deviceInfoVersion) {
        this.deviceInfoVersion = deviceInfoVersion;
    }

    public void unsetDeviceInfoVersion() {
        this.deviceInfoVersion = null;
    }

    // Returns true if field deviceInfoVersion is set (has been assigned a value) and false otherwise
    public boolean isSetDeviceInfoVersion() {
        return this.deviceInfoVersion != null;
    }

    /**
     * Only false has an effect, nulling the field; true cannot make a null string present, so a
     * String field becomes present only by assigning a non-null value, and the other five String
     * fields follow the same pattern.
     */
    public void setDeviceInfoVersionIsSet(boolean value) {
        if (!value) {
            this.deviceInfoVersion = null;
        }
    }

    public String getChannelListVersion() {
        return this.channelListVersion;
    }

    public void setChannelListVersion(String channelListVersion) {
        this.channelListVersion = channelListVersion;
    }

    public void unsetChannelListVersion() {
        this.channelListVersion = null;
    }

    // Returns true if field channelListVersion is set (has been assigned a value) and false otherwise
    public boolean isSetChannelListVersion() {
        return this.channelListVersion != null;
    }

    public void setChannelListVersionIsSet(boolean value) {
        if (!value) {
            this.channelListVersion = null;
        }
    }

    public String getRecordedProgramListVersion() {
        return this.recordedProgramListVersion;
    }

    public void setRecordedProgramListVersion(String recordedProgramListVersion) {
        this.recordedProgramListVersion = recordedProgramListVersion;
    }

    public void unsetRecordedProgramListVersion() {
        this.recordedProgramListVersion = null;
    }

    // Returns true if field recordedProgramListVersion is set (has been assigned a value) and false otherwise
    public boolean isSetRecordedProgramListVersion() {
        return this.recordedProgramListVersion != null;
    }

    public void setRecordedProgramListVersionIsSet(boolean value) {
        if (!value) {
            this.recordedProgramListVersion = null;
        }
    }

    public String getStorageInfoVersion() {
        return this.storageInfoVersion;
    }

    public void setStorageInfoVersion(String storageInfoVersion) {
        this.storageInfoVersion = storageInfoVersion;
    }

    public void unsetStorageInfoVersion() {
        this.storageInfoVersion = null;
    }

    // Returns true if field storageInfoVersion is set (has been assigned a value) and false otherwise
    public boolean isSetStorageInfoVersion() {
        return this.storageInfoVersion != null;
    }

    public void setStorageInfoVersionIsSet(boolean value) {
        if (!value) {
            this.storageInfoVersion = null;
        }
    }

    public String getRecordingSettingsVersion() {
        return this.recordingSettingsVersion;
    }

    public void setRecordingSettingsVersion(String recordingSettingsVersion) {
        this.recordingSettingsVersion = recordingSettingsVersion;
    }

    public void unsetRecordingSettingsVersion() {
        this.recordingSettingsVersion = null;
    }

    // Returns true if field recordingSettingsVersion is set (has been assigned a value) and false otherwise
    public boolean isSetRecordingSettingsVersion() {
        return this.recordingSettingsVersion != null;
    }

    public void setRecordingSettingsVersionIsSet(boolean value) {
        if (!value) {
            this.recordingSettingsVersion = null;
        }
    }

    public String getRecordingInstructionListVersion() {
        return this.recordingInstructionListVersion;
    }

    public void setRecordingInstructionListVersion(String recordingInstructionListVersion) {
        this.recordingInstructionListVersion = recordingInstructionListVersion;
    }

    public void unsetRecordingInstructionListVersion() {
        this.recordingInstructionListVersion = null;
    }

    // Returns true if field recordingInstructionListVersion is set (has been assigned a value) and false otherwise
    public boolean isSetRecordingInstructionListVersion() {
        return this.recordingInstructionListVersion != null;
    }

    public void setRecordingInstructionListVersionIsSet(boolean value) {
        if (!value) {
            this.recordingInstructionListVersion = null;
        }
    }

    /**
     * Hands any DeviceStatus instance, subclasses included through instanceof, to the typed
     * overload; everything else is unequal.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof DeviceStatus)
            return this.equals((DeviceStatus)that);
        return false;
    }

    /**
     * Walks the fields in declaration order and returns false at the first mismatch.
     */
    public boolean equals(DeviceStatus that) {
        if (that == null)
            return false;

        // currentTimestamp is treated as always present, so its set flag is not consulted and the
        // raw long values alone decide; a timestamp of 7 whose flag was later unset still equals a
        // set timestamp of 7.
        boolean this_present_currentTimestamp = true;
        boolean that_present_currentTimestamp = true;
        if (this_present_currentTimestamp || that_present_currentTimestamp) {
            if (!(this_present_currentTimestamp && that_present_currentTimestamp))
                return false;
            if (this.currentTimestamp != that.currentTimestamp)
                return false;
        }

        // A String field matches when both sides are null, or both are non-null and equal by
        // String.equals; exactly one null is a mismatch, so null against "" returns false.
        boolean this_present_deviceInfoVersion = true && (this.deviceInfoVersion != null);
        boolean that_present_deviceInfoVersion = true && (that.deviceInfoVersion != null);
        if (this_present_deviceInfoVersion || that_present_deviceInfoVersion) {
            if (!(this_present_deviceInfoVersion && that_present_deviceInfoVersion))
                return false;
            // Reached only when both sides are non-null, so equals is called on a non-null
            // receiver.
            if (!this.deviceInfoVersion.equals(that.deviceInfoVersion))
                return false;
        }

        boolean this_present_channelListVersion = true && (this.channelListVersion != null);
        boolean that_present_channelListVersion = true && (that.channelListVersion != null);
        if (this_present_channelListVersion || that_present_channelListVersion) {
            if (!(this_present_channelListVersion && that_present_channelListVersion))
                return false;
            if (!this.channelListVersion.equals(that.channelListVersion))
                return false;
        }

        boolean this_present_recordedProgramListVersion = true && (this.recordedProgramListVersion != null);
        boolean that_present_recordedProgramListVersion = true && (that.recordedProgramListVersion != null);
        if (this_present_recordedProgramListVersion || that_present_recordedProgramListVersion) {
            if (!(this_present_recordedProgramListVersion && that_present_recordedProgramListVersion))
                return false;
            if (!this.recordedProgramListVersion.equals(that.recordedProgramListVersion))
                return false;
        }

        boolean this_present_storageInfoVersion = true && (this.storageInfoVersion != null);
        boolean that_present_storageInfoVersion = true && (that.storageInfoVersion != null);
        if (this_present_storageInfoVersion || that_present_storageInfoVersion) {
            if (!(this_present_storageInfoVersion && that_present_storageInfoVersion))
                return false;
            if (!this.storageInfoVersion.equals(that.storageInfoVersion))
                return false;
        }

        boolean this_present_recordingSettingsVersion = true && (this.recordingSettingsVersion != null);
        boolean that_present_recordingSettingsVersion = true && (that.recordingSettingsVersion != null);
        if (this_present_recordingSettingsVersion || that_present_recordingSettingsVersion) {
            if (!(this_present_recordingSettingsVersion && that_present_recordingSettingsVersion))
                return false;
            if (!this.recordingSettingsVersion.equals(that.recordingSettingsVersion))
                return false;
        }

        boolean this_present_recordingInstructionListVersion = true && (this.recordingInstructionListVersion != null);
        boolean that_present_recordingInstructionListVersion = true && (that.recordingInstructionListVersion != null);
        if (this_present_recordingInstructionListVersion || that_present_recordingInstructionListVersion) {
            if (!(this_present_recordingInstructionListVersion && that_present_recordingInstructionListVersion))
                return false;
            if (!this.recordingInstructionListVersion.equals(that.recordingInstructionListVersion))
                return false;
        }

        return true;
    }

    /**
     * Mirrors equals: each field adds a presence boolean and, when present, its value, so equal
     * instances hash alike; the timestamp's presence is the constant true, matching equals
     * ignoring its flag.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_currentTimestamp = true;
        builder.append(present_currentTimestamp);
        if (present_currentTimestamp)
            builder.append(currentTimestamp);

        // For a null String only the false presence flag is appended, so every instance with that
        // field null contributes the same value here.
        boolean present_deviceInfoVersion = true && (deviceInfoVersion != null);
        builder.append(present_deviceInfoVersion);
        if (present_deviceInfoVersion)
            builder.append(deviceInfoVersion);

        boolean present_channelListVersion = true && (channelListVersion != null);
        builder.append(present_channelListVersion);
        if (present_channelListVersion)
            builder.append(channelListVersion);

        boolean present_recordedProgramListVersion = true && (recordedProgramListVersion != null);
        builder.append(present_recordedProgramListVersion);
        if (present_recordedProgramListVersion)
            builder.append(recordedProgramListVersion);

        boolean present_storageInfoVersion = true && (storageInfoVersion != null);
        builder.append(present_storageInfoVersion);
        if (present_storageInfoVersion)
            builder.append(storageInfoVersion);

        boolean present_recordingSettingsVersion = true && (recordingSettingsVersion != null);
        builder.append(present_recordingSettingsVersion);
        if (present_recordingSettingsVersion)
            builder.append(recordingSettingsVersion);

        boolean present_recordingInstructionListVersion = true && (recordingInstructionListVersion != null);
        builder.append(present_recordingInstructionListVersion);
        if (present_recordingInstructionListVersion)
            builder.append(recordingInstructionListVersion);

        return builder.toHashCode();
    }

    /**
     * Orders by class name when the classes differ, otherwise field by field in declaration order,
     * comparing presence before value and returning the first nonzero result; a null otherObject
     * throws NullPointerException at getClass().
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        DeviceStatus other = (DeviceStatus) otherObject;
        int lastComparison = 0;

        // Unlike equals, this reads the timestamp's set flag, so a set and an unset timestamp give
        // a nonzero result whatever the stored numbers are.
        lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // The flags are already known equal here, so checking only this side's flag means both
        // timestamps are set.
        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.currentTimestamp, other.currentTimestamp);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Presence is compared first, so when only one side has deviceInfoVersion that alone
        // decides the result and the strings themselves are never compared.
        lastComparison = TBaseHelper.compareTo( deviceInfoVersion != null , other.deviceInfoVersion != null );
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Both strings are non-null at this point, since their presence already compared equal.
        if(deviceInfoVersion != null){
            lastComparison = TBaseHelper.compareTo(this.deviceInfoVersion, other.deviceInfoVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo( channelListVersion != null , other.channelListVersion != null );
        if (lastComparison != 0) {
            return lastComparison;
        }
        if(channelListVersion != null){
            lastComparison = TBaseHelper.compareTo(this.channelListVersion, other.channelListVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo( recordedProgramListVersion != null , other.recordedProgramListVersion != null );
        if (lastComparison != 0) {
            return lastComparison;
        }
        if(recordedProgramListVersion != null){
            lastComparison = TBaseHelper.compareTo(this.recordedProgramListVersion, other.recordedProgramListVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo( storageInfoVersion != null , other.storageInfoVersion != null );
        if (lastComparison != 0) {
            return lastComparison;
        }
        if(storageInfoVersion != null){
            lastComparison = TBaseHelper.compareTo(this.storageInfoVersion, other.storageInfoVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo( recordingSettingsVersion != null , other.recordingSettingsVersion != null );
        if (lastComparison != 0) {
            return lastComparison;
        }
        if(recordingSettingsVersion != null){
            lastComparison = TBaseHelper.compareTo(this.recordingSettingsVersion, other.recordingSettingsVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo( recordingInstructionListVersion != null, other.recordingInstructionListVersion != null );
        if (lastComparison != 0) {
            return lastComparison;
        }
        if(recordingInstructionListVersion != null){
            lastComparison = TBaseHelper.compareTo(this.recordingInstructionListVersion, other.recordingInstructionListVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Zero means every flag, presence and value matched.
        return 0;
    }

    /**
     * Prints every field, including the timestamp even when its flag is unset, with null strings
     * written as "null"; a fresh instance gives DeviceStatus(currentTimestamp:0,
     * deviceInfoVersion:null, and so on through recordingInstructionListVersion:null).
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("DeviceStatus(");
        boolean first = true;

        sb.append("currentTimestamp:");
        sb.append(this.currentTimestamp);

        // first is set false before each test, so every field after currentTimestamp is preceded
        // by ", ".
        first = false;
        if (!first) sb.append(", ");
        sb.append("deviceInfoVersion:");
        if (this.deviceInfoVersion == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceInfoVersion);
        }

        first = false;
        if (!first) sb.append(", ");
        sb.append("channelListVersion:");
        if (this.channelListVersion == null) {
            sb.append("null");
        } else {
            sb.append(this.channelListVersion);
        }

        first = false;
        if (!first) sb.append(", ");
        sb.append("recordedProgramListVersion:");
        if (this.recordedProgramListVersion == null) {
            sb.append("null");
        } else {
            sb.append(this.recordedProgramListVersion);
        }

        first = false;
        if (!first) sb.append(", ");
        sb.append("storageInfoVersion:");
        if (this.storageInfoVersion == null) {
            sb.append("null");
        } else {
            sb.append(this.storageInfoVersion);
        }

        first = false;
        if (!first) sb.append(", ");
        sb.append("recordingSettingsVersion:");
        if (this.recordingSettingsVersion == null) {
            sb.append("null");
        } else {
            sb.append(this.recordingSettingsVersion);
        }

        first = false;
        if (!first) sb.append(", ");
        sb.append("recordingInstructionListVersion:");
        if (this.recordingInstructionListVersion == null) {
            sb.append("null");
        } else {
            sb.append(this.recordingInstructionListVersion);
        }

        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * The body is empty, so it never throws and checks no field's presence.
     */
    public void validate() throws TException {
    }

}
