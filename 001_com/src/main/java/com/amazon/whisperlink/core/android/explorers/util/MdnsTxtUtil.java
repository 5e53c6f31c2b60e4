/*
 * Converts between WhisperLink device and service descriptions and the key/value pairs carried in
 * mDNS TXT records, in both directions. Outgoing, buildTxtFields fills a map from a Device and
 * Description, and toTxt turns that map into a quoted string. Incoming, pairs come from a jmdns
 * ServiceInfo or from a quoted TXT string (parseTxt) and are turned into a Device or a Description
 * only after the discovery version key parses. Instances keep the parsed pairs and an optional
 * MdnsRecord; that record supplies the uuid or sid when the TXT pairs lack them. Static sequence
 * helpers keep counters in the range 0 to SEQUENCE_MAX - 1.
 */
package com.amazon.whisperlink.core.android.explorers.util;

import com.amazon.whisperlink.android.util.RouteUtil;
import com.amazon.whisperlink.core.android.explorers.MdnsRecord;
import com.amazon.whisperlink.core.platform.PlatformProvider;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.ConnectionFlags;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceType;
import com.amazon.whisperlink.service.EncryptionType;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.util.DeviceUtils;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import javax.jmdns.ServiceInfo;

public class MdnsTxtUtil {
    private static final String LOG_TAG = "AndroidMdnsUtil";

    private static final String QUOTE = "\"";
    private static final String QUOTE_SEPARATOR = "\" \"";
    private static final String SPACE = " ";
    private static final String EQUALS = "=";
    private static final int PAIR_PARTS = 2;

    public static final int DISCOVERY_VERSION = 1;
    public static final int INVALID_VERSION = -1;
    public static final String TCP_PROTOCOL = "tcp";

    /**
     * Exclusive upper bound for sequence numbers; nextSequence wraps to SEQUENCE_START when it
     * reaches this value.
     */
    public static final int SEQUENCE_MAX = 1000000;
    public static final int SEQUENCE_START = 0;

    public static final String TRANSPORT_KEY = "tr";
    public static final String DISCOVERY_VERSION_KEY = "dpv";
    public static final char UNDERSCORE = '_';
    public static final String SUBTYPE_SEPARATOR = "._sub.";
    public static final String SERVICE_TYPE = "_amzn-wplay._tcp";

    // Device Description
    public static final String NAME_KEY = "n";
    public static final String TYPE_KEY = "t";
    public static final String MODEL_KEY = "m";
    public static final String AUTH_TYPE_KEY = "at";
    public static final String FAMILY_KEY = "fy";
    public static final String UUID_KEY = "u";
    public static final String CATEGORY_KEY = "c";
    public static final String SECURE_PORT_KEY = "sp";
    public static final String ADDITIONAL_DATA_KEY = "ad";
    public static final String PROTOCOL_VERSION_KEY = "pv";

    // Service Description
    public static final String SERVICE_NAME_KEY = "sn";
    public static final String ACCESS_KEY = "a";
    public static final String VERSION_KEY = "v";
    public static final String STATE_KEY = "s";
    public static final String FLAGS_KEY = "f";
    public static final String SERVICE_ID_KEY = "i";
    public static final String MIN_VERSION_KEY = "mv";

    /**
     * Shared by all callers; randomSequence is synchronized on the class while it uses it.
     */
    private static final Random RANDOM = new Random();

    private ServiceInfo serviceInfo;
    private Map<String, String> txtPairs;
    private MdnsRecord record;

    public MdnsTxtUtil(ServiceInfo serviceInfo, MdnsRecord record) {
        this.serviceInfo = serviceInfo;
        this.record = record;
        // Only this constructor sets serviceInfo, so toIpv4Device needs an instance built here.
        txtPairs = readTxtPairs(serviceInfo);
    }

    /**
     * serviceInfo stays null on this path; only toDevice, toService and getTxtPairs use the parsed
     * string.
     */
    public MdnsTxtUtil(String txt, MdnsRecord record) {
        this.record = record;
        txtPairs = parseTxt(txt);
    }

