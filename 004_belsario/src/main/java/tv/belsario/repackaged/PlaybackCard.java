package tv.belsario.repackaged;

import java.util.HashMap;

import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.Logger;

/**
 * Plays the current video on the chosen device: launches the TV app and connects its sync
 * channel, starts the video (when the flow was entered to play it, or the unextended card's step
 * extends it) and shows the player card, whose controls it sends to the TV. The
 * statuses the TV sends back go to the card; once they list audio tracks, the track picker runs.
 * Dismissing the player card ends the step and leaves the session playing.
 */
public class PlaybackCard extends ChildStateRunner implements SyncMessageEmitter.SyncMessageReceiver {

    private DeviceInstance device;
    private boolean trackPickerRan;
    private final Controls controls = new Controls();

    public PlaybackCard(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    public boolean start(CardHost cardHost) {
        if (!super.start(cardHost)) {
            return false;
        }
        device = DeviceManager.getInstance().getSelectedDevice();
        if (device == null || device.controller == null || device.equals(DeviceInstance.getLocalDevice())) {
            // Nothing to cast to: the video plays on the phone
            onFinish();
            return true;
        }
        DeviceManager.getInstance().setSelectedDeviceState(ConnectionState.Status.SCREEN_APP_LAUNCH_STARTED);
        device.controller.launchAndConnect(new HashMap<String, String>(), false, new AppLauncher.LaunchCallback() {
            @Override
            public void onConnectionSuccess() {
                AsyncManager.runOnUI(() -> onConnected());
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                Logger.w(logTag, "Could not connect: " + (error != null ? error.getMessage() : null));
                AsyncManager.runOnUI(() -> onDisconnected(true));
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                AsyncManager.runOnUI(() -> onDisconnected(false));
            }

            @Override
            public void onLaunchStatus(int version, String mode, int state) {
                AsyncManager.runOnUI(() -> DeviceManager.getInstance().setSelectedDeviceState(ConnectionState.Status.SCREEN_CONNECTION_STARTED));
            }
        });
        return true;
    }

    private void onConnected() {
        if (!isRunning) {
            return;
        }
        DeviceManager.getInstance().setSelectedDeviceState(ConnectionState.Status.SCREEN_CONNECTED);
        CastManager.getInstance().startSession(device);
        VideoInfo video = CastManager.getInstance().getCurrentVideo();
        if (CastManager.getInstance().isCurrentVideoOnTv()) {
            showPlayerCard();
        } else if (video != null && CardManager.getInstance().getSession(this).getEntryPointType()
                == EntryPointManager.EntryPointType.SMART_PLAY) {
            playVideo(video);
        } else {
            // A connected TV with nothing of the host's playing on it
            startChild(UnextendedPlayerCardPresenter.class);
        }
    }

    private void playVideo(VideoInfo video) {
        device.controller.startVideo(video, 0L);
        Analytics.trackTvView(device);
        showPlayerCard();
    }

    private void showPlayerCard() {
        card = CardManager.getInstance().createCard(this);
        if (card != null) {
            ((PlaybackContract.VideoStatusListener) card).onReady();
        }
    }

    /** The unextended card's step finished without ending the flow: its video was extended. */
    @Override
    protected boolean checkChildFinished(CardHost result) {
        if (!super.checkChildFinished(result)) {
            return false;
        }
        if (child instanceof UnextendedPlayerCardPresenter) {
            playVideo(CastManager.getInstance().getCurrentVideo());
        }
        return true;
    }

    private void onDisconnected(boolean failed) {
        DeviceManager.getInstance().setSelectedDeviceState(ConnectionState.Status.DISCONNECTED);
        if (failed) {
            onFailure();
        } else {
            onFinish();
        }
    }

    @Override
    protected void onDismissed() {
        onFinish();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        CastManager.getInstance().addReceiver(this);
    }

    @Override
    protected void removeListeners() {
        super.removeListeners();
        CastManager.getInstance().removeReceiver(this);
    }

    @Override
    public void onReceive(SyncMessage message) {
        if (!(message instanceof VideoStatusMessage)) {
            return;
        }
        VideoStatusMessage status = (VideoStatusMessage) message;
        if (card != null) {
            ((PlaybackContract.VideoStatusListener) card).onVideoStatus(status);
        }
        if (card != null && !trackPickerRan && status.getAudioTracks() != null
                && status.getAudioTracks().getCurrentAudioTrack() != null) {
            trackPickerRan = true;
            startChild(AudioTrackSelectionPresenter.class);
        }
    }

    /** The player card reports to the controls. */
    @Override
    protected BaseListener getCardController() {
        return controls;
    }

    /** The player card's controls, sent to the TV through CastManager. */
    private class Controls implements PlaybackContract.PlaybackControls {

        @Override
        public void play() {
            CastManager.getInstance().play();
        }

        @Override
        public void pause() {
            CastManager.getInstance().pause();
        }

        @Override
        public void stop() {
            CastManager.getInstance().stop("stop_by_user");
        }

        @Override
        public void seekTo(long position) {
            CastManager.getInstance().seek(position);
        }

        /** The card reports where the video is; nothing is sent for it. */
        @Override
        public void onPositionUpdated(VideoInfo videoInfo, long position) {
            Logger.d(logTag, "Position of " + videoInfo + ": " + position);
        }

        /** Starts listening for statuses afresh. */
        @Override
        public void reset() {
            CastManager.getInstance().removeReceiver(PlaybackCard.this);
            CastManager.getInstance().addReceiver(PlaybackCard.this);
        }

        @Override
        public void setMuted(boolean muted) {
            if (device != null && device.controller != null) {
                device.controller.setMute(muted);
            }
        }
    }
}
