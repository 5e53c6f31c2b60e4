package com.amazon.whisperlink.transport;

import com.amazon.whisperlink.service.Route;

/**
 * Configuration data for initiating or accepting a connection.
 */
public class ConnectionConfig {

    /**
     * Fixed once built. Values are copied from the builder, so later builder changes do not affect
     * a config that already exists.
     */
    private final Route connectionInfo;
    private final int connectTimeout;
    private final int readTimeout;

    /**
     * Builder for ConnectionConfig
     */
    public static class ConnectionConfigBuilder {

        /**
         * Anything not set stays at its default: a null route and timeouts of 0.
         */
        private Route connectionInfo;
        private int connectTimeout;
        private int readTimeout;

        /**
         * Builds ConnectionConfig
         * @return ConnectionConfig object that has been configured with the
         * parameters of this builder
         */
        public ConnectionConfig build() {
            // Each call makes a new config, so one builder can produce several configs with
            // different settings.
            return new ConnectionConfig(this);
        }

        /**
         * Connection information for desired connection
         * @param connectionInfo Route representing desired connection
         * @return The instance of ConnectionConfigBuilder on which this was called
         */
        public ConnectionConfigBuilder withConnectionInfo(Route connectionInfo) {
            this.connectionInfo = connectionInfo;
            return this;
        }

        /**
         * Connection timeout value.
         * @param connectTimeout
         * @return The instance of ConnectionConfigBuilder on which this was called
         */
        public ConnectionConfigBuilder withConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * Connection read timeout value
         * @param readTimeout
         * @return The instance of ConnectionConfigBuilder on which this was called
         */
        public ConnectionConfigBuilder withReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

    }

    private ConnectionConfig(ConnectionConfigBuilder builder) {
        this.connectionInfo = builder.connectionInfo;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    /**
     * Gets connection info for desired connection
     * @return Route describing desired connection
     */
    public Route getConnectionInfo() {
        return connectionInfo;
    }

    /**
     * Gets connect timeout
     * @return Connection timeout value
     */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Gets read timeout
     * @return the read timeout for the connection
     */
    public int getReadTimeout() {
        return readTimeout;
    }
}
