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
    static final int DEFAULT_IDLE_TIMEOUT = 60000;
    static final int DEFAULT_READ_TIMEOUT = 15000;
    private static final int DEFAULT_TIMEOUT = 0;
    private static final String TAG = "EndpointConnection";
    private ServiceConnection<T> connection;

    public EndpointConnection(RequestContext requestContext, Class<T> cls) {
        // Any other request context type, including null, throws.
        if (requestContext instanceof ServiceEndpointImpl) {
            ServiceEndpointImpl serviceEndpointImpl = (ServiceEndpointImpl) requestContext;
            this.connection = new ServiceConnection<>(toServiceAddress(serviceEndpointImpl), toServiceConfig(serviceEndpointImpl), cls, getDiscoveredChannelIds(serviceEndpointImpl), new ServiceEndpointJsonSerializer());
            return;
        }
        throw new IllegalArgumentException("Invalid endpoint object");
    }

    private static Device toServiceAddress(ServiceEndpointImpl serviceEndpointImpl) {
        // The address is built from the endpoint UUID alone.
        return new Device(null, serviceEndpointImpl.getUuid(), 0);
    }

    private static Description toServiceConfig(ServiceEndpointImpl serviceEndpointImpl) {
        return new Description(serviceEndpointImpl.getServiceId(), serviceEndpointImpl.getServiceName(), serviceEndpointImpl.getAccessLevel(), serviceEndpointImpl.getSecurity(), serviceEndpointImpl.getFlags(), serviceEndpointImpl.getVersion());
    }

    private static List<String> getDiscoveredChannelIds(ServiceEndpointImpl serviceEndpointImpl) {
        // Channel IDs come from the DISCOVERED_CHANNEL_IDS option string, split by splitList.
        return ServiceEndpointImpl.splitList(serviceEndpointImpl.getOptions().getValue("DISCOVERED_CHANNEL_IDS"));
    }

    /**
     * A null or empty map gives all defaults: FILTERED_CHANNELS, 15000 ms from the READ_TIMEOUT
     * path and 60000 ms idle. Present timeout values must be base-10 integers, or
     * IllegalArgumentException is thrown.
     */
    static ConnectionOptions buildConnectionOptions(@Nullable Map<String, String> map) {
        String str;
        String str2;
        String str3;
        String str4;
        String str5;
        String str6;
        String str7;
        if (map == null || map.isEmpty()) {
            str7 = null;
            str6 = null;
            str5 = null;
            str4 = null;
            str3 = null;
            str2 = null;
            str = null;
        } else {
            str = map.get("FAST_UNRELIABLE");
            str2 = map.get("HIGH_BANDWIDTH");
            str3 = map.get("COMMUNICATION_CHANNELS");
            str4 = map.get("READ_TIMEOUT");
            str5 = map.get("CONNECT_TIMEOUT");
            str6 = map.get("IDLE_TIMEOUT");
            str7 = map.get("SERVER_READ_TIMEOUT");
        }
        ConnectionOptions.ConnectionOptionsBuilder connectionOptionsBuilder = new ConnectionOptions.ConnectionOptionsBuilder();
        // Boolean.valueOf is true only for "true" in any case; anything else leaves the flags
        // untouched. FAST_UNRELIABLE sets dataChannel and clears dataChannelReliable.
        if (!StringUtils.isNullOrEmpty(str) && Boolean.valueOf(str).booleanValue()) {
            connectionOptionsBuilder.setDataChannel(true);
            connectionOptionsBuilder.setDataChannelReliable(false);
        }
        if (!StringUtils.isNullOrEmpty(str2) && Boolean.valueOf(str2).booleanValue()) {
            connectionOptionsBuilder.setHighBandwidth(true);
        }
        if (StringUtils.isNullOrEmpty(str3)) {
            // A missing channel option defaults to FILTERED_CHANNELS. Only the four listed values
            // pass, and matching is case-sensitive.
            str3 = "FILTERED_CHANNELS";
        }
        if (!"ANY_CHANNEL".equals(str3) && !"FILTERED_CHANNELS".equals(str3) && !"LOCAL_NETWORK".equals(str3) && !"cloud".equals(str3)) {
            throw new IllegalArgumentException("Invalid communication channels: " + str3);
        }
        connectionOptionsBuilder.setCommunicateChannels(str3);
        // Zero is accepted; when the value is absent, 15000 ms is used.
        if (!StringUtils.isNullOrEmpty(str4)) {
            try {
                int parseInt = Integer.parseInt(str4);
                if (parseInt >= 0) {
                    connectionOptionsBuilder.setConnectTimeout(parseInt);
                } else {
                    throw new IllegalArgumentException("Read timeout cannot be negative: " + str4);
                }
            } catch (NumberFormatException unused) {
                throw new IllegalArgumentException("Invalid read timeout: " + str4);
            }
        } else {
            connectionOptionsBuilder.setConnectTimeout(DEFAULT_READ_TIMEOUT);
        }
        if (!StringUtils.isNullOrEmpty(str5)) {
            try {
                int parseInt2 = Integer.parseInt(str5);
                if (parseInt2 >= 0) {
                    connectionOptionsBuilder.setReadTimeout(parseInt2);
                } else {
                    throw new IllegalArgumentException("Connect timeout cannot be negative: " + str5);
                }
            } catch (NumberFormatException unused2) {
                throw new IllegalArgumentException("Invalid connect timeout: " + str5);
            }
        } else {
            connectionOptionsBuilder.setReadTimeout(0);
        }
        if (!StringUtils.isNullOrEmpty(str6)) {
            try {
                int parseInt3 = Integer.parseInt(str6);
                // -1 is the only negative idle timeout accepted; any other negative throws.
                if (parseInt3 >= 0 || parseInt3 == Integer.parseInt("-1")) {
                    connectionOptionsBuilder.setIdleTimeout(parseInt3);
                } else {
                    throw new IllegalArgumentException("Invalid idle timeout: " + str6);
                }
            } catch (NumberFormatException unused3) {
                throw new IllegalArgumentException("Invalid idle timeout: " + str6);
            }
        } else {
            connectionOptionsBuilder.setIdleTimeout(DEFAULT_IDLE_TIMEOUT);
        }
        // There is no default here: when absent, the builder's own server read timeout stands.
        if (!StringUtils.isNullOrEmpty(str7)) {
            try {
                int parseInt4 = Integer.parseInt(str7);
                if (parseInt4 >= 0) {
                    connectionOptionsBuilder.setServerReadTimeout(parseInt4);
                } else {
                    throw new IllegalArgumentException("Server read timeout cannot be negative:" + parseInt4);
                }
            } catch (NumberFormatException unused4) {
                throw new IllegalArgumentException("Invalid server read timeout: " + str7);
            }
        }
        return connectionOptionsBuilder.build();
    }

    public void reconfigure(Map<String, String> map) {
        this.connection.updateOptions(buildConnectionOptions(map));
    }

    public synchronized T connect(Map<String, String> map) throws WhisperPlayException {
        String str;
        // CONNECT_TIMEOUT is parsed here for the connect call and again in buildConnectionOptions.
        // This check runs first, so a bad value fails with this message.
        if (map == null) {
            str = null;
        } else {
            str = map.get("CONNECT_TIMEOUT");
        }
        int i = 0;
        if (!StringUtils.isNullOrEmpty(str)) {
            try {
                i = Integer.valueOf(str).intValue();
                if (i < 0) {
                    throw new IllegalArgumentException(String.format("Invalid connect timeout value: %s", str));
                }
            } catch (NumberFormatException unused) {
                throw new IllegalArgumentException(String.format("Invalid connect timeout value: %s", str));
            }
        }
        ConnectionOptions buildConnectionOptions = buildConnectionOptions(map);
        // A timeout of 0, whether absent or explicit, uses the overload without a timeout.
        T connect = i == 0 ? this.connection.connect(buildConnectionOptions) : this.connection.connect(buildConnectionOptions, i);
        // With dataChannel, set by FAST_UNRELIABLE, the result of connect is replaced by
        // getServiceClient().
        if (buildConnectionOptions != null && buildConnectionOptions.isDataChannel()) {
            connect = (T) this.connection.getServiceClient();
        }
        // Service clients get a reference to this connection.
        if (connect instanceof ClientFactory.ServiceClient) {
            ((ClientFactory.ServiceClient) connect).setConnection(this.connection);
        }
        return connect;
    }

    public synchronized void disconnect() {
        this.connection.disconnect();
    }
}
