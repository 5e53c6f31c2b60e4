package com.amazon.whisperlink.service.securekeyexchange;

/** Told the outcome of a secure key exchange: the agreed key, or why there is none. */
public interface SecureKeyExchangeListener {
    void onKeyAvailable(String key);

    void onError(SecureKeyExchangeError error);

    enum SecureKeyExchangeError {
        NONE,
        ROUND_FAILED,
        ILLEGAL_STATE,
        FAILED_TO_CONNECT,
        BAD_PIN,
        STOPPED,
        FAILED
    }
}
