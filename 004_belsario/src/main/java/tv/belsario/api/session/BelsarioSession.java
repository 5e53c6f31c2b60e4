/*
 * Bundles, for one device, the screen description, a volume client, a video client and an event
 * manager, and exposes them through getters. Volume and events both run over the device's
 * controller, while video commands go through the CastManager singleton. The package-private
 * releaseClients releases the volume and video clients; the event manager is not touched by it.
 */
package tv.belsario.api.session;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

import tv.belsario.repackaged.CastManager;
import tv.belsario.repackaged.DeviceController;
import tv.belsario.repackaged.DeviceInstance;
import tv.belsario.utils.Logger;

/**
 * BelsarioSession allows you access to the current BelsarioScreen and its sub-controllers
 */
public class BelsarioSession {

    private final static String TAG = "VZBSDK_BelsarioSession";

    private BelsarioScreen screen;
    private VolumeClient volumeClient;
    private VideoClient videoClient;

    private BelsarioEventManager eventManager;

    private DeviceController syncSession;

    /**
     * Private and always throws, so the only way to build a session is the DeviceInstance
     * constructor.
     */
    private BelsarioSession() {
        throw new RuntimeException("Must initialize BelsarioSession with a DeviceInstance");
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public BelsarioSession(DeviceInstance device) {
        screen = new BelsarioScreen(device);
        volumeClient = new VolumeClient(device.controller);
        videoClient = new VideoClient(CastManager.getInstance());
        // The same controller given to VolumeClient is kept here and handed to the event manager.
        syncSession = device.controller;
        eventManager = new BelsarioEventManager(syncSession);
    }


    /**
     * Logs the event, then delegates unchanged to the event manager, the same as calling
     * getBelsarioEventManager().sendEventWithName.
     */
    @Deprecated
    public void sendEventWithName(@NonNull String name, @NonNull JSONObject data) {
        Logger.d(TAG, "Send event = " + name + " with data = " + data);
        eventManager.sendEventWithName(name, data);
    }

    public BelsarioScreen getBelsarioScreen() {
        return screen;
    }

    public VolumeClient getVolumeClient() {
        return volumeClient;
    }

    public VideoClient getVideoClient() {
        return videoClient;
    }

    public BelsarioEventManager getBelsarioEventManager() { return eventManager; }

    /**
     * After this call VideoClient has no player, so its commands do nothing and getVideoStatus
     * returns a fresh idle status.
     */
    void releaseClients() {
        volumeClient.release();
        videoClient.release();
    }

}
