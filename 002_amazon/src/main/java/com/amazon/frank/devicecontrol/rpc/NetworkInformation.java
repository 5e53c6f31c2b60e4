/*
 * Describes a device's network state as a record of ten numbered fields, including a nested
 * SmartConnectInfo, two IPAddress values and a map of MAC addresses. Object fields count as
 * present when non-null, while the int primaryNetworkType keeps its presence in a one-slot flag
 * array, because an int cannot be null. Accessors, the copy constructor and clear keep both kinds
 * of presence in step. equals, hashCode, compareTo and toString then walk the fields in id order.
 * validate performs no checks, so any combination of set and unset fields is accepted.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class NetworkInformation  {
  /**
   * Each TFieldMetadata id fixes the field's number; ids run from 1 to 10 in declaration order,
   * the same order every comparison method below follows.
   */
  @TFieldMetadata(id=1)
  public String version;
  /**
   * isSetIndex ties this int field to slot 0 of __isset_vector, since a zero value alone cannot
   * show whether the field was ever assigned.
   */
  @TFieldMetadata(id=2, isSetIndex=__PRIMARYNETWORKTYPE_ISSET_ID)
  public int primaryNetworkType;
  @TFieldMetadata(id=3)
  public SmartConnectInfo smartConnectInfo;
  @TFieldMetadata(id=4)
  public String ssid;
  @TFieldMetadata(id=5)
  public IPAddress ipv4;
  @TFieldMetadata(id=6)
  public IPAddress ipv6;
  @TFieldMetadata(id=7)
  public String gateway;
  @TFieldMetadata(id=8)
  public String dnsPrimary;
  @TFieldMetadata(id=9)
  public String dnsSecondary;
  @TFieldMetadata(id=10)
  public Map<String,String> macAddresses;
  /**
   * Index of the primaryNetworkType flag; the array below has exactly one slot, so this must stay
   * 0 unless more flagged fields are added.
   */
  private static final int __PRIMARYNETWORKTYPE_ISSET_ID = 0;
  /**
   * Starts all false, so a freshly built object reports primaryNetworkType as unset even though
   * the int itself is 0.
   */
  private boolean[] __isset_vector = new boolean[1];
  public NetworkInformation() {
  }
  /**
   * Fills the first three fields and marks primaryNetworkType as set; the remaining seven stay
   * null, so they read as absent.
   */
  public NetworkInformation(
          String version,
          int primaryNetworkType,
          SmartConnectInfo smartConnectInfo) {
    this();
    this.version = version;
    this.primaryNetworkType = primaryNetworkType;
    __isset_vector[__PRIMARYNETWORKTYPE_ISSET_ID] = true;
    this.smartConnectInfo = smartConnectInfo;
  }
  /**
   * Builds a deep copy: nested SmartConnectInfo and IPAddress values go through their own copy
   * constructors and the map is rebuilt, while String values are shared because they cannot
   * change.
   */
  public NetworkInformation(NetworkInformation other) {
    // The flag is copied before the value so that an unset primaryNetworkType stays unset in the
    // copy, even if the other object still holds a stale number.
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    if (other.version != null) {
      this.version = other.version;
    }
    this.primaryNetworkType = other.primaryNetworkType;
    if (other.smartConnectInfo != null) {
      this.smartConnectInfo = new SmartConnectInfo(other.smartConnectInfo);
    }
    if (other.ssid != null) {
      this.ssid = other.ssid;
    }
    if (other.ipv4 != null) {
      this.ipv4 = new IPAddress(other.ipv4);
    }
    if (other.ipv6 != null) {
      this.ipv6 = new IPAddress(other.ipv6);
    }
    if (other.gateway != null) {
      this.gateway = other.gateway;
    }
    if (other.dnsPrimary != null) {
      this.dnsPrimary = other.dnsPrimary;
    }
    if (other.dnsSecondary != null) {
      this.dnsSecondary = other.dnsSecondary;
    }
    if (other.macAddresses != null) {
      // A new HashMap is filled entry by entry, so later puts on either object's map do not show
      // up in the other; keys and values are Strings and are reused as they are.
      Map<String,String> __this__macAddresses = new HashMap<String,String>();
      for (Map.Entry<String, String> other_element : other.macAddresses.entrySet()) {

        String other_element_key = other_element.getKey();
        String other_element_value = other_element.getValue();

        String __this__macAddresses_copy_key = other_element_key;

        String __this__macAddresses_copy_value = other_element_value;

        __this__macAddresses.put(__this__macAddresses_copy_key, __this__macAddresses_copy_value);
      }
      this.macAddresses = __this__macAddresses;
    }
  }
  /**
   * Same result as the copy constructor; mutating the returned object never touches this one.
   */
  public NetworkInformation deepCopy() {
    return new NetworkInformation(this);
  }
  /**
   * Returns the object to the state of the no-argument constructor: every reference null,
   * primaryNetworkType 0 and its flag cleared.
   */
  public void clear() {
    this.version = null;
    setPrimaryNetworkTypeIsSet(false);
    this.primaryNetworkType = 0;
    this.smartConnectInfo = null;
    this.ssid = null;
    this.ipv4 = null;
    this.ipv6 = null;
    this.gateway = null;
    this.dnsPrimary = null;
    this.dnsSecondary = null;
    this.macAddresses = null;
  }
  public String getVersion() {
    return this.version;
  }
  public void setVersion(String version) {
    this.version = version;
  }
  public void unsetVersion() {
    this.version = null;
  }
  public boolean isSetVersion() {
    return this.version != null;
  }
  /**
   * Only a false argument has an effect, dropping the value; true cannot make a null field
   * present, so presence for object fields changes only through the setter. The other object-field
   * IsSet methods below behave the same way.
   */
  public void setVersionIsSet(boolean __value) {
    if (!__value) {
      this.version = null;
    }
  }
  public int getPrimaryNetworkType() {
    return this.primaryNetworkType;
  }
  /**
   * Setting any value, 0 included, marks the field present; this is the only way besides the
   * three-argument constructor and setPrimaryNetworkTypeIsSet to raise the flag.
   */
  public void setPrimaryNetworkType(int primaryNetworkType) {
    this.primaryNetworkType = primaryNetworkType;
    __isset_vector[__PRIMARYNETWORKTYPE_ISSET_ID] = true;
  }
  /**
   * Clears only the flag and leaves the old number in place; toString still prints that number,
   * and equals and hashCode still use it.
   */
  public void unsetPrimaryNetworkType() {
    __isset_vector[__PRIMARYNETWORKTYPE_ISSET_ID] = false;
  }
  public boolean isSetPrimaryNetworkType() {
    return __isset_vector[__PRIMARYNETWORKTYPE_ISSET_ID];
  }
  /**
   * Writes the flag directly without touching the value, so passing true after clear marks 0 as a
   * present value.
   */
  public void setPrimaryNetworkTypeIsSet(boolean __value) {
    this.__isset_vector[__PRIMARYNETWORKTYPE_ISSET_ID] = __value;
  }
  public SmartConnectInfo getSmartConnectInfo() {
    return this.smartConnectInfo;
  }
  public void setSmartConnectInfo(SmartConnectInfo smartConnectInfo) {
    this.smartConnectInfo = smartConnectInfo;
  }
  public void unsetSmartConnectInfo() {
    this.smartConnectInfo = null;
  }
  public boolean isSetSmartConnectInfo() {
    return this.smartConnectInfo != null;
  }
  public void setSmartConnectInfoIsSet(boolean __value) {
    if (!__value) {
      this.smartConnectInfo = null;
    }
  }
  public String getSsid() {
    return this.ssid;
  }
  public void setSsid(String ssid) {
    this.ssid = ssid;
  }
  public void unsetSsid() {
    this.ssid = null;
  }
  public boolean isSetSsid() {
    return this.ssid != null;
  }
  public void setSsidIsSet(boolean __value) {
    if (!__value) {
      this.ssid = null;
    }
  }
  public IPAddress getIpv4() {
    return this.ipv4;
  }
  public void setIpv4(IPAddress ipv4) {
    this.ipv4 = ipv4;
  }
  public void unsetIpv4() {
    this.ipv4 = null;
  }
  public boolean isSetIpv4() {
    return this.ipv4 != null;
  }
  public void setIpv4IsSet(boolean __value) {
    if (!__value) {
      this.ipv4 = null;
    }
  }
  public IPAddress getIpv6() {
    return this.ipv6;
  }
  public void setIpv6(IPAddress ipv6) {
    this.ipv6 = ipv6;
  }
  public void unsetIpv6() {
    this.ipv6 = null;
  }
  public boolean isSetIpv6() {
    return this.ipv6 != null;
  }
  public void setIpv6IsSet(boolean __value) {
    if (!__value) {
      this.ipv6 = null;
    }
  }
  public String getGateway() {
    return this.gateway;
  }
  public void setGateway(String gateway) {
    this.gateway = gateway;
  }
  public void unsetGateway() {
    this.gateway = null;
  }
  public boolean isSetGateway() {
    return this.gateway != null;
  }
  public void setGatewayIsSet(boolean __value) {
    if (!__value) {
      this.gateway = null;
    }
  }
  public String getDnsPrimary() {
    return this.dnsPrimary;
  }
  public void setDnsPrimary(String dnsPrimary) {
    this.dnsPrimary = dnsPrimary;
  }
  public void unsetDnsPrimary() {
    this.dnsPrimary = null;
  }
  public boolean isSetDnsPrimary() {
    return this.dnsPrimary != null;
  }
  public void setDnsPrimaryIsSet(boolean __value) {
    if (!__value) {
      this.dnsPrimary = null;
    }
  }
  public String getDnsSecondary() {
    return this.dnsSecondary;
  }
  public void setDnsSecondary(String dnsSecondary) {
    this.dnsSecondary = dnsSecondary;
  }
  public void unsetDnsSecondary() {
    this.dnsSecondary = null;
  }
  public boolean isSetDnsSecondary() {
    return this.dnsSecondary != null;
  }
  public void setDnsSecondaryIsSet(boolean __value) {
    if (!__value) {
      this.dnsSecondary = null;
    }
  }
  /**
   * A null map counts as size 0, so callers need no null check before asking the size.
   */
  public int getMacAddressesSize() {
    return (this.macAddresses == null) ? 0 : this.macAddresses.size();
  }
  /**
   * Creates the map on first use, so the first put on a fresh object makes isSetMacAddresses turn
   * true; putting a key that already exists replaces its value.
   */
  public void putToMacAddresses(String key, String val) {
    if (this.macAddresses == null) {
      this.macAddresses = new HashMap<String,String>();
    }
    this.macAddresses.put(key, val);
  }
  /**
   * Returns the live internal map, so changes the caller makes to it change this object.
   */
  public Map<String,String> getMacAddresses() {
    return this.macAddresses;
  }
  /**
   * Stores the caller's map itself rather than a copy; passing null makes the field absent.
   */
  public void setMacAddresses(Map<String,String> macAddresses) {
    this.macAddresses = macAddresses;
  }
  public void unsetMacAddresses() {
    this.macAddresses = null;
  }
  public boolean isSetMacAddresses() {
    return this.macAddresses != null;
  }
  public void setMacAddressesIsSet(boolean __value) {
    if (!__value) {
      this.macAddresses = null;
    }
  }
  /**
   * Any non-NetworkInformation argument, null included, gives false; otherwise the typed overload
   * below decides.
   */
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof NetworkInformation) {
      return this.equals((NetworkInformation)that);
    }
    return false;
  }
  /**
   * Compares field by field in id order and stops at the first difference: a field present on one
   * side only, or present on both with unequal values, gives false.
   */
  public boolean equals(NetworkInformation that) {
    if (that == null) {
      return false;
    }
    // The leading true has no effect; presence here is simply the non-null check from
    // isSetVersion.
    boolean this_present_version = true && this.isSetVersion();
    boolean that_present_version = true && that.isSetVersion();
    if (this_present_version || that_present_version) {
      if (!(this_present_version && that_present_version))
        return false;
      if (!this.version.equals(that.version))
        return false;
    }
    // Both presence values are fixed to true, so the flag is never consulted and the raw ints are
    // always compared. For example, two objects both holding 2, one of them after
    // unsetPrimaryNetworkType, are equal here.
    boolean this_present_primaryNetworkType = true;
    boolean that_present_primaryNetworkType = true;
    if (this_present_primaryNetworkType || that_present_primaryNetworkType) {
      if (!(this_present_primaryNetworkType && that_present_primaryNetworkType))
        return false;
      if (this.primaryNetworkType != that.primaryNetworkType)
        return false;
    }

    boolean this_present_smartConnectInfo = true && this.isSetSmartConnectInfo();
    boolean that_present_smartConnectInfo = true && that.isSetSmartConnectInfo();
    if (this_present_smartConnectInfo || that_present_smartConnectInfo) {
      if (!(this_present_smartConnectInfo && that_present_smartConnectInfo))
        return false;
      if (!this.smartConnectInfo.equals(that.smartConnectInfo))
        return false;
    }

    boolean this_present_ssid = true && this.isSetSsid();
    boolean that_present_ssid = true && that.isSetSsid();
    if (this_present_ssid || that_present_ssid) {
      if (!(this_present_ssid && that_present_ssid))
        return false;
      if (!this.ssid.equals(that.ssid))
        return false;
    }

    boolean this_present_ipv4 = true && this.isSetIpv4();
    boolean that_present_ipv4 = true && that.isSetIpv4();
    if (this_present_ipv4 || that_present_ipv4) {
      if (!(this_present_ipv4 && that_present_ipv4))
        return false;
      if (!this.ipv4.equals(that.ipv4))
        return false;
    }

    boolean this_present_ipv6 = true && this.isSetIpv6();
    boolean that_present_ipv6 = true && that.isSetIpv6();
    if (this_present_ipv6 || that_present_ipv6) {
      if (!(this_present_ipv6 && that_present_ipv6))
        return false;
      if (!this.ipv6.equals(that.ipv6))
        return false;
    }

    boolean this_present_gateway = true && this.isSetGateway();
    boolean that_present_gateway = true && that.isSetGateway();
    if (this_present_gateway || that_present_gateway) {
      if (!(this_present_gateway && that_present_gateway))
        return false;
      if (!this.gateway.equals(that.gateway))
        return false;
    }

    boolean this_present_dnsPrimary = true && this.isSetDnsPrimary();
    boolean that_present_dnsPrimary = true && that.isSetDnsPrimary();
    if (this_present_dnsPrimary || that_present_dnsPrimary) {
      if (!(this_present_dnsPrimary && that_present_dnsPrimary))
        return false;
      if (!this.dnsPrimary.equals(that.dnsPrimary))
        return false;
    }

    boolean this_present_dnsSecondary = true && this.isSetDnsSecondary();
    boolean that_present_dnsSecondary = true && that.isSetDnsSecondary();
    if (this_present_dnsSecondary || that_present_dnsSecondary) {
      if (!(this_present_dnsSecondary && that_present_dnsSecondary))
        return false;
      if (!this.dnsSecondary.equals(that.dnsSecondary))
        return false;
    }

    boolean this_present_macAddresses = true && this.isSetMacAddresses();
    boolean that_present_macAddresses = true && that.isSetMacAddresses();
    if (this_present_macAddresses || that_present_macAddresses) {
      if (!(this_present_macAddresses && that_present_macAddresses))
        return false;
      // Uses Map.equals, so the two maps match when they hold the same key-value pairs, whatever
      // their insertion order.
      if (!this.macAddresses.equals(that.macAddresses))
        return false;
    }

    return true;
  }
  /**
   * Mirrors equals: for each field it appends a presence boolean and, only if present, the value,
   * so objects that equals accepts produce the same hash.
   */
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
    boolean present_version = true && (isSetVersion());
    builder.append(present_version);
    if (present_version) {
      builder.append(version);
    }
    // Presence is fixed to true, as in equals, so the number always feeds the hash whatever the
    // flag says.
    boolean present_primaryNetworkType = true;
    builder.append(present_primaryNetworkType);
    if (present_primaryNetworkType) {
      builder.append(primaryNetworkType);
    }
    boolean present_smartConnectInfo = true && (isSetSmartConnectInfo());
    builder.append(present_smartConnectInfo);
    if (present_smartConnectInfo) {
      builder.append(smartConnectInfo);
    }
    boolean present_ssid = true && (isSetSsid());
    builder.append(present_ssid);
    if (present_ssid) {
      builder.append(ssid);
    }
    boolean present_ipv4 = true && (isSetIpv4());
    builder.append(present_ipv4);
    if (present_ipv4) {
      builder.append(ipv4);
    }
    boolean present_ipv6 = true && (isSetIpv6());
    builder.append(present_ipv6);
    if (present_ipv6) {
      builder.append(ipv6);
    }
    boolean present_gateway = true && (isSetGateway());
    builder.append(present_gateway);
    if (present_gateway) {
      builder.append(gateway);
    }
    boolean present_dnsPrimary = true && (isSetDnsPrimary());
    builder.append(present_dnsPrimary);
    if (present_dnsPrimary) {
      builder.append(dnsPrimary);
    }
    boolean present_dnsSecondary = true && (isSetDnsSecondary());
    builder.append(present_dnsSecondary);
    if (present_dnsSecondary) {
      builder.append(dnsSecondary);
    }
    boolean present_macAddresses = true && (isSetMacAddresses());
    builder.append(present_macAddresses);
    if (present_macAddresses) {
      builder.append(macAddresses);
    }
    return builder.toHashCode();
  }
  /**
   * Orders objects field by field in id order; for each field the presence flags are compared
   * first, and values are compared only when the field is present. The argument must be non-null,
   * since its getClass is called first.
   */
  public int compareTo(Object otherObject) {
    // Objects of different classes are ordered by class name alone, so no field is read from them.
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }
    NetworkInformation other = (NetworkInformation)otherObject;
    int lastComparison = 0;

    // A difference in presence ends the comparison at once, before any value is looked at.
    lastComparison = TBaseHelper.compareTo(this.isSetVersion(), other.isSetVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVersion()) {
      lastComparison = TBaseHelper.compareTo(this.version, other.version);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals and hashCode, this comparison reads the stored flag. So two objects both
    // holding 2, one of them unset, compare unequal here even though equals calls them equal.
    lastComparison = TBaseHelper.compareTo(__isset_vector[__PRIMARYNETWORKTYPE_ISSET_ID], other.__isset_vector[__PRIMARYNETWORKTYPE_ISSET_ID]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    // After the flags matched, checking only this side's flag is enough, because the other side's
    // flag is then the same.
    if (__isset_vector[__PRIMARYNETWORKTYPE_ISSET_ID]) {
      lastComparison = TBaseHelper.compareTo(this.primaryNetworkType, other.primaryNetworkType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetSmartConnectInfo(), other.isSetSmartConnectInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSmartConnectInfo()) {
      // Nested values are ordered by their own compareTo, so this ordering depends on how
      // SmartConnectInfo and IPAddress order themselves.
      lastComparison = this.smartConnectInfo.compareTo(other.smartConnectInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetSsid(), other.isSetSsid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSsid()) {
      lastComparison = TBaseHelper.compareTo(this.ssid, other.ssid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetIpv4(), other.isSetIpv4());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIpv4()) {
      lastComparison = this.ipv4.compareTo(other.ipv4);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetIpv6(), other.isSetIpv6());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIpv6()) {
      lastComparison = this.ipv6.compareTo(other.ipv6);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetGateway(), other.isSetGateway());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGateway()) {
      lastComparison = TBaseHelper.compareTo(this.gateway, other.gateway);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetDnsPrimary(), other.isSetDnsPrimary());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDnsPrimary()) {
      lastComparison = TBaseHelper.compareTo(this.dnsPrimary, other.dnsPrimary);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetDnsSecondary(), other.isSetDnsSecondary());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDnsSecondary()) {
      lastComparison = TBaseHelper.compareTo(this.dnsSecondary, other.dnsSecondary);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetMacAddresses(), other.isSetMacAddresses());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMacAddresses()) {
      // The maps are handed to TBaseHelper for comparison; by the time this line runs, both are
      // known to be non-null.
      lastComparison = TBaseHelper.compareTo(this.macAddresses, other.macAddresses);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * The first three fields are always printed, null shown as the word null, while the last seven
   * appear only when present. For example, a fresh object prints NetworkInformation(version:null,
   * primaryNetworkType:0, smartConnectInfo:null).
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("NetworkInformation(");
    boolean first = true;

    sb.append("version:");
    if (this.version == null) {
      sb.append("null");
    }
    else {
      sb.append(this.version);
    }
    // first becomes false after the first field, so every later field is preceded by a comma; the
    // flag only matters for the first field and is otherwise just carried along.
    first = false;
    if (!first) sb.append(", ");
    sb.append("primaryNetworkType:");
    // The number is printed even when its flag is unset, so a 0 printed here may mean either unset
    // or set to 0.
    sb.append(this.primaryNetworkType);
    first = false;
    if (!first) sb.append(", ");
    sb.append("smartConnectInfo:");
    if (this.smartConnectInfo == null) {
      sb.append("null");
    }
    else {
      sb.append(this.smartConnectInfo);
    }
    first = false;
    // Because of this presence check, the null branch below can never print; absent optional
    // fields are skipped rather than printed as null.
    if (isSetSsid()) {
      if (!first) sb.append(", ");
      sb.append("ssid:");
      if (this.ssid == null) {
        sb.append("null");
      }
      else {
        sb.append(this.ssid);
      }
      first = false;
    }
    if (isSetIpv4()) {
      if (!first) sb.append(", ");
      sb.append("ipv4:");
      if (this.ipv4 == null) {
        sb.append("null");
      }
      else {
        sb.append(this.ipv4);
      }
      first = false;
    }
    if (isSetIpv6()) {
      if (!first) sb.append(", ");
      sb.append("ipv6:");
      if (this.ipv6 == null) {
        sb.append("null");
      }
      else {
        sb.append(this.ipv6);
      }
      first = false;
    }
    if (isSetGateway()) {
      if (!first) sb.append(", ");
      sb.append("gateway:");
      if (this.gateway == null) {
        sb.append("null");
      }
      else {
        sb.append(this.gateway);
      }
      first = false;
    }
    if (isSetDnsPrimary()) {
      if (!first) sb.append(", ");
      sb.append("dnsPrimary:");
      if (this.dnsPrimary == null) {
        sb.append("null");
      }
      else {
        sb.append(this.dnsPrimary);
      }
      first = false;
    }
    if (isSetDnsSecondary()) {
      if (!first) sb.append(", ");
      sb.append("dnsSecondary:");
      if (this.dnsSecondary == null) {
        sb.append("null");
      }
      else {
        sb.append(this.dnsSecondary);
      }
      first = false;
    }
    // The map is printed through its own toString, so entry order follows the HashMap and can
    // differ between two equal objects.
    if (isSetMacAddresses()) {
      if (!first) sb.append(", ");
      sb.append("macAddresses:");
      if (this.macAddresses == null) {
        sb.append("null");
      }
      else {
        sb.append(this.macAddresses);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Declares TException but never throws it, so it accepts every object, even one with no field
   * set.
   */
  public void validate() throws TException {
  }

}
