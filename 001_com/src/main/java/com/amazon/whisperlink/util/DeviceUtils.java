/*
 * Merges and queries Device records. updateDevice folds a newer Device's names, type, extended
 * info and capability map into an existing one in place. updateDeviceRoute and updateRoute do the
 * same for per-transport routes, and two finders search device lists by MAC address or CDS id. The
 * capability map under ExtendedInfo also holds flags such as the token-exchange requirement, which
 * are read and written through the get and set helpers. The update methods return true only when
 * they wrote into the destination.
 */
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Dictionary;
import com.amazon.whisperlink.service.ExtendedInfo;
import com.amazon.whisperlink.service.Route;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceUtils {
    /**
     * Capability key read by requireTokenExchange. Its value is parsed as a boolean string.
     */
    public static final String REQUIRE_TOKEN_EXCHANGE_KEY = "requireTokenExchange";
    private static final String TAG = "WPDeviceUtil";

    /**
     * Returns false with no change when either device is null. These four fields are copied from
     * newDevice whenever the comparison reports a difference. Unlike updateRoute, there is no
     * guard here against a null new value.
     */
    public static boolean updateDevice(Device oldDevice, Device newDevice) {
        if (oldDevice == null || newDevice == null) {
            return false;
        }
        boolean changed = false;
        if (!StringUtils.equalsNullSafe(oldDevice.getFriendlyName(), newDevice.getFriendlyName())) {
            oldDevice.setFriendlyName(newDevice.getFriendlyName());
            changed = true;
        }
        if (!StringUtils.equalsNullSafe(oldDevice.getAccountHint(), newDevice.getAccountHint())) {
            oldDevice.setAccountHint(newDevice.getAccountHint());
            changed = true;
        }
        if (!StringUtils.equalsNullSafe(oldDevice.getFamilyHint(), newDevice.getFamilyHint())) {
            oldDevice.setFamilyHint(newDevice.getFamilyHint());
            changed = true;
        }
        if (oldDevice.getDeviceType() != newDevice.getDeviceType()) {
            oldDevice.setDeviceType(newDevice.getDeviceType());
            changed = true;
        }
        // The non-short-circuit | makes the extended-info merge run even when a top-level field
        // has already changed; with || it would be skipped.
        return changed | updateDeviceExtendedInfo(oldDevice, newDevice);
    }

    /**
     * A missing new ExInfo never clears the old one. A missing old ExInfo is replaced by the new
     * ExInfo object as a whole, and that counts as a change.
     */
    private static boolean updateDeviceExtendedInfo(Device oldDevice, Device newDevice) {
        if (newDevice.getExInfo() == null) {
            WhisperLinkLog.debug(TAG, "updateDeviceExtendedInfo: new ExInfo is null, keeping old.");
            return false;
        } else if (oldDevice.getExInfo() == null) {
            WhisperLinkLog.debug(TAG, "updateDeviceExtendedInfo: old ExInfo is null, replacing with new.");
            oldDevice.setExInfo(newDevice.getExInfo());
            return true;
        } else {
            boolean changed = false;
            ExtendedInfo oldExInfo2 = oldDevice.getExInfo();
            ExtendedInfo newExInfo = newDevice.getExInfo();
            if (!StringUtils.equalsNullSafe(oldExInfo2.getDeviceClassMajor(), newExInfo.getDeviceClassMajor())) {
                oldExInfo2.setDeviceClassMajor(newExInfo.getDeviceClassMajor());
                changed = true;
            }
            if (!StringUtils.equalsNullSafe(oldExInfo2.getDeviceClassMinor(), newExInfo.getDeviceClassMinor())) {
                oldExInfo2.setDeviceClassMinor(newExInfo.getDeviceClassMinor());
                changed = true;
            }
            if (!StringUtils.equalsNullSafe(oldExInfo2.getManufacturer(), newExInfo.getManufacturer())) {
                oldExInfo2.setManufacturer(newExInfo.getManufacturer());
                changed = true;
            }
            if (!StringUtils.equalsNullSafe(oldExInfo2.getModel(), newExInfo.getModel())) {
                oldExInfo2.setModel(newExInfo.getModel());
                changed = true;
            }
            if (!StringUtils.equalsNullSafe(oldExInfo2.getOSMajor(), newExInfo.getOSMajor())) {
                oldExInfo2.setOSMajor(newExInfo.getOSMajor());
                changed = true;
            }
            if (!StringUtils.equalsNullSafe(oldExInfo2.getOSMinor(), newExInfo.getOSMinor())) {
                oldExInfo2.setOSMinor(newExInfo.getOSMinor());
                changed = true;
            }
            // Capabilities are merged last, again with | so that they are always examined.
            return changed | updateExtendedInfoCapabilities(oldExInfo2, newExInfo);
        }
    }

    /**
     * An absent or empty new map leaves the old capabilities untouched, and an absent or empty old
     * map is replaced by the new Dictionary. Otherwise keys found only in the old map are kept,
     * and each new key whose value differs is written into the old dictionary. Example: old {a=1,
     * b=2} and new {a=3} give {a=3, b=2} and return true.
     */
    private static boolean updateExtendedInfoCapabilities(ExtendedInfo oldExInfo, ExtendedInfo newExInfo) {
        Map<String, String> newMap = null;
        Dictionary newDict = newExInfo.getCapabilities();
        if (newDict != null) {
            newMap = newDict.getEntries();
        }
        if (newMap == null || newMap.isEmpty()) {
            WhisperLinkLog.debug(TAG, "updateDeviceExtendedInfoCapabilities: new dictionary is empty, keeping old.");
            return false;
        }
        Map<String, String> oldMap = null;
        Dictionary oldDict2 = oldExInfo.getCapabilities();
        if (oldDict2 != null) {
            oldMap = oldDict2.getEntries();
        }
        if (oldMap == null || oldMap.isEmpty()) {
            WhisperLinkLog.debug(TAG, "updateDeviceExtendedInfoCapabilities: old dictionary is empty, replacing with new.");
            oldExInfo.setCapabilities(newDict);
            return true;
        }
        boolean changed = false;
        for (String key : newMap.keySet()) {
            String oldValue = oldMap.get(key);
            String newValue = newMap.get(key);
            if (!StringUtils.equalsNullSafe(oldValue, newValue)) {
                oldDict2.putToEntries(key, newValue);
                WhisperLinkLog.debug(TAG, "updateDeviceExtendedInfoCapabilities: updating value for key=" + key + " from=" + oldValue + " to=" + newValue);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * There are four cases, decided by whether dest already has a route for transId. If it has
     * none and add is true, the source's route is copied in; if the source has no such route,
     * nothing changes. If it has none and add is false, nothing happens. If it has one and add is
     * false, the route is deleted. If it has one and add is true, the fields are merged through
     * updateRoute.
     */
    public static boolean updateDeviceRoute(Device dest, Device source, String transId, boolean add) {
        boolean changed = false;
        if (dest.getRoutes() == null || !dest.getRoutes().containsKey(transId)) {
            if (add) {
                Route sRoute = source.routes.get(transId);
                if (sRoute != null) {
                    dest.putToRoutes(transId, sRoute.copy());
                    changed = true;
                }
            }
        } else if (!add) {
            dest.routes.remove(transId);
            changed = true;
        } else {
            changed = updateRoute(dest.routes.get(transId), source.routes.get(transId));
        }
        return changed;
    }

    /**
     * Merges the source route into the dest route field by field. Null addresses and an empty URI
     * in the source never erase values in dest. Both ports are copied whenever they differ. If
     * either route is null, the method returns false.
     */
    public static boolean updateRoute(Route dRoute, Route sRoute) {
        if (sRoute == null || dRoute == null) {
            WhisperLinkLog.debug(TAG, "Routes are not complete.");
            return false;
        }
        boolean changed = false;
        if (!(sRoute.ipv4 == null || sRoute.ipv4.equals(dRoute.ipv4))) {
            dRoute.ipv4 = sRoute.ipv4;
            changed = true;
        }
        if (!(sRoute.ipv6 == null || sRoute.ipv6.equals(dRoute.ipv6))) {
            dRoute.ipv6 = sRoute.ipv6;
            changed = true;
        }
        if (!(sRoute.hardwareAddr == null || sRoute.hardwareAddr.equals(dRoute.hardwareAddr))) {
            dRoute.hardwareAddr = sRoute.hardwareAddr;
            changed = true;
        }
        if (sRoute.getUnsecurePort() != dRoute.getUnsecurePort()) {
            dRoute.setUnsecurePort(sRoute.getUnsecurePort());
            changed = true;
        }
        if (sRoute.getSecurePort() != dRoute.getSecurePort()) {
            dRoute.setSecurePort(sRoute.getSecurePort());
            changed = true;
        }
        if (!StringUtils.isNullOrEmpty(sRoute.getUri()) && !sRoute.getUri().equals(dRoute.getUri())) {
            dRoute.setUri(sRoute.getUri());
            changed = true;
        }
        return changed;
    }

    /**
     * Returns the first device in list order that has any route whose hardware address matches,
     * ignoring case. Null routes and devices without routes are skipped. Returns null for an empty
     * address, an empty list or no match.
     */
    public static Device findDeviceByMacAddress(List<Device> devList, String macAddress) {
        if (!StringUtils.isNullOrEmpty(macAddress) && devList.size() != 0) {
            for (Device d : devList) {
                if (!(d.routes == null || d.routes.isEmpty())) {
                    for (Route r : d.routes.values()) {
                        if (r != null && macAddress.equalsIgnoreCase(r.hardwareAddr)) {
                            return d;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches CDS ids ignoring case, and the first match in list order wins. Devices without a CDS
     * id are never matched.
     */
    public static Device findDeviceByCdsId(List<Device> devList, String cdsId) {
        if (!StringUtils.isNullOrEmpty(cdsId) && devList.size() != 0) {
            for (Device d : devList) {
                String itrCdsId = d.getCdsId();
                if (!StringUtils.isNullOrEmpty(itrCdsId) && cdsId.equalsIgnoreCase(itrCdsId)) {
                    WhisperLinkLog.debug(TAG, "Found CdsId in list:" + WhisperLinkUtil.describeDevice(d));
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * Returns true when the device has no capabilities, or when the value for this key is missing
     * or empty. A present value goes through Boolean.valueOf, so only "true" in any letter case
     * gives true; "yes" or "1" give false. A null device throws.
     */
    public static boolean requireTokenExchange(Device device) {
        if (device != null) {
            String value;
            if (!device.isSetExInfo() || !device.getExInfo().isSetCapabilities() || device.getExInfo().getCapabilities().getEntries() == null) {
                WhisperLinkLog.debug(TAG, "requireTokenExchange: no device capabilities, returning true for :" + WhisperLinkUtil.describeDevice(device));
                return true;
            }
            Map<String, String> caps = device.getExInfo().getCapabilities().getEntries();
            if (StringUtils.isNullOrEmpty(caps.get(REQUIRE_TOKEN_EXCHANGE_KEY))) {
                WhisperLinkLog.debug(TAG, "requireTokenExchange: empty value for require token exchange capabilities, returning true for :" + WhisperLinkUtil.describeDevice(device));
                return true;
            }
            value = caps.get(REQUIRE_TOKEN_EXCHANGE_KEY);
            WhisperLinkLog.debug(TAG, "requireTokenExchange returning:" + WhisperLinkUtil.describeDevice(device) + ":" + value);
            return Boolean.valueOf(value).booleanValue();
        }
        throw new IllegalArgumentException("Device object cannot be null.");
    }

    /**
     * Two MAC strings count as adjacent when exactly one hex digit differs, and it differs in
     * exactly one bit.
     */
    public static boolean isAdjacentMacAddress(String macAddress, String ipMacAddress) {
        return differsByOneHexDigit(macAddress, ipMacAddress);
    }

    /**
     * Walks the length of mac1 and stops at the second differing character, so only the first
     * mac1.length() characters of mac2 are compared. With exactly one difference, both characters
     * are parsed as hex nibbles, so a differing non-hex character, such as ':' against '-', raises
     * NumberFormatException. Example: ...:10 against ...:11 compares '0' with '1', whose XOR is 1,
     * so the result is true. '1' against '2' gives an XOR of 3, so the result is false. Identical
     * strings return false.
     */
    public static boolean differsByOneHexDigit(String mac1, String mac2) {
        if (StringUtils.isNullOrEmpty(mac1) || StringUtils.isNullOrEmpty(mac2)) {
            return false;
        }
        int len = mac1.length();
        int count = 0;
        int diffIdx = 0;
        for (int i = 0; i < len; i++) {
            if (mac1.charAt(i) != mac2.charAt(i)) {
                count++;
                if (count > 1) {
                    return false;
                }
                diffIdx = i;
            }
        }
        if (count == 1) {
            return differsBySingleBit(Byte.parseByte(String.valueOf(mac1.charAt(diffIdx)), 16), Byte.parseByte(String.valueOf(mac2.charAt(diffIdx)), 16));
        }
        return false;
    }

    /**
     * Counts the set bits of x XOR y over the low 8 bits and returns true only when there is
     * exactly one. For example, 0x4 and 0x6 give 0x2, which is true, while 0x4 and 0x3 give 0x7,
     * which is false.
     */
    public static boolean differsBySingleBit(byte x, byte y) {
        boolean z = false;
        if (x == y) {
            return false;
        }
        byte z2 = (byte) (x ^ y);
        int count = 0;
        for (int i = 0; i < 8; i++) {
            if ((z2 & (1 << i)) != 0) {
                count++;
            }
        }
        if (count == 1) {
            z = true;
        }
        return z;
    }

    /**
     * A non-null value creates any missing ExtendedInfo, Dictionary or entry map on the device
     * before storing, then returns the previous value for the key, or null. A null value means
     * removal: it returns the removed value, creates nothing, and returns null as soon as any
     * level is missing. A null key throws.
     */
    public static String setExtendedInfoValue(Device device, String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        } else if (value != null) {
            ExtendedInfo exInfo = device.getExInfo();
            if (exInfo == null) {
                exInfo = new ExtendedInfo();
                device.setExInfo(exInfo);
            }
            Dictionary capabilities = exInfo.getCapabilities();
            if (capabilities == null) {
                capabilities = new Dictionary();
                exInfo.setCapabilities(capabilities);
            }
            Map<String, String> entries = capabilities.getEntries();
            if (entries == null) {
                entries = new HashMap<>();
                capabilities.setEntries(entries);
            }
            return entries.put(key, value);
        } else {
            ExtendedInfo exInfo2 = device.getExInfo();
            if (exInfo2 == null) {
                return null;
            }
            Dictionary capabilities2 = exInfo2.getCapabilities();
            if (capabilities2 == null) {
                return null;
            }
            Map<String, String> entries2 = capabilities2.getEntries();
            if (entries2 == null) {
                return null;
            }
            return entries2.remove(key);
        }
    }

    /**
     * Returns null when any level from ExtendedInfo down to the entry map is missing, or when the
     * key is absent. A null key throws before the device is read.
     */
    public static String getExtendedInfoValue(Device device, String key) {
        if (key != null) {
            ExtendedInfo exInfo = device.getExInfo();
            if (exInfo == null) {
                return null;
            }
            Dictionary capabilities = exInfo.getCapabilities();
            if (capabilities == null) {
                return null;
            }
            Map<String, String> entries = capabilities.getEntries();
            if (entries == null) {
                return null;
            }
            return entries.get(key);
        }
        throw new IllegalArgumentException("key is null");
    }
}
