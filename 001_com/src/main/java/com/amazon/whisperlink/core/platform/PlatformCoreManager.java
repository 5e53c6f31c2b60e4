package com.amazon.whisperlink.core.platform;

import com.amazon.whisperlink.internal.DeviceManagerService;
import com.amazon.whisperlink.internal.EndpointDiscoveryService;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.internal.ExplorerProvider;
import com.amazon.whisperlink.internal.ConnectionServer;
import com.amazon.whisperlink.internal.ServiceRegistrar;
import com.amazon.whisperlink.platform.WhisperPlatform;
import com.amazon.whisperlink.platform.PlatformSettings;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.ConnectionFlags;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.transport.OutboundTransport;
import com.amazon.whisperlink.transport.Transport;
import com.amazon.whisperlink.transport.TransportManager;
import com.amazon.whisperlink.transport.WhisperLinkServerTransport;
import com.amazon.whisperlink.util.BitFlags;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import callbacks.Enableable;
import javax.annotation.concurrent.GuardedBy;
import org.apache.thrift.TException;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransportException;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Singleton platform manager that owns the system services, routers and
 * explorers.
 */
public class PlatformCoreManager extends PlatformManager {
    private static final String TAG = "PlatformCoreManager";
    private static final String EXTERNAL_POOL_NAME = "ExternalConnectionPool";
    private static final int SYSTEM_POOL_SIZE = 30;
    private static final int EXTERNAL_POOL_SIZE = 100;
    /**
     * Total attempts, not extra retries, that createDelegateTransport makes to get a delegate
     * transport. There is no delay between attempts.
     */
    private static final int MAX_RETRIES = 3;
    /**
     * Upper bound on serve attempts per startRouter task. Every attempt after the first rebuilds
     * the router's transport before serving.
     */
    private static final int MAX_ROUTER_ATTEMPTS = 4;
    /**
     * Compared with initializer.getKey() in configure; when it matches, the external pool gets
     * three times EXTERNAL_POOL_SIZE threads (300 instead of 100).
     */
    private static final String SPECIAL_CONFIG_ID = "77646f5a4f3166637627abe998e7a1470fe72d8b430f067dafa86263f1f23f94";

    private SystemServiceManager systemServiceManager;
    private List<SystemServiceManager> factoryServices = new LinkedList<SystemServiceManager>();
    private TaskExecutor externalConnectionPool;
    /**
     * Filled by loadRouters and shrunk by removeExternalChannel. Holds up to two routers per
     * external channel: one secure, one insecure.
     */
    @GuardedBy("this") private ArrayList<ConnectionServer> routers;
    private Map<String, Explorer> explorers;
    /**
     * Pool threads in startRouter read this through isStarted to decide whether to keep retrying,
     * so every path that stops the platform clears it first.
     */
    private volatile boolean started;
    /**
     * Computed at each onSleep and read by isChannelActive. It is not reset on wakeup, so wake
     * paths pick the same channels as the last sleep.
     */
    private boolean connectableWhileSleeping;
    private PlatformDescriptor<?> initializer;

    /**
     * Create an instance of PlatformCoreManager
     * @param initializer descriptor used to configure the platform
     * @throws IllegalArgumentException if this has already been initialized
     * @return the new instance
     */
    public synchronized static PlatformCoreManager create(PlatformDescriptor<?> initializer)
            throws IllegalArgumentException {
        if (instance == null) {
            PlatformCoreManager manager = new PlatformCoreManager();
            // The instance is published before configure runs. getInstance therefore already
            // returns this manager while configure is in progress, and also after configure
            // throws.
            instance = manager;
            manager.configure(initializer);
            return manager;
        } else {
            // InvalidParameterException extends IllegalArgumentException, so this still matches
            // the declared throws clause.
            throw new InvalidParameterException("Platform already initialized!!");
        }
    }

