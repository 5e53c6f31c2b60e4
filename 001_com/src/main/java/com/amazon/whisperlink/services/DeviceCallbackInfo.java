package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.ConnectionFlags;
import com.amazon.whisperlink.service.EncryptionType;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.util.BitFlags;

/**
 * Queries the flags of a service description.
 */
public final class DeviceCallbackInfo {
    private final com.amazon.whisperlink.service.Description serviceDescription;

    /**
     * Constructor
     *
     * @param serviceDescription describes the service. It must not be null.
     */
    public DeviceCallbackInfo(@javax.annotation.Nonnull final com.amazon.whisperlink.service.Description serviceDescription) {
        // Rejecting null here lets every query below read the description without a null check.
        if (serviceDescription == null) {
            throw new IllegalArgumentException("Input service description is null");
        }

        this.serviceDescription = serviceDescription;
    }

    /**
     * @return True if the description's flags contain {@link ConnectionFlags#REQUIRE_SYMMETRIC_DISCOVERY}.
     */
    public boolean isPrimaryService() {
        // Only the REQUIRE_SYMMETRIC_DISCOVERY bit is tested. Other bits in the flags do not
        // affect the result.
        return BitFlags.isSet(serviceDescription.getFlags(), ConnectionFlags.REQUIRE_SYMMETRIC_DISCOVERY);
    }

    /**
     * @return True if the description's security contains {@link EncryptionType#EXTERNAL_ENCRYPTION}.
     */
    public boolean isSecureService() {
        return BitFlags.isSet(serviceDescription.getSecurity(), EncryptionType.EXTERNAL_ENCRYPTION);
    }

    /**
     * @return True if the description's access level contains {@link Visibility#LOCAL}.
     */
    public boolean isDefaultService() {
        return BitFlags.isSet(serviceDescription.getAccessLevel(), Visibility.LOCAL);
    }

    /**
     * Gets the service id of the description.
     *
     * @return The service id.
     */
    @javax.annotation.Nullable
    public String getServiceId() {
        // Returned as stored, with no check, so it may be null or empty.
        return serviceDescription.getSid();
    }
}
