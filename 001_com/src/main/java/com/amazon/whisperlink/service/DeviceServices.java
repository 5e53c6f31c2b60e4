/*
 * Holds a Thrift struct that pairs a device with a list of service descriptions, and converts it
 * to and from a Thrift protocol. A field is set only when it is non-null; the list accessors treat
 * a null list as absent rather than empty, and addToServices creates the list on first use. read
 * rebuilds the list from a length-prefixed sequence of structs, and write emits it the same way;
 * both call validate. The copy constructor deep-copies the device and every description, and
 * deepCopy relies on it.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class DeviceServices
  implements com.amazon.whisperlink.thrift.TStructBase, Serializable
{
  private static final TField DEVICE_FIELD_DESC = new TField("device", (byte)12, (short)1);
  /**
   * Type 15 marks a Thrift list; write sends its elements as structs (type 12).
   */
  private static final TField SERVICES_FIELD_DESC = new TField("services", (byte)15, (short)2);
  public Device device;
  public List<Description> services;
  
  public DeviceServices() {}
  
  /**
   * Keeps the given list itself rather than a copy, so later changes to the caller's list show up
   * here.
   */
  public DeviceServices(Device device, List<Description> services)
  {
    this();
    this.device = device;
    this.services = services;
  }
  
  /**
   * Builds a new ArrayList holding a copy of each description in the same order, so the copy
   * shares neither the list nor its elements with the original.
   */
  public DeviceServices(DeviceServices other)
  {
    if (other.device != null) {
      device = new Device(other.device);
    }
    if (other.services != null)
    {
      ArrayList list = new ArrayList();
      Iterator iterator = other.services.iterator();
      while (iterator.hasNext())
      {
        Description description = (Description)iterator.next();
        list.add(new Description(description));
      }
      services = list;
    }
  }
  
  public DeviceServices deepCopy()
  {
    return new DeviceServices(this);
  }
  
  public void clear()
  {
    device = null;
    services = null;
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
  
  public void setDeviceIsSet(boolean value)
  {
    if (!value) {
      device = null;
    }
  }
  
  /**
   * An unset list reports size 0, the same as an empty one.
   */
  public int getServicesSize()
  {
    return services == null ? 0 : services.size();
  }
  
  /**
   * Returns null instead of an empty iterator when the list is unset, so callers must check before
   * iterating.
   */
  public Iterator<Description> getServicesIterator()
  {
    return services == null ? null : services.iterator();
  }
  
  public void addToServices(Description elem)
  {
    // Creates the list lazily, so the first add turns an unset field into a set one.
    if (services == null) {
      services = new ArrayList();
    }
    services.add(elem);
  }
  
  public List<Description> getServices()
  {
    return services;
  }
  
  public void setServices(List<Description> services)
  {
    this.services = services;
  }
  
  public void unsetServices()
  {
    services = null;
  }
  
  public boolean isSetServices()
  {
    return services != null;
  }
  
  public void setServicesIsSet(boolean value)
  {
    if (!value) {
      services = null;
    }
  }
  
  @Override
  public boolean equals(Object that)
  {
    if ((that == null) || (!(that instanceof DeviceServices))) {
      return false;
    }
    return isEqualTo((DeviceServices)that);
  }
  
  /**
   * Presence is checked before contents, so an unset list and an empty list are not equal here.
   */
  public boolean isEqualTo(DeviceServices that)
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
    thisPresent = services != null;
    thatPresent = that.services != null;
    if ((thisPresent) || (thatPresent))
    {
      if ((!thisPresent) || (!thatPresent)) {
        return false;
      }
      // List.equals compares elements pairwise in order, so the same services in a different order
      // are unequal.
      if (!services.equals(that.services)) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
    
    boolean present = device != null;
    builder.append(present);
    if (present) {
      builder.append(device);
    }
    present = services != null;
    builder.append(present);
    if (present) {
      builder.append(services);
    }
    return builder.toHashCode();
  }
  
  @Override
  public int compareTo(Object otherObject)
  {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }
    DeviceServices other = (DeviceServices)otherObject;
    
    boolean thisPresent = isSetDevice();
    boolean otherPresent = other.isSetDevice();
    int result = TBaseHelper.compareTo(thisPresent, otherPresent);
    if (result != 0) {
      return result;
    }
    if (isSetDevice())
    {
      result = device.compareTo(other.device);
      if (result != 0) {
        return result;
      }
    }
    thisPresent = isSetServices();
    otherPresent = other.isSetServices();
    result = TBaseHelper.compareTo(thisPresent, otherPresent);
    if (result != 0) {
      return result;
    }
    if (isSetServices())
    {
      result = TBaseHelper.compareTo(services, other.services);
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
    iprot.readStructBegin();
    for (;;)
    {
      TField field = iprot.readFieldBegin();
      if (field.type == 0) {
        break;
      }
      // Unknown ids, and known ids with an unexpected type, are skipped. Fields absent from the
      // stream keep their current values.
      switch (field.id)
      {
      case 1: 
        if (field.type == 12)
        {
          device = new Device();
          device.read(iprot);
        }
        else
        {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 2: 
        if (field.type == 15)
        {
          // The list header gives the element count; exactly that many Description structs follow,
          // and the new list is presized to that count. Any earlier list is replaced, not appended
          // to.
          TList list = iprot.readListBegin();
          services = new ArrayList(list.size);
          int i = 0;
          for (i = 0; i < list.size; i++)
          {
            Description description = new Description();
            description.read(iprot);
            services.add(description);
          }
          iprot.readListEnd();
        }
        else
        {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      default: 
        TProtocolUtil.skip(iprot, field.type);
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
    validate();
    
    oprot.writeStructBegin(new TStruct("DeviceServices"));
    if (device != null)
    {
      oprot.writeFieldBegin(DEVICE_FIELD_DESC);
      device.write(oprot);
      oprot.writeFieldEnd();
    }
    if (services != null)
    {
      oprot.writeFieldBegin(SERVICES_FIELD_DESC);
      // The header records the element type as struct, along with the current size, which read
      // uses to know how many descriptions to consume.
      oprot.writeListBegin(new TList((byte)12, services.size()));
      Iterator iterator = services.iterator();
      while (iterator.hasNext())
      {
        Description description = (Description)iterator.next();
        description.write(oprot);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
  
  @Override
  public String toString()
  {
    // Both fields always appear, printed as null when unset; the list is printed with its own
    // toString.
    StringBuffer buffer = new StringBuffer("DeviceServices(");
    
    buffer.append("device:");
    if (device == null) {
      buffer.append("null");
    } else {
      buffer.append(device);
    }
    buffer.append(", ");
    buffer.append("services:");
    if (services == null) {
      buffer.append("null");
    } else {
      buffer.append(services);
    }
    buffer.append(")");
    return buffer.toString();
  }
  
  /**
   * Performs no checks, so any mix of set and unset fields passes read and write.
   */
  public void validate()
    throws TException {}
}
