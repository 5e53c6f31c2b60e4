/*
 * Runs a Thrift server built from a list of service or callback endpoints. For each endpoint it
 * opens one listening transport per allowed internal channel and registers the endpoint with the
 * registrar. Each listener runs as a pooled task whose accept loop hands every client to a
 * WorkerProcess task on the same pool. startServer, or the blocking serve, creates and starts the
 * listeners. stop, stopGracefully or dispose mark the server stopped, cancel the listeners and
 * then shut the pool down, either on the caller or on a worker thread. A one-per-remote-device
 * policy, delivered through a lease and a listener, makes a new connection from a remote device
 * cancel that device's older connection on the same listener, and clients asking for a direct
 * connection get the peer id of an external transport that is created on demand and kept in
 * delegateTransports.
 */
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.platform.ConnectionPolicies;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.transport.CacheServerTransport;
import com.amazon.whisperlink.transport.CacheTransport;
import com.amazon.whisperlink.transport.DelegatingTransport;
import com.amazon.whisperlink.transport.OutboundTransport;
import com.amazon.whisperlink.transport.TransportManager2;
import com.amazon.whisperlink.transport.WhisperLinkTransport;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.server.ServerContext;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TServerEventHandler;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Implements Executor so callers can run work on the same pool as the connections, and
 * ExternalTransports.Listener, whose stopExternalTransports is implemented near the end of the
 * class.
 */
public class WhisperLinkServer extends TServer implements Executor, ExternalTransports.Listener {
    private static final String TAG = "WPServer";
    /**
     * Limits in ms for pool shutdown: stop() allows 20000 with force after 10000, and dispose()
     * allows 3000 with force after 1500.
     */
    private static final long DEFAULT_STOP_TIMEOUT_MS = 20000;
    private static final long DISPOSE_STOP_TIMEOUT_MS = 3000;
    /**
     * Shared by every server instance: maps each worker thread to the client it is serving. It is
     * filled and cleared around each WorkerProcess run, so getTransportForThread can query it from
     * another thread.
     */
    private static Map<Thread, TTransport> threadTransports = Collections.synchronizedMap(new HashMap<Thread, TTransport>());
    /**
     * Holds the same client as threadTransports, but it is visible only to the worker's own thread
     * and is read by getCurrentTransport.
     */
    private static ThreadLocal<TTransport> currentTransport = new ThreadLocal<>();
    /**
     * Endpoints passed through ServerBuilder.processors; null entries are skipped while counting
     * channels and while registering.
     */
    private final List<ServiceEndpoint> services;
    /**
     * Listeners for the current run. startServerThreads rebuilds the list, stopServer sets it to
     * null, and the policy and direct-connection code read it under the server's monitor.
     */
    private List<ServerTransport> serverTransports;
    /**
     * Service ids served through the in-process cache transport, kept so stopServer can unregister
     * them from CacheTransport.
     */
    private List<String> registeredServices;
    /**
     * Channel names chosen per endpoint by countSupportedChannels during construction and reused
     * by registerAll on every start.
     */
    private final Map<ServiceEndpoint, List<String>> channelsByService;
    private final TaskExecutor threadPool;
    /**
     * Pool size fixed at construction; it is never below the channel total plus one.
     */
    private final int threadCount;
    /**
     * The accept loops and worker loops read this without locks, so setting it in stopServer ends
     * them at their next check.
     */
    private volatile boolean stopped;
    /**
     * Records of open connections, written by workers and printed by logConnectionInfos when the
     * pool rejects work.
     */
    private List<ConnectionInfo> connectionInfos = Collections.synchronizedList(new ArrayList());
    /**
     * Service ids under the one-per-remote-device policy. onConnectionPolicyChanged replaces the
     * whole set, and each ServerTransport.refreshPolicy reads it.
     */
    private Set<String> onePerDeviceServices = new HashSet();
    /**
     * Maps service id to channel name to the secure and unsecure external transports created for
     * direct connections; accessed under the server's monitor.
     */
    private Map<String, Map<String, ChannelTransports>> delegateTransports = null;
    /**
     * Receives policy updates for the lease taken in startServer and passes only the new policy
     * string on.
     */
    private ConnectionPolicies.PolicyListener connectionPolicyListener = new ConnectionPolicies.PolicyListener() {
        @Override
        public void onPolicyChanged(ConnectionPolicies.PolicyScope scope, String name, String newPolicy) {
            WhisperLinkServer.this.onConnectionPolicyChanged(newPolicy);
        }
    };

    /**
     * Sizes the pool from the channels each endpoint may use. With the default maxThreads of 20
     * and endpoints totalling 3 channels, the minimum is 4 and 20 is kept; with maxThreads 2 and 5
     * channels, the pool is raised to 6.
     */
    public WhisperLinkServer(ServerBuilder args) {
        super(args);
        this.services = args.processors;
        // Must exist before countSupportedChannels runs below, because that method fills it.
        this.channelsByService = new HashMap();
        this.threadPool = new TaskExecutor("WPServer_" + args.name);
        int threads = args.maxThreads;
        int minThreads = countSupportedChannels() + 1;
        if (threads <= minThreads) {
            threads = minThreads;
        }
        this.threadCount = threads;
        if (this.threadCount <= 0) {
            throw new IllegalArgumentException("Cannot initialize thread pool. Threads calculated :" + this.threadCount + ". Min threads required :" + minThreads + ". Max threads required :" + args.maxThreads);
        }
        this.delegateTransports = new HashMap();
        // Registers this server with the platform manager for its callbacks, which include
        // stopExternalTransports.
        PlatformManager.getCurrentInstance().addListener(this);
    }

    /**
     * Called at the start of startServer and serve: it creates an empty listener list, initialises
     * the pool with threadCount threads and lets each endpoint refresh before registration.
     */
    private void startServerThreads() {
        this.serverTransports = new ArrayList();
        this.threadPool.initialize(this.threadCount, null, true);
        if (this.services != null) {
            for (ServiceEndpoint endpoint : this.services) {
                endpoint.refresh();
            }
        }
    }

    /**
     * Ties an external server transport to the ServerTransport task listening on it, so
     * stopExternalTransports can cancel the task; both parts are required.
     */
    private static class TransportPair {
        private final TServerTransport transport;
        private final ServerTransport serverTransport;

        public TransportPair(TServerTransport transport, ServerTransport serverTransport) {
            if (transport == null || serverTransport == null) {
                throw new IllegalArgumentException("Params cannot be null");
            }
            this.transport = transport;
            this.serverTransport = serverTransport;
        }

        public TServerTransport getTransport() {
            return this.transport;
        }

        public ServerTransport getServerTransport() {
            return this.serverTransport;
        }
    }

    /**
     * Holds up to one secure and one unsecure pair for a service on a channel; either may stay
     * null until storeDelegateTransport fills it.
     */
    private static class ChannelTransports {
        private TransportPair secureTransport;
        private TransportPair unsecureTransport;

        public TransportPair getSecureTransport() {
            return this.secureTransport;
        }

