/*
 * Static helpers around WhisperLink's Thrift services, with no shared mutable state. Most remote
 * helpers follow one pattern. They build a Description for the local registrar ("amzn.reg") or the
 * internal auth daemon ("amzn.auth.in"), open a Connection, make one call and close the connection
 * in a finally block, and they usually turn a TException into a log line plus null, false, 0 or an
 * empty list. The authorization helpers fetch a map from device uuid to auth level and compare
 * that level with the level derived from a service's accessLevel bits through
 * getLowestAuthenticationLevel. The rest is pure string and flag work: protocol short codes, WPEN
 * id encoding and decoding, and log formatting that strips inet route URIs.
 */
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.platform.feature.DataExporterFactory;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.AuthDaemonInternal;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.ExplorerService;
import com.amazon.whisperlink.service.Dictionary;
import com.amazon.whisperlink.service.ExtendedInfo;
import com.amazon.whisperlink.service.ConnectionFlags;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.service.EncryptionType;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.services.datatransfer.DataReaderFactory;
import com.amazon.whisperlink.transport.TCommunicationChannelFactory;
import com.amazon.whisperlink.transport.TTransportManager;
import com.amazon.whisperlink.transport.TWhisperLinkHTTPRequestHeaderProtocol;
import com.amazon.whisperlink.transport.TWhisperLinkHTTPResponseHeaderProtocol;
import com.amazon.whisperlink.transport.TWhisperLinkTransport;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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

public class WhisperLinkUtil {

    private static final String TAG = "WhisperLinkUtil";

    /**
     * Worker thread cap used by the single-argument createDefaultServer.
     */
    private static final int DEFAULT_MAX_THREADS = 10;
    
    /**
     * Separator that getWPENId places between a service id and an activity id, and that
     * getActivityKeyFromWPENId searches for to split them again.
     */
    private static final String WPEN_ID_DELIMITER = "##amzn_wplay##";

    /**
     * Separator inside callback sids; extractPackageName takes the text after the last occurrence.
     */
    public static final String CALLBACK_DELIMITER = "_";
    
    /**
     * Sids that start with this prefix are treated as callbacks by isCallback, isService and
     * extractPackageName.
     */
    public static final String CALLBACK_PREFIX = "wlink_cb_";

    /**
     * Field key that buildVerificationData writes before the service sid.
     */
    public static final String VERIFIED_SID = "sid";    
    /**
     * Field key that buildVerificationData writes with the value "y".
     */
    public static final String USE_AMAZON_APP_KEY = "aa";

    public static final String USE_SERVICE_SIGNING_KEY = "ss";
    
    // State providers properties
    public static final String REQIRED_DATA_PREFIX = "req-";

    // Device Config Properties
    public static final String CAN_SLEEP_TAG = "wp.property.can_sleep";

    public static final String DIAL_SERVER_ENABLED_TAG = "wp.property.dial.server_enabled";
    public static final String DIAL_SERVER_DETAILS_TAG = "wp.property.dial.server";
    public static final String DIAL_SERVER_DETAILS_ENABLED_TAG = "enabled";


    public static final String INTERNAL_CHANNELS_TAG = "wp.property.channels.internal";
    public static final String EXTERNAL_CHANNELS_TAG = "wp.property.channels.external";
    public static final String CONFIG_TAG = "config";


    public static final String SERVICES_TAG = "wp.property.core.services";
    public static final String EXPLORERS_TAG = "wp.property.core.explorers";
    public static final String EXPLORER_TAG = "explorer";
    public static final String SERVICE_TAG = "service";
    public static final String CHANNEL_TAG = "channel";
    public static final String DEVICE_TAG = "device";
    public static final String DEVICE_NAME_TAG = "name";

    public static final String ACTIVITYVIEW_UUID_TAG = "uuid";
    public static final String ACTIVITYVIEW_ACTKEY_TAG = "activityKey";
    public static final String ACTIVITYVIEW_INTENT_ACTION = "com.amazon.whisperlink.intent.action.CONTROL";
    /**
     * Short code for the binary protocol, as produced by convertProtocolToString and accepted by
     * convertStringToProtocol.
     */
    public static final String DEFAULT_PROTOCOL = "bp";
    public static final String DEFAULT_HEADER_INPUT_PROTOCOL = "hqp";
    public static final String DEFAULT_HEADER_OUTPUT_PROTOCOL = "hrp";

    // Max length allowed for appData parameter in request headers
    private static final int APP_DATA_MAX_LENGTH = 1024;

    @Deprecated
    public static final String WHISPERLINK_START_ACTION = "com.amzn.startWhisperlink";

    /**
     * sid, friendly name and version bounds that getStateProviderServiceDescription copies into
     * each new Description.
     */
    private static final String STATE_PROVIDER_IDENTIFIER = "amzn.state";
    private static final String STATE_PROVIDER_SHORT_IDENTIFIER = "StateProvider";
    private static final short STATE_PROVIDER_VERSION = 1;
    private static final short STATE_PROVIDER_MIN_SUPPORTED_VERSION = 1;

    @SuppressWarnings("unchecked")
    public static Connection<WhisperLinkService.Iface,WhisperLinkService.Client> getRegistrarConnection()
            throws TException {
        // Convenience overload that returns an already connected registrar connection; the caller
        // must close it.
        return getRegistrarConnection(true);
    }

    @SuppressWarnings("unchecked")
    public static Connection<WhisperLinkService.Iface,WhisperLinkService.Client> getRegistrarConnection(boolean connect)
            throws TException {
        // A new Connection is built on each call, so callers own it. With connect=false the caller
        // must call connect() before getClient() and must close it in either case.
        Connection<WhisperLinkService.Iface, WhisperLinkService.Client> regConn = new Connection<WhisperLinkService.Iface, WhisperLinkService.Client>(
                WhisperLinkUtil.getRegistrarServiceDescription(),
                new WhisperLinkService.Client.ClientFactory());

        if (connect) {
            regConn.connect();
        }

        return regConn;
    }
    
