package tv.belsario.repackaged;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

/**
 * The current video and the cast session playing it. Playback commands go to the active device's
 * controller; the messages its sync channel receives go, on the main thread, to the receivers
 * added here, whether they were added before or after the session started.
 */
public class CastManager {

    private static final String TAG = "VZBSDK_CastManager";

    private static CastManager instance;

    private VideoInfo currentVideo;
    private long duration;
    private long position;
    /** What the TV last told of its player, kept across reconnections to the same TV. */
    private VideoStatusMessage lastStatus;
    private DeviceInstance sessionDevice;
    private BaseSyncClient sessionChannel;
    private final CopyOnWriteArraySet<SyncMessageEmitter.SyncMessageReceiver> receivers = new CopyOnWriteArraySet<>();

    private final SyncMessageEmitter.SyncMessageReceiver relay = new SyncMessageEmitter.SyncMessageReceiver() {
        @Override
        public void onReceive(final SyncMessage message) {
            AsyncManager.runOnUI(() -> dispatch(message));
        }
    };

    public static synchronized CastManager getInstance() {
        if (instance == null) {
            instance = new CastManager();
        }
        return instance;
    }

    // ------------------------------------------------------------------------
    // The current video
    // ------------------------------------------------------------------------

    public void setCurrentVideo(VideoInfo video) {
        currentVideo = video;
        duration = 0;
        position = 0;
        lastStatus = null;
    }

    public VideoInfo getCurrentVideo() {
        return currentVideo;
    }

    public VideoInfo getVideoInfo() {
        return currentVideo;
    }

    public VideoInfo getCurrentVideoInfo() {
        return currentVideo;
    }

    /** The video's duration as the TV last reported it, in ms. */
    public long getDuration() {
        return duration;
    }

    /** The video's position as the TV last reported it, in ms. */
    public long getPosition() {
        return position;
    }

    /** Whether the TV plays the current video, or holds it paused, as it last told. */
    public boolean isCurrentVideoOnTv() {
        if (currentVideo == null || lastStatus == null || !currentVideo.getId().equals(lastStatus.getGUID())) {
            return false;
        }
        // The states from LOADING to PAUSED_BY_AD are those of a video in play
        for (PlayerState state : EnumSet.range(PlayerState.LOADING, PlayerState.PAUSED_BY_AD)) {
            if (state.name().equals(lastStatus.getVideoStatus())) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------
    // The session
    // ------------------------------------------------------------------------

    /** The device is connected: its sync channel's messages now reach the receivers. */
    public void startSession(DeviceInstance device) {
        if (!device.equals(sessionDevice)) {
            lastStatus = null;
        }
        endSession();
        sessionDevice = device;
        sessionChannel = device.controller != null ? device.controller.getCommandChannel() : null;
        if (sessionChannel != null) {
            sessionChannel.addReceiver(relay);
        }
    }

    private void endSession() {
        if (sessionChannel != null) {
            sessionChannel.removeReceiver(relay);
        }
        sessionChannel = null;
        sessionDevice = null;
    }

    /** The device the video casts to, while it is connected. */
    public DeviceInstance getActiveSession() {
        return status() == ConnectionState.Status.SCREEN_CONNECTED ? DeviceManager.getInstance().getActiveDevice() : null;
    }

    /** The device being connected to, while the TV app launches or its channel connects. */
    public DeviceInstance getConnectingSession() {
        ConnectionState.Status status = status();
        return status == ConnectionState.Status.SCREEN_APP_LAUNCH_STARTED
                || status == ConnectionState.Status.SCREEN_CONNECTION_STARTED
                ? DeviceManager.getInstance().getActiveDevice() : null;
    }

    private static ConnectionState.Status status() {
        return DeviceManager.getInstance().getSelectedDeviceState();
    }

    private DeviceController controller() {
        DeviceInstance device = sessionDevice != null ? sessionDevice : DeviceManager.getInstance().getActiveDevice();
        return device != null ? device.controller : null;
    }

    // ------------------------------------------------------------------------
    // Playback
    // ------------------------------------------------------------------------

    public void play() {
        DeviceController controller = controller();
        if (controller != null && currentVideo != null) {
            controller.resumeVideo(currentVideo);
        }
    }

    public void pause() {
        DeviceController controller = controller();
        if (controller != null && currentVideo != null) {
            controller.pauseVideo(currentVideo);
        }
    }

    public void seek(long positionMs) {
        DeviceController controller = controller();
        if (controller != null && currentVideo != null) {
            controller.setPosition(currentVideo, positionMs);
        }
    }

    public void stop(String reason) {
        DeviceController controller = controller();
        if (controller != null && currentVideo != null) {
            controller.stopVideo(currentVideo, reason);
        }
    }

    /** Stops the video when the device disconnects. */
    public void stopVideo() {
        stop("stop_on_disconnect");
    }

    public void setActiveTracks(List<VideoTrackInfo> tracks, int trackType) {
        DeviceController controller = controller();
        if (controller != null && currentVideo != null) {
            controller.setVideoTracks(currentVideo, tracks, trackType);
        }
    }

    // ------------------------------------------------------------------------
    // Messages from the TV
    // ------------------------------------------------------------------------

    public void addReceiver(SyncMessageEmitter.SyncMessageReceiver receiver) {
        receivers.add(receiver);
    }

    public void removeReceiver(SyncMessageEmitter.SyncMessageReceiver receiver) {
        receivers.remove(receiver);
    }

    private void dispatch(SyncMessage message) {
        if (message instanceof VideoStatusMessage) {
            duration = ((VideoStatusMessage) message).getVideoDuration();
            position = ((VideoStatusMessage) message).getVideoPosition();
            lastStatus = (VideoStatusMessage) message;
        }
        Logger.v(TAG, "Received " + message);
        for (SyncMessageEmitter.SyncMessageReceiver receiver : receivers) {
            receiver.onReceive(message);
        }
    }
}