    /**
     * Splits on the closing-quote, space, opening-quote sequence that toTxt writes between pairs,
     * then removes the remaining quotes from each segment. For input "\"n=TV\" \"v=3\"" this gives
     * {n=TV, v=3}.
     */
    public static Map<String, String> parseTxt(String txt) {
        final Map<String, String> pairs = new HashMap<String, String>();
        for (String segment : txt.split(QUOTE_SEPARATOR)) {
            if (!StringUtils.isNullOrEmpty(segment)) {
                String noQuotes = segment.replaceAll(QUOTE, "");
                // A segment is kept only if it splits into exactly two parts, so "a=b=c" and "a="
                // are dropped, as is a segment with no "=".
                String[] pairParts = noQuotes.split(EQUALS);
                if (pairParts != null && pairParts.length == PAIR_PARTS) {
                    pairs.put(pairParts[0], pairParts[1]);
                }
            }
        }
        return pairs;
    }

    /**
     * Writes each pair as "key=value" in quotes, separated by single spaces, so parseTxt can read
     * it back. Null or empty values are skipped, and a null or empty map gives null. Order follows
     * the map's iteration order.
     */
    public static String toTxt(Map<String, String> pairs) {
        if (pairs != null && !pairs.isEmpty()) {
            final StringBuffer record = new StringBuffer();
            for (Map.Entry<String, String> pair : pairs.entrySet()) {
                if (!StringUtils.isNullOrEmpty(pair.getValue())) {
                    appendPair(record, pair);
                    record.append(SPACE);
                }
            }
            // Removes the trailing space appended after the last pair.
            return record.substring(0, record.length() - 1);
        }
        return null;
    }

    private static void appendPair(StringBuffer record, Map.Entry<String, String> pair) {
        record.append(QUOTE);
        record.append(pair.getKey());
        record.append(EQUALS);
        record.append(pair.getValue());
        record.append(QUOTE);
    }

    // Returns defaultInt when s is empty or not a number
    static int parseInt(String s, int defaultInt) {
        if (!StringUtils.isNullOrEmpty(s)) {
            try {
                // A null string counts as empty and never reaches this call. "12" gives 12; "x" is
                // logged and the default is returned.
                defaultInt = Integer.valueOf(s);
            } catch (NumberFormatException e) {
                WhisperLinkLog.error(LOG_TAG, "Can't parse int from txt=" + s);
            }
        }
        return defaultInt;
    }

    /**
     * Delegates entirely to MdnsRecord.compile with the same four values.
     */
    public static String createServiceId(String sid, String uuid, String hash, int sequence) {
        return MdnsRecord.compile(sid, uuid, hash, sequence);
    }

    public static Map<String, String> buildDefaultTxtFields(String transport,
                                                            String transportProtocol,
                                                            Device device,
                                                            Description service) {
        // Uses the fixed DISCOVERY_VERSION, so the map always carries dpv=1.
        return buildTxtFields(transport, DISCOVERY_VERSION, device, service);
    }

