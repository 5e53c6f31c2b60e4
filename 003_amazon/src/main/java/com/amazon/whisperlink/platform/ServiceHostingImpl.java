/*
 * Hosts a caller's service implementation behind its own WPServer. Each hosting call wraps the
 * implementation in a processor adapter, builds a server around that single processor with a cap
 * of ten worker threads, and starts it. On success it records the server under the service id so
 * stopService can find it later, then returns an endpoint built from the adapter's device and
 * description; a failed start returns null. Declared services and services with an identifier use
 * ServiceAdapter, whose description comes from the registrar or from the caller. A description
 * without an identifier uses CallbackAdapter, whose description is replaced when its callback is
 * registered.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.annotation.NotNull;
import com.amazon.whisperlink.impl.ServiceEndpointImpl;
import com.amazon.whisperlink.impl.ServiceEndpointImplSerializer;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.services.WPCallback;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.services.WPService;
import com.amazon.whisperlink.thrift.ServiceProcessor;
import com.amazon.whisperlink.transport.TInternalCommunicationChannelFactory;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.ServiceEndpoint;
import com.amazon.whisperplay.hosting.ServiceDescription;
import com.amazon.whisperplay.hosting.ServiceHosting;
import com.amazon.whisperplay.hosting.ServiceListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * Implementation of {@link ServiceHosting}. Allows to register services with the service
 * registrar, and hosts them using a WPServer.
 * */
public class ServiceHostingImpl implements ServiceHosting {
    private static final String TAG = "ServiceHosting";
    /**
     * Keyed by the sid read from the adapter's description after a successful start; hosting a
     * second service with the same sid replaces the entry, so stopService by that id reaches only
     * the latest server.
     */
    private Map<String, WPServer> sidsToServers =
            new HashMap<String, WPServer>();
    /**
     * Passed as maxWorkerThreads to every server built here, so each hosted service runs with at
     * most ten worker threads.
     */
    private static final int DEFAULT_MAX_THREADS = 10;

    /**
     * Convenience method to start a server
     * @param server WPServer
     * @return Returns true if the server was started successfully
     */
    private boolean startServer(WPServer server) {
        // A TException from start is logged and turned into false, so hostServiceInternal returns
        // null instead of propagating the exception.
        try {
            server.start();
            return true;
        } catch (TException te) {
            Log.error(TAG, "Couldn't start WPServer", te);
            return false;
        }
    }

    /**
     * Build a WPServer wrapping the WPProcessor
     * @param wpProcessor The processor to be included in the server
     * @return WPServer
     */
    private WPServer buildServer(WPProcessor wpProcessor) {
        // Each server carries exactly one processor, so stopping a server by sid affects only that
        // one hosted service.
        List<WPProcessor> processorList = Collections.singletonList(wpProcessor);
        return new WPServer(new WPServer.Args(processorList).maxWorkerThreads(DEFAULT_MAX_THREADS));
    }

    @Override
    public <T> ServiceEndpoint hostDeclaredService(String serviceId, Class<T> serviceIface, T serviceImpl) {
        // Delegates with a null listener; the adapter's start and stop hooks skip notification
        // when the listener is null.
        return hostDeclaredService(serviceId, serviceIface, serviceImpl, null);
    }

    @Override
    public <T> ServiceEndpoint hostDeclaredService(String serviceId, Class<T> serviceIface, T serviceImpl,
            ServiceListener listener) {

        // The ServiceAdapter constructor looks the id up in the registrar and throws
        // IllegalArgumentException when the local device has no such declared service, so no
        // server is built in that case.
        WPProcessorAdapter processorAdapter =
                new ServiceAdapter<T>(serviceId, serviceIface, serviceImpl, listener);

        return hostServiceInternal(processorAdapter);

    }

    @Override
    public <T> ServiceEndpoint hostService(ServiceDescription serviceDescription, Class<T> serviceIface, T serviceImpl) {
        return hostService(serviceDescription, serviceIface, serviceImpl, null);
    }

