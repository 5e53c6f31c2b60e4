/*
 * Holds a Thrift struct that pairs a device with a callback service description and two optional
 * strings, and moves it to and from a Thrift protocol. A field counts as set only when it is
 * non-null, so the accessors, equality, hashing, ordering and serialization all branch on null.
 * read fills the fields from a stream and write emits only the non-null ones in field-id order 1
 * to 4; both call validate. The copy constructor backs deepCopy: it copies the two nested structs
 * and shares the strings.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class DeviceCallback
  implements com.amazon.whisperlink.thrift.TStructBase, Serializable
{
  /**
   * Each descriptor gives the wire name, the Thrift type code (12 is a struct, 11 a string) and
   * the field id; read matches on these same ids and types.
   */
  private static final TField DEVICE_FIELD_DESC = new TField("device", (byte)12, (short)1);
  private static final TField CALLBACK_SERVICE_FIELD_DESC = new TField("callbackService", (byte)12, (short)2);
  private static final TField COMM_CHANNEL_ID_FIELD_DESC = new TField("commChannelId", (byte)11, (short)3);
  private static final TField CONN_INFO_FIELD_DESC = new TField("connInfo", (byte)11, (short)4);
  public Device device;
  public Description callbackService;
  public String commChannelId;
  public String connInfo;
  
  public DeviceCallback() {}
  
  /**
   * Sets only the two struct fields, so commChannelId and connInfo stay null and write leaves them
   * out.
   */
  public DeviceCallback(Device device, Description callbackService)
  {
    this();
    this.device = device;
    this.callbackService = callbackService;
  }
  
  /**
   * Nested structs are copied through their own copy constructors so that the copy does not share
   * them; strings are immutable, so sharing the reference is enough.
   */
  public DeviceCallback(DeviceCallback other)
  {
    if (other.device != null) {
      device = new Device(other.device);
    }
    if (other.callbackService != null) {
      callbackService = new Description(other.callbackService);
    }
    if (other.commChannelId != null) {
      commChannelId = other.commChannelId;
    }
    if (other.connInfo != null) {
      connInfo = other.connInfo;
    }
  }
  
  public DeviceCallback deepCopy()
  {
    return new DeviceCallback(this);
  }
  
  public void clear()
  {
    device = null;
    callbackService = null;
    commChannelId = null;
    connInfo = null;
  }
  
  public Device getDevice()
  {
    return device;
  }
  
  public void setDevice(Device device)
  {
    this.device = device;
  }
  
  public void unsetDevice()
  {
    device = null;
  }
  
  public boolean isSetDevice()
  {
    return device != null;
  }
  
  /**
   * Passing true changes nothing, because a field only counts as set once it holds a value;
   * passing false clears it. The other IsSet setters below behave the same way.
   */
  public void setDeviceIsSet(boolean value)
  {
    if (!value) {
      device = null;
    }
  }
  
  public Description getCallbackService()
  {
    return callbackService;
  }
  
  public void setCallbackService(Description callbackService)
  {
    this.callbackService = callbackService;
  }
  
  public void unsetCallbackService()
  {
    callbackService = null;
  }
  
  public boolean isSetCallbackService()
  {
    return callbackService != null;
  }
  
  public void setCallbackServiceIsSet(boolean value)
  {
    if (!value) {
      callbackService = null;
    }
  }
  
  public String getCommChannelId()
  {
    return commChannelId;
  }
  
  public void setCommChannelId(String commChannelId)
  {
    this.commChannelId = commChannelId;
  }
  
  public void unsetCommChannelId()
  {
    commChannelId = null;
  }
  
  public boolean isSetCommChannelId()
  {
    return commChannelId != null;
  }
  
  public void setCommChannelIdIsSet(boolean value)
  {
    if (!value) {
      commChannelId = null;
    }
  }
  
  public String getConnInfo()
  {
    return connInfo;
  }
  
  public void setConnInfo(String connInfo)
  {
    this.connInfo = connInfo;
  }
  
  public void unsetConnInfo()
  {
    connInfo = null;
  }
  
  public boolean isSetConnInfo()
  {
    return connInfo != null;
  }
  
  public void setConnInfoIsSet(boolean value)
  {
    if (!value) {
      connInfo = null;
    }
  }
  
  @Override
  public boolean equals(Object that)
  {
    if ((that == null) || (!(that instanceof DeviceCallback))) {
      return false;
    }
    return isEqualTo((DeviceCallback)that);
  }
  
  /**
   * Compares the fields one by one. For each field, both sides must be null, or both must be
   * non-null with equal values; the first mismatch returns false. Two empty instances are equal.
   */
  public boolean isEqualTo(DeviceCallback that)
  {
    if (that == null) {
      return false;
    }
    boolean thisPresent = device != null;
    boolean thatPresent = that.device != null;
    if ((thisPresent) || (thatPresent))
    {
      if ((!thisPresent) || (!thatPresent)) {
        return false;
      }
      if (!device.isEqualTo(that.device)) {
        return false;
      }
    }
    thisPresent = callbackService != null;
    thatPresent = that.callbackService != null;
    if ((thisPresent) || (thatPresent))
    {
      if ((!thisPresent) || (!thatPresent)) {
        return false;
      }
      // The callback description is compared with its matches method, not with isEqualTo.
      if (!callbackService.matches(that.callbackService)) {
        return false;
      }
    }
    thisPresent = commChannelId != null;
    thatPresent = that.commChannelId != null;
    if ((thisPresent) || (thatPresent))
    {
      if ((!thisPresent) || (!thatPresent)) {
        return false;
      }
      if (!commChannelId.equals(that.commChannelId)) {
        return false;
      }
    }
    thisPresent = connInfo != null;
    thatPresent = that.connInfo != null;
    if ((thisPresent) || (thatPresent))
    {
      if ((!thisPresent) || (!thatPresent)) {
        return false;
      }
      if (!connInfo.equals(that.connInfo)) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // Each field adds a presence flag before its value, so an unset field still affects the hash,
    // and a value is appended only when it is non-null.
    org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
    
    boolean present = device != null;
    builder.append(present);
    if (present) {
      builder.append(device);
    }
    present = callbackService != null;
    builder.append(present);
    if (present) {
      builder.append(callbackService);
    }
    present = commChannelId != null;
    builder.append(present);
    if (present) {
      builder.append(commChannelId);
    }
    present = connInfo != null;
    builder.append(present);
    if (present) {
      builder.append(connInfo);
    }
    return builder.toHashCode();
  }
  
  @Override
  public int compareTo(Object otherObject)
  {
    // Objects of different classes are ordered by class name, so the cast below is reached only
    // for another DeviceCallback.
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }
    DeviceCallback other = (DeviceCallback)otherObject;
    
    boolean thisPresent = isSetDevice();
    boolean otherPresent = other.isSetDevice();
    // TBaseHelper compares the presence flags as booleans, with false sorting first. For example,
    // an instance with no device orders before one that has a device, whatever its other fields
    // hold.
    int result = TBaseHelper.compareTo(thisPresent, otherPresent);
    if (result != 0) {
      return result;
    }
    // Reached only when result is 0, so both sides are set or both are unset, and the values are
    // compared only in the first case.
    if (isSetDevice())
    {
      result = device.compareTo(other.device);
      if (result != 0) {
        return result;
      }
    }
    thisPresent = isSetCallbackService();
    otherPresent = other.isSetCallbackService();
    result = TBaseHelper.compareTo(thisPresent, otherPresent);
    if (result != 0) {
      return result;
    }
    if (isSetCallbackService())
    {
      result = callbackService.compareTo(other.callbackService);
      if (result != 0) {
        return result;
      }
    }
    thisPresent = isSetCommChannelId();
    otherPresent = other.isSetCommChannelId();
    result = TBaseHelper.compareTo(thisPresent, otherPresent);
    if (result != 0) {
      return result;
    }
    if (isSetCommChannelId())
    {
      result = TBaseHelper.compareTo(commChannelId, other.commChannelId);
      if (result != 0) {
        return result;
      }
    }
    thisPresent = isSetConnInfo();
    otherPresent = other.isSetConnInfo();
    result = TBaseHelper.compareTo(thisPresent, otherPresent);
    if (result != 0) {
      return result;
    }
    if (isSetConnInfo())
    {
      result = TBaseHelper.compareTo(connInfo, other.connInfo);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }
  
  @Override
  public void read(TProtocol iprot)
    throws TException
  {
    // Reads fields until the STOP marker (type 0), in whatever order the stream sends them.
    // Nothing is cleared first, so a field missing from the stream keeps its current value.
    iprot.readStructBegin();
    for (;;)
    {
      TField field = iprot.readFieldBegin();
      if (field.type == 0) {
        break;
      }
      switch (field.id)
      {
      // Unknown field ids are skipped, so data from a struct with extra fields still parses.
      default: 
        TProtocolUtil.skip(iprot, field.type);
        break;
      case 1: 
        // A known id with an unexpected wire type is skipped instead of failing, and the field
        // keeps its previous value.
        if (field.type == 12)
        {
          // Each occurrence creates a fresh Device that replaces any earlier one.
          device = new Device();
          device.read(iprot);
        }
        else
        {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 2: 
        if (field.type == 12)
        {
          callbackService = new Description();
          callbackService.read(iprot);
        }
        else
        {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 3: 
        if (field.type == 11) {
          commChannelId = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 4: 
        if (field.type == 11) {
          connInfo = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
    validate();
  }
  
  @Override
  public void write(TProtocol oprot)
    throws TException
  {
    // Only non-null fields are written, so a reader leaves the others untouched and a null value
    // is transmitted as absent.
    validate();
    
    oprot.writeStructBegin(new TStruct("DeviceCallback"));
    if (device != null)
    {
      oprot.writeFieldBegin(DEVICE_FIELD_DESC);
      device.write(oprot);
      oprot.writeFieldEnd();
    }
    if (callbackService != null)
    {
      oprot.writeFieldBegin(CALLBACK_SERVICE_FIELD_DESC);
      callbackService.write(oprot);
      oprot.writeFieldEnd();
    }
    if ((commChannelId != null) && (commChannelId != null))
    {
      oprot.writeFieldBegin(COMM_CHANNEL_ID_FIELD_DESC);
      oprot.writeString(commChannelId);
      oprot.writeFieldEnd();
    }
    if ((connInfo != null) && (connInfo != null))
    {
      oprot.writeFieldBegin(CONN_INFO_FIELD_DESC);
      oprot.writeString(connInfo);
      oprot.writeFieldEnd();
    }
    // The STOP marker ends the struct; read depends on it to leave its field loop.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
  
  @Override
  public String toString()
  {
    // device and callbackService always appear, printed as null when unset. commChannelId and
    // connInfo appear only when set, so an empty instance prints DeviceCallback(device:null,
    // callbackService:null).
    StringBuffer buffer = new StringBuffer("DeviceCallback(");
    
    buffer.append("device:");
    if (device == null) {
      buffer.append("null");
    } else {
      buffer.append(device);
    }
    buffer.append(", ");
    buffer.append("callbackService:");
    if (callbackService == null) {
      buffer.append("null");
    } else {
      buffer.append(callbackService);
    }
    if (commChannelId != null)
    {
      buffer.append(", ");
      buffer.append("commChannelId:");
      if (commChannelId == null) {
        buffer.append("null");
      } else {
        buffer.append(commChannelId);
      }
    }
    if (connInfo != null)
    {
      buffer.append(", ");
      buffer.append("connInfo:");
      if (connInfo == null) {
        buffer.append("null");
      } else {
        buffer.append(connInfo);
      }
    }
    buffer.append(")");
    return buffer.toString();
  }
  
  /**
   * Performs no checks, so read and write accept any mix of set and unset fields.
   */
  public void validate()
    throws TException {}
}