    /**
     * Return the singleton instance of PlatformCoreManager
     * @return the instance, or null if not yet created
     */
    public synchronized static PlatformCoreManager getInstance() {
        return currentInstance();
    }

    /**
     * Returns null if it has not yet been instantiated with create().
     * @return A PlatformCoreManager or null
     */
    public synchronized static PlatformCoreManager currentInstance() {
        return (PlatformCoreManager) instance;
    }

    @Override
    protected void initConsumer() {
    }

    /**
     * Create all factory system services. These are passed in through
     * initializer
     */
    private void loadFactoryServices(ServiceRegistrar registrar) {
        WhisperLinkLog.info(TAG, "Loading factory system services:");
        List<PlatformServiceFactory> factories =
                initializer.getInternalConfig().getFactoriesOf(PlatformServiceFactory.class);
        if (null != factories) {
            try {
                // A factory that throws ends the loop. Managers created before it are kept, and
                // later factories are skipped.
                for (PlatformServiceFactory factory : factories) {
                    SystemServiceManager manager = factory.createManager(registrar);
                    // A factory may return null to contribute no manager.
                    if (manager != null) {
                        factoryServices.add(manager);
                    }
                }
            } catch (Exception e) {
                WhisperLinkLog.warn(TAG, "Failed to load factory services", e);
            }
        }
    }

    /**
     * Create SystemServiceManager for systems services:
     */
    private void loadSystemServices() {
        WhisperLinkLog.info(TAG, "Loading system services:");

        // Keyed by service id. A later put with the same sid replaces the earlier service.
        Map<String, AbstractPlatformService> systemServiceMap = new HashMap<String, AbstractPlatformService>();

        // Create ServiceRegistrar
        ServiceRegistrar registrar = new ServiceRegistrar();
        systemServiceMap.put(registrar.getDescription().getSid(), registrar);
        WhisperLinkLog.info(TAG, "Registrar loaded.");

        // Create EndpointDiscoveryService
        EndpointDiscoveryService discoveryService = registrar.getSearchManager();
        systemServiceMap.put(discoveryService.getDescription().getSid(), discoveryService);
        WhisperLinkLog.info(TAG, "ServiceDiscovery loaded.");

        // Create other helper services
        DeviceManagerService deviceManagerService =
                new DeviceManagerService(registrar.getDiscoveryManager());
        systemServiceMap.put(deviceManagerService.getDescription().sid, deviceManagerService);
        WhisperLinkLog.info(TAG, "DeviceManagerService loaded");

        // Load system services defined by initializer
        systemServiceMap.putAll(initializer.getServiceMap());

        systemServiceManager =
                new SystemServiceManager(systemServiceMap, SYSTEM_POOL_SIZE, registrar);

        // Create factory system services
        loadFactoryServices(registrar);
    }

    /**
     * Add Explorers supplied by the initializer's ExplorerProviders
     */
    private void loadExplorers() {
        List<ExplorerProvider> providers =
                initializer.getInternalConfig().getFactoriesOf(ExplorerProvider.class);
        if (null != providers) {
            for (ExplorerProvider provider : providers) {
                Explorer[] providedExplorers = provider.getExplorers();
                if (null != providedExplorers) {
                    for (Explorer explorer : providedExplorers) {
                        // A later explorer with an id already in the map replaces the earlier one.
                        explorers.put(explorer.getExplorerId(), explorer);
                    }
                }
            }
        }
    }

