package com.amazon.whisperlink.port.android.feature;

import errors.ConnectionException;
import com.amazon.whisperlink.platform.PlatformFeature;
import com.amazon.whisperlink.service.Device;

import java.security.PublicKey;

/**
 * Access records are created and revoked per sequence number. resetAuthenticationData may leave
 * other devices without access, so it is meant only for a full start-over.
 */
public interface AuthenticationControl extends PlatformFeature {
    /*
     * Create a trusted access record for a device
     */
    void createTrustedAuthRecord(int sequenceNumber, Device device);

    /*
     * Get the device's public key as String
     */
    String getPublicKeyString();

    /*
     * Get the public key as a PublicKey object
     */
    PublicKey getPublicKeyFromString(String key);

    /*
     * Revoke the access records created for the given sequence number.
     */
    int revokeAccessRecordsFor(int sequenceNumber) throws ConnectionException;

    /*
     * Erase all the authentication information from the system to start over.
     * Clarification1:
     * 1. All access records owned by this device has to be deleted
     * 2. Device keys on this device has to be deleted.
     * 3. All certs available in cloud need to be recreated. - this command may
     * or may not have to do that. It is infrastructure dependent.
     * Clarification2: Due to a reset of this sort, there is a possibiilty, the
     * other devices in the network which has already access to this device will
     * have no access towards those devices.
     */
    void resetAuthenticationData();

    /**
     * Get the CloudStoreDeviceTracker associated with this Authentication control.
     *
     * @return The CloudStoreDeviceTracker
     */
    CloudStoreDeviceTracker getDeviceTrackerPlugin();
}
