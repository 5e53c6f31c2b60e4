/*
 * Builds a discovered-device view from a Thrift Device record, optionally with its list of service
 * descriptions. The constructor turns route names into a transport bit mask, reads the friendly
 * name, model, serial and device type from the extended info, and picks an IPv4 address from the
 * mdns route, then the tclocal route, falling back to an IPv4-mapped IPv6 address. The getters
 * only return what the constructor stored.
 */
package com.amazon.whisperlink.impl;

import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.InetRouteUtil;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperplay.discovery.DiscoveredDevice;
import com.amazon.whisperplay.hosting.ServiceConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfoImpl implements DiscoveredDevice {
    private static final String TAG = "DeviceInfoImpl";
    private String deviceId;
    private String deviceType;
    private String ipAddress;
    private String localAddress;
    private String model;
    private String name;
    private String serial;
    private List<ServiceConfig> services;
    private int transportFlags;

    public DeviceInfoImpl(DeviceServices deviceServices) {
        // The device fields are filled first by the other constructor, which also sets an empty
        // service list; a null service list from the source keeps it empty.
        this(deviceServices.getDevice());
        this.services = Collections.emptyList();
        if (deviceServices.getServices() != null) {
            this.services = new ArrayList(deviceServices.getServicesSize());
            for (Description description : deviceServices.getServices()) {
                ServiceConfig.ServiceConfigBuilder serviceConfigBuilder = new ServiceConfig.ServiceConfigBuilder();
                serviceConfigBuilder.setServiceIdentifier(description.getSid()).setVersion(Short.valueOf(description.getVersion())).setApplicationData(description.getAppData()).setAdvertise(true);
                ServiceConfig.EncryptionType encryptionType = ServiceConfig.EncryptionType.AUTHENTICATED_EXTERNAL_ENCRYPTION;
                // Security is copied only when it equals the authenticated-external-encryption
                // value; any other security value leaves the builder's default.
                if (encryptionType.getValue() == description.getSecurity()) {
                    serviceConfigBuilder.setSecurity(encryptionType);
                }
                this.services.add(serviceConfigBuilder.build());
            }
        }
    }

    public DeviceInfoImpl(Device device) {
        this.services = Collections.emptyList();
        this.deviceId = device.getUuid();
        // Transport bits: mdns is 1, cloud is 2, tclocal is 4, so a device with mdns and cloud
        // routes gets 3.
        if (device.getRoutes().containsKey("mdns")) {
            this.transportFlags |= 1;
        }
        if (device.getRoutes().containsKey("tclocal")) {
            this.transportFlags |= 4;
            // The host string comes from parsing the tclocal route URI, not from that route's IP
            // fields.
            this.localAddress = InetRouteUtil.parseSsid(device.getRoutes().get("tclocal").getUri());
        }
        if (device.getRoutes().containsKey("cloud")) {
            this.transportFlags |= 2;
        }
        this.name = device.getFriendlyName();
        if (device.getExInfo() != null) {
            this.model = device.getExInfo().getModel();
        }
        // serial and deviceType stay null when the extended info, its capabilities or the entry
        // map is missing.
        if (device.getExInfo() != null && device.getExInfo().getCapabilities() != null) {
            Map<String, String> entries = device.getExInfo().getCapabilities().getEntries();
            if (entries != null) {
                this.serial = entries.get("tcommDeviceSerial");
                this.deviceType = entries.get("dev.amazon.device.type");
            }
        }
        // mdns wins over tclocal when both are present; tclocal is not consulted even if the mdns
        // IPv4 is empty, and the IPv6 fallback below makes the same choice.
        if (device.getRoutes().containsKey("mdns")) {
            this.ipAddress = device.getRoutes().get("mdns").getIpv4();
        } else if (device.getRoutes().containsKey("tclocal")) {
            this.ipAddress = device.getRoutes().get("tclocal").getIpv4();
        }
        if (StringUtils.isNullOrEmpty(this.ipAddress)) {
            String str = "";
            if (device.getRoutes().containsKey("mdns")) {
                str = device.getRoutes().get("mdns").getIpv6();
            } else if (device.getRoutes().containsKey("tclocal")) {
                str = device.getRoutes().get("tclocal").getIpv6();
            }
            // Returning here leaves ipAddress null or empty, and getLocation returns that value.
            if (StringUtils.isNullOrEmpty(str)) {
                WhisperLinkLog.warn(TAG, "IPv4 address is not available");
                return;
            }
            // Extracts the IPv4 part of an IPv4-mapped IPv6 address (::ffff:a.b.c.d)
            Matcher matcher = Pattern.compile("^::[fF]{4}:((?:[0-9]{1,3}\\.){3}[0-9]{1,3})$").matcher(str);
            if (matcher.matches() && matcher.groupCount() == 1) {
                this.ipAddress = matcher.group(1).toString();
                WhisperLinkLog.debug(TAG, "IPv4 address was mapped to IPv6");
                return;
            }
            // An IPv6 address in any other form is not stored, so ipAddress stays empty.
            WhisperLinkLog.warn(TAG, "IPv6 address available, but not in mapped IPv4 format");
        }
    }

    @Override // com.amazon.whisperplay.discovery.DiscoveredDevice
    public String getId() {
        return this.deviceId;
    }

    @Override // com.amazon.whisperplay.discovery.DiscoveredDevice
    public int getPort() {
        // Returns the transport bit mask built in the constructor, for example 5 for mdns plus
        // tclocal.
        return this.transportFlags;
    }

    @Override // com.amazon.whisperplay.discovery.DiscoveredDevice
    public String getHost() {
        // Returns the text parsed from the tclocal route, or null when the device has no such
        // route.
        return this.localAddress;
    }

    @Override // com.amazon.whisperplay.discovery.DiscoveredDevice
    public String getDeviceType() {
        return this.deviceType;
    }

    public void setSerial(String str) {
        // Replaces the serial taken from the capabilities map.
        this.serial = str;
    }

    @Override // com.amazon.whisperplay.discovery.DiscoveredDevice
    public String getFriendlyName() {
        return this.name;
    }

    @Override // com.amazon.whisperplay.discovery.DiscoveredDevice
    public String getModelName() {
        return this.model;
    }

    @Override // com.amazon.whisperplay.discovery.DiscoveredDevice
    public String getLocation() {
        return this.ipAddress;
    }

    @Override // com.amazon.whisperplay.discovery.DiscoveredDevice
    public List<ServiceConfig> getServices() {
        return this.services;
    }
}
