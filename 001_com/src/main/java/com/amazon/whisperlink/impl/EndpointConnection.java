/*
 * Wraps a service connection to one remote endpoint, built from a ServiceEndpointImpl request
 * context, and turns a string option map into connection options. The constructor derives a device
 * address from the endpoint UUID, a service description from its fields and channel IDs from its
 * DISCOVERED_CHANNEL_IDS option. connect parses the options, opens the connection and gives it to
 * the returned client when that is a ServiceClient; reconfigure applies new options to the same
 * connection. connect and disconnect are synchronized on this object, reconfigure is not.
 */
package com.amazon.whisperlink.impl;

import javax.annotation.Nullable;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.thrift.ClientFactory;
import com.amazon.whisperlink.thrift.ServiceConnection;
import com.amazon.whisperlink.util.ConnectionOptions;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperplay.thrift.WhisperPlayException;
import com.amazon.whisperplay.RequestContext;

import java.util.List;
import java.util.Map;

public class EndpointConnection<T> {
    /**
     * 60000 ms, one minute, used when IDLE_TIMEOUT is absent.
     */
    static final int DEFAULT_IDLE_TIMEOUT = 60000;
    /**
     * 15000 ms, applied when READ_TIMEOUT is absent.
     */
    static final int DEFAULT_READ_TIMEOUT = 15000;
    private static final int DEFAULT_TIMEOUT = 0;
    private static final String TAG = "EndpointConnection";
    private ServiceConnection<T> connection;

    public EndpointConnection(RequestContext requestContext, Class<T> cls) {
        // Any other RequestContext implementation is rejected with IllegalArgumentException, since
        // the endpoint fields used below come only from ServiceEndpointImpl.
        if (requestContext instanceof ServiceEndpointImpl) {
            ServiceEndpointImpl serviceEndpointImpl = (ServiceEndpointImpl) requestContext;
            this.connection = new ServiceConnection<>(toServiceAddress(serviceEndpointImpl), toServiceConfig(serviceEndpointImpl), cls, getDiscoveredChannelIds(serviceEndpointImpl), new ServiceEndpointJsonSerializer());
            return;
        }
        throw new IllegalArgumentException("Invalid endpoint object");
    }

    private static Device toServiceAddress(ServiceEndpointImpl serviceEndpointImpl) {
        // Only the UUID is filled in; the other Device fields are null and 0.
        return new Device(null, serviceEndpointImpl.getUuid(), 0);
    }

    private static Description toServiceConfig(ServiceEndpointImpl serviceEndpointImpl) {
        return new Description(serviceEndpointImpl.getServiceId(), serviceEndpointImpl.getServiceName(), serviceEndpointImpl.getAccessLevel(), serviceEndpointImpl.getSecurity(), serviceEndpointImpl.getFlags(), serviceEndpointImpl.getVersion());
    }

    private static List<String> getDiscoveredChannelIds(ServiceEndpointImpl serviceEndpointImpl) {
        // The option key is the same string as ExtendedInfoImpl.DISCOVERED_CHANNEL_IDS_KEY.
        return ServiceEndpointImpl.splitList(serviceEndpointImpl.getOptions().getValue("DISCOVERED_CHANNEL_IDS"));
    }

