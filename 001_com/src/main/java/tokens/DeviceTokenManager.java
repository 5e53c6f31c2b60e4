package tokens;

import com.amazon.whisperlink.platform.PlatformFeature;

import errors.ConnectionException;

/**
 * Feature of a security plugin that keeps the authorization tokens this device shares with other
 * devices.
 */
public interface DeviceTokenManager extends PlatformFeature {
    /**
     * Removes the tokens of the given kind and returns how many were removed.
     */
    int removeTokens(int kind) throws ConnectionException;

    void setAccountHint(String accountHint);
}
