/*
 * Keeps one cached connection per locally hosted callback, keyed by the callback service id, and
 * records each callback in a registry under its interface. registerCallback adds an entry. The
 * invoke methods hand work to that entry's single-thread executor, where an invoker connects
 * through the entry's ServiceConnection and passes the client to a handler. unregisterCallback,
 * removeDeviceCallbacks and clear take entries out under the write lock, then deactivate and close
 * them. An invoker that is still queued finds its entry inactive and does nothing. Connect
 * failures of certain types unregister the callback from inside the invoker.
 */
package com.amazon.whisperlink.internal;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.ServiceUpdateService;
import com.amazon.whisperlink.service.ServiceUpdateService.Client;
import com.amazon.whisperlink.service.ServiceUpdateService.Iface;
import com.amazon.whisperlink.services.DeviceCallbackRegistry;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.ServiceConnection.ConnectionListener;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.thrift.WhisperPlayException;
import errors.ConnectionException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransportException;

/**
 * This class provides convenient services for managing a collection of callback
 * connection channels.
 */
public class CallbackConnectionCache {
    private final static String LOG_TAG = "CallbackConnectionCache";
    /**
     * Guards connections and callbackRegistry. Both are changed only under the write lock, so
     * readers never see one updated without the other. closeConnection is called without it held,
     * because deactivate waits for the connection monitor that an invoker holds while it may ask
     * for the write lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Each single connect attempt waits at most 2000 ms, so a discovery invoke that fails all
     * three of its connect attempts can spend about 6 s before it reports.
     */
    private static final int CONNECT_TIMEOUT_MS = 2 * 1000;

    /**
     * Keyed by the callback service id from requireServiceId, so a second callback with the same
     * id cannot add a second entry.
     */
    @GuardedBy("rwLock")
    private final HashMap<String, CachedConnection> connections = new HashMap<String, CachedConnection>();

    @GuardedBy("rwLock")
    private final DeviceCallbackRegistry callbackRegistry;

    /**
     * A null interface array is passed on unchanged to the registry.
     */
    CallbackConnectionCache(@Nullable Class<?>[] deviceCallbackInterfaces) {
        callbackRegistry = new DeviceCallbackRegistry(deviceCallbackInterfaces);
    }

    /**
     * SUCCESS means only that the task was queued on the executor, not that the handler ran.
     * REJECTED_EXCEPTION means the executor refused the task. NO_CALLBACK_DATA means no entry
     * exists for the service id.
     */
    public enum InvokeResult {
        SUCCESS,
        REJECTED_EXCEPTION,
        NO_CALLBACK_DATA
    }

    /**
     * Throws IllegalArgumentException for a null callback, a missing callback service, or a null
     * or empty sid. getConnection and addConnection therefore fail fast rather than look up a bad
     * key.
     */
    private static String requireServiceId(DeviceCallback cb) {
        if (cb == null || cb.getCallbackService() == null || StringUtils.isNullOrEmpty(cb.getCallbackService().getSid())) {
            throw new IllegalArgumentException("Invalid DeviceCallback -- must contain a callback service with a valid service ID");
        }
        return cb.getCallbackService().getSid();
    }

    private boolean hasConnection(DeviceCallback cb) {
        return getConnection(cb) != null;
    }

