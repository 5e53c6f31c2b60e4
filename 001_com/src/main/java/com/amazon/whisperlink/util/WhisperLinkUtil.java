/*
 * Static helpers for the WhisperLink layer. They open short-lived Thrift connections to the local
 * registrar and to a remote device manager, and build the service descriptions those connections
 * address. They grade access by comparing visibility bits and account or family hints, assemble
 * servers from endpoint arrays, and map short protocol names to Thrift protocols. They also format
 * devices and callbacks for logs and split activity ids and callback sids. The class keeps no
 * mutable state of its own and reads the current PlatformManager and the TransportManager2
 * singleton on each call. Each registrar helper opens its own connection, uses it, and closes it
 * in a finally block.
 */
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.platform.feature.ServiceSelector;
import com.amazon.whisperlink.service.ConnectionFlags;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.Dictionary;
import com.amazon.whisperlink.service.EncryptionType;
import com.amazon.whisperlink.service.ExplorerService;
import com.amazon.whisperlink.service.ExtendedInfo;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.services.DataAccessor;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.services.datatransfer.DataReaderFactory;
import com.amazon.whisperlink.transport.HttpRequestHeaderProtocol;
import com.amazon.whisperlink.transport.HttpResponseHeaderProtocol;
import com.amazon.whisperlink.transport.OutboundTransport;
import com.amazon.whisperlink.transport.Transport;
import com.amazon.whisperlink.transport.TransportManager2;
import com.amazon.whisperlink.transport.WhisperLinkTransport;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TJSONProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TSimpleJSONProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Essential helper methods with WL specific logic
 */
public class WhisperLinkUtil {

    private static final String TAG = "WhisperLinkUtil";

    /**
     * Thread cap used by the createServer and buildServerBuilder overloads that take no explicit
     * count.
     */
    private static final int DEFAULT_MAX_THREADS = 10;

    /**
     * Upper bound in characters applied by truncateAppData; longer app data is cut to this many
     * characters.
     */
    private static final int MAX_APP_DATA_LENGTH = 1024;

    /**
     * Joins a publisher id and an activity id in buildActivityId and is searched for by
     * parseActivityTarget, so both rely on this exact text.
     */
    private static final String ACTIVITY_SEPARATOR = "##amzn_wplay##";

    public static final String SEPARATOR = "_";

    /**
     * Evaluates to "wlink_cb_"; a sid with this prefix counts as a callback in isCallbackSid, and
     * extractIdFromCallbackSid takes its id from after the last separator.
     */
    public static final String WLINK_CB_PREFIX = "wlink" + SEPARATOR + "cb" + SEPARATOR;

    /**
     * Evaluates to "cb_"; sids with this prefix also count as callbacks, but
     * extractIdFromCallbackSid yields null for them.
     */
    public static final String CB_PREFIX = "cb" + SEPARATOR;

    public static final String DEVICE_SERIAL_KEY = "tcommDeviceSerial";

    public static final String CORE_PACKAGE_NAME = "com.amazon.whisperlink.core.android";

    public static final String CORE_SERVICE_CLASS_NAME = CORE_PACKAGE_NAME +".WhisperLinkCoreService";

    public static final String SENDER_TAG = "WP_SENDER";

    /**
     * SID_KEY and AA_KEY are the field names written into the text built by serializeServiceSid.
     */
    public static final String SID_KEY = "sid";

    public static final String AA_KEY = "aa";

    public static final String SS_KEY = "ss";

    public static final String REQUEST_PREFIX = "req-";

    public static final String CAN_SLEEP_PROPERTY = "wp.property.can_sleep";

    public static final String DIAL_SERVER_ENABLED_PROPERTY = "wp.property.dial.server_enabled";

    public static final String DIAL_SERVER_PROPERTY = "wp.property.dial.server";

    public static final String ENABLED_KEY = "enabled";

    public static final String INTERNAL_CHANNELS_PROPERTY = "wp.property.channels.internal";

    public static final String EXTERNAL_CHANNELS_PROPERTY = "wp.property.channels.external";

    public static final String CONFIG_KEY = "config";

    public static final String CORE_SERVICES_PROPERTY = "wp.property.core.services";

    public static final String CORE_EXPLORERS_PROPERTY = "wp.property.core.explorers";

    public static final String EXPLORER_KEY = "explorer";

    public static final String SERVICE_KEY = "service";

    public static final String CHANNEL_KEY = "channel";

    public static final String DEVICE_KEY = "device";

    public static final String NAME_KEY = "name";

    public static final String UUID_KEY = "uuid";

    public static final String ACTIVITY_KEY = "activityKey";

    public static final String CONTROL_ACTION = "com.amazon.whisperlink.intent.action.CONTROL";

    /**
     * Short protocol name for binary. The other names, "cp" and "jp", are written inline in
     * getProtocolName, createProtocol, isSupportedProtocol and getSupportedProtocols, so renaming
     * one means changing all four places.
     */
    public static final String BP_PROTOCOL = "bp";

    public static final String HQP_PROTOCOL = "hqp";

    public static final String HRP_PROTOCOL = "hrp";

