/*
 * Forwards playback commands to a CastManager and fans status updates out to listeners. The status
 * receiver is attached to the player only while at least one listener is registered: it is added
 * when the first listener arrives and removed when the last one leaves. After release, the player
 * is null and every command and receiver change is skipped. The status field holds the latest
 * dispatched status and is read by StatusUpdateTask as the parsing base.
 */
package tv.belsario.api.session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.repackaged.CastManager;
import tv.belsario.sync.channel.base.SyncMessageEmitter;

public class VideoClient {

    private CastManager player;

    final private CopyOnWriteArraySet<VideoStatusListener> listeners;
    /**
     * Package-private so StatusUpdateTask can read it. It starts as the default idle status.
     */
    VideoStatus status;
    /**
     * Bound to this client; StatusReceiver gives StatusUpdateTask its route back to
     * dispatchStatus.
     */
    private SyncMessageEmitter.SyncMessageReceiver receiver = new StatusReceiver(this);

    private VideoClient() {
        throw new RuntimeException("Must initialize VolumeClient with an instance of CurrentVideoModel");
    }

    VideoClient(CastManager player) {
        listeners = new CopyOnWriteArraySet<>();
        status = new VideoStatus();
        this.player = player;
    }

    /**
     * Stores the status before notifying, so a listener that reads getVideoStatus during the
     * callback sees the new value unless there is no current video.
     */
    final void dispatchStatus(VideoStatus status) {
        this.status = status;
        for (VideoStatusListener listener : listeners) {
            if (listener != null) {
                listener.onVideoStatusUpdated(status);
            }
        }
    }

    public interface VideoStatusListener {
        void onVideoStatusUpdated(VideoStatus videoStatus);
    }

    public void play() {
        if (player != null) player.play();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void seek(long streamPositionMSec) {
        if (player != null) player.seek(streamPositionMSec);
    }

    public void stop() {
        if (player != null) player.stop("stop_by_user");
    }

    /**
     * Uses track type 1, the same type getVideoTrackStatus looks for.
     */
    public void setActiveTracks(List<VideoTrackInfo> tracks) {
        if (player != null) player.setActiveTracks(tracks, 1);
    }

    public void setActiveTracks(List<VideoTrackInfo> tracks, int trackType){
        if (player != null) player.setActiveTracks(tracks, trackType);
    }

    /**
     * Resets to a default idle status when there is no player or no current video, so a stale
     * status is not returned after release or once playback is gone. Otherwise it returns the last
     * dispatched status.
     */
    public VideoStatus getVideoStatus() {
        if (player == null || player.getCurrentVideo() == null) {
            status = new VideoStatus();
        }
        return status;
    }

    /**
     * The emptiness check runs before adding, so the receiver is attached only on the first add.
     * Re-adding a present listener does not attach it twice.
     */
    public void addVideoStatusListener(VideoStatusListener listener) {
        if (listeners.isEmpty() && player != null)
            player.addReceiver(receiver);
        listeners.add(listener);
    }

    /**
     * Detaches the receiver once the set becomes empty. Removing from an already empty set also
     * calls removeReceiver.
     */
    public void removeVideoStatusListener(VideoStatusListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && player != null)
            player.removeReceiver(receiver);
    }

    /**
     * Once the player is null, later calls to addVideoStatusListener no longer attach the
     * receiver.
     */
    void release() {
        listeners.clear();
        this.player = null;
    }
}
