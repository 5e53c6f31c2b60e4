package com.amazon.whisperlink.services;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.util.ManagedExecutor;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import errors.ConnectionException;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransportException;

/**
 * Sample abstract class that handles callout implementation. This class can be a useful starting
 * place to create services.
 */
public abstract class DefaultService extends ServiceDefaults implements ServiceListener {
    private static final String TAG = "DefaultService";

    /**
     * The default maximum size of a thread pool executor. Subclasses may override {@link
     * DefaultService#getMaxPoolSize()} to provide custom value.
     */
    private static final int DEFAULT_POOL_SIZE = 5;
    /**
     * The default maximum number of threads. Subclasses may override {@link
     * DefaultService#getPoolSize()} to provide custom value.
     */
    private static final int DEFAULT_MAX_THREADS = 5;

    protected Description description;
    /**
     * A list of callbacks interfaces supported by this service.
     */
    @Deprecated protected Class<?>[] callbackInterfaces; // The interfaces supported by this service
    /** Holds list of active listeners. */
    protected DeviceCallbackRegistry callbackRegistry;
    /**
     * A task executor to execute callback instances.
     *
     * @deprecated Use {@link Executor} instead.
     */
    @Deprecated protected volatile TaskExecutor legacyExecutor;

    /** A task executor to asynchronously perform tasks such as calling callback. */
    protected volatile Executor executor;

    /**
     * A task executor interface.
     *
     * @deprecated Use {@link Executor} instead.
     */
    public interface TaskExecutor {
        /**
         * Execute a task now or in future.
         *
         * @param task the Runnable task to execute
         * @throws TTransportException if the task cannot be executed.
         */
        void execute(final Runnable task) throws TTransportException;

        /** Shuts down the executor. */
        void shutdown();
    }

    /**
     * Lets a legacy TaskExecutor stand in as an Executor. Its shutdown is reached through
     * shutdownExecutor.
     */
    @Deprecated
    private static class ExecutorAdapter implements Executor {
        private TaskExecutor delegate;

        public ExecutorAdapter(TaskExecutor executor) {
            this.delegate = executor;
        }

        @Override
        public void execute(Runnable command) {
            // Executor.execute cannot throw checked exceptions, so a TTransportException is
            // rethrown unchecked with the original as its cause.
            try {
                delegate.execute(command);
            } catch (TTransportException e) {
                throw new RuntimeException("Cannot run service", e);
            }
        }

        public void shutdown() {
            delegate.shutdown();
        }
    }

    /**
     * Creates an instance of the {@link DefaultService} using the unique identifier of the service.
     *
     * @param sid The unique identifier of the service.
     */
    protected DefaultService(String sid) {
        // A null or empty sid skips the lookup and leaves description null, so getDescription
        // returns null for such a service.
        if (!StringUtils.isNullOrEmpty(sid)) {
            try {
                description =
                        WhisperLinkUtil.lookupDescription(
                                new DescriptionFilter(
                                        sid, WhisperLinkUtil.getLocalDevice(false)));

            } catch (Exception ex) {
                // The lookup can throw before the core is ready. The failure is only logged and
                // falls through to the fallback below.
                WhisperLinkLog.warn(TAG, "Attempted quickDescriptionLookup before core ready.", ex);
            }
            if (description == null) {
                WhisperLinkLog.error(
                        TAG, "Failed to create Description during DefaultService creation for service " + sid);
                description = new Description();
                // Initialize with at least the sid value.
                description.setSid(sid);
            }
        }
        // Runs last, after description is settled. It calls the overridable getCallbackInterfaces
        // from the constructor, so an override runs before the subclass's own fields are
        // initialized and must not depend on them.
        initialize();
    }

    protected DefaultService(Description dt) {
        // Stored as given, null included, with no lookup.
        description = dt;
        initialize();
    }

    private void initialize() {
        Class<?>[] newCallbackInterfaces = getCallbackInterfaces();
        // The registry is built even when no interfaces are declared. In that case
        // callbackInterfaces stays null.
        callbackRegistry = new DeviceCallbackRegistry(newCallbackInterfaces);
        if (newCallbackInterfaces != null) {
            this.callbackInterfaces = newCallbackInterfaces;
        }
    }

    /**
     * Only the three known executor kinds are shut down, and any other Executor is replaced
     * without being stopped. The field itself is not cleared here.
     */
    private void shutdownExecutor() {
        if (executor != null) {
            if (executor instanceof ExecutorService) {
                ((ExecutorService) executor).shutdown();
            } else if (executor instanceof ExecutorAdapter) {
                ((ExecutorAdapter) executor).shutdown();
            } else if (executor instanceof ManagedExecutor) {
                ((ManagedExecutor) executor).shutdown(2000L, 5000L);
            }
        }
    }

    private Class<?> getCallbackInterface(int index) {
        // An out-of-range index, or no declared interfaces, yields null, which callers treat as a
        // reason to skip.
        if (index < 0 || callbackInterfaces == null || index >= callbackInterfaces.length) {
            return null;
        }
        return callbackInterfaces[index];
    }