    public static final String MOBILE_INTENT_ACTION = "com.amazon.whisperplay.intent.mobile";

    public static final String MOBILE_INTENT_EXTRA = "com.amazon.whisperplay.intent.mobile.extra";

    /**
     * State-provider service id, used by createStateServiceDesc and also listed in
     * RESERVED_SERVICE_IDS.
     */
    private static final String STATE_SERVICE_ID = "amzn.state";

    private static final String STATE_PROVIDER_NAME = "StateProvider";

    private static final short STATE_VERSION = 1;

    /**
     * Version stamped on the registrar description built by createRegistrarService.
     */
    private static final short VERSION = 1;

    /**
     * Service ids held back from ordinary use: the registrar id, the state service id and four
     * others. This is a public mutable ArrayList built once when the class loads.
     */
    public static final ArrayList<String> RESERVED_SERVICE_IDS = new ArrayList<String>(
            Arrays.asList(new String[] { "amzn.reg",
                    "amzn.endpoint",
                    "amzn.auth.in",
                    "amzn.act.reg",
                    "amzn.wpen.brok", STATE_SERVICE_ID }));

    /**
     * Opens a registrar connection and connects at once, so a failure surfaces here as TException.
     * Callers that go straight to getCurrentClient depend on this eager connect.
     */
    public static ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> connectRegistrar()
            throws TException {
        return openRegistrarConnection(true);
    }

    /**
     * With checkConnect false, the connection object is only built and nothing is contacted until
     * a client is requested. With true, getClient runs immediately, so the returned connection
     * already holds a live client. The caller owns the connection and must close it.
     */
    public static ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> openRegistrarConnection(
            boolean checkConnect) throws TException {
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> conn = new ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client>(
                createRegistrarService(), new WhisperLinkService.Client.ClientFactory());
        if (checkConnect) {
            conn.getClient(); // start connection ...
        }
        return conn;
    }

    /**
     * Builds a connection to the device-manager service on the given device, limited to the single
     * "inet" channel. Nothing is opened here; the caller must get a client and later close the
     * connection.
     */
    public static ServiceConnection<ExplorerService.Iface, ExplorerService.Client> openDeviceConnection(
            Device client) {
        List<String> channels = new ArrayList<String>();
        channels.add("inet");
        return new ServiceConnection<ExplorerService.Iface, ExplorerService.Client>(client,
                WhisperLinkUtil.createDmgrServiceDesc(),
                new ExplorerService.Client.ClientFactory(), channels);
    }

    /**
     * Opens its own registrar connection, removes the listener and closes the connection in
     * finally even when the remote call throws. The TException still propagates to the caller.
     */
    public static void removeRegistrarCallback(DeviceCallback reg) throws TException {
        WhisperLinkLog.debug(TAG, "removing registrar callback");
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> rc = new ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client>(
                createRegistrarService(), new WhisperLinkService.Client.ClientFactory());
        try {
            WhisperLinkService.Iface client = rc.getClient();
            WhisperLinkLog.debug(TAG, "connected to registrar");
            client.removeRegistrarListener(reg);
        } finally {
            rc.close();
        }
    }

    public static void addRegistrarCallback(DeviceCallback reg) throws TException {
        addRegistrarCallback(reg, null);
    }

    /**
     * Registers the callback on a fresh registrar connection and, if given, passes the same client
     * to initHandler before the connection closes. The handler must therefore do its work inside
     * onConnected. getCurrentClient is usable because connectRegistrar has already connected.
     */
    public static void addRegistrarCallback(DeviceCallback reg,
            ServiceConnection.ConnectionHandler<WhisperLinkService.Iface> initHandler) throws TException {
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> rc = connectRegistrar();
        try {
            WhisperLinkService.Iface client = rc.getCurrentClient();
            client.addRegistrarListener(reg);
            if (initHandler != null) {
                initHandler.onConnected(rc.getCurrentClient());
            }
        } finally {
            rc.close();
        }
    }

    /**
     * Prefers the internal channel registered under this platform's device name. If there is none,
     * it falls back to the first listed internal channel, and it throws when that list is null or
     * empty. It requires PlatformManager.getCurrentInstance() to be non-null.
     */
    public static Transport getActiveTransport() throws TTransportException {
        PlatformManager platformManager = PlatformManager.getCurrentInstance();
        String deviceName = platformManager.getDeviceName();
        OutboundTransport transport = TransportManager2.getInstance().getInternalChannel(deviceName);
        if (transport == null) {
            OutboundTransport[] transports = TransportManager2.getInstance().getInternalChannels();
            if ((transports == null) || (transports.length == 0)) {
                throw new TTransportException("No transport found");
            }
            transport = transports[0];
        }
        return transport;
    }

