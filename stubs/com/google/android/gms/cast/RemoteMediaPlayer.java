// Stand-in for Play-services Cast's RemoteMediaPlayer (not served). The Cast receiver it talks to
// is a device and is not rebuilt: this player is that receiver too, in memory. It loads the media
// it is given, keeps the player state, position and active tracks that each command leads to, and
// tells its listener of each new status, as a receiver's status message would.
package com.google.android.gms.cast;

public class RemoteMediaPlayer {
    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }

    private OnStatusUpdatedListener listener;
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private long position;
    private long[] activeTrackIds = new long[0];

    public void setOnStatusUpdatedListener(OnStatusUpdatedListener listener) {
        this.listener = listener;
    }

    /** The receiver's status; null while no media is loaded. */
    public synchronized MediaStatus getMediaStatus() {
        return (mediaInfo == null) ? null
                : new MediaStatus(mediaInfo, playerState, idleReason, position, activeTrackIds.clone());
    }

    public void load(MediaInfo media, boolean autoplay, long playPosition) {
        synchronized (this) {
            mediaInfo = media;
            playerState = autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
            idleReason = MediaStatus.IDLE_REASON_NONE;
            position = Math.max(0, playPosition);
            activeTrackIds = new long[0];
        }
        requestStatus();
    }

    public void play() {
        setPlayerState(MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE);
    }

    public void pause() {
        setPlayerState(MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
    }

    public void stop() {
        setPlayerState(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_CANCELED);
    }

    public void seek(long playPosition) {
        synchronized (this) {
            if (mediaInfo != null) {
                position = Math.max(0, playPosition);
            }
        }
        requestStatus();
    }

    public void setActiveMediaTracks(long[] trackIds) {
        synchronized (this) {
            if (mediaInfo != null) {
                activeTrackIds = trackIds.clone();
            }
        }
        requestStatus();
    }

    /** Commands with no media loaded change nothing; the status is sent all the same. */
    private void setPlayerState(int state, int reason) {
        synchronized (this) {
            if (mediaInfo != null) {
                playerState = state;
                idleReason = reason;
            }
        }
        requestStatus();
    }

    public void requestStatus() {
        OnStatusUpdatedListener current = listener;
        if (current != null) {
            current.onStatusUpdated();
        }
    }
}