    public static Map<String, String> buildTxtFields(String transport,
                                                     int discoveryVersion,
                                                     Device device,
                                                     Description description) {
        // With INVALID_VERSION there is nothing to advertise, and callers get null in place of a
        // map.
        if (discoveryVersion == INVALID_VERSION) {
            return null;
        }
        Map<String, Route> routes = device.getRoutes();
        // The secure port is advertised only when the device has an "inet" route; see below.
        Route route = routes.get("inet");

        Map<String, String> pairs = new HashMap<String, String>();
        // Getter values may be null; such entries stay in the map, but toTxt leaves them out of
        // the TXT string.
        pairs.put(TRANSPORT_KEY, transport);
        pairs.put(DISCOVERY_VERSION_KEY, String.valueOf(discoveryVersion));

        // Device info
        pairs.put(NAME_KEY, device.getFriendlyName());
        pairs.put(UUID_KEY, device.getUuid());
        pairs.put(TYPE_KEY, String.valueOf(device.getDeviceType()));
        pairs.put(AUTH_TYPE_KEY, device.getAccountHint());
        pairs.put(CATEGORY_KEY, device.getCdsId());
        pairs.put(FAMILY_KEY, device.getFamilyHint());
        pairs.put(PROTOCOL_VERSION_KEY, Integer.toString(device.getExtProtocolVersion()));
        addAdditionalData(device, pairs);

        // Service info
        pairs.put(MIN_VERSION_KEY, String.valueOf(description.getMinSupportedVersion()));
        pairs.put(ACCESS_KEY, String.valueOf(description.getAccessLevel()));
        pairs.put(VERSION_KEY, String.valueOf(description.getVersion()));
        // The security value is written under the "s" key, which buildService reads back as the
        // encryption type.
        pairs.put(STATE_KEY, String.valueOf(description.getSecurity()));
        pairs.put(FLAGS_KEY, String.valueOf(description.getFlags()));
        pairs.put(SERVICE_NAME_KEY, description.getFriendlyName());

        if (route != null) {
            pairs.put(SECURE_PORT_KEY, String.valueOf(route.getSecurePort()));
            WhisperLinkLog.info(LOG_TAG, "Secure port compiled from device :" + route.getSecurePort());
        }
        return pairs;
    }

    /**
     * Adds the "ad" entry only when WhisperLinkUtil reports a device type string, so the key is
     * absent rather than null otherwise.
     */
    private static void addAdditionalData(final Device device, final Map<String, String> pairs) {
        final String additionalData = WhisperLinkUtil.getDeviceType(device);
        if (additionalData == null) {
            return;
        }
        pairs.put(ADDITIONAL_DATA_KEY, additionalData);
    }

    /**
     * Any parseable dpv value other than -1 passes, including 0. Missing or non-numeric dpv gives
     * null.
     */
    public static Description parseService(Map<String, String> txtFields, MdnsRecord record) {
        int version = getDiscoveryVersion(txtFields);
        if (version == INVALID_VERSION) {
            WhisperLinkLog.error(LOG_TAG, "no discovery version found, return");
            return null;
        }
        return buildService(txtFields, record);
    }

    /**
     * Applies a chain of checks, any of which returns null: a sid must come from the "i" pair or
     * the record, it must be "amzn.dmgr", access must not be restricted, the version must be at
     * least 2, and the minimum supported version must be at most 2.
     */
    private static Description buildService(Map<String, String> txtFields, MdnsRecord record) {
        Description description = new Description();

        // The TXT value wins over the record; the record is consulted only when "i" is missing or
        // empty.
        String sid = txtFields.get(SERVICE_ID_KEY);
        if (StringUtils.isNullOrEmpty(sid)) {
            if (record == null) {
                WhisperLinkLog.error(LOG_TAG, "Unable to get sid for Description.");
                return null;
            }
            sid = record.getSid();
            if (StringUtils.isNullOrEmpty(sid)) {
                WhisperLinkLog.error(LOG_TAG, "Unable to get sid for Description");
                return null;
            }
            description.setSid(sid);
        } else {
            description.setSid(sid);
        }

        if (!"amzn.dmgr".equals(description.getSid())) {
            WhisperLinkLog.info(LOG_TAG, "Rejecting Description, expected only DeviceManager service");
            return null;
        }

        // A missing or unreadable "a" value falls back to Visibility.ALL, which then goes through
        // the restricted-access check like any parsed value.
        description.setAccessLevel(parseInt(txtFields.get(ACCESS_KEY),
                                            com.amazon.whisperlink.service.Visibility.ALL.getValue()));
        if (WhisperLinkUtil.isRestrictedAccess(description.accessLevel)) {
            WhisperLinkLog.error(LOG_TAG,
                                 "Rejecting DeviceManager description, needs to be publicly accessible.");
            return null;
        }

        // A missing "v" becomes 0 and is rejected by the next check. "v=3" passes.
        description.setVersion((short) parseInt(txtFields.get(VERSION_KEY), 0));
        if (description.version < 2) {
            WhisperLinkLog.error(LOG_TAG,
                                 "Other DeviceManager version is too low to use this version of DeviceManager");
            return null;
        }

        description.setSecurity(parseInt(txtFields.get(STATE_KEY),
                                         EncryptionType.NO_ENCRYPTION.getValue()));
        description.setFlags(parseInt(txtFields.get(FLAGS_KEY), ConnectionFlags.EMPTY_FLAGS.getValue()));
        // With "mv=2" the service is kept; with "mv=3" it is rejected. A missing value defaults to
        // 0 and passes.
        description.setMinSupportedVersion((short) parseInt(txtFields.get(MIN_VERSION_KEY), 0));
        if (description.minSupportedVersion > 2) {
            WhisperLinkLog.error(LOG_TAG,
                                 "Other DeviceManager requires higher version, ignoring service");
            return null;
        }
        description.setFriendlyName(txtFields.get(SERVICE_NAME_KEY));

        return description;
    }