    /**
     * Create all router transports to be used for internal communication. This
     * is based on which external transports were registered through External
     * Comm Channel interface
     */
    private void loadRouters() {
        WhisperLinkLog.info(TAG, "loading routers");
        // Sized for one secure and one insecure router per channel.
        routers = new ArrayList<ConnectionServer>(externalChannels.size() * 2);
        // Secure routers need the TransportManager feature, which createServerTransport uses on
        // the secure path.
        boolean isSecurable = supportsFeature(TransportManager.class);

        for (ClientTransport externalFactory : externalChannels.values()) {

            // Create a secure router for every transport
            ConnectionServer router1 = null;
            if (isSecurable) {
                router1 = createRouter(externalFactory, true);
                if (router1 != null) {
                    routers.add(router1);
                }
            }

            // Create an insecure router for every transport
            ConnectionServer router2 = createRouter(externalFactory, false);
            if (router2 != null) {
                routers.add(router2);
            }

            // If secure and insecure transport both fail, we should stop the factory.
            if (router1 == null && router2 == null && externalFactory != null) {
                externalFactory.stop();
            }
        }
    }

    /**
     * Create an internal router based on the external factory passed in
     * @param externalFactory Factory responsible for creating delegate
     *            transports
     * @param isSecure Denotes if the first leg of the router should be secure
     *            or not
     * @return The newly created router
     */
    private ConnectionServer createRouter(final ClientTransport externalFactory, boolean isSecure) {
        // Returns null on any failure; exceptions are logged as a failure, not rethrown.
        String transportId = externalFactory.getName();
        ConnectionServer router = null;
        try {
            TServerTransport externalDelegate = createDelegateTransport(externalFactory, isSecure);
            ServiceRegistrar registrar = getRegistrar();

            if (externalDelegate != null) {
                WhisperLinkServerTransport transport =
                        createServerTransport(externalDelegate, transportId, isSecure);
                // Connections accepted by every router run on the shared external pool.
                router = new ConnectionServer(transport, registrar, isSecure, externalConnectionPool, transportId);
                WhisperLinkLog.info(TAG, "Loaded Service router for external transport=" +
                        transportId + ", secure=" + isSecure);
                return router;
            } else
                WhisperLinkLog.error(TAG, "Failed to create ServerTransport");
        } catch (Exception e) {
            if (router != null) {
                router.stop();
            }
        }
        WhisperLinkLog.error(TAG, "Failed to start service router for " + transportId + ", secure=" +
                isSecure);
        return null;
    }

    /**
     * Deletages to either TransportManager or WhisperLinkServerTransport depending on whether isSecure is true
     * @param inputTransport transport to decorate
     * @param channelName Name of the channel this transport communicates on
     * @param isSecure Denotes if the created transport should be secure or not
     * @return The decorated input transport
     * @throws TTransportException
     */
    private WhisperLinkServerTransport createServerTransport(TServerTransport inputTransport,
            String channelName, boolean isSecure) throws TTransportException {
        WhisperLinkServerTransport transport;
        // The secure branch requires the TransportManager feature; routers are only secure when
        // loadRouters found it.
        if (isSecure) {
            TransportManager transportManager = getFeature(TransportManager.class);
            transport =
                    transportManager.createServer(inputTransport, null, channelName, false, false);
        } else {
            transport = new WhisperLinkServerTransport(inputTransport, channelName);
        }
        return transport;
    }

    /**
     * Stops routers corresponding to active external channels. Use
     * isChannelActive to figure out active channels
     */
    private void sleepRouters() {
        for (ConnectionServer router : routers) {
            // A channel missing from externalChannels gives a null factory, which isChannelActive
            // treats as active.
            if (isChannelActive(getExternalChannel(router.getChannel()))) {
                WhisperLinkLog.debug(TAG, "sleepRouters - stopping: " + router.getChannel() +
                        ": isSecure :" + router.isSecure());
                router.stop();
            }
        }
    }

    /**
     * Stops all routers
     */
    private void stopRouters() {
        for (ConnectionServer router : routers) {
            router.stop();
        }
    }

    /**
     * Checks if the channel of the given factory is active
     * @param externalChannelFactory Factory of the channel to check. If it is
     *            null then consider it as active.
     * @return true if the channel is active, false otherwise.
     */
    private boolean isChannelActive(ClientTransport externalChannelFactory) {
        if (externalChannelFactory == null)
            return true;

        // A channel counts as inactive only when some local service is connectable while sleeping
        // and the channel's factory reports closed. With no such service, every channel counts as
        // active.
        return !(connectableWhileSleeping && externalChannelFactory.isClosed());
    }

