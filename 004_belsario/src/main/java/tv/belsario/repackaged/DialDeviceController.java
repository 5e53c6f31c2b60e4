/*
 * Drives one SSDP-found TV through a DialApp built from the service's DIAL description. Install
 * checks, app store launch, install polling and app launches all go through that DialApp. Volume
 * travels the other way over the sync channel. setVolume and setMute send commands to the TV app,
 * while the stored volume and mute change only when onReceive reads them from the app's status
 * messages. Those messages also drive the volume listeners.
 */
package tv.belsario.repackaged;

import java.net.URI;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.channel.factory.SyncChannelFactory;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * Controls a TV found by SSDP with a DIAL server: checks, installs and launches the receiver app
 * over DIAL, and reaches the app's sync channel on the TV's channel server beside DIAL
 * (ws://{DIAL host}/api/v2/channels/{app}). Volume goes to the app over the channel; the volume
 * the app reports comes back to the volume listeners.
 */
public class DialDeviceController extends DeviceController implements SyncMessageEmitter.SyncMessageReceiver {

    protected final DeviceConfig service;
    protected final String appName;
    private final DialApp dialApp;
    /**
     * A copy-on-write set: a listener can add or remove listeners while being notified, and the
     * same listener is never held twice.
     */
    private final CopyOnWriteArraySet<ProgressListener> volumeListeners = new CopyOnWriteArraySet<>();
    /**
     * Starts at full volume, unmuted, until the TV app first reports its status.
     */
    private float volume = 1;
    private boolean mute;

    public DialDeviceController(DeviceInstance device, DeviceConfig service, String appName) {
        super(device);
        this.service = service;
        this.appName = appName;
        dialApp = new DialApp(appName, service);
        // Tells the shared session flow that this TV supports install checks, app store launch,
        // installs, video tracks and volume control.
        DeviceCapabilities capabilities = new DeviceCapabilities();
        capabilities.appInstallCheckSupported = true;
        capabilities.appStoreLaunchSupported = true;
        capabilities.appInstallSupported = true;
        capabilities.videoTracksSupported = true;
        capabilities.volumeControlSupported = true;
        setCapabilities(capabilities);
        // The channel is built by this factory method, so it always uses the address from
        // getSyncChannelConfig.
        commandChannel = new BaseSyncClient() {
            @Override
            public BaseChannel createChannel() {
                return SyncChannelFactory.create(getSyncChannelConfig());
            }
        };
        // Registers this controller so the app's status messages reach onReceive.
        commandChannel.addReceiver(this);
    }

    @Override
    public SyncChannelConfig getSyncChannelConfig() {
        return new SyncChannelConfig(appName, "ws://" + URI.create(service.appUrl).getRawAuthority() + "/api/v2/channels/");
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        // A plain launch sends no launch parameters.
        dialApp.launchApp(new HashMap<String, String>(), callback);
    }

    @Override
    public void launchApp(HashMap<String, String> launchParams, boolean relaunch, final AppLauncher.LaunchCallback callback) {
        dialApp.launchApp(launchParams, reportTo(callback));
    }

    /** An app that the config names by URL is a web app, which the TV opens from that URL. */
    protected boolean isWebApp() {
        return appName.contains("://");
    }

    /** Hands a launch's answer on to the launch callback. */
    static ICommandCallback<Boolean> reportTo(final AppLauncher.LaunchCallback callback) {
        return new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean launched) {
                // Any success answer counts as connected, whatever its Boolean value.
                callback.onConnectionSuccess();
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onConnectionFailure(error);
            }
        };
    }

    @Override
    public void connectToApp(ICommandCallback<Boolean> callback) {
        // Nothing to connect here; success is reported at once, and the sync channel is reached
        // separately.
        callback.onSuccess(true);
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        dialApp.isAppAvailable(callback);
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        dialApp.launchAppStore(callback);
    }

    @Override
    public void pollAppInstalled(ICommandCallback<Boolean> callback) {
        dialApp.pollAppInstalled(callback);
    }

    @Override
    public void checkAnyAppRunning(ICommandCallback<Boolean> callback) {
        dialApp.isAppRunning(callback);
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setVolume(float volume) {
        // Sends the requested level together with the last reported mute flag. getVolume changes
        // only after the TV app confirms the level in a status message.
        commandChannel.setVolume(volume, mute);
    }

    @Override
    public void setMute(boolean mute) {
        // Sends the last reported volume together with the requested mute flag.
        commandChannel.setVolume(volume, mute);
    }

    @Override
    public void addVolumeListener(ProgressListener listener) {
        volumeListeners.add(listener);
    }

    @Override
    public void removeVolumeListener(ProgressListener listener) {
        volumeListeners.remove(listener);
    }

    /** The volume the TV app reports in its status ("volume" 0–1, "mute"). */
    @Override
    public void onReceive(SyncMessage message) {
        // Only video status messages carry volume; all other message types are ignored.
        if (!(message instanceof VideoStatusMessage)) {
            return;
        }
        try {
            JSONObject data = message.toJson().getJSONObject("data");
            if (!data.has("volume")) {
                // A status without "volume" changes nothing, not even mute.
                return;
            }
            volume = (float) data.getDouble("volume");
            // A missing "mute" key reads as false, that is, unmuted.
            mute = data.optBoolean("mute");
        } catch (JSONException e) {
            // Malformed data is dropped and the listeners are not called.
            return;
        }
        // Listeners run only after both fields are set, so each sees a matching volume and mute
        // pair.
        for (ProgressListener listener : volumeListeners) {
            listener.onProgress(volume, mute);
        }
    }

    /**
     * Playback events from the session need no handling here; this controller only tracks volume.
     */
    @Override
    public void onStarted(VideoInfo videoInfo) {
    }

    @Override
    public void onDisconnected(VideoInfo videoInfo) {
    }

    @Override
    public void onPositionChanged(VideoInfo videoInfo, long currentTime) {
    }

    @Override
    public void onDurationChanged(VideoInfo videoInfo, long duration) {
    }

    @Override
    public void onMessageReceived(VideoInfo videoInfo, String commandName) {
    }
}
