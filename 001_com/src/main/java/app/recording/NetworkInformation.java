/*
 * Holds one set of network settings as a Thrift-style struct: a version string, an integer primary
 * network type, a nested SmartConnectInfo, an SSID, IPv4 and IPv6 IpAddress values, a gateway, two
 * DNS strings and a map of MAC addresses. Every reference field counts as set exactly when it is
 * non-null, while the single int field keeps its own presence flag in isSetBits because an int
 * cannot be null. The copy constructor, equality, hash code, ordering and string form all walk the
 * fields in field-id order, and for the reference fields they look at presence before they look at
 * values.
 */
package app.recording;

import java.util.HashMap;
import java.util.Map;

public class NetworkInformation {

    private static final int UNSET_MARKER = 0;

    /**
     * The id in each annotation is the Thrift field number for the member below it; the members
     * appear in the same order as these ids, and every method that walks the fields keeps that
     * order.
     */
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 1)
    public String version;

    /**
     * isSetIndex 0 ties this field to isSetBits[0]; without that flag a stored 0 could not be told
     * apart from a value that was never assigned.
     */
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 2, isSetIndex = 0)
    public int primaryNetworkType;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 3)
    public SmartConnectInfo smartConnectInfo;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 4)
    public String ssid;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 5)
    public IpAddress ipv4;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 6)
    public IpAddress ipv6;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 7)
    public String gateway;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 8)
    public String dnsPrimary;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 9)
    public String dnsSecondary;

    /**
     * Map of MAC address strings keyed by string; it counts as set whenever it is non-null, even
     * when it holds no entries.
     */
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 10)
    public Map<String, String> macAddresses;

    /**
     * Presence flags for primitive fields only, so it has a single slot, index 0, for
     * primaryNetworkType; the reference fields use null to mean absent instead.
     */
    private boolean[] isSetBits;

    /**
     * Leaves every reference null and the int flag false, so every isSet method reports false on a
     * fresh object.
     */
    public NetworkInformation() {
        this.isSetBits = new boolean[1];
    }

    /**
     * Sets the three leading fields and marks the int as present; calling this() first is needed
     * because it creates isSetBits, which setPrimaryNetworkTypeIsSet then writes to.
     */
    public NetworkInformation(String version, int primaryNetworkType, SmartConnectInfo smartConnectInfo) {
        this();
        this.version = version;
        this.primaryNetworkType = primaryNetworkType;
        setPrimaryNetworkTypeIsSet(true);
        this.smartConnectInfo = smartConnectInfo;
    }

    /**
     * Builds a copy field by field. Strings are shared, which is harmless because Java strings are
     * immutable; SmartConnectInfo and IpAddress values are replaced by new instances from their
     * own copy constructors, and the MAC map is rebuilt as a new HashMap, so adding or removing
     * entries on other's map afterwards does not change this object.
     */
    public NetworkInformation(NetworkInformation other) {
        this.isSetBits = new boolean[1];
        // The length comes from other's array; the constructors in this class create that array
        // with one element, the same size as the new array, so the copy stays in range.
        System.arraycopy(other.isSetBits, 0, this.isSetBits, 0, other.isSetBits.length);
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
            this.ipv4 = new IpAddress(other.ipv4);
        }
        if (other.ipv6 != null) {
            this.ipv6 = new IpAddress(other.ipv6);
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
            // Entries are copied one at a time into a fresh map; keys and values are strings and
            // are shared rather than duplicated.
            Map<String, String> __this__macAddresses = new HashMap<String, String>();
            for (Map.Entry<String, String> other_element : other.macAddresses.entrySet()) {
                __this__macAddresses.put(other_element.getKey(), other_element.getValue());
            }
            this.macAddresses = __this__macAddresses;
        }
    }

    /**
     * Same depth of copying as the copy constructor it delegates to.
     */
    public NetworkInformation copy() {
        return new NetworkInformation(this);
    }

    /**
     * Returns the object to the default-constructed state: references go to null, the int flag is
     * cleared and its value zeroed, so every isSet method reports false afterwards.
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
     * Passing true has no effect, since presence for this field is simply non-null and cannot be
     * switched on without a value; only false does anything, and it discards the value. The other
     * reference fields follow the same rule in their IsSet setters.
     */
    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    public int getPrimaryNetworkType() {
        return this.primaryNetworkType;
    }

    /**
     * Setting the value also raises its flag, which is what makes compareTo consider it.
     */
    public void setPrimaryNetworkType(int primaryNetworkType) {
        this.primaryNetworkType = primaryNetworkType;
        setPrimaryNetworkTypeIsSet(true);
    }

    /**
     * Clears only the flag; the stored number is kept, so getPrimaryNetworkType still returns it
     * and isEqualTo, hashCode and toString still use it, while compareTo skips it.
     */
    public void unsetPrimaryNetworkType() {
        this.isSetBits[0] = false;
    }

    public boolean isSetPrimaryNetworkType() {
        return this.isSetBits[0];
    }

    /**
     * Writes the flag directly without touching the value; passing true marks whatever number is
     * currently stored, 0 on a fresh object, as present.
     */
    public void setPrimaryNetworkTypeIsSet(boolean value) {
        this.isSetBits[0] = value;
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

    public void setSmartConnectInfoIsSet(boolean value) {
        if (!value) {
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

    public void setSsidIsSet(boolean value) {
        if (!value) {
            this.ssid = null;
        }
    }

    public IpAddress getIpv4() {
        return this.ipv4;
    }

    public void setIpv4(IpAddress ipv4) {
        this.ipv4 = ipv4;
    }

    public void unsetIpv4() {
        this.ipv4 = null;
    }

    public boolean isSetIpv4() {
        return this.ipv4 != null;
    }

    public void setIpv4IsSet(boolean value) {
        if (!value) {
            this.ipv4 = null;
        }
    }

    public IpAddress getIpv6() {
        return this.ipv6;
    }

    public void setIpv6(IpAddress ipv6) {
        this.ipv6 = ipv6;
    }

    public void unsetIpv6() {
        this.ipv6 = null;
    }

    public boolean isSetIpv6() {
        return this.ipv6 != null;
    }

    public void setIpv6IsSet(boolean value) {
        if (!value) {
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

    public void setGatewayIsSet(boolean value) {
        if (!value) {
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

    public void setDnsPrimaryIsSet(boolean value) {
        if (!value) {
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

    public void setDnsSecondaryIsSet(boolean value) {
        if (!value) {
            this.dnsSecondary = null;
        }
    }

    /**
     * An absent map and an empty map both give 0 here, although isSetMacAddresses returns false
     * for the first and true for the second.
     */
    public int getMacAddressCount() {
        if (this.macAddresses == null) {
            return 0;
        }
        return this.macAddresses.size();
    }

    /**
     * Creates the map on first use, so the first put also makes isSetMacAddresses true; HashMap
     * accepts a null key and null values, and a repeated key replaces the earlier value.
     */
    public void putMacAddress(String key, String val) {
        if (this.macAddresses == null) {
            this.macAddresses = new HashMap<String, String>();
        }
        this.macAddresses.put(key, val);
    }

    /**
     * Returns the internal map itself, not a copy, so changes made through the returned map change
     * this object.
     */
    public Map<String, String> getMacAddresses() {
        return this.macAddresses;
    }

    /**
     * Stores the caller's map as given, so later changes the caller makes to that map are seen
     * here too.
     */
    public void setMacAddresses(Map<String, String> macAddresses) {
        this.macAddresses = macAddresses;
    }

    public void unsetMacAddresses() {
        this.macAddresses = null;
    }

    public boolean isSetMacAddresses() {
        return this.macAddresses != null;
    }

    public void setMacAddressesIsSet(boolean value) {
        if (!value) {
            this.macAddresses = null;
        }
    }

    /**
     * Uses instanceof, so a subclass instance can compare equal; anything else, including null,
     * gives false.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof NetworkInformation) {
            return isEqualTo((NetworkInformation) that);
        }
        return false;
    }

    /**
     * For each reference field, a difference in presence means unequal, two absent fields count as
     * equal, and values are compared only when both sides are present. Example: this.ssid "home"
     * with that.ssid null returns false at the ssid check, while both null passes on to ipv4.
     * Nested SmartConnectInfo and IpAddress values are compared through their own isEqualTo. The
     * first mismatch returns at once.
     */
    public boolean isEqualTo(NetworkInformation that) {
        if (that == null) {
            return false;
        }
        boolean this_present_version = true && this.isSetVersion();
        boolean that_present_version = true && that.isSetVersion();
        if (this_present_version || that_present_version) {
            if (!(this_present_version && that_present_version)) {
                return false;
            }
            if (!this.version.equals(that.version)) {
                return false;
            }
        }
        // The int is compared by value alone, whether or not its flag is set on either side.
        if (!(this.primaryNetworkType == that.primaryNetworkType)) {
            return false;
        }
        boolean this_present_smartConnectInfo = true && this.isSetSmartConnectInfo();
        boolean that_present_smartConnectInfo = true && that.isSetSmartConnectInfo();
        if (this_present_smartConnectInfo || that_present_smartConnectInfo) {
            if (!(this_present_smartConnectInfo && that_present_smartConnectInfo)) {
                return false;
            }
            if (!this.smartConnectInfo.isEqualTo(that.smartConnectInfo)) {
                return false;
            }
        }
        boolean this_present_ssid = true && this.isSetSsid();
        boolean that_present_ssid = true && that.isSetSsid();
        if (this_present_ssid || that_present_ssid) {
            if (!(this_present_ssid && that_present_ssid)) {
                return false;
            }
            if (!this.ssid.equals(that.ssid)) {
                return false;
            }
        }
        boolean this_present_ipv4 = true && this.isSetIpv4();
        boolean that_present_ipv4 = true && that.isSetIpv4();
        if (this_present_ipv4 || that_present_ipv4) {
            if (!(this_present_ipv4 && that_present_ipv4)) {
                return false;
            }
            if (!this.ipv4.isEqualTo(that.ipv4)) {
                return false;
            }
        }
        boolean this_present_ipv6 = true && this.isSetIpv6();
        boolean that_present_ipv6 = true && that.isSetIpv6();
        if (this_present_ipv6 || that_present_ipv6) {
            if (!(this_present_ipv6 && that_present_ipv6)) {
                return false;
            }
            if (!this.ipv6.isEqualTo(that.ipv6)) {
                return false;
            }
        }
        boolean this_present_gateway = true && this.isSetGateway();
        boolean that_present_gateway = true && that.isSetGateway();
        if (this_present_gateway || that_present_gateway) {
            if (!(this_present_gateway && that_present_gateway)) {
                return false;
            }
            if (!this.gateway.equals(that.gateway)) {
                return false;
            }
        }
        boolean this_present_dnsPrimary = true && this.isSetDnsPrimary();
        boolean that_present_dnsPrimary = true && that.isSetDnsPrimary();
        if (this_present_dnsPrimary || that_present_dnsPrimary) {
            if (!(this_present_dnsPrimary && that_present_dnsPrimary)) {
                return false;
            }
            if (!this.dnsPrimary.equals(that.dnsPrimary)) {
                return false;
            }
        }
        boolean this_present_dnsSecondary = true && this.isSetDnsSecondary();
        boolean that_present_dnsSecondary = true && that.isSetDnsSecondary();
        if (this_present_dnsSecondary || that_present_dnsSecondary) {
            if (!(this_present_dnsSecondary && that_present_dnsSecondary)) {
                return false;
            }
            if (!this.dnsSecondary.equals(that.dnsSecondary)) {
                return false;
            }
        }
        boolean this_present_macAddresses = true && this.isSetMacAddresses();
        boolean that_present_macAddresses = true && that.isSetMacAddresses();
        if (this_present_macAddresses || that_present_macAddresses) {
            if (!(this_present_macAddresses && that_present_macAddresses)) {
                return false;
            }
            // Map.equals compares the entries without regard to iteration order; a null map and an
            // empty map already differ on presence above.
            if (!this.macAddresses.equals(that.macAddresses)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Follows the same pattern as isEqualTo: for each field a presence boolean is appended
        // first, then the value only when present, so a null field and a present one feed
        // different inputs. The int field is treated as always present, in line with isEqualTo
        // comparing it without its flag, and nested values contribute their own hashCode.
        org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_version = true && (isSetVersion());
        hcb.append(present_version);
        if (present_version) hcb.append(version);
        boolean present_primaryNetworkType = true;
        hcb.append(present_primaryNetworkType);
        if (present_primaryNetworkType) hcb.append(primaryNetworkType);
        boolean present_smartConnectInfo = true && (isSetSmartConnectInfo());
        hcb.append(present_smartConnectInfo);
        if (present_smartConnectInfo) hcb.append(smartConnectInfo);
        boolean present_ssid = true && (isSetSsid());
        hcb.append(present_ssid);
        if (present_ssid) hcb.append(ssid);
        boolean present_ipv4 = true && (isSetIpv4());
        hcb.append(present_ipv4);
        if (present_ipv4) hcb.append(ipv4);
        boolean present_ipv6 = true && (isSetIpv6());
        hcb.append(present_ipv6);
        if (present_ipv6) hcb.append(ipv6);
        boolean present_gateway = true && (isSetGateway());
        hcb.append(present_gateway);
        if (present_gateway) hcb.append(gateway);
        boolean present_dnsPrimary = true && (isSetDnsPrimary());
        hcb.append(present_dnsPrimary);
        if (present_dnsPrimary) hcb.append(dnsPrimary);
        boolean present_dnsSecondary = true && (isSetDnsSecondary());
        hcb.append(present_dnsSecondary);
        if (present_dnsSecondary) hcb.append(dnsSecondary);
        boolean present_macAddresses = true && (isSetMacAddresses());
        hcb.append(present_macAddresses);
        if (present_macAddresses) hcb.append(macAddresses);
        return hcb.toHashCode();
    }

    /**
     * Orders objects of different classes by class name; otherwise compares field by field in id
     * order and returns the first nonzero result, or 0 when every field matches. A null argument
     * throws NullPointerException at other.getClass().
     */
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        NetworkInformation typedOther = (NetworkInformation) other;
        // Presence is compared first, so a set field and an absent one are ordered before any
        // value is read; values are compared only when this side is set, and by then the presence
        // check has shown the other side is set too.
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetVersion(), typedOther.isSetVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersion()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.version, typedOther.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Here the int's flag takes part: when both flags are off the two values are not compared
        // at all, unlike in isEqualTo.
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetBits[0], typedOther.isSetBits[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetBits[0]) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.primaryNetworkType, typedOther.primaryNetworkType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetSmartConnectInfo(), typedOther.isSetSmartConnectInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSmartConnectInfo()) {
            // Nested structs supply their own ordering through their compareTo, called through its
            // Object overload.
            lastComparison = this.smartConnectInfo.compareTo((Object) typedOther.smartConnectInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetSsid(), typedOther.isSetSsid());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSsid()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.ssid, typedOther.ssid);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetIpv4(), typedOther.isSetIpv4());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIpv4()) {
            lastComparison = this.ipv4.compareTo((Object) typedOther.ipv4);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetIpv6(), typedOther.isSetIpv6());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIpv6()) {
            lastComparison = this.ipv6.compareTo((Object) typedOther.ipv6);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetGateway(), typedOther.isSetGateway());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGateway()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.gateway, typedOther.gateway);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetDnsPrimary(), typedOther.isSetDnsPrimary());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDnsPrimary()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.dnsPrimary, typedOther.dnsPrimary);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetDnsSecondary(), typedOther.isSetDnsSecondary());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDnsSecondary()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.dnsSecondary, typedOther.dnsSecondary);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetMacAddresses(), typedOther.isSetMacAddresses());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMacAddresses()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.macAddresses, typedOther.macAddresses);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // The first three fields always appear, with the text null for a missing reference; the
        // remaining fields appear only when non-null. The int is printed even when its flag is
        // off. Example: version "1", type 2 and nothing else yields NetworkInformation(version:1,
        // primaryNetworkType:2, smartConnectInfo:null).
        StringBuffer sb = new StringBuffer("NetworkInformation(");
        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        sb.append(", ");
        sb.append("primaryNetworkType:");
        sb.append(this.primaryNetworkType);
        sb.append(", ");
        sb.append("smartConnectInfo:");
        if (this.smartConnectInfo == null) {
            sb.append("null");
        } else {
            // The nested value is printed through its own toString.
            sb.append(this.smartConnectInfo);
        }
        if (this.ssid != null) {
            sb.append(", ");
            sb.append("ssid:");
            if (this.ssid == null) {
                sb.append("null");
            } else {
                sb.append(this.ssid);
            }
        }
        if (this.ipv4 != null) {
            sb.append(", ");
            sb.append("ipv4:");
            if (this.ipv4 == null) {
                sb.append("null");
            } else {
                sb.append(this.ipv4);
            }
        }
        if (this.ipv6 != null) {
            sb.append(", ");
            sb.append("ipv6:");
            if (this.ipv6 == null) {
                sb.append("null");
            } else {
                sb.append(this.ipv6);
            }
        }
        if (this.gateway != null) {
            sb.append(", ");
            sb.append("gateway:");
            if (this.gateway == null) {
                sb.append("null");
            } else {
                sb.append(this.gateway);
            }
        }
        if (this.dnsPrimary != null) {
            sb.append(", ");
            sb.append("dnsPrimary:");
            if (this.dnsPrimary == null) {
                sb.append("null");
            } else {
                sb.append(this.dnsPrimary);
            }
        }
        if (this.dnsSecondary != null) {
            sb.append(", ");
            sb.append("dnsSecondary:");
            if (this.dnsSecondary == null) {
                sb.append("null");
            } else {
                sb.append(this.dnsSecondary);
            }
        }
        if (this.macAddresses != null) {
            sb.append(", ");
            sb.append("macAddresses:");
            if (this.macAddresses == null) {
                sb.append("null");
            } else {
                // The map is printed through its own toString, in the map's iteration order.
                sb.append(this.macAddresses);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
    }
}