    /**
     * Returns true if there is a connectable service. Else returns false.
     */
    private boolean hasConnectableServices() {
        // Stays false for an empty service list, and also when the registrar query fails.
        boolean hasWSP = false;
        try {
            List<Description> descriptions = getRegistrar().getLocalRegisteredServices();
            for (Description description : descriptions) {
                hasWSP = BitFlags.isSet(description.getFlags(),
                        ConnectionFlags.CONNECTABLE_WHILE_SLEEPING);
                if (hasWSP) {
                    break;
                }
            }
        } catch (TException e) {
            WhisperLinkLog.warn(TAG, "Cannot get local services. Returning no connectable (while sleeping) service.", e);
        }
        return hasWSP;
    }

    /**
     * Stops all active external channels. Use isChannelActive to figure out
     * active channels.
     */
    private void sleepExternalChannels() {
        for (ClientTransport externalChannelFactory : externalChannels.values()) {
            Transport ec = externalChannelFactory;
            if (isChannelActive(externalChannelFactory)) {
                WhisperLinkLog.debug(TAG, "sleepExternalChannels - stopping: " + ec.getName());
                ec.stop();
            }
        }
    }

    /**
     * Starts all active external channels.
     */
    private void wakeExternalChannels() {
        for (ClientTransport externalChannelFactory : externalChannels.values()) {
            Transport ec = externalChannelFactory;
            if (isChannelActive(externalChannelFactory)) {
                WhisperLinkLog.debug(TAG, "wakeExternalChannels - starting: " + ec.getName());
                ec.start();
            }
        }
    }

    /**
     * Starts all active routers.
     */
    private void wakeRouters() {
        for (ConnectionServer router : routers) {
            if (isChannelActive(getExternalChannel(router.getChannel()))) {
                WhisperLinkLog.debug(TAG, "wakeRouters - starting: " + router.getChannel() +
                        ": isSecure :" + router.isSecure());
                startRouter(router);
            }
        }
    }

    /**
     * Starts all routers regardless of whether they're active or not.
     */
    private void startRouters() {
        for (ConnectionServer router : routers) {
            startRouter(router);
        }
    }

    /**
     * Recreates the server transport for all the available routers.
     */
    private void reinitializeRouters() {
        for (ConnectionServer router : routers) {
            String channel = router.getChannel();
            boolean isSecure = router.isSecure();
            // A router without a channel cannot be matched to a factory and is left as it is.
            if (channel == null) {
                continue;
            }

            ClientTransport factory = externalChannels.get(channel);
            if (!isChannelActive(factory)) {
                WhisperLinkLog.debug(TAG, "reinitializeRouters - Skipping: " + channel + ":" + factory);
                continue;
            }
            // Recreate the underlying TServerTransport and wrap it in a
            // decorated TWhisperLinkServerTransport.
            WhisperLinkLog.debug(TAG, "reinitializeRouters Reinitializing router for channel :" + channel +
                    ": Secure? :" + isSecure);
            // The router is stopped before its transport is replaced. It is not restarted here;
            // onWakeup does that later through wakeRouters.
            router.stop();
            TServerTransport inputTransport = createDelegateTransport(factory, isSecure);
            try {
                if (null != inputTransport) {
                    WhisperLinkServerTransport transport =
                            createServerTransport(inputTransport, channel, isSecure);
                    router.setServerTransport(transport);
                } else {
                    WhisperLinkLog.error(TAG, "Can't get delegate server transport after all retries. The code should never reach here.");
                }
            } catch (TException te) {
                // A failure on one router is logged, and the loop goes on to the rest.
                WhisperLinkLog.error(TAG, "Could not re-create server transport:" + te.getMessage());
            }
        }
    }