        public TransportPair getUnsecureTransport() {
            return this.unsecureTransport;
        }

        public void setSecureTransport(TransportPair secureTransport) {
            this.secureTransport = secureTransport;
        }

        public void setUnsecureTransport(TransportPair unsecureTransport) {
            this.unsecureTransport = unsecureTransport;
        }
    }

    /**
     * Pooled task that owns the listening transport for one service on one channel and runs its
     * accept loop. It tracks its live workers so cancel can close them, and under the
     * one-per-device policy it also tracks which worker belongs to which remote device.
     */
    private class ServerTransport extends TaskExecutor.Task {
        /**
         * Accept errors tolerated before the loop gives up. The counter is never reset, so the
         * eleventh counted error during one run ends the listener.
         */
        private static final int MAX_FAILURES = 10;
        /**
         * submitWorker tries the pool this many times and waits up to RETRY_WAIT_MS after each
         * rejection, so one accept can block the loop for about 2.5 s.
         */
        private static final int MAX_REJECT_RETRIES = 5;
        private static final int RETRY_WAIT_MS = 500;
        private final String channelId;
        private final String serviceId;
        private TServerTransport transport;
        /**
         * Guards transport; cancel waits on it until runRunnable has closed and cleared the
         * transport.
         */
        private final Object lock = new Object();
        /**
         * Maps a remote device uuid to its newest worker. It is non-null only while onePerDevice
         * is on and is guarded by deviceLock.
         */
        private Map<String, WorkerProcess> workersByDevice = null;
        private final Object deviceLock = new Object();
        /**
         * Copy-on-write so cancel can iterate it while finishing workers remove themselves.
         */
        private List<WorkerProcess> workers = new CopyOnWriteArrayList();
        /**
         * submitWorker waits on this lock and notifyWorkers wakes it when a worker finishes.
         */
        private final Object waitLock = new Object();
        /**
         * Connections whose device uuid equals this value come from the local device, and the
         * policy exempts them.
         */
        private final String localUuid = WhisperLinkUtil.getLocalUuid();
        private boolean onePerDevice = false;

        public ServerTransport(TServerTransport serverTransport, String serviceId, String channelId) {
            super("svr_" + serviceId + "_" + channelId, null);
            this.transport = serverTransport;
            this.serviceId = serviceId;
            this.channelId = channelId;
        }

        private void setOnePerDevice(boolean onePerDevice) {
            // The map is reset only when the value changes, so turning the policy off drops all
            // device bookkeeping and turning it on starts from an empty map.
            if (onePerDevice != this.onePerDevice) {
                com.amazon.whisperlink.util.WhisperLinkLog.info(TAG, "STR.setConnectionPolicyOnePerRemoteDevice() enabled=" + onePerDevice + " service Id: " + this.serviceId);
                this.onePerDevice = onePerDevice;
                synchronized (this.deviceLock) {
                    this.workersByDevice = onePerDevice ? new HashMap<>() : null;
                }
            }
        }

        // Returns the client only when the one-per-device policy applies to a remote device.
        private WhisperLinkTransport getPolicyConnection(WorkerProcess worker) {
            // Null is returned in three cases: the policy is off, the client is not a
            // WhisperLinkTransport, or the client's uuid equals the local one.
            if (this.onePerDevice) {
                TTransport client = worker.getClient();
                if (!(client instanceof WhisperLinkTransport)) {
                    return null;
                }
                WhisperLinkTransport wpClient = (WhisperLinkTransport) client;
                if (this.localUuid.equals(wpClient.getLocalDeviceUuid())) {
                    return null;
                }
                return wpClient;
            }
            return null;
        }

        /**
         * Records the new worker as its device's current one. If it replaces an older worker, that
         * worker's client is closed through cancel and true is returned, telling the caller to
         * retry on a full pool, since the old slot frees once the cancelled worker ends. Example:
         * device D has W1 and W2 arrives; the map now holds W2, W1 is cancelled, and the result is
         * true.
         */
        private boolean enforceOnePerDevice(WorkerProcess worker) {
            WhisperLinkTransport wpClient = getPolicyConnection(worker);
            WorkerProcess oldWorker = null;
            if (wpClient != null) {
                synchronized (this.deviceLock) {
                    if (this.workersByDevice != null) {
                        oldWorker = this.workersByDevice.put(wpClient.getLocalDeviceUuid(), worker);
                    }
                }
                if (oldWorker != null) {
                    WhisperLinkTransport oldClient = (WhisperLinkTransport) oldWorker.getClient();
                    com.amazon.whisperlink.util.WhisperLinkLog.recordMetric(null, "ONE_PER_REMOTE_DEVICE_" + this.serviceId, com.amazon.whisperlink.util.WhisperLinkLog.LogHandler.MetricType.COUNTER, 1.0d);
                    com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, String.format("CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE Interrupting client: UUID: %s Service Id: %s, Connection Id: %s Channel: %s ", oldClient.getLocalDeviceUuid(), this.serviceId, oldClient.getConnectionId(), oldClient.getChannel()));
                    oldWorker.cancel();
                    return true;
                }
                return false;
            }
            return false;
        }

        /**
         * Clears the device entry only if it still points at this worker, so an older worker that
         * is finishing does not remove the newer one that replaced it.
         */
        private void removeWorker(WorkerProcess worker) {
            WhisperLinkTransport wpClient = getPolicyConnection(worker);
            if (wpClient != null) {
                synchronized (this.deviceLock) {
                    if (this.workersByDevice != null && worker == this.workersByDevice.get(wpClient.getLocalDeviceUuid())) {
                        this.workersByDevice.remove(wpClient.getLocalDeviceUuid());
                    }
                }
            }
        }

        // Retries while the pool is full, waiting for a finished worker to free a slot.
        private void submitWorker(WorkerProcess worker) {
            for (int i = 0; i < MAX_REJECT_RETRIES; i++) {
                try {
                    WhisperLinkServer.this.threadPool.submitTask(worker);
                    return;
                } catch (RejectedExecutionException e) {
                    synchronized (this.waitLock) {
                        try {
                            this.waitLock.wait(RETRY_WAIT_MS);
                        } catch (InterruptedException interrupted) {
                        }
                    }
                }
            }
            // After the last rejection the device entry is dropped, so the map keeps no worker
            // that never ran. The rethrown rejection reaches the accept loop's 503 path.
            removeWorker(worker);
            throw new RejectedExecutionException("Thread pool full after retries");
        }

        /**
         * Each finishing worker calls this. Waiters exist only under the policy, so otherwise the
         * lock is skipped.
         */
        private void notifyWorkers() {
            if (this.onePerDevice) {
                synchronized (this.waitLock) {
                    this.waitLock.notifyAll();
                }
            }
        }

        /**
         * Called at the start of each accept loop and again on every policy change.
         */
        public void refreshPolicy() {
            setOnePerDevice(WhisperLinkServer.this.onePerDeviceServices.contains(this.serviceId));
        }