    public static Device parseDevice(Map<String, String> txtFields,
                                     String transportId,
                                     Route route,
                                     MdnsRecord record) {
        int version = getDiscoveryVersion(txtFields);
        if (version == INVALID_VERSION) {
            WhisperLinkLog.error(LOG_TAG, "no discovery version found, return");
            return null;
        }
        return buildDevice(txtFields, transportId, route, record);
    }

    /**
     * Builds a Device in this order: uuid from the TXT pair or else the record; reject it if it is
     * the local uuid; friendly name; type and hint fields; then the route, which must exist and
     * get a valid secure port or the device is dropped.
     */
    private static Device buildDevice(Map<String, String> txtFields,
                                      String transportId,
                                      Route route,
                                      MdnsRecord record) {
        Device device = new Device();

        String uuid = txtFields.get(UUID_KEY);
        if (StringUtils.isNullOrEmpty(uuid)) {
            if (record == null) {
                WhisperLinkLog.error(LOG_TAG, "Unable to create UUID for Device from TXT record.");
                return null;
            }
            String recordUuid = record.getUuid();
            if (StringUtils.isNullOrEmpty(recordUuid)) {
                WhisperLinkLog.error(LOG_TAG,
                                     "Unable to create UUID for Device from Avahi service name.");
                return null;
            }
            device.setUuid(recordUuid);
        } else {
            device.setUuid(uuid);
        }

        // Filters out the local device's own announcements.
        if (WhisperLinkUtil.isLocalUuid(device.getUuid())) {
            WhisperLinkLog.error(LOG_TAG, "Unable to populate device with the same UUID as local device");
            return null;
        }

        String friendlyName = txtFields.get(NAME_KEY);
        if (StringUtils.isNullOrEmpty(friendlyName)) {
            // Falls back to the uuid so the device always has a displayable name.
            device.setFriendlyName(device.getUuid());
        } else {
            device.setFriendlyName(friendlyName);
        }

        // A missing or non-numeric "t" becomes DeviceType.UNKNOWN.
        device.setDeviceType(parseInt(txtFields.get(TYPE_KEY), DeviceType.UNKNOWN.getValue()));
        device.setAccountHint(txtFields.get(AUTH_TYPE_KEY));
        device.setCdsId(txtFields.get(CATEGORY_KEY));
        device.setFamilyHint(txtFields.get(FAMILY_KEY));
        if (txtFields.containsKey(PROTOCOL_VERSION_KEY)) // Protocol version may
                                                         // not always be
                                                         // present. Essential
                                                         // to verify existence
                                                         // else default will be
                                                         // 0 not the actual
                                                         // protocol version
                                                         // number of the device
            device.setExtProtocolVersion(parseInt(txtFields.get(PROTOCOL_VERSION_KEY), 0));

        if (route == null || StringUtils.isNullOrEmpty(transportId)) {
            WhisperLinkLog.error(LOG_TAG, "Unable to create route for Device: " + device.getUuid());
            return null;
        }

        // A missing "sp" becomes -1 and is rejected. With sp=4443 and an unsecure port of 4000,
        // the route gets secure port 4443 and is stored under transportId. If sp equals the
        // unsecure port, the device is rejected.
        int port = parseInt(txtFields.get(SECURE_PORT_KEY), -1);
        if (port > 0 && port != route.getUnsecurePort()) {
            route.setSecurePort(port);
            // This is the only place the route is attached to the device, so a returned Device
            // always has exactly this one route.
            device.putToRoutes(transportId, route);
        } else {
            WhisperLinkLog.error(LOG_TAG, "Unable to find secure port for Device: " + device.getUuid());
            return null;
        }

        // Copies the "ad" value, which may be null, into the device's extended info.
        DeviceUtils.setExtendedInfoValue(device,
                                         "dev.amazon.device.type",
                                         txtFields.get(ADDITIONAL_DATA_KEY));
        return device;
    }

