/*
 * Holds one device status snapshot: a timestamp, a time zone id, nested device and storage
 * results, and a string-to-string map of extra details. The long timestamp cannot be null, so a
 * one-slot setFlags array records whether it was assigned, while each object field signals absence
 * by being null. Copying, equality, hashing, ordering and toString walk the five fields in id
 * order, checking presence before value. A deepCopy gets its own nested result objects and its own
 * map.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class DeviceInformationResult    {

    /**
     * Slot in setFlags for currentTimestamp; the annotation on that field points at the same slot
     * through isSetIndex.
     */
    private static final int __CURRENTTIMESTAMP_ISSET_ID = 0;

    /**
     * Field id 1 carries an isSetIndex because a primitive long of 0 cannot otherwise be told
     * apart from never assigned.
     */
    @TFieldMetadata( id = 1, isSetIndex = __CURRENTTIMESTAMP_ISSET_ID)
    public long currentTimestamp;
    @TFieldMetadata( id = 2)
    public String timeZoneId;
    @TFieldMetadata( id = 3)
    public DeviceInfoResult deviceInfoResult;
    @TFieldMetadata( id = 4)
    public StorageInfoResult storageInfoResult;
    @TFieldMetadata( id = 5)
    public Map<String, String> extendedInfo;

    // tracks whether primitive fields have been assigned
    private boolean[] setFlags;


    /**
     * Leaves every field absent: the flag slot starts false and the object fields start null.
     */
    public DeviceInformationResult() {
        this.setFlags = new boolean[1];
    }

    /**
     * Marks the timestamp as set even when it is 0; timeZoneId is stored as given and may be null,
     * and the nested results and map stay absent.
     */
    public DeviceInformationResult(long currentTimestamp, String timeZoneId) {
        this();
        this.currentTimestamp = currentTimestamp;
        this.setFlags[__CURRENTTIMESTAMP_ISSET_ID] = true;
        this.timeZoneId = timeZoneId;
    }

    /**
     * Copies presence as well as values, so an unset timestamp stays unset in the copy. Strings
     * are shared because they are immutable, while the nested results get fresh instances from
     * their copy constructors.
     */
    public DeviceInformationResult(DeviceInformationResult other) {
        this.setFlags = new boolean[1];
        // Both arrays have length 1 because every constructor allocates exactly one slot, so
        // copying other.setFlags.length entries stays in range.
        System.arraycopy(other.setFlags, 0, this.setFlags, 0, other.setFlags.length);
        this.currentTimestamp = other.currentTimestamp;
        if(other.timeZoneId != null) {
            this.timeZoneId = other.timeZoneId;
        }

        if(other.deviceInfoResult != null) {
            this.deviceInfoResult = new DeviceInfoResult(other.deviceInfoResult);
        }

        if(other.storageInfoResult != null) {
            this.storageInfoResult = new StorageInfoResult(other.storageInfoResult);
        }

        // Rebuilds the map entry by entry into a new HashMap, so later puts on either object do
        // not show in the other; the keys and values are the same strings.
        if(other.extendedInfo != null) {
            HashMap<String, String> copy = new HashMap<>();
            Iterator<Entry<String, String>> entries = other.extendedInfo.entrySet().iterator();

            while(entries.hasNext()) {
                Entry<String, String> entry = entries.next();
                copy.put(entry.getKey(), entry.getValue());
            }

            this.extendedInfo = copy;
        }

    }

    public DeviceInformationResult deepCopy() {
        return new DeviceInformationResult(this);
    }

    /**
     * Lowers the flag before zeroing the value so hasCurrentTimestamp reports false afterwards;
     * every object field becomes null, which matches the no-arg state.
     */
    public void clear() {
        this.setCurrentTimestampSet(false);
        this.currentTimestamp = 0L;
        this.timeZoneId = null;
        this.deviceInfoResult = null;
        this.storageInfoResult = null;
        this.extendedInfo = null;
    }

    public long getCurrentTimestamp() {
        return this.currentTimestamp;
    }

    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
        this.setFlags[__CURRENTTIMESTAMP_ISSET_ID] = true;
    }

    /**
     * Only lowers the flag; the stored value stays, so getCurrentTimestamp still returns it and
     * isEqualTo, hashCode and toString still use it.
     */
    public void clearCurrentTimestamp() {
        this.setFlags[__CURRENTTIMESTAMP_ISSET_ID] = false;
    }

    public boolean hasCurrentTimestamp() {
        return this.setFlags[__CURRENTTIMESTAMP_ISSET_ID];
    }

    /**
     * Writes the flag directly without touching the value; passing true marks whatever is stored,
     * including 0, as present.
     */
    public void setCurrentTimestampSet(boolean isSet) {
        this.setFlags[__CURRENTTIMESTAMP_ISSET_ID] = isSet;
    }

    public String getTimeZoneId() {
        return this.timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void clearTimeZoneId() {
        this.timeZoneId = null;
    }

    public boolean hasTimeZoneId() {
        return this.timeZoneId != null;
    }

    /**
     * Passing true does nothing, since a null field cannot become present without a value; false
     * drops the current value.
     */
    public void setTimeZoneIdOptional(boolean isSet) {
        if(!isSet) {
            this.timeZoneId = null;
        }

    }

    public DeviceInfoResult getDeviceInfoResult() {
        return this.deviceInfoResult;
    }

    public void setDeviceInfoResult(DeviceInfoResult deviceInfoResult) {
        this.deviceInfoResult = deviceInfoResult;
    }

    public void clearDeviceInfoResult() {
        this.deviceInfoResult = null;
    }

    public boolean hasDeviceInfoResult() {
        return this.deviceInfoResult != null;
    }

    public void setDeviceInfoResultOptional(boolean isSet) {
        if(!isSet) {
            this.deviceInfoResult = null;
        }

    }

    public StorageInfoResult getStorageInfoResult() {
        return this.storageInfoResult;
    }

    public void setStorageInfoResult(StorageInfoResult storageInfoResult) {
        this.storageInfoResult = storageInfoResult;
    }

    public void clearStorageInfoResult() {
        this.storageInfoResult = null;
    }

    public boolean hasStorageInfoResult() {
        return this.storageInfoResult != null;
    }

    public void setStorageInfoResultOptional(boolean isSet) {
        if(!isSet) {
            this.storageInfoResult = null;
        }

    }

    /**
     * Treats an absent map as empty, so the count is 0 both before any put and after
     * clearExtendedInfo.
     */
    public int getExtendedInfoCount() {
        return this.extendedInfo == null?0:this.extendedInfo.size();
    }

    /**
     * Creates the map lazily on the first put; a repeated key replaces its earlier value, so
     * putting ("a","1") then ("a","2") leaves a count of 1.
     */
    public void putExtendedInfo(String key, String value) {
        if(this.extendedInfo == null) {
            this.extendedInfo = new HashMap<>();
        }

        this.extendedInfo.put(key, value);
    }

    /**
     * Returns the live map, not a copy, so changes made through it change this object; null when
     * no map is present.
     */
    public Map<String, String> getExtendedInfo() {
        return this.extendedInfo;
    }

    public void setExtendedInfo(Map<String, String> extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

    public void clearExtendedInfo() {
        this.extendedInfo = null;
    }

    public boolean hasExtendedInfo() {
        return this.extendedInfo != null;
    }

    public void setExtendedInfoOptional(boolean isSet) {
        if(!isSet) {
            this.extendedInfo = null;
        }

    }

    @Override
    public boolean equals(Object that) {
        if(that == null) {
            return false;
        } else if(that instanceof DeviceInformationResult) {
            return this.isEqualTo((DeviceInformationResult)that);
        } else {
            return false;
        }
    }

    /**
     * Compares field by field in id order and stops at the first difference. The timestamp values
     * are compared directly, without consulting setFlags. For each object field, both null counts
     * as equal, exactly one null as unequal, and otherwise the values are compared: the device
     * result through fieldsEqual, the storage result through isEqualTo, and the map through
     * Map.equals, which ignores entry order.
     */
    public boolean isEqualTo(DeviceInformationResult other) {
        if(other == null) {
            return false;
        } else if(this.currentTimestamp != other.currentTimestamp) {
            return false;
        } else {
            boolean thisPresent = this.timeZoneId != null;
            boolean otherPresent = other.timeZoneId != null;
            if(thisPresent || otherPresent) {
                if(!thisPresent || !otherPresent) {
                    return false;
                }

                if(!this.timeZoneId.equals(other.timeZoneId)) {
                    return false;
                }
            }

            thisPresent = this.deviceInfoResult != null;
            otherPresent = other.deviceInfoResult != null;
            if(thisPresent || otherPresent) {
                if(!thisPresent || !otherPresent) {
                    return false;
                }

                if(!this.deviceInfoResult.fieldsEqual(other.deviceInfoResult)) {
                    return false;
                }
            }

            thisPresent = this.storageInfoResult != null;
            otherPresent = other.storageInfoResult != null;
            if(thisPresent || otherPresent) {
                if(!thisPresent || !otherPresent) {
                    return false;
                }

                if(!this.storageInfoResult.isEqualTo(other.storageInfoResult)) {
                    return false;
                }
            }

            thisPresent = this.extendedInfo != null;
            otherPresent = other.extendedInfo != null;
            if(thisPresent || otherPresent) {
                if(!thisPresent || !otherPresent) {
                    return false;
                }

                if(!this.extendedInfo.equals(other.extendedInfo)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Appends a presence boolean before each field so a null field and a present one hash
     * differently; the timestamp's presence is appended as a constant true, matching isEqualTo,
     * which compares the value whatever the flag says.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present = true;
        builder.append(present);
        builder.append(this.currentTimestamp);
        present = this.timeZoneId != null;
        builder.append(present);
        if(present) {
            builder.append(this.timeZoneId);
        }

        present = this.deviceInfoResult != null;
        builder.append(present);
        if(present) {
            builder.append(this.deviceInfoResult);
        }

        present = this.storageInfoResult != null;
        builder.append(present);
        if(present) {
            builder.append(this.storageInfoResult);
        }

        present = this.extendedInfo != null;
        builder.append(present);
        if(present) {
            builder.append(this.extendedInfo);
        }

        return builder.toHashCode();
    }

    /**
     * Objects of another class are ordered by class name, and a null argument throws
     * NullPointerException at getClass. For the same class, each field is compared first on
     * presence and then, only when both sides have it, on value; the first nonzero result is
     * returned and 0 means every field matched.
     */
    public int compareTo(Object obj) {
        if(!this.getClass().equals(obj.getClass())) {
            return this.getClass().getName().compareTo(obj.getClass().getName());
        } else {
            DeviceInformationResult other = (DeviceInformationResult)obj;
            int result;
            // Ordering starts from the set flags, and the timestamp values are compared only when
            // this side's flag is set, since at that point both flags are known to be equal.
            if((result = TBaseHelper.compareTo(this.setFlags[__CURRENTTIMESTAMP_ISSET_ID], other.setFlags[__CURRENTTIMESTAMP_ISSET_ID])) != 0) {
                return result;
            } else {
                if(this.setFlags[__CURRENTTIMESTAMP_ISSET_ID]) {
                    if((result = TBaseHelper.compareTo(this.currentTimestamp, other.currentTimestamp)) != 0) {
                        return result;
                    }
                }

                boolean thisPresent = this.timeZoneId != null;
                boolean otherPresent = other.timeZoneId != null;
                if((result = TBaseHelper.compareTo(thisPresent, otherPresent)) != 0) {
                    return result;
                } else {
                    if(this.timeZoneId != null) {
                        if((result = TBaseHelper.compareTo(this.timeZoneId, other.timeZoneId)) != 0) {
                            return result;
                        }
                    }

                    thisPresent = this.deviceInfoResult != null;
                    otherPresent = other.deviceInfoResult != null;
                    if((result = TBaseHelper.compareTo(thisPresent, otherPresent)) != 0) {
                        return result;
                    } else {
                        if(this.deviceInfoResult != null) {
                            if((result = this.deviceInfoResult.compareTo(other.deviceInfoResult)) != 0) {
                                return result;
                            }
                        }

                        thisPresent = this.storageInfoResult != null;
                        otherPresent = other.storageInfoResult != null;
                        if((result = TBaseHelper.compareTo(thisPresent, otherPresent)) != 0) {
                            return result;
                        } else {
                            if(this.storageInfoResult != null) {
                                if((result = this.storageInfoResult.compareTo(other.storageInfoResult)) != 0) {
                                    return result;
                                }
                            }

                            thisPresent = this.extendedInfo != null;
                            otherPresent = other.extendedInfo != null;
                            if((result = TBaseHelper.compareTo(thisPresent, otherPresent)) != 0) {
                                return result;
                            } else {
                                if(this.extendedInfo != null) {
                                    if((result = TBaseHelper.compareTo(this.extendedInfo, other.extendedInfo)) != 0) {
                                        return result;
                                    }
                                }

                                return 0;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The timestamp and time zone id are always printed, the zone as "null" when absent, while
     * each of the other three fields is left out entirely when null. For example, new
     * DeviceInformationResult(5L, "UTC") prints DeviceInformationResult(currentTimestamp:5,
     * timeZoneId:UTC).
     */
    @Override
    public String toString() {
        StringBuffer buffer;
        (buffer = new StringBuffer("DeviceInformationResult(")).append("currentTimestamp:");
        buffer.append(this.currentTimestamp);
        buffer.append(", ");
        buffer.append("timeZoneId:");
        if(this.timeZoneId == null) {
            buffer.append("null");
        } else {
            buffer.append(this.timeZoneId);
        }

        if(this.deviceInfoResult != null) {
            buffer.append(", ");
            buffer.append("deviceInfoResult:");
            if(this.deviceInfoResult == null) {
                buffer.append("null");
            } else {
                buffer.append(this.deviceInfoResult);
            }
        }

        if(this.storageInfoResult != null) {
            buffer.append(", ");
            buffer.append("storageInfoResult:");
            if(this.storageInfoResult == null) {
                buffer.append("null");
            } else {
                buffer.append(this.storageInfoResult);
            }
        }

        if(this.extendedInfo != null) {
            buffer.append(", ");
            buffer.append("extendedInfo:");
            if(this.extendedInfo == null) {
                buffer.append("null");
            } else {
                buffer.append(this.extendedInfo);
            }
        }

        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Performs no checks, so any mix of present and absent fields passes.
     */
    public void validate() throws org.apache.thrift.TException {
    }

}