    private CachedConnection getConnection(DeviceCallback cb) {
        lock.readLock().lock();
        try {
            return connections.get(requireServiceId(cb));
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * The containsKey check and the put happen under one write lock. Two threads that both passed
     * registerCallback's unlocked hasConnection check therefore still create only one entry, and
     * the later one just logs a warning.
     */
    private <N, T extends TServiceClient> void addConnection(DeviceCallback cb, TServiceClientFactory<T> factory, Class<N> callbackInterface) {
        lock.writeLock().lock();
        try {
            if (!connections.containsKey(requireServiceId(cb))) {
                connections.put(requireServiceId(cb), new CachedConnection<>(cb, factory));
                callbackRegistry.addCallback(callbackInterface, cb);
            } else {
                WhisperLinkLog.warn(LOG_TAG, "Redundant call for addCallbackConnection for callback: " + WhisperLinkUtil.describeDeviceCallback(cb));
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * The entry is taken out of the map first, so no new invoke can find it. Only then is it
     * deactivated, closed and its executor shut down. Shutdown still runs tasks that are already
     * queued, but those see isActive false and skip connecting.
     */
    private void closeConnection(String cacheKey) {
        CachedConnection connection;
        if ((connection = removeConnection(cacheKey)) != null) {
            connection.deactivate();

            // Shutdown the connection and associated threadpool.
            connection.connection.close();
            connection.executor.shutdown();
        }
    }

    /**
     * The registry is cleared for the key even when no connection was found, so a stale registry
     * entry does not outlive its connection.
     */
    private <N, T extends TServiceClient> CachedConnection<N, T> removeConnection(String cacheKey) {
        CachedConnection connection;
        lock.writeLock().lock();
        try {
            connection = connections.remove(cacheKey);
            WhisperLinkLog.info(LOG_TAG, ((connection == null) ? "No callback entry found for: " : "Removing callback connection for: ") + cacheKey);
            callbackRegistry.removeCallbacksForApp(cacheKey);
        } finally {
            lock.writeLock().unlock();
        }
        return connection;
    }

    /**
     * Get the current set of registered callbacks for the specified interface
     *
     * @param callbackInterface the interface class to search for.
     * @return Current set of callback services registered with the specified
     * interface.
     */
    public Set<DeviceCallback> getCallbacks(@Nonnull Class<?> callbackInterface) {
        lock.readLock().lock();
        try {
            return callbackRegistry.getCallbacks(callbackInterface);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Returns false instead of throwing for any missing piece. registerCallback turns that into an
     * exception, while unregisterCallback just ignores the call.
     */
    public boolean isLocallyHosted(DeviceCallback cb) {
        return cb != null && cb.getDevice() != null && cb.getCallbackService() != null
                && !StringUtils.isNullOrEmpty(cb.getCallbackService().getSid()) && WhisperLinkUtil.isLocalDevice(cb.getDevice());
    }

    /**
     * The cache stores a deep copy of the callback, so changes the caller makes to its own object
     * later do not touch the cached key or connection. An existing entry is left as it is.
     */
    public <N, T extends TServiceClient> void registerCallback(DeviceCallback cb, TServiceClientFactory<T> clientFactory, Class<N> callbackInterface) {
        if (isLocallyHosted(cb)) {
            if (!hasConnection(cb)) {
                addConnection(cb.deepCopy(), clientFactory, callbackInterface);
            }
        } else {
            throw new IllegalArgumentException("Invalid DeviceCallback -- callback must be hosted on local device");
        }
    }

    public void unregisterCallback(DeviceCallback cb) {
        if (isLocallyHosted(cb)) {
            closeConnection(requireServiceId(cb));
        }
    }

    /**
     * Removes all callbacks whose key contains the specified device id
     *
     * @param udn UDN of the device
     */
    public void removeDeviceCallbacks(String udn) {
        WhisperLinkLog.debug(LOG_TAG, "removing device callbacks for: " + udn);
        if (StringUtils.isNullOrEmpty(udn)) {
            return;
        }
        List<String> uuidSet;
        lock.writeLock().lock();
        try {
            // The keys are copied under the lock and the connections are closed after it is
            // released. closeConnection takes the write lock itself for each key.
            uuidSet = new ArrayList<String>(connections.keySet());
        } finally {
            lock.writeLock().unlock();
        }
        for (String cacheKey : uuidSet) {
            if (cacheKey.contains(udn)) {
                closeConnection(cacheKey);
            }
        }
    }

    /**
     * Closes every entry using the same copy-then-close steps as removeDeviceCallbacks.
     */
    public void clear() {
        List<String> uuidSet;
        lock.writeLock().lock();
        try {
            uuidSet = new ArrayList<String>(connections.keySet());
        } finally {
            lock.writeLock().unlock();
        }
        for (String cacheKey : uuidSet) {
            closeConnection(cacheKey);
        }
    }

    /**
     * Invokes the callback by asynchronously establishing the client connection
     * and notifying the supplied handler
     */
    public <N, T extends TServiceClient> InvokeResult invokeCallback(@Nonnull DeviceCallback cb, @Nonnull ServiceConnection.ConnectionHandler<N> handler) {
        CachedConnection connection;
        if ((connection = getConnection(cb)) != null) {
            try {
                connection.executor.execute(new CallbackInvoker(cb, handler, connection));
                return InvokeResult.SUCCESS;
            } catch (RejectedExecutionException e) {
                WhisperLinkLog.info(LOG_TAG, "couldn't invoke callback on executor. reason: " + e.getMessage());
                return InvokeResult.REJECTED_EXCEPTION;
            }
        } else {
            WhisperLinkLog.info(LOG_TAG, "No callback data found when trying to invoke callback: " + WhisperLinkUtil.describeDeviceCallback(cb));
            return InvokeResult.NO_CALLBACK_DATA;
        }
    }

    /**
     * Works like invokeCallback, but uses DiscoveryCallbackInvoker, which retries both the connect
     * and the handler call.
     */
    public InvokeResult invokeDiscoveryCallback(@Nonnull DeviceCallback cb,
                                                @Nonnull ServiceConnection.ConnectionListener<ServiceUpdateService.Iface> connectionListener) {
        CachedConnection<Iface, Client> connection;
        if ((connection = getConnection(cb)) != null) {
            try {
                connection.executor.execute(new DiscoveryCallbackInvoker(cb, connectionListener, connection));
                return InvokeResult.SUCCESS;
            } catch (RejectedExecutionException e) {
                WhisperLinkLog.info(LOG_TAG, "couldn't invoke callback on executor. reason: " + e.getMessage());
                return InvokeResult.REJECTED_EXCEPTION;
            }
        } else {
            WhisperLinkLog.info(LOG_TAG, "No callback data found when trying to invoke callback: " + WhisperLinkUtil.describeDeviceCallback(cb));
            return InvokeResult.NO_CALLBACK_DATA;
        }
    }

    /**
     * connection is not final because DiscoveryCallbackInvoker swaps in a new ServiceConnection
     * after a failed handler call. executor is one single-thread pool per entry, so invokes for
     * one callback run one at a time.
     */
    private class CachedConnection<N, T extends TServiceClient> {
        public ServiceConnection<N, T> connection;
        public final ExecutorService executor;

        @GuardedBy("this")
        private boolean active;

        /**
         * An entry starts active, and only deactivate ever changes that.
         */
        public CachedConnection(DeviceCallback cb, TServiceClientFactory<T> clientFactory) {
            connection = new ServiceConnection<>(cb, clientFactory);
            executor = ThreadUtils.newSingleThreadExecutor(LOG_TAG + "_Data");
            active = true;
        }

        public synchronized boolean isActive() {
            return active;
        }

        public synchronized void deactivate() {
            active = false;
        }
    }

    /**
     * Runs a single connect attempt and a single handler call for one queued invoke.
     */
    private class CallbackInvoker<N, T extends TServiceClient> implements Runnable {
        private final DeviceCallback callback;
        private final ServiceConnection.ConnectionHandler<N> handler;
        private final CachedConnection<N, T> cachedConnection;

        public CallbackInvoker(@Nonnull DeviceCallback callback, @Nonnull ServiceConnection.ConnectionHandler<N> handler, @Nonnull CachedConnection<N, T> cachedConnectionData) {
            this.callback = callback;
            this.handler = handler;
            this.cachedConnection = cachedConnectionData;
        }

        /**
         * The entry's monitor is held for the whole connect. A concurrent deactivate therefore
         * waits until the connect ends, and after that no invoker can start a new connect. The
         * result is null when the entry is inactive or the connect failed.
         */
        private N getClient() {
            N client = null;

            synchronized (cachedConnection) {
                if (cachedConnection.isActive()) {
                    client = createClient(cachedConnection.connection);
                }
            }

            return client;
        }

        /**
         * On TException the failure is reported to the handler, and the connection is closed so
         * that the next invoke starts a fresh connect.
         */
        private N createClient(@Nonnull ServiceConnection<N, T> connection) {
            N client = null;

            synchronized (connection) {
                try {
                    client = connection.getClient(CONNECT_TIMEOUT_MS);
                } catch (TException e) {
                    logFailure(e, callback);
                    handleFailure(e);
                    connection.close();
                }
            }
            return client;
        }

        /**
         * Holding the client's monitor keeps handler calls that share this client object from
         * overlapping. An exception from the handler is logged and routed through handleFailure
         * instead of escaping the executor thread.
         */
        private void notifyHandler(@Nonnull N client) {
            try {
                synchronized (client) {
                    handler.onConnected(client);
                }
            } catch (Exception e) {
                logFailure(e, callback);
                handleFailure(e);
            }
        }

        /**
         * Only ConnectionException and TTransportException reach handler.onError, each with its
         * type code. Any other exception is only logged by the caller. A ConnectionException of
         * type 1006, or a TTransportException of type NOT_OPEN, first unregisters the callback,
         * which removes and shuts down its cache entry. A TException thrown by onError itself is
         * logged and swallowed.
         */
        private void handleFailure(Exception ex) {
            try {
                if (ex instanceof ConnectionException) {
                    ConnectionException connectionException = (ConnectionException) ex;
                    if (connectionException.getType() == 1006) {
                        unregisterCallback(callback);
                    }
                    handler.onError(connectionException.getType());
                } else if (ex instanceof TTransportException) {
                    TTransportException transportException = (TTransportException) ex;
                    if (transportException.getType() == TTransportException.NOT_OPEN) {
                        unregisterCallback(callback);
                    }
                    handler.onError(transportException.getType());
                }
            } catch (TException eexex) {
                WhisperLinkLog.error(LOG_TAG, "handler.onError() throw exception", eexex);
            }
        }

        private void logFailure(Exception ex, DeviceCallback deviceCallback) {
            if (ex instanceof ConnectionException) {
                WhisperLinkLog.error(LOG_TAG, "Exception (WPTException), when attempting to connect to callback:" + WhisperLinkUtil.describeDeviceCallback(deviceCallback) + ", reason="
                        + ((ConnectionException) ex).getType() + ", message=" + ex.getMessage());
            } else if (ex instanceof TTransportException) {
                WhisperLinkLog.error(LOG_TAG, "Exception (TTransportException), when attempting to connect to callback:" + WhisperLinkUtil.describeDeviceCallback(deviceCallback)
                        + ", reason=" + ((TTransportException) ex).getType() + ", message=" + ex.getMessage());
            } else {
                WhisperLinkLog.error(LOG_TAG, "Failed to connect to callback: " + WhisperLinkUtil.describeDeviceCallback(deviceCallback), ex);
            }
        }

        /**
         * Nothing reaches the handler when getClient returns null; handleFailure has already
         * reported any connect error.
         */
        @Override public void run() {
            N client = getClient();
            if (client != null) {
                notifyHandler(client);
            }
        }
    }

    /**
     * Does the same work as CallbackInvoker, but retries. The connect gets up to three attempts,
     * each on a fresh ServiceConnection, and the handler call gets up to three attempts.
     */
    private class DiscoveryCallbackInvoker implements Runnable {
        /**
         * Caps both the connect attempts and the handler calls that end in an exception or
         * return false, at 3 each.
         */
        final static int MAX_RETRIES = 3;
        private final DeviceCallback callback;
        private final ConnectionListener<Iface> handler;
        private final CachedConnection<Iface, Client> cachedConnection;

        public DiscoveryCallbackInvoker(DeviceCallback callback, ConnectionListener<Iface> connectionListener,
                                        CachedConnection<Iface, Client> cachedConnectionData) {
            this.callback = callback;
            this.handler = connectionListener;
            this.cachedConnection = cachedConnectionData;
        }

        /**
         * Same guard as in CallbackInvoker: it returns null once the entry is inactive, and this
         * also ends the retry loop in notifyHandler.
         */
        private Iface getClient() {
            Iface client = null;

            synchronized (cachedConnection) {
                if (cachedConnection.isActive()) {
                    client = createClient(cachedConnection.connection);
                }
            }

            return client;
        }

        /**
         * The retries build fresh connections in a local variable, while the entry's own
         * connection stays as it was. Trace: three failures raise retry from 0 to 3, the loop ends
         * with client null, and handleFailure gets the last TException. A success on the second
         * attempt leaves retry at 1 and returns that client.
         */
        private Iface createClient(@Nonnull ServiceConnection<Iface, Client> connection) {
            Iface client = null;
            TException lastError = null;

            synchronized (connection) {
                int retry = 0;
                ServiceConnection<Iface, Client> conn = connection;
                while (retry < MAX_RETRIES && client == null) {
                    try {
                        WhisperLinkLog.debug(LOG_TAG, "Create client for service discovery callback: " + "Retry= " + retry);
                        client = conn.getClient(CONNECT_TIMEOUT_MS);
                    } catch (TException e) {
                        lastError = e;
                        logFailure(lastError, callback);
                        retry++;
                        conn.close();
                        conn = new ServiceConnection<Iface, Client>(callback, new Client.Factory()); // retry with the new connection
                    }
                }
                if (client == null) {
                    handleFailure(lastError);
                }
            }
            return client;
        }

        private void notifyHandler(@Nonnull Iface client) {
            int numRetries = 0;
            Exception exception = null;
            boolean successful = false;

            // A call that returns false counts as a retry, but the same client is reused. A call
            // that throws also counts, and it replaces the entry's connection and fetches a new
            // client. If getClient then returns null, the client != null check ends the loop.
            // Three false returns end with successful false and exception null.
            while (numRetries < MAX_RETRIES && client != null && !successful) {
                try {
                    synchronized (client) {
                        successful = handler.accept(client);
                        if (!successful) {
                            numRetries++;
                        }
                        WhisperLinkLog.debug(LOG_TAG, "Service discovery callback invokes successfully");
                    }
                } catch (Exception ex) {
                    exception = ex;
                    logFailure(exception, callback);
                    numRetries++;
                    cachedConnection.connection.close();
                    cachedConnection.connection = new ServiceConnection<Iface, Client>(callback, new Client.Factory()); // retry with the new connection

                    // create a new client
                    client = getClient();
                }
            }
            // When every failure was a false return, exception is null, neither instanceof branch
            // in handleFailure matches, and the handler gets no onError.
            if (!successful) {
                handleFailure(exception);
            }
        }

        /**
         * Uses the same type checks as CallbackInvoker.handleFailure: type 1006 or NOT_OPEN
         * unregisters the callback before onError, and other exception types, including null,
         * produce no call.
         */
        private void handleFailure(Exception ex) {
            try {
                if (ex instanceof ConnectionException) {
                    ConnectionException connectionException = (ConnectionException) ex;
                    if (connectionException.getType() == 1006) {
                        unregisterCallback(callback);
                    }
                    handler.onError(connectionException.getType());
                } else if (ex instanceof TTransportException) {
                    TTransportException transportException = (TTransportException) ex;
                    if (transportException.getType() == TTransportException.NOT_OPEN) {
                        unregisterCallback(callback);
                    }
                    handler.onError(transportException.getType());
                }
            } catch (TException eexex) {
                WhisperLinkLog.error(LOG_TAG, "handler.onError() throw exception", eexex);
            }
        }

        private void logFailure(Exception ex, DeviceCallback deviceCallback) {
            if (ex instanceof ConnectionException) {
                WhisperLinkLog.error(LOG_TAG, "Exception (WPTException), when attempting to connect to callback:" + WhisperLinkUtil.describeDeviceCallback(deviceCallback) + ", reason="
                        + ((ConnectionException) ex).getType() + ", message=" + ex.getMessage());
            } else if (ex instanceof TTransportException) {
                WhisperLinkLog.error(LOG_TAG, "Exception (TTransportException), when attempting to connect to callback:" + WhisperLinkUtil.describeDeviceCallback(deviceCallback)
                        + ", reason=" + ((TTransportException) ex).getType() + ", message=" + ex.getMessage());
            } else {
                WhisperLinkLog.error(LOG_TAG, "Failed to connect to callback: " + WhisperLinkUtil.describeDeviceCallback(deviceCallback), ex);
            }
        }

        @Override public void run() {
            Iface client = getClient();
            if (client != null) {
                notifyHandler(client);
            }
        }
    }
}
