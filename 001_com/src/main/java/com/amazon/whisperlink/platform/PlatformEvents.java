package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.services.ExternalTransports;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.WhisperLinkLog;

import listener.AccountListener;
import listener.SystemTimeListener;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holder of the platform's event dispatcher.
 */
public class PlatformEvents {

    /**
     * Hands the events PlatformManager receives to the registered listeners of the matching type.
     * A listener that throws is logged and the others still get the event.
     */
    public static class Handler {
        private static final String TAG = "PlatformEvents";
        private final CopyOnWriteArraySet<PlatformCallbacks.Listener> listeners =
                new CopyOnWriteArraySet<PlatformCallbacks.Listener>();

        public void addListener(PlatformCallbacks.Listener listener) {
            listeners.add(listener);
        }

        public void removeListener(PlatformCallbacks.Listener listener) {
            listeners.remove(listener);
        }

        public void onStart() {
            WhisperLinkLog.debug(TAG, "onStart");
        }

        public void onStop() {
            WhisperLinkLog.debug(TAG, "onStop");
        }

        public void onNetworkChanged(NetworkStateSnapshot networkState) {
            stopExternalTransports();
        }

        public void onSleep() {
            stopExternalTransports();
        }

        public void onWakeup() {
            WhisperLinkLog.debug(TAG, "onWakeup");
        }

        public void onSystemEvent() {
            for (PlatformCallbacks.Listener listener : listeners) {
                try {
                    if (listener instanceof SystemTimeListener) {
                        ((SystemTimeListener) listener).onSystemTimeChanged();
                    }
                } catch (Exception e) {
                    WhisperLinkLog.warn(TAG, "Listener failed on system time change", e);
                }
            }
        }

        public void onCertificateChanged() {
            WhisperLinkLog.debug(TAG, "onCertificateChanged");
        }

        public void onAccountChanged() {
            for (PlatformCallbacks.Listener listener : listeners) {
                try {
                    if (listener instanceof AccountListener) {
                        ((AccountListener) listener).onAccountChanged();
                    }
                } catch (Exception e) {
                    WhisperLinkLog.warn(TAG, "Listener failed on account change", e);
                }
            }
        }

        public void onNameChanged() {
            WhisperLinkLog.debug(TAG, "onNameChanged");
        }

        private void stopExternalTransports() {
            for (PlatformCallbacks.Listener listener : listeners) {
                try {
                    if (listener instanceof ExternalTransports.Listener) {
                        ((ExternalTransports.Listener) listener).stopExternalTransports();
                    }
                } catch (Exception e) {
                    WhisperLinkLog.warn(TAG, "Listener failed to stop external transports", e);
                }
            }
        }
    }
}
