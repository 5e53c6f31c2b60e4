/*
 * Holds one property subscription, a string key plus an optional NotificationPolicy, with Thrift
 * read and write in the same field-by-field form as the callback args. It also gives value
 * semantics for copying, equality, hashing, ordering and printing. A null field counts as unset
 * throughout: it is omitted on write, treated as absent in equals, hashCode and compareTo, and
 * produced by clear and the unset methods.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class PropertySubscriptionInfo implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
   private static final TField KEY_FIELD_DESC = new TField("key", (byte)11, (short)1);
   private static final TField NOTIFICATION_POLICY_FIELD_DESC = new TField("notificationPolicy", (byte)12, (short)2);
   public String key;
   public NotificationPolicy notificationPolicy;

   public PropertySubscriptionInfo() {
   }

   public PropertySubscriptionInfo(String key) {
      this();
      this.key = key;
   }

   /**
    * Copies key by reference, which is enough because String is immutable, and builds a new
    * NotificationPolicy from the other's through its copy constructor, so deepCopy's result does
    * not share the policy object.
    */
   public PropertySubscriptionInfo(PropertySubscriptionInfo other) {
      if (other.key != null) {
         this.key = other.key;
      }

      if (other.notificationPolicy != null) {
         this.notificationPolicy = new NotificationPolicy(other.notificationPolicy);
      }

   }

   public PropertySubscriptionInfo deepCopy() {
      return new PropertySubscriptionInfo(this);
   }

   public void clear() {
      this.key = null;
      this.notificationPolicy = null;
   }

   public String getKey() {
      return this.key;
   }

   public void setKey(String key) {
      this.key = key;
   }

   public void unsetKey() {
      this.key = null;
   }

   public boolean isSetKey() {
      return this.key != null;
   }

   /**
    * Only false has an effect, clearing key; true cannot supply a value, so the field stays as it
    * was.
    */
   public void setKeyIsSet(boolean value) {
      if (!value) {
         this.key = null;
      }

   }

   public NotificationPolicy getNotificationPolicy() {
      return this.notificationPolicy;
   }

   public void setNotificationPolicy(NotificationPolicy notificationPolicy) {
      this.notificationPolicy = notificationPolicy;
   }

   public void unsetNotificationPolicy() {
      this.notificationPolicy = null;
   }

   public boolean isSetNotificationPolicy() {
      return this.notificationPolicy != null;
   }

   public void setNotificationPolicyIsSet(boolean value) {
      if (!value) {
         this.notificationPolicy = null;
      }

   }

   public boolean equals(Object that) {
      if (that == null) {
         return false;
      } else {
         return that instanceof PropertySubscriptionInfo ? this.equals((PropertySubscriptionInfo)that) : false;
      }
   }

   /**
    * Two fields match when both are null, or both are non-null and equal; a null on one side only
    * makes the objects unequal.
    */
   public boolean equals(PropertySubscriptionInfo that) {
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

         boolean this_present_notificationPolicy = this.notificationPolicy != null;
         boolean that_present_notificationPolicy = that.notificationPolicy != null;
         if (this_present_notificationPolicy || that_present_notificationPolicy) {
            if (!this_present_notificationPolicy || !that_present_notificationPolicy) {
               return false;
            }

            if (!this.notificationPolicy.equals(that.notificationPolicy)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Appends a presence flag before each value, so the hash follows the same null rules as equals
    * and equal objects feed the builder the same sequence.
    */
   public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      boolean present_key = this.key != null;
      builder.append(present_key);
      if (present_key) {
         builder.append(this.key);
      }

      boolean present_notificationPolicy = this.notificationPolicy != null;
      builder.append(present_notificationPolicy);
      if (present_notificationPolicy) {
         builder.append(this.notificationPolicy);
      }

      return builder.toHashCode();
   }

   /**
    * Objects of another class are ordered by class name, and otherObject must be non-null because
    * its class is read at once. Within this class, each field compares presence first, an absent
    * field sorting before a present one, then the value; key decides before notificationPolicy.
    */
   public int compareTo(Object otherObject) {
      if (!this.getClass().equals(otherObject.getClass())) {
         return this.getClass().getName().compareTo(otherObject.getClass().getName());
      } else {
         PropertySubscriptionInfo other = (PropertySubscriptionInfo)otherObject;
         int lastComparison = 0;
         lastComparison = TBaseHelper.compareTo(this.key != null, other.key != null);
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.key != null) {
               lastComparison = TBaseHelper.compareTo(this.key, other.key);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = TBaseHelper.compareTo(this.notificationPolicy != null, other.notificationPolicy != null);
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.notificationPolicy != null) {
                  lastComparison = this.notificationPolicy.compareTo(other.notificationPolicy);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               return 0;
            }
         }
      }
   }

   /**
    * Same loop as the callback args: fields whose id and type match are kept and others skipped;
    * validate runs once the STOP marker is seen.
    */
   public void read(TProtocol iprot) throws TException {
      iprot.readStructBegin();

      while (true) {
         TField field = iprot.readFieldBegin();
         if (field.type == 0) {
            iprot.readStructEnd();
            this.validate();
            return;
         }

         switch (field.id) {
            case 1:
               if (field.type == 11) {
                  this.key = iprot.readString();
                  break;
               }

               TProtocolUtil.skip(iprot, field.type);
               break;
            case 2:
               if (field.type == 12) {
                  this.notificationPolicy = new NotificationPolicy();
                  this.notificationPolicy.read(iprot);
                  break;
               }

               TProtocolUtil.skip(iprot, field.type);
               break;
            default:
               TProtocolUtil.skip(iprot, field.type);
         }

         iprot.readFieldEnd();
      }
   }

   /**
    * validate runs before anything is written, so any check added there also guards the output.
    */
   public void write(TProtocol oprot) throws TException {
      this.validate();
      TStruct struct = new TStruct("PropertySubscriptionInfo");
      oprot.writeStructBegin(struct);
      if (this.key != null) {
         oprot.writeFieldBegin(KEY_FIELD_DESC);
         oprot.writeString(this.key);
         oprot.writeFieldEnd();
      }

      if (this.notificationPolicy != null && this.notificationPolicy != null) {
         oprot.writeFieldBegin(NOTIFICATION_POLICY_FIELD_DESC);
         this.notificationPolicy.write(oprot);
         oprot.writeFieldEnd();
      }

      oprot.writeFieldStop();
      oprot.writeStructEnd();
   }

   /**
    * key is always printed, as "null" when unset, while notificationPolicy is printed only when
    * set. Example: key "a" with no policy gives PropertySubscriptionInfo(key:a).
    */
   public String toString() {
      StringBuffer sb = new StringBuffer("PropertySubscriptionInfo(");
      boolean first = true;
      sb.append("key:");
      if (this.key == null) {
         sb.append("null");
      } else {
         sb.append(this.key);
      }

      first = false;
      if (this.notificationPolicy != null) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("notificationPolicy:");
         if (this.notificationPolicy == null) {
            sb.append("null");
         } else {
            sb.append(this.notificationPolicy);
         }

         first = false;
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Shared hook for read and write; its empty body means neither field is required, and a struct
    * with both fields null still reads and writes.
    */
   public void validate() throws TException {
   }
}
