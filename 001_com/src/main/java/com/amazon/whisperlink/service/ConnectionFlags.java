/*
 * Defines connection flag constants with integer codes 0, 1, 2, 4, 8 and 16 for use as a Thrift
 * enum, and maps a code or a constant name back to the matching static instance. The constructor
 * is private, so a new flag can only be added inside this class, and it then needs a case in both
 * lookup methods.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

public class ConnectionFlags implements org.apache.thrift.TEnum, Serializable {
   public static final ConnectionFlags EMPTY_FLAGS = new ConnectionFlags(0);

   public static final ConnectionFlags REQUIRE_DEVICE_CONN_INFO = new ConnectionFlags(1);

   public static final ConnectionFlags REQUIRE_DEVICE = new ConnectionFlags(2);

   public static final ConnectionFlags CONNECTABLE_WHILE_SLEEPING = new ConnectionFlags(4);

   public static final ConnectionFlags REQUIRE_SYMMETRIC_DISCOVERY = new ConnectionFlags(8);

   public static final ConnectionFlags HIGH_BANDWIDTH = new ConnectionFlags(16);

   /**
    * The codes are distinct powers of two, each setting exactly one bit, and getValue returns them
    * unchanged.
    */
   private final int value;

   private ConnectionFlags(int value) {
      this.value = value;
   }

   @Override
   public int getValue() {
      return value;
   }

   /**
    * Matches only the six exact codes; any other int, including a sum of two codes such as 3,
    * returns null.
    */
   public static ConnectionFlags findByValue(int value) { 
      switch (value) {
         case 0:
            return EMPTY_FLAGS;
         case 1:
            return REQUIRE_DEVICE_CONN_INFO;
         case 2:
            return REQUIRE_DEVICE;
         case 4:
            return CONNECTABLE_WHILE_SLEEPING;
         case 8:
            return REQUIRE_SYMMETRIC_DISCOVERY;
         case 16:
            return HIGH_BANDWIDTH;
         default:
            return null;
      }
   }
   
   /**
    * Case-sensitive match on the constant names; an unknown name or null returns null, because the
    * literal is the receiver of equals.
    */
   public static ConnectionFlags findByName(String name) {
      if ("EMPTY_FLAGS".equals(name)) {
         return EMPTY_FLAGS;
      }
      if ("REQUIRE_DEVICE_CONN_INFO".equals(name)) {
         return REQUIRE_DEVICE_CONN_INFO;
      }
      if ("REQUIRE_DEVICE".equals(name)) {
         return REQUIRE_DEVICE;
      }
      if ("CONNECTABLE_WHILE_SLEEPING".equals(name)) {
         return CONNECTABLE_WHILE_SLEEPING;
      }
      if ("REQUIRE_SYMMETRIC_DISCOVERY".equals(name)) {
         return REQUIRE_SYMMETRIC_DISCOVERY;
      }
      if ("HIGH_BANDWIDTH".equals(name)) {
         return HIGH_BANDWIDTH;
      }
      return null;
   }
}
