package tv.belsario.api.session;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.belsario.repackaged.DeviceController;
import tv.belsario.repackaged.ProgressListener;
import tv.belsario.utils.Logger;

/**
 * Volume operations for currently active Belsario session.
 */
public class VolumeClient {

    public interface Listener {
        void onVolumeChanged();
    }

    private static final String TAG = "VolumeClient";

    private DeviceController device;
    private final CopyOnWriteArraySet<Listener> listeners;

    /**
     * Throwing here leaves the package-private constructor, which takes a controller, as the only
     * way to build one.
     */
    private VolumeClient() {
        throw new RuntimeException("Must initialize VolumeClient with a DeviceController");
    }

    VolumeClient(DeviceController device) {
        listeners = new CopyOnWriteArraySet<>();
        this.device = device;
    }

    /**
     * One forwarder instance, so addVolumeListener and removeVolumeListener on the device receive
     * the same object.
     */
    private ProgressListener volumeListener = new VolumeChangeForwarder(this);

    final void notifyVolumeChanged() {
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onVolumeChanged();
            }
        }
    }

    private void logVolumeUnsupported() {
        Logger.w(TAG, "Volume controls not supported for current screen device");
    }

    /**
     * @return whether or not the currently connected device supports volume control
     */
    public boolean supportsVolumeControl() {
        return device != null && device.supportsVolumeControl();
    }

    /**
     * Gets the volume of the currently connected device
     *
     * @return The volume of the currently connected device, or 1 if none available
     */
    public float getVolume() {
        // With no volume support, reports full volume (1.0) rather than the controller's value.
        if (!supportsVolumeControl() || device == null) {
            logVolumeUnsupported();
            return 1.0f;
        }

        return device.getVolume();
    }

    /**
     * Sets the volume of the currently connected device
     *
     * @param level The desired volume, from 0 to 1
     */
    public void setVolume(float level) {
        if (!supportsVolumeControl()) {
            logVolumeUnsupported();
            return;
        }

        if (device != null) {
            device.setVolume(level);
        }
    }

    /**
     * @return whether or not the currently connected device is muted
     */
    public boolean isMute() {
        if (!supportsVolumeControl() || device == null) {
            logVolumeUnsupported();
            return false;
        }

        return device.isMute();
    }

    /**
     * Mutes/Unmutes the currently connected device.
     *
     * @param isMute Whether or not the currently connected device should be muted
     */
    public void setMute(boolean isMute) {
        if (!supportsVolumeControl()) {
            logVolumeUnsupported();
            return;
        }

        if (device != null) {
            device.setMute(isMute);
        }
    }

    /**
     * Adds a VolumeChangedListener. Volume changes will not be observable until at least one listener has been added.
     *
     * @param listener The listener to be added
     */
    public void addVolumeChangedListener(Listener listener) {
        // Registers with the device only when the first listener arrives, before it is added. If
        // device is null at that moment, the forwarder is not registered by this call.
        if (listeners.isEmpty() && device != null) {
            device.addVolumeListener(volumeListener);
        }

        listeners.add(listener);
    }

    /**
     * Removes a VolumeChangedListener
     *
     * @param listener The listener to be removed
     */
    public void removeVolumeChangedListener(Listener listener) {
        listeners.remove(listener);

        // Unregisters once the set is empty, which also happens when removing a listener that was
        // never added.
        if (listeners.isEmpty() && device != null) {
            device.removeVolumeListener(volumeListener);
        }
    }

    /**
     * Clears the listeners and releases the device
     */
    void release() {
        // After this, supportsVolumeControl is false, so the getters return defaults and the
        // setters only log.
        if (listeners != null) listeners.clear();

        device = null;
    }

    @Override
    public String toString() {
        // getVolume and isMute log a warning here when volume is unsupported. "%1.0f" prints the
        // 1.0 max as "1".
        return String.format(
                Locale.US,
                "%-20s: %s\n%-20s: %f\n%-20s: %1.0f\n%-20s: %-20s",
                "Supports volume", supportsVolumeControl(),
                "Current volume", getVolume(),
                "Volume max", 1.0,
                "Is mute", isMute()
        );
    }
}
