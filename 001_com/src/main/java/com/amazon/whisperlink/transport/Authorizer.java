package com.amazon.whisperlink.transport;

/**
* Authorizer is the interface implemented by anyone supporting server/service
* Secure Authorization.
*/
public interface Authorizer {

    /**
     * Indicates result of deviceApplicationId authorization request
     */
    public static enum ResultCode {
        SUCCESS,
        USER_REJECTED,
        REQUEST_TIMEOUT,
        NOT_AUTHORIZED,
        NO_AUTHORIZATION_RECORD,
        INVALID_AUTHORIZATION_RECORD,
        INVALID_NONCE,
        UNKNOWN_FAILURE,
        UNKNOWN_DEVICE
    }

    /**
     * Value used to represent the result of an authorization attempt.  Contains 
     * a result code and a security level granted to the device.
     */
    public static class AuthResult {
        /**
         * Public and mutable. Changing either field while the object is a hash key changes its
         * hashCode.
         */
        public ResultCode code;
        public int level;

        public AuthResult(ResultCode code, int level) {
            this.code = code;
            this.level = level;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#equals(java.lang.Object)
         */
        public boolean equals(Object obj) {
            if (obj instanceof AuthResult) {
                AuthResult other = (AuthResult) obj;
                // Codes are enum constants, so comparing by identity is enough.
                return other.code == this.code && other.level == this.level;
            } else {
                return false;
            }
        }

        /* (non-Javadoc)
         * @see java.lang.Object#hashCode()
         */
        public int hashCode() {
            // A null code hashes as 1. For example, a null code with level 2 gives 1 * 31 + 2 =
            // 33.
            return (code == null ? 1 : code.hashCode()) * 31 + level;
        }
    }

    /**
     * Authorizes the given deviceApplicationId for communication with the given SecurityLevel
     * @param deviceId String for the peer Device to be authorized
     * @param appId String for the application attempting to communicate
     * @param level int level of the desired security level for the communication
     * @return an AuthResult containing a result code and the authorized security level
     * @throws errors.ConnectionException on an error in carrying out the authorization
     */
    public AuthResult authorize(String deviceId, String appId, int level) throws errors.ConnectionException;
    
    /**
     * Checks if Authorizer is available.
     * @return true if available, false otherwise
     */
    public boolean isAvailable();
}
