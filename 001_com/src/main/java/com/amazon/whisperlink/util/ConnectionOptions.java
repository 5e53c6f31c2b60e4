/*
 * Carries per-connection settings that are built once through ConnectionOptionsBuilder and then
 * read by connection code. The builder collects three flags, a channel selector string, four
 * timeouts and an optional Route. build() hands the builder to the private constructor, which
 * copies every field and checks the idle timeout. After construction only the connect and read
 * timeouts can change, and toTransportOptions turns the data-channel flags into a transport
 * FeatureFilter.
 */
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.transport.TransportFeatures;

public class ConnectionOptions {
    /**
     * Idle timeout value that means no idle limit. The constructor's -1 literal matches it, and it
     * is the only negative idle timeout accepted.
     */
    public static final int NO_IDLE_TIMEOUT = -1;
    private static final int UNSET_TIMEOUT = -1;
    /**
     * Boxed flags stay null when their setter was never called, which lets toTransportOptions tell
     * unset apart from false. The is-getters treat null as false.
     */
    private Boolean dataChannel;
    private Boolean dataChannelReliable;
    private Boolean highBandwidth;
    private String communicateChannels;
    /**
     * A timeout never set on the builder arrives here as 0, the int default, not as -1.
     */
    private int connectTimeout;
    private int readTimeout;
    private int idleTimeout;
    private int serverReadTimeout;
    private Route route;

    /**
     * String values meant for communicateChannels. The field is a plain String, so any value is
     * stored without being checked against these.
     */
    public static class ChannelTypes {
        public static final String ANY_CHANNEL = "ANY_CHANNEL";
        public static final String CLOUD = "cloud";
        public static final String FILTERED_CHANNELS = "FILTERED_CHANNELS";
        public static final String LOCAL_NETWORK = "LOCAL_NETWORK";
    }

    /**
     * Each setter overwrites the earlier value and returns the same builder for chaining. Each
     * call to build() makes a separate ConnectionOptions from the builder's current values.
     */
    public static class ConnectionOptionsBuilder {
        private Boolean dataChannel;
        private Boolean dataChannelReliable;
        private Boolean highBandwidth;
        private String communicateChannels;
        private int connectTimeout;
        private int readTimeout;
        private int idleTimeout;
        private int serverReadTimeout;
        private Route route;

        public ConnectionOptionsBuilder setDataChannel(boolean option) {
            this.dataChannel = Boolean.valueOf(option);
            return this;
        }

        public ConnectionOptionsBuilder setDataChannelReliable(boolean option) {
            this.dataChannelReliable = Boolean.valueOf(option);
            return this;
        }

        public ConnectionOptionsBuilder setHighBandwidth(boolean option) {
            this.highBandwidth = Boolean.valueOf(option);
            return this;
        }

        public ConnectionOptionsBuilder setCommunicateChannels(String communicateChannels) {
            this.communicateChannels = communicateChannels;
            return this;
        }

        public ConnectionOptionsBuilder setConnectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public ConnectionOptionsBuilder setReadTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        public ConnectionOptionsBuilder setIdleTimeout(int timeout) {
            this.idleTimeout = timeout;
            return this;
        }

        public ConnectionOptionsBuilder setServerReadTimeout(int timeout) {
            this.serverReadTimeout = timeout;
            return this;
        }

        public ConnectionOptionsBuilder setRoute(Route route) {
            this.route = route;
            return this;
        }

        public ConnectionOptions build() {
            return new ConnectionOptions(this);
        }
    }

    private ConnectionOptions(ConnectionOptionsBuilder builder) {
        this.dataChannel = builder.dataChannel;
        this.dataChannelReliable = builder.dataChannelReliable;
        this.communicateChannels = builder.communicateChannels;
        this.highBandwidth = builder.highBandwidth;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.idleTimeout = builder.idleTimeout;
        this.serverReadTimeout = builder.serverReadTimeout;
        this.route = builder.route;
        // Accepts 0 and above, or -1 for no idle limit; for example, -5 throws. An idle timeout
        // left unset on the builder is 0 and passes.
        if (this.idleTimeout >= 0 || this.idleTimeout == -1) {
            return;
        }
        throw new IllegalArgumentException("Invalid idle timeout value:" + this.idleTimeout);
    }

    /**
     * Only dataChannel and dataChannelReliable reach the filter, and only when set. Unset flags are
     * left to the filter builder's defaults. highBandwidth, channels, timeouts and route are not
     * included.
     */
    public TransportFeatures.FeatureFilter toTransportOptions() {
        TransportFeatures.FeatureFilter.FeatureFilterBuilder builder = new TransportFeatures.FeatureFilter.FeatureFilterBuilder();
        if (this.dataChannel != null) {
            builder.dataChannel(this.dataChannel.booleanValue());
        }
        if (this.dataChannelReliable != null) {
            builder.dataChannelReliability(this.dataChannelReliable);
        }
        return builder.build();
    }

    public boolean isDataChannel() {
        return Boolean.TRUE.equals(this.dataChannel);
    }

    public boolean isHighBandwidth() {
        return Boolean.TRUE.equals(this.highBandwidth);
    }

    public String getCommunicateChannels() {
        return this.communicateChannels;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getServerReadTimeout() {
        return this.serverReadTimeout;
    }

    /**
     * Changes the read timeout after construction, and every holder of this same instance sees the
     * new value.
     */
    public void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    public int getIdleTimeout() {
        return this.idleTimeout;
    }

    public Route getRoute() {
        return this.route;
    }
}
