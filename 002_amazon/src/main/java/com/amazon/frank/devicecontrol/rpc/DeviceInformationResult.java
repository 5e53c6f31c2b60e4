/*
 * Holds a result record of five fields: a timestamp, a time-zone id, two nested result objects and
 * a string-to-string map. Because a primitive long cannot be null, presence of the timestamp is
 * tracked in a one-slot boolean array, while every other field counts as present exactly when it
 * is non-null. The copy constructor and deepCopy duplicate the nested objects and the map. equals,
 * hashCode, compareTo and toString walk the fields in id order. equals and hashCode always treat
 * the timestamp as present, whereas compareTo consults its set flag.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class DeviceInformationResult {

 /**
  * isSetIndex 0 matches __CURRENTTIMESTAMP_ISSET_ID, the slot of __isset_vector that records
  * whether this primitive was assigned.
  */
 @TFieldMetadata(id = 1, isSetIndex = 0)
 public long currentTimestamp;
 @TFieldMetadata(id = 2)
 public String timeZoneId;
 @TFieldMetadata(id = 3)
 public DeviceInfoResult deviceInfoResult;
 @TFieldMetadata(id = 4)
 public StorageInfoResult storageInfoResult;
 @TFieldMetadata(id = 5)
 public Map<String,String> extendedInfo;

 private static final int __CURRENTTIMESTAMP_ISSET_ID = 0;
 /**
  * One slot suffices because currentTimestamp is the only primitive field; reference fields use
  * null for "unset".
  */
 private boolean[] __isset_vector = new boolean[1];

 public DeviceInformationResult() {
 }

 /**
  * Marks the timestamp as set; deviceInfoResult, storageInfoResult and extendedInfo stay null, so
  * they report unset.
  */
 public DeviceInformationResult(long currentTimestamp,String timeZoneId) {
  this();
  this.currentTimestamp = currentTimestamp;
  this.__isset_vector[0] = true;
  this.timeZoneId = timeZoneId;
 }

 public DeviceInformationResult(DeviceInformationResult other) {
  // Flags are copied first so a copied timestamp keeps the source's set state, even when its value
  // is 0.
  System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
  this.currentTimestamp = other.currentTimestamp;
  // Strings are immutable, so the reference is shared rather than copied.
  if (other.timeZoneId != null) {
   this.timeZoneId = other.timeZoneId;
  }
  if (other.deviceInfoResult != null) {
   // Each nested object gets its own instance via its copy constructor, so later setters on the
   // copy's nested objects do not reach the source's.
   this.deviceInfoResult = new DeviceInfoResult(other.deviceInfoResult);
  }
  if (other.storageInfoResult != null) {
   this.storageInfoResult = new StorageInfoResult(other.storageInfoResult);
  }
  if (other.extendedInfo != null) {
   // A fresh HashMap is built whatever map type the source holds, so adding or removing entries in
   // the copy leaves the original map untouched; keys and values are reused as is.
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

 public DeviceInformationResult deepCopy() {
  return new DeviceInformationResult(this);
 }

 /**
  * After this, every isSet method returns false and the timestamp reads 0.
  */
 public void clear() {
  setCurrentTimestampIsSet(false);
  this.currentTimestamp = 0;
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
  this.__isset_vector[__CURRENTTIMESTAMP_ISSET_ID] = true;
 }

 /**
  * Only the flag is cleared; getCurrentTimestamp still returns the old value.
  */
 public void unsetCurrentTimestamp() {
  this.__isset_vector[__CURRENTTIMESTAMP_ISSET_ID] = false;
 }

 // Returns true if field currentTimestamp is set (has been assigned a value) and false otherwise
 public boolean isSetCurrentTimestamp() {
  return this.__isset_vector[__CURRENTTIMESTAMP_ISSET_ID];
 }

 public void setCurrentTimestampIsSet(boolean value) {
  this.__isset_vector[__CURRENTTIMESTAMP_ISSET_ID] = value;
 }

 public String getTimeZoneId() {
  return this.timeZoneId;
 }

 public void setTimeZoneId(String timeZoneId) {
  this.timeZoneId = timeZoneId;
 }

 public void unsetTimeZoneId() {
  this.timeZoneId = null;
 }

 // Returns true if field timeZoneId is set (has been assigned a value) and false otherwise
 public boolean isSetTimeZoneId() {
  return this.timeZoneId != null;
 }

 /**
  * Passing true does nothing, because for a reference field presence is the non-null value itself;
  * only false has an effect, by nulling the field.
  */
 public void setTimeZoneIdIsSet(boolean value) {
  if (!value) {
   this.timeZoneId = null;
  }
 }

 public DeviceInfoResult getDeviceInfoResult() {
  return this.deviceInfoResult;
 }

 public void setDeviceInfoResult(DeviceInfoResult deviceInfoResult) {
  this.deviceInfoResult = deviceInfoResult;
 }

 public void unsetDeviceInfoResult() {
  this.deviceInfoResult = null;
 }

 // Returns true if field deviceInfoResult is set (has been assigned a value) and false otherwise
 public boolean isSetDeviceInfoResult() {
  return this.deviceInfoResult != null;
 }

 public void setDeviceInfoResultIsSet(boolean value) {
  if (!value) {
   this.deviceInfoResult = null;
  }
 }

 public StorageInfoResult getStorageInfoResult() {
  return this.storageInfoResult;
 }

 public void setStorageInfoResult(StorageInfoResult storageInfoResult) {
  this.storageInfoResult = storageInfoResult;
 }

 public void unsetStorageInfoResult() {
  this.storageInfoResult = null;
 }

 // Returns true if field storageInfoResult is set (has been assigned a value) and false otherwise
 public boolean isSetStorageInfoResult() {
  return this.storageInfoResult != null;
 }

 public void setStorageInfoResultIsSet(boolean value) {
  if (!value) {
   this.storageInfoResult = null;
  }
 } 

 /**
  * Returns 0 both for a null map and for an empty one, though isSetExtendedInfo is false only in
  * the null case.
  */
 public int getExtendedInfoSize() {
  return (this.extendedInfo == null) ? 0 : this.extendedInfo.size();
 }

 /**
  * Creates the map on first use, so calling this also makes isSetExtendedInfo return true.
  */
 public void putToExtendedInfo(String key, String val) {
  if (this.extendedInfo == null) {
   this.extendedInfo = new HashMap<String,String>();
  }
  this.extendedInfo.put(key, val);
 }

 public Map<String,String> getExtendedInfo() {
  return this.extendedInfo;
 }

 /**
  * Stores the caller's map itself, so the caller's later changes show through this object.
  */
 public void setExtendedInfo(Map<String,String> extendedInfo) {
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
  // Routes to the typed overload only for instances of this class; anything else, including null,
  // is unequal.
  if (that == null) {
   return false;
  }
  if (that instanceof DeviceInformationResult) {
   return this.equals((DeviceInformationResult)that);
  }
  return false;
 }

 public boolean equals(DeviceInformationResult that) {
  if (that == null) {
   return false;
  }

  // Both presence flags are fixed at true, so timestamps are compared by value alone: an unset
  // timestamp holding 0 equals a set timestamp of 0.
  boolean this_present_currentTimestamp = true;
  boolean that_present_currentTimestamp = true;
  if (this_present_currentTimestamp || that_present_currentTimestamp) {
   if (!(this_present_currentTimestamp && that_present_currentTimestamp)) {
    return false;
   }
   if (this.currentTimestamp != that.currentTimestamp) {
    return false;
   }
  }

  boolean this_present_timeZoneId = this.timeZoneId != null;
  boolean that_present_timeZoneId = that.timeZoneId != null;
  // Two nulls count as equal, one null against a value is unequal, and only two non-null values
  // reach equals(); the same pattern repeats for each reference field below.
  if (this_present_timeZoneId || that_present_timeZoneId) {
   if (!(this_present_timeZoneId && that_present_timeZoneId)) {
    return false;
   }
   if (!this.timeZoneId.equals(that.timeZoneId)) {
    return false;
   }
  }

  boolean this_present_deviceInfoResult = this.deviceInfoResult != null;
  boolean that_present_deviceInfoResult = that.deviceInfoResult != null;
  if (this_present_deviceInfoResult || that_present_deviceInfoResult) {
   if (!(this_present_deviceInfoResult && that_present_deviceInfoResult)) {
    return false;
   }
   if (!this.deviceInfoResult.equals(that.deviceInfoResult)) {
    return false;
   }
  }

  boolean this_present_storageInfoResult = this.storageInfoResult != null;
  boolean that_present_storageInfoResult = that.storageInfoResult != null;
  if (this_present_storageInfoResult || that_present_storageInfoResult) {
   if (!(this_present_storageInfoResult && that_present_storageInfoResult)) {
    return false;
   }
   if (!this.storageInfoResult.equals(that.storageInfoResult)) {
    return false;
   }
  }

  boolean this_present_extendedInfo = this.extendedInfo != null;
  boolean that_present_extendedInfo = that.extendedInfo != null;
  if (this_present_extendedInfo || that_present_extendedInfo) {
   if (!(this_present_extendedInfo && that_present_extendedInfo)) {
    return false;
   }
   if (!this.extendedInfo.equals(that.extendedInfo)) {
    return false;
   }
  }

  return true;
 }

 @Override
 public int hashCode() {
  HashCodeBuilder builder = new HashCodeBuilder();

  // Mirrors equals so that equal objects hash alike. Appending the presence boolean before each
  // value makes a null field hash differently from a present one.
  boolean present_currentTimestamp = true;
  builder.append(present_currentTimestamp);
  if (present_currentTimestamp) {
   builder.append(currentTimestamp);
  }

  boolean present_timeZoneId = this.timeZoneId != null;
  builder.append(present_timeZoneId);
  if (present_timeZoneId) {
   builder.append(timeZoneId);
  }

  boolean present_deviceInfoResult = this.deviceInfoResult != null;
  builder.append(present_deviceInfoResult);
  if (present_deviceInfoResult) {
   builder.append(deviceInfoResult);
  }

  boolean present_storageInfoResult = this.storageInfoResult != null;
  builder.append(present_storageInfoResult);
  if (present_storageInfoResult) {
   builder.append(storageInfoResult);
  }

  boolean present_extendedInfo = this.extendedInfo != null;
  builder.append(present_extendedInfo);
  if (present_extendedInfo) {
   builder.append(extendedInfo);
  }

  return builder.toHashCode();
 }

 /**
  * Objects of another class are ordered by class name; a null argument throws NullPointerException
  * at getClass().
  */
 public int compareTo(Object otherObject) {
  if (!getClass().equals(otherObject.getClass())) {
   return getClass().getName().compareTo(otherObject.getClass().getName());
  }

  int lastComparison = 0;
  DeviceInformationResult other = (DeviceInformationResult)otherObject;

  // Set flags are compared first, so an unset and a set timestamp differ here before any value is
  // looked at.
  lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
  if (lastComparison != 0) {
   return lastComparison;
  }
  // Only reached when both flags match. If both timestamps are unset, their values are skipped, so
  // timestamps 5 and 9 compare equal here, unlike in equals.
  if (this.__isset_vector[0]) {
   lastComparison = TBaseHelper.compareTo(this.currentTimestamp, other.currentTimestamp);
   if (lastComparison != 0) {
    return lastComparison;
   }
  }

  // Each reference field is ordered first by presence, then by value only when both sides are
  // non-null, so the value compare never sees a null.
  lastComparison = TBaseHelper.compareTo(this.timeZoneId != null, other.timeZoneId != null);
  if (lastComparison != 0) {
   return lastComparison;
  }
  if (this.timeZoneId != null) {
   lastComparison = TBaseHelper.compareTo(this.timeZoneId, other.timeZoneId);
   if (lastComparison != 0) {
    return lastComparison;
   }
  }

  lastComparison = TBaseHelper.compareTo(this.deviceInfoResult != null, other.deviceInfoResult != null);
  if (lastComparison != 0) {
   return lastComparison;
  }
  if (this.deviceInfoResult != null) {
   lastComparison = this.deviceInfoResult.compareTo(other.deviceInfoResult);
   if (lastComparison != 0) {
    return lastComparison;
   }
  }

  lastComparison = TBaseHelper.compareTo(this.storageInfoResult != null, other.storageInfoResult != null);
  if (lastComparison != 0) {
   return lastComparison;
  }
  if (this.storageInfoResult != null) {
   lastComparison = this.storageInfoResult.compareTo(other.storageInfoResult);
   if (lastComparison != 0) {
    return lastComparison;
   }
  }

  lastComparison = TBaseHelper.compareTo(this.extendedInfo != null, other.extendedInfo != null);
  if (lastComparison != 0) {
   return lastComparison;
  }
  if (this.extendedInfo != null) {
   // Map ordering is delegated to TBaseHelper rather than to the map's own methods.
   lastComparison = TBaseHelper.compareTo(this.extendedInfo, other.extendedInfo);
   if (lastComparison != 0) {
    return lastComparison;
   }
  }
  return 0;
 }

 @Override
 public String toString() {
  // The timestamp and timeZoneId are always printed, while the later three fields appear only when
  // non-null. A fresh object therefore prints as "DeviceInformationResult(currentTimestamp:0,
  // timeZoneId:null)".
  StringBuffer sb = new StringBuffer("DeviceInformationResult(");
  boolean first = true;

  sb.append("currentTimestamp:");
  sb.append(this.currentTimestamp);
  first = false;
  if (!first) sb.append(", ");
  sb.append("timeZoneId:");
  if (this.timeZoneId == null) {
   sb.append("null");
  } else {
   sb.append(this.timeZoneId);
  }
  first = false;
  if (this.deviceInfoResult != null) {
   if (!first) sb.append(", ");
   sb.append("deviceInfoResult:");
   if (this.deviceInfoResult == null) {
    sb.append("null");
   } else {
    sb.append(this.deviceInfoResult);
   }
   first = false;
  }
  if (this.storageInfoResult != null) {
   if (!first) sb.append(", ");
   sb.append("storageInfoResult:");
   if (this.storageInfoResult == null) {
    sb.append("null");
   } else {
    sb.append(this.storageInfoResult);
   }
   first = false;
  }
  if (this.extendedInfo != null) {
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
  * The body is empty, so any instance passes, including one with every field unset.
  */
 public void validate() throws TException {
 }

}
