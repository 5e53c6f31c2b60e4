// Stand-in for Play-services Cast's MediaStatus (not served): a Cast receiver's playback status at
// one moment: the media loaded, the player state (and why it is idle), the position in ms and the
// active track ids.
package com.google.android.gms.cast;

import java.util.Arrays;

public class MediaStatus {
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;

    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;
    public static final int IDLE_REASON_CANCELED = 2;
    public static final int IDLE_REASON_INTERRUPTED = 3;
    public static final int IDLE_REASON_ERROR = 4;

    private final MediaInfo mediaInfo;
    private final int playerState;
    private final int idleReason;
    private final long streamPosition;
    private final long[] activeTrackIds;

    MediaStatus(MediaInfo mediaInfo, int playerState, int idleReason, long streamPosition, long[] activeTrackIds) {
        this.mediaInfo = mediaInfo;
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.streamPosition = streamPosition;
        this.activeTrackIds = activeTrackIds;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    @Override
    public String toString() {
        return "MediaStatus{state=" + playerState + ", idleReason=" + idleReason + ", position=" + streamPosition
                + ", tracks=" + Arrays.toString(activeTrackIds) + ", " + mediaInfo + "}";
    }
}
