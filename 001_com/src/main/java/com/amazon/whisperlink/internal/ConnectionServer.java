package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.services.DeviceCallbackInfo;
import com.amazon.whisperlink.transport.WhisperLinkServerTransport;
import com.amazon.whisperlink.transport.WhisperLinkTransport;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkLog.LogHandler.MetricHolder;
import com.amazon.whisperlink.util.WhisperLinkLog.LogHandler.MetricType;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import errors.ConnectionException;
import org.apache.thrift.TException;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectionServer {

    public ConnectionServer(TServerTransport serverTransport,
        ServiceRegistrar registry, boolean secure, TaskExecutor executor, String channel) {
        // Field initializers run before this body, so logTag still holds its default here. Channel
        // "inet" gives "TThreadPoolServiceRouter: INET: ", and a null channel gives
        // "TThreadPoolServiceRouter: NULL: ".
        this.logTag = String.format("%s: %s: ", logTag, channel == null ? "null" : channel.toUpperCase());
        this.secure = secure;
        this.awaitExecutor = false;
        this.executor = executor;
        this.registry = registry;
        this.serverTransport = serverTransport;
        this.channel = channel;
    }

    private void stopServerSocket() {
        if (serverTransport != null) {
            WhisperLinkLog.debug(logTag, "Server socket stopping :" + channel + ": is secure? :" + secure);
            serverTransport.interrupt();
        } else {
            WhisperLinkLog.debug(logTag, "Server socket null when stopping :" + channel + ": is secure? :" + secure);
        }
    }

    /**
     * Returns null for a null client. A non-WhisperLink client gets its simple class name with no
     * prefix. Otherwise the result is prefix + callback id + "_" + channel, e.g. prefix
     * "ROUTER_ACCEPT_", id "abc", channel "inet" give "ROUTER_ACCEPT_abc_inet".
     */
    private static String buildMetricsName(TTransport client, String prefix) {
        if (client == null) {
            return null;
        }
        if (!(client instanceof WhisperLinkTransport)) {
            return client.getClass().getSimpleName();
        }

        WhisperLinkTransport t = (WhisperLinkTransport) client;
        final String metricsPerChannel = t.getChannel();
        final String metricsPerCallback = WhisperLinkUtil.extractIdFromCallbackSid(t.getServiceUuid());
        return String
                .format("%s%s_%s", prefix, metricsPerCallback, metricsPerChannel);
    }

    /**
     * A null or non-WhisperLink client gives "_ConnId=?". A WhisperLink client with connection id
     * 7 gives "_ConnId=7".
     */
    private static String connectionIdSuffix(TTransport client) {
        String metricsIdSuffix = "_ConnId=";
        if (client instanceof WhisperLinkTransport) {
            metricsIdSuffix += ((WhisperLinkTransport) client).getConnectionId();
        } else {
            metricsIdSuffix += "?";
        }
        return metricsIdSuffix;
    }

    class ConnectionHandler implements Runnable {
        private final TTransport clientTransport;
        private MetricHolder metricHolder = null;

        public ConnectionHandler(TTransport clientTransport) {
            this.clientTransport = clientTransport;
        }

        /**
         * Waits up to SERVICE_TIMEOUT (30 s) for the service before asking for a channel. No
         * channel gives 404.
         */
        private TTransport findService(WhisperLinkTransport twltClient, String sid, int serviceFlags)
            throws TTransportException, InterruptedException {
            // Start service if necessary
            registry.startAndWait(sid, SERVICE_TIMEOUT);
            // Find service connection
            TTransport serviceTransport = registry.openServiceChannel(sid, serviceFlags);
            if (serviceTransport == null) {
                WhisperLinkLog.warn(logTag, "Service is null: " + sid);
                twltClient.setResponseCode(404);
                throw new TTransportException("No running service found for connection, sid=" + sid);
            }
            return serviceTransport;
        }

        private TTransport findCallback(WhisperLinkTransport twltClient, String sid, int serviceFlags)
            throws TTransportException {
            // Find callback connection
            TTransport serviceTransport = registry.openServiceChannel(sid, serviceFlags);
            if (serviceTransport == null) {
                // The callback registration is removed before answering 404, so later connections
                // to this sid no longer find it.
                registry.removeCallback(sid);
                twltClient.setResponseCode(404);
                throw new TTransportException("No running callback found for connection, sid=" + sid);
            }
            return serviceTransport;
        }

        /**
         * Checks run in this order, each with its own response code: unknown sid 404, unknown
         * device for a primary service 505, default service 404, direct connection not allowed
         * 506, secure mismatch 404.
         */
        private Description findRunnableService(String sid, WhisperLinkTransport twltClient) throws TException {
            // Find service description with the correct service UUID
            Description serviceDescription = registry.getServiceDescription(sid);
            // Throw error if no service was found
            if (serviceDescription == null) {
                twltClient.setResponseCode(404);
                throw new TTransportException("No runnable service found for sid=" + sid);
            }
            DeviceCallbackInfo service = new DeviceCallbackInfo(serviceDescription);
            String deviceUuid = twltClient.getLocalDeviceUuid();

            // Ensure that the service is allowed to run from the specified device
            boolean symmetricDiscovery = service.isPrimaryService();
            WhisperLinkLog.debug(logTag, "Service: " + service.getServiceId() + " requires symmetric discovery="
                + symmetricDiscovery);
            // Primary services accept connections only from devices already known locally by UUID.
            // Any other caller gets 505.
            if (symmetricDiscovery && WhisperLinkUtil.getDeviceByUuid(deviceUuid) == null) {
                // Don't run the service, this is from an unknown device!
                twltClient.setResponseCode(505);
                throw new TTransportException("Incoming connection is from unknown device=" + deviceUuid);
            }
            if (service.isDefaultService()) {
                // Don't run the service, this service can't be run through the Router.
                twltClient.setResponseCode(404);
                throw new TTransportException("Local service " + sid
                        + " can't be executed from remote device!");
            }
            // A service is accepted only when its secure flag equals this server's. Secure
            // services on a plain server and plain services on a secure server both get 404. Only
            // matching services reach the direct-connection check, which answers 506.
            if (service.isSecureService() == secure) {
                // Direct application connections are only accepted by services that allow them
                if (twltClient.isDirectAppConnection()
                        && !WhisperLinkUtil.hasHighBandwidthFlag(serviceDescription.flags)) {
                    twltClient.setResponseCode(506);
                    throw new TTransportException("Service does not allow direct application connection");
                }
                return serviceDescription;
            }
            // Don't run the service, this service requires a secure connection!
            twltClient.setResponseCode(404);
            throw new TTransportException("This service requires a secure connection.");
        }

        private void bridgeTransports(WhisperLinkTransport client, TTransport serviceTransport,
            TTransport serviceTransportForAssocTransport) throws TException {
            if (serviceTransport instanceof WhisperLinkTransport) {
                // For simple connections, transports should be paired
                WhisperLinkTransport twltService = (WhisperLinkTransport) serviceTransport;
                twltService.copyConnectionState(client);
            }

            // Open the service transport
            serviceTransport.open();

            if (serviceTransport instanceof WhisperLinkTransport) {
                client.copyDirectConnectionInfo((WhisperLinkTransport) serviceTransport);
            }

            // Two bridges, one per direction, run as separate tasks. Each bridge's finally touches
            // both transports, so either direction ending affects the pair. A rejected task
            // becomes ConnectionException 1001.
            try {
                // Client to Service Bridge
                executor.executeWithTag("Ext-Svc:" + client.getConnectionId(), new TransportBridge(
                        client, serviceTransport, "External->Service" + " Connection Id: "
                                + client.getConnectionId()));

                // Service to Client Bridge
                executor.executeWithTag("Svc-Ext:" + client.getConnectionId(), new TransportBridge(
                        serviceTransport, client, "Service->External" + " Connection Id: "
                                + client.getConnectionId()));

                // Bridge associated transports
                if (serviceTransportForAssocTransport != null && client.hasAssociatedTransport()) {
                    serviceTransportForAssocTransport.open();
                    executor.executeWithTag("Assoc-Svc:" + client.getConnectionId(), new TransportBridge(
                        client.getAssociatedTransport(), serviceTransportForAssocTransport,
                            "External(Associated)->Service"));
                }

            } catch (RejectedExecutionException e) {
                String errorMessage = "Transport bridge thread pool full. Connection Id: " +
                        client.getConnectionId() + " Cannot execute connection :" + e.getMessage();
                WhisperLinkLog.error(logTag, errorMessage);
                throw new ConnectionException(1001);
            }
        }

        public void setMetricHolder(MetricHolder MetricEventHolder) {
            this.metricHolder = MetricEventHolder;
        }

        @Override
        public void run() {
            TTransport service = null;
            TTransport serviceForAssociatedTransport = null;

            String metricsName = buildMetricsName(clientTransport, "SERVER_CONNECTION_SETUP_TIME_");

            try {
                // A client that is not a WhisperLinkTransport goes through the same catch as any
                // other setup failure.
                if (!(clientTransport instanceof WhisperLinkTransport)) {
                    throw new TTransportException(
                        "Wrong TTransport returned from server.  Does not implement TWhisperLinkTransport.");
                } else {
                    WhisperLinkTransport twltClient = (WhisperLinkTransport) clientTransport;

                    registry.handleDeviceUpdate(twltClient.getAssembledDevice(), twltClient.getServicesHash());

                    // Get service information
                    String sid = twltClient.getServiceUuid();
                    WhisperLinkLog.info(logTag, String.format(
                            "Forwarding connection to Service: %s from Device: %s Connection Id: %s Channel: %s Threads: %d",
                            sid, twltClient.getLocalDeviceUuid(), twltClient.getConnectionId(),
                            twltClient.getChannel(), executor.getActiveCount()));

                    // verify that the service is allowed to run from the specified device
                    Description description = findRunnableService(sid, twltClient);

                    boolean serviceOrCallbackStarted = false;
                    boolean isCallback = false;

                    // number of tries; callbacks are not retried
                    int retry = 2;
                    // Retries apply only to services: a callback sets isCallback on the first
                    // pass, so it gets exactly one attempt. A service gets at most two attempts,
                    // and only a NOT_OPEN failure leads to the second one. Every other failure
                    // leaves run() through the catch below.
                    while (retry > 0 && !isCallback && !serviceOrCallbackStarted) {
                        retry--;
                        int serviceFlags = description.getFlags();
                        if (WhisperLinkUtil.isCallbackDescription(description)) {
                            isCallback = true;
                            service = findCallback(twltClient, sid, serviceFlags);
                        } else {
                            isCallback = false;
                            // Start service if necessary
                            service = findService(twltClient, sid, serviceFlags);
                            // Only services get a second channel for the associated transport.
                            // Callbacks never do.
                            if (twltClient.hasAssociatedTransport()) {
                            // Open another transport for associated connection on services side
                            serviceForAssociatedTransport = registry.openServiceChannel(sid, serviceFlags);
                            }
                        }

                        try {
                            bridgeTransports(twltClient, service, serviceForAssociatedTransport);
                            twltClient.sendAcceptResponse();
                            // This STOP_TIMER closes the START_TIMER recorded in serve() when the
                            // client was accepted. Both names come from buildMetricsName with the
                            // same client and prefix, so the pair only matches while those stay
                            // the same. The failure paths use REMOVE_TIMER so that no timing is
                            // recorded.
                            WhisperLinkLog.recordMetric(metricHolder, metricsName, MetricType.STOP_TIMER, 0);
                            serviceOrCallbackStarted = true;
                        } catch (ConnectionException ce) {
                            WhisperLinkLog.recordMetric(metricHolder,
                                    String.format("%s%s_%s", "ROUTER_WPTE_ERROR_CODE_", ce.getType(), channel),
                                    MetricType.COUNTER, 1);
                            WhisperLinkLog.recordMetric(metricHolder, metricsName, MetricType.REMOVE_TIMER, 0);
                            // Only code 1002 maps to 503. Every other ConnectionException,
                            // including the 1001 from a full bridge pool, maps to 500.
                            if (ce.getType() == 1002) {
                                twltClient.setResponseCode(503);
                            } else {
                                twltClient.setResponseCode(500);
                            }
                            throw ce;
                        } catch (TTransportException tte) {
                            WhisperLinkLog.recordMetric(metricHolder, metricsName, MetricType.REMOVE_TIMER, 0);
                            // On NOT_OPEN, the stale registration is dropped before the retry. A
                            // callback is removed by sid. A service is deregistered by its
                            // description, so the second findService call has to start it again.
                            if (tte.getType() == TTransportException.NOT_OPEN) {
                                WhisperLinkLog.info(logTag, "Unable to connect to service, deregistering: "
                                        + description);
                                if (WhisperLinkUtil.isCallbackDescription(description)) {
                                  WhisperLinkLog.recordMetric(metricHolder,
                                          String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", "CALLBACK_NOT_PRESENT", channel),
                                          MetricType.COUNTER, 1);
                                  registry.removeCallback(description.getSid());
                                  // For a callback, isCallback is already true, so this continue
                                  // leaves the loop. The 500 at the check after the loop then
                                  // reports it.
                                  continue;
                                } else {
                                  WhisperLinkLog.recordMetric(metricHolder,
                                          String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", "SERVICE_NOT_PRESENT", channel),
                                          MetricType.COUNTER, 1);
                                  registry.deregisterService(description);
                                  continue;
                                }
                            } else {
                                WhisperLinkLog.recordMetric(metricHolder,
                                        String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", tte.getType(), channel),
                                        MetricType.COUNTER, 1);
                                twltClient.setResponseCode(500);
                                throw tte;
                            }
                        }
                    } // while loop
                    // The loop can end without a bridge in two ways: both service attempts hit
                    // NOT_OPEN, or the single callback attempt hit NOT_OPEN. Both are answered
                    // with 500.
                    if (!serviceOrCallbackStarted && (retry == 0 || isCallback)) {
                        // Don't run the service, this service can't be executed
                        twltClient.setResponseCode(500);
                        throw new TTransportException("Can't connect to the service after retry, sid=" + sid);
                    }
                }
            } catch (Exception e) {
                WhisperLinkLog.info(logTag, "Connection received but execution failed", e);

                // Make sure all other sessions are closed as well
                if (service != null) {
                    service.close();
                }
                if (clientTransport != null) {
                    clientTransport.close();
                }
            } finally {
                // RECORD runs whether setup succeeded or failed, so the holder shared with serve()
                // is always flushed once per handled connection.
                WhisperLinkLog.recordMetric(metricHolder, null, MetricType.RECORD, 0);
            }
        }
    }

    /**
     * Copies bytes from inTransport to outTransport in chunks of up to 4096, one write and one
     * flush per chunk. It stops on a read of zero or less, or on any exception.
     */
    private static class TransportBridge implements Runnable {

        private static final String TAG = "TThreadPoolServiceRouter.TransportBridge";

        private final TTransport inTransport;
        private final TTransport outTransport;
        private final String identifier;
        private final String metricName;
        private final MetricHolder metricHolder;

        public TransportBridge(TTransport inTransport, TTransport outTransport, String identifier) {
            this.inTransport = inTransport;
            this.outTransport = outTransport;
            this.identifier = identifier;
            this.metricName = buildMetricsName(inTransport, "SERVER_METHOD_CALL_PROCESSING_TIME_");
            // The constructor runs on the thread that creates the bridge, so this captures that
            // thread's holder, not one from the pool thread that later runs it.
            this.metricHolder = WhisperLinkLog.getMetricHolder();
        }

        @Override
        public void run() {
            WhisperLinkLog.debug(TAG, "Starting bridge " + identifier + ", in=" + inTransport
                + ", out_=" + outTransport);

            // This return comes before the try, so with a null side nothing reaches the finally
            // and no metric is recorded.
            if (inTransport == null || outTransport == null) {
                return;
            }

            try {
                int bufferSize = 4096;
                byte[] buffer = new byte[bufferSize];

                while (true) {
                    // Read data
                    int r = inTransport.read(buffer, 0, buffer.length);
                    // A read of 0 is treated like end of stream and ends the bridge. It is not
                    // read again.
                    if (0 >= r) {
                        // Close all transports
                        break;
                    }

                    // The timer covers one write and flush per chunk. Each read chunk starts its
                    // own timing.
                    WhisperLinkLog.recordMetric(metricHolder, metricName, MetricType.START_TIMER, 0);
                    // Send data
                    outTransport.write(buffer, 0, r);

                    // Flush data, marking the end of the message
                    outTransport.flush();
                    WhisperLinkLog.recordMetric(metricHolder, metricName, MetricType.STOP_TIMER, 0);
                }

            } catch (TTransportException ttx) {
                WhisperLinkLog.recordMetric(metricHolder, metricName, MetricType.REMOVE_TIMER, 0);

                // Transport errors may occur during disconnection,
                // so display mild warning logs instead of errors.
                if (ttx.getType() == TTransportException.END_OF_FILE) {
                    WhisperLinkLog
                            .debug(TAG, identifier + " closed connection. EOF Reached. Message : " + ttx.getMessage());
                }
                else if (ttx.getType() == TTransportException.NOT_OPEN) {
                    WhisperLinkLog.debug(TAG, identifier + " closed connection. Socket Not Open. Message : "
                            + ttx.getMessage());
                }
                else {
                    WhisperLinkLog.error(TAG, "Transport error on " + identifier, ttx);
                }
            } catch (Exception ex) {
                WhisperLinkLog.recordMetric(metricHolder, metricName, MetricType.REMOVE_TIMER, 0);

                WhisperLinkLog.error(TAG, "Error occurred during processing of " + "message in " +
                        identifier + " message:" + ex.getMessage(), ex);
            }
            finally {
                // Clean up connections
                outTransport.close();
                inTransport.close();
                WhisperLinkLog.recordMetric(metricHolder, null, MetricType.RECORD, 0);
            }
        }
    }

    private String logTag = "TThreadPoolServiceRouter";

    /**
     * The maximum time to wait for a service to be started
     */
    private static long SERVICE_TIMEOUT = TimeUnit.SECONDS.toMillis(30);

    /**
     * The registry that handles discovery and service start
     */
    private final ServiceRegistrar registry;

    /** Thread executor */
    private TaskExecutor executor;

    /** Whether to await the executor shutdown */
    private boolean awaitExecutor;

    /**
     * Whether this server is for secure connections only
     */
    private final boolean secure;

    /**
     * Server socket to implement the actual server comms
     */
    private TServerTransport serverTransport;

    /**
     * Server channel identifier.
     */
    private final String channel;

    /**
     * Flag to signal the server loop has actually been stopped.
     */
    private final AtomicBoolean stopped = new AtomicBoolean();

    static final int MAX_RETRIES = 2;
    /**
     * Both timeouts are milliseconds passed to executor.shutdown.
     */
    private static final long POLL_TIMEOUT_MS = 2000;
    private static final long SHUTDOWN_TIMEOUT_MS = 5000;

    /**
     * The transport can be replaced only while none is set or after stop(). Replacing a live one
     * throws.
     */
    public void setServerTransport(TServerTransport serverTransport) {
        if (null != this.serverTransport && !stopped.get()) {
            throw new IllegalStateException("Cannot reset an active server transport for channel :" + channel + ". is secure? :" + secure);
        }
        this.serverTransport = serverTransport;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isStopped() {
        return stopped.get();
    }

    /**
     * Requires a transport and no pending stop. Otherwise the socket is stopped and
     * IllegalStateException is thrown. The accept loop then runs until stop() is called or an
     * accept failure of type 6 is rethrown. All other accept failures are counted and the loop
     * goes on.
     */
    public void serve() throws TTransportException {
        if (stopped.get() || serverTransport == null) {
            stopServerSocket();
            throw new IllegalStateException("Fail to serve the thread pool, stopped=" + stopped.get()
                + ", serverTransport=" + serverTransport);
        }

        try {
            WhisperLinkLog.info(logTag, "Starting to listen on :" + channel + ": isSecure :" + secure);
            serverTransport.listen();
        } catch (TTransportException ttx) {
            stopServerSocket();
            throw new TTransportException("Error occurred during listening", ttx);
        }

        MetricHolder metricHolder = WhisperLinkLog.getMetricHolder();

        // Accept clients and dispatch
        try {
            while (!stopped.get()) {
                try {
                    // Server socket is closed asynchronously, so might return null.
                    TTransport client = serverTransport.accept();
                    WhisperLinkLog.info(logTag, "Accepted connection on :" + channel + ": isSecure :" + secure + ": client :" + client);
                    // The flag is read again after accept returns because stop() can set it while
                    // the accept call waits. This return still runs the finally but skips the
                    // executor step at the end.
                    if (stopped.get()) {
                        // Close the client and stop serving
                        if (client != null && client.isOpen()) {
                            client.close();
                        }
                        return;
                    }
                    String metricName = null;
                    try {
                        metricName = buildMetricsName(client, "SERVER_CONNECTION_SETUP_TIME_");
                        WhisperLinkLog.recordMetric(metricHolder, metricName, MetricType.START_TIMER, 0);
                        WhisperLinkLog.recordMetric(metricHolder, buildMetricsName(client, "ROUTER_ACCEPT_"), MetricType.COUNTER, 1);
                        ConnectionHandler handler = new ConnectionHandler(client);
                        handler.setMetricHolder(metricHolder);
                        // The handler runs as a worker task named after the connection id. If that
                        // task is rejected, the setup timer is removed, WhisperLink clients are
                        // given 504, and serving goes on.
                        ThreadUtils.executeWorkerTask(logTag + connectionIdSuffix(client), handler);
                    } catch (RejectedExecutionException e) {
                        WhisperLinkLog.recordMetric(metricHolder, metricName, MetricType.REMOVE_TIMER, 0);
                        WhisperLinkLog.recordMetric(metricHolder, null, MetricType.RECORD, 0);

                        WhisperLinkLog.error(logTag,
                            "Execution Rejected, this should not be possible if shutdowns are called correctly", e);
                        if (client instanceof WhisperLinkTransport) {
                            ((WhisperLinkTransport) client).setResponseCode(504);
                        }
                        if (client != null && client.isOpen()) {
                            client.close();
                        }
                    }
                } catch (ConnectionException ce) {
                    WhisperLinkLog.recordMetric(metricHolder, String.format("%s%s_%s", "ROUTER_WPTE_ERROR_CODE_", ce.getType(), channel), MetricType.COUNTER, 1);
                    WhisperLinkLog.info(logTag, "Incoming connection exception. Code: " + ce.getType() + " in " + channel
                        + ": is secure? " + secure);
                    // Code 699 is logged only at debug level. Every other ConnectionException is
                    // logged as a warning. Neither stops the accept loop.
                    if (ce.getType() == 699) {
                        WhisperLinkLog.debug(logTag, "Remote side closed prematurely. Ignoring exception.");
                    } else {
                        // Just log a warning
                        WhisperLinkLog.warn(logTag, "Incoming connection failed: ", ce);
                    }
                } catch (TTransportException ttx) {
                    WhisperLinkLog.recordMetric(metricHolder, String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", ttx.getType(), channel), MetricType.COUNTER, 1);
                    WhisperLinkLog.info(logTag, "Incoming connection failed during accept :" + ttx.getType(), ttx);
                    if (ttx.getType() == 6) {
                        WhisperLinkLog.info(logTag, "Server Socket exception. Exiting accept()");
                        throw ttx;
                    }
                }
            }
        } catch (Exception e) {
            WhisperLinkLog.warn(logTag, "Exception while Serving...", e);
            throw e;
        } finally {
            try {
                WhisperLinkLog.recordMetric(metricHolder, null, MetricType.RECORD, 0);
            } catch (Exception e) {
                WhisperLinkLog.error(logTag, "Metrics bug", e);
            }
        }
        if (awaitExecutor) {
            executor.shutdown(POLL_TIMEOUT_MS, SHUTDOWN_TIMEOUT_MS);
        }
    }

    /**
     * compareAndSet lets only the first of several concurrent callers stop the socket. Later calls
     * just log.
     */
    public void stop() {
        if (stopped.compareAndSet(false, true)) {
            WhisperLinkLog.debug(logTag, "stop(), secure=" + secure);
            stopServerSocket();
        } else {
            WhisperLinkLog.debug(logTag, "stop(), server socket already closed, secure=" + secure);
        }
    }

    /**
     * Only clears a stop, which lets serve() run again. It never sets the flag.
     */
    public void resetStopped() {
        stopped.compareAndSet(true, false);
    }

    public boolean usesNonBlockingTransport() {
        return serverTransport instanceof WhisperLinkServerTransport;
    }
}