    /**
     * Recreate the server transport of the thread pool router
     * @param router the thread pool router
     * @return true if the server transport was recreated
     */
    private boolean reinitializeRouter(ConnectionServer router) {
        try {
            // Only routers on a non-blocking transport are rebuilt; any other router makes this
            // return false.
            if (router.usesNonBlockingTransport()) {
                String channel = router.getChannel();
                ClientTransport externalChannelFactory = externalChannels.get(channel);

                if (externalChannelFactory != null) {
                    boolean isSecure = router.isSecure();

                    TServerTransport inputTransport =
                            createDelegateTransport(externalChannelFactory, isSecure);

                    if (null != inputTransport) {
                        WhisperLinkServerTransport transport =
                                createServerTransport(inputTransport, channel, isSecure);
                        router.setServerTransport(transport);

                        // Start the channel and announce again.
                        externalChannelFactory.start();
                        getRegistrar().announceIfStarted(false);

                    } else {
                        WhisperLinkLog.error(TAG, "Fail to get a delegate server transport after retries. ");
                        return false;
                    }
                } else {
                    WhisperLinkLog.error(TAG, "Invalid external communication channel factory");
                    return false;
                }
            } else {
                WhisperLinkLog.error(TAG, "The server transport is not a valid TWhisperLinkServerTransport");
                return false;
            }
        } catch (TException te) {
            WhisperLinkLog.error(TAG, "Could not re-create server transport:" + te.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Create a delegate transport instance
     * @param factory The transport factory to create the delegate
     * @param isSecure true if secure transport is needed
     * @return the delegate transport
     */
    private TServerTransport createDelegateTransport(ClientTransport factory,
                                                     boolean isSecure) {
        TServerTransport transport = null;
        int retries = 0;

        // A call that returns null uses up an attempt just like one that throws. Returns null
        // after MAX_RETRIES failed attempts.
        while (transport == null && retries < MAX_RETRIES) {
            try {
                if (isSecure) {
                    // Secure routers take the factory's inbound transport; insecure ones take its
                    // outbound transport.
                    transport = factory.getInboundTransport();
                    WhisperLinkLog.info(TAG, "Created secure transport:" + transport);
                    if (TServerSocket.class.isInstance(transport)) {
                        WhisperLinkLog.debug(TAG, "  A ServerSocket with non-null content?" +
                                (((TServerSocket) transport).getServerSocket() != null));
                    }
                } else {
                    transport = factory.getOutboundTransport();
                }
            } catch (Exception e) {
                WhisperLinkLog.warn(TAG, "Exception when creating server transport for channel :" +
                        factory.getName() + ": is secure? :" + isSecure + ", retries=" + retries, e);
            }
            retries++;
        }
        return transport;
    }

    private void startRouter(final ConnectionServer router) {
        // The serve loop runs as a task on the external pool, not on the calling thread, which
        // often holds the manager lock.
        externalConnectionPool.executeWithTag("startRouter", new Runnable() {
            public void run() {
                int retries = 0;
                while (retries < MAX_ROUTER_ATTEMPTS) {
                    ConnectionServer threadPoolRouter = router;

                    // stop if the platform is no longer started
                    if (isStarted()) {
                        // Attempt 0 serves on the existing transport. A failed rebuild uses up an
                        // attempt without serving.
                        if (retries != 0) {
                            boolean recreated = reinitializeRouter(threadPoolRouter);
                            WhisperLinkLog.info(TAG, "Result of re-initializing router :" +
                                    recreated + ", on channel :" + threadPoolRouter.getChannel() +
                                    ", isSecure :" + threadPoolRouter.isSecure());
                            if (!recreated) {
                                WhisperLinkLog.info(TAG, "Fail to recreate thread pool router, try again");
                                retries++;
                                continue;
                            }
                        }

                        try {
                            // Clears any earlier stop, so that only a stop during this serve
                            // counts as a normal end below.
                            threadPoolRouter.resetStopped();
                            WhisperLinkLog.info(TAG, "Started router on channel :" +
                                threadPoolRouter.getChannel() + ", isSecure :" + threadPoolRouter.isSecure() +
                                ". Attempting to serve");
                            threadPoolRouter.serve();
                        } catch (TTransportException te) {
                            WhisperLinkLog.warn(TAG, "Thread pool serve failed, retry=" + retries +
                                    ", channel=" + threadPoolRouter.getChannel() +
                                    ", isSecure=" + threadPoolRouter.isSecure(), te);
                        }
                    } else {
                        WhisperLinkLog.info(TAG, "Platform is not started, no need to serve thread pool router anymore");
                        break;
                    }

                    // if the router is stopped normally, don't need to retry
                    if (threadPoolRouter.isStopped()) {
                        WhisperLinkLog.info(TAG, "Thread pool is stopped normally, don't need to retry anymore");
                        break;
                    }

                    // stop the router before retrying
                    threadPoolRouter.stop();

                    retries++;
                }
            }
        });
    }

    /**
     * Synchronized so pool threads read started under the manager lock.
     */
    public synchronized boolean isStarted() {
        return started;
    }

    @Override
    public synchronized <T extends WhisperPlatform<?>> void configure(
            PlatformSettings<T> descriptor) {
        initializer = (PlatformDescriptor<?>) descriptor;

        // The pool must exist before loadRouters, which hands it to every ConnectionServer.
        externalConnectionPool = new TaskExecutor(EXTERNAL_POOL_NAME);

        // A larger pool for this particular configuration key
        if (SPECIAL_CONFIG_ID.equals(initializer.getKey())) {
            WhisperLinkLog.info(TAG, "Creating externalConnectionPool with " + (EXTERNAL_POOL_SIZE * 3) + " threads.");
            externalConnectionPool.initialize(EXTERNAL_POOL_SIZE * 3, null, true);
        } else {
            externalConnectionPool.initialize(EXTERNAL_POOL_SIZE, null, true);
        }

        super.configure(descriptor);
        loadSystemServices();
        // explorers must be set before loadExplorers, which adds to this map.
        explorers = initializer.getAttributes();
        loadExplorers();
        loadRouters();
    }

    /**
     * Start the Platform
     * 
     * @throws Exception
     */
    @Override
    public synchronized void start() throws Exception {
        // A repeated start does nothing.
        if (started) {
            WhisperLinkLog.info(TAG, "Start request ignored; already started.");
            return;
        }

        // Set before startRouters so the queued router tasks see the platform as started and
        // serve. A failed base start clears it again, so a later start is not ignored.
        started = true;
        try {
            super.start();
        } catch (Exception e) {
            started = false;
            throw e;
        }

        WhisperLinkLog.info(TAG, "Starting system servers...");
        if (factoryServices != null) {
            for (SystemServiceManager manager : factoryServices) {
                manager.start();
            }
        }

        // System services start before the routers, which begin accepting external connections
        // last.
        systemServiceManager.start();

        WhisperLinkLog.debug(TAG, "Start listening on external connections");
        startRouters();
        WhisperLinkLog.info(TAG, "Started.");
    }

    /**
     * Each secure router is stopped, rebuilt if it uses a non-blocking transport, and then
     * restarted. A failed rebuild still restarts it on its current transport. A startRouter task
     * exits at once if the platform is not started.
     */
    public synchronized void restartSecureRouters() {
        for (ConnectionServer router : routers) {
            if (router.isSecure()) {
                router.stop();
                reinitializeRouter(router);
                startRouter(router);
            }
        }
    }

    @Override
    public void onNetworkChanged(NetworkStateSnapshot networkState) {
        super.onNetworkChanged(networkState);

        ServiceRegistrar registrar = getRegistrar();
        // The registrar is null until configure has loaded the system services.
        if (registrar != null) {
            registrar.handleNetworkChange(networkState);
        } else {
            WhisperLinkLog.warn(TAG, "Explorer onNetworkEvent change ignored since registrar is null");
        }

    }

    /**
     * Stop Platform and put it to sleep mode.
     */
    @Override
    public synchronized void onSleep() {
        // Sleep applies only to a started platform, and only when sleep is enabled.
        if (!started) {
            WhisperLinkLog.info(TAG, "Platform not active. Ignoring request to sleep");
            return;
        }
        if (!isSleepEnabled()) {
            WhisperLinkLog.info(TAG, "Platform can't go to sleep nor wake up, skip");
            return;
        }
        // Cleared first so that running startRouter loops stop retrying.
        started = false;
        super.onSleep();
        // Must be computed before channels and routers are stopped, because it decides which of
        // them isChannelActive selects.
        connectableWhileSleeping = hasConnectableServices();

        // Stop discovery
        WhisperLinkLog.debug(TAG, "Stopping discovery");
        ServiceRegistrar registrar = getRegistrar();
        if (registrar != null) {
            registrar.enableDiscoverability();
        }
        sleepExternalChannels();
        sleepRouters();
        WhisperLinkLog.recordMetric(null, null, WhisperLinkLog.LogHandler.MetricType.RECORD, 0.0);
    }

    /**
     * Wake Platform
     */
    @Override
    public synchronized void onWakeup() {
        if (started) {
            WhisperLinkLog.info(TAG, "Platform active. Ignoring request to wake up");
            return;
        }
        if (!isSleepEnabled()) {
            WhisperLinkLog.info(TAG, "Platform can't go to sleep nor wake up, skip");
            return;
        }
        // Set before wakeRouters so the restarted router tasks serve rather than exit.
        started = true;

        WhisperLinkLog.recordPerf(TAG, "PlatformManager_Wakeup", "Perf Logging", WhisperLinkLog.LogHandler.PerfPhase.START);

        super.onWakeup();

        // Recreate delegate transports if necessary
        reinitializeRouters();

        // Resume external transports
        wakeExternalChannels();

        // Start announcement
        WhisperLinkLog.debug(TAG, "Starting discovery");
        ServiceRegistrar registrar = getRegistrar();
        if (registrar != null) {
            registrar.beginDiscovery();
        }
        // Resume routers
        wakeRouters();

        WhisperLinkLog.recordPerf(TAG, "PlatformManager_Wakeup", "Perf Logging", WhisperLinkLog.LogHandler.PerfPhase.END);
    }

    /**
     * Remove external communication channel
     * @param channelId id of the channel to remove
     */
    @Override
    public synchronized void removeExternalChannel(String channelId) {
        // Null or empty ids are ignored.
        if (StringUtils.isNullOrEmpty(channelId)) {
            WhisperLinkLog.warn(TAG, "Cannot remove empty Channel");
            return;
        }
        super.removeExternalChannel(channelId);
        // Removal goes through the iterator so the list can be changed while it is walked. Every
        // router on the channel is removed, secure and insecure alike.
        final Iterator<ConnectionServer> it = routers.iterator();
        while (it.hasNext()) {
            final ConnectionServer router = it.next();
            if (channelId.equals(router.getChannel())) {
                WhisperLinkLog.debug(TAG, "removeExternalChannel: Stopping router with secure :" +
                        router.isSecure() + " since the channel :" + channelId + " is stopped");
                router.stop();
                it.remove();
            }
        }
        final Iterator<Map.Entry<String, Explorer>> e = explorers.entrySet().iterator();
        while (e.hasNext()) {
            final Map.Entry<String, Explorer> entry = e.next();
            // Explorers bound to the removed channel are stopped with false before they are
            // dropped.
            if (channelId.equals(entry.getValue().getChannelId())) {
                WhisperLinkLog.debug(TAG, "Stopping explorer with id :" + entry.getKey() +
                        " since the channel :" + channelId + " is stopped");
                entry.getValue().stop(false);
                e.remove();
            }
        }
    }

    /**
     * Returns explorer with specified id. If not found, returns null;
     * @param explorerId id of the explorer
     * @return the explorer or null
     */
    public Explorer getExplorer(String explorerId) {
        return explorers.get(explorerId);
    }

    @Override
    public OutboundTransport getInternalChannelFor(Description description, String channel) {
        // Services hosted by a system service manager are reached through the "cache" channel
        // whatever channel was asked for. A null description is passed on unchanged.
        if (description != null && isServiceCached(description.sid)) {
            channel = "cache";
        }
        return super.getInternalChannelFor(description, channel);
    }

    /**
     * Returns true if service with sid is supplied by one of the system service managers.
     * @param sid service id
     * @return true if one of the system service managers has the service
     */
    public boolean isServiceCached(String sid) {
        // The main manager is checked first, then each factory manager; false when none has the
        // sid.
        if (systemServiceManager.hasService(sid)) {
            return true;
        }
        for (SystemServiceManager manager : factoryServices) {
            if (manager.hasService(sid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns all explorers
     * 
     * @return all explorers
     */
    public Collection<Explorer> getExplorers() {
        return explorers.values();
    }

    /**
     * Stop and remove explorer
     * 
     * @param explorerIdentifier
     */
    public void removeExplorer(String explorerIdentifier) {
        Explorer explorer = explorers.remove(explorerIdentifier);
        explorer.stop(false);
    }

    public synchronized ServiceRegistrar getRegistrar() {
        // Null until loadSystemServices has run. The registrar is looked up by its own service id.
        if (systemServiceManager != null) {
            return (ServiceRegistrar) systemServiceManager
                    .getService(WhisperLinkUtil.createRegistrarService().sid);
        }
        return null;
    }

    public void updateActivityAccessLevel(final boolean isInPrivateMode) {
        WhisperLinkLog.info(TAG, "updateGlobalActivityAccessLevel() level=" + isInPrivateMode);
        if (initializer != null) {
            final Enableable activityPrivacy = initializer.getEnableable();
            if (activityPrivacy != null) {
                // setEnabled runs later on the main thread, not on the caller's thread.
                ThreadUtils.postTaggedMainTask("PlatformCoreManager-ActivityAccess", new Runnable() {
                    @Override
                    public void run() {
                        activityPrivacy.setEnabled(isInPrivateMode);
                    }
                });
            } else {
                WhisperLinkLog.info(TAG,
                        "Caller tried to update activity access level but "
                                + "ActivityPrivacyManager is not supported in this implementation.");
            }
        } else {
            WhisperLinkLog.info(TAG,
                    "updateGlobalActivityAccessLevel -- can't update because Initializer hasn't been set!");
        }
    }

    @Override
    /**
     * Request stop on the platform
     * 
     */
    public synchronized void stop() {
        // Cleared first so that router retry loops end. Shutdown then runs in the reverse of
        // start's order: routers, discovery, base platform, services. There is no started check,
        // so stop also runs on a platform that was never started.
        started = false;
        WhisperLinkLog.debug(TAG, "Stopping routers.");
        stopRouters();

        WhisperLinkLog.debug(TAG, "Stopping discovery.");
        ServiceRegistrar registrar = getRegistrar();
        if (registrar != null) {
            registrar.stopDiscovery();
        }
        super.stop();

        WhisperLinkLog.debug(TAG, "Stopping system servers.");
        if (factoryServices != null) {
            for (SystemServiceManager manager : factoryServices) {
                manager.stop();
            }
        }
        systemServiceManager.stop();
        WhisperLinkLog.debug(TAG, "Stopped.");
    }

    @Override
    public String getPlatformName() {
        return platform.getName();
    }
}