    /**
     * A null or empty map, a missing "dpv" key or a non-numeric value all give INVALID_VERSION.
     */
    public static int getDiscoveryVersion(final Map<String, String> txtFields) {
        if (txtFields == null || txtFields.isEmpty()) {
            return INVALID_VERSION;
        }
        return parseInt(txtFields.get(DISCOVERY_VERSION_KEY), INVALID_VERSION);
    }

    public static synchronized int randomSequence() {
        // Yields 0 to SEQUENCE_MAX - 2, which is within isValidSequence's range.
        return RANDOM.nextInt(SEQUENCE_MAX - 1);
    }

    public static synchronized int nextSequence(int sequence) {
        final int next = sequence + 1;
        // 999999 becomes 1000000, which is not below SEQUENCE_MAX, so the result wraps to 0; 5
        // becomes 6.
        return next >= SEQUENCE_MAX ? SEQUENCE_START : next;
    }

    public static boolean isValidSequence(int sequence) {
        // The accepted range is 0 through 999999 inclusive.
        return sequence < SEQUENCE_MAX && sequence >= SEQUENCE_START;
    }

    /**
     * Reads the host from the platform's PlatformProvider metadata. Returns null when the current
     * platform does not offer that feature.
     */
    public static String getLocalUuid() {
        final PlatformManager pfm = PlatformManager.getCurrentInstance();
        if (pfm.supportsFeature(PlatformProvider.class)) {
            return pfm.getFeature(PlatformProvider.class).getMetadata().getHost();
        }

        return null;
    }

    // ===============================
    // Instance based methods
    // ===============================

    private Map<String, String> readTxtPairs(ServiceInfo serviceInfo) {
        Map<String, String> pairs = new HashMap<String, String>();

        Enumeration<String> properties = serviceInfo.getPropertyNames();
        while (properties.hasMoreElements()) {
            String key = properties.nextElement();
            String value = serviceInfo.getPropertyString(key);
            pairs.put(key, value);
        }
        return pairs;
    }

    public Map<String, String> getTxtPairs() {
        return txtPairs;
    }

    public Device toDevice(String transportId, Route route) {
        return parseDevice(txtPairs, transportId, route, record);
    }

    /**
     * Uses only the first IPv4 address. The advertised service port becomes the route's unsecure
     * port, and buildDevice then takes the secure port from the "sp" pair.
     */
    public Device toIpv4Device() {
        if (serviceInfo.getInet4Addresses() == null
            || serviceInfo.getInet4Addresses().length == 0) {
            WhisperLinkLog.debug(LOG_TAG, "No ipv4 address");
            return null;
        }
        Route route = RouteUtil.routeForIp(serviceInfo.getInet4Addresses()[0].getHostAddress());
        route.setUnsecurePort(serviceInfo.getPort());

        // Registers the device under the "inet" transport, matching the route key that
        // buildTxtFields reads.
        return parseDevice(txtPairs, "inet", route, record);
    }

    public Description toService() {
        return parseService(txtPairs, record);
    }
}