    /**
     * Reads seven string keys and fills a builder; a null or empty map behaves like a map with
     * every key absent, so each setting takes its default. Numbers must parse as int and be zero
     * or more, otherwise IllegalArgumentException is thrown, replacing any NumberFormatException.
     */
    static ConnectionOptions buildConnectionOptions(@Nullable Map<String, String> map) {
        String fastUnreliable;
        String highBandwidth;
        String channels;
        String readTimeout;
        String connectTimeout;
        String idleTimeout;
        String serverReadTimeout;
        if (map == null || map.isEmpty()) {
            serverReadTimeout = null;
            idleTimeout = null;
            connectTimeout = null;
            readTimeout = null;
            channels = null;
            highBandwidth = null;
            fastUnreliable = null;
        } else {
            fastUnreliable = map.get("FAST_UNRELIABLE");
            highBandwidth = map.get("HIGH_BANDWIDTH");
            channels = map.get("COMMUNICATION_CHANNELS");
            readTimeout = map.get("READ_TIMEOUT");
            connectTimeout = map.get("CONNECT_TIMEOUT");
            idleTimeout = map.get("IDLE_TIMEOUT");
            serverReadTimeout = map.get("SERVER_READ_TIMEOUT");
        }
        ConnectionOptions.ConnectionOptionsBuilder connectionOptionsBuilder = new ConnectionOptions.ConnectionOptionsBuilder();
        // Boolean.valueOf is true only for "true" in any case; anything else leaves the flags
        // untouched. FAST_UNRELIABLE sets dataChannel and clears dataChannelReliable.
        if (!StringUtils.isNullOrEmpty(fastUnreliable) && Boolean.valueOf(fastUnreliable).booleanValue()) {
            connectionOptionsBuilder.setDataChannel(true);
            connectionOptionsBuilder.setDataChannelReliable(false);
        }
        if (!StringUtils.isNullOrEmpty(highBandwidth) && Boolean.valueOf(highBandwidth).booleanValue()) {
            connectionOptionsBuilder.setHighBandwidth(true);
        }
        // Missing channels default to FILTERED_CHANNELS; only the four names below are accepted,
        // compared case-sensitively, so "local_network" throws.
        if (StringUtils.isNullOrEmpty(channels)) {
            channels = "FILTERED_CHANNELS";
        }
        if (!"ANY_CHANNEL".equals(channels) && !"FILTERED_CHANNELS".equals(channels) && !"LOCAL_NETWORK".equals(channels) && !"cloud".equals(channels)) {
            throw new IllegalArgumentException("Invalid communication channels: " + channels);
        }
        connectionOptionsBuilder.setCommunicateChannels(channels);
        if (!StringUtils.isNullOrEmpty(readTimeout)) {
            try {
                int timeout = Integer.parseInt(readTimeout);
                // The exception thrown for a negative value is not a NumberFormatException, so it
                // passes through the catch below unchanged.
                if (timeout >= 0) {
                    connectionOptionsBuilder.setConnectTimeout(timeout);
                } else {
                    throw new IllegalArgumentException("Read timeout cannot be negative: " + readTimeout);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid read timeout: " + readTimeout);
            }
        } else {
            connectionOptionsBuilder.setConnectTimeout(DEFAULT_READ_TIMEOUT);
        }
        if (!StringUtils.isNullOrEmpty(connectTimeout)) {
            try {
                int timeout = Integer.parseInt(connectTimeout);
                if (timeout >= 0) {
                    connectionOptionsBuilder.setReadTimeout(timeout);
                } else {
                    throw new IllegalArgumentException("Connect timeout cannot be negative: " + connectTimeout);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid connect timeout: " + connectTimeout);
            }
        } else {
            // An absent CONNECT_TIMEOUT gives 0 for this setting.
            connectionOptionsBuilder.setReadTimeout(0);
        }
        if (!StringUtils.isNullOrEmpty(idleTimeout)) {
            try {
                int timeout = Integer.parseInt(idleTimeout);
                // Accepts zero or more, or exactly -1; for example "-1" is stored as -1, while
                // "-2" throws.
                if (timeout >= 0 || timeout == Integer.parseInt("-1")) {
                    connectionOptionsBuilder.setIdleTimeout(timeout);
                } else {
                    throw new IllegalArgumentException("Invalid idle timeout: " + idleTimeout);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid idle timeout: " + idleTimeout);
            }
        } else {
            connectionOptionsBuilder.setIdleTimeout(DEFAULT_IDLE_TIMEOUT);
        }
        // There is no default here: when absent, the builder's own server read timeout stands.
        if (!StringUtils.isNullOrEmpty(serverReadTimeout)) {
            try {
                int timeout = Integer.parseInt(serverReadTimeout);
                if (timeout >= 0) {
                    connectionOptionsBuilder.setServerReadTimeout(timeout);
                } else {
                    throw new IllegalArgumentException("Server read timeout cannot be negative:" + timeout);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid server read timeout: " + serverReadTimeout);
            }
        }
        return connectionOptionsBuilder.build();
    }

    public void reconfigure(Map<String, String> map) {
        this.connection.updateOptions(buildConnectionOptions(map));
    }

    /**
     * CONNECT_TIMEOUT is read twice: here as the timeout passed to connect, and again inside
     * buildConnectionOptions. A missing or zero value selects the connect overload without a
     * timeout.
     */
    public synchronized T connect(Map<String, String> map) throws WhisperPlayException {
        String connectTimeout;
        if (map == null) {
            connectTimeout = null;
        } else {
            connectTimeout = map.get("CONNECT_TIMEOUT");
        }
        int timeoutMs = 0;
        if (!StringUtils.isNullOrEmpty(connectTimeout)) {
            try {
                // Text such as "5s" makes Integer.valueOf throw NumberFormatException, which
                // becomes IllegalArgumentException; the negative check's own exception leaves the
                // try unchanged.
                timeoutMs = Integer.valueOf(connectTimeout).intValue();
                if (timeoutMs < 0) {
                    throw new IllegalArgumentException(String.format("Invalid connect timeout value: %s", connectTimeout));
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(String.format("Invalid connect timeout value: %s", connectTimeout));
            }
        }
        // Also validates the remaining keys, so a bad channel name or timeout fails before any
        // connection attempt.
        ConnectionOptions options = buildConnectionOptions(map);
        T connect = timeoutMs == 0 ? this.connection.connect(options) : this.connection.connect(options, timeoutMs);
        // With dataChannel, set by FAST_UNRELIABLE, the result of connect is replaced by
        // getServiceClient().
        if (options != null && options.isDataChannel()) {
            connect = (T) this.connection.getServiceClient();
        }
        // ServiceClient results are given this connection through setConnection; any other result
        // type is returned unchanged.
        if (connect instanceof ClientFactory.ServiceClient) {
            ((ClientFactory.ServiceClient) connect).setConnection(this.connection);
        }
        return connect;
    }

    public synchronized void disconnect() {
        this.connection.disconnect();
    }
}
