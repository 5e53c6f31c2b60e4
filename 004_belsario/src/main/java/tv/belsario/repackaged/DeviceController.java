package tv.belsario.repackaged;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Base for screen controllers. Capability queries read the object given to setCapabilities.
 * Unsupported operations fail their callback synchronously with ABSTRACT_METHOD_NOT_IMPLEMENTED.
 * Video commands go straight to commandChannel, which must be set first or they throw
 * NullPointerException.
 */
public abstract class DeviceController implements PairingChecker,
        AppInstallOperations, CapabilityQueries, DeviceCommands, SocketEventListener {

    private final String logTag = "DeviceController";

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_LAUNCHING = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionStateMarker {

    }

    public DeviceInstance deviceInfo;
    protected DeviceCapabilities capabilities;
    public BaseSyncClient commandChannel;

    public DeviceController(DeviceInstance deviceInfo) {

        this.deviceInfo = deviceInfo;
    }

    /**
     * The controller for a TV by the services discovery found on it: the simulated TV's, a Google
     * Cast receiver's, a Roku's (ECP) or a DIAL server's, which is a Sony's with its web API, a
     * Samsung's MSF or an LG's SSAP and UDAP; null for a TV with none of them.
     */
    public static DeviceController forDevice(DeviceInstance device) {
        String appName = ConfigManager.getInstance().getScreenDeviceConfig(device.getDeviceType().configName).mAppName;
        for (BaseDevice service : device.devices.values()) {
            if (service instanceof SimulatedDevice) {
                return new SyncDeviceSession(device);
            }
            if (service instanceof GoogleCastDevice && ((GoogleCastDevice) service).castDevice != null) {
                return new GoogleCastDeviceController(device, (GoogleCastDevice) service, appName);
            }
        }
        for (BaseDevice service : device.devices.values()) {
            if (service instanceof DeviceConfig && ((DeviceConfig) service).appUrl != null
                    && service.getDeviceType() != DeviceType2.SONY_ANDROID_TV) {
                for (BaseDevice webApi : device.devices.values()) {
                    if (webApi instanceof DeviceConfig && webApi.getDeviceType() == DeviceType2.SONY_ANDROID_TV) {
                        return new SonyDeviceController(device, (DeviceConfig) service, appName, (DeviceConfig) webApi);
                    }
                }
                if (service.getDeviceType() == DeviceType2.LG_WEBOS) {
                    return new LgDeviceController(device, (DeviceConfig) service, appName);
                }
                if (service.getDeviceType() == DeviceType2.SAMSUNGTV_TIZEN) {
                    return new MsfDeviceController(device, (DeviceConfig) service, appName);
                }
                return (((DeviceConfig) service).ecpBaseUrl != null)
                        ? new EcpDeviceController(device, (DeviceConfig) service, appName)
                        : new DialDeviceController(device, (DeviceConfig) service, appName);
            }
        }
        return null;
    }

    public void setCapabilities(DeviceCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    public BaseSyncClient getCommandChannel() {
        return commandChannel;
    }

    // **************************************************************
    // Capabilities and pairing
    // **************************************************************

    @Override
    public boolean isPairingSupported() {
        // Querying before setCapabilities logs and reads as unsupported instead of throwing. The
        // other capability getters follow the same rule.
        if (this.capabilities == null) {
            Logger.wtf();
            return false;
        }

        return this.capabilities.pairingSupported;
    }

    @Override
    public int getPairingType() {
        // Pairing type falls back to 0 when capabilities are missing.
        if (this.capabilities == null) {
            Logger.wtf();
            return 0;
        }

        return this.capabilities.pairingType;
    }

    @Override
    public void checkPairing(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "Check pairing is not implemented"));
    }

    @Override
    public void confirmPairing(String pairingCode, ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "Confirm pairing is not implemented"));
    }

    /**
     * No startup delay unless a subclass overrides it.
     */
    public int getStartupDelay() {
        return 0;
    }

    public abstract void launchApp(ICommandCallback<Boolean> callback);

    public abstract void connectToApp(ICommandCallback<Boolean> callback);

    // **************************************************************
    // App install
    // **************************************************************

    @Override
    public boolean isAppInstallCheckSupported() {
        if (this.capabilities == null) {
            Logger.wtf();
            return false;
        }

        return this.capabilities.appInstallCheckSupported;
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "Is app installed check is not implemented"));
    }

    @Override
    public boolean isAppStoreLaunchSupported() {
        if (this.capabilities == null) {
            Logger.wtf();
            return false;
        }

        return this.capabilities.appStoreLaunchSupported;
    }

    @Override
    public boolean isAppInstallSupported() {
        if (this.capabilities == null) {
            Logger.wtf();
            return false;
        }

        return this.capabilities.appInstallSupported;
    }

    /**
     * No install needs confirming on the TV unless a subclass says so.
     */
    @Override
    public boolean requiresConfirmation() {
        return false;
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "launchAppStore() not implemented"));
    }

    @Override
    public void confirmAppInstall(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "confirmAppInstall() not implemented"));
    }

    @Override
    public void cancelAppInstall(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "cancelAppInstall() not implemented"));
    }

    @Override
    public void pollAppInstalled(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "pollAppInstalled() not implemented"));
    }

    /**
     * Launches the receiver app, then connects the sync channel to it (LaunchSyncConnectionExtension).
     */
    public void launchAndConnect(HashMap<String, String> launchParams, boolean relaunch,
                                 AppLauncher.LaunchCallback callback) {
        new LaunchSyncConnectionExtension(this).launchApp(launchParams, relaunch, callback);
    }

    /**
     * Launches the receiver app with these params; by default through launchApp(callback), which
     * does not take them.
     */
    public void launchApp(HashMap<String, String> launchParams, boolean relaunch,
                          final AppLauncher.LaunchCallback callback) {
        launchApp(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean launched) {
                if (Boolean.TRUE.equals(launched)) {
                    callback.onConnectionSuccess();
                } else {
                    callback.onConnectionFailure(BelsarioError.newError("GENERIC_ERROR", "App not launched"));
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onConnectionFailure(error);
            }
        });
    }

    /**
     * Where the receiver app's sync channel is; by default a channel inside the phone, for a
     * controller whose sync client makes its own.
     */
    public SyncChannelConfig getSyncChannelConfig() {
        return new SyncChannelConfig("tv.belsario.sync", null);
    }

    public void checkAnyAppRunning(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "checkAnyAppRunning() not implemented"));
    }

    /** A session is active while the sync channel is connected. */
    public boolean isSessionActive() {
        return commandChannel != null && commandChannel.isReady();
    }

    public String getSessionName() {
        return deviceInfo.friendlyName;
    }

    /** Whether casting to this TV is restricted (by its owner or maker); none by default. */
    public boolean isRestricted() {
        return false;
    }

    /** The number of digits of the PIN this TV shows for pairing. */
    public int getPinLength() {
        return 4;
    }

    /**
     * transId must be non-null, since equalsIgnoreCase is called on it. Only a user-invoked
     * disconnect closes the command channel. Other reasons can at most stop the video.
     */
    public void disconnectDevice(boolean stopVideo, String transId) {
        Logger.d(logTag, "In Disconnect shouldStopVideo = " + stopVideo);
        if (stopVideo) {
            Logger.d(logTag, "Calling stop video");
            // The stop goes out before the channel disconnect below, while the channel is still
            // open.
            CastManager.getInstance().stopVideo();
        }
        if (transId.equalsIgnoreCase("USER_INVOKED_DISCONNECT")) {
            this.commandChannel.disconnect(transId);
        }
    }

    // **************************************************************
    // Video commands, forwarded to the command channel
    // **************************************************************

    @Override
    public void startVideo(VideoInfo videoInfo, long startPosition) {
        // The log line also dereferences commandChannel, so a missing channel throws here.
        Logger.d(logTag, String.format("START_VIDEO: Sending command on channel=%s for video=%s",
                this.commandChannel.getChannel(), videoInfo));
        this.commandChannel.startVideo(videoInfo, startPosition);
    }

    @Override
    public void onConnected(VideoInfo videoInfo) {
        // A fresh connection always starts playback at position 0.
        startVideo(videoInfo, 0L);
    }

    @Override
    public void pauseVideo(VideoInfo videoInfo) {
        this.commandChannel.pauseVideo(videoInfo);
    }

    @Override
    public void resumeVideo(VideoInfo videoInfo) {
        this.commandChannel.resumeVideo(videoInfo);
    }

    @Override
    public void stopVideo(VideoInfo videoInfo, String reason) {
        this.commandChannel.stopVideo(videoInfo, reason);
    }

    @Override
    public void setPosition(VideoInfo videoInfo, long positionMs) {
        this.commandChannel.setPosition(videoInfo, positionMs);
    }

    // **************************************************************
    // GETTERS
    // **************************************************************

    @Override
    public boolean isReady() {
        // Throws rather than returning false when no command channel is set.
        return this.commandChannel.isReady();
    }

    // **************************************************************
    // Video track operations
    // **************************************************************

    public boolean supportsVideoTracks() {
        if (this.capabilities == null) {
            Logger.wtf();
            return false;
        }

        return this.capabilities.videoTracksSupported;
    }

    /**
     * Sets the video tracks of the given video on the command channel.
     *
     * @param videoInfo
     * @param cancellers
     */
    public void setVideoTracks(VideoInfo videoInfo, List<VideoTrackInfo> cancellers, int contentTracksReady) {
        commandChannel.setVideoTracks(videoInfo, cancellers, contentTracksReady);
    }

    /**
     * Gets the status of the video track of the given type from the command channel.
     *
     * @param trackType
     * @return
     */
    public VideoTrackStatus getTrackStatus(int trackType) {
        return commandChannel.getTrackStatus(trackType);
    }


    // **************************************************************
    // Volume methods
    // **************************************************************

    /**
     * Indicates whether the currently connected device supports volume controls based on declared capabilities
     *
     * @return true if the current device supports control, false otherwise;
     */
    public boolean supportsVolumeControl() {
        if (this.capabilities == null) {
            Logger.wtf();
            return false;
        }

        return this.capabilities.volumeControlSupported;
    }

    /**
     * Get the current volume in the range 0.0f to 1.0f
     *
     * @return
     */
    public float getVolume() {
        // The base volume methods report 0 and not muted, and ignore commands and listeners. A
        // controller declaring volumeControlSupported without overriding them behaves this way.
        return 0;
    }

    /**
     * Get the current mute state.
     *
     * @return
     */
    public boolean isMute() {
        return false;
    }

    /**
     * Sets the volume in the range 0.0f to 1.0f.
     *
     * @param volume the desired volume from 0 to 1
     */
    public void setVolume(float volume) {

    }

    /**
     * Set the current mute state.
     *
     * @param mute
     */
    public void setMute(boolean mute) {
    }

    /**
     * Adds a new listener to listen for volume changes.
     *
     * @param listener The VolumeListener to be added.
     */
    public void addVolumeListener(ProgressListener listener) {
    }

    /**
     * Removes a new listener that was listening for volume changes.
     *
     * @param listener The VolumeListener to be removed.
     */
    public void removeVolumeListener(ProgressListener listener) {
    }

    /**
     * Disconnects the app from the current screen device
     */
    public void disconnectApp(String uuid, ICommandCallback<Boolean> callback) {
        // Success is reported right after the request is handed to the channel, without waiting
        // for any reply.
        commandChannel.disconnectApp(uuid);
        callback.onSuccess(true);
    }

    public void sendKey(DeviceCommand deviceCommand, ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "sendKey: invoked on device that doesn't implement it."));
    }

    /**
     * Send an event to the receiver.
     *
     * @param event
     * @param data
     */
    public void sendEvent(@NonNull String event, @NonNull JSONObject data) {
        // Logs the full payload at debug level.
        Logger.d(logTag, "Send event = " + event + " with data = " + data);
        this.commandChannel.sendEvent(event, data);
    }

    public boolean isUsingSpecificProtocol() {
        // Exact class equality, so a subclass of SpecificProtocol gives false.
        if (capabilities != null && capabilities.protocolClass != null) {
            return capabilities.protocolClass.equals(SpecificProtocol.class);
        }

        return false;
    }

    @Override
    public String toString() {
        // Assumes deviceInfo and its device type are non-null.
        return String.format("[Device TYP:%s MAN:%s MOD:%s IP:%s MOD#:%s ID:%s]",
                this.deviceInfo.getDeviceType().typeName,
                this.deviceInfo.manufacturer,
                this.deviceInfo.model,
                this.deviceInfo.ipAddress,
                this.deviceInfo.modelNumber,
                this.deviceInfo.id);
    }
}