    @Override
    public <T> ServiceEndpoint hostService(ServiceDescription serviceDescription, Class<T> serviceIface, T serviceImpl, ServiceListener listener) {
        // Copies the public description into the internal one: isAdvertised maps to access level
        // ALL and false maps to HIDDEN; app data and version are copied only when non-null and
        // otherwise stay unset.
        Description dynamicService = new Description();
        dynamicService.setSid(serviceDescription.serviceIdentifier);
        if (serviceDescription.isAdvertised) {
            dynamicService.setAccessLevel(Visibility.ALL.getValue());
        } else {
            dynamicService.setAccessLevel(Visibility.HIDDEN.getValue());
        }
        if (serviceDescription.applicationData != null) {
            dynamicService.setAppData(serviceDescription.applicationData);
        }
        if (serviceDescription.version != null) {
            dynamicService.setVersion(serviceDescription.version);
        }
        WPProcessorAdapter processorAdapter;
        // A null identifier selects the callback path, whose description is replaced in
        // handleCallbackRegistered; a non-null identifier is hosted directly with this description
        // and no registrar lookup.
        if (serviceDescription.serviceIdentifier == null) {
            processorAdapter = new CallbackAdapter<T>(dynamicService, serviceIface, serviceImpl, listener);
        } else {
            processorAdapter = new ServiceAdapter<T>(dynamicService, serviceIface, serviceImpl, listener);
        }
        return hostServiceInternal(processorAdapter);
    }

    /**
     * The server is started before the sid is read and stored, so a server that failed to start is
     * never recorded and a later stopService on that id only logs a warning.
     */
    private ServiceEndpoint hostServiceInternal(WPProcessorAdapter processorAdapter) {
        WPServer hostingServer = buildServer(processorAdapter);
        boolean result = startServer(hostingServer);
        if (result) {
            // Read from a fresh copy of the adapter's description; for a callback adapter this
            // reflects any description stored by handleCallbackRegistered.
            String serviceId = processorAdapter.getDescription().getSid();
            sidsToServers.put(serviceId, hostingServer);
            Log.info(TAG, "hosting service id: " + serviceId);
            // Make a service instance
            ServiceEndpointImpl.Builder endpointBuilder = new ServiceEndpointImpl.Builder();
            // For a callback adapter getDevice reads the registered callback, which is null until
            // handleCallbackRegistered has run.
            endpointBuilder.fromDevice(processorAdapter.getDevice());
            endpointBuilder.fromDescription(processorAdapter.getDescription());
            return endpointBuilder.build();
        } else {
            Log.info(TAG, "unable to host service id: " + processorAdapter.getDescription().getSid());
            return null;
        }
    }

    @Override
    public void stopService(ServiceEndpoint callbackEndpoint) {
        // A null endpoint only logs a warning; otherwise the server is looked up by the endpoint's
        // service id.
        if (callbackEndpoint != null) {
            stopService(callbackEndpoint.getServiceId());
        } else {
            Log.warning(TAG, "tried to stop a null callbackEndpoint");
        }
    }

    @Override
    public void stopService(String serviceId) {
        // An id that was never hosted successfully gives null here and only a warning is logged.
        WPServer server = sidsToServers.get(serviceId);
        if (server != null) {
            server.stop();
        } else {
            Log.warning(TAG, "tried to stop service id " + serviceId +" but couldn't find a matching service!");
        }
    }

    /**
     * Common base for both adapters: subclass constructors fill the processor, implementation,
     * description and listener, and this class answers the WPProcessor hooks with fixed defaults,
     * leaving getDevice to each subclass.
     */
    private abstract class WPProcessorAdapter implements WPProcessor {
        public TProcessor thriftProcessor;
        public Object impl;
        public Description serviceDescription;
        public ServiceListener listener;

        @Override
        public TProcessor createProcessor() {
            return thriftProcessor;
        }

        @Override
        public Object getProcessorImpl() {
            return impl;
        }

        @Override
        public Description getDescription() {
            // Returns a copy, so callers that read the sid or build endpoints from it cannot
            // change the stored description.
            return new Description(serviceDescription);
        }

        @Override
        public void onServerStart() {
            if (listener != null) {
                listener.serviceStarted();
            }

        }

        @Override
        public void onServerStop() {
            if (listener != null) {
                listener.serviceStopped();

            }
        }

        @Override
        public TransportPermission allowTransport(TInternalCommunicationChannelFactory transportFactory) {
            return TransportPermission.DEFAULT;
        }

        @Override
        public int getConnectionTimeout() {
            // Every adapter returns zero; no per-service timeout is configured here.
            return 0;
        }

