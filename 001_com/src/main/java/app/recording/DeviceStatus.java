/*
 * Holds a timestamp and six version strings describing a device's state, as a Thrift struct whose
 * fields carry id annotations. A primitive long cannot be null, so a one-slot boolean array
 * records whether the timestamp was assigned; each string counts as set when it is non-null. The
 * constructors, copy and clear fill or reset these fields. equals and hashCode agree on the
 * timestamp and on the nullness and value of each string. compareWith orders field by field,
 * checking the set flag or presence before each value, and any method may be called on a freshly
 * built instance.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class DeviceStatus {

    /**
     * This constant serves three roles: the single index into issetBitfield (slot 0, matching
     * isSetIndex=0 on timestamp), the value timestamp is reset to, and compareWith's "equal"
     * result.
     */
    private static final int UNSET_VALUE = 0;

    /**
     * Only this field has an isSetIndex, because a primitive long has no null to signal absence;
     * the string fields below rely on null instead.
     */
    @TFieldMetadata(id=1, isSetIndex=0)
    public long timestamp;
    @TFieldMetadata(id=2)
    public java.lang.String deviceInfoVersion;
    @TFieldMetadata(id=3)
    public java.lang.String channelListVersion;
    @TFieldMetadata(id=4)
    public java.lang.String recordedProgramListVersion;
    @TFieldMetadata(id=5)
    public java.lang.String storageInfoVersion;
    @TFieldMetadata(id=6)
    public java.lang.String recordingSettingsVersion;
    @TFieldMetadata(id=7)
    public java.lang.String recordingInstructionListVersion;


    /**
     * Slot 0 becomes true once timestamp is assigned through the full constructor or setTimestamp.
     * equals and hashCode ignore it, while compareWith orders by it before looking at the value.
     */
    private boolean[] issetBitfield;

    /**
     * Leaves every string null, timestamp 0 and the set flag false, so a bare instance reports
     * nothing as set.
     */
    public DeviceStatus() {
        this.issetBitfield = new boolean[1];
    }

    public DeviceStatus(long timestamp, java.lang.String deviceInfoVersion, java.lang.String channelListVersion, java.lang.String recordedProgramListVersion, java.lang.String storageInfoVersion, java.lang.String recordingSettingsVersion, java.lang.String recordingInstructionListVersion) {
        // Runs the no-argument constructor first so issetBitfield exists before slot 0 is written
        // below; without it that write would throw NullPointerException.
        this();
        this.timestamp = timestamp;
        // Passing a timestamp here always marks it set, even when the value is 0.
        this.issetBitfield[UNSET_VALUE] = true;
        this.deviceInfoVersion = deviceInfoVersion;
        this.channelListVersion = channelListVersion;
        this.recordedProgramListVersion = recordedProgramListVersion;
        this.storageInfoVersion = storageInfoVersion;
        this.recordingSettingsVersion = recordingSettingsVersion;
        this.recordingInstructionListVersion = recordingInstructionListVersion;
    }

    /**
     * other must not be null, since reading its issetBitfield would throw NullPointerException.
     */
    public DeviceStatus(DeviceStatus other) {
        this();
        // Copies the set flag so a copy of an instance whose timestamp was never set still reports
        // it unset; both arrays hold one slot, as every constructor path creates a boolean[1].
        System.arraycopy(other.issetBitfield, UNSET_VALUE, this.issetBitfield, UNSET_VALUE, other.issetBitfield.length);
        this.timestamp = other.timestamp;
        // Strings are immutable, so sharing the reference is enough. The null checks only skip
        // assignments that would leave the field null anyway.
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
     * Returns a separate instance through the copy constructor, so later setter calls on either
     * object leave the other unchanged.
     */
    public DeviceStatus copy() {
        return new DeviceStatus(this);
    }

    /**
     * Returns the instance to the no-argument constructor's state: flag false, timestamp 0 and
     * every string null.
     */
    public void clear() {
        this.setTimestampSet(false);
        this.timestamp = UNSET_VALUE;
        this.deviceInfoVersion = null;
        this.channelListVersion = null;
        this.recordedProgramListVersion = null;
        this.storageInfoVersion = null;
        this.recordingSettingsVersion = null;
        this.recordingInstructionListVersion = null;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Assigning always marks the field set, so a caller who wants a 0 to count as absent must call
     * unsetTimestamp afterwards.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        this.issetBitfield[UNSET_VALUE] = true;
    }

    /**
     * Clears only the flag and keeps the stored number, so getTimestamp still returns it and
     * equals and hashCode still see it.
     */
    public void unsetTimestamp() {
        this.issetBitfield[UNSET_VALUE] = false;
    }

    public boolean isTimestampSet() {
        return this.issetBitfield[UNSET_VALUE];
    }

    /**
     * Lets a caller set or clear the flag directly, as clear does, without touching the value.
     */
    public void setTimestampSet(boolean set) {
        this.issetBitfield[UNSET_VALUE] = set;
    }

    public java.lang.String getDeviceInfoVersion() {
        return this.deviceInfoVersion;
    }

    public void setDeviceInfoVersion(java.lang.String deviceInfoVersion) {
        this.deviceInfoVersion = deviceInfoVersion;
    }

    public void unsetDeviceInfoVersion() {
        this.deviceInfoVersion = null;
    }

    /**
     * Presence of each string field depends on nullness alone, so setDeviceInfoVersion(null) has
     * the same effect as unsetDeviceInfoVersion.
     */
    public boolean hasDeviceInfoVersion() {
        return this.deviceInfoVersion != null;
    }

    /**
     * Nulls the field when set is false and leaves it untouched when true; it never assigns a
     * value. The same pattern repeats for each version string below.
     */
    public void clearDeviceInfoVersionUnless(boolean set) {
        if ( !set) {
            this.deviceInfoVersion = null;
        }
    }

    public java.lang.String getChannelListVersion() {
        return this.channelListVersion;
    }

    public void setChannelListVersion(java.lang.String channelListVersion) {
        this.channelListVersion = channelListVersion;
    }

    public void unsetChannelListVersion() {
        this.channelListVersion = null;
    }

    public boolean hasChannelListVersion() {
        return this.channelListVersion != null;
    }

    public void clearChannelListVersionUnless(boolean set) {
        if ( !set) {
            this.channelListVersion = null;
        }
    }

    public java.lang.String getRecordedProgramListVersion() {
        return this.recordedProgramListVersion;
    }

    public void setRecordedProgramListVersion(java.lang.String recordedProgramListVersion) {
        this.recordedProgramListVersion = recordedProgramListVersion;
    }

    public void unsetRecordedProgramListVersion() {
        this.recordedProgramListVersion = null;
    }

    public boolean hasRecordedProgramListVersion() {
        return this.recordedProgramListVersion != null;
    }

    public void clearRecordedProgramListVersionUnless(boolean set) {
        if ( !set) {
            this.recordedProgramListVersion = null;
        }
    }

    public java.lang.String getStorageInfoVersion() {
        return this.storageInfoVersion;
    }

    public void setStorageInfoVersion(java.lang.String storageInfoVersion) {
        this.storageInfoVersion = storageInfoVersion;
    }

    public void unsetStorageInfoVersion() {
        this.storageInfoVersion = null;
    }

    public boolean hasStorageInfoVersion() {
        return this.storageInfoVersion != null;
    }

    public void clearStorageInfoVersionUnless(boolean set) {
        if ( !set) {
            this.storageInfoVersion = null;
        }
    }

    public java.lang.String getRecordingSettingsVersion() {
        return this.recordingSettingsVersion;
    }

    public void setRecordingSettingsVersion(java.lang.String recordingSettingsVersion) {
        this.recordingSettingsVersion = recordingSettingsVersion;
    }

    public void unsetRecordingSettingsVersion() {
        this.recordingSettingsVersion = null;
    }

    public boolean hasRecordingSettingsVersion() {
        return this.recordingSettingsVersion != null;
    }

    public void clearRecordingSettingsVersionUnless(boolean set) {
        if ( !set) {
            this.recordingSettingsVersion = null;
        }
    }

    public java.lang.String getRecordingInstructionListVersion() {
        return this.recordingInstructionListVersion;
    }

    public void setRecordingInstructionListVersion(java.lang.String recordingInstructionListVersion) {
        this.recordingInstructionListVersion = recordingInstructionListVersion;
    }

    public void unsetRecordingInstructionListVersion() {
        this.recordingInstructionListVersion = null;
    }

    public boolean hasRecordingInstructionListVersion() {
        return this.recordingInstructionListVersion != null;
    }

    public void clearRecordingInstructionListVersionUnless(boolean set) {
        if ( !set) {
            this.recordingInstructionListVersion = null;
        }
    }

    /**
     * Any argument that is not a DeviceStatus, including null, yields false; matching instances go
     * to isSameAs.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof app.recording.DeviceStatus) {
            return this.isSameAs((DeviceStatus) that);
        }
        return false;
    }

    /**
     * Compares the timestamp by value whatever its set flag, then each string in declaration
     * order; the flag itself is never compared.
     */
    public boolean isSameAs(DeviceStatus other) {

        if (other == null) {
            return false;
        }

        if (this.timestamp != other.timestamp) {
            return false;
        }

        // The sum is 1 exactly when one side is null and the other is not. For example "v2"
        // against null gives 1+0=1 and returns false, while two nulls give 0 and skip the else
        // branch, so they count as equal.
        if ((this.deviceInfoVersion != null ? 1 : 0) + (other.deviceInfoVersion != null ? 1 : 0) == 1) {
            return false;
        }
        else if (this.deviceInfoVersion != null) {
            // This branch runs only when both sides are non-null, so calling equals on this side
            // cannot throw.
            if ( !this.deviceInfoVersion.equals(other.deviceInfoVersion)) {
                return false;
            }
        }

        if ((this.channelListVersion != null ? 1 : 0) + (other.channelListVersion != null ? 1 : 0) == 1) {
            return false;
        }
        else if (this.channelListVersion != null) {
            if ( !this.channelListVersion.equals(other.channelListVersion)) {
                return false;
            }
        }

        if ((this.recordedProgramListVersion != null ? 1 : 0) + (other.recordedProgramListVersion != null ? 1 : 0) == 1) {
            return false;
        }
        else if (this.recordedProgramListVersion != null) {
            if ( !this.recordedProgramListVersion.equals(other.recordedProgramListVersion)) {
                return false;
            }
        }

        if ((this.storageInfoVersion != null ? 1 : 0) + (other.storageInfoVersion != null ? 1 : 0) == 1) {
            return false;
        }
        else if (this.storageInfoVersion != null) {
            if ( !this.storageInfoVersion.equals(other.storageInfoVersion)) {
                return false;
            }
        }

        if ((this.recordingSettingsVersion != null ? 1 : 0) + (other.recordingSettingsVersion != null ? 1 : 0) == 1) {
            return false;
        }
        else if (this.recordingSettingsVersion != null) {
            if ( !this.recordingSettingsVersion.equals(other.recordingSettingsVersion)) {
                return false;
            }
        }

        if ((this.recordingInstructionListVersion != null ? 1 : 0) + (other.recordingInstructionListVersion != null ? 1 : 0) == 1) {
            return false;
        }
        else if (this.recordingInstructionListVersion != null) {
            if ( !this.recordingInstructionListVersion.equals(other.recordingInstructionListVersion)) {
                return false;
            }
        }

        // Every field either matched or was null on both sides.
        return true;
    }

    /**
     * Hashes exactly what isSameAs compares, so equal instances produce equal codes.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashCode = new HashCodeBuilder();
        // A constant first term that every instance appends, so it does not tell instances apart.
        hashCode.append( true );
        hashCode.append( this.timestamp );
        // Appending the presence flag before the value makes a null field and a non-null field
        // feed the builder different sequences (false versus true plus the string).
        hashCode.append( this.deviceInfoVersion != null );
        if (this.deviceInfoVersion != null) {
            hashCode.append( this.deviceInfoVersion );
        }
        hashCode.append( this.channelListVersion != null );
        if (this.channelListVersion != null) {
            hashCode.append( this.channelListVersion );
        }
        hashCode.append( this.recordedProgramListVersion != null );
        if (this.recordedProgramListVersion != null) {
            hashCode.append( this.recordedProgramListVersion );
        }
        hashCode.append( this.storageInfoVersion != null );
        if (this.storageInfoVersion != null) {
            hashCode.append( this.storageInfoVersion );
        }
        hashCode.append( this.recordingSettingsVersion != null );
        if (this.recordingSettingsVersion != null) {
            hashCode.append( this.recordingSettingsVersion );
        }
        hashCode.append( this.recordingInstructionListVersion != null );
        if (this.recordingInstructionListVersion != null) {
            hashCode.append( this.recordingInstructionListVersion );
        }
        return hashCode.toHashCode();
    }

    /**
     * that must not be null, because that.getClass() would throw. Objects of different classes are
     * ordered by class name; for the same class the method walks the fields in declaration order
     * and returns the first non-zero comparison.
     */
    public int compareWith(Object that) {
        if ( !this.getClass().equals( that.getClass())) {
            return this.getClass().getName().compareTo(that.getClass().getName());
        }

        int lastComparison = 0;
        final app.recording.DeviceStatus other = (app.recording.DeviceStatus)that;
        // The set flags are compared first; the timestamp value matters only when both flags
        // agree.
        if ((lastComparison = TBaseHelper.compareTo( this.issetBitfield[UNSET_VALUE], other.issetBitfield[UNSET_VALUE] )) != 0 ) {
            return lastComparison;
        }
        // The flags are equal at this point, so this tests whether both are set. When both are
        // unset the timestamps are skipped, so instances differing only in an unset timestamp
        // compare as 0.
        if (this.issetBitfield[UNSET_VALUE]) {
            if ((lastComparison = TBaseHelper.compareTo( this.timestamp, other.timestamp )) != 0 ) {
                return lastComparison;
            }
        }
        // Presence is compared before content, so a null string and a non-null one are ordered
        // without reading either value. The same two-step pattern follows for every string field.
        if ((lastComparison = TBaseHelper.compareTo( this.deviceInfoVersion != null, other.deviceInfoVersion != null )) != 0 ) {
            return lastComparison;
        }
        if (this.deviceInfoVersion != null) {
            if ((lastComparison = TBaseHelper.compareTo( this.deviceInfoVersion, other.deviceInfoVersion )) != 0 ) {
                return lastComparison;
            }
        }
        if ((lastComparison = TBaseHelper.compareTo( this.channelListVersion != null, other.channelListVersion != null )) != 0 ) {
            return lastComparison;
        }
        if (this.channelListVersion != null) {
            if ((lastComparison = TBaseHelper.compareTo( this.channelListVersion, other.channelListVersion )) != 0 ) {
                return lastComparison;
            }
        }
        if ((lastComparison = TBaseHelper.compareTo( this.recordedProgramListVersion != null, other.recordedProgramListVersion != null )) != 0 ) {
            return lastComparison;
        }
        if (this.recordedProgramListVersion != null) {
            if ((lastComparison = TBaseHelper.compareTo( this.recordedProgramListVersion, other.recordedProgramListVersion )) != 0 ) {
                return lastComparison;
            }
        }
        if ((lastComparison = TBaseHelper.compareTo( this.storageInfoVersion != null, other.storageInfoVersion != null )) != 0 ) {
            return lastComparison;
        }
        if (this.storageInfoVersion != null) {
            if ((lastComparison = TBaseHelper.compareTo( this.storageInfoVersion, other.storageInfoVersion )) != 0 ) {
                return lastComparison;
            }
        }
        if ((lastComparison = TBaseHelper.compareTo( this.recordingSettingsVersion != null, other.recordingSettingsVersion != null )) != 0 ) {
            return lastComparison;
        }
        if (this.recordingSettingsVersion != null) {
            if ((lastComparison = TBaseHelper.compareTo( this.recordingSettingsVersion, other.recordingSettingsVersion )) != 0 ) {
                return lastComparison;
            }
        }
        if ((lastComparison = TBaseHelper.compareTo( this.recordingInstructionListVersion != null, other.recordingInstructionListVersion != null )) != 0 ) {
            return lastComparison;
        }
        if (this.recordingInstructionListVersion != null) {
            if ((lastComparison = TBaseHelper.compareTo( this.recordingInstructionListVersion, other.recordingInstructionListVersion )) != 0 ) {
                return lastComparison;
            }
        }
        // Every field tied, and UNSET_VALUE is 0 here, meaning equal.
        return UNSET_VALUE;
    }

    /**
     * Prints the timestamp even when its set flag is false, and writes null strings as the literal
     * text null.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("DeviceStatus(");
        buf.append("currentTimestamp:");
        buf.append(this.timestamp);
        buf.append(", ");
        buf.append("deviceInfoVersion:");
        if (this.deviceInfoVersion == null) {
            buf.append("null");
        }
        else {
            buf.append(this.deviceInfoVersion);
        }
        buf.append(", ");
        buf.append("channelListVersion:");
        if (this.channelListVersion == null) {
            buf.append("null");
        }
        else {
            buf.append(this.channelListVersion);
        }
        buf.append(", ");
        buf.append("recordedProgramListVersion:");
        if (this.recordedProgramListVersion == null) {
            buf.append("null");
        }
        else {
            buf.append(this.recordedProgramListVersion);
        }
        buf.append(", ");
        buf.append("storageInfoVersion:");
        if (this.storageInfoVersion == null) {
            buf.append("null");
        }
        else {
            buf.append(this.storageInfoVersion);
        }
        buf.append(", ");
        buf.append("recordingSettingsVersion:");
        if (this.recordingSettingsVersion == null) {
            buf.append("null");
        }
        else {
            buf.append(this.recordingSettingsVersion);
        }
        buf.append(", ");
        buf.append("recordingInstructionListVersion:");
        if (this.recordingInstructionListVersion == null) {
            buf.append("null");
        }
        else {
            buf.append(this.recordingInstructionListVersion);
        }
        buf.append(")");
        return buf.toString();
    }

    /**
     * Performs no checks and returns normally for any field state.
     */
    public void validate() throws TException {}

}
