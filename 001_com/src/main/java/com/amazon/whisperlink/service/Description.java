/*
 * Holds an eight-field Thrift record (sid, friendlyName, accessLevel, security, flags, version,
 * minSupportedVersion, appData) and converts it to and from a TProtocol stream. A string field
 * counts as present when it is non-null. The five numeric fields instead track presence in a
 * boolean array whose indices follow the *_FLAG_INDEX constants: setters mark a bit, and unset
 * methods clear it without touching the value. read fills fields and bits from the stream until a
 * stop field and then calls validate; write calls validate and then emits the fields. equals,
 * hashCode and compareTo all walk the same fields, pairing a presence test with a value test where
 * they use one.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

public class Description implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
   /**
    * Each descriptor pairs a wire name with a Thrift type code (11 string, 8 i32, 6 i16) and a
    * field id. write uses these descriptors, but read checks the same ids and codes by hand, so
    * any change here must be mirrored in read.
    */
   private static final org.apache.thrift.protocol.TField SID_FIELD_DESC = new org.apache.thrift.protocol.TField("sid", (byte)11, (short)1);
   private static final org.apache.thrift.protocol.TField FRIENDLY_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("friendlyName", (byte)11, (short)2);
   private static final org.apache.thrift.protocol.TField ACCESS_LEVEL_FIELD_DESC = new org.apache.thrift.protocol.TField("accessLevel", (byte)8, (short)3);
   private static final org.apache.thrift.protocol.TField SECURITY_FIELD_DESC = new org.apache.thrift.protocol.TField("security", (byte)8, (short)6);
   private static final org.apache.thrift.protocol.TField FLAGS_FIELD_DESC = new org.apache.thrift.protocol.TField("flags", (byte)8, (short)7);
   private static final org.apache.thrift.protocol.TField VERSION_FIELD_DESC = new org.apache.thrift.protocol.TField("version", (byte)6, (short)4);
   private static final org.apache.thrift.protocol.TField MIN_SUPPORTED_VERSION_FIELD_DESC = new org.apache.thrift.protocol.TField("minSupportedVersion", (byte)6, (short)8);
   private static final org.apache.thrift.protocol.TField APP_DATA_FIELD_DESC = new org.apache.thrift.protocol.TField("appData", (byte)11, (short)9);
   /**
    * These are indices into presenceBits: 0 accessLevel, 1 security, 2 flags, 3 version, 4
    * minSupportedVersion. The accessors below use the literal numbers, so these must stay in step
    * with them.
    */
   private static final int ACCESS_LEVEL_FLAG_INDEX = 0;
   private static final int SECURITY_FLAG_INDEX = 1;
   private static final int FLAGS_FLAG_INDEX = 2;
   private static final int VERSION_FLAG_INDEX = 3;
   private static final int MIN_SUPPORTED_VERSION_FLAG_INDEX = 4;
   /**
    * The fields are public and can be assigned directly. A direct assignment to a numeric field
    * bypasses the presence bits, so its isSet method keeps reporting its previous state.
    */
   public String sid;
   public String friendlyName;
   public int accessLevel;
   public int security;
   public int flags;
   public short version;
   public short minSupportedVersion;
   public String appData;
   // Tracks which primitive fields have been explicitly set
   private boolean[] presenceBits;

   public Description() {
      // The array is sized for the five numeric fields and starts all false. A fresh instance
      // therefore reports every numeric field unset even though each value is zero.
      this.presenceBits = new boolean[5];
      this.accessLevel = 0;
      this.security = 0;
      this.flags = 0;
      this.version = 0;
   }

   /**
    * Marks accessLevel, security, flags and version present, but leaves minSupportedVersion and
    * appData unset. Example: new Description("s", "n", 1, 2, 3, (short)4) gives isSetVersion()
    * true and isSetMinSupportedVersion() false.
    */
   public Description(String sid, String friendlyName, int accessLevel, int security, int flags, short version) {
      // Runs the no-arg constructor first so that presenceBits exists before the bits below are
      // set.
      this();
      this.sid = sid;
      this.friendlyName = friendlyName;
      this.accessLevel = accessLevel;
      this.presenceBits[0] = true;
      this.security = security;
      this.presenceBits[1] = true;
      this.flags = flags;
      this.presenceBits[2] = true;
      this.version = version;
      this.presenceBits[3] = true;
   }

   /**
    * Copies the presence bits first, then each field. The strings are immutable, so sharing their
    * references is enough. Numeric values are copied even when their bit is false, so the copy
    * keeps the same stored values. other must be non-null.
    */
   public Description(Description other) {
      this.presenceBits = new boolean[5];
      System.arraycopy(other.presenceBits, 0, this.presenceBits, 0, other.presenceBits.length);
      if (other.isSetSid()) {
         this.sid = other.sid;
      }

      if (other.isSetFriendlyName()) {
         this.friendlyName = other.friendlyName;
      }

      this.accessLevel = other.accessLevel;
      this.security = other.security;
      this.flags = other.flags;
      this.version = other.version;
      this.minSupportedVersion = other.minSupportedVersion;
      if (other.isSetAppData()) {
         this.appData = other.appData;
      }

   }

   public Description copy() {
      return new Description(this);
   }

   /**
    * Strings go back to null and numbers to zero. Among the presence bits, only
    * minSupportedVersion's is cleared here, so accessLevel, security, flags and version keep
    * whatever bits they had.
    */
   public void clear() {
      this.sid = null;
      this.friendlyName = null;
      this.accessLevel = 0;
      this.security = 0;
      this.flags = 0;
      this.version = 0;
      this.setMinSupportedVersionIsSet(false);
      this.minSupportedVersion = 0;
      this.appData = null;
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

   /**
    * A string field counts as set exactly when it is non-null, so it has no separate presence bit.
    */
   public boolean isSetSid() {
      return this.sid != null;
   }

   /**
    * Passing true does nothing, since presence follows from the value itself; only false has an
    * effect, by nulling the field.
    */
   public void setSidIsSet(boolean value) {
      if (!value) {
         this.sid = null;
      }

   }

   public String getFriendlyName() {
      return this.friendlyName;
   }

   public void setFriendlyName(String friendlyName) {
      this.friendlyName = friendlyName;
   }

   public void unsetFriendlyName() {
      this.friendlyName = null;
   }

   public boolean isSetFriendlyName() {
      return this.friendlyName != null;
   }

   public void setFriendlyNameIsSet(boolean value) {
      if (!value) {
         this.friendlyName = null;
      }

   }

   public int getAccessLevel() {
      return this.accessLevel;
   }

   public void setAccessLevel(int accessLevel) {
      this.accessLevel = accessLevel;
      this.presenceBits[0] = true;
   }

   /**
    * Clearing the bit leaves the stored value in place. matches, hashCode and write still use that
    * value, while compareTo and isSetAccessLevel treat the field as absent.
    */
   public void unsetAccessLevel() {
      this.presenceBits[0] = false;
   }

   public boolean isSetAccessLevel() {
      return this.presenceBits[0];
   }

   public void setAccessLevelIsSet(boolean value) {
      this.presenceBits[0] = value;
   }

   public int getSecurity() {
      return this.security;
   }

   public void setSecurity(int security) {
      this.security = security;
      this.presenceBits[1] = true;
   }

   public void unsetSecurity() {
      this.presenceBits[1] = false;
   }

   public boolean isSetSecurity() {
      return this.presenceBits[1];
   }

   public void setSecurityIsSet(boolean value) {
      this.presenceBits[1] = value;
   }

   public int getFlags() {
      return this.flags;
   }

   public void setFlags(int flags) {
      this.flags = flags;
      this.presenceBits[2] = true;
   }

   public void unsetFlags() {
      this.presenceBits[2] = false;
   }

   public boolean isSetFlags() {
      return this.presenceBits[2];
   }

   public void setFlagsIsSet(boolean value) {
      this.presenceBits[2] = value;
   }

   public short getVersion() {
      return this.version;
   }

   public void setVersion(short version) {
      this.version = version;
      this.presenceBits[3] = true;
   }

   public void unsetVersion() {
      this.presenceBits[3] = false;
   }

   public boolean isSetVersion() {
      return this.presenceBits[3];
   }

   public void setVersionIsSet(boolean value) {
      this.presenceBits[3] = value;
   }

   public short getMinSupportedVersion() {
      return this.minSupportedVersion;
   }

   public void setMinSupportedVersion(short minSupportedVersion) {
      this.minSupportedVersion = minSupportedVersion;
      this.presenceBits[4] = true;
   }

   /**
    * Clearing this bit hides minSupportedVersion everywhere: matches, hashCode, compareTo, write
    * and toString all skip the value when the bit is false.
    */
   public void unsetMinSupportedVersion() {
      this.presenceBits[4] = false;
   }

   public boolean isSetMinSupportedVersion() {
      return this.presenceBits[4];
   }

   public void setMinSupportedVersionIsSet(boolean value) {
      this.presenceBits[4] = value;
   }

   public String getAppData() {
      return this.appData;
   }

   public void setAppData(String appData) {
      this.appData = appData;
   }

   public void unsetAppData() {
      this.appData = null;
   }

   public boolean isSetAppData() {
      return this.appData != null;
   }

   public void setAppDataIsSet(boolean value) {
      if (!value) {
         this.appData = null;
      }

   }

   /**
    * Delegates to matches for any Description instance, including subclasses through instanceof;
    * other types and null give false.
    */
   public boolean equals(Object that) {
      if (that == null) {
         return false;
      } else {
         return that instanceof Description ? this.matches((Description)that) : false;
      }
   }

   /**
    * Compares field by field and returns false at the first difference. For sid, friendlyName,
    * minSupportedVersion and appData, both sides must agree on presence and, when present, on
    * value. accessLevel, security, flags and version are compared by value alone, with their
    * presence bits ignored.
    */
   public boolean matches(Description that) {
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

         boolean this_present_friendlyName = this.isSetFriendlyName();
         boolean that_present_friendlyName = that.isSetFriendlyName();
         if (this_present_friendlyName || that_present_friendlyName) {
            if (!this_present_friendlyName || !that_present_friendlyName) {
               return false;
            }

            if (!this.friendlyName.equals(that.friendlyName)) {
               return false;
            }
         }

         // There is no presence check here, so two instances holding accessLevel 0 match whether
         // or not either one called setAccessLevel.
         if (this.accessLevel != that.accessLevel) {
            return false;
         }

         if (this.security != that.security) {
            return false;
         }

         if (this.flags != that.flags) {
            return false;
         }

         if (this.version != that.version) {
            return false;
         }

         boolean this_present_minSupportedVersion = this.isSetMinSupportedVersion();
         boolean that_present_minSupportedVersion = that.isSetMinSupportedVersion();
         if (this_present_minSupportedVersion || that_present_minSupportedVersion) {
            if (!this_present_minSupportedVersion || !that_present_minSupportedVersion) {
               return false;
            }

            if (this.minSupportedVersion != that.minSupportedVersion) {
               return false;
            }
         }

         boolean this_present_appData = this.isSetAppData();
         boolean that_present_appData = that.isSetAppData();
         if (this_present_appData || that_present_appData) {
            if (!this_present_appData || !that_present_appData) {
               return false;
            }

            if (!this.appData.equals(that.appData)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Mirrors matches so that matching instances hash alike: each optional field adds its presence
    * flag and, when present, its value.
    */
   public int hashCode() {
      org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
      boolean present_sid = this.isSetSid();
      builder.append(present_sid);
      if (present_sid) {
         builder.append(this.sid);
      }

      boolean present_friendlyName = this.isSetFriendlyName();
      builder.append(present_friendlyName);
      if (present_friendlyName) {
         builder.append(this.friendlyName);
      }

      // The constant true stands where a presence flag would go, because matches ignores presence
      // for these four fields. Hashing the real bits could give two matching instances different
      // hashes.
      builder.append(true);
      builder.append(this.accessLevel);
      builder.append(true);
      builder.append(this.security);
      builder.append(true);
      builder.append(this.flags);
      builder.append(true);
      builder.append(this.version);

      boolean present_minSupportedVersion = this.isSetMinSupportedVersion();
      builder.append(present_minSupportedVersion);
      if (present_minSupportedVersion) {
         builder.append(this.minSupportedVersion);
      }

      boolean present_appData = this.isSetAppData();
      builder.append(present_appData);
      if (present_appData) {
         builder.append(this.appData);
      }

      return builder.toHashCode();
   }

   /**
    * Instances of different classes are ordered by class name; otherObject must be non-null
    * because getClass is called on it. Within Description, fields are compared in declaration
    * order. Presence is compared first, and TBaseHelper orders false before true, so an unset
    * field sorts before a set one; the values are compared only when both sides are set.
    */
   public int compareTo(Object otherObject) {
      if (!this.getClass().equals(otherObject.getClass())) {
         return this.getClass().getName().compareTo(otherObject.getClass().getName());
      } else {
         Description other = (Description)otherObject;
         // Example: if this has sid "a" and other has no sid, the presence comparison is true
         // against false. It returns a positive number before any later field is examined.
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

            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSetFriendlyName(), other.isSetFriendlyName());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetFriendlyName()) {
                  lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.friendlyName, other.friendlyName);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               // The numeric fields use their presence bits here, so an unset accessLevel sorts
               // before a set one regardless of the stored values.
               lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.presenceBits[0], other.presenceBits[0]);
               if (lastComparison != 0) {
                  return lastComparison;
               } else {
                  if (this.presenceBits[0]) {
                     lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.accessLevel, other.accessLevel);
                     if (lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.presenceBits[1], other.presenceBits[1]);
                  if (lastComparison != 0) {
                     return lastComparison;
                  } else {
                     if (this.presenceBits[1]) {
                        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.security, other.security);
                        if (lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.presenceBits[2], other.presenceBits[2]);
                     if (lastComparison != 0) {
                        return lastComparison;
                     } else {
                        if (this.presenceBits[2]) {
                           lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.flags, other.flags);
                           if (lastComparison != 0) {
                              return lastComparison;
                           }
                        }

                        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.presenceBits[3], other.presenceBits[3]);
                        if (lastComparison != 0) {
                           return lastComparison;
                        } else {
                           if (this.presenceBits[3]) {
                              lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.version, other.version);
                              if (lastComparison != 0) {
                                 return lastComparison;
                              }
                           }

                           lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.presenceBits[4], other.presenceBits[4]);
                           if (lastComparison != 0) {
                              return lastComparison;
                           } else {
                              if (this.presenceBits[4]) {
                                 lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.minSupportedVersion, other.minSupportedVersion);
                                 if (lastComparison != 0) {
                                    return lastComparison;
                                 }
                              }

                              lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSetAppData(), other.isSetAppData());
                              if (lastComparison != 0) {
                                 return lastComparison;
                              } else {
                                 if (this.isSetAppData()) {
                                    lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.appData, other.appData);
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
   }

   /**
    * Reads fields until the stop marker (type 0), dispatching on field id. A field whose wire type
    * differs from the expected one is skipped rather than rejected, which leaves the matching
    * member untouched. Nothing is reset beforehand, so fields absent from the stream keep their
    * current values and bits.
    */
   public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();

      while(true) {
         org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
         if (schemeField.type == 0) {
            iprot.readStructEnd();
            // validate runs only after the whole struct has been consumed.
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
               if (schemeField.type != 11) {
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               } else {
                  this.friendlyName = iprot.readString();
               }
               break;
            case 3:
               if (schemeField.type != 8) {
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               } else {
                  this.accessLevel = iprot.readI32();
                  // The bit is marked only after a successful read, so a skipped or absent field
                  // keeps its previous bit.
                  this.setAccessLevelIsSet(true);
               }
               break;
            case 4:
               if (schemeField.type != 6) {
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               } else {
                  this.version = iprot.readI16();
                  this.setVersionIsSet(true);
               }
               break;
            // Id 5 and any unknown id are skipped, so streams that carry extra fields are still
            // accepted.
            case 5:
            default:
               org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               break;
            case 6:
               if (schemeField.type != 8) {
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               } else {
                  this.security = iprot.readI32();
                  this.setSecurityIsSet(true);
               }
               break;
            case 7:
               if (schemeField.type != 8) {
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               } else {
                  this.flags = iprot.readI32();
                  this.setFlagsIsSet(true);
               }
               break;
            case 8:
               if (schemeField.type != 6) {
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               } else {
                  this.minSupportedVersion = iprot.readI16();
                  this.setMinSupportedVersionIsSet(true);
               }
               break;
            // This last case has no break, which is harmless because it ends the switch;
            // readFieldEnd follows every field.
            case 9:
               if (schemeField.type != 11) {
                  org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
               } else {
                  this.appData = iprot.readString();
               }
         }

         iprot.readFieldEnd();
      }
   }

   /**
    * Writes sid and friendlyName only when non-null. It then always writes accessLevel, version,
    * security and flags, in id order 3, 4, 6, 7, regardless of their presence bits.
    * minSupportedVersion follows only when its bit is set, and appData only when non-null.
    * Example: a default instance serializes as accessLevel 0, version 0, security 0, flags 0 and a
    * stop field.
    */
   public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      this.validate();
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("Description"));
      if (this.sid != null) {
         oprot.writeFieldBegin(SID_FIELD_DESC);
         oprot.writeString(this.sid);
         oprot.writeFieldEnd();
      }

      if (this.friendlyName != null) {
         oprot.writeFieldBegin(FRIENDLY_NAME_FIELD_DESC);
         oprot.writeString(this.friendlyName);
         oprot.writeFieldEnd();
      }

      oprot.writeFieldBegin(ACCESS_LEVEL_FIELD_DESC);
      oprot.writeI32(this.accessLevel);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(VERSION_FIELD_DESC);
      oprot.writeI16(this.version);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SECURITY_FIELD_DESC);
      oprot.writeI32(this.security);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(FLAGS_FIELD_DESC);
      oprot.writeI32(this.flags);
      oprot.writeFieldEnd();
      if (this.isSetMinSupportedVersion()) {
         oprot.writeFieldBegin(MIN_SUPPORTED_VERSION_FIELD_DESC);
         oprot.writeI16(this.minSupportedVersion);
         oprot.writeFieldEnd();
      }

      if (this.appData != null && this.isSetAppData()) {
         oprot.writeFieldBegin(APP_DATA_FIELD_DESC);
         oprot.writeString(this.appData);
         oprot.writeFieldEnd();
      }

      // The stop field is what ends the loop in a reader such as read above.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
   }

   /**
    * minSupportedVersion and appData appear only when present. The other fields are always
    * printed, with a null string shown as the text null.
    */
   public String toString() {
      StringBuffer sb = new StringBuffer("Description(");
      sb.append("sid:");
      if (this.sid == null) {
         sb.append("null");
      } else {
         sb.append(this.sid);
      }

      sb.append(", ");
      sb.append("friendlyName:");
      if (this.friendlyName == null) {
         sb.append("null");
      } else {
         sb.append(this.friendlyName);
      }

      sb.append(", ");
      sb.append("accessLevel:");
      sb.append(this.accessLevel);
      sb.append(", ");
      sb.append("security:");
      sb.append(this.security);
      sb.append(", ");
      sb.append("flags:");
      sb.append(this.flags);
      sb.append(", ");
      sb.append("version:");
      sb.append(this.version);
      if (this.isSetMinSupportedVersion()) {
         sb.append(", ");
         sb.append("minSupportedVersion:");
         sb.append(this.minSupportedVersion);
      }

      if (this.appData != null) {
         sb.append(", ");
         sb.append("appData:");
         if (this.appData == null) {
            sb.append("null");
         } else {
            sb.append(this.appData);
         }
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Performs no checks. read and write both call it, so any constraint added here applies in both
    * directions.
    */
   public void validate() throws org.apache.thrift.TException {
   }
}