    /**
     * Sets the callback registry used by this service.
     *
     * @param callbackRegistry A new {@link DeviceCallbackRegistry}.
     */
    @VisibleForTesting
    void setCallbackRegistry(DeviceCallbackRegistry callbackRegistry) {
        this.callbackRegistry = callbackRegistry;
    }

    /**
     * Sets the task executor for the service.
     *
     * @param executor The new task executor to set.
     */
    public void setExecutor(@Nonnull Executor executor) {
        // The previous executor is shut down before the new one is stored. With an
        // ExecutorService, tasks already submitted still run.
        shutdownExecutor();
        this.executor = executor;
    }

    @Deprecated
    public void setExecutor(@Nonnull TaskExecutor executor) {
        // Wraps first, then records the legacy executor, so both fields lead to the same
        // underlying executor.
        setExecutor(new ExecutorAdapter(executor));
        this.legacyExecutor = executor;
    }

    /**
     * Returns the maximum number of threads allowed in the {@link ExecutorService} thread pool.
     *
     * @return The maximum number threads allowed.
     */
    protected int getMaxPoolSize() {
        // Returns DEFAULT_POOL_SIZE, while getPoolSize returns DEFAULT_MAX_THREADS. Both are 5,
        // and createDefaultExecutor reads only getPoolSize.
        return DEFAULT_POOL_SIZE;
    }

    /**
     * Returns the number of threads allowed to be kept in the pool. This method is only called within
     * {@link DefaultService#createDefaultExecutor()} so override it for customization.
     *
     * @return The maximum size of the thread pool.
     * @see DefaultService#createDefaultExecutor()
     */
    protected int getPoolSize() {
        return DEFAULT_MAX_THREADS;
    }

    /**
     * Creates a default {@link Executor} instance with {@link DefaultService#getPoolSize()} as the
     * configured parameter. Override that method to customize it.
     *
     * @see DefaultService#getPoolSize()
     */
    protected void createDefaultExecutor() {
        // The thread count comes from getPoolSize only; getMaxPoolSize is not consulted.
        executor =
                ThreadUtils.newFixedThreadPool("DefaultService", getPoolSize());
        legacyExecutor =
                new TaskExecutor() {
                    @Override
                    public void execute(final Runnable task) throws TTransportException {
                        // Reads the executor field on every call, so it follows any later
                        // setExecutor.
                        DefaultService.this.executor.execute(task);
                    }

                    @Override
                    public void shutdown() {
                        // Shuts down whatever executor is current at that moment, not necessarily
                        // the pool created here.
                        DefaultService.this.shutdownExecutor();
                    }
                };
    }

    /**
     * Overloaded this method to provide list of callback endpoint implementations. If this service
     * does not support callbacks, do not overload this method. This function must return an array of
     * interface class objects.
     *
     * @return An array of interface class objects.
     */
    protected Class<?>[] getCallbackInterfaces() {
        return null;
    }

    /**
     * Returns the index associated with the given {@code Class} object representing an interface.
     *
     * @param c The {@code Class} object representing an interface.
     * @return The index associated with the given interface.
     */
    @Deprecated
    protected int indexOfCallback(Class<?> c) {
        // Throws NullPointerException when no interfaces were declared. Returns -1 for an empty
        // array and throws IllegalArgumentException when c is absent. With interfaces [A, B] and c
        // = B, the result is 1.
        int i = 0;
        if (callbackInterfaces.length == 0) {
            return -1;
        }
        while (i < callbackInterfaces.length && !callbackInterfaces[i].equals(c)) {
            i++;
        }
        if (i == callbackInterfaces.length) {
            throw new IllegalArgumentException("Interface " + c.getName() + " not supported");
        }
        return i;
    }

    @Deprecated
    protected void addListener(int interfaceIndex, @Nullable DeviceCallback listener) {
        Class<?> callbackInterface = getCallbackInterface(interfaceIndex);
        if (callbackInterface == null) {
            // An unknown index is logged at debug level and ignored rather than thrown.
            WhisperLinkLog.debug(
                    TAG, "Skip addListener, no callback with the matching index=" + interfaceIndex);
            return;
        }
        callbackRegistry.addCallback(callbackInterface, listener);
    }

    protected void addListener(@Nullable Class<?> callbackInterface, @Nullable DeviceCallback listener) {
        callbackRegistry.addCallback(callbackInterface, listener);
    }

    @Deprecated
    protected void removeListener(int interfaceIndex, @Nullable DeviceCallback listener) {
        Class<?> callbackInterface = getCallbackInterface(interfaceIndex);
        if (callbackInterface == null) {
            WhisperLinkLog.debug(
                    TAG, "No callback with the matching index=" + interfaceIndex);
            return;
        }
        callbackRegistry.removeCallback(callbackInterface, listener);
    }