        @Override
        protected void runRunnable() {
            com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Running transport listener for: " + this.serviceId);
            // Applies the current policy before any client is accepted.
            refreshPolicy();
            try {
                // If listening fails, the task returns here, before the try/finally that closes
                // the transport and calls onServerTransportExited.
                this.transport.listen();
            } catch (TTransportException e) {
                com.amazon.whisperlink.util.WhisperLinkLog.error(TAG, "Error occurred during listening.", e);
                com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Exiting transport listener: " + this.serviceId);
                return;
            }
            try {
                if (WhisperLinkServer.this.eventHandler_ != null) {
                    WhisperLinkServer.this.eventHandler_.preServe();
                }
                int failures = 0;
                // Each pass accepts one client and hands it to a worker. The loop ends when
                // stopped is set or when too many errors have been counted.
                while (!WhisperLinkServer.this.stopped) {
                    TTransport client = null;
                    boolean closeClient = false;
                    try {
                        client = this.transport.accept();
                        TProcessor processor = WhisperLinkServer.this.getServiceById(this.serviceId).getProcessor();
                        // Runs before any worker exists, so a failure here is answered with a
                        // response code and the client is closed without a worker.
                        WhisperLinkServer.this.sendDirectConnectionInfo(client, this.serviceId);
                        if (client != null && processor != null) {
                            WorkerProcess worker = new WorkerProcess(this.serviceId, client, processor);
                            // A worker that displaced an older one for the same device is retried
                            // on a full pool; any other worker is rejected at once.
                            if (enforceOnePerDevice(worker)) {
                                submitWorker(worker);
                            } else {
                                WhisperLinkServer.this.threadPool.submitTask(worker);
                            }
                            // Added only after a successful submit, so a rejected worker never
                            // enters the list.
                            this.workers.add(worker);
                        }
                    } catch (RejectedExecutionException e) {
                        // A full pool answers the client with 503 and closes it; this does not
                        // count toward MAX_FAILURES.
                        com.amazon.whisperlink.util.WhisperLinkLog.error(TAG, "Failed to execute connection, too many connections active. sid=" + this.serviceId + " Error Message :" + e.getMessage());
                        if (client instanceof WhisperLinkTransport) {
                            ((WhisperLinkTransport) client).setResponseCode(503);
                        }
                        closeClient = true;
                        WhisperLinkServer.this.logConnectionInfos("doRun(): RejectedExecutionException");
                    } catch (Exception e) {
                        // Other errors close the client with 507 when the direct-connection lookup
                        // failed and 500 otherwise. They count as failures unless the server is
                        // stopping.
                        if (client instanceof WhisperLinkTransport) {
                            if (e instanceof DirectConnectionException) {
                                ((WhisperLinkTransport) client).setResponseCode(507);
                            } else {
                                ((WhisperLinkTransport) client).setResponseCode(500);
                            }
                        }
                        closeClient = true;
                        if (!WhisperLinkServer.this.stopped) {
                            failures++;
                            com.amazon.whisperlink.util.WhisperLinkLog.warn(TAG, "Transport error occurred during acceptance of message. #Failure :" + failures, e);
                        }
                        // The test is failures > MAX_FAILURES, so with a limit of 10 the loop
                        // breaks on the eleventh counted error.
                        if (failures > MAX_FAILURES) {
                            com.amazon.whisperlink.util.WhisperLinkLog.warn(TAG, "Failure :" + failures + " exceeded max retries at :" + MAX_FAILURES + ". Stopping server.");
                            break;
                        }
                    } finally {
                        if (client != null && closeClient) {
                            client.close();
                        }
                    }
                }
            } finally {
                // Closing and clearing the transport under lock lets a cancel that is waiting in
                // lock.wait return early.
                this.transport.close();
                synchronized (this.lock) {
                    this.transport = null;
                    this.lock.notifyAll();
                }
            }
            com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Exiting transport listener: " + this.serviceId);
            // Reached on any exit after the loop has started, including one caused by stop, which
            // onServerTransportExited detects through stopped.
            WhisperLinkServer.this.onServerTransportExited(this);
        }

