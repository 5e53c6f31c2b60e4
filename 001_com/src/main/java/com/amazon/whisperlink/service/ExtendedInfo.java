/*
 * Holds descriptive strings about a device (class, manufacturer, model, operating system) plus an
 * optional nested Dictionary of capabilities, and serializes them as a Thrift struct. A field
 * counts as set exactly when it is non-null, and that one null test drives copying, equality,
 * hashing, ordering, writing and printing alike. write emits only non-null fields in id order 1 to
 * 7 and then a stop marker; read accepts those fields back by id, in any order. validate is called
 * at the end of read and at the start of write but enforces nothing.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

public class ExtendedInfo implements com.amazon.whisperlink.thrift.TStructBase, Serializable {

   /**
    * Wire descriptors pairing each field's name, Thrift type code and id; write hands them to
    * writeFieldBegin, and read matches incoming ids 1 to 7 and type codes against the same
    * numbers.
    */
   private static final org.apache.thrift.protocol.TField DEVICE_CLASS_MAJOR_FIELD_DESC = new org.apache.thrift.protocol.TField("deviceClassMajor", (byte) 11, (short) 1);

   private static final org.apache.thrift.protocol.TField DEVICE_CLASS_MINOR_FIELD_DESC = new org.apache.thrift.protocol.TField("deviceClassMinor", (byte) 11, (short) 2);

   private static final org.apache.thrift.protocol.TField MANUFACTURER_FIELD_DESC = new org.apache.thrift.protocol.TField("manufacturer", (byte) 11, (short) 3);

   private static final org.apache.thrift.protocol.TField MODEL_FIELD_DESC = new org.apache.thrift.protocol.TField("model", (byte) 11, (short) 4);

   private static final org.apache.thrift.protocol.TField OS_MAJOR_FIELD_DESC = new org.apache.thrift.protocol.TField("OSMajor", (byte) 11, (short) 5);

   private static final org.apache.thrift.protocol.TField OS_MINOR_FIELD_DESC = new org.apache.thrift.protocol.TField("OSMinor", (byte) 11, (short) 6);

   /**
    * Capabilities is the only struct-typed field (type 12), so it goes through Dictionary's own
    * write and read instead of writeString.
    */
   private static final org.apache.thrift.protocol.TField CAPABILITIES_FIELD_DESC = new org.apache.thrift.protocol.TField("capabilities", (byte) 12, (short) 7);

   /**
    * Fields are public: assigning null directly has the same effect as calling the matching unset
    * method, since presence is only a null check.
    */
   public String deviceClassMajor;

   public String deviceClassMinor;

   public String manufacturer;

   public String model;

   public String OSMajor;

   public String OSMinor;

   public Dictionary capabilities;

   public ExtendedInfo() {
   }

   /**
    * Sets the six string fields; capabilities stays null, so an instance built this way writes no
    * capabilities field until setCapabilities is called.
    */
   public ExtendedInfo(
      String deviceClassMajor,
      String deviceClassMinor,
      String manufacturer,
      String model,
      String OSMajor,
      String OSMinor)
   {
      this();
      this.deviceClassMajor = deviceClassMajor;
      this.deviceClassMinor = deviceClassMinor;
      this.manufacturer = manufacturer;
      this.model = model;
      this.OSMajor = OSMajor;
      this.OSMinor = OSMinor;
   }

   /**
    * Copies only set fields. Strings are shared because they are immutable, while capabilities
    * gets a new Dictionary through its copy constructor, so replacing or editing the copy's
    * dictionary object leaves the source's reference alone. A null argument throws
    * NullPointerException at the first isSet call.
    */
   public ExtendedInfo(ExtendedInfo other) {
      if (other.isSetDeviceClassMajor()) {
         this.deviceClassMajor = other.deviceClassMajor;
      }
      if (other.isSetDeviceClassMinor()) {
         this.deviceClassMinor = other.deviceClassMinor;
      }
      if (other.isSetManufacturer()) {
         this.manufacturer = other.manufacturer;
      }
      if (other.isSetModel()) {
         this.model = other.model;
      }
      if (other.isSetOSMajor()) {
         this.OSMajor = other.OSMajor;
      }
      if (other.isSetOSMinor()) {
         this.OSMinor = other.OSMinor;
      }
      if (other.isSetCapabilities()) {
         this.capabilities = new Dictionary(other.capabilities);
      }
   }

   /**
    * Delegates to the copy constructor, so how deep capabilities is copied depends on Dictionary's
    * copy constructor.
    */
   public ExtendedInfo deepCopy() {
      return new ExtendedInfo(this);
   }

   /**
    * Returns every field to the unset state; write then emits a struct holding only the stop
    * marker.
    */
   public void clear() {
      this.deviceClassMajor = null;
      this.deviceClassMinor = null;
      this.manufacturer = null;
      this.model = null;
      this.OSMajor = null;
      this.OSMinor = null;
      this.capabilities = null;
   }

   public String getDeviceClassMajor() {
      return this.deviceClassMajor;
   }

   public void setDeviceClassMajor(String deviceClassMajor) {
      this.deviceClassMajor = deviceClassMajor;
   }

   public void unsetDeviceClassMajor() {
      this.deviceClassMajor = null;
   }

   // Returns true if field deviceClassMajor is set (has been assigned a value) and false otherwise
   public boolean isSetDeviceClassMajor() {
      return this.deviceClassMajor != null;
   }

   /**
    * Passing true does nothing because presence comes from the value itself; only false clears the
    * field.
    */
   public void setDeviceClassMajorIsSet(boolean value) {
      if (!value) {
         this.deviceClassMajor = null;
      }
   }

   public String getDeviceClassMinor() {
      return this.deviceClassMinor;
   }

   public void setDeviceClassMinor(String deviceClassMinor) {
      this.deviceClassMinor = deviceClassMinor;
   }

   public void unsetDeviceClassMinor() {
      this.deviceClassMinor = null;
   }

   // Returns true if field deviceClassMinor is set (has been assigned a value) and false otherwise
   public boolean isSetDeviceClassMinor() {
      return this.deviceClassMinor != null;
   }

   /**
    * As with the other IsSet setters, true is ignored and false nulls the field.
    */
   public void setDeviceClassMinorIsSet(boolean value) {
      if (!value) {
         this.deviceClassMinor = null;
      }
   }

   public String getManufacturer() {
      return this.manufacturer;
   }

   public void setManufacturer(String manufacturer) {
      this.manufacturer = manufacturer;
   }

   public void unsetManufacturer() {
      this.manufacturer = null;
   }

   // Returns true if field manufacturer is set (has been assigned a value) and false otherwise
   public boolean isSetManufacturer() {
      return this.manufacturer != null;
   }

   public void setManufacturerIsSet(boolean value) {
      if (!value) {
         this.manufacturer = null;
      }
   }

   public String getModel() {
      return this.model;
   }

   public void setModel(String model) {
      this.model = model;
   }

   public void unsetModel() {
      this.model = null;
   }

   // Returns true if field model is set (has been assigned a value) and false otherwise
   public boolean isSetModel() {
      return this.model != null;
   }

   public void setModelIsSet(boolean value) {
      if (!value) {
         this.model = null;
      }
   }

   public String getOSMajor() {
      return this.OSMajor;
   }

   public void setOSMajor(String OSMajor) {
      this.OSMajor = OSMajor;
   }

   public void unsetOSMajor() {
      this.OSMajor = null;
   }

   // Returns true if field OSMajor is set (has been assigned a value) and false otherwise
   public boolean isSetOSMajor() {
      return this.OSMajor != null;
   }

   public void setOSMajorIsSet(boolean value) {
      if (!value) {
         this.OSMajor = null;
      }
   }

   public String getOSMinor() {
      return this.OSMinor;
   }

   public void setOSMinor(String OSMinor) {
      this.OSMinor = OSMinor;
   }

   public void unsetOSMinor() {
      this.OSMinor = null;
   }

   // Returns true if field OSMinor is set (has been assigned a value) and false otherwise
   public boolean isSetOSMinor() {
      return this.OSMinor != null;
   }

   public void setOSMinorIsSet(boolean value) {
      if (!value) {
         this.OSMinor = null;
      }
   }

   public Dictionary getCapabilities() {
      return this.capabilities;
   }

   public void setCapabilities(Dictionary capabilities) {
      this.capabilities = capabilities;
   }

   public void unsetCapabilities() {
      this.capabilities = null;
   }

   // Returns true if field capabilities is set (has been assigned a value) and false otherwise
   public boolean isSetCapabilities() {
      return this.capabilities != null;
   }

   /**
    * True leaves capabilities as it is, even when it is null.
    */
   public void setCapabilitiesIsSet(boolean value) {
      if (!value) {
         this.capabilities = null;
      }
   }

   @Override
   public boolean equals(Object that) {
      if (that == null)
         return false;
      if (that instanceof ExtendedInfo)
         return this.isEqualTo((ExtendedInfo)that);
      return false;
   }

   /**
    * Walks the seven fields in id order: a field unset on both sides is skipped, a field set on
    * only one side makes the result false, and a field set on both is compared by value. For
    * example, if one instance has model "X" and the other has model null, the result is false at
    * the model check, whatever the later fields hold.
    */
   public boolean isEqualTo(ExtendedInfo that) {
      if (that == null)
         return false;

      // The true && prefix does not change the value; presence is just the isSet result.
      boolean this_present_deviceClassMajor = true && this.isSetDeviceClassMajor();
      boolean that_present_deviceClassMajor = true && that.isSetDeviceClassMajor();
      if (this_present_deviceClassMajor || that_present_deviceClassMajor) {
         if (!(this_present_deviceClassMajor && that_present_deviceClassMajor))
            return false;
         if (!this.deviceClassMajor.equals(that.deviceClassMajor))
            return false;
      }

      boolean this_present_deviceClassMinor = true && this.isSetDeviceClassMinor();
      boolean that_present_deviceClassMinor = true && that.isSetDeviceClassMinor();
      if (this_present_deviceClassMinor || that_present_deviceClassMinor) {
         if (!(this_present_deviceClassMinor && that_present_deviceClassMinor))
            return false;
         if (!this.deviceClassMinor.equals(that.deviceClassMinor))
            return false;
      }

      boolean this_present_manufacturer = true && this.isSetManufacturer();
      boolean that_present_manufacturer = true && that.isSetManufacturer();
      if (this_present_manufacturer || that_present_manufacturer) {
         if (!(this_present_manufacturer && that_present_manufacturer))
            return false;
         if (!this.manufacturer.equals(that.manufacturer))
            return false;
      }

      boolean this_present_model = true && this.isSetModel();
      boolean that_present_model = true && that.isSetModel();
      if (this_present_model || that_present_model) {
         if (!(this_present_model && that_present_model))
            return false;
         if (!this.model.equals(that.model))
            return false;
      }

      boolean this_present_OSMajor = true && this.isSetOSMajor();
      boolean that_present_OSMajor = true && that.isSetOSMajor();
      if (this_present_OSMajor || that_present_OSMajor) {
         if (!(this_present_OSMajor && that_present_OSMajor))
            return false;
         if (!this.OSMajor.equals(that.OSMajor))
            return false;
      }

      boolean this_present_OSMinor = true && this.isSetOSMinor();
      boolean that_present_OSMinor = true && that.isSetOSMinor();
      if (this_present_OSMinor || that_present_OSMinor) {
         if (!(this_present_OSMinor && that_present_OSMinor))
            return false;
         if (!this.OSMinor.equals(that.OSMinor))
            return false;
      }

      boolean this_present_capabilities = true && this.isSetCapabilities();
      boolean that_present_capabilities = true && that.isSetCapabilities();
      if (this_present_capabilities || that_present_capabilities) {
         if (!(this_present_capabilities && that_present_capabilities))
            return false;
         // Capabilities uses Dictionary.equalsDictionary rather than equals.
         if (!this.capabilities.equalsDictionary(that.capabilities))
            return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Feeds each field's presence flag, and its value when set, into a commons-lang
      // HashCodeBuilder in id order. Appending the flag before the value keeps an unset field
      // distinct in the sequence from a set one.
      org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

      boolean present_deviceClassMajor = true && (isSetDeviceClassMajor());
      builder.append(present_deviceClassMajor);
      if (present_deviceClassMajor)
         builder.append(deviceClassMajor);

      boolean present_deviceClassMinor = true && (isSetDeviceClassMinor());
      builder.append(present_deviceClassMinor);
      if (present_deviceClassMinor)
         builder.append(deviceClassMinor);

      boolean present_manufacturer = true && (isSetManufacturer());
      builder.append(present_manufacturer);
      if (present_manufacturer)
         builder.append(manufacturer);

      boolean present_model = true && (isSetModel());
      builder.append(present_model);
      if (present_model)
         builder.append(model);

      boolean present_OSMajor = true && (isSetOSMajor());
      builder.append(present_OSMajor);
      if (present_OSMajor)
         builder.append(OSMajor);

      boolean present_OSMinor = true && (isSetOSMinor());
      builder.append(present_OSMinor);
      if (present_OSMinor)
         builder.append(OSMinor);

      boolean present_capabilities = true && (isSetCapabilities());
      builder.append(present_capabilities);
      if (present_capabilities)
         builder.append(capabilities);

      return builder.toHashCode();
   }

   @Override
   public int compareTo(Object otherObject) {
      if (!getClass().equals(otherObject.getClass())) {
         return getClass().getName().compareTo(otherObject.getClass().getName());
      }

      ExtendedInfo other = (ExtendedInfo)otherObject;
      int lastComparison = 0;

      lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetDeviceClassMajor(), other.isSetDeviceClassMajor());
      if (lastComparison != 0) {
         return lastComparison;
      }
      // Only this side's presence is tested here, which is enough because the presence comparison
      // just above has already returned unless both sides agree.
      if (isSetDeviceClassMajor()) {
         lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.deviceClassMajor, other.deviceClassMajor);
         if (lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetDeviceClassMinor(), other.isSetDeviceClassMinor());
      if (lastComparison != 0) {
         return lastComparison;
      }
      if (isSetDeviceClassMinor()) {
         lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.deviceClassMinor, other.deviceClassMinor);
         if (lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetManufacturer(), other.isSetManufacturer());
      if (lastComparison != 0) {
         return lastComparison;
      }
      if (isSetManufacturer()) {
         lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.manufacturer, other.manufacturer);
         if (lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetModel(), other.isSetModel());
      if (lastComparison != 0) {
         return lastComparison;
      }
      if (isSetModel()) {
         lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.model, other.model);
         if (lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetOSMajor(), other.isSetOSMajor());
      if (lastComparison != 0) {
         return lastComparison;
      }
      if (isSetOSMajor()) {
         lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.OSMajor, other.OSMajor);
         if (lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetOSMinor(), other.isSetOSMinor());
      if (lastComparison != 0) {
         return lastComparison;
      }
      if (isSetOSMinor()) {
         lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.OSMinor, other.OSMinor);
         if (lastComparison != 0) {
            return lastComparison;
         }
      }
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetCapabilities(), other.isSetCapabilities());
      if (lastComparison != 0) {
         return lastComparison;
      }
      if (isSetCapabilities()) {
         // Capabilities ordering is delegated to Dictionary.compareTo.
         lastComparison = this.capabilities.compareTo(other.capabilities);
         if (lastComparison != 0) {
            return lastComparison;
         }
      }
      return 0;
   }

   // Reads the struct from the protocol (field types: 0 = stop, 11 = string, 12 = struct)
   @Override
   public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      // Fields are not reset first: any field absent from the stream keeps its current value, so
      // call clear before reading into a reused instance.
      iprot.readStructBegin();
      // Reads field headers until the stop type 0. Each case assigns by id, so fields may arrive
      // in any order, and a repeated id overwrites the earlier value.
      while (true) {
         org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
         if (schemeField.type == 0) {
            break;
         }
         switch (schemeField.id) {
            case 1: // DEVICE_CLASS_MAJOR
               // A known id with an unexpected type is skipped rather than rejected, leaving that
               // field's prior value in place.
               if (schemeField.type == 11) {
                  this.deviceClassMajor = iprot.readString();
               } else { 
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 2: // DEVICE_CLASS_MINOR
               if (schemeField.type == 11) {
                  this.deviceClassMinor = iprot.readString();
               } else { 
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 3: // MANUFACTURER
               if (schemeField.type == 11) {
                  this.manufacturer = iprot.readString();
               } else { 
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 4: // MODEL
               if (schemeField.type == 11) {
                  this.model = iprot.readString();
               } else { 
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 5: // OS_MAJOR
               if (schemeField.type == 11) {
                  this.OSMajor = iprot.readString();
               } else { 
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 6: // OS_MINOR
               if (schemeField.type == 11) {
                  this.OSMinor = iprot.readString();
               } else { 
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 7: // CAPABILITIES
               if (schemeField.type == 12) {
                  // A new Dictionary is created and fills itself from the same protocol, replacing
                  // any earlier capabilities object rather than merging into it.
                  this.capabilities = new Dictionary();
                  this.capabilities.read(iprot);
               } else { 
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            default:
               // Unknown ids are skipped, so input that carries extra fields still reads.
               org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
         }
         // readFieldEnd runs after every field, including skipped ones, keeping the protocol's
         // field framing balanced.
         iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // validate runs after the whole struct is consumed; with no required fields it never throws.
      validate();
   }

   // Writes the struct to the protocol
   @Override
   public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      // validate runs before anything reaches the protocol, so a check added there would reject a
      // struct before any of it is written.
      validate();

      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("ExtendedInfo"));
      // A null field is left out entirely rather than written as empty, which is how read later
      // sees it as unset.
      if (this.deviceClassMajor != null) {
         oprot.writeFieldBegin(DEVICE_CLASS_MAJOR_FIELD_DESC);
         oprot.writeString(this.deviceClassMajor);
         oprot.writeFieldEnd();
      }
      if (this.deviceClassMinor != null) {
         oprot.writeFieldBegin(DEVICE_CLASS_MINOR_FIELD_DESC);
         oprot.writeString(this.deviceClassMinor);
         oprot.writeFieldEnd();
      }
      if (this.manufacturer != null) {
         oprot.writeFieldBegin(MANUFACTURER_FIELD_DESC);
         oprot.writeString(this.manufacturer);
         oprot.writeFieldEnd();
      }
      if (this.model != null) {
         oprot.writeFieldBegin(MODEL_FIELD_DESC);
         oprot.writeString(this.model);
         oprot.writeFieldEnd();
      }
      if (this.OSMajor != null) {
         oprot.writeFieldBegin(OS_MAJOR_FIELD_DESC);
         oprot.writeString(this.OSMajor);
         oprot.writeFieldEnd();
      }
      if (this.OSMinor != null) {
         oprot.writeFieldBegin(OS_MINOR_FIELD_DESC);
         oprot.writeString(this.OSMinor);
         oprot.writeFieldEnd();
      }
      if (this.capabilities != null) {
         // This inner check repeats the null test just above it, so it is always true at this
         // point.
         if (isSetCapabilities()) {
            oprot.writeFieldBegin(CAPABILITIES_FIELD_DESC);
            this.capabilities.write(oprot);
            oprot.writeFieldEnd();
         }
      }
      // The stop marker, type 0, is what ends read's loop on the receiving side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
   }

   @Override
   public String toString() {
      // Every string field prints, with "null" when unset. For example, new
      // ExtendedInfo("a","b",null,null,null,null) gives "ExtendedInfo(deviceClassMajor:a,
      // deviceClassMinor:b, manufacturer:null, model:null, OSMajor:null, OSMinor:null)".
      StringBuffer sb = new StringBuffer("ExtendedInfo(");

      sb.append("deviceClassMajor:");
      if (this.deviceClassMajor == null) {
         sb.append("null");
      } else {
         sb.append(this.deviceClassMajor);
      }
      sb.append(", ");
      sb.append("deviceClassMinor:");
      if (this.deviceClassMinor == null) {
         sb.append("null");
      } else {
         sb.append(this.deviceClassMinor);
      }
      sb.append(", ");
      sb.append("manufacturer:");
      if (this.manufacturer == null) {
         sb.append("null");
      } else {
         sb.append(this.manufacturer);
      }
      sb.append(", ");
      sb.append("model:");
      if (this.model == null) {
         sb.append("null");
      } else {
         sb.append(this.model);
      }
      sb.append(", ");
      sb.append("OSMajor:");
      if (this.OSMajor == null) {
         sb.append("null");
      } else {
         sb.append(this.OSMajor);
      }
      sb.append(", ");
      sb.append("OSMinor:");
      if (this.OSMinor == null) {
         sb.append("null");
      } else {
         sb.append(this.OSMinor);
      }
      // Capabilities appears only when set, so the inner null branch is never taken and
      // "capabilities:null" never shows up.
      if (isSetCapabilities()) {
         sb.append(", ");
         sb.append("capabilities:");
         if (this.capabilities == null) {
            sb.append("null");
         } else {
            sb.append(this.capabilities);
         }
      }
      sb.append(")");
      return sb.toString();
   }

   /**
    * Empty because every field is optional; both read and write call it, so a required-field check
    * added here affects both directions.
    */
   public void validate() throws org.apache.thrift.TException {
      // no required fields
   }


}
