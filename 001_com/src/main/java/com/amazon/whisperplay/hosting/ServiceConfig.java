package com.amazon.whisperplay.hosting;

/**
 * Settings for a hosted service, created only through ServiceConfigBuilder. Every field is final
 * once built.
 */
public class ServiceConfig {
    private final String serviceIdentifier;
    private final Short version;
    private final EncryptionType security;
    private final boolean advertise;
    private final String applicationData;

    /**
     * ServiceConfigBuilder is used to create a ServiceConfig object.
     */
    public static class ServiceConfigBuilder {
        /** The service identifier of the service. */
        private String serviceIdentifier;
        /** The version of the service. Default value is 0 */
        private Short version = (short) 0;
        /** The flag to indicate if the service should be advertised. It is default to false */
        private boolean advertise = false;
        /** The application data */
        private String applicationData;
        /** Set the the EncryptionType of the service. Default is NO_ENCRYPTION */
        private EncryptionType security = EncryptionType.NO_ENCRYPTION;

        /**
         * Sets the service identifier of the service
         * @param serviceIdentifier The service identifier of the service
         * @return The ServiceConfigBuilder object
         */
        public ServiceConfigBuilder setServiceIdentifier(String serviceIdentifier) {
            this.serviceIdentifier = serviceIdentifier;
            return this;
        }

        /**
         * Set the version of the service
         * @param version The version of the service
         * @return The ServiceConfigBuilder object
         */
        public ServiceConfigBuilder setVersion(Short version) {
            // A null argument is stored as given. The default of 0 applies only if this setter is
            // never called.
            this.version = version;
            return this;
        }

        /**
         * Set the EncryptionType of the service
         * @param security The EncryptionType of the service
         * @return The ServiceConfigBuilder object
         */
        public ServiceConfigBuilder setSecurity(EncryptionType security) {
            this.security = security;
            return this;
        }

        /**
         * Sets the flag to indicate if the service should be advertised
         * @param advertise if the service should be advertised if true
         * @return The ServiceConfigBuilder object
         */
        public ServiceConfigBuilder setAdvertise(boolean advertise) {
            this.advertise = advertise;
            return this;
        }

        /**
         * Sets the application data of the service
         * @param applicationData The application data of the service
         * @return The ServiceConfigBuilder object
         */
        public ServiceConfigBuilder setApplicationData(String applicationData) {
            this.applicationData = applicationData;
            return this;
        }

        /**
         * Builds the ServiceConfig object from the builder
         * @return the ServiceConfig object
         */
        public ServiceConfig build() throws IllegalStateException {
            // No field is checked here, so an unset service identifier or application data stays
            // null in the built config.
            return new ServiceConfig(this);
        }
    }

    /**
     * Encryption type of the service
     */
    public enum EncryptionType {
        /**
         * Each constant carries the numeric value of the platform's own EncryptionType, so
         * getValue can be passed to the platform directly.
         */
        NO_ENCRYPTION(com.amazon.whisperlink.service.EncryptionType.NO_ENCRYPTION.getValue()),
        AUTHENTICATED_EXTERNAL_ENCRYPTION(com.amazon.whisperlink.service.EncryptionType.AUTHENTICATED_EXTERNAL_ENCRYPTION.getValue())
        ;
        private int value;
        private EncryptionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Copies every builder field, so changing the builder after build does not alter this config.
     */
    private ServiceConfig(ServiceConfigBuilder builder) throws IllegalStateException{
        serviceIdentifier = builder.serviceIdentifier;
        version = builder.version;
        advertise = builder.advertise;
        applicationData = builder.applicationData;
        security = builder.security;
    }

    /**
     * Get the service identifier of the service
     * @return The service identifier of the service
     */
    public String getServiceIdentifier() {
        return serviceIdentifier;
    }

    /**
     * Get the version of the service
     * @return The version of the service
     */
    public Short getVersion() {
        return version;
    }

    /**
     * Get the EncryptionType of the service
     * @return The EncryptionType of the service
     */
    public EncryptionType getSecurity() {
        return security;
    }

    /**
     * Get the flag for advertising the service
     * @return The flag for advertising the service
     */
    public boolean isAdvertise() {
        return advertise;
    }

    /**
     * Get the application data of the service
     * @return The application data of the service
     */
    public String getApplicationData() {
        return applicationData;
    }
}