        @Override
        public void cancel() {
            // Interrupts the listener and waits up to 6666 ms for runRunnable to clear transport,
            // then closes each live worker's client. If transport is already null, only the
            // workers are closed.
            synchronized (this.lock) {
                if (this.transport != null) {
                    this.transport.interrupt();
                    try {
                        this.lock.wait(6666L);
                    } catch (InterruptedException ie) {
                        com.amazon.whisperlink.util.WhisperLinkLog.error(TAG, "Exception when waiting for server transport to interrupt", ie);
                    }
                }
                for (WorkerProcess worker : this.workers) {
                    com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, worker + " is interrupted");
                    worker.cancel();
                }
            }
        }

        /**
         * One pooled task per accepted client. It sends the accept response, then lets the
         * service's processor handle calls until process returns false, an exception ends the
         * connection, or the server stops.
         */
        private class WorkerProcess extends TaskExecutor.Task {
            private final TTransport client;
            /**
             * Keeps cancel's close from running while the accept response is being written.
             */
            private final Object clientLock;
            private final TProcessor processor;

            private WorkerProcess(String name, TTransport client, TProcessor processor) {
                super(name, null);
                this.clientLock = new Object();
                this.client = client;
                this.processor = processor;
            }

            /**
             * Builds a log line; a client that is not a WhisperLinkTransport gets only the bare
             * prefix.
             */
            private String describe(boolean starting) {
                if (this.client instanceof WhisperLinkTransport) {
                    WhisperLinkTransport wpClient = (WhisperLinkTransport) this.client;
                    return String.format("WorkerProcess: %s UUID: %s Service Id: %s, Connection Id: %s Channel: %s ", starting ? "Starting" : "Closing", wpClient.getLocalDeviceUuid(), wpClient.getServiceUuid(), wpClient.getConnectionId(), wpClient.getChannel());
                }
                return "WorkerProcess:";
            }

            /**
             * Adds an entry to connectionInfos, which logConnectionInfos prints when the pool is
             * full; unregisterWorker removes an equal entry.
             */
            private void registerWorker() {
                if (this.client instanceof WhisperLinkTransport) {
                    WhisperLinkTransport wpClient = (WhisperLinkTransport) this.client;
                    WhisperLinkServer.this.connectionInfos.add(new ConnectionInfo(wpClient.getLocalDeviceUuid(), wpClient.getServiceUuid(), wpClient.getConnectionId(), wpClient.getChannel()));
                    com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, describe(true) + " count=" + WhisperLinkServer.this.connectionInfos.size());
                }
            }

            private void unregisterWorker() {
                if (this.client instanceof WhisperLinkTransport) {
                    WhisperLinkTransport wpClient = (WhisperLinkTransport) this.client;
                    // The removal relies on ConnectionInfo.equals comparing all four fields, and
                    // removes one entry when two connections share the same four values.
                    WhisperLinkServer.this.connectionInfos.remove(new ConnectionInfo(wpClient.getLocalDeviceUuid(), wpClient.getServiceUuid(), wpClient.getConnectionId(), wpClient.getChannel()));
                    com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, describe(false) + " count=" + WhisperLinkServer.this.connectionInfos.size());
                }
            }

            @Override
            protected void runRunnable() {
                registerWorker();
                synchronized (this.clientLock) {
                    if (this.client instanceof WhisperLinkTransport) {
                        try {
                            // isOpen is checked because cancel may have closed the client before
                            // this task ran.
                            if (this.client.isOpen()) {
                                ((WhisperLinkTransport) this.client).sendAcceptResponse();
                            }
                        } catch (TTransportException e) {
                            com.amazon.whisperlink.util.WhisperLinkLog.error(TAG, "Fail to flush the headers back", e);
                        }
                    }
                }
                TTransport inputTransport = null;
                TTransport outputTransport = null;
                TProtocol inputProtocol = null;
                TProtocol outputProtocol = null;
                TServerEventHandler eventHandler = null;
                ServerContext context = null;
                // Set before the processor runs so service code on this thread can find the
                // client; both mappings are cleared in finally.
                currentTransport.set(this.client);
                threadTransports.put(Thread.currentThread(), this.client);
                try {
                    inputTransport = WhisperLinkServer.this.inputTransportFactory_.getTransport(this.client);
                    outputTransport = WhisperLinkServer.this.outputTransportFactory_.getTransport(this.client);
                    inputProtocol = WhisperLinkServer.this.inputProtocolFactory_.getProtocol(inputTransport);
                    outputProtocol = WhisperLinkServer.this.outputProtocolFactory_.getProtocol(outputTransport);
                    // WhisperLink clients supply their own protocol for both directions.
                    TProtocol protocol;
                    if (this.client instanceof WhisperLinkTransport) {
                        protocol = ((WhisperLinkTransport) this.client).getProtocol();
                    } else {
                        protocol = inputProtocol;
                    }
                    eventHandler = WhisperLinkServer.this.getEventHandler();
                    if (eventHandler != null) {
                        context = eventHandler.createContext(inputProtocol, outputProtocol);
                    }
                    // processContext runs before every call, and stopped is checked before each
                    // process call, so a stop ends the connection before its next call.
                    do {
                        if (eventHandler != null) {
                            eventHandler.processContext(context, inputTransport, outputTransport);
                        }
                        if (WhisperLinkServer.this.stopped) {
                            break;
                        }
                    } while (this.processor.process(protocol, protocol));
                } catch (TTransportException e) {
                    // Transport errors of types 4 and 5 end the connection without a log entry;
                    // other types are logged as a dead client.
                    if (e.getType() != 5 && e.getType() != 4) {
                        com.amazon.whisperlink.util.WhisperLinkLog.warn(TAG, "Client " + this.client + " has died, closing silently.", e);
                    }
                } catch (TException e) {
                    com.amazon.whisperlink.util.WhisperLinkLog.error(TAG, "Thrift error occurred during processing of message.", e);
                } catch (Exception e) {
                    com.amazon.whisperlink.util.WhisperLinkLog.error(TAG, "Error occurred during processing of message.", e);
                } finally {
                    // Cleanup runs on every exit: first the device entry, worker list and
                    // connection record, then the thread mappings, the handler context and the
                    // transports.
                    ServerTransport.this.removeWorker(this);
                    ServerTransport.this.workers.remove(this);
                    unregisterWorker();
                    threadTransports.remove(Thread.currentThread());
                    currentTransport.remove();
                    if (eventHandler != null) {
                        eventHandler.deleteContext(context, inputProtocol, outputProtocol);
                    }
                    if (inputTransport != null) {
                        inputTransport.close();
                    }
                    // The output transport is closed separately only when the factories returned a
                    // different object from the input one.
                    if (outputTransport != inputTransport && outputTransport != null) {
                        outputTransport.close();
                    }
                }
                // Wakes a submitWorker waiting for a free pool slot, after all of this worker's
                // cleanup is done.
                ServerTransport.this.notifyWorkers();
            }

            @Override
            public void cancel() {
                synchronized (this.clientLock) {
                    try {
                        this.client.close();
                    } catch (Exception e) {
                        com.amazon.whisperlink.util.WhisperLinkLog.warn(TAG, "Failed to interrupt connection.", e);
                    }
                }
            }

            public TTransport getClient() {
                return this.client;
            }
        }
    }

    /**
     * Does nothing while already serving. Otherwise it marks the server running, rebuilds the pool
     * and listener list, registers every endpoint (which opens the listeners), takes the policy
     * lease, submits every listener and finally starts each endpoint.
     */
    public synchronized void startServer() throws TException {
        if (isServing()) {
            return;
        }
        this.stopped = false;
        setServing(true);
        startServerThreads();
        try {
            registerAll();
        } catch (RuntimeException rte) {
            // A failed registration stops the server again, with the 10 s / 20 s timeouts of stop(),
            // before the error is rethrown.
            stop();
            throw rte;
        } catch (TException te) {
            stop();
            throw te;
        }
        String configJson = "{\"serviceIds\": [\"amzn.aiv.messaging\"]}";
        // The lease's current value is applied at once; later changes arrive through
        // connectionPolicyListener.
        String policyStatus = PlatformManager.getCurrentInstance().getConnectionPolicy().acquireLease(ConnectionPolicies.PolicyScope.AppLocal, "whisperplay.conn_policy_one_per_remote_device", configJson, this.connectionPolicyListener);
        onConnectionPolicyChanged(policyStatus);
        int i = 0;
        // i advances only after a successful submit, and the first rejection aborts startup with a
        // RuntimeException.
        while (i < this.serverTransports.size()) {
            try {
                this.threadPool.submitTask(this.serverTransports.get(i));
                i++;
            } catch (RejectedExecutionException e) {
                String sid = this.serverTransports.get(i).serviceId;
                // The metric name uses the SDK version for callback ids and the service id for
                // everything else.
                com.amazon.whisperlink.util.WhisperLinkLog.recordMetric(null, "SERVER_START_FAILURE_" + (WhisperLinkUtil.isCallbackSid(sid) ? PlatformManager.getInstance().getSdkVersion() : sid), com.amazon.whisperlink.util.WhisperLinkLog.LogHandler.MetricType.COUNTER, 1.0d);
                com.amazon.whisperlink.util.WhisperLinkLog.error(TAG, "Failed to execute server listener. Thread pool full. Error Message :" + e.getMessage());
                logConnectionInfos("start(): RejectedExecutionException");
                throw new RuntimeException("Failed to start listener as the thread pool is full.");
            }
        }
        for (ServiceEndpoint service : this.services) {
            service.start();
        }
    }

    /**
     * Overridable registrar access used by registerAll and deregisterAll; this base version goes
     * through WhisperLinkUtil.connectRegistrar.
     */
    protected ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> getRegistrarConnection() throws TException {
        return WhisperLinkUtil.connectRegistrar();
    }

    protected void closeRegistrarConnection(ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> conn) {
        conn.close();
    }

    protected WhisperLinkService.Iface getRegistrar(ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> serviceConn) {
        return serviceConn.getCurrentClient();
    }

    /**
     * Registers the callback under the SDK version, followed by "_" and the callback's name when
     * it has one: version V with name cb gives V_cb, and an empty name gives just V. The returned
     * DeviceCallback is stored on the callback and later supplies its service id.
     */
    protected void registerCallback(ServiceCallback callback, WhisperLinkService.Iface registrar, String channel) throws TException {
        Description desc = callback.getDescription();
        String forName = callback.getName();
        callback.setCallback(registrar.registerCallback(PlatformManager.getCurrentInstance().getSdkVersion() + (StringUtils.isNullOrEmpty(forName) ? "" : "_" + forName), channel, desc.accessLevel, desc.version, desc.security));
    }

    /**
     * The endpoint performs the registration itself through notifyAttributesChanged with its
     * channel list.
     */
    protected void registerService(ServiceListener service, WhisperLinkService.Iface registrar, List<String> channels) throws TException {
        service.notifyAttributesChanged(registrar, channels);
    }

    /**
     * Asks each non-null endpoint which internal channels it accepts, stores the lists in
     * channelsByService and returns their total. An endpoint that throws is logged and left out of
     * both the map and the count.
     */
    protected final int countSupportedChannels() {
        OutboundTransport[] transports = TransportManager2.getInstance().getInternalChannels();
        TransportManager2 manager = TransportManager2.getInstance();
        int count = 0;
        for (ServiceEndpoint endpoint : this.services) {
            if (endpoint == null) {
                com.amazon.whisperlink.util.WhisperLinkLog.warn(TAG, "service/callback is null");
            } else {
                try {
                    List<String> channels = getSupportedChannels(endpoint, manager, transports);
                    com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Looking at processor :" + endpoint + ": supported channels :" + channels);
                    count += channels == null ? 0 : channels.size();
                    this.channelsByService.put(endpoint, channels);
                } catch (Exception e) {
                    com.amazon.whisperlink.util.WhisperLinkLog.error(TAG, "Failed to Register Processor", e);
                }
            }
        }
        com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Total supported channels :" + count);
        return count;
    }

    /**
     * For services the listeners are opened before the registrar hears of them. For callbacks the
     * registrar is called first, because the service description needed to open the listeners
     * comes from that call; callbacks register on their first channel only but get listeners on
     * all of their channels.
     */
    protected final void registerAll() throws TException {
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> serviceConn = getRegistrarConnection();
        WhisperLinkService.Iface registrar = getRegistrar(serviceConn);
        List<ServiceEndpoint> registered = new ArrayList<>();
        for (ServiceEndpoint service : this.services) {
            if (service == null) {
                com.amazon.whisperlink.util.WhisperLinkLog.warn(TAG, "service/callback is null");
            } else {
                try {
                    List<String> channels = this.channelsByService.get(service);
                    boolean isServiceNotCallback = service instanceof ServiceListener;
                    if (isServiceNotCallback) {
                        com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Registering service=" + service.getDescription().getSid() + " " + this + " " + registrar);
                        createServerTransports(service, channels, service.getDescription());
                        registerService((ServiceListener) service, registrar, channels);
                    } else {
                        // An endpoint with no channels throws here and triggers the rollback
                        // below.
                        String channel = channels.get(0);
                        registerCallback((ServiceCallback) service, registrar, channel);
                        com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Registered callback=" + ((ServiceCallback) service).getCallback().getCallbackService().getSid() + " " + this + " " + registrar);
                        createServerTransports(service, channels, ((ServiceCallback) service).getCallback().callbackService);
                    }
                    registered.add(service);
                } catch (Exception e) {
                    com.amazon.whisperlink.util.WhisperLinkLog.error(TAG, "Failed to register " + (service instanceof ServiceListener ? "service" : "callback"), e);
                    // Roll back everything registered so far.
                    for (ServiceEndpoint endpoint : registered) {
                        if (endpoint instanceof ServiceListener) {
                            deregisterService((ServiceListener) endpoint, registrar);
                        } else {
                            deregisterCallback((ServiceCallback) endpoint, registrar);
                        }
                    }
                    // The rollback deregisters only the endpoints that completed; listeners
                    // already opened stay in serverTransports for stop to cancel.
                    throw new TException("Failed to register processor", e);
                }
            }
        }
        // Reached only when every endpoint has registered.
        closeRegistrarConnection(serviceConn);
    }

    /**
     * Skips a callback that was never registered, whose DeviceCallback or service is still null.
     */
    protected void deregisterCallback(ServiceCallback callback, WhisperLinkService.Iface registrar) throws TException {
        DeviceCallback dc = callback.getCallback();
        if (dc != null && dc.getCallbackService() != null) {
            com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Deregistering callback=" + dc.getCallbackService().getSid() + " " + this + " " + registrar);
            registrar.deregisterCallback(dc);
        }
    }

    /**
     * Skips a service that has no description.
     */
    protected void deregisterService(ServiceListener service, WhisperLinkService.Iface registrar) throws TException {
        Description desc = service.getDescription();
        if (desc != null) {
            com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Deregistering service=" + desc.getSid() + " " + this + " " + registrar);
            registrar.deregisterService(desc);
        }
    }

    /**
     * Deregisters every endpoint over one registrar connection; the first registrar error stops
     * the loop and reaches the caller.
     */
    protected final void deregisterAll() throws TException {
        com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Deregistering " + this);
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> serviceConn = getRegistrarConnection();
        WhisperLinkService.Iface registrar = getRegistrar(serviceConn);
        for (ServiceEndpoint service : this.services) {
            if (service instanceof ServiceListener) {
                deregisterService((ServiceListener) service, registrar);
            } else {
                deregisterCallback((ServiceCallback) service, registrar);
            }
        }
        closeRegistrarConnection(serviceConn);
    }

    @Override
    public void execute(Runnable command) {
        try {
            this.threadPool.executeWithTag("execute", command);
        } catch (RejectedExecutionException e) {
            com.amazon.whisperlink.util.WhisperLinkLog.error(TAG, "Thread pool full.", e);
            throw e;
        }
    }

    /**
     * Blocking form of startServer. After registration, every listener except the last goes to the
     * pool and the last runs on the calling thread, so serve returns only when that listener
     * exits. It takes no policy lease and calls no endpoint start.
     */
    @Override
    public void serve() {
        if (isServing()) {
            return;
        }
        ServerTransport handler = null;
        startServerThreads();
        this.stopped = false;
        setServing(true);
        try {
            registerAll();
            synchronized (this) {
                // All but the last transport go to the pool; the last one runs on the calling thread.
                for (int i = 0; i < this.serverTransports.size() - 1; i++) {
                    try {
                        this.threadPool.submitTask(this.serverTransports.get(i));
                    } catch (RejectedExecutionException e) {
                        String sid = this.serverTransports.get(i).serviceId;
                        com.amazon.whisperlink.util.WhisperLinkLog.recordMetric(null, "SERVER_START_FAILURE_" + (WhisperLinkUtil.isCallbackSid(sid) ? PlatformManager.getInstance().getSdkVersion() : sid), com.amazon.whisperlink.util.WhisperLinkLog.LogHandler.MetricType.COUNTER, 1.0d);
                        com.amazon.whisperlink.util.WhisperLinkLog.error(TAG, "Failed to execute server listener. Thread pool full. Error Message :" + e.getMessage());
                        logConnectionInfos("serve(): RejectedExecutionException");
                        throw new RuntimeException("Failed to start listener as the thread pool is full.");
                    }
                }
                if (this.serverTransports.size() > 0) {
                    handler = this.serverTransports.get(this.serverTransports.size() - 1);
                }
            }
            if (handler != null) {
                com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Running servertransport on main thread.");
                handler.run();
            }
        } catch (TException te) {
            // Registration errors become unchecked, because serve declares no TException.
            throw new RuntimeException("Failed to register services.", te);
        }
    }

    /**
     * A grace period of 8000 ms forces the pool after 4000 ms, gives up after 8000 ms, and blocks
     * the caller until shutdown ends.
     */
    public synchronized void stopGracefully(long gracePeriodMs) {
        stopWithTimeouts(gracePeriodMs / 2, gracePeriodMs, true);
    }

    @Override
    public synchronized void stop() {
        // Deregisters the endpoints, then finishes on a worker thread with force after 10000 ms
        // and a 20000 ms limit, returning before the pool is down.
        stopWithTimeouts(10000L, DEFAULT_STOP_TIMEOUT_MS, false);
    }

    public synchronized void stopWithTimeouts(long timeBeforeForceMs, long timeMax, boolean waitTillStopped) {
        stopServer(timeBeforeForceMs, timeMax, waitTillStopped, true);
    }

    /**
     * Skips deregistration and uses 1500 and 3000 ms, finishing asynchronously.
     */
    public synchronized void dispose() {
        com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "dispose WPServer");
        stopServer(1500L, DISPOSE_STOP_TIMEOUT_MS, false, false);
    }

    private synchronized void stopServer(long timeBeforeForceMs, long timeMax, boolean waitTillStopped, boolean isRegisterAll) {
        // Repeated or overlapping stops do nothing. Teardown proceeds only while isServing() is true and
        // stopped is false.
        if (!isServing()) {
            return;
        }
        if (this.stopped) {
            return;
        }
        // The policy listener is dropped first so no policy refresh runs during teardown.
        PlatformManager.getCurrentInstance().getConnectionPolicy().unregisterPolicy(ConnectionPolicies.PolicyScope.AppLocal, "whisperplay.conn_policy_one_per_remote_device", this.connectionPolicyListener);
        if (isRegisterAll) {
            try {
                com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "stopping WPServer " + this);
                deregisterAll();
            } catch (TException e) {
                com.amazon.whisperlink.util.WhisperLinkLog.warn(TAG, "Failed to deregister services. " + this, e);
            }
        }
        // Unregisters the cache-served service ids, since those have no listener to cancel.
        clearRegisteredServices();
        // Set before the listeners are cancelled, so the accept loops do not count the resulting
        // errors as failures and exited listeners are not restarted.
        this.stopped = true;
        if (this.serverTransports != null) {
            Iterator<ServerTransport> it = this.serverTransports.iterator();
            while (it.hasNext()) {
                ServerTransport st = it.next();
                try {
                    st.cancel();
                } catch (Exception e) {
                    com.amazon.whisperlink.util.WhisperLinkLog.warn(TAG, "Problem interrupting server transport. " + this, e);
                }
            }
            // With the list null, getOrCreateDirectTransport refuses new listeners and
            // onServerTransportExited does not restart any.
            this.serverTransports = null;
        }
        this.delegateTransports.clear();
        // Bad values are normalised: a negative limit becomes 20000, and a force time that is
        // negative or above the limit becomes half the limit, so a force time of 30000 with a
        // limit of 20000 becomes 10000.
        if (timeMax < 0) {
            timeMax = DEFAULT_STOP_TIMEOUT_MS;
        }
        if (timeBeforeForceMs < 0 || timeBeforeForceMs > timeMax) {
            timeBeforeForceMs = timeMax / 2;
        }
        // isServing stays true until finishStop, so a start during shutdown returns without doing
        // anything.
        if (waitTillStopped) {
            finishStop(timeBeforeForceMs, timeMax);
        } else {
            final long finalTimeBF = timeBeforeForceMs;
            final long finalTimeMax = timeMax;
            ThreadUtils.executeWorkerTask(TAG + "_Stop", new Runnable() {
                @Override
                public void run() {
                    WhisperLinkServer.this.finishStop(finalTimeBF, finalTimeMax);
                }
            });
        }
    }

    /**
     * Restarts only when a subclass returns true from isRestartOnFailure. The exited listener is
     * removed, and a fresh one on the same channel is created and submitted for each endpoint
     * whose description sid matches.
     */
    private synchronized void onServerTransportExited(ServerTransport runnable) {
        com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "ServerTransport Exited :" + runnable.serviceId + ". Server stopped? :" + this.stopped + ". Restart On Exit? :" + isRestartOnFailure());
        if (!this.stopped && isRestartOnFailure() && this.serverTransports != null) {
            this.serverTransports.remove(runnable);
            for (ServiceEndpoint service : this.services) {
                Description description = service.getDescription();
                if (description != null && !StringUtils.isNullOrEmpty(description.sid) && description.sid.equals(runnable.serviceId)) {
                    ServerTransport restarted = createServerTransport(service, runnable.channelId, description);
                    this.serverTransports.add(restarted);
                    com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Attempting a restart of the service since restartOnFailure is set :" + runnable.serviceId);
                    this.threadPool.submitTask(restarted);
                }
            }
        }
    }

    /**
     * The pool shutdown, bounded by the two timeouts, completes before serving is cleared.
     * notifyAll wakes threads waiting on the server's monitor, and endpoints are told to stop
     * last, with each failure logged separately.
     */
    private void finishStop(long timeBeforeForceMs, long timeMax) {
        this.threadPool.shutdown(timeBeforeForceMs, timeMax);
        synchronized (this) {
            setServing(false);
            notifyAll();
        }
        com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "WPServer stopped, notifying listeners. " + this);
        for (ServiceEndpoint service : this.services) {
            try {
                service.stop();
            } catch (Exception e) {
                com.amazon.whisperlink.util.WhisperLinkLog.warn(TAG, "Processor exception when handling server stop notification. " + this, e);
            }
        }
    }

    /**
     * Requires an exact class match, so subclasses do not match; the first match wins and null
     * means none.
     */
    public ServiceEndpoint getServiceByClass(Class<?> offeringClass) {
        for (ServiceEndpoint serviceCandidate : this.services) {
            if (serviceCandidate.getClass() == offeringClass) {
                return serviceCandidate;
            }
        }
        return null;
    }

    /**
     * Callbacks match on the service id the registrar gave them, so they cannot be found before
     * registration; services match on their description's sid.
     */
    public ServiceEndpoint getServiceById(String serviceId) {
        for (ServiceEndpoint serviceCandidate : this.services) {
            String sid = null;
            if (serviceCandidate instanceof ServiceCallback) {
                DeviceCallback dc = ((ServiceCallback) serviceCandidate).getCallback();
                if (dc != null) {
                    sid = dc.callbackService.sid;
                }
            } else {
                sid = serviceCandidate.getDescription().sid;
            }
            if (sid != null && sid.equals(serviceId)) {
                return serviceCandidate;
            }
        }
        return null;
    }

    /**
     * Base servers never restart exited listeners; a subclass can override this.
     */
    protected boolean isRestartOnFailure() {
        return false;
    }

    public static TTransport getCurrentTransport() {
        return currentTransport.get();
    }

    public static TTransport getTransportForThread(Thread thread) {
        return threadTransports.get(thread);
    }

    /**
     * An endpoint's explicit ALLOW or DENY wins. Any other decision allows every channel unless an
     * internal channel is named after the local device, and then only that channel is allowed.
     */
    private boolean isChannelAllowed(OutboundTransport c, ServiceEndpoint.AccessDecision accessDecision) {
        if (accessDecision == ServiceEndpoint.AccessDecision.DENY) {
            return false;
        }
        if (accessDecision == ServiceEndpoint.AccessDecision.ALLOW) {
            return true;
        }
        String localDeviceName = PlatformManager.getCurrentInstance().getDeviceName();
        TransportManager2 transportManager = TransportManager2.getInstance();
        if (transportManager.getInternalChannel(localDeviceName) == null) {
            return true;
        }
        return c.getName().equals(localDeviceName);
    }

    /**
     * Creates the list lazily on the first cache-served service.
     */
    private void addRegisteredService(String serviceId) {
        if (this.registeredServices == null) {
            this.registeredServices = new ArrayList();
        }
        this.registeredServices.add(serviceId);
    }

    private void clearRegisteredServices() {
        if (this.registeredServices != null) {
            for (String sid : this.registeredServices) {
                CacheTransport.unregister(sid);
            }
            this.registeredServices.clear();
        }
    }

    /**
     * Keeps the order of outbound and returns an empty list, not null, when nothing is allowed.
     */
    private ArrayList<String> getSupportedChannels(ServiceEndpoint service, TransportManager2 manager, OutboundTransport[] outbound) {
        ArrayList<String> supportedChannels = new ArrayList<>();
        for (OutboundTransport c : outbound) {
            ServiceEndpoint.AccessDecision access = service.checkAccess(c);
            if (isChannelAllowed(c, access)) {
                com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Adding " + c.getName() + " for " + service.toString());
                supportedChannels.add(c.getName());
            }
        }
        return supportedChannels;
    }

    /**
     * A channel whose transport is cache-served or fails to open adds nothing to serverTransports.
     */
    private void createServerTransports(ServiceEndpoint service, List<String> channelStrings, Description description) {
        for (String channelString : channelStrings) {
            ServerTransport sTrans = createServerTransport(service, channelString, description);
            if (sTrans != null) {
                this.serverTransports.add(sTrans);
            }
        }
    }

    private ServerTransport createServerTransport(ServiceEndpoint service, String channelString, Description description) {
        try {
            TransportManager2 transportManager = TransportManager2.getInstance();
            // The endpoint's version is passed with the description when the transport is opened.
            TServerTransport tr = transportManager.openServerTransport(description, transportManager.getInternalChannel(channelString), service.getVersion());
            // Cache transports are served in-process, so no listener thread is needed.
            if (tr instanceof CacheServerTransport) {
                com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "cache transport, sid=" + description.sid);
                addRegisteredService(description.sid);
                CacheTransport.register(description.sid, service.getImplementation());
                return null;
            }
            com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "server transport, sid=" + description.sid);
            // Listens before the service registers, so a connection woken by the registration finds it.
            tr.listen();
            return new ServerTransport(tr, description.sid, channelString);
        } catch (TTransportException e) {
            // An open failure is logged and yields null, so one bad channel does not stop the
            // others.
            StringBuilder sb = new StringBuilder();
            sb.append("Failed to load a transport: ");
            sb.append(channelString);
            sb.append(" for service: ");
            sb.append(service.getDescription() == null ? service.toString() : service.getDescription().sid);
            com.amazon.whisperlink.util.WhisperLinkLog.error(TAG, sb.toString());
            return null;
        }
    }

    private void logConnectionInfos(String tag) {
        // Holds the list's own lock while iterating, as a synchronized list requires.
        synchronized (this.connectionInfos) {
            StringBuilder info = new StringBuilder("ConnectionInfos: " + tag);
            for (ConnectionInfo i : this.connectionInfos) {
                info.append("\n").append(i.toString());
            }
            com.amazon.whisperlink.util.WhisperLinkLog.info(TAG, info.toString());
        }
    }

    private void onConnectionPolicyChanged(String policy) {
        Set<String> newPolicies = PlatformManager.getCurrentInstance().getConnectionPolicy().getPoliciesFor(policy);
        com.amazon.whisperlink.util.WhisperLinkLog.info(TAG, "CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE curr services=" + this.onePerDeviceServices + " new services=" + newPolicies);
        // The set is swapped and pushed to the listeners only when its content differs, so a
        // repeated notice with the same services costs only the lookup.
        if (!newPolicies.equals(this.onePerDeviceServices)) {
            this.onePerDeviceServices = newPolicies;
            synchronized (this) {
                List<ServerTransport> transportList = this.serverTransports;
                if (transportList != null) {
                    for (ServerTransport st : transportList) {
                        st.refreshPolicy();
                    }
                }
            }
        }
    }

    /**
     * Value record of one open connection, compared field by field with nulls allowed.
     */
    private static class ConnectionInfo {
        String channel;
        String connectionId;
        String serviceId;
        String uuid;

        public ConnectionInfo(String uuid, String serviceId, String connectionId, String channel) {
            this.uuid = uuid;
            this.serviceId = serviceId;
            this.connectionId = connectionId;
            this.channel = channel;
        }

        /**
         * Two nulls are equal, and one null against a non-null value is not.
         */
        public static boolean equalsNullSafe(Object o1, Object o2) {
            if (o1 == o2) {
                return true;
            }
            if (o1 == null || o2 == null) {
                return false;
            }
            return o1.equals(o2);
        }

        public boolean equals(Object other) {
            if (!(other instanceof ConnectionInfo)) {
                return false;
            }
            ConnectionInfo oci = (ConnectionInfo) other;
            return equalsNullSafe(this.uuid, oci.uuid) && equalsNullSafe(this.serviceId, oci.serviceId) && equalsNullSafe(this.connectionId, oci.connectionId) && equalsNullSafe(this.channel, oci.channel);
        }

        public String toString() {
            return String.format("ConnectionInfo: | UUID: %s | Service Id: %s | Connection Id: %s | Channel %s |", this.uuid, this.serviceId, this.connectionId, this.channel);
        }
    }

    // Hands a client that asked for a direct connection the address of an external server transport.
    private void sendDirectConnectionInfo(TTransport client, String serviceId) throws DirectConnectionException {
        if (!(client instanceof WhisperLinkTransport)) {
            return;
        }
        WhisperLinkTransport wpClient = (WhisperLinkTransport) client;
        // Only connections flagged as direct app connections get an answer; all other connections
        // pass through unchanged.
        if (!wpClient.isDirectAppConnection()) {
            return;
        }
        String channel = wpClient.getChannel();
        Description description = WhisperLinkUtil.lookupDescription(new DescriptionFilter(serviceId, WhisperLinkUtil.getLocalDevice(false)));
        // Security follows the registered description's external encryption setting; without a
        // description the unsecure transport is used.
        boolean secure = false;
        if (description != null) {
            secure = WhisperLinkUtil.hasExternalEncryption(description.security);
        }
        String connectionInfo;
        try {
            TServerTransport serverTransport = getOrCreateDirectTransport(serviceId, channel, secure);
            // The cast requires the transport to be a DelegatingTransport. Any failure here,
            // including the cast, becomes a DirectConnectionException and so the accept loop's 507
            // response.
            connectionInfo = TransportManager2.getInstance().getExternalChannel(channel).getPeerId(((DelegatingTransport) serverTransport).getUnderlying(), secure);
        } catch (Exception e) {
            throw new DirectConnectionException("Failed to get direct connection information", e);
        }
        com.amazon.whisperlink.util.WhisperLinkLog.info(TAG, "Direct connection info: " + connectionInfo);
        wpClient.setDirectAppConnectionInfo(connectionInfo);
    }

    /**
     * Lets the accept loop tell a failed direct-connection lookup apart from other errors.
     */
    private static class DirectConnectionException extends Exception {
        DirectConnectionException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private TServerTransport getOrCreateDirectTransport(String serviceId, String channel, boolean secure) throws TTransportException {
        synchronized (this) {
            // Fast path: reuse a transport already stored for this service, channel and security.
            TServerTransport tr = findDelegateTransport(serviceId, channel, secure);
            if (tr != null) {
                return tr;
            }
        }
        com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Creating external server transport for direct application connection");
        // Made without this server's lock: a secure transport takes the platform manager's lock,
        // which onSleep holds while it calls stopExternalTransports.
        TServerTransport tr2 = TransportManager2.getInstance().getServerTransport(channel, secure);
        synchronized (this) {
            // Another request may have stored one meanwhile, or the server stopped: the one made
            // here is then closed unused.
            TServerTransport tr = findDelegateTransport(serviceId, channel, secure);
            if (tr != null) {
                tr2.close();
                return tr;
            }
            if (this.stopped || this.serverTransports == null) {
                tr2.close();
                throw new TTransportException("Server is not running");
            }
            // The new listener is stored, added to the list and submitted in one locked step, so
            // stop and stopExternalTransports see it.
            ServerTransport runnable = new ServerTransport(tr2, serviceId, channel);
            storeDelegateTransport(tr2, runnable, serviceId, channel, secure);
            this.serverTransports.add(runnable);
            this.threadPool.submitTask(this.serverTransports.get(this.serverTransports.size() - 1));
            return tr2;
        }
    }

    /**
     * Returns null when there is no entry for the service or the channel.
     */
    private TServerTransport findDelegateTransport(String serviceId, String channel, boolean secure) {
        Map<String, ChannelTransports> channelTransportsMap = this.delegateTransports.get(serviceId);
        if (channelTransportsMap == null) {
            return null;
        }
        ChannelTransports ct = channelTransportsMap.get(channel);
        if (ct == null) {
            return null;
        }
        if (secure) {
            return ct.getSecureTransport().getTransport();
        }
        return ct.getUnsecureTransport().getTransport();
    }

    /**
     * Creates the nested maps as needed and replaces only the pair for the requested security,
     * leaving the other pair untouched.
     */
    private void storeDelegateTransport(TServerTransport t, ServerTransport runnable, String serviceId, String channel, boolean secure) {
        ChannelTransports ct;
        Map<String, ChannelTransports> channelTransportsMap = this.delegateTransports.get(serviceId);
        if (channelTransportsMap == null) {
            channelTransportsMap = new HashMap<>();
            this.delegateTransports.put(serviceId, channelTransportsMap);
        }
        ChannelTransports ct2 = channelTransportsMap.get(channel);
        if (ct2 == null) {
            com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Map for channel :" + channel + " not already present");
            ct = new ChannelTransports();
            channelTransportsMap.put(channel, ct);
        } else {
            ct = ct2;
        }
        if (secure) {
            ct.setSecureTransport(new TransportPair(t, runnable));
        } else {
            ct.setUnsecureTransport(new TransportPair(t, runnable));
        }
    }

    @Override
    public synchronized void stopExternalTransports() {
        // Cancels each direct-connection listener, secure and unsecure, then clears the map, so
        // the next direct request creates new ones.
        for (Map.Entry<String, Map<String, ChannelTransports>> serviceEntry : this.delegateTransports.entrySet()) {
            com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Getting external transports for service :" + serviceEntry.getKey());
            Map<String, ChannelTransports> channelTransportsMap = serviceEntry.getValue();
            for (Map.Entry<String, ChannelTransports> channelEntry : channelTransportsMap.entrySet()) {
                com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Getting external transports for channel :" + channelEntry.getKey());
                ChannelTransports channelTransports = channelEntry.getValue();
                if (channelTransports.getSecureTransport() != null) {
                    com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Stopping secure channel server :" + channelTransports.getSecureTransport().getServerTransport().serviceId);
                    channelTransports.getSecureTransport().getServerTransport().cancel();
                }
                if (channelTransports.getUnsecureTransport() != null) {
                    com.amazon.whisperlink.util.WhisperLinkLog.debug(TAG, "Stopping unsecure channel server :" + channelTransports.getUnsecureTransport().getServerTransport().serviceId);
                    channelTransports.getUnsecureTransport().getServerTransport().cancel();
                }
            }
        }
        this.delegateTransports.clear();
    }

    /**
     * super(null) leaves TServer's own transport unset, because this server opens one transport
     * per channel itself. The defaults are 20 threads and the name "Unnamed", which goes into the
     * pool's name.
     */
    public static class ServerBuilder extends TServer.AbstractServerArgs<ServerBuilder> {
        public int maxThreads = 20;
        public String name = "Unnamed";
        public List<ServiceEndpoint> processors;

        public ServerBuilder(List<ServiceEndpoint> services) {
            super(null);
            this.processors = services;
        }

        public ServerBuilder setMaxThreads(int max) {
            this.maxThreads = max;
            return this;
        }

        /**
         * A null name keeps the current name.
         */
        public ServerBuilder setName(String name) {
            if (name != null) {
                this.name = name;
            }
            return this;
        }
    }
}
