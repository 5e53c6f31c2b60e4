/*
 * Manages one Thrift client connection to a service on a device: it opens a transport through
 * TransportManager2, builds a client from a synthetic factory, and tears both down on failure or
 * idleness. The public connect overloads funnel into connectInternal, which records metrics around
 * connectWithFailover. connectWithFailover loops over doConnectOnce, retrying the same channel or
 * excluding a failed channel and trying another, according to how the error was classified.
 * doConnectOnce opens the transport and builds the client. On error, throwConnectionError and
 * handleTransportError turn the exception into a typed ConnectionException, or into a
 * WhisperCheckedException that asks for a retry. The instance lock guards the shared transport,
 * client, channel and protocol fields; a successful connect registers the instance with
 * ConnectionManager and disconnect unregisters it.
 */
package com.amazon.whisperlink.thrift;

import com.amazon.whisperlink.impl.ConnectionManager;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.EncryptionType;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.transport.CacheTransport;
import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.transport.ConnectionConfig;
import com.amazon.whisperlink.transport.TransportManager;
import com.amazon.whisperlink.transport.TransportManager2;
import com.amazon.whisperlink.transport.WhisperLinkTransport;
import com.amazon.whisperlink.util.ConnectionOptions;
import com.amazon.whisperlink.util.RemoteChannelNotifier;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkLog.LogHandler.MetricHolder;
import com.amazon.whisperlink.util.WhisperLinkLog.LogHandler.MetricType;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.thrift.ServiceException;
import errors.ConnectionException;
import errors.WhisperCheckedException;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Class to carry and manage the connection to the device/service This class is thread safe
 *
 * @param <T> - client interface
 */
public class ServiceConnection<T> {

    private static final String LOG_TAG = "ConnectionV2";

    /**
     * Sentinel -1 that hasIdleTimeout compares with the options' idle timeout; an idle timeout
     * equal to it turns idle auto-close off.
     */
    private static final int UNSET = Integer.parseInt("-1");

    /**
     * Substring looked for in an exception message by isSocketTimeout; a match is counted under
     * metric code 1007 whatever the exception's own type.
     */
    private static final String SOCKET_TIMEOUT_MESSAGE = "SocketTimeoutException";
    /**
     * Substring that isConnectionRefused looks for in a TTransportException message; a match turns
     * an unknown-device error into type 1006 instead of 1011.
     */
    private static final String CONNECTION_REFUSED_MESSAGE = "Connection refused";

    /** Possible error codes returned by a POSIX compliant OS. */
    private static final String[] RETRYABLE_ERRORS = {"ETIMEDOUT", "EHOSTUNREACH", "ECONNREFUSED"};

    /**
     * Immutable bundle of the arguments handed to TransportManager2 when a transport is requested.
     * The device is null when the target is the local device, because initialize clears local
     * devices.
     */
    static final class ConnectionParams {
        private final Device device;
        private final Description service;
        private final String channel;
        private final ConnectionOptions options;

        public ConnectionParams(
                @Nullable Device device,
                @Nonnull Description service,
                @Nullable String channel,
                @Nullable ConnectionOptions options) {
            this.device = device;
            this.service = service;
            this.channel = channel;
            this.options = options;
        }

        public Device getDevice() {
            return device;
        }

        public Description getService() {
            return service;
        }

        public String getChannel() {
            return channel;
        }

        public ConnectionOptions getOptions() {
            return options;
        }
    }

    @GuardedBy("this")
    protected Description service;
    /**
     * Null when the target is the local device; isUnknownDeviceError, isRetryableRemoteError and
     * handleErrorCode branch on that.
     */
    @GuardedBy("this")
    protected Device device;
    protected Class<T> clientClass;
    @GuardedBy("this")
    protected ClientFactory.SyntheticFactory clientFactory;
    @GuardedBy("this")
    protected TTransport transport;
    /**
     * Protocol used for the next attempt. handleErrorCode may replace it after a 501 response, and
     * connectWithFailover then passes the new value on the retry.
     */
    @GuardedBy("this")
    protected String protocol;

    /**
     * Copy of the preferred channel names, or null when none were given. connect(options, timeout)
     * reorders it in place so that inet comes first.
     */
    private List<String> transports;

    /**
     * Channel id that openTransport last chose. It is used in metric names, in failover exclusion
     * and in the direct-connection check.
     */
    @GuardedBy("this")
    protected String channel;
    /**
     * checkRetry throws once retryCount reaches this value, so a channel gets two attempts:
     * retryCount 0 passes, 1 passes, and at 2 the loop stops.
     */
    private static final int MAX_ATTEMPTS_PER_CHANNEL = 2;
    /**
     * Suffix for metric names: the SDK version for callback descriptions, otherwise the service
     * id.
     */
    private String serviceName;
    private MetricHolder metrics;
    private boolean metricsEnabled;
    /**
     * -1 means no override. It is assigned only when options are passed, so a value set by an
     * earlier connect stays in force for later connects that pass no options.
     */
    private int serverReadTimeout = -1;
    @GuardedBy("this")
    protected T client;
    @GuardedBy("this")
    protected T transportClient;
    /**
     * Options and timeout of the latest connect, stored by connectWithFailover and reused by
     * reconnect.
     */
    private ConnectionOptions options;
    private int timeout;

    private int connectTimeout;
    /**
     * Copied from the options in doConnectOnce. autoCloseIfIdle compares the time since
     * lastUsedTime against it.
     */
    private int idleTimeout;
    /**
     * Wall-clock time in milliseconds of the last use. touch sets it, and so does setInUse when
     * the connection is released.
     */
    private volatile long lastUsedTime;
    private volatile boolean inUse = false;
    /**
     * True when the service's security flags include the AUTHENTICATED bit; only then does
     * AUTHENTICATION_LOST disconnect the connection.
     */
    private boolean autoClose = false;
    private EndpointSerializer listener;

    /**
     * Delegates to the full constructor with metrics turned on.
     */
    public ServiceConnection(
            @Nonnull Device device,
            @Nonnull Description service,
            @Nonnull Class<T> clientInterface,
            List<String> transports,
            EndpointSerializer listener) {
        this(device, service, clientInterface, transports, listener, true);
    }