    protected void removeListener(
            @Nullable Class<?> callbackInterface, @Nullable DeviceCallback listener) {
        callbackRegistry.removeCallback(callbackInterface, listener);
    }

    /**
     * Remove all callbacks including callbacks of any interface for a specific application.
     *
     * @param appName The app name.
     */
    protected void removeAllCallbacks(String appName) {
        WhisperLinkLog.info(TAG, "Removing all callbacks for app=" + appName);
        callbackRegistry.removeCallbacksForApp(appName);
    }

    /*
     * ASYNC callback invocation utility functions
     */

    /**
     * Invokes a callback method for the listeners in the registry for a particular callback
     * interface. Each callback is executed asynchronously on the service executor if it is still
     * registered.
     *
     * @param callbackInterface A {@link Class} object representing a callback interface provided by
     *     this service.
     * @param factory The client factory.
     * @param cch The callback to handle a client implementation.
     * @param <N> The type handled by the connection handler.
     * @param <T> The client type created by the factory.
     */
    protected synchronized <N, T extends TServiceClient> void invokeCallback(
            @Nonnull final Class<?> callbackInterface,
            @Nonnull final TServiceClientFactory<T> factory,
            @Nonnull final ServiceConnection.ConnectionHandler<N> cch) {
        // The executor is created lazily on the first invocation.
        if (executor == null) {
            createDefaultExecutor();
        }

        // Each listener is submitted as its own task, so one slow or failing callback does not
        // hold back the others.
        Set<DeviceCallback> listeners = callbackRegistry.getCallbacks(callbackInterface);
        WhisperLinkLog.debug(TAG, "Invoke callback, number of callbacks=" + listeners.size());
        for (DeviceCallback listener : listeners) {
            invokeCallback(callbackInterface, listener, factory, cch);
        }
    }

    protected final <N, T extends TServiceClient> void invokeCallback(
            @Nonnull final Class<?> callbackInterface,
            @Nonnull final DeviceCallback cb,
            @Nonnull final TServiceClientFactory<T> factory,
            @Nonnull final ServiceConnection.ConnectionHandler<N> cch) {
        if (executor == null) {
            createDefaultExecutor();
        }

        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the task runs, so a listener removed after queuing is
                        // not called.
                        if (!callbackRegistry.hasCallback(callbackInterface, cb)) {
                            return;
                        }
                        ServiceConnection<N, T> callbackServiceConnection =
                                new ServiceConnection<>(cb, factory);
                        try {
                            cch.onConnected(callbackServiceConnection.getClient());
                        } catch (ConnectionException e) {
                            // Only the 1006 code below removes the registration. Any other
                            // connection error keeps the listener for later invocations.
                            WhisperLinkLog.error(
                                    TAG,
                                    "Exception, when attempting to connect to callback:"
                                            + WhisperLinkUtil.describeDeviceCallback(cb)
                                            + ", reason="
                                            + e.getType()
                                            + ", message="
                                            + e.getMessage());
                            // Drop the callback for error code 1006.
                            if (e.getType() == 1006) {
                                callbackRegistry.removeCallback(callbackInterface, cb);
                            }
                        } catch (TTransportException e) {
                            // Transport errors and other exceptions are only logged, and the
                            // listener stays registered.
                            WhisperLinkLog.error(
                                    TAG,
                                    "Exception, when attempting to connect to callback:"
                                            + WhisperLinkUtil.describeDeviceCallback(cb)
                                            + ", reason="
                                            + e.getType()
                                            + ", message="
                                            + e.getMessage());
                        } catch (Exception e) {
                            WhisperLinkLog.error(TAG, "Failed to notify listener", e);
                        } finally {
                            // Closes the connection on every path, success included.
                            callbackServiceConnection.close();
                        }
                    }
                });
    }

    /**
     * Invokes a callback event by the callback interface index in the registry.
     *
     * @param index The index of the {@link Class} object representing a callback interface.
     * @param factory {@link TServiceClientFactory} for creating new client instances.
     * @param cch The callback to handle a client implementation.
     * @param <N> The type handled by the connection handler.
     * @param <T> The client type created by the factory.
     */
    @Deprecated
    protected synchronized <N, T extends TServiceClient> void invokeCallback(
            int index, TServiceClientFactory<T> factory, ServiceConnection.ConnectionHandler<N> cch) {
        // An unknown index is logged and nothing is dispatched.
        Class<?> callbackInterface = getCallbackInterface(index);
        if (callbackInterface == null) {
            WhisperLinkLog.debug(
                    TAG, "Skip invokeCallback, no callback with the matching index=" + index);
            return;
        }
        invokeCallback(callbackInterface, factory, cch);
    }

    @Override
    public final Description getDescription() {
        return description;
    }

    /** {@inheritDoc} */
    @Override
    public void notifyAttributesChanged(WhisperLinkService.Iface registrar, List<String> supportedTransports)
            throws TException {
        // Replaces the description with the one the registrar returns. Because getDescription is
        // final, callers always see the registered version.
        description = registrar.registerService(description, supportedTransports);
    }
}