        /**
         * Final and empty, so neither adapter can add initialization or data-provider behaviour.
         */
        @Override
        public final void initialize() {
        }

        @Override
        public final String getDataPath(String dataKey) {
            return null;
        }

        @Override
        public final boolean isDataProvider() {
            return false;
        }

        public abstract Device getDevice();
    }


    private class ServiceAdapter<T> extends WPProcessorAdapter implements WPService {

        /**
         * Instance field initializers run before the constructor body, so this device is already
         * set when the first constructor passes it to getDescriptionFromRegistrar.
         */
        private Device localDevice = WhisperLinkUtil.getLocalDevice(false);


        public ServiceAdapter(String serviceIdentifier, Class<T> serviceIface, T serviceImpl,
                ServiceListener listener) {
            this.serviceDescription = getDescriptionFromRegistrar(serviceIdentifier, localDevice);
            // Null covers both a registrar error and an id missing from the local device's service
            // list.
            if (serviceDescription == null) {
                throw new IllegalArgumentException(String.format("Could not find service with service id %s",
                        serviceIdentifier));
            }
            this.thriftProcessor = new ServiceProcessor<T>(serviceIface, serviceImpl,
                            new ServiceEndpointImplSerializer());
            this.impl = serviceImpl;

            this.listener = listener;
        }


        /**
         * The supplied description is used as given, with no registrar check that the id exists.
         */
        public ServiceAdapter(@NotNull Description dynamicService, Class<T> serviceIface, T serviceImpl,
                ServiceListener listener) {
            this.serviceDescription = dynamicService;
            this.thriftProcessor = new ServiceProcessor<T>(serviceIface, serviceImpl,
                            new ServiceEndpointImplSerializer());
            this.impl = serviceImpl;

            this.listener = listener;
        }


        @Override
        public void register(WhisperLinkService.Iface registrar, List<String> supportedTransports) throws TException {
            // Registers the stored description together with the supported transports the caller
            // passes in.
            registrar.registerService(serviceDescription, supportedTransports);
        }

        @Override
        public Device getDevice() {
            return localDevice;
        }

        /**
         * Opens a registrar connection, lists the local device's services and returns the first
         * one whose sid equals serviceId. The finally block closes the connection on every path. A
         * TException and a missing match both fall through to the error log and return null.
         */
        private Description getDescriptionFromRegistrar(String serviceId, Device localDevice) {
            Connection<WhisperLinkService.Iface, WhisperLinkService.Client> regConn = null;
            Description description;

            try {
                regConn = WhisperLinkUtil.getRegistrarConnection();
                List<Description> descriptions = regConn.getClient().getServicesByDevice(localDevice);
                for (Description d : descriptions) {
                    if (d.getSid().equals(serviceId)) {
                        description = d;
                        return description;
                    }
                }
            } catch (TException e) {
                Log.error(TAG, "Exception when getting registrar connection:", e);
            } finally {
                if (regConn != null) {
                    regConn.close();
                }
            }

            Log.error(TAG, "Could not find declared service with service id " + serviceId);
            return null;
        }
    }

    private class CallbackAdapter<T> extends WPProcessorAdapter implements WPCallback {
        public DeviceCallback callbackAddress;

        public CallbackAdapter(Description serviceDescription, Class<T> serviceIface,
                T serviceImpl, ServiceListener listener) {
            this.serviceDescription = serviceDescription;
            this.thriftProcessor = new ServiceProcessor<T>(serviceIface, serviceImpl,
                    new ServiceEndpointImplSerializer());
            this.impl = serviceImpl;
            this.listener = listener;
        }

        @Override
        public String getCallbackPrefix() {
            return null;
        }

        @Override
        public void handleCallbackRegistered(DeviceCallback callback) {
           // Keeps the callback and replaces the description with a deep copy of the callback's
           // service description, so later getDescription calls report the callback's service.
           callbackAddress = callback;
           serviceDescription = callbackAddress.getCallbackService().deepCopy();

        }

        @Override
        public DeviceCallback getRegisteredCallback() {
            return callbackAddress;
        }

        @Override
        public Device getDevice() {
            // Depends on handleCallbackRegistered having stored a callback; before that
            // callbackAddress is null.
            return callbackAddress.getDevice();
        }

    }
}
