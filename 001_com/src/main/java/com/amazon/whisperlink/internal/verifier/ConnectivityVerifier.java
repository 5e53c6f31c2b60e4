/*
 * Coordinates two verifiers over devices reported by discovery: the found verifier has each listed
 * device checked on its channels, and the lost verifier keeps rechecking pairs that failed that
 * check. start must run before verifyDevices, which throws otherwise; each call replaces the found
 * verifier's queue with the new list, drops expired throttles and clears pending lost
 * confirmations. stop and removeTransport pass through to both verifiers, and a repeated start or
 * stop only logs a warning.
 */
package com.amazon.whisperlink.internal.verifier;

import com.amazon.whisperlink.internal.DiscoveryManager;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.List;

public class ConnectivityVerifier {
    private static final String TAG = "ConnectivityVerifier";
    private DeviceFoundVerifier deviceFoundVerifier;
    private DeviceLostVerifier deviceLostVerifier;
    private volatile boolean started;

    public ConnectivityVerifier(DiscoveryManager manager) {
        // The lost verifier is built first because the found verifier needs it to schedule
        // confirmations for devices whose check fails.
        this.deviceLostVerifier = new DeviceLostVerifier(manager);
        this.deviceFoundVerifier = new DeviceFoundVerifier(manager, this.deviceLostVerifier);
        initialize(manager, this.deviceFoundVerifier, this.deviceLostVerifier);
    }

    /**
     * Package-private constructor that takes both verifiers from the caller instead of building
     * them.
     */
    ConnectivityVerifier(DiscoveryManager manager, DeviceFoundVerifier deviceFoundVerifier, DeviceLostVerifier deviceLostVerifier) {
        initialize(manager, deviceFoundVerifier, deviceLostVerifier);
    }

    private void initialize(DiscoveryManager manager, DeviceFoundVerifier deviceFoundVerifier, DeviceLostVerifier deviceLostVerifier) {
        this.deviceFoundVerifier = deviceFoundVerifier;
        this.deviceLostVerifier = deviceLostVerifier;
        this.started = false;
    }

    public boolean verifyDevices(List<Device> devices) {
        if (!this.started) {
            throw new IllegalStateException("Can't check devices before validator is started");
        } else if (devices == null || devices.isEmpty()) {
            WhisperLinkLog.info(TAG, "No devices to verifiy, return");
            return false;
        } else {
            this.deviceFoundVerifier.setDevices(devices);
            this.deviceFoundVerifier.removeStalePairs();
            // Confirmations scheduled from an earlier list are dropped here; failures against the
            // new list schedule fresh ones.
            this.deviceLostVerifier.clear();
            return true;
        }
    }

    public void stop() {
        if (this.started) {
            // The flag is cleared before the verifiers stop, so a verifyDevices call made
            // meanwhile throws instead of feeding stopping verifiers.
            this.started = false;
            this.deviceLostVerifier.stop();
            this.deviceFoundVerifier.stop();
            return;
        }
        WhisperLinkLog.warn(TAG, "Already stopped, don't stop again");
    }

    public void start() {
        if (this.started) {
            WhisperLinkLog.warn(TAG, "Already started, don't start again");
            return;
        }
        this.deviceLostVerifier.start();
        this.deviceFoundVerifier.start();
        // The flag is set only after both verifiers have started, so verifyDevices cannot queue
        // work before the dispatcher threads exist.
        this.started = true;
    }

    public void removeTransport(String transportId) {
        // Null or empty ids are rejected before either verifier is touched.
        if (StringUtils.isNullOrEmpty(transportId)) {
            throw new IllegalArgumentException("Invalid transport id=" + transportId);
        }
        this.deviceLostVerifier.removeChannel(transportId);
        this.deviceFoundVerifier.removeChannel(transportId);
    }

    boolean isStarted() {
        return this.started;
    }

    int getPendingCount() {
        return this.deviceFoundVerifier.pendingCount();
    }
}