    /**
     * Matching is by substring, not equality: searching for "abc" also matches a sid "xabcx". The
     * method returns on the first hit, and a null list gives false.
     */
    public static boolean containsServiceId(List<Description> services, String serviceId) {
        if (services == null) {
            return false;
        }
        for (Description s : services) {
            if (s.sid.contains(serviceId)) {
                WhisperLinkLog.debug(TAG, "service id=" + s.sid);
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the platform whether the device is this one; with no PlatformManager instance the
     * answer is false. This method uses getInstance, while the other local helpers use
     * getCurrentInstance.
     */
    public static boolean isLocalDevice(Device customer) {
        PlatformManager platformManager = PlatformManager.getInstance();
        if (platformManager != null) {
            return platformManager.hasService(customer);
        }
        return false;
    }

    /**
     * A null or empty uuid is never local. Otherwise the uuid is compared with getLocalUuid, which
     * is null when no platform instance exists, so the result is then false.
     */
    public static boolean isLocalUuid(String uuid) {
        if (StringUtils.isNullOrEmpty(uuid)) {
            return false;
        }
        return uuid.equals(getLocalUuid());
    }

    /**
     * Returns null when no platform instance exists; otherwise full is passed through unchanged to
     * getServiceDescription.
     */
    public static Device getLocalDevice(boolean full) {
        PlatformManager platformManager = PlatformManager.getCurrentInstance();
        if (platformManager != null) {
            return platformManager.getServiceDescription(full);
        }
        return null;
    }

    public static String getLocalUuid() {
        PlatformManager platformManager = PlatformManager.getCurrentInstance();
        if (platformManager != null) {
            return platformManager.getDeviceId();
        }
        return null;
    }

    /**
     * Looks the device up in the registrar on a short-lived connection. A null or empty uuid, or
     * any TException while connecting or fetching, yields null, and the connection is closed
     * whenever it was opened.
     */
    public static Device getDeviceByUuid(String uuid) {
        if (StringUtils.isNullOrEmpty(uuid)) {
            return null;
        }
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> rc = null;
        Device device = null;
        try {
            rc = connectRegistrar();
            device = fetchDevice(uuid, rc.getCurrentClient());
        } catch (TException e) {
            WhisperLinkLog.warn(TAG, "Cannot obtain device object from Registrar, uuid=" + uuid);
        } finally {
            if (rc != null) {
                rc.close();
            }
        }
        return device;
    }

    /**
     * Package-private single remote call split out of getDeviceByUuid. It takes an already
     * connected client and lets TException propagate.
     */
    static Device fetchDevice(String uuid, WhisperLinkService.Iface regClient) throws TException {
        return regClient.getDevice(uuid);
    }

    /**
     * Calls whisperlinkConsumerInit on the registrar for the given name. Null or empty names are
     * ignored without contacting the registrar, and a TException is logged rather than thrown.
     */
    public static void removeConsumer(String name) {
        if (StringUtils.isNullOrEmpty(name)) {
            return;
        }
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> rc = null; // registrar
                                                                                          // connection
        try {
            rc = connectRegistrar();
            rc.getCurrentClient().whisperlinkConsumerInit(name);
        } catch (TException e) {
            WhisperLinkLog.error(TAG, "Exception when initializing whisperlink consumer :" + name,
                    e);
        } finally {
            if (rc != null) {
                rc.close();
            }
        }
    }

    /**
     * Builds a new Description on every call, so callers may change the result without affecting
     * later registrar connections.
     */
    public static Description createRegistrarService() {
        Description registrarService = new Description();
        registrarService.sid = "amzn.reg";
        registrarService.accessLevel = 3;
        registrarService.version = VERSION;
        return registrarService;
    }

    public static String getDmgrServiceId() {
        return "amzn.dmgr";
    }

    /**
     * Device-manager description at version 2 with minimum supported version 2, visible to ALL.
     * isDmgrServiceId compares against the sid set here, so the id text appears both here and in
     * getDmgrServiceId.
     */
    public static Description createDmgrServiceDesc() {
        Description dmgrService = new Description();
        dmgrService.sid = "amzn.dmgr";
        dmgrService.accessLevel = Visibility.ALL.getValue();
        dmgrService.setVersion((short) 2);
        dmgrService.setMinSupportedVersion((short) 2);
        return dmgrService;
    }

    /**
     * Local-only description for the state provider, with version and minimum version both set to
     * STATE_VERSION.
     */
    public static Description createStateServiceDesc() {
        Description service = new Description();
        service.sid = STATE_SERVICE_ID;
        service.friendlyName = STATE_PROVIDER_NAME;
        service.accessLevel = Visibility.LOCAL.getValue();
        service.setVersion(STATE_VERSION);
        service.setMinSupportedVersion(STATE_VERSION);
        return service;
    }

    /**
     * Every Java platform must support UTF-8, so the checked exception cannot occur in practice
     * and is rethrown unchecked rather than declared. A null array is not handled.
     */
    public static String bytesToUtf8(final byte[] utf8Bytes) {
        try {
            return new String(utf8Bytes, "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same pattern as bytesToUtf8, in the other direction; a null string is not handled.
     */
    public static byte[] utf8ToBytes(final String utf8String) {
        try {
            return utf8String.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null for any transport that is not a WhisperLinkTransport, null included. The Device
     * carries only the friendly name and uuid that the transport reports for its local side.
     */
    public static Device deviceFromTransport(TTransport transport) {
        if (transport != null && transport instanceof WhisperLinkTransport) {
            Device device = new Device();
            final WhisperLinkTransport wt = (WhisperLinkTransport) transport;
            device.friendlyName = wt.getLocalDeviceName();
            device.uuid = wt.getLocalDeviceUuid();
            return device;
        }
        return null;
    }

    /**
     * Every createServer overload ends in createServerWithReader with a null reader factory. This
     * one uses DEFAULT_MAX_THREADS.
     */
    public static WhisperLinkServer createServer(String serverId, ServiceEndpoint[] processorArray) {
        return createServer(serverId, processorArray, DEFAULT_MAX_THREADS);
    }

    /**
     * Passes a literal 10 threads and a null server id.
     */
    public static WhisperLinkServer createServer(ServiceEndpoint[] processorArray) {
        return createServer(null, processorArray, 10);
    }

    public static WhisperLinkServer createServer(final String serverId,
            final ServiceEndpoint[] processors, final int maxThreads) {
        return createServerWithReader(serverId, processors, maxThreads, null);
    }

    public static WhisperLinkServer createServer(ServiceEndpoint[] processorArray, int maxThreads) {
        return createServerWithReader(null, processorArray, maxThreads, null);
    }

    /**
     * Wraps the builder from buildServerBuilder, so the endpoint selection rules below apply to
     * every createServer overload.
     */
    public static WhisperLinkServer createServerWithReader(final String serverId,
            final ServiceEndpoint[] processorArray, final int maxThreads,
            final DataReaderFactory factory) {
        return new WhisperLinkServer(buildServerBuilder(serverId, processorArray, maxThreads,
                factory));
    }

    /** @return ServerBuilder */
    public static WhisperLinkServer.ServerBuilder buildServerBuilder(final String serverId,
            final ServiceEndpoint[] processorArray, final int maxThreads,
            final DataReaderFactory factory) {
        // Null entries in processorArray are skipped, but processorArray itself must be non-null
        // or the loop throws.
        List<ServiceEndpoint> list = new ArrayList<ServiceEndpoint>();
        for (ServiceEndpoint processor : processorArray) {
            ServiceEndpoint accessor = null;
            // processors may contain null entries
            if ((accessor = processor) != null) {
                list.add(accessor);
                WhisperLinkLog.info(TAG, "Adding processor to WPServer :" + accessor
                        + ": is data provider :" + accessor.isReady());
            }
        }
        // When the platform offers a ServiceSelector, the selector receives the raw array, nulls
        // included, plus the reader factory. Any endpoint it picks is appended after the listed
        // processors. This step requires a current PlatformManager instance.
        if (PlatformManager.getCurrentInstance().supportsFeature(ServiceSelector.class)) {
            ServiceSelector selector = PlatformManager.getCurrentInstance().getFeature(
                    ServiceSelector.class);
            ServiceEndpoint selectedService = selector.selectService(processorArray, factory);
            if (selectedService != null) {
                list.add(selectedService);
            }
        }
        // setName receives serverId as given, which is null for the overloads that take no id.
        return new WhisperLinkServer.ServerBuilder(list).setMaxThreads(maxThreads).setName(serverId);
    }

    /** @return ServerBuilder */
    public static WhisperLinkServer.ServerBuilder buildServerBuilder(final String serverId,
            final ServiceEndpoint[] processorArray) {
        // Uses the default thread count and no reader factory.
        return buildServerBuilder(serverId, processorArray, DEFAULT_MAX_THREADS, null);
    }

    /**
     * A null publisher gives null, and a null id gives the publisher alone. For example, publisher
     * "p" and id "a1" give "p##amzn_wplay##a1", which parseActivityTarget splits back into "p" and
     * "a1".
     */
    public static String buildActivityId(String publisher, String id) {
        if (publisher == null) {
            return null;
        }
        if (id == null) {
            return publisher;
        }
        return publisher + ACTIVITY_SEPARATOR + id;
    }

    /**
     * Yields the publisher unchanged, or null, because the id passed on is null.
     */
    public static String serviceIdOnly(String publisher) {
        return buildActivityId(publisher, null);
    }

    /**
     * Splits at the first occurrence of the separator; text without the separator becomes a key
     * with only a publisher id. Null or empty input gives null.
     */
    public static BasicActivityKey parseActivityTarget(String activityIdStr) {
        String publisherId = null;
        String activityId = null;

        if (activityIdStr == null || activityIdStr.length() == 0) {
            return null;
        }

        int activityIdSeparatorStartIndex = activityIdStr.indexOf(ACTIVITY_SEPARATOR);
        if (activityIdSeparatorStartIndex != -1) {
            publisherId = activityIdStr.substring(0, activityIdSeparatorStartIndex);
            activityId = activityIdStr
                    .substring(activityIdSeparatorStartIndex + ACTIVITY_SEPARATOR.length());
            // A trailing separator, as in "p##amzn_wplay##", leaves an empty activity id. It is
            // stored as null so the key matches the no-separator case.
            if (activityId == null || activityId.length() == 0) {
                activityId = null;
            }
        } else {
            publisherId = activityIdStr;
        }
        WhisperLinkLog.info(TAG, "Publisher Id :" + publisherId + ": Activity Id :" + activityId);
        BasicActivityKey key = new BasicActivityKey(publisherId);
        key.activityId = activityId;
        return key;
    }

    /**
     * Maps visibility bits to a numeric level, testing GUEST first, then FAMILY, then ACCOUNT. A
     * service with both GUEST and ACCOUNT bits therefore gets 100, and one with none of the three
     * gets 0. The service must be non-null.
     */
    public static Integer getAuthLevelForService(Description service) {
        int accessLevel = service.getAccessLevel();
        int authLevel;
        if (BitFlags.isSet(accessLevel, Visibility.GUEST)) {
            authLevel = 100;
        } else if (BitFlags.isSet(accessLevel, Visibility.FAMILY)) {
            authLevel = 1000;
        } else if (BitFlags.isSet(accessLevel, Visibility.ACCOUNT)) {
            authLevel = 1337;
        } else {
            authLevel = 0;
        }
        return authLevel;
    }

    /**
     * Access is public unless the LOCAL or HIDDEN bit is set. Restricted bits such as FAMILY do
     * not make access non-public here.
     */
    public static boolean isPublicAccess(int accessLevel) {
        return !BitFlags.anySet(accessLevel, new Visibility[] { Visibility.LOCAL,
                Visibility.HIDDEN });
    }

    /**
     * A null service is treated as not public.
     */
    public static boolean isPublicService(Description service) {
        return (service != null) ? isPublicAccess(service.getAccessLevel()) : false;
    }

    public static boolean isDmgrService(Description serviceDesc) {
        return ((serviceDesc != null) ? isDmgrServiceId(serviceDesc.sid) : false);
    }

    /**
     * Compares with the sid of a freshly built device-manager description. A null serviceId gives
     * false because equals is called on the description's sid.
     */
    public static boolean isDmgrServiceId(String serviceId) {
        if (createDmgrServiceDesc().getSid().equals(serviceId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Grades the remote device against the full local description.
     */
    public static int getDeviceAuthLevel(Device remote) {
        return computeAuthLevel(remote, getLocalDevice(true));
    }

    /**
     * A remote device that is local gets 1337 outright. Otherwise, matching account hints give
     * 1337, then matching family hints give 1000, and anything else gives 0. A null hint on the
     * proxy side never matches, and proxy must be non-null whenever remote is not local.
     */
    public static int computeAuthLevel(Device remote, Device proxy) {
        int authLevel = 0;
        if (isLocalDevice(remote)) {
            authLevel = 1337;
        } else {
            String httpAccountHint = proxy.getAccountHint();
            String httpFamilyHint = proxy.getFamilyHint();
            if (httpAccountHint != null && httpAccountHint.equals(remote.getAccountHint())) {
                authLevel = 1337;
            } else if (httpFamilyHint != null && httpFamilyHint.equals(remote.getFamilyHint())) {
                authLevel = 1000;
            }
        }
        return authLevel;
    }

    /**
     * For example, device level 0 may use services at 0 or 100 through the first branch. Device
     * level 1000 may use services at 0, 100 or 1000 but not 1337, and 1337 may use all of them.
     * Past the first branch it is plain ordering, so any service level at or below the device's
     * passes.
     */
    public static boolean isServiceAllowed(Description service, int deviceAuthLevel) {
        int serviceAuthLevel = getAuthLevelForService(service).intValue();

        if ((deviceAuthLevel == 0)
                && ((serviceAuthLevel == 0) || (serviceAuthLevel == 100))) {
            return true;
        }

        if (serviceAuthLevel <= deviceAuthLevel) {
            return true;
        }

        return false;
    }

    /**
     * Security-mask tests: each returns whether the named EncryptionType bit is set.
     */
    public static boolean hasExternalEncryption(int security) {
        return BitFlags.isSet(security, EncryptionType.EXTERNAL_ENCRYPTION);
    }

    public static boolean hasInternalEncryption(int security) {
        return BitFlags.isSet(security, EncryptionType.INTERNAL_ENCRYPTION);
    }

    /**
     * True when any of the FAMILY, ACCOUNT or GUEST bits is set, the same three bits that
     * getAuthLevelForService grades.
     */
    public static boolean isRestrictedAccess(int accessLevel) {
        return BitFlags.anySet(accessLevel, new Visibility[] { Visibility.FAMILY,
                Visibility.ACCOUNT, Visibility.GUEST });
    }

    /**
     * Tests on a connection-flags capability mask; each checks a single ConnectionFlags bit.
     */
    public static boolean hasHighBandwidthFlag(int capabilities) {
        return BitFlags.isSet(capabilities, ConnectionFlags.HIGH_BANDWIDTH);
    }

    public static boolean hasAmazonAccess(Description service) {
        return BitFlags.isSet(service.getAccessLevel(), Visibility.AMAZON);
    }

    public static boolean hasRequireDeviceConnInfoFlag(int capabilities) {
        return BitFlags.isSet(capabilities, ConnectionFlags.REQUIRE_DEVICE_CONN_INFO);
    }

    public static boolean hasAuthenticatedExternalEncryption(Description service) {
        return BitFlags.isSet(service.getSecurity(),
                EncryptionType.AUTHENTICATED_EXTERNAL_ENCRYPTION);
    }

    public static boolean hasServiceEncryption(Description service) {
        return BitFlags.isSet(service.getSecurity(), EncryptionType.SERVICE_ENCRYPTION);
    }

    /**
     * Commas separate the key:value pairs in serializeServiceSid output, so a comma inside the sid
     * is swapped for '?'. The change cannot be reversed, because a real '?' in the sid looks the
     * same.
     */
    private static String escapeComma(String sid) {
        return sid.replace(',', '?');
    }

    /*
     * Builds "sid:<sid>,aa:y" for a service with Amazon access, replacing commas in the sid with '?'.
     * 
     * Example: if sid is "ser,vi", the result is "sid:ser?vi,aa:y"
     * 
     * @param service: Description which contains the "sid" field.
     * 
     * @return result string, null if the service does not have Amazon access
     */
    public static String serializeServiceSid(Description service) {
        String serviceString = null;
        if (WhisperLinkUtil.hasAmazonAccess(service)) {
            serviceString = SID_KEY + ":" + escapeComma(service.getSid()) + ","
                    + AA_KEY + ":" + "y";
        }
        return serviceString;
    }

    /**
     * Returns a description only when the registrar reports exactly one match. Zero or several
     * matches, or a registrar failure (which is logged), all give null. A filter without a device
     * is rejected before any connection is made.
     */
    public static Description lookupDescription(DescriptionFilter filter) {
        List<Description> descriptions = null;

        if (filter.getDevice() == null) {
            throw new IllegalArgumentException("Filter must specify device for description lookup");
        }

        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> rc = null;
        try {
            rc = connectRegistrar();
            WhisperLinkService.Iface regClient = rc.getCurrentClient();
            descriptions = regClient.getFilteredServices(filter);
        } catch (TException e) {
            WhisperLinkLog.error(TAG, "Failed to get Registrar Connection in description lookup", e);
        } finally {
            if (rc != null) {
                rc.close();
            }
        }

        if (descriptions != null && (descriptions.size() == 1)) {
            return descriptions.get(0);
        }

        return null;
    }

    /**
     * A null description is never a callback; otherwise the decision rests on the sid alone.
     */
    public static boolean isCallbackDescription(Description description) {
        if (description != null) {
            return isCallbackSid(description.getSid());
        }

        return false;
    }

    /**
     * Both the "wlink_cb_" and "cb_" prefixes count; null or empty sids are never callbacks.
     */
    public static boolean isCallbackSid(final String sid) {
        if (!StringUtils.isNullOrEmpty(sid)) {
            if (sid.startsWith(WLINK_CB_PREFIX) || sid.startsWith(CB_PREFIX)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Requires a non-empty sid, so a null description or an empty sid gives false. This is
     * therefore not simply the negation of isCallbackDescription.
     */
    public static boolean isNonCallbackDescription(Description description) {
        if (description != null) {
            String sid = description.getSid();
            return ((!StringUtils.isNullOrEmpty(sid) && !isCallbackSid(sid)));
        }
        return false;
    }

    /**
     * Inverse of createProtocol for the three supported classes. A TSimpleJSONProtocol still gets
     * the name "sjp" after the error is logged, even though createProtocol and isSupportedProtocol
     * reject that name. Any other class gives null.
     */
    public static String getProtocolName(TProtocol iprot) {
        if (iprot instanceof TBinaryProtocol) {
            return BP_PROTOCOL;
        } else if (iprot instanceof TCompactProtocol) {
            return "cp";
        } else if (iprot instanceof TJSONProtocol) {
            return "jp";
        } else if (iprot instanceof TSimpleJSONProtocol) {
            WhisperLinkLog.error(TAG,
                    "Error, this version of Thrift does not support reading TSimpleJSONProtocol correctly");
            return "sjp";
        }
        return null;
    }

    /**
     * Returns null for null, empty, unknown or "sjp" names, so callers must check the result
     * before use.
     */
    public static TProtocol createProtocol(String protocolName, TTransport transport) {
        if (StringUtils.isNullOrEmpty(protocolName) || !isSupportedProtocol(protocolName)) {
            return null;
        }
        TProtocol protocol = null;
        if (BP_PROTOCOL.equals(protocolName)) {
            protocol = new TBinaryProtocol(transport);
        } else if ("cp".equals(protocolName)) {
            protocol = new TCompactProtocol(transport);
        } else if ("jp".equals(protocolName)) {
            protocol = new TJSONProtocol(transport);
        }
        return protocol;
    }

    /**
     * "sjp" is recognised only so that an error is logged before returning false; any other
     * unknown name returns false silently.
     */
    public static boolean isSupportedProtocol(String protocolName) {
        if (BP_PROTOCOL.equals(protocolName)) {
            return true;
        } else if ("cp".equals(protocolName)) {
            return true;
        } else if ("jp".equals(protocolName)) {
            return true;
        } else if ("sjp".equals(protocolName)) {
            WhisperLinkLog.error(TAG,
                    "Error, this version of Thrift does not support reading TSimpleJSONProtocol correctly");
            return false;
        }
        return false;
    }

    /**
     * Always binary, the same result as createProtocol(BP_PROTOCOL, transport), but with no name
     * check and never null.
     */
    public static TProtocol createProtocol(TTransport transport) {
        return new TBinaryProtocol(transport);
    }

    /**
     * Header protocols must sit directly on a base-layer transport. Passing a WhisperLinkTransport
     * throws TException instead of wrapping it.
     */
    public static TProtocol createConnectionHeaderProtocol(TTransport transport) throws TException {
        if (!(transport instanceof WhisperLinkTransport)) {
            return new HttpRequestHeaderProtocol(transport);
        } else {
            throw new TException(
                    "Must use base layer transport for reading and writing connection headers");
        }
    }

    public static TProtocol createResponseHeaderProtocol(TTransport transport) throws TException {
        if (!(transport instanceof WhisperLinkTransport)) {
            return new HttpResponseHeaderProtocol(transport);
        } else {
            throw new TException(
                    "Must use base layer transport for reading and writing response headers");
        }
    }

    /**
     * Gives the comma-joined list "bp,cp,jp", the same names isSupportedProtocol accepts.
     */
    public static String getSupportedProtocols() {
        return BP_PROTOCOL + "," + "cp" + "," + "jp";
    }

    @Deprecated
    public static String deviceToString(Device device) {
        return describeDevice(device);
    }

    /**
     * Short log form such as "[device: local=false, uuid=u1]". Each call runs isLocalDevice, which
     * queries the platform.
     */
    public static String describeDevice(Device device) {
        if (device == null) {
            return "[device=null]";
        }
        boolean isLocal = WhisperLinkUtil.isLocalDevice(device);
        return "[device: local=" + isLocal + ", uuid=" + device.getUuid() + "]";
    }

    @Deprecated
    public static String deviceWithRoutesToString(Device device) {
        return describeDeviceWithRoutes(device);
    }

    /**
     * Reuses describeDevice and drops its closing bracket so the routes can be appended inside it.
     * For example, "[device: local=false, uuid=u1]" becomes "[device: local=false, uuid=u1,
     * routes={...}]". The routes are read from device.copy().
     */
    public static String describeDeviceWithRoutes(Device device) {
        if (device == null) {
            return "[device=null]";
        }
        StringBuffer desc = new StringBuffer(describeDevice(device));
        desc.deleteCharAt(desc.length() - 1);
        desc.append(", routes=");
        desc.append(describeRoutes(device.copy().getRoutes()));
        desc.append("]");
        return desc.toString();
    }

    /**
     * The inet route's URI is unset before printing, so the text leaves it out. This changes the
     * Route object held in the map passed in; describeDeviceWithRoutes passes the routes of
     * device.copy(). A null map prints as an empty string.
     */
    private static String describeRoutes(Map<String, Route> routes) {
        if (routes == null) {
            return "";
        }
        final String inetChannel = "inet";
        if (!routes.containsKey(inetChannel)) {
            return routes.toString();
        } else {
            final Route inetRoute = routes.get(inetChannel);
            inetRoute.unsetUri();
            return routes.toString();
        }
    }

    @Deprecated
    public static String deviceCallbackToString(DeviceCallback deviceCb) {
        return describeDeviceCallback(deviceCb);
    }

    /**
     * Log form listing the device, callback service, channel and connection info; a null callback
     * gives "[devicecb=null]".
     */
    public static String describeDeviceCallback(DeviceCallback deviceCb) {
        if (deviceCb == null) {
            return "[devicecb=null]";
        }
        StringBuffer desc = new StringBuffer("[devicecb: device=");
        desc.append(describeDevice(deviceCb.getDevice()));
        desc.append(", cb=");
        desc.append(deviceCb.getCallbackService());
        desc.append(", channel=");
        desc.append(deviceCb.getCommChannelId());
        desc.append(", connInfo=");
        desc.append(deviceCb.getConnInfo());
        desc.append("]");
        return desc.toString();
    }

    /**
     * Sends the devices to the registrar's verifyConnectivity on a short-lived connection.
     * Failures are logged, not thrown, so callers cannot tell whether the call reached the
     * registrar.
     */
    public static void publishDevices(List<Device> devices) {
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> rc = null;
        try {
            rc = WhisperLinkUtil.connectRegistrar();
            rc.getClient().verifyConnectivity(devices);
        } catch (TException e) {
            WhisperLinkLog.error(TAG, "Could not connect to Registrar", e);
        } finally {
            if (rc != null) {
                rc.close();
            }
        }
    }

    /**
     * Replaces the callback's device with the registrar's current record for the same uuid. If the
     * lookup fails or the device is unknown, the old device is kept and only a debug line is
     * logged. deviceCb and its device must be non-null.
     */
    public static void refreshDevice(DeviceCallback deviceCb) {
        String uuid = deviceCb.device.getUuid();
        Device thisDevice = WhisperLinkUtil.getDeviceByUuid(uuid);
        if (thisDevice == null) {
            WhisperLinkLog.debug(TAG, "Cannot refresh device " + describeDevice(deviceCb.device)
                    + " as it is not present in Registrar.");
        } else {
            deviceCb.setDevice(thisDevice);
        }
    }

    /**
     * Probes reachability by opening a device-manager client over the given channel within the
     * timeout. Success means a client was obtained; the connection is closed before returning, and
     * the client is never used.
     */
    public static boolean hasDeviceChannel(Device device, String channelId, int timeout) {
        Description dmgrService = WhisperLinkUtil.createDmgrServiceDesc();
        ServiceConnection<ExplorerService.Iface, ExplorerService.Client> dc = new ServiceConnection<ExplorerService.Iface, ExplorerService.Client>(
                device, dmgrService, new ExplorerService.Client.ClientFactory(), false);
        ExplorerService.Iface explorerIface = null;
        try {
            explorerIface = dc.getClient(channelId, null, timeout);
        } catch (TException e) {
            WhisperLinkLog.warn(TAG,
                    "cannot connect to DeviceManager of device: " + describeDevice(device));
        } finally {
            dc.close();
        }
        if (explorerIface != null) {
            return true;
        }
        return false;
    }

    /**
     * Extract id of service from callback.
     * 
     * Example: "wlink_cb_ff706a96-7575-4268-b219-2c53be6b11ed" = "ff706a96-7575-4268-b219-2c53be6b11ed"
     * Example: "wlink_cb_service.controller.Lock_ff706a96-7575-4268-b219-2c53be6b11ed" = "ff706a96-7575-4268-b219-
     * 2c53be6b11ed"
     * 
     * Sids starting with "cb_" yield null; a non-callback sid is returned unchanged.
     */
    public static String extractIdFromCallbackSid(String sid) {
        // Non-callback sids, null included, come back unchanged.
        if (!WhisperLinkUtil.isCallbackSid(sid)) {
            return sid;
        }
        if (!StringUtils.isNullOrEmpty(sid)) {
            if (sid.startsWith(CB_PREFIX)) {
                return null;
            }
        }
        int cbSeparatorIndex = -1;
        // Takes the text after the last separator; for example, "wlink_cb_abc-1" yields "abc-1".
        // An id that itself contains '_' is cut at its last underscore. A sid reaching this point
        // starts with "wlink_cb_", so the index is always above 0.
        cbSeparatorIndex = sid.lastIndexOf(WhisperLinkUtil.SEPARATOR);
        if (cbSeparatorIndex > 0) {
            return sid.substring(cbSeparatorIndex + 1);
        } else {
            return null;
        }
    }

    /*
     * get device type from extendedInfo Capabilities
     * 
     * @param Device - An instance of com.amazon.whisperlink.service.Device
     * 
     * @return String - Device type. Returns null if failed to extract
     */
    public static String getDeviceType(Device device) {
        // Walks exInfo, then capabilities, then entries, returning null at the first missing
        // level. The device itself must be non-null, and an empty type value is also reported as
        // null.
        String deviceType = null;
        ExtendedInfo exInfo = device.getExInfo();
        if (exInfo == null)
            return null;
        Dictionary capabilities = exInfo.getCapabilities();
        if (capabilities == null)
            return null;
        Map<String, String> entries = capabilities.getEntries();
        if (entries == null)
            return null;
        deviceType = entries.get("dev.amazon.device.type");
        if (StringUtils.isNullOrEmpty(deviceType))
            return null;
        else
            return deviceType;
    }

    /**
     * Same walk as getDeviceType, but null-safe for the device and using the isSet checks. An
     * empty serial is returned as is rather than turned into null.
     */
    public static String getDeviceSerial(Device device) {
        if (device == null || !device.isSetExInfo()) {
            return null;
        }
        ExtendedInfo extendedInfo = device.getExInfo();
        if (!extendedInfo.isSetCapabilities()) {
            return null;
        }
        Map<String, String> entries = extendedInfo.getCapabilities().getEntries();
        if (entries == null) {
            return null;
        }
        return entries.get(DEVICE_SERIAL_KEY);
    }

    /**
     * Null or empty data is returned as is. For example, a 1500-character string logs a warning
     * under the caller's tag and is cut to its first 1024 characters.
     */
    public static String truncateAppData(String appData, String logTag) {
        if (!StringUtils.isNullOrEmpty(appData)) {
            if (appData.length() > MAX_APP_DATA_LENGTH) {
                WhisperLinkLog.warn(logTag, String.format(
                        "AppData too long, truncating to supported length %d",
                        MAX_APP_DATA_LENGTH));
                appData = appData.substring(0, MAX_APP_DATA_LENGTH);
            }
        }
        return appData;
    }

    /**
     * BigInteger drops leading zero bytes, so "%064x" pads back to the full 64 hex digits of the
     * 32-byte digest. Any failure, including null input, is logged and yields an empty string.
     */
    public static String sha256Hex(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] byteData = md.digest(data.getBytes("UTF-8"));
            return String.format("%064x", new BigInteger(1, byteData));
        } catch (Exception e) {
            WhisperLinkLog.error(TAG, "hash", e);
        }
        return "";
    }
}
