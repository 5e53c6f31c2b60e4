/*
 * Holds a three-field Thrift filter (a sid string, a nested Device struct and an unavailable flag)
 * and converts it to and from a TProtocol stream. sid and device count as present when non-null.
 * unavailable records its presence in a one-element boolean array, which is set by its setter and
 * by read. read consumes fields until the stop marker and hands the device field to Device.read;
 * write emits only present fields and delegates the device body to Device.write. equals, hashCode
 * and compareTo treat every field the same way: presence first, then value.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

public class DescriptionFilter implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
   /**
    * These are Thrift type codes (11 string, 12 struct, 2 bool); read checks the same ids and
    * codes by hand.
    */
   private static final org.apache.thrift.protocol.TField SID_FIELD_DESC = new org.apache.thrift.protocol.TField("sid", (byte)11, (short)1);
   private static final org.apache.thrift.protocol.TField DEVICE_FIELD_DESC = new org.apache.thrift.protocol.TField("device", (byte)12, (short)2);
   private static final org.apache.thrift.protocol.TField UNAVAILABLE_FIELD_DESC = new org.apache.thrift.protocol.TField("unavailable", (byte)2, (short)3);
   private static final int UNAVAILABLE_FLAG_INDEX = 0;
   public String sid;
   public Device device;
   public boolean unavailable;
   // Tracks whether the primitive "unavailable" field has been explicitly set
   private boolean[] presenceBits;

   public DescriptionFilter() {
      // The single bit starts false, so unavailable stays absent until setUnavailable or read
      // assigns it.
      this.presenceBits = new boolean[1];
   }

   /**
    * Leaves unavailable unset, so write omits it and toString leaves it out.
    */
   public DescriptionFilter(String sid, Device device) {
      this();
      this.sid = sid;
      this.device = device;
   }

   /**
    * Builds a new Device from other's instead of reusing the reference; the sid string is shared
    * because strings are immutable. other must be non-null.
    */
   public DescriptionFilter(DescriptionFilter other) {
      this.presenceBits = new boolean[1];
      System.arraycopy(other.presenceBits, 0, this.presenceBits, 0, other.presenceBits.length);
      if (other.isSetSid()) {
         this.sid = other.sid;
      }

      if (other.isSetDevice()) {
         this.device = new Device(other.device);
      }

      this.unavailable = other.unavailable;
   }

   public DescriptionFilter copy() {
      return new DescriptionFilter(this);
   }

   /**
    * Resets every field and the presence bit, so afterwards write emits nothing but the stop
    * field.
    */
   public void clear() {
      this.sid = null;
      this.device = null;
      this.setUnavailableIsSet(false);
      this.unavailable = false;
   }

   public String getSid() {
      return this.sid;
   }

   public void setSid(String sid) {
      this.sid = sid;
   }

   public void unsetSid() {
      this.sid = null;
   }

   public boolean isSetSid() {
      return this.sid != null;
   }

   public void setSidIsSet(boolean value) {
      if (!value) {
         this.sid = null;
      }

   }

   public Device getDevice() {
      return this.device;
   }

   public void setDevice(Device device) {
      this.device = device;
   }

   public void unsetDevice() {
      this.device = null;
   }

   public boolean isSetDevice() {
      return this.device != null;
   }

   public void setDeviceIsSet(boolean value) {
      if (!value) {
         this.device = null;
      }

   }

   public boolean getUnavailable() {
      return this.unavailable;
   }

   public void setUnavailable(boolean unavailable) {
      this.unavailable = unavailable;
      this.presenceBits[0] = true;
   }

   /**
    * Clearing the bit leaves the boolean value as it was, but matches, hashCode, compareTo, write
    * and toString then ignore that value.
    */
   public void unsetUnavailable() {
      this.presenceBits[0] = false;
   }

   public boolean isSetUnavailable() {
      return this.presenceBits[0];
   }

   public void setUnavailableIsSet(boolean value) {
      this.presenceBits[0] = value;
   }

   public boolean equals(Object that) {
      if (that == null) {
         return false;
      } else {
         return that instanceof DescriptionFilter ? this.matches((DescriptionFilter)that) : false;
      }
   }

   /**
    * Each field needs matching presence on both sides and, when present, equal values; device
    * equality is delegated to Device.isEqualTo. Example: take two filters with sid "x" and no
    * device, where only one called setUnavailable(false). They do not match, because presence
    * differs even though both values are false.
    */
   public boolean matches(DescriptionFilter that) {
      if (that == null) {
         return false;
      } else {
         boolean this_present_sid = this.isSetSid();
         boolean that_present_sid = that.isSetSid();
         if (this_present_sid || that_present_sid) {
            if (!this_present_sid || !that_present_sid) {
               return false;
            }

            if (!this.sid.equals(that.sid)) {
               return false;
            }
         }

         boolean this_present_device = this.isSetDevice();
         boolean that_present_device = that.isSetDevice();
         if (this_present_device || that_present_device) {
            if (!this_present_device || !that_present_device) {
               return false;
            }

            if (!this.device.isEqualTo(that.device)) {
               return false;
            }
         }

         boolean this_present_unavailable = this.isSetUnavailable();
         boolean that_present_unavailable = that.isSetUnavailable();
         if (this_present_unavailable || that_present_unavailable) {
            if (!this_present_unavailable || !that_present_unavailable) {
               return false;
            }

            if (this.unavailable != that.unavailable) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Follows matches field by field, appending each presence flag before its value; the device
    * contributes through its own hashCode.
    */
   public int hashCode() {
      org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
      boolean present_sid = this.isSetSid();
      builder.append(present_sid);
      if (present_sid) {
         builder.append(this.sid);
      }

      boolean present_device = this.isSetDevice();
      builder.append(present_device);
      if (present_device) {
         builder.append(this.device);
      }

      boolean present_unavailable = this.isSetUnavailable();
      builder.append(present_unavailable);
      if (present_unavailable) {
         builder.append(this.unavailable);
      }

      return builder.toHashCode();
   }

   /**
    * Different classes are ordered by class name; otherObject must be non-null. Otherwise sid,
    * device and unavailable are compared in turn, each by presence first (unset before set) and
    * then by value. Device ordering comes from Device.compareTo.
    */
   public int compareTo(Object otherObject) {
      if (!this.getClass().equals(otherObject.getClass())) {
         return this.getClass().getName().compareTo(otherObject.getClass().getName());
      } else {
         DescriptionFilter other = (DescriptionFilter)otherObject;
         int lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSetSid(), other.isSetSid());
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.isSetSid()) {
               lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sid, other.sid);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSetDevice(), other.isSetDevice());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetDevice()) {
                  lastComparison = this.device.compareTo(other.device);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.presenceBits[0], other.presenceBits[0]);
               if (lastComparison != 0) {
                  return lastComparison;
               } else {
                  if (this.presenceBits[0]) {
                     lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.unavailable, other.unavailable);
                     if (lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  return 0;
               }
            }
         }
      }
   }

   /**
    * A device field allocates a new Device that consumes the nested struct, replacing any device
    * held before. Fields with an unexpected type or an unknown id are skipped, and fields missing
    * from the stream keep their current values.
    */
   public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();

      while(true) {
         org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
         if (schemeField.type == 0) {
            iprot.readStructEnd();
            this.validate();
            return;
         }

         switch (schemeField.id) {
            case 1:
               if (schemeField.type != 11) {
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               } else {
                  this.sid = iprot.readString();
               }
               break;
            case 2:
               if (schemeField.type != 12) {
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               } else {
                  this.device = new Device();
                  this.device.read(iprot);
               }
               break;
            case 3:
               if (schemeField.type != 2) {
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               } else {
                  this.unavailable = iprot.readBool();
                  this.setUnavailableIsSet(true);
               }
               break;
            default:
               org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
         }

         iprot.readFieldEnd();
      }
   }

   /**
    * Only present fields are written. unavailable appears only when its bit is set, so a filter
    * built with the two-argument constructor carries just sid and device.
    */
   public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      this.validate();
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("DescriptionFilter"));
      if (this.sid != null) {
         oprot.writeFieldBegin(SID_FIELD_DESC);
         oprot.writeString(this.sid);
         oprot.writeFieldEnd();
      }

      if (this.device != null) {
         oprot.writeFieldBegin(DEVICE_FIELD_DESC);
         // The Device writes its own struct body between this field's begin and end markers.
         this.device.write(oprot);
         oprot.writeFieldEnd();
      }

      if (this.isSetUnavailable()) {
         oprot.writeFieldBegin(UNAVAILABLE_FIELD_DESC);
         oprot.writeBool(this.unavailable);
         oprot.writeFieldEnd();
      }

      oprot.writeFieldStop();
      oprot.writeStructEnd();
   }

   public String toString() {
      StringBuffer sb = new StringBuffer("DescriptionFilter(");
      sb.append("sid:");
      if (this.sid == null) {
         sb.append("null");
      } else {
         sb.append(this.sid);
      }

      sb.append(", ");
      sb.append("device:");
      if (this.device == null) {
         sb.append("null");
      } else {
         sb.append(this.device);
      }

      // unavailable is shown only when set, whereas sid and device always appear and print null
      // when absent.
      if (this.isSetUnavailable()) {
         sb.append(", ");
         sb.append("unavailable:");
         sb.append(this.unavailable);
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Performs no checks; read calls it after the last field and write calls it before the first.
    */
   public void validate() throws org.apache.thrift.TException {
   }
}
