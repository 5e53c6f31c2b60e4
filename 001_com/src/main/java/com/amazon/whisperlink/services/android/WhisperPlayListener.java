/*
 * Callbacks WhisperLinkPlatform sends to bound apps; VALUE_ONE is the onError code after start
 * fails.
 */
package com.amazon.whisperlink.services.android;

public interface WhisperPlayListener {
    int VALUE_ZERO = 0;
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;

    void onConnected();

    void onDisconnected();

    void onError(int errorCode);

    void onFailure(int errorCode);
}