    /**
     * Constructor allowing whether or not to emit metrics to be configured.
     *
     * @param device mandatory, device where service resides
     * @param service mandatory, the service to connect to
     * @param clientInterface mandatory, client interface of service to connect to
     * @param transports preferred transports
     * @param listener connection listener
     * @param emitMetrics true if instance should emit metrics, false otherwise
     */
    public ServiceConnection(
            @Nonnull Device device,
            @Nonnull Description service,
            @Nonnull Class<T> clientInterface,
            List<String> transports,
            EndpointSerializer listener,
            boolean emitMetrics) {

        // The @Nonnull annotations are not enforced at run time, so nulls are rejected here before
        // initialize touches them.
        if (device == null) {
            throw new IllegalArgumentException("Input Device is null");
        }

        if (service == null) {
            throw new IllegalArgumentException("Input Description is null");
        }

        if (clientInterface == null) {
            throw new IllegalArgumentException("Input client interface is null");
        }

        initialize(device, service, clientInterface, transports, listener, emitMetrics);
    }

    /**
     * Sets every per-connection field from the constructor arguments. It opens nothing; the
     * transport and client stay null until a connect call.
     */
    private void initialize(
            @Nullable Device device,
            @Nonnull Description service,
            @Nonnull Class<T> clientInterface,
            List<String> transports,
            EndpointSerializer listener,
            boolean emitMetrics) {
        client = null;
        transport = null;
        this.clientClass = clientInterface;

        // The factory depends only on the client interface, so it is built once here and not on
        // each connect.
        clientFactory = ClientFactory.createFactory(clientInterface);

        // means it's local device, just keep device as null
        if (device != null && WhisperLinkUtil.isLocalDevice(device)) {
            // From here on, the local device is represented by null and not by its Device object.
            device = null;
        }

        this.device = device;
        this.service = service;

        // Bit test: with a security value that has the AUTHENTICATED bit set, the AND is non-zero
        // and autoClose becomes true; any other value leaves it false.
        autoClose = (service.getSecurity() & EncryptionType.AUTHENTICATED.getValue()) != 0;

        // Copying the list keeps the in-place swap in connect(options, timeout) off the caller's
        // list; an empty list is stored as null so the FILTERED_CHANNELS path is skipped.
        this.transports = (transports == null || transports.isEmpty()) ? null : new ArrayList<>(transports);

        this.serviceName =
                WhisperLinkUtil.isCallbackDescription(service)
                        ? PlatformManager.getCurrentInstance().getSdkVersion()
                        : service.getSid();
        this.listener = listener;
        this.metrics = WhisperLinkLog.getMetricHolder();
        this.metricsEnabled = emitMetrics;
    }

    /**
     * A ConnectionException is reported to onFailure with its type and not rethrown. Other
     * ServiceExceptions, including any thrown by the handler callbacks, reach the caller.
     */
    private synchronized void connectWithHandler(
            ConnectionHandler<T> handler, String channel, boolean autoCloseIfIdle, String protocol, int timeout)
            throws ServiceException {
        if (handler == null) throw new IllegalArgumentException("Handler can't be null.");

        T client;
        try {
            // Handler-based connects pass no options, so direct connections and timeout overrides
            // are never used on this path.
            client = connectInternal(channel, autoCloseIfIdle, protocol, timeout, null);
        } catch (ConnectionException e) {
            handler.onFailure(e.getType());
            return;
        }

        handler.onSuccess(client);
    }

    /**
     * Wraps connectWithFailover with attempt, success and failure counters. The excluded set is
     * new on each call, so channels excluded during one connect are tried again on the next.
     */
    private synchronized T connectInternal(
            String channel,
            boolean autoCloseIfIdle,
            String protocol,
            int timeout,
            ConnectionOptions options)
            throws ServiceException {
        T result;
        Set<String> excluded = new HashSet<>();

        try {
            if (metricsEnabled) {
                WhisperLinkLog.recordMetric(
                        metrics,
                        "CONNECTION_ATTEMPTS_" + serviceName,
                        MetricType.COUNTER,
                        1);
            }

            result = connectWithFailover(channel, autoCloseIfIdle, protocol, timeout, options, excluded);

            if (metricsEnabled) {
                WhisperLinkLog.recordMetric(
                        metrics,
                        String.format("%s%s_%s", "CONNECTION_SUCCESS_", serviceName, this.channel),
                        MetricType.COUNTER,
                        1);
            }
        } catch (ServiceException e) {
            if (metricsEnabled) {
                // Every channel dropped by failover counts as a failure, in addition to the
                // channel of the final attempt counted below.
                if (!excluded.isEmpty()) {
                    for (String ch : excluded) {
                        WhisperLinkLog.recordMetric(
                                metrics,
                                String.format("%s%s_%s", "CONNECTION_FAILURE_", serviceName, ch),
                                MetricType.COUNTER,
                                1);
                    }
                }
                WhisperLinkLog.recordMetric(
                        metrics,
                        String.format(
                                "%s%s_%s", "CONNECTION_FAILURE_", serviceName, this.channel),
                        MetricType.COUNTER,
                        1);
            }

            // Rethrown unchanged after counting; the finally block still runs.
            throw e;
        } finally {
            if (metricsEnabled) {
                // The RECORD entry is written on every exit, after success or failure.
                WhisperLinkLog.recordMetric(metrics, null, MetricType.RECORD, 0);
            }
        }

        return result;
    }

    // Creates a client over the protocol associated with the transport, if there is one.
    private T createClient(WhisperLinkTransport transport) {
        // Returns null when the transport has no associated protocol, which leaves transportClient
        // null.
        TProtocol protocol;

        if ((protocol = transport.getAssociatedProtocol()) != null) {
            return (T) getProtocolFactory().getClient(protocol);
        }

        return null;
    }

    // Looks up the cached client when the transport is an object cache transport.
    private T resolveCachedClient() {
        // Only a CacheTransport gets a client from the cache, looked up by its service name. For
        // any other transport the current client field is returned unchanged; doConnectOnce calls
        // this only while that field is null.
        if (transport instanceof CacheTransport) {
            client = (T) CacheTransport.lookup(((CacheTransport) transport).getServiceName());

            // A failed lookup is logged and counted but not thrown. doConnectOnce then goes on to
            // open the transport and build a client normally.
            if (client == null) {
                WhisperLinkLog.warn(
                        LOG_TAG,
                        "Unable to get client for TWpObjectCacheTransport: "
                                + ((CacheTransport) transport).getServiceName());
                if (metricsEnabled) {
                    WhisperLinkLog.recordMetric(
                            metrics,
                            String.format(
                                    "%s%s_%s",
                                    WhisperLinkLog.CLIENT_TWPOCTRANSPORT_ERROR_PREFIX, serviceName, channel),
                            MetricType.COUNTER,
                            1);
                }
            }
        }
        return client;
    }

