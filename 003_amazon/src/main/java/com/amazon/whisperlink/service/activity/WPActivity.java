/*
 * Holds one activity record as a Thrift struct with seven optional fields: a key, a type, an
 * access level, lists of properties and involved devices, and two string identifiers. It also
 * moves that record to and from a Thrift protocol stream. A field counts as present exactly when
 * its reference is non-null, and the isSet, unset, setXIsSet, read, write, equals, hashCode,
 * compareTo and toString methods all work from that null test. read consumes fields by numeric id
 * until a stop marker and skips unknown or mistyped ones, while write emits only the present
 * fields in id order 1 to 7. The copy constructor and deepCopy rebuild the nested key and list
 * elements so the copy shares no list with its source.
 */
package com.amazon.whisperlink.service.activity;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.event.Property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class WPActivity implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
   /**
    * Each descriptor pairs a field name with its Thrift wire type code and field id, and write
    * passes it to writeFieldBegin. The ids and type codes here must match the cases in read, or
    * values written by one side are skipped by the other. Type code 12 is a struct, 8 a 32-bit
    * integer, 15 a list and 11 a string.
    */
   private static final TField KEY_FIELD_DESC = new TField("key", (byte)12, (short)1);
   private static final TField TYPE_FIELD_DESC = new TField("type", (byte)8, (short)2);
   private static final TField ACCESS_LEVEL_FIELD_DESC = new TField("accessLevel", (byte)8, (short)3);
   private static final TField PROPERTIES_FIELD_DESC = new TField("properties", (byte)15, (short)4);
   private static final TField DEVICES_INVOLVED_FIELD_DESC = new TField("devicesInvolved", (byte)15, (short)5);
   private static final TField STORE_ID_FIELD_DESC = new TField("storeId", (byte)11, (short)6);
   private static final TField APPLICATION_ID_FIELD_DESC = new TField("applicationId", (byte)11, (short)7);
   /**
    * All seven fields are public and may be assigned directly; assigning null has the same effect
    * as the matching unset method, because a null reference is how absence is represented.
    */
   public BasicActivityKey key;
   public ActivityType type;
   public ActivityAccessLevel accessLevel;
   public List<Property> properties;
   public List<Device> devicesInvolved;
   public String storeId;
   public String applicationId;

   public WPActivity() {
   }

   /**
    * Sets only the key and type; the other five fields stay null and are therefore left out by
    * write.
    */
   public WPActivity(BasicActivityKey key, ActivityType type) {
      this();
      this.key = key;
      this.type = type;
   }

   /**
    * Copies field by field and skips fields that are null in the source, so they stay null here.
    * The key and every list element are rebuilt through their own copy constructors into fresh
    * ArrayLists, so replacing or adding elements in the copy leaves the source's lists untouched.
    * The enum values and strings are shared by reference.
    */
   public WPActivity(WPActivity other) {
      if (other.key != null) {
         this.key = new BasicActivityKey(other.key);
      }

      if (other.type != null) {
         this.type = other.type;
      }

      if (other.accessLevel != null) {
         this.accessLevel = other.accessLevel;
      }

      if (other.properties != null) {
         List<Property> __this__properties = new ArrayList<Property>();
         Iterator propertiesIterator = other.properties.iterator();

         while(propertiesIterator.hasNext()) {
            Property other_element = (Property)propertiesIterator.next();
            __this__properties.add(new Property(other_element));
         }

         this.properties = __this__properties;
      }

      if (other.devicesInvolved != null) {
         List<Device> __this__devicesInvolved = new ArrayList<Device>();
         Iterator devicesIterator = other.devicesInvolved.iterator();

         while(devicesIterator.hasNext()) {
            Device other_element = (Device)devicesIterator.next();
            __this__devicesInvolved.add(new Device(other_element));
         }

         this.devicesInvolved = __this__devicesInvolved;
      }

      if (other.storeId != null) {
         this.storeId = other.storeId;
      }

      if (other.applicationId != null) {
         this.applicationId = other.applicationId;
      }

   }

   public WPActivity deepCopy() {
      return new WPActivity(this);
   }

   /**
    * After this every isSet method returns false, and write would encode the struct as an empty
    * field list followed by the stop marker.
    */
   public void clear() {
      this.key = null;
      this.type = null;
      this.accessLevel = null;
      this.properties = null;
      this.devicesInvolved = null;
      this.storeId = null;
      this.applicationId = null;
   }

   public BasicActivityKey getKey() {
      return this.key;
   }

   public void setKey(BasicActivityKey key) {
      this.key = key;
   }

   public void unsetKey() {
      this.key = null;
   }

   public boolean isSetKey() {
      return this.key != null;
   }

   /**
    * Passing true has no effect, because presence comes from a non-null key and there is no
    * separate flag to raise; only false changes state, by clearing the key. Every setXIsSet method
    * below behaves the same way.
    */
   public void setKeyIsSet(boolean value) {
      if (!value) {
         this.key = null;
      }

   }

   public ActivityType getType() {
      return this.type;
   }

   public void setType(ActivityType type) {
      this.type = type;
   }

   public void unsetType() {
      this.type = null;
   }

   public boolean isSetType() {
      return this.type != null;
   }

   public void setTypeIsSet(boolean value) {
      if (!value) {
         this.type = null;
      }

   }

   public ActivityAccessLevel getAccessLevel() {
      return this.accessLevel;
   }

   public void setAccessLevel(ActivityAccessLevel accessLevel) {
      this.accessLevel = accessLevel;
   }

   public void unsetAccessLevel() {
      this.accessLevel = null;
   }

   public boolean isSetAccessLevel() {
      return this.accessLevel != null;
   }

   public void setAccessLevelIsSet(boolean value) {
      if (!value) {
         this.accessLevel = null;
      }

   }

   /**
    * Reports an absent list as size 0, so this method cannot tell an absent list from an empty
    * one; isSetProperties makes that distinction.
    */
   public int getPropertiesSize() {
      return this.properties == null ? 0 : this.properties.size();
   }

   /**
    * Returns null rather than an empty iterator when the list is absent, so callers must check
    * before iterating.
    */
   public Iterator<Property> getPropertiesIterator() {
      return this.properties == null ? null : this.properties.iterator();
   }

   /**
    * Creates the list on first use, so adding one element to an absent field makes it present with
    * size 1.
    */
   public void addToProperties(Property elem) {
      if (this.properties == null) {
         this.properties = new ArrayList();
      }

      this.properties.add(elem);
   }

   public List<Property> getProperties() {
      return this.properties;
   }

   /**
    * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
    * show up here and in what write encodes.
    */
   public void setProperties(List<Property> properties) {
      this.properties = properties;
   }

   public void unsetProperties() {
      this.properties = null;
   }

   public boolean isSetProperties() {
      return this.properties != null;
   }

   public void setPropertiesIsSet(boolean value) {
      if (!value) {
         this.properties = null;
      }

   }

   public int getDevicesInvolvedSize() {
      return this.devicesInvolved == null ? 0 : this.devicesInvolved.size();
   }

   public Iterator<Device> getDevicesInvolvedIterator() {
      return this.devicesInvolved == null ? null : this.devicesInvolved.iterator();
   }

   /**
    * Lazily creates the device list; a later setDevicesInvolved replaces it and drops the elements
    * added here.
    */
   public void addToDevicesInvolved(Device elem) {
      if (this.devicesInvolved == null) {
         this.devicesInvolved = new ArrayList();
      }

      this.devicesInvolved.add(elem);
   }

   public List<Device> getDevicesInvolved() {
      return this.devicesInvolved;
   }

   /**
    * Keeps the caller's list by reference, as setProperties does.
    */
   public void setDevicesInvolved(List<Device> devicesInvolved) {
      this.devicesInvolved = devicesInvolved;
   }

   public void unsetDevicesInvolved() {
      this.devicesInvolved = null;
   }

   public boolean isSetDevicesInvolved() {
      return this.devicesInvolved != null;
   }

   public void setDevicesInvolvedIsSet(boolean value) {
      if (!value) {
         this.devicesInvolved = null;
      }

   }

   public String getStoreId() {
      return this.storeId;
   }

   public void setStoreId(String storeId) {
      this.storeId = storeId;
   }

   public void unsetStoreId() {
      this.storeId = null;
   }

   public boolean isSetStoreId() {
      return this.storeId != null;
   }

   public void setStoreIdIsSet(boolean value) {
      if (!value) {
         this.storeId = null;
      }

   }

   public String getApplicationId() {
      return this.applicationId;
   }

   public void setApplicationId(String applicationId) {
      this.applicationId = applicationId;
   }

   public void unsetApplicationId() {
      this.applicationId = null;
   }

   public boolean isSetApplicationId() {
      return this.applicationId != null;
   }

   public void setApplicationIdIsSet(boolean value) {
      if (!value) {
         this.applicationId = null;
      }

   }

   /**
    * Returns false for null and for any object that is not a WPActivity, and otherwise delegates
    * to the typed overload.
    */
   public boolean equals(Object that) {
      if (that == null) {
         return false;
      } else {
         return that instanceof WPActivity ? this.equals((WPActivity)that) : false;
      }
   }

   /**
    * Compares the seven fields in declaration order and stops at the first difference. For each
    * field, two absent values count as equal and exactly one absent value as unequal; values are
    * compared with equals only when both are present.
    */
   public boolean equals(WPActivity that) {
      if (that == null) {
         return false;
      } else {
         boolean this_present_key = this.key != null;
         boolean that_present_key = that.key != null;
         if (this_present_key || that_present_key) {
            if (!this_present_key || !that_present_key) {
               return false;
            }

            if (!this.key.equals(that.key)) {
               return false;
            }
         }

         boolean this_present_type = this.type != null;
         boolean that_present_type = that.type != null;
         if (this_present_type || that_present_type) {
            if (!this_present_type || !that_present_type) {
               return false;
            }

            if (!this.type.equals(that.type)) {
               return false;
            }
         }

         boolean this_present_accessLevel = this.accessLevel != null;
         boolean that_present_accessLevel = that.accessLevel != null;
         if (this_present_accessLevel || that_present_accessLevel) {
            if (!this_present_accessLevel || !that_present_accessLevel) {
               return false;
            }

            if (!this.accessLevel.equals(that.accessLevel)) {
               return false;
            }
         }

         boolean this_present_properties = this.properties != null;
         boolean that_present_properties = that.properties != null;
         if (this_present_properties || that_present_properties) {
            if (!this_present_properties || !that_present_properties) {
               return false;
            }

            // List.equals is order-sensitive, so two activities holding the same properties in a
            // different order are unequal.
            if (!this.properties.equals(that.properties)) {
               return false;
            }
         }

         boolean this_present_devicesInvolved = this.devicesInvolved != null;
         boolean that_present_devicesInvolved = that.devicesInvolved != null;
         if (this_present_devicesInvolved || that_present_devicesInvolved) {
            if (!this_present_devicesInvolved || !that_present_devicesInvolved) {
               return false;
            }

            if (!this.devicesInvolved.equals(that.devicesInvolved)) {
               return false;
            }
         }

         boolean this_present_storeId = this.storeId != null;
         boolean that_present_storeId = that.storeId != null;
         if (this_present_storeId || that_present_storeId) {
            if (!this_present_storeId || !that_present_storeId) {
               return false;
            }

            if (!this.storeId.equals(that.storeId)) {
               return false;
            }
         }

         boolean this_present_applicationId = this.applicationId != null;
         boolean that_present_applicationId = that.applicationId != null;
         if (this_present_applicationId || that_present_applicationId) {
            if (!this_present_applicationId || !that_present_applicationId) {
               return false;
            }

            if (!this.applicationId.equals(that.applicationId)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Follows the same presence rules as equals: for each field it appends a presence flag and,
    * only when the field is present, the value. For example, a null storeId appends just false,
    * while a set one appends true followed by the string.
    */
   public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      boolean present_key = this.key != null;
      builder.append(present_key);
      if (present_key) {
         builder.append(this.key);
      }

      boolean present_type = this.type != null;
      builder.append(present_type);
      if (present_type) {
         // Enum fields feed the builder their numeric value from getValue rather than the enum
         // object.
         builder.append(this.type.getValue());
      }

      boolean present_accessLevel = this.accessLevel != null;
      builder.append(present_accessLevel);
      if (present_accessLevel) {
         builder.append(this.accessLevel.getValue());
      }

      boolean present_properties = this.properties != null;
      builder.append(present_properties);
      if (present_properties) {
         builder.append(this.properties);
      }

      boolean present_devicesInvolved = this.devicesInvolved != null;
      builder.append(present_devicesInvolved);
      if (present_devicesInvolved) {
         builder.append(this.devicesInvolved);
      }

      boolean present_storeId = this.storeId != null;
      builder.append(present_storeId);
      if (present_storeId) {
         builder.append(this.storeId);
      }

      boolean present_applicationId = this.applicationId != null;
      builder.append(present_applicationId);
      if (present_applicationId) {
         builder.append(this.applicationId);
      }

      return builder.toHashCode();
   }

   /**
    * When the argument is of a different class, the result orders by class name; a null argument
    * throws NullPointerException at getClass. For two WPActivity instances it walks the fields in
    * id order, and for each one an absent field sorts before a present one. Values are compared
    * only when both are present, and the first nonzero result is returned, or 0 if every field
    * ties.
    */
   public int compareTo(Object otherObject) {
      if (!this.getClass().equals(otherObject.getClass())) {
         return this.getClass().getName().compareTo(otherObject.getClass().getName());
      } else {
         WPActivity other = (WPActivity)otherObject;
         int lastComparison = 0;
         // TBaseHelper orders false before true. So if this key is absent and the other's is set,
         // the result is negative and no later field is examined.
         lastComparison = TBaseHelper.compareTo(this.isSetKey(), other.isSetKey());
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.isSetKey()) {
               // Reached only when both keys are present, since the presence comparison above
               // returned 0, so other.key is non-null here.
               lastComparison = this.key.compareTo(other.key);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = TBaseHelper.compareTo(this.isSetType(), other.isSetType());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetType()) {
                  lastComparison = TBaseHelper.compareTo(this.type, other.type);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = TBaseHelper.compareTo(this.isSetAccessLevel(), other.isSetAccessLevel());
               if (lastComparison != 0) {
                  return lastComparison;
               } else {
                  if (this.isSetAccessLevel()) {
                     lastComparison = TBaseHelper.compareTo(this.accessLevel, other.accessLevel);
                     if (lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = TBaseHelper.compareTo(this.isSetProperties(), other.isSetProperties());
                  if (lastComparison != 0) {
                     return lastComparison;
                  } else {
                     if (this.isSetProperties()) {
                        // For lists, TBaseHelper compares sizes first and then elements in order,
                        // so a two-element list sorts after any one-element list regardless of
                        // content.
                        lastComparison = TBaseHelper.compareTo(this.properties, other.properties);
                        if (lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     lastComparison = TBaseHelper.compareTo(this.isSetDevicesInvolved(), other.isSetDevicesInvolved());
                     if (lastComparison != 0) {
                        return lastComparison;
                     } else {
                        if (this.isSetDevicesInvolved()) {
                           lastComparison = TBaseHelper.compareTo(this.devicesInvolved, other.devicesInvolved);
                           if (lastComparison != 0) {
                              return lastComparison;
                           }
                        }

                        lastComparison = TBaseHelper.compareTo(this.isSetStoreId(), other.isSetStoreId());
                        if (lastComparison != 0) {
                           return lastComparison;
                        } else {
                           if (this.isSetStoreId()) {
                              lastComparison = TBaseHelper.compareTo(this.storeId, other.storeId);
                              if (lastComparison != 0) {
                                 return lastComparison;
                              }
                           }

                           lastComparison = TBaseHelper.compareTo(this.isSetApplicationId(), other.isSetApplicationId());
                           if (lastComparison != 0) {
                              return lastComparison;
                           } else {
                              if (this.isSetApplicationId()) {
                                 lastComparison = TBaseHelper.compareTo(this.applicationId, other.applicationId);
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
            }
         }
      }
   }

   /**
    * Reads fields until the protocol reports a stop marker and assigns each recognised field by
    * its id. Nothing is cleared first, so fields missing from the input keep whatever value this
    * instance already held. A reused instance should therefore be cleared before reading to avoid
    * mixing old and new values. validate runs once the struct end has been read.
    */
   public void read(TProtocol iprot) throws TException {
      TField __field = null;
      iprot.readStructBegin();

      while(true) {
         __field = iprot.readFieldBegin();
         // Wire type 0 is the stop marker that ends the field list, so this is the only normal
         // exit from the loop.
         if (__field.type == 0) {
            iprot.readStructEnd();
            this.validate();
            return;
         }

         int listSize;
         label110:
         switch(__field.id) {
         case 1:
            // Each case accepts a field only when its wire type matches the expected one. A field
            // with the right id but another type is skipped with TProtocolUtil.skip and the member
            // is left unchanged, rather than the data being misread.
            if (__field.type == 12) {
               this.key = new BasicActivityKey();
               this.key.read(iprot);
               break;
            } else {
               TProtocolUtil.skip(iprot, __field.type);
               break;
            }
         case 2:
            if (__field.type == 8) {
               // The integer is converted with findByValue and stored as returned; nothing here
               // rejects a value the enum does not define.
               this.type = ActivityType.findByValue(iprot.readI32());
               break;
            } else {
               TProtocolUtil.skip(iprot, __field.type);
               break;
            }
         case 3:
            if (__field.type == 8) {
               this.accessLevel = ActivityAccessLevel.findByValue(iprot.readI32());
               break;
            } else {
               TProtocolUtil.skip(iprot, __field.type);
               break;
            }
         case 4:
            if (__field.type == 15) {
               TList _list0 = iprot.readListBegin();
               // The list is sized from the count in its header, and exactly that many Property
               // structs are read before readListEnd; a count of 0 gives a present but empty list.
               this.properties = new ArrayList(_list0.size);
               listSize = 0;

               while(true) {
                  if (listSize >= _list0.size) {
                     iprot.readListEnd();
                     // Leaves the whole switch, not just the inner loop, so control reaches
                     // readFieldEnd below after the list end has been consumed.
                     break label110;
                  }

                  Property _elem1 = new Property();
                  _elem1.read(iprot);
                  this.properties.add(_elem1);
                  ++listSize;
               }
            } else {
               TProtocolUtil.skip(iprot, __field.type);
               break;
            }
         case 5:
            if (__field.type == 15) {
               TList _list2 = iprot.readListBegin();
               this.devicesInvolved = new ArrayList(_list2.size);
               listSize = 0;

               while(true) {
                  if (listSize >= _list2.size) {
                     iprot.readListEnd();
                     break label110;
                  }

                  Device _elem3 = new Device();
                  _elem3.read(iprot);
                  this.devicesInvolved.add(_elem3);
                  ++listSize;
               }
            } else {
               TProtocolUtil.skip(iprot, __field.type);
               break;
            }
         case 6:
            if (__field.type == 11) {
               this.storeId = iprot.readString();
               break;
            } else {
               TProtocolUtil.skip(iprot, __field.type);
               break;
            }
         case 7:
            if (__field.type == 11) {
               this.applicationId = iprot.readString();
               break;
            } else {
               TProtocolUtil.skip(iprot, __field.type);
               break;
            }
         // Ids not listed above are skipped by their wire type, so input carrying extra fields
         // still parses.
         default:
            TProtocolUtil.skip(iprot, __field.type);
         }

         // Runs after every field, whether it was read, skipped or unknown, which keeps the
         // protocol in step with the field framing.
         iprot.readFieldEnd();
      }
   }

   /**
    * Runs validate before anything is written, then emits each non-null field in id order, each
    * framed by writeFieldBegin and writeFieldEnd. The struct closes with the stop marker that read
    * relies on to end its loop. An instance with every field null encodes as just the struct
    * begin, the stop marker and the struct end.
    */
   public void write(TProtocol oprot) throws TException {
      this.validate();
      oprot.writeStructBegin(new TStruct("WPActivity"));
      if (this.key != null) {
         oprot.writeFieldBegin(KEY_FIELD_DESC);
         this.key.write(oprot);
         oprot.writeFieldEnd();
      }

      if (this.type != null) {
         oprot.writeFieldBegin(TYPE_FIELD_DESC);
         oprot.writeI32(this.type.getValue());
         oprot.writeFieldEnd();
      }

      if (this.accessLevel != null && this.accessLevel != null) {
         oprot.writeFieldBegin(ACCESS_LEVEL_FIELD_DESC);
         oprot.writeI32(this.accessLevel.getValue());
         oprot.writeFieldEnd();
      }

      Iterator _iter7;
      if (this.properties != null && this.properties != null) {
         oprot.writeFieldBegin(PROPERTIES_FIELD_DESC);
         // The list header records element type 12 (struct) and the current size, and the loop
         // must then write exactly that many elements. The list must therefore not change between
         // size() and the end of the iteration.
         oprot.writeListBegin(new TList((byte)12, this.properties.size()));
         _iter7 = this.properties.iterator();

         while(_iter7.hasNext()) {
            Property _iter8 = (Property)_iter7.next();
            _iter8.write(oprot);
         }

         oprot.writeListEnd();
         oprot.writeFieldEnd();
      }

      if (this.devicesInvolved != null && this.devicesInvolved != null) {
         oprot.writeFieldBegin(DEVICES_INVOLVED_FIELD_DESC);
         oprot.writeListBegin(new TList((byte)12, this.devicesInvolved.size()));
         // The same iterator variable is reused for the device list, and each Device writes itself
         // as a nested struct.
         _iter7 = this.devicesInvolved.iterator();

         while(_iter7.hasNext()) {
            Device _iter9 = (Device)_iter7.next();
            _iter9.write(oprot);
         }

         oprot.writeListEnd();
         oprot.writeFieldEnd();
      }

      if (this.storeId != null && this.storeId != null) {
         oprot.writeFieldBegin(STORE_ID_FIELD_DESC);
         oprot.writeString(this.storeId);
         oprot.writeFieldEnd();
      }

      if (this.applicationId != null && this.applicationId != null) {
         oprot.writeFieldBegin(APPLICATION_ID_FIELD_DESC);
         oprot.writeString(this.applicationId);
         oprot.writeFieldEnd();
      }

      oprot.writeFieldStop();
      oprot.writeStructEnd();
   }

   /**
    * Always prints key and type, even when they are null, and prints each remaining field only
    * when it is set. Tracing an instance with only storeId set to abc gives WPActivity(key:null,
    * type:null, storeId:abc).
    */
   public String toString() {
      StringBuffer sb = new StringBuffer("WPActivity(");
      boolean first = true;
      sb.append("key:");
      if (this.key == null) {
         sb.append("null");
      } else {
         sb.append(this.key);
      }

      // first is already false after the key, so the separator before type is always written.
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("type:");
      if (this.type == null) {
         sb.append("null");
      } else {
         sb.append(this.type);
      }

      first = false;
      // From here on, each optional field adds its own leading separator only when it is printed,
      // so unset fields leave no stray commas.
      if (this.isSetAccessLevel()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("accessLevel:");
         if (this.accessLevel == null) {
            sb.append("null");
         } else {
            sb.append(this.accessLevel);
         }

         first = false;
      }

      if (this.isSetProperties()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("properties:");
         if (this.properties == null) {
            sb.append("null");
         } else {
            sb.append(this.properties);
         }

         first = false;
      }

      if (this.isSetDevicesInvolved()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("devicesInvolved:");
         if (this.devicesInvolved == null) {
            sb.append("null");
         } else {
            sb.append(this.devicesInvolved);
         }

         first = false;
      }

      if (this.isSetStoreId()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("storeId:");
         if (this.storeId == null) {
            sb.append("null");
         } else {
            sb.append(this.storeId);
         }

         first = false;
      }

      if (this.isSetApplicationId()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("applicationId:");
         if (this.applicationId == null) {
            sb.append("null");
         } else {
            sb.append(this.applicationId);
         }

         first = false;
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Performs no checks, so read and write accept any combination of absent fields, including a
    * missing key or type.
    */
   public void validate() throws TException {
   }
}
