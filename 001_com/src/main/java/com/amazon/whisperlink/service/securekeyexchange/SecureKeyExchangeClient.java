package com.amazon.whisperlink.service.securekeyexchange;

import com.amazon.whisperlink.platform.PlatformFeature;
import com.amazon.whisperlink.service.Device;

/**
 * Platform feature: agrees a key from a PIN with the server side running on another device. Both
 * sides get the same key only when they were given the same PIN.
 */
public interface SecureKeyExchangeClient extends PlatformFeature {
    String exchangeKey(SecureKeyExchangeListener listener, Device server, String pin,
            String clientDeviceId, String serverDeviceId) throws SecureKeyExchangeException;

    void exchangeKeyAsync(SecureKeyExchangeListener listener, Device server, String pin,
            String clientDeviceId, String serverDeviceId);

    void stop();
}
