package com.amazon.whisperlink.service.securekeyexchange;

import com.amazon.whisperlink.platform.PlatformFeature;

/**
 * Platform feature: hosts the server side of a PIN-based key exchange that a client on another
 * device runs against; getKey waits for the exchange to finish.
 */
public interface SecureKeyExchangeServer extends PlatformFeature {
    void start(SecureKeyExchangeListener listener, String pin, String serverDeviceId)
            throws SecureKeyExchangeException;

    String getKey() throws SecureKeyExchangeException;

    void stop();
}
