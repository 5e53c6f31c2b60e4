/*
 * Hosts caller-supplied service implementations. Each registration wraps the implementation in a
 * hosted-service endpoint and builds a dedicated WhisperLinkServer for it with a sized thread
 * pool. The server is started and then recorded in the servers map under its service id. Every
 * register method first calls WhisperPlayController checkStarted and ends in startHostedService,
 * which returns a RequestContext built from the endpoint's local device and description, or null
 * when the server fails to start. Unregistering, stopAll and onPlatformNotReady all work from that
 * shared map. getServiceDescriptor reports on the client of the transport bound to the calling
 * thread.
 */
package com.amazon.whisperlink.platform;

import javax.annotation.Nonnull;
import com.amazon.whisperlink.impl.ServiceEndpointJsonSerializer;
import com.amazon.whisperlink.impl.ServiceEndpointImpl;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.services.ServiceListener;
import com.amazon.whisperlink.services.ServiceCallback;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.thrift.ServiceProcessor;
import com.amazon.whisperlink.transport.OutboundTransport;
import com.amazon.whisperlink.transport.WhisperLinkTransport;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.hosting.ServiceConfig;
import com.amazon.whisperplay.hosting.ServiceDescriptor;
import com.amazon.whisperplay.hosting.ServiceLifecycleListener;
import com.amazon.whisperplay.hosting.ServiceRegistrar;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import com.amazon.whisperplay.NotStartedException;
import com.amazon.whisperplay.RequestContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HostingManagerImpl implements ServiceRegistrar {
    private static final int DEFAULT_POOL_SIZE = 10;
    private static final String LOG_TAG = "HostingManagerImpl";
    private static final int LARGE_POOL_SIZE = 101;
    private static final String SPECIAL_HASH_A = "0d5b0f2070f1e8096b93887e5d6518b2a3b604b51f06c7708c2ef25ca81e9a2a";
    private static final String SPECIAL_HASH_B = "32742ff3ec335b1423c7e88a0c4f05268c97544ab1a1dd39ee7e4e3be82e3b46";
    /**
     * Keyed by service id and filled only after a server has started successfully; stopAll and
     * onPlatformNotReady empty it.
     */
    private Map<String, WhisperLinkServer> servers = new HashMap<>();

    /**
     * Turns a TException into false so that startHostedService can log the failure and return null
     * instead of throwing.
     */
    private boolean startServer(WhisperLinkServer server) {
        try {
            server.startServer();
            return true;
        } catch (TException e) {
            WhisperLinkLog.error(LOG_TAG, "Couldn't start WPServer", e);
            return false;
        }
    }

    /**
     * Wraps the single endpoint in a server whose maximum thread count is chosen in three steps.
     * It starts at 10, rises to LARGE_POOL_SIZE (101) when the hash of the sid equals either
     * constant, and then an explicit THREADPOOL_SIZE option overrides both. For example,
     * THREADPOOL_SIZE "4" gives 4 even for a matching sid, while no option and no match gives 10.
     */
    private WhisperLinkServer buildServer(ServiceEndpoint processor, Map<String, String> options) {
        List<ServiceEndpoint> processors = Collections.singletonList(processor);
        int poolSize = 10;
        // A null sid skips the hash check and is also passed on as the server name.
        String name = processor.getDescription().getSid();
        if (name != null) {
            // services whose sid hash matches one of these get the larger pool
            String sidHash = WhisperLinkUtil.sha256Hex(name);
            if (SPECIAL_HASH_A.equals(sidHash) || SPECIAL_HASH_B.equals(sidHash)) {
                poolSize = LARGE_POOL_SIZE;
            }
        }
        // The value is read with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException. A value of "0" passes the check, while "-1" throws
        // IllegalArgumentException.
        if (options != null && options.containsKey("THREADPOOL_SIZE")) {
            poolSize = Integer.parseInt(options.get("THREADPOOL_SIZE"));
            if (poolSize < 0) {
                throw new IllegalArgumentException("Negative thread pool size:" + poolSize);
            }
        }
        WhisperLinkLog.info(LOG_TAG, "buildServer: sid=" + name + " threadPoolSize=" + poolSize);
        return new WhisperLinkServer(new WhisperLinkServer.ServerBuilder(processors).setMaxThreads(poolSize).setName(name));
    }

    /**
     * Shared path for the four sid-based register methods; listener and options may be null.
     * Constructing RegistrarHostedService looks the sid up in the registrar and throws
     * IllegalArgumentException when that sid is not declared for the local device.
     */
    private <T> RequestContext hostService(String sid, Class<T> service, T impl, ServiceLifecycleListener listener, Map<String, String> options) throws NotStartedException, IllegalArgumentException {
        WhisperPlayController.getInstance().checkStarted();
        return startHostedService(new RegistrarHostedService(sid, service, impl, listener), options);
    }

    /**
     * Order matters here: the server is recorded only after it has started, so a failed start
     * leaves no map entry and yields null.
     */
    private RequestContext startHostedService(HostedServiceBase serviceToHost, Map<String, String> options) {
        WhisperLinkServer wpserver = buildServer(serviceToHost, options);
        if (!startServer(wpserver)) {
            WhisperLinkLog.info(LOG_TAG, "unable to start service id: " + serviceToHost.getDescription().getSid());
            return null;
        }
        String serviceId = serviceToHost.getDescription().getSid();
        // Registering the same sid again replaces the earlier map entry.
        this.servers.put(serviceId, wpserver);
        WhisperLinkLog.info(LOG_TAG, "starting service id: " + serviceId);
        ServiceEndpointImpl.ServiceEndpointBuilder callbackEndpoint = new ServiceEndpointImpl.ServiceEndpointBuilder();
        callbackEndpoint.fromDevice(serviceToHost.getLocalDevice());
        callbackEndpoint.fromServiceDescription(serviceToHost.getDescription());
        return callbackEndpoint.build();
    }

    @Override
    public <T> RequestContext registerService(String serviceId, Class<T> interfaceClass, T implementation) throws NotStartedException {
        return hostService(serviceId, interfaceClass, implementation, null, null);
    }

    @Override
    public <T> RequestContext registerServiceWithListener(String serviceId, Class<T> interfaceClass, T implementation, ServiceLifecycleListener listener) throws NotStartedException {
        return hostService(serviceId, interfaceClass, implementation, listener, null);
    }

    @Override
    public <T> RequestContext registerServiceWithProperties(String serviceId, Class<T> interfaceClass, T implementation, Map<String, String> props) throws NotStartedException, IllegalArgumentException {
        return hostService(serviceId, interfaceClass, implementation, null, props);
    }

    @Override
    public <T> RequestContext registerServiceWithListenerAndProperties(String serviceId, Class<T> interfaceClass, T implementation, ServiceLifecycleListener listener, Map<String, String> props) throws NotStartedException, IllegalArgumentException {
        return hostService(serviceId, interfaceClass, implementation, listener, props);
    }

    @Override
    public <T> RequestContext registerServiceWithConfig(ServiceConfig config, Class<T> interfaceClass, T implementation) throws NotStartedException {
        return registerServiceWithConfigAndListener(config, interfaceClass, implementation, null);
    }

    @Override
    public <T> RequestContext registerServiceWithConfigAndListener(ServiceConfig config, Class<T> interfaceClass, T implementation, ServiceLifecycleListener listener) throws NotStartedException {
        // Builds the Description from the config instead of looking one up in the registrar. App
        // data and version are set only when they are non-null, while security is always copied
        // from the config.
        WhisperPlayController.getInstance().checkStarted();
        Description service = new Description();
        String serviceId = config.getServiceIdentifier();
        service.setSid(serviceId);
        // For example, advertise true gives the Visibility.ALL value as access level, and false
        // gives HIDDEN.
        if (config.isAdvertise()) {
            service.setAccessLevel(Visibility.ALL.getValue());
        } else {
            service.setAccessLevel(Visibility.HIDDEN.getValue());
        }
        String appData = config.getApplicationData();
        if (appData != null) {
            service.setAppData(appData);
        }
        Short version = config.getVersion();
        if (version != null) {
            service.setVersion(version.shortValue());
        }
        service.setSecurity(config.getSecurity().getValue());
        // A null identifier selects DescriptionHostedService, whose description is later replaced
        // from a device callback. Otherwise the built description is hosted directly through
        // RegistrarHostedService's dynamic constructor, with no registrar lookup. No options are
        // passed, so the pool size depends only on the sid hash check.
        return startHostedService(serviceId == null ? new DescriptionHostedService(service, interfaceClass, implementation, listener) : new RegistrarHostedService(service, interfaceClass, implementation, listener), null);
    }

    @Override
    public void unregisterService(RequestContext wpClient) {
        // A null context is only logged; otherwise the context's service id selects the server to
        // stop.
        if (wpClient != null) {
            unregisterServiceById(wpClient.getServiceId());
        } else {
            WhisperLinkLog.warn(LOG_TAG, "tried to stop a null callbackEndpoint");
        }
    }

    @Override
    public void unregisterServiceById(String sID) {
        // Calls stop on the matching server, and an unknown id is only logged; the map entry is
        // not removed here.
        WhisperLinkServer currentServer = this.servers.get(sID);
        if (currentServer != null) {
            currentServer.stop();
        } else {
            WhisperLinkLog.warn(LOG_TAG, "tried to stop service id " + sID + " but couldn't find a matching service!");
        }
    }

    /**
     * Stops, through unregisterServiceById, only the servers that report isServing. The map is
     * then cleared, dropping idle entries as well.
     */
    public void stopAll() {
        for (Map.Entry<String, WhisperLinkServer> server : this.servers.entrySet()) {
            if (server.getValue().isServing()) {
                unregisterServiceById(server.getKey());
            }
        }
        this.servers.clear();
    }

    @Override
    public ServiceDescriptor getServiceDescriptor() {
        // Returns null after logging when no transport is bound to the calling thread.
        WhisperLinkTransport currentTransport = (WhisperLinkTransport) WhisperLinkServer.getTransportForThread(Thread.currentThread());
        if (currentTransport != null) {
            ClientInfoImpl clientInfo = new ClientInfoImpl();
            clientInfo.setUuid(currentTransport.getLocalDeviceUuid());
            clientInfo.setAccountHint(currentTransport.getAccountHint());
            clientInfo.setAppId(currentTransport.getClientAppId());
            String name = currentTransport.getChannel();
            // For example, "inet" is reported as "LOCAL_NETWORK", while "cloud" and any other
            // channel name pass through unchanged.
            if (name.equals("inet")) {
                name = "LOCAL_NETWORK";
            } else if (name.equals("cloud")) {
                name = "cloud";
            }
            clientInfo.setChannelId(name);
            return clientInfo;
        }
        WhisperLinkLog.error(LOG_TAG, "getClientInfo(): Client is null");
        return null;
    }

    /**
     * Unlike stopAll, this disposes the serving servers rather than stopping them, then clears the
     * map.
     */
    void onPlatformNotReady() {
        WhisperLinkLog.debug(LOG_TAG, "onPlatformNotReady");
        for (WhisperLinkServer server : this.servers.values()) {
            if (server.isServing()) {
                server.dispose();
            }
        }
        this.servers.clear();
    }

    /** Hosted service whose description is taken over from a device callback. */
    private class DescriptionHostedService<T> extends HostedServiceBase implements ServiceCallback {
        /**
         * Holds the callback last given to setCallback; getLocalDevice reads the device from it.
         */
        public DeviceCallback callback;

        public DescriptionHostedService(Description serviceDescription, Class<T> serviceIface, T serviceImpl,
                ServiceLifecycleListener listener) {
            description = serviceDescription;
            processor = new ServiceProcessor<>(serviceIface, serviceImpl, new ServiceEndpointJsonSerializer());
            this.serviceImpl = serviceImpl;
            this.listener = listener;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void setCallback(DeviceCallback callback) {
            this.callback = callback;
            // After this call, getDescription reflects the callback's service rather than the
            // description built from the config.
            description = callback.getCallbackService();
        }

        @Override
        public DeviceCallback getCallback() {
            return callback;
        }

        @Override
        public Device getLocalDevice() {
            return callback.getDevice();
        }
    }

    /** Hosted service that is registered with the registrar of the local device. */
    private class RegistrarHostedService<T> extends HostedServiceBase implements ServiceListener {
        /**
         * Fetched once at construction with getLocalDevice(false) and returned unchanged by
         * getLocalDevice.
         */
        private Device localDevice;

        public RegistrarHostedService(String serviceIdentifier, Class<T> serviceIface, T serviceImpl,
                ServiceLifecycleListener listener) {
            localDevice = WhisperLinkUtil.getLocalDevice(false);
            // A sid with no declared service makes construction fail, and the exception propagates
            // out of the register call.
            description = findDeclaredService(serviceIdentifier, localDevice);
            if (description == null) {
                throw new IllegalArgumentException(
                        String.format("Could not find service with service id %s", serviceIdentifier));
            }
            processor = new ServiceProcessor<>(serviceIface, serviceImpl, new ServiceEndpointJsonSerializer());
            this.serviceImpl = serviceImpl;
            this.listener = listener;
        }

        public RegistrarHostedService(@Nonnull Description dynamicService, Class<T> serviceIface, T serviceImpl,
                ServiceLifecycleListener listener) {
            localDevice = WhisperLinkUtil.getLocalDevice(false);
            description = dynamicService;
            processor = new ServiceProcessor<>(serviceIface, serviceImpl, new ServiceEndpointJsonSerializer());
            this.serviceImpl = serviceImpl;
            this.listener = listener;
        }

        /**
         * Opens a registrar connection, scans the services listed for the device and returns the
         * first one whose sid equals serviceId. A TException and a missing match both end in a
         * logged error and a null result. The finally block closes the connection in every case,
         * including the early return.
         */
        private Description findDeclaredService(String serviceId, Device localDevice) {
            ServiceConnection connection = null;
            try {
                connection = WhisperLinkUtil.connectRegistrar();
                Iterator iterator = ((WhisperLinkService.Iface) connection.getClient()).getServicesByDevice(localDevice)
                        .iterator();
                while (iterator.hasNext()) {
                    Description service = (Description) iterator.next();
                    if (service.getSid().equals(serviceId)) {
                        return service;
                    }
                }
            } catch (TException e) {
                WhisperLinkLog.error(LOG_TAG, "Exception when getting registrar connection:", e);
            } finally {
                if (connection != null) {
                    connection.close();
                }
            }
            WhisperLinkLog.error(LOG_TAG, "Could not find declared service with service id " + serviceId);
            return null;
        }

        @Override
        public void notifyAttributesChanged(WhisperLinkService.Iface registrar, List<String> supportedTransports)
                throws TException {
            // Re-registers the current description with the given registrar and transport list
            // each time attributes change.
            registrar.registerService(description, supportedTransports);
        }

        @Override
        public Device getLocalDevice() {
            return localDevice;
        }
    }

    /**
     * Shared ServiceEndpoint state. Subclass constructors fill the four public fields, and each
     * subclass supplies its own local device.
     */
    private abstract class HostedServiceBase implements ServiceEndpoint {
        public TProcessor processor;
        public Object serviceImpl;
        public Description description;
        public ServiceLifecycleListener listener;

        @Override
        public TProcessor getProcessor() {
            return processor;
        }

        @Override
        public Object getImplementation() {
            return serviceImpl;
        }

        @Override
        public Description getDescription() {
            // Returns a new Description constructed from the stored one, not the stored instance.
            return new Description(description);
        }

        @Override
        public void start() {
            // Reads the listener once into a local, so the null check and the callback act on the
            // same reference.
            ServiceLifecycleListener current = listener;
            if (current != null) {
                current.onStarted();
            }
        }

        @Override
        public void stop() {
            ServiceLifecycleListener current = listener;
            if (current != null) {
                current.onStopped();
            }
        }

        @Override
        public ServiceEndpoint.AccessDecision checkAccess(OutboundTransport channel) {
            // Fixed answers: the default access decision, version 0, a no-op refresh, a null
            // lookup and not ready. The last three are final, so subclasses cannot change them.
            return ServiceEndpoint.AccessDecision.DEFAULT;
        }

        @Override
        public int getVersion() {
            return 0;
        }

        @Override
        public final void refresh() {}

        @Override
        public final String lookup(String dataKey) {
            return null;
        }

        @Override
        public final boolean isReady() {
            return false;
        }

        public abstract Device getLocalDevice();
    }
}