    /**
     * Returns an unconnected connection to the remote device's "amzn.dmgr" service; the caller
     * connects and closes it.
     */
    @SuppressWarnings("unchecked")
    public static Connection<ExplorerService.Iface, ExplorerService.Client> getDeviceManagerServiceConnection(Device remoteDevice) {
        return new Connection<ExplorerService.Iface, ExplorerService.Client>(remoteDevice, 
                getDeviceManagerServiceDescription(), new ExplorerService.Client.ClientFactory());
    }

    @SuppressWarnings("unchecked")
    public static void removeRegistrarCallback(DeviceCallback cb) throws TException{
        Log.debug(TAG,"removing registrar callback");
        // Uses a fresh connection that is connected and closed inside this call, so the listener
        // removal does not depend on any connection the caller holds.
        Connection<WhisperLinkService.Iface, WhisperLinkService.Client> registrarConnection = new Connection<WhisperLinkService.Iface, WhisperLinkService.Client>(
                getRegistrarServiceDescription(),
                new WhisperLinkService.Client.ClientFactory());
        try {
            WhisperLinkService.Iface client = registrarConnection.connect();
            Log.debug(TAG,"connected to registrar");
            client.removeRegistrarListener(cb);
        } finally {
            if (registrarConnection != null) {
                registrarConnection.close();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void addRegistrarCallback(DeviceCallback cb) throws TException{
        // Delegates with no completion handler.
        addRegistrarCallback(cb, null);
    }

    @SuppressWarnings("unchecked")
    public static void addRegistrarCallback(DeviceCallback cb, Connection.ConnectCompleteHandler<WhisperLinkService.Iface> init) throws TException{
        // getRegistrarConnection() returns the connection already connected, so getClient() is
        // usable immediately.
        Connection<WhisperLinkService.Iface, WhisperLinkService.Client> registrarConnection = getRegistrarConnection();
        try {
            registrarConnection.getClient().addRegistrarListener(cb);
            if(init != null){
                // The handler runs while the registrar connection is still open and before close()
                // in the finally block, so it must not keep the client for use after this method
                // returns.
                init.connectSuccess(registrarConnection.getClient());
            }
        } finally {
            registrarConnection.close();
        }
    }

    public static TCommunicationChannelFactory getInternalCommChannelFactory() throws TTransportException{
        // Looks up the platform's preferred internal channel by name first.
        String defaultInternalChannel = PlatformManager.getPlatformManager().getDefaultInternalChannel();
        TCommunicationChannelFactory defChannel = TTransportManager.getTransportManager().getInternalChannel(defaultInternalChannel);
        if(defChannel == null){
            // If that name is not registered, falls back to the first internal channel factory,
            // and throws only when none is registered at all.
            TCommunicationChannelFactory[] factory = TTransportManager.getTransportManager().getInternalChannels();
            if(factory == null || factory.length==0){
                throw new TTransportException("No transport found");
            }
            return factory[0];
        }
        return defChannel;
    }

    /**
     * Matches with String.contains, so a sid counts as found when it is a substring of a listed
     * service's sid. A null list returns false; a service with a null sid would throw.
     */
    public static boolean containsService(List<Description> services, String sid) {
        if (services == null) {
            return false;
        }
        for (Description service : services) {
            if (service.sid.contains(sid)) {
                Log.debug(TAG,"service id=" + service.sid);
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the EncryptionType.EXTERNAL_ENCRYPTION flag inside the security bit field.
     */
    public static boolean connectionRequiresEncryption(int security) {
        return ThriftEnumBitFieldUtil.contains(security, EncryptionType.EXTERNAL_ENCRYPTION);
    }

    /**
     * Same bit-field test as above, but for EncryptionType.INTERNAL_ENCRYPTION.
     */
    public static boolean serviceRequiresInternalEncryption(int security) {
        return ThriftEnumBitFieldUtil.contains(security, EncryptionType.INTERNAL_ENCRYPTION);
    }

    /**
     * True when any of the FAMILY, ACCOUNT or GUEST visibility bits is set; LOCAL or ALL alone
     * never require authentication.
     */
    public static boolean serviceRequiresAuthentication(int accessLevel) {
        return ThriftEnumBitFieldUtil.containsAny(accessLevel, Visibility.FAMILY, Visibility.ACCOUNT, Visibility.GUEST);
    }

    public static boolean isLocalDevice(Device d){
        // With no platform manager available, every device is reported as remote.
        PlatformManager platformMgr = PlatformManager.getPlatform();
        if(platformMgr != null){
            return platformMgr.isLocalDevice(d);
        }
        return false;
    }

    public static boolean isLocalDevice(String uuid){
        // Compares against the platform's local uuid; a null or empty uuid is never local, and
        // with no platform manager the comparison is against null and yields false.
        if(StringUtil.isEmpty(uuid)){
            return false;
        }
        return uuid.equals(getLocalDeviceUUID());
    }

    public static Device getLocalDevice(boolean includeInterfaces){
        // Returns null when no platform manager exists; callers such as getHintedAuthLevel
        // dereference the result directly.
        PlatformManager platformMgr = PlatformManager.getPlatformManager();
        if(platformMgr != null){
            return platformMgr.getLocalDevice(includeInterfaces);
        }
        return null;
    }

    public static String getLocalDeviceUUID() {
        PlatformManager platformMgr = PlatformManager.getPlatformManager();
        if(platformMgr != null){
            return platformMgr.getLocalDeviceUUID();
        }
        return null;
    }

    /**
     * Returns null for an empty uuid, an unknown device, or a WhisperLinkService failure. Failures are
     * logged, not thrown.
     */
    public static Device getDevice(String uuid){
        // Avoids a registrar round trip for empty input.
        if (StringUtil.isEmpty(uuid)) {
            return null;
        }
        Device device = null;
        Connection<WhisperLinkService.Iface, WhisperLinkService.Client> regConn = null;
        try {
            regConn = getRegistrarConnection();
            // Delegates to the package-level overload that takes an already open client; the
            // connection is closed in finally whether or not the lookup succeeds.
            device = getDevice(uuid, regConn.getClient());
            
        } catch (TException e) {
            Log.warning(TAG, "Cannot obtain device object from Registrar, uuid=" + uuid);

        } finally {
            if (regConn != null) {
                regConn.close();
            }
        }
        return device;
    }

    /**
     * Does no connection management; the caller owns the client's lifetime and receives the
     * TException.
     */
    static Device getDevice(String uuid, WhisperLinkService.Iface client) throws TException{
        return client.getDevice(uuid);
    }

    /**
     * An empty id does nothing. WhisperLinkService errors are logged, not thrown.
     */
    public static void whisperlinkConsumerInit(String id){
        if (StringUtil.isEmpty(id)) {
            return;
        }
        Connection<WhisperLinkService.Iface, WhisperLinkService.Client> regConn = null;
        try {
            // getRegistrarConnection() has already connected, so the client is ready to use here.
            regConn = getRegistrarConnection();
            regConn.getClient().whisperlinkConsumerInit(id);

        }catch(TException e){
            Log.error(
                    TAG,
                    "Exception when initializing whisperlink consumer :" + id, e);

        } finally {
            if (regConn != null) {
                regConn.close();
            }
        }

    }

    /**
     * Returns a new Description on each call, so callers may modify it without affecting others.
     */
    public static Description getRegistrarServiceDescription() {
        Description sd = new Description();
        sd.sid = "amzn.reg";
        // Set directly as a raw value rather than through Visibility constants.
        sd.accessLevel = 3;
        sd.version = 1;
        return sd;
    }

    /**
     * Must stay equal to the sid in getDeviceManagerServiceDescription; isDeviceManagerService
     * compares against that description, not against this method.
     */
    public static String getDeviceManagerServiceId() {
        return "amzn.dmgr";
    }

    public static Description getDeviceManagerServiceDescription() {
        Description sd = new Description();
        sd.sid = "amzn.dmgr";
        // Version and minimum supported version are both 2, so only version 2 of this service
        // matches.
        sd.accessLevel = Visibility.ALL.getValue();
        sd.setVersion((short) 2);
        sd.setMinSupportedVersion((short) 2);
        return sd;
    }

    public static Description getStateProviderServiceDescription() {
        Description sd = new Description();
        sd.sid = STATE_PROVIDER_IDENTIFIER;
        sd.friendlyName = STATE_PROVIDER_SHORT_IDENTIFIER;
        // LOCAL visibility keeps this service on the local device; version bounds come from the
        // constants above.
        sd.accessLevel = Visibility.LOCAL.getValue();
        sd.setVersion(STATE_PROVIDER_VERSION);
        sd.setMinSupportedVersion(STATE_PROVIDER_MIN_SUPPORTED_VERSION);
        return sd;
    }

    /**
     * Connects to the local auth daemon. This description uses Visibility.ALL, while
     * getAuthDaemonInternalDescription uses LOCAL. Any TException is rethrown wrapped as
     * TTransportException.
     */
    @SuppressWarnings("unchecked")
    public static void revokeAuthenticationTokens(Device remoteDevice) throws TTransportException {
        Description authDaemonInternalDescription = new Description();
        authDaemonInternalDescription.sid = "amzn.auth.in";
        authDaemonInternalDescription.accessLevel = Visibility.ALL.getValue();
        // The connection targets the local device without interfaces, because the token store
        // lives in the local auth daemon.
        Connection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client> tokenConnect = new Connection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client>
        (WhisperLinkUtil.getLocalDevice(false), authDaemonInternalDescription, new AuthDaemonInternal.Client.Factory());
        try {
            AuthDaemonInternal.Iface tokenClient = tokenConnect.connect();
            // remoteDevice must be non-null. A false return means no token was stored for that
            // uuid, which is logged and not treated as an error.
            if (tokenClient.revokeToken(remoteDevice.getUuid())) {
                Log.debug(TAG, "Successfully revoked token for device: " + getFormattedDeviceUuid(remoteDevice));
            } else {
                Log.debug(TAG, "No token to remove for: " + getFormattedDeviceUuid(remoteDevice));
            }
        } catch (TException e) {
            throw new TTransportException(e);
        } finally {
            if (tokenConnect != null) {
                tokenConnect.close();
            }
        }
    }

    public static String newUTF8String(byte[] arr) {
        String utf8EncodedString = null;
        try {
            // "UTF8" is an accepted alias for UTF-8, a charset every Java platform must support,
            // so the checked exception is converted to an unchecked one.
            utf8EncodedString = new String(arr, "UTF8");
        } catch (UnsupportedEncodingException e) {
            // Should not happen
            throw new RuntimeException(e);
        }

        return utf8EncodedString;
    }

    public static byte[] getBytes(String s) {
        byte[] utf8EncodedBytes = null;
        try {
            // Inverse of newUTF8String, using the same charset alias and the same error
            // conversion.
            utf8EncodedBytes = s.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            // Should not happen
            throw new RuntimeException(e);
        }

        return utf8EncodedBytes;
    }

    /**
     * Returns the requesting device if it is available on the transport.
     * 
     * @param tt
     * @return Requesting device based on the transport or null if it is not
     *         available
     */
    public static Device getRequestingDevice(TTransport tt) {
        // instanceof is false for null, so a null transport returns null. Only friendlyName and
        // uuid are filled; the Device is built from the transport, not fetched from the WhisperLinkService.
        if (tt != null && tt instanceof TWhisperLinkTransport) {
            Device d = new Device();
            d.friendlyName = ((TWhisperLinkTransport) tt).getFriendlyName();
            d.uuid = ((TWhisperLinkTransport) tt).getUUID();
            return d;
        } else {
            return null;
        }
    }

    /**
     * Tests the ConnectionFlags.REQUIRE_DEVICE_CONN_INFO flag in the given flags bit field.
     */
    public static boolean serviceRequiresConnInfo(int flags) {
        return ThriftEnumBitFieldUtil.contains(flags, ConnectionFlags.REQUIRE_DEVICE_CONN_INFO);
    }

    /**
     * Create a default WPServer that serves service.
     * @param handler  The service which this server serves.
     * @return  Well configured WPServer
     */
    public static WPServer createDefaultServer(WPProcessor handler[]) {
        // Uses DEFAULT_MAX_THREADS, which is 10 worker threads.
        return createDefaultServer(handler, DEFAULT_MAX_THREADS);
    }
    
    public static WPServer createDefaultServer(WPProcessor processors[], int maxThread){
        // No DataReaderFactory is passed, so any exporter service is built with a null reader
        // factory.
        return createDefaultServer(processors, maxThread, null);
    }

    public static WPServer createDefaultServer(WPProcessor processors[], int maxThread, DataReaderFactory readerFactory){
        List<WPProcessor> list = new ArrayList<WPProcessor>();
        // Null entries are skipped. processors itself must be non-null, or the loop throws.
        for (WPProcessor processor : processors) {
            if (processor != null) {
                list.add(processor);
                Log.info(TAG, "Adding processor to WPServer :" + processor + ": is data provider :" + processor.isDataProvider());
            }
        }

        // An exporter service is added only when the platform supports DataExporterFactory and the
        // factory returns non-null; it always goes after the caller's processors.
        if (PlatformManager.getPlatformManager().isFeatureSupported(DataExporterFactory.class)) {
            DataExporterFactory exporterFactory = PlatformManager.getPlatformManager().getFeature(DataExporterFactory.class);
            // The exporter receives the original array, which may still contain nulls, not the
            // filtered list.
            WPProcessor exporterService = exporterFactory.buildExporterService(processors, readerFactory);
            if (exporterService != null) {
                list.add(exporterService);
            }
        }

        // maxThread becomes the server's maximum number of worker threads.
        return new WPServer(new WPServer.Args(list).maxWorkerThreads(maxThread));
    }

    /**
     * Builds the id that getActivityKeyFromWPENId parses. For example, ("svc", "act") gives
     * "svc##amzn_wplay##act", ("svc", null) gives "svc", and a null serviceId gives null.
     */
    public static String getWPENId(String serviceId, String activityId){
        if(serviceId == null){
            return null;
        }
        if(activityId == null){
            return serviceId;
        }
        return serviceId + WPEN_ID_DELIMITER + activityId;
    }
    
    public static String getWPENId(String serviceId){
        return getWPENId(serviceId, null);
    }
    
    public static BasicActivityKey getActivityKeyFromWPENId(String wpenId){
        // Returns null for null or empty ids, so the returned key never has an empty publisher id
        // from that case.
        if(wpenId == null || wpenId.length() == 0){
            return null;
        }
        String publisherId = null, activityId = null;
        
        // indexOf finds the first delimiter, so any later delimiter stays inside the activity id.
        int delimiterStartingIdx = wpenId.indexOf(WPEN_ID_DELIMITER);
        if(delimiterStartingIdx == -1){
            publisherId = wpenId;
        }else{
            // The delimiter is 14 characters long. For "svc##amzn_wplay##act" the delimiter starts
            // at 3, the publisher id is "svc", and the activity id starts at 17, giving "act".
            int delimiterEndIdx = delimiterStartingIdx + WPEN_ID_DELIMITER.length();
            publisherId = wpenId.substring(0, delimiterStartingIdx);
            activityId = wpenId.substring(delimiterEndIdx);
            // A trailing delimiter such as "svc##amzn_wplay##" leaves an empty activity id, which
            // is stored as null so it matches the result of getWPENId(serviceId, null).
            if(activityId == null || activityId.length() == 0){
                activityId = null;
            }
        }
        Log.info(TAG, "Publisher Id :" + publisherId + ": Activity Id :" + activityId);
        // activityId stays null when no delimiter was found.
        BasicActivityKey key = new BasicActivityKey(publisherId);
        key.activityId = activityId;
        return key;
    }

    /**
     * Maps visibility bits to a numeric level, checking the most permissive first. A service with
     * both GUEST and ACCOUNT therefore yields 100, not 1337, and a service with none of the three
     * bits yields 0.
     */
    public static Integer getLowestAuthenticationLevel(Description s) {
        int accessLevel = s.getAccessLevel();
        if (ThriftEnumBitFieldUtil.contains(accessLevel, Visibility.GUEST)) {
            return 100;
        }
        if (ThriftEnumBitFieldUtil.contains(accessLevel, Visibility.FAMILY)) {
            return 1000;
        }
        if (ThriftEnumBitFieldUtil.contains(accessLevel, Visibility.ACCOUNT)) {
            return 1337;
        }
        return 0;
    }

    public static boolean isServicePublic(int accessLevel) {
        // Public means neither the LOCAL nor the HIDDEN bit is set; every other combination counts
        // as public.
        return !ThriftEnumBitFieldUtil.containsAny(accessLevel, Visibility.LOCAL, Visibility.HIDDEN);
    }
    public static boolean isServicePublic(Description service) {
        // A null description is never public.
        if (service != null) {
            return isServicePublic(service.getAccessLevel());
        }
        return false;
    }
    
    public static boolean isDeviceManagerService(Description serviceDesc) {
        if (serviceDesc != null) {
            return isDeviceManagerService(serviceDesc.sid);
        }
        return false;
    }
    
    public static boolean isDeviceManagerService(String serviceDesc) {
        // Comparing against the description's sid keeps this check in step with
        // getDeviceManagerServiceDescription. A null sid gives false, because equals(null) is
        // false.
        if (getDeviceManagerServiceDescription().getSid().equals(serviceDesc)) {
            return true;
        }
        return false;
    }

    /**
     * LOCAL visibility, unlike the ALL description built in revokeAuthenticationTokens. The three
     * auth-level queries below all use this one.
     */
    public static Description getAuthDaemonInternalDescription() {
        Description authDaemonInternalDescription = new Description();
        authDaemonInternalDescription.sid = "amzn.auth.in";
        authDaemonInternalDescription.accessLevel = Visibility.LOCAL.getValue();
        return authDaemonInternalDescription;
    }
    
    public static List<Description> getAuthorizedServices(List<Description> services, Device device){
        // Uses the default channel when connecting to the auth daemon.
        return getAuthorizedServices(services, device, null);
    }

    @SuppressWarnings("unchecked")
    public static List<Description> getAuthorizedServices(List<Description> services, Device device, String channel){
        List<Description> authorizedServices = new ArrayList<Description>();
        // Bad input returns an empty list, not null, so callers can iterate without checks.
        if(device == null || services == null || services.isEmpty()){
            Log.error(TAG, "Illegal arguments. No device/services");
            return authorizedServices;
        }

        Description authDaemonInternalDescription = getAuthDaemonInternalDescription();

        Connection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client> tokenConnect = new Connection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client>
        (getLocalDevice(false), authDaemonInternalDescription, new AuthDaemonInternal.Client.Factory());
        AuthDaemonInternal.Iface tokenClient = null;
        Map<String, Integer> currentLevels = null;
        try {
            // channel selects the transport for the local auth daemon call; null means the default
            // is used.
            tokenClient = tokenConnect.connect(channel);
            currentLevels = tokenClient.getCurrentAuths();
        } catch (TException e) {
            Log.error(TAG, "Exception when get current auths from internal service");
        } finally {
            if (tokenConnect != null) {
                tokenConnect.close();
            }
        }

        // If the auth daemon cannot be reached, every service is filtered out rather than all
        // being allowed.
        if(currentLevels == null){
            Log.error(TAG, "Could not get current auths. Filtered all services");
            return authorizedServices;
        }

        for(Description service : services){
            // The device's level is the same on every pass; a device absent from the map gets
            // level 0.
            Integer authLevel = 0;
            if (currentLevels.containsKey(device.getUuid())) {
                authLevel = currentLevels.get(device.getUuid());
            }

            // For example, a device at 1000 keeps GUEST (100), FAMILY (1000) and unrestricted (0)
            // services and drops ACCOUNT-only (1337) ones.
            if (isServiceWithinAccessLevel(service, authLevel)) {
                authorizedServices.add(service);
            }
        }
        return authorizedServices;
    }

    public static int getCurrentAuthorizationLevelForDevice(Device device){
        // 0 is returned for a null device, an unreachable auth daemon and a device missing from
        // the map alike, so callers cannot tell these apart.
        Integer authLevel = 0;
        if(device == null){
            Log.error(TAG, "Illegal arguments. No device");
            return authLevel;
        }

        Description authDaemonInternalDescription = getAuthDaemonInternalDescription();

        Connection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client> tokenConnect = new Connection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client>
        (getLocalDevice(false), authDaemonInternalDescription, new AuthDaemonInternal.Client.Factory());
        AuthDaemonInternal.Iface tokenClient = null;
        Map<String, Integer> currentLevels = null;
        try {
            tokenClient = tokenConnect.connect();
            currentLevels = tokenClient.getCurrentAuths();
        } catch (TException e) {
            Log.error(TAG, "Exception when get current auths from internal service");
        } finally {
            if (tokenConnect != null) {
                tokenConnect.close();
            }
        }

        if(currentLevels == null){
            Log.error(TAG, "Could not get current auths. Filtered all services");
            return authLevel;
        }
        // Same lookup as in getAuthorizedServices, but for a single device and always over the
        // default channel.
        if (currentLevels.containsKey(device.getUuid())) {
            authLevel = currentLevels.get(device.getUuid());
        }
        return authLevel;
    }

    public static int getHintedAuthLevel(Device remote) {
        // The local device gets 1337 without any hint comparison.
        if (isLocalDevice(remote)) {
            // Device is local
            return 1337;
        }
        // check account hint, then check family hint.
        int authLevel = 0;
        // Requires a platform manager; getLocalDevice returns null without one.
        Device local = WhisperLinkUtil.getLocalDevice(true);
        String localAccount = local.getAccountHint();
        String localFamily = local.getFamilyHint();

        // The account hint is checked before the family hint, so a match on both yields 1337. A
        // null local hint never matches, even against a null remote hint.
        if ((localAccount != null) && localAccount.equals(remote.getAccountHint())) {
            authLevel = 1337;
        } else if ((localFamily != null) && localFamily.equals(remote.getFamilyHint())) {
            authLevel = 1000;
        }
        return authLevel;
    }

    @SuppressWarnings("unchecked")
    public static boolean isServiceAuthorized(Description service, Device device) {
        // Null input is logged and treated as unauthorized; getFormattedDeviceUuid handles the
        // null device in the log text.
        if(device == null || service == null){
            Log.error(TAG, "Illegal arguments. No device or service. Service: " + service + ", UUID: " + getFormattedDeviceUuid(device));
            return false;
        }

        boolean authorized = false;
        Description authDaemonInternalDescription = WhisperLinkUtil.getAuthDaemonInternalDescription();

        Connection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client> tokenConnect = new Connection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client>
        (getLocalDevice(false), authDaemonInternalDescription, new AuthDaemonInternal.Client.Factory());
        AuthDaemonInternal.Iface tokenClient = null;
        Map<String, Integer> currentLevels = null;
        try {
            tokenClient = tokenConnect.connect();
            currentLevels = tokenClient.getCurrentAuths();
        } catch (TException e) {
            Log.error(TAG, "Exception when get current auths from internal service");
        } finally {
            if (tokenConnect != null) {
                tokenConnect.close();
            }
        }

        // An unreachable auth daemon yields false, in line with getAuthorizedServices filtering
        // out everything.
        if(currentLevels == null){
            Log.error(TAG, "Could not get current auths. Filtered all services");
            return authorized;
        }
        Integer authLevel = 0;
        if (currentLevels.containsKey(device.getUuid())) {
            authLevel = currentLevels.get(device.getUuid());
        }

        // The decision itself is shared with getAuthorizedServices through
        // isServiceWithinAccessLevel.
        return isServiceWithinAccessLevel(service, authLevel);
    }

    public static boolean isServiceWithinAccessLevel(Description service, int deviceAuthLevel) {
        int serviceAuthLevel = getLowestAuthenticationLevel(service);
        // A device at level 0 may still use unrestricted services (0) and GUEST services (100).
        // The 100 case passes only through this branch, because 100 <= 0 is false.
        if (deviceAuthLevel == 0 && (serviceAuthLevel == 0 || serviceAuthLevel == 100)) {
            return true;
        }
        // Otherwise the device level must reach the service level. For example, FAMILY (1000) is
        // allowed at 1337 and refused at 100.
        if (serviceAuthLevel <= deviceAuthLevel) {
            return true;
        }
        return false;
    }

    public static boolean serviceRequiresAmazonSigning(Description service) {
        // Tests the Visibility.AMAZON bit in accessLevel; buildVerificationData depends on this
        // check.
        return ThriftEnumBitFieldUtil.contains(service.getAccessLevel(), Visibility.AMAZON);
    }

    public static boolean serviceRequiresVerification(Description service) {
        // Unlike the int overloads above, these two read the bits from the description's security
        // field.
        return ThriftEnumBitFieldUtil.contains(service.getSecurity(), EncryptionType.VERIFIED);
    }
    
    public static boolean serviceRequiresEncryption(Description service) {
        return ThriftEnumBitFieldUtil.contains(service.getSecurity(), EncryptionType.SERVICE_ENCRYPTION);
    }

    private static String cleanseVerficationFieldValue(String value) {
        // Commas separate fields in the verification string, so any comma in a value is replaced
        // with '?'. For example, sid "a,b" becomes "a?b".
        return value.replace(',', '?');
    }

    public static String buildVerificationData(Description service) {
        // Only services with the signing bit get verification data. For sid "svc" the result is
        // "sid:svc,aa:y"; all other services get null.
        if (serviceRequiresAmazonSigning(service)) {
            return new StringBuilder().append(VERIFIED_SID).append(':')
                    .append(cleanseVerficationFieldValue(service.getSid()))
                    .append(',')
                    .append(USE_AMAZON_APP_KEY)
                    .append(":y")
                    .toString();

        }
        return null;
    }

    public static Description quickDescriptionLookup(DescriptionFilter filter) {
        // The device is required, so the lookup is always scoped to one device.
        if (filter.getDevice() == null) {
            throw new IllegalArgumentException("Filter must specify device for description lookup");
        }

        Connection<WhisperLinkService.Iface, WhisperLinkService.Client> regConnection = null;
        List<Description> remoteService = null;
        try {
            regConnection = getRegistrarConnection();
            // A TException is logged and leaves remoteService null, which gives a null result
            // below.
            remoteService = regConnection.getClient().getFilteredServices(filter);
        } catch (TException e) {
            Log.error(TAG, "Failed to get Registrar Connection in description lookup", e);
        } finally {
            if (regConnection != null) {
                regConnection.close();
            }
        }

        // Only a single unambiguous match is returned
        if (remoteService != null && remoteService.size() == 1) {
            return remoteService.get(0);
        }

        return null;
    }

    /**
     * Check if a description is a Callback
     * 
     * @param description Description to examine
     * 
     * @return true if the description is for a callback
     */
    public static boolean isCallback(Description description) {
        if (description != null) {
            // A null description and a null or empty sid are both reported as not a callback.
            String sid = description.getSid();
            return isCallback(sid);
        }
        return false;
    }

    /**
     * Check if a sid is a Callback
     * 
     * @param sid service id to examine
     * 
     * @return true if the sid is for a callback
     */
    public static boolean isCallback(String sid) {
        // A prefix-only test. "wlink_cb_" alone counts as a callback even with nothing after it.
        return (!StringUtil.isEmpty(sid) && sid.startsWith(WhisperLinkUtil.CALLBACK_PREFIX));

    }

    public static boolean isService(Description description) {
        if (description != null) {
            String sid = description.getSid();
            // Not exactly the negation of isCallback: a null description, or a null or empty sid,
            // is neither a service nor a callback.
            return (!StringUtil.isEmpty(sid) && !sid.startsWith(WhisperLinkUtil.CALLBACK_PREFIX));
        }
        return false;
    }

    public static String convertProtocolToString(TProtocol prot) {
        // Produces the same short codes that isProtocolSupported and convertStringToProtocol read.
        // Unknown protocol classes give null.
        if (prot instanceof TBinaryProtocol) {
            return "bp";
        } else if (prot instanceof TCompactProtocol) {
            return "cp";
        } else if (prot instanceof TJSONProtocol) {
            return "jp";
        } else if (prot instanceof TSimpleJSONProtocol) {
            Log.error(TAG, "Error, this version of Thrift does not support reading TSimpleJSONProtocol correctly");
            // "sjp" can be produced here but isProtocolSupported rejects it, so it does not
            // convert back into a protocol.
            return "sjp";
        }
        return null;
    }
    
    public static TProtocol convertStringToProtocol(String prot, TTransport trans) {
        // Rejects empty and unsupported codes up front, so "sjp" and unknown codes give null
        // instead of a protocol.
        if (StringUtil.isEmpty(prot) || !isProtocolSupported(prot)) {
            return null;
        } else if ("bp".equals(prot)) {
            // Each call wraps the given transport in a new protocol instance, so the caller owns
            // the returned object.
            return new TBinaryProtocol(trans);
        } else if ("cp".equals(prot)) {
            return new TCompactProtocol(trans);
        } else if ("jp".equals(prot)) {
            return new TJSONProtocol(trans);
        }
        return null;
    }

    /**
     * Only "bp", "cp" and "jp" are accepted; this set must match supportedProtocolsCSV.
     */
    public static boolean isProtocolSupported(String prot) {
        if ("bp".equals(prot)) {
            return true;
        } else if ("cp".equals(prot)) {
            return true;
        } else if ("jp".equals(prot)) {
            return true;
        } else if ("sjp".equals(prot)) {
            Log.error(TAG, "Error, this version of Thrift does not support reading TSimpleJSONProtocol correctly");
            return false;
        }
        return false;
    }

    public static TProtocol getDefaultProtocol(TTransport trans) {
        // Binary protocol, the same one DEFAULT_PROTOCOL "bp" names.
        return new TBinaryProtocol(trans);
    }

    public static TProtocol getWhisperLinkHeaderInputProtocol(TTransport trans) throws TException {
        // Passing the WhisperLink transport itself is refused; the request header protocol must
        // sit on the underlying transport.
        if (trans instanceof TWhisperLinkTransport) {
            throw new TException("Must use base layer transport for reading and writing connection headers");
        }
        return new TWhisperLinkHTTPRequestHeaderProtocol(trans);
    }

    public static TProtocol getWhisperLinkHeaderOutputProtocol(TTransport trans) throws TException {
        // Mirrors the input check above, for response headers.
        if (trans instanceof TWhisperLinkTransport) {
            throw new TException("Must use base layer transport for reading and writing response headers");
        }
        return new TWhisperLinkHTTPResponseHeaderProtocol(trans);
    }

    public static String supportedProtocolsCSV() {
        // Lists the same three codes that isProtocolSupported accepts; the two must be changed
        // together.
        return "bp,cp,jp";
    }
    
    /**
     * @deprecated use  {@link #getFormattedDeviceUuid(Device)} instead
     */
    @Deprecated
    public static String printDeviceUuid(Device device) {
        // Kept only as a forwarder to getFormattedDeviceUuid.
        return getFormattedDeviceUuid(device);
    }

    public static String getFormattedDeviceUuid(Device device) {        
        // Null-safe so it can be used directly in log messages.
        if (device == null) {
            return "[device=null]";
        }

        // isLocalDevice reports false when no platform manager exists, so local=false can also
        // mean the platform is unavailable.
        boolean local = WhisperLinkUtil.isLocalDevice(device);
        return "[device: local=" + local + ", uuid=" + device.getUuid() + "]";
    }

    /**
     * Should be used only for debugging. Prints uuid and routes, without the inet route uri.
     * 
     * @param device
     * @return
     * @deprecated use {@link #getFormattedDeviceUuidAndRoutes(Device)} instead
     */
    @Deprecated
    public static String printDeviceUuidAndRoutes(Device device) {
        // Kept only as a forwarder to getFormattedDeviceUuidAndRoutes.
        return getFormattedDeviceUuidAndRoutes(device);
    }

    public static String getFormattedDeviceUuidAndRoutes(Device device) {
        if (device == null) {
            return "[device=null]";
        }

        // Reuses the uuid format and reopens it, so the output reads like "[device: local=false,
        // uuid=X, routes={...}]".
        StringBuffer deviceString = new StringBuffer(getFormattedDeviceUuid(device));
        deviceString.deleteCharAt(deviceString.length() - 1); // Remove the last
        // ']'
        deviceString.append(", routes=");
        // Work on a copy so the inet uri can be stripped without touching the caller's device.
        Device deviceCopy = device.deepCopy();
        deviceString.append(getLogSafeRoutes(deviceCopy.getRoutes()));
        deviceString.append("]");

        return deviceString.toString();
    }

    /**
     * Removes the URI of the "inet" route in place. It must be given a copy, as
     * getFormattedDeviceUuidAndRoutes does, because the routes map is changed. Other route types
     * are printed unchanged, and a null map prints as an empty string.
     */
    private static String getLogSafeRoutes(Map<String, Route> routes) {
        if (routes == null) {
            return "";
        }
        if (!routes.containsKey("inet")) {
            return routes.toString();
        }

        Route inetRoute = routes.get("inet");
        inetRoute.unsetUri();
        return routes.toString();
    }
    
    /**
     * @deprecated use {@link #getFormattedDeviceCallback(DeviceCallback)} instead
     */
    @Deprecated
    public static String printDeviceCallback(DeviceCallback deviceCB) {        
        // Kept only as a forwarder to getFormattedDeviceCallback.
        return getFormattedDeviceCallback(deviceCB);
    }

    public static String getFormattedDeviceCallback(DeviceCallback deviceCB) {
        if (deviceCB == null) {
            return "[devicecb=null]";
        }

        StringBuffer deviceCBString = new StringBuffer("[devicecb: device=");
        // The device part reuses getFormattedDeviceUuid, so a callback with a null device still
        // formats.
        deviceCBString.append(getFormattedDeviceUuid(deviceCB.getDevice()));
        deviceCBString.append(", cb=");
        deviceCBString.append(deviceCB.getCallbackService());
        deviceCBString.append(", channel=");
        deviceCBString.append(deviceCB.getCommChannelId());
        deviceCBString.append(", connInfo=");
        deviceCBString.append(deviceCB.getConnInfo());
        deviceCBString.append("]");

        return deviceCBString.toString();
    }

    /**
     * WhisperLinkService errors are logged and swallowed, so callers get no signal of failure.
     */
    @SuppressWarnings("unchecked")
    public static void verifyConnectivity(List<Device> devices){
        Connection<WhisperLinkService.Iface, WhisperLinkService.Client> regConn = null;
        try {
            // getRegistrarConnection() already returns a connected connection; the client used
            // here comes from the extra connect() call.
            regConn = getRegistrarConnection();
            WhisperLinkService.Iface registrar = regConn.connect();
            registrar.verifyConnectivity(devices);
        } catch (TException e) {
            Log.error(TAG, "Could not connect to Registrar", e);
        } finally {
            if (regConn != null) {
                regConn.close();
            }
        }
    }

    /**
     * Refreshes the device object in the callback from the WhisperLinkService.
     * 
     * @param deviceCallback
     */
    public static void refreshDeviceInCallback(DeviceCallback deviceCallback) {
        // deviceCallback.device must be non-null. getDevice returns null both for an unknown
        // device and for a WhisperLinkService failure; either way the callback keeps its old device.
        Device currentDevice = getDevice(deviceCallback.device.getUuid());

        // When the device is not found, the callback keeps its previous device and nothing is
        // thrown.
        if (currentDevice == null) {
            Log.debug(TAG, "Cannot refresh device " + getFormattedDeviceUuid(deviceCallback.device)
                    + " as it is not present in Registrar.");
        } else {
            deviceCallback.setDevice(currentDevice);
        }
    }

    /**
     * Checks connectivity to the device by connecting to its ExplorerService service.
     * 
     * @param device the device to connect to
     * @param channelName the channel through which to connect
     * @return true iff the connection succeeded
     */
    @SuppressWarnings("unchecked")
    public static boolean checkConnectivity(Device device, String channelName, int timeout) {
        // Connectivity is probed through the remote device-manager service, which has ALL
        // visibility and version 2.
        Description serviceDescription = getDeviceManagerServiceDescription();
        Connection<ExplorerService.Iface, ExplorerService.Client> connection =
            new Connection<ExplorerService.Iface, ExplorerService.Client>(device, serviceDescription,
                    new ExplorerService.Client.ClientFactory());
        try {
            // channelName and timeout control only this probe. The connection is closed in finally
            // right after, so nothing stays open.
            ExplorerService.Iface iface = connection.connect(channelName, null, timeout);
            return (iface != null);
        } catch (TException e) {
            Log.warning(TAG, "cannot connect to DeviceManager of device: " + WhisperLinkUtil.printDeviceUuid(device));
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
        return false;
    }

    /**
     * IF the sid is for a callback it gives the package name of the client which registered the callback, this could be used by the service to check if the client is authorized
     * or not. If the it is not a callback, simply returns the sid back.
     * 
     * @param sid
     * @return package name of the client which registered for this callback
     */
    public static String extractPackageName(String sid) {
        // Non-callback sids, including null and empty ones, are returned unchanged.
        if (!isCallback(sid)) {
            return sid;
        }

        // Callback sids always contain the prefix's underscores, so the last one is found. For
        // example, "wlink_cb_123_com.example" gives "com.example", and "wlink_cb_abc" gives "abc".
        int indexOfLastUnderScore = sid.lastIndexOf(CALLBACK_DELIMITER);
        if (indexOfLastUnderScore > 0) {
            return sid.substring(indexOfLastUnderScore + 1);
        }
        return null;
    }
    
    public static String getAmazonDeviceType(Device device) {
        // device must be non-null. Each level of extended info, capabilities and entries may be
        // absent, and any gap gives null.
        ExtendedInfo extendedInfo = device.getExInfo();
        if (extendedInfo == null) {
            return null;
        }

        Dictionary capabilities = extendedInfo.getCapabilities();
        if (capabilities == null) {
            return null;
        }

        Map<String, String> entries = capabilities.getEntries();
        if (entries == null) {
            return null;
        }

        String amazonDeviceType = entries.get("dev.amazon.device.type");
        // An empty value is normalized to null, so callers only need one check.
        if (StringUtil.isEmpty(amazonDeviceType)) {
            return null;
        }

        return amazonDeviceType;
    }

    public static String truncateAppData(String appData, String logTag) {
        // Length is counted in Java chars. For example, a 1500-char value keeps its first 1024
        // chars and logs a warning under the caller's tag; null, empty and short values are
        // returned as they are.
        if (!StringUtil.isEmpty(appData) && appData.length() > APP_DATA_MAX_LENGTH) {
            Log.warning(logTag, String.format("AppData too long, truncating to supported length %d", APP_DATA_MAX_LENGTH));
            return appData.substring(0, APP_DATA_MAX_LENGTH);
        } else {
            return appData;
        }
    }
}