    /**
     * Asks TransportManager2 at API level 2 for a transport that skips the excluded channels. The
     * chosen channel id is stored before the caller checks the transport for null, so the later
     * metrics and failover use this channel.
     */
    private TTransport openTransport(
            ConnectionParams params, String protocol, int timeout, Set<String> excludedTransports)
            throws TTransportException {
        TransportManager2.TransportResult ret =
                getTransportFactory()
                        .getTransportAtLevel(
                                params.getDevice(),
                                params.getService(),
                                params.getChannel(),
                                protocol,
                                timeout,
                                params.getOptions(),
                                excludedTransports,
                                TransportManager2.ApiLevel.API_LEVEL2);

        channel = ret.channelId;
        return ret.transport;
    }

    /**
     * Only a ConnectionException of type 1 counts as no-route. Other exceptions return false.
     */
    private boolean isNoRouteError(Exception e) throws ConnectionException {
        if (e instanceof ConnectionException) {
            int errorCode = ((ConnectionException) e).getType();
            if (errorCode == 1) {
                WhisperLinkLog.warn(
                        LOG_TAG,
                        "No route to service :"
                                + service
                                + ": on device :"
                                + WhisperLinkUtil.describeDevice(this.device));
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the message against the POSIX codes in array order, and the first match wins. For
     * example, a message containing ECONNREFUSED logs, counts
     * CLIENT_WPTE_ERROR_CODE_ECONNREFUSED_<service>_<channel> and returns true. A null message
     * returns false.
     */
    private boolean isRetryableError(Exception e) throws ConnectionException {
        String msg = e.getMessage();
        if (msg != null) {
            for (String code : RETRYABLE_ERRORS) {
                if (msg.contains(code)) {
                    WhisperLinkLog.warn(
                            LOG_TAG,
                            "Could not reach service."
                                    + service
                                    + "On device :"
                                    + WhisperLinkUtil.describeDevice(this.device)
                                    + ". Error code :"
                                    + code);
                    WhisperLinkLog.debug(LOG_TAG, "Message :" + msg);
                    if (this.metricsEnabled) {
                        WhisperLinkLog.recordMetric(
                                this.metrics,
                                String.format("CLIENT_WPTE_ERROR_CODE_%s_%s_%s", code, this.serviceName, this.channel),
                                MetricType.COUNTER,
                                1);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    // Returns the first valid protocol of the comma separated list that differs from the current one.
    private String findSupportedProtocol(String availProts) {
        // Null or empty input means the server offered nothing, so no retry is made with another
        // protocol.
        if (StringUtils.isNullOrEmpty(availProts)) {
            return null;
        }

        // Entries are trimmed. With a current protocol p1 and a header "p1, p2", p1 is skipped
        // because it equals the current one, and p2 is returned if isValidProtocol accepts it.
        for (String protocol : availProts.split(",")) {
            protocol = protocol.trim();
            if (isValidProtocol(protocol) && !protocol.equals(this.protocol))
                return protocol;
        }

        return null;
    }

    /** @return true if the client has already passed the channel value */
    private boolean hasChannel(String channel) {
        return !StringUtils.isNullOrEmpty(channel);
    }

    /**
     * Throws a type -1 ConnectionException wrapping the cause when autoCloseIfIdle is false or
     * retryCount has reached MAX_ATTEMPTS_PER_CHANNEL. Every call path in this class passes true
     * for autoCloseIfIdle.
     */
    private void checkRetry(boolean autoCloseIfIdle, int retryCount, WhisperCheckedException exp)
            throws ConnectionException {
        WhisperLinkLog.info(
                LOG_TAG,
                "Attempts per channel :"
                        + retryCount
                        + ": channel :"
                        + this.channel
                        + ": should Retry :"
                        + autoCloseIfIdle);

        if (!autoCloseIfIdle || retryCount >= MAX_ATTEMPTS_PER_CHANNEL) {
            throw new ConnectionException(-1, exp.getCauseException());
        }
    }

    /**
     * Does nothing unless highBandwidth is set. A service whose flags lack capability Q is rejected
     * with type 1013 before any transport is opened.
     */
    private void checkDirectConnection(ConnectionOptions options) throws ConnectionException {
        if (options == null || !options.isHighBandwidth()) {
            return;
        }

        if (!WhisperLinkUtil.hasHighBandwidthFlag(service.getFlags())) {
            throw new ConnectionException(
                    1013,
                    "Service does not allow direct connection: " + service.getSid());
        }

        WhisperLinkLog.debug(LOG_TAG, "Direct application connection requested and allowed");
    }

    /**
     * Switches an opened inet transport to the direct route the server advertises. It closes the
     * first transport and reads its direct connection URI. The URI scheme picks the platform's
     * external channel, which parses the URI into a Route. A new transport is then opened over
     * that route, with the scheme as the channel name. Every failure is reported as type 1013,
     * except a missing transport, which is type 1.
     */
    private TTransport openDirectConnection(
            TTransport transport,
            ConnectionParams connectionParams,
            String protocol,
            int timeout,
            Set<String> excludeTransports)
            throws TTransportException {

        // Reads the channel field that openTransport set, not a parameter, so only transports
        // chosen on the inet channel can go direct.
        if (!isInetChannel(channel)) {
            throw new ConnectionException(
                    1013,
                    "Direct application for connection for channel: "
                            + channel
                            + " not supported");
        }

        // The first transport is closed first but is still queried for the connection info below.
        transport.close();

        String connectionInfo = ((WhisperLinkTransport) transport).getDirectAppConnectionInfo();
        if (connectionInfo == null) {
            throw new ConnectionException(
                    1013,
                    "Failed to get direct connection information from server, check server logs");
        }

        // Found server direct connection info, switch transport to use it
        WhisperLinkLog.info(LOG_TAG, "Direct application connection info: " + connectionInfo);

        // URI.create throws IllegalArgumentException on a malformed string; the catch in
        // doConnectOnce classifies that exception.
        URI uri = URI.create(connectionInfo);
        String transportType = uri.getScheme();
        ClientTransport clientTransport =
                PlatformManager.getCurrentInstance().getExternalChannel(transportType);
        if (clientTransport == null) {
            throw new ConnectionException(
                    1013,
                    "Failed to obtain communication channel factory for: " + uri.getScheme());
        }

        Route directRoute;
        try {
            WhisperLinkLog.debug(
                    LOG_TAG, "Parsing direct connection information for channel: " + this.channel);
            directRoute = clientTransport.getConnectionInfoFor(connectionInfo);
            WhisperLinkLog.debug(
                    LOG_TAG, "Direct application connection route: " + directRoute.toString());
        } catch (TTransportException e) {
            throw new ConnectionException(
                    1013,
                    "Failed to parse direct connection info");
        }

        // options is non-null here because this method runs only when highBandwidth was set. The
        // copy clears highBandwidth and carries the parsed route; dataChannel, channels and
        // timeouts carry over.
        ConnectionOptions options = connectionParams.getOptions();
        ConnectionOptions.ConnectionOptionsBuilder builder = new ConnectionOptions.ConnectionOptionsBuilder();
        builder.setDataChannel(options.isDataChannel());
        builder.setHighBandwidth(false);
        builder.setCommunicateChannels(options.getCommunicateChannels());
        builder.setConnectTimeout(options.getConnectTimeout());
        builder.setIdleTimeout(options.getIdleTimeout());
        builder.setRoute(directRoute);

        // openTransport overwrites this.channel with the channel id of the direct transport, so
        // later metrics and exclusions refer to it.
        TTransport directTransport =
                openTransport(
                        createParams(transportType, builder.build()),
                        protocol,
                        timeout,
                        excludeTransports);

        // The field is replaced even when the result is null. In that case disconnect finds
        // nothing left to close.
        this.transport = directTransport;

        if (directTransport == null) {
            throw new ConnectionException(
                    1,
                    "No route for direct application connection");
        } else {
            // May throw TTransportException; doConnectOnce's catch classifies it like any other
            // failure to open.
            directTransport.open();
        }

        return this.transport;
    }

    private boolean isInetChannel(String channel) {
        return "inet".equals(channel);
    }

    /**
     * Only AUTHENTICATION_LOST is handled, and only for authenticated services (autoClose). Any
     * other event changes nothing.
     */
    public synchronized void onConnectionEvent(ConnectionEvent event) {
        if (event == ConnectionEvent.AUTHENTICATION_LOST) {
            WhisperLinkLog.debug(LOG_TAG, "onEvent AUTHENTICATION_LOST.");
            if (autoClose) {
                disconnect();
            }
        }
    }

    /**
     * Asynchronously connect to a given device/service.
     *
     * @param connectionHandler - handler that is fired the completion of the connect
     */
    public void connectAsync(final ConnectionHandler<T> connectionHandler) {
        connectAsync(connectionHandler, null);
    }

    /**
     * Runs the connect on a worker thread, and the handler is called on that thread. A
     * ServiceException thrown there is dropped, including one thrown by onSuccess or onFailure.
     */
    public void connectAsync(final ConnectionHandler<T> connectionHandler, final String channel) {
        ThreadUtils.executeWorkerTask(
                "ConnectionV2_Connect",
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null channel lets connectWithFailover fail over between
                            // transports; a given channel pins the attempt to it.
                            connectWithHandler(connectionHandler, channel, true, null, 0);
                        } catch (ServiceException exp) {
                            // Ignored; connection failures are reported through the handler.
                        }
                    }
                });
    }

    /**
     * Connect to a given device/service
     *
     * @param connectionHandler
     */
    public synchronized void connect(ConnectionHandler<T> connectionHandler) throws ServiceException {
        // Blocks the caller, unlike connectAsync, and uses no channel, protocol override or
        // timeout.
        connectWithHandler(connectionHandler, null, true, null, 0);
    }

    /**
     * Connect to a given device/service with channel specified
     *
     * @param channel
     */
    public synchronized T connect(String channel) throws ServiceException {
        return connect(channel, null, 0);
    }

    /**
     * Connect to a given device/service with channel protocol and max time to try and connect in
     * milliseconds
     *
     * @param channel
     * @param protocol
     * @param timeout
     */
    public synchronized T connect(String channel, String protocol, int timeout) throws ServiceException {
        // A non-empty channel here turns off failover, so a failure on it is thrown right away.
        return connectInternal(channel, true, protocol, timeout, null);
    }

    /**
     * Connect to the given device/service
     *
     * @return generic client interface
     */
    public synchronized T connect() throws ServiceException {
        // No channel, protocol, timeout or options: the transport manager chooses the channel, and
        // failover is on.
        return connectInternal(null, true, null, 0, null);
    }

    /**
     * Connect to the given device/service
     *
     * @return generic client interface
     */
    public synchronized T connect(ConnectionOptions options) throws ServiceException {
        return connect(options, 0);
    }

    /**
     * Connect to the given device/service with the timeout value.
     *
     * @return generic client interface
     */
    public synchronized T connect(ConnectionOptions options, int timeout) throws ServiceException {
        // Picks one of three strategies from communicateChannels. FILTERED_CHANNELS tries each
        // preferred channel in turn. LOCAL_NETWORK or cloud pins a single channel. Anything else
        // lets the transport manager choose, with failover.
        if (options != null
                && "FILTERED_CHANNELS".equals(options.getCommunicateChannels())
                && transports != null
                && !transports.isEmpty()) {

            ServiceException excep = null;

            // Prefer inet over the other transports.
            int inetChPos = transports.indexOf("inet");
            // Moves inet to the front only when it is present and not already first. For example,
            // [cloud, bt, inet] becomes [inet, bt, cloud]. The swap changes the stored list, so
            // later calls see the new order.
            if (inetChPos > 0) {
                Collections.swap(transports, inetChPos, 0);
            }

            // Each channel is passed explicitly, so no failover happens inside connectInternal.
            // The next channel is tried here instead, and the first success returns.
            for (String ch : transports) {
                String theCh = ch;
                try {
                    return connectInternal(theCh, true, null, timeout, options);
                } catch (ServiceException e) {
                    WhisperLinkLog.warn(LOG_TAG, String.format("Connection with %s fails", theCh));
                    WhisperLinkLog.debug(LOG_TAG, "Error:", e);
                    excep = e;
                }
            }

            // After all channels fail, the exception from the last channel tried is thrown.
            if (excep != null) throw excep;
            else throw new ServiceException("Cannot make connection");

        } else if (options != null
                && ("LOCAL_NETWORK".equals(options.getCommunicateChannels())
                        || "cloud".equals(options.getCommunicateChannels()))) {
            try {
                // LOCAL_NETWORK maps to the inet channel and cloud to the cloud channel; with a
                // channel given, no other transport is tried.
                String ch =
                        ("LOCAL_NETWORK".equals(options.getCommunicateChannels())
                                ? "inet"
                                : "cloud");
                return connectInternal(ch, true, null, timeout, options);
            } catch (ServiceException e) {
                throw e;
            }
        } else {
            return connectInternal(null, true, null, timeout, options);
        }
    }

    /**
     * Same as connect() but with a timeout, which is passed on to the transport manager.
     */
    public synchronized T connect(int timeout) throws ServiceException {
        return connectInternal(null, true, null, timeout, null);
    }

    /**
     * Connect to the given device/service with requested channel and report the result to the
     * handler.
     */
    @Deprecated
    public synchronized void connect(ConnectionHandler<T> connectionHandler, String channel)
            throws ServiceException {
        connectWithHandler(connectionHandler, channel, true, null, 0);
    }

    /**
     * Explicit connection. Calling this method with a channel will not fail over to other
     * transports. Calling without a channel will exclude a failing transport and try again.
     *
     * @return client with requested transport channel
     */
    synchronized T connectWithFailover(
            String channel,
            boolean autoCloseIfIdle,
            String protocol,
            int timeout,
            ConnectionOptions options,
            Set<String> excludedTransports)
            throws ServiceException {
        // Stored before the early return so that reconnect reuses the latest arguments even when
        // no new connection was made.
        this.timeout = timeout;
        this.options = options;

        // isClosed is false when transport is null, so an existing client is returned both while
        // its transport is open and when no transport is set.
        if (client != null && !isClosed()) {
            return client;
        }

        // Kept in a field because handleErrorCode may replace it after a 501; each iteration
        // passes the field, not the parameter.
        this.protocol = protocol;
        boolean connected = false;
        int retryCount = 0;
        // Holds the latest retry-requesting failure; checkRetry uses its cause when the retry
        // budget runs out.
        WhisperCheckedException firstException = null;

        // Leaves through break on success or through a thrown exception. There are two ways to
        // keep going: a WhisperCheckedException retries the same channel, and a failover excludes
        // the channel and retries with a reset count.
        while (true) {
            WhisperLinkLog.debug(
                    LOG_TAG,
                    "Connection Attempt #:"
                            + retryCount
                            + ": Excluded transports :"
                            + excludedTransports);
            try {
                // Checked only after a failed attempt. After a failover retryCount is 0, so the
                // first attempt on the new channel skips the check.
                if (retryCount > 0 && firstException != null) {
                    checkRetry(autoCloseIfIdle, retryCount, firstException);
                }

                // A 1013 rejection here reaches the ConnectionException catch. isUnrecoverable is
                // false for 1013, so it is rethrown without failover.
                checkDirectConnection(options);

                client =
                        doConnectOnce(channel, this.protocol, timeout, options, excludedTransports);

                connected = true;
                // Registration happens only on a new connection. The early return above and
                // reconnect do not pass through here.
                ConnectionManager.getInstance().addConnection(this);
                break;
            } catch (WhisperCheckedException exp) {
                firstException = exp;
                // The counter uses the type of the wrapped ConnectionException when metrics are
                // on.
                if (firstException.getCauseException() instanceof ConnectionException && metricsEnabled) {
                    ConnectionException connectionException =
                            (ConnectionException) firstException.getCauseException();
                    WhisperLinkLog.recordMetric(
                            metrics,
                            String.format(
                                    "%s%d_%s_%s",
                                    "CLIENT_WPTE_ERROR_CODE_",
                                    connectionException.getType(),
                                    serviceName,
                                    this.channel),
                            MetricType.COUNTER,
                            1);
                }
                retryCount++;
            } catch (ConnectionException exp) {
                if (metricsEnabled) {
                    // Messages containing SocketTimeoutException are counted as code 1007, not
                    // under the exception's own type.
                    if (isSocketTimeout(exp)) {
                        WhisperLinkLog.recordMetric(
                                metrics,
                                String.format(
                                        "%s%d_%s_%s",
                                        "CLIENT_WPTE_ERROR_CODE_",
                                        1007,
                                        serviceName,
                                        this.channel),
                                MetricType.COUNTER,
                                1);
                    } else {
                        WhisperLinkLog.recordMetric(
                                metrics,
                                String.format(
                                        "%s%d_%s_%s",
                                        "CLIENT_WPTE_ERROR_CODE_",
                                        exp.getType(),
                                        serviceName,
                                        this.channel),
                                MetricType.COUNTER,
                                1);
                    }
                }
                WhisperLinkLog.warn(
                        LOG_TAG,
                        "Exception in connection. Exception code :"
                                + exp.getType()
                                + " :"
                                + exp.getClass().toString()
                                + " :"
                                + exp.getMessage());

                /*
                 * Attempt failover if channel is not provided to method
                 * call.
                 */
                if (!hasChannel(channel) && isUnrecoverable(exp) && this.channel != null) {
                    // Failover needs three conditions: the caller gave no channel, the error is
                    // type 2 or 1012, and openTransport chose a channel. For example, inet failing
                    // with ECONNREFUSED becomes type 2, inet is added to the excluded set, and the
                    // next openTransport must pick another channel. Any other error, such as 1 or
                    // 1013, is rethrown.
                    WhisperLinkLog.info(LOG_TAG, "Excluded transport :" + this.channel);
                    if (metricsEnabled) {
                        WhisperLinkLog.recordMetric(
                                this.metrics,
                                String.format(
                                        "%s%s_%s",
                                        "CONNECTION_FAIL_OVER_",
                                        this.serviceName,
                                        this.channel),
                                MetricType.COUNTER,
                                1);
                    }
                    excludedTransports.add(this.channel);
                    retryCount = 0;
                } else {
                    // Rethrown after the finally block below has run disconnect.
                    throw exp;
                }
            } finally {
                // Runs after every failed iteration, including ones that retry. It closes the
                // transport, nulls both clients and unregisters the connection, so the next
                // attempt starts from a fresh client.
                if (!connected) {
                    disconnect();
                }
            }
        }

        return client;
    }

    /**
     * Connect to the given device/service with requested channel. On exception make no attempt to
     * retry.
     *
     * @return client with requested transport channel
     */
    synchronized T doConnectOnce(
            String channel,
            String protocol,
            int timeout,
            ConnectionOptions options,
            Set<String> excludedTransports)
            throws ServiceException, WhisperCheckedException {

        // Makes a single attempt. The caller decides whether to retry from the type of exception
        // thrown.
        WhisperLinkLog.debug(
                LOG_TAG,
                "doConnectOnce, device="
                        + WhisperLinkUtil.describeDeviceWithRoutes(device)
                        + ", service="
                        + service
                        + ", protocol="
                        + protocol
                        + ", channel="
                        + channel
                        + "; excluded="
                        + excludedTransports);
        try {

            // When options are null, the previously stored timeouts stay unchanged.
            if (options != null) {
                connectTimeout = options.getConnectTimeout();
                idleTimeout = options.getIdleTimeout();
                // serverReadTimeout is taken from the options; -1 leaves the transport's
                // server read timeout untouched.
                serverReadTimeout = options.getServerReadTimeout();
            }

            // Uses this.device, so a local target is passed as a null device.
            ConnectionParams params = createParams(channel, options);
            TTransport transport = openTransport(params, protocol, timeout, excludedTransports);

            // And now we've found a transport. We can now update our own transport.
            this.transport = transport;

            // This type 1 is caught by the handler below. throwConnectionError rethrows it as
            // no-route type 1, which connectWithFailover does not fail over on.
            if (transport == null) {
                throw new ConnectionException(1);
            }

            // If serverReadTimeout has been overridden
            // for this connection, set on the transport.
            if (serverReadTimeout != -1) {
                if (transport instanceof WhisperLinkTransport) {
                    ((WhisperLinkTransport) transport).setServerReadTimeout(serverReadTimeout);
                }
            }

            // The client is null after every disconnect, so only a first attempt or a retry looks
            // in the cache. A cached client returns at once, without opening the transport or
            // starting the setup timer.
            if (client == null) {
                if ((client = resolveCachedClient()) != null) {
                    return client;
                }
            }

            if (metricsEnabled) {
                WhisperLinkLog.recordMetric(
                        metrics,
                        String.format(
                                "%s%s_%s",
                                "CONNECTION_SETUP_TIME_",
                                serviceName,
                                this.channel),
                        MetricType.START_TIMER,
                        0);
            }

            // Opened on the field, which at this point is the same object as the local transport.
            this.transport.open();

            if (this.transport instanceof WhisperLinkTransport) {
                WhisperLinkTransport whisperLinkTransport = (WhisperLinkTransport) transport;

                // Extract direct connection information if necessary
                if (options != null && options.isHighBandwidth()) {
                    // Replaces the transport with the direct one and updates this.transport and
                    // this.channel. The result is cast back to WhisperLinkTransport; a failed cast
                    // is handled by the catch below.
                    whisperLinkTransport =
                            (WhisperLinkTransport)
                                    openDirectConnection(
                                            whisperLinkTransport,
                                            params,
                                            protocol,
                                            timeout,
                                            excludedTransports);
                }

                // A new client is built on the first connect. Otherwise the existing client, which
                // must implement ProtocolSetter, gets the transport's protocol for both input and
                // output.
                if (client == null) {
                    client = (T) getProtocolFactory().getClient(whisperLinkTransport.getProtocol());
                } else {
                    ((ClientFactory.ProtocolSetter) client)
                            .setClientProtocol_(
                                    this.clientClass,
                                    whisperLinkTransport.getProtocol(),
                                    whisperLinkTransport.getProtocol());
                }

                // Only WhisperLink transports get a transport client; on other transports it keeps
                // the null that disconnect left.
                transportClient = createClient(whisperLinkTransport);
            } else {
                // Other transports get a protocol built by WhisperLinkUtil. The setter branch
                // builds two protocols, from the local and the field transport, which are the same
                // object in this branch.
                if (client == null) {
                    client = (T) getProtocolFactory().getClient(WhisperLinkUtil.createProtocol(transport));
                } else {
                    ((ClientFactory.ProtocolSetter) client)
                            .setClientProtocol_(
                                    this.clientClass,
                                    WhisperLinkUtil.createProtocol(transport),
                                    WhisperLinkUtil.createProtocol(this.transport));
                }
            }

            if (metricsEnabled) {
                WhisperLinkLog.recordMetric(
                        metrics,
                        String.format(
                                "%s%s_%s",
                                "CONNECTION_SETUP_TIME_",
                                serviceName,
                                this.channel),
                        MetricType.STOP_TIMER,
                        0);
            }
        } catch (Exception e) {
            // Every failure in the attempt, including ConnectionExceptions thrown above, goes
            // through this classification.
            WhisperLinkLog.debug(LOG_TAG, "Exception in connection: " + e.getMessage(), e);

            // REMOVE_TIMER discards the setup timer so that a failed attempt records no setup
            // time.
            if (metricsEnabled) {
                WhisperLinkLog.recordMetric(
                        metrics,
                        String.format(
                                "%s%s_%s",
                                "CONNECTION_SETUP_TIME_",
                                serviceName,
                                this.channel),
                        MetricType.REMOVE_TIMER,
                        0);
            }

            // Throws typed errors first. If nothing matches, handleTransportError inspects the
            // server response, and it always throws for WhisperLink transports. Other transports
            // fall through to the -1 error below.
            throwConnectionError(e);
            handleTransportError(transport, protocol, e);

            throw new ConnectionException(
                    -1,
                    "Unknown error: " + e.getClass().toString() + ":" + e.getMessage());
        }

        if (client != null) {
            return client;
        } else {
            // The attempt finished without producing a client, and that is reported as an unknown
            // failure, type -1.
            throw new ConnectionException(-1, "Connection client is null");
        }
    }

    /**
     * Requires both a transport and a client from an earlier connect. It then repeats connect with
     * the stored options and timeout, which returns the existing client at once when the transport
     * is still open.
     */
    public synchronized void reconnect() throws ServiceException {
        if (transport == null) {
            throw new ServiceException("reconnect without a valid transport");
        } else if (client == null) {
            throw new ConnectionException(-1, "Connection client is null");
        } else {
            connect(options, timeout);
            // Registers again because connectWithFailover registers only newly made connections.
            ConnectionManager.getInstance().addConnection(this);
        }
    }

    /**
     * Always takes the device and service stored on this instance; only the channel and options
     * vary per call.
     */
    synchronized ConnectionParams createParams(String channel, ConnectionOptions options) {
        return new ConnectionParams(this.device, this.service, channel, options);
    }

    /**
     * All transport requests and updateOptions go through this method.
     */
    TransportManager2 getTransportFactory() {
        return TransportManager2.getInstance();
    }

    /**
     * Checks run in a fixed order and the first match throws: no route (1), a POSIX code in the
     * message (2), an unknown local device (1006 when the connection was refused on a callback
     * service, else 1011), and a remote NOT_OPEN or TIMED_OUT (1012). For example, a remote
     * TTransportException whose message contains ETIMEDOUT becomes 2, not 1012. If nothing
     * matches, the method returns normally.
     */
    void throwConnectionError(Exception exp) throws ConnectionException {
        if (isNoRouteError(exp)) {
            throw new ConnectionException(1, exp);
        }

        if (isRetryableError(exp)) {
            throw new ConnectionException(2, exp);
        }

        if (isUnknownDeviceError(exp)) {
            if (isConnectionRefused(exp)) {
                throw new ConnectionException(1006, exp);
            } else {
                throw new ConnectionException(1011, exp);
            }
        }

        if (isRetryableRemoteError(exp)) {
            throw new ConnectionException(1012, exp);
        }
    }

    /**
     * Acts only on WhisperLink transports and then always throws. If the response code cannot be
     * read, the error is rethrown as a connection error. Otherwise the error matching the code is
     * thrown, wrapped in a WhisperCheckedException when handleErrorCode allows a retry. Other
     * transports return without throwing.
     */
    void handleTransportError(TTransport transport, String protocol, Exception exp)
            throws WhisperCheckedException, ConnectionException {

        ConnectionException err;

        if (transport instanceof WhisperLinkTransport) {
            WhisperLinkTransport whisperLinkTransport = (WhisperLinkTransport) transport;
            int code = getErrorCode(whisperLinkTransport);
            // rethrowAsConnectionError always throws, so no code after this call runs for -1.
            if (code == -1) {
                rethrowAsConnectionError(exp);
            }
            err = WhisperLinkTransport.errorForResponse(code);
            boolean doRetry = false;
            try {
                doRetry = handleErrorCode(whisperLinkTransport, protocol, code);
            } catch (TTransportException e) {
                // A failure while handling the code, such as clearing tokens, replaces the
                // response error.
                rethrowAsConnectionError(e);
            }

            WhisperLinkLog.debug(
                    LOG_TAG, "Error code obtained from response=" + code + ", performRetry=" + doRetry);
            if (doRetry) {
                throw new WhisperCheckedException("Connection retry is possible", err);
            }
            throw err;
        }
    }

    /**
     * Keeps a ConnectionException with a non-zero type as it is. Anything else, including a
     * ConnectionException of type 0, is wrapped as type -1.
     */
    void rethrowAsConnectionError(Exception exp) throws ConnectionException {
        if (exp instanceof ConnectionException) {
            ConnectionException base = (ConnectionException) exp;
            if (base.getType() != 0) {
                throw base;
            }
        }

        throw new ConnectionException(-1, exp);
    }

    boolean isSocketTimeout(Exception exp) {
        String msg = exp.getMessage();
        // Null or empty messages never count as socket timeouts.
        return !StringUtils.isNullOrEmpty(msg) && msg.contains(SOCKET_TIMEOUT_MESSAGE);
    }

    /**
     * Returns the HTTP-style code from the transport's response, or -1 when it cannot be read. The
     * -1 case is logged as an error.
     */
    int getErrorCode(WhisperLinkTransport whisperLinkTransport) {
        int code = -1;
        try {
            code = whisperLinkTransport.getResponseCode();
            WhisperLinkLog.debug(LOG_TAG, "Error code obtained from response :" + code);
        } catch (TTransportException e1) {
            WhisperLinkLog.debug(LOG_TAG, "ErrorType: " + e1.getType() + " " + e1);
        }

        if (code == -1) {
            WhisperLinkLog.error(
                    LOG_TAG,
                    "Could not get response code for connection failure to :"
                            + service
                            + ": on device :"
                            + WhisperLinkUtil.describeDevice(this.device));
        }
        return code;
    }

    boolean isUnknownDeviceError(Exception e) {
        // Applies only to local targets, whether null or a Device that isLocalDevice accepts, and
        // only to TTransportExceptions. Any such exception counts.
        return (device == null || WhisperLinkUtil.isLocalDevice(device)) && e instanceof TTransportException;
    }

    boolean isRetryableRemoteError(Exception e) {
        // The counterpart of isUnknownDeviceError for remote devices: only the NOT_OPEN and
        // TIMED_OUT transport types are retryable there.
        if (device == null || WhisperLinkUtil.isLocalDevice(device) || !(e instanceof TTransportException)) {
            return false;
        }
        int errorType = ((TTransportException) e).getType();
        return errorType == TTransportException.NOT_OPEN || errorType == TTransportException.TIMED_OUT;
    }

    boolean isConnectionRefused(Exception e) {
        if (e instanceof TTransportException) {
            TTransportException transportException = (TTransportException) e;
            String msg = transportException.getMessage();

            // All four conditions must hold: the exception is a TTransportException, the service
            // is a callback description, the target is local, and the message contains the refused
            // text.
            return WhisperLinkUtil.isCallbackDescription(this.service)
                    && (device == null || WhisperLinkUtil.isLocalDevice(device))
                    && msg != null
                    && msg.contains(CONNECTION_REFUSED_MESSAGE);
        }
        return false;
    }

    // Returns true if the connection should be retried after handling the response code.
    synchronized boolean handleErrorCode(
            WhisperLinkTransport whisperLinkTransport, String protocol, int code) throws TTransportException {
        boolean doRetry = false;
        String availProtocols = null;
        String nextProtocol = null;
        // Only 505, 401 and 501 can allow a retry; every other code returns false.
        switch (code) {
            // A 505 allows a retry only for a remote device, and only when notifying that device
            // about this connection's channel returns true.
            case 505:
                if (device != null) {
                    WhisperLinkLog.info(
                            LOG_TAG,
                            "Service requires symmetric discovery but the local device is unknown on destination device");

                    if (RemoteChannelNotifier.notifyRemoteChannel(device, this.getChannel()))
                        doRetry = true;
                }
                WhisperLinkLog.debug(LOG_TAG, "Error code is not recognized, code=" + code);
                break;
            // Tokens are cleared and a retry is allowed only for a remote device. A repeated 401
            // is still capped by checkRetry at two attempts per channel.
            case 401:
                WhisperLinkLog.info(
                        LOG_TAG, "Unable to authenticate with other device, clearing tokens and retrying (once).");
                if (device != null) {
                    clearDeviceTokens(device);
                    doRetry = true;
                }
                break;
            // The server lists its protocols in the x-amzn-avail-prots header. Switching
            // this.protocol makes the retry in connectWithFailover use the first valid
            // alternative.
            case 501:
                availProtocols = whisperLinkTransport.getHeader("x-amzn-avail-prots");

                WhisperLinkLog.info(LOG_TAG, "supported headers :" + availProtocols);
                nextProtocol = findSupportedProtocol(availProtocols);

                if (!StringUtils.isNullOrEmpty(nextProtocol)) {
                    WhisperLinkLog.info(
                            LOG_TAG,
                            "Specified protocol "
                                    + protocol
                                    + " is not supported"
                                    + ", attempting connection again"
                                    + " with new protocol: "
                                    + nextProtocol);
                    this.protocol = nextProtocol;
                    doRetry = true;
                }
                break;
            default:
                WhisperLinkLog.debug(LOG_TAG, "Error code is not recognized, code=" + code);
        }
        return doRetry;
    }

    boolean isValidProtocol(String protocol) {
        return WhisperLinkUtil.isSupportedProtocol(protocol);
    }

    /**
     * Calls bindName with the device UUID only when the platform provides the TransportManager
     * feature; otherwise nothing happens and handleErrorCode still allows the retry.
     */
    void clearDeviceTokens(Device device) throws TTransportException {
        if (PlatformManager.getCurrentInstance().supportsFeature(TransportManager.class)) {
            PlatformManager.getCurrentInstance()
                    .getFeature(TransportManager.class)
                    .bindName(device.getUuid());
        }
    }

    /**
     * With no transport set the close is skipped, but the clients are still cleared and the
     * connection is removed from ConnectionManager each time.
     */
    public synchronized void disconnect() {
        if (transport != null) {
            transport.close();
            transport = null;
        }
        client = null;
        transportClient = null;
        ConnectionManager.getInstance().removeConnection(this);
    }

    public synchronized boolean hasIdleTimeout() {
        // Without options, idle auto-close is on. With options, it is off only when their idle
        // timeout is -1.
        return options == null || options.getIdleTimeout() != UNSET;
    }

    /**
     * Options must not be null. Their connect timeout is sent as the read timeout in a
     * ConnectionConfig over the current transport and channel.
     */
    public void updateOptions(final ConnectionOptions options) {
        ConnectionConfig builtOptions =
                new ConnectionConfig.ConnectionConfigBuilder().withReadTimeout(options.getConnectTimeout()).build();

        TransportManager2 tm = getTransportFactory();
        tm.sendOnChannel(transport, channel, builtOptions);
    }

    public synchronized void autoCloseIfIdle() {
        WhisperLinkLog.debug(
                LOG_TAG,
                "checkAndAutoClose checking connection"
                        + ", current time:"
                        + System.currentTimeMillis()
                        + "; lastUsedTime:"
                        + lastUsedTime
                        + "; idleTimeout:"
                        + idleTimeout);
        // Disconnects only when an idle timeout applies, the connection is not in use, and the
        // idle time has passed. For example, with lastUsedTime 10,000 and idleTimeout 5,000, it
        // disconnects when called at any time after 15,000.
        if (hasIdleTimeout()
                && !inUse
                && System.currentTimeMillis() > lastUsedTime + idleTimeout) {
            disconnect();
        }
    }

    public synchronized boolean isClosed() {
        // A null transport counts as not closed. Only a transport that is set but not open makes
        // this true.
        return transport != null && !transport.isOpen();
    }

    public synchronized T getClient() {
        return client;
    }

    /**
     * Null when the transport had no associated protocol or is not a WhisperLink transport.
     */
    public synchronized T getServiceClient() {
        return transportClient;
    }

    public synchronized WhisperLinkTransport getWhisperLinkTransport() {
        // Throws IllegalArgumentException for any other transport, including a null one.
        if (transport instanceof WhisperLinkTransport) {
            return (WhisperLinkTransport) transport;
        }

        throw new IllegalArgumentException(
                "Invalid tranport class in getWhisperLinkTransport");
    }

    public synchronized String getChannel() {
        return channel;
    }

    public synchronized Device getDevice() {
        // Returns a copy, or null when the target is the local device.
        return device == null ? null : device.copy();
    }

    synchronized void setDevice(Device device) {
        // Unlike initialize, this does not turn a local device into null.
        this.device = device;
    }

    synchronized void setTransport(TTransport transport) {
        this.transport = transport;
    }

    synchronized ClientFactory.SyntheticFactory getProtocolFactory() {
        return clientFactory;
    }

    public EndpointSerializer getListener() {
        return this.listener;
    }

    boolean isUnrecoverable(ConnectionException exp) {
        // Only types 2 and 1012 return true. connectWithFailover then excludes the current channel
        // and tries another.
        return exp.getType() == 2
                || exp.getType() == 1012;
    }

    public synchronized void setInUse(final boolean inUse) {
        final boolean wasInUse = this.inUse;
        this.inUse = inUse;
        // Stamps the time only on the change from in use to not in use, so idle time counts from
        // release. Setting the same value twice changes nothing.
        if (wasInUse && !inUse) {
            lastUsedTime = System.currentTimeMillis();
        }
    }

    /**
     * Pushes back the idle deadline checked by autoCloseIfIdle without changing inUse.
     */
    public synchronized void touch() {
        lastUsedTime = System.currentTimeMillis();
    }

    /** Events that can occur while a client is connected to a service. */
    public enum ConnectionEvent {
        AUTHENTICATION_LOST
    }

    /**
     * Callback for the handler-based connect methods: onSuccess receives the client, and onFailure
     * receives the ConnectionException type. Both may throw ServiceException, which reaches the
     * caller of the synchronous variants.
     */
    public interface ConnectionHandler<T> {
        void onSuccess(T connection) throws ServiceException;

        void onFailure(int errorCode) throws ServiceException;
    }
}
