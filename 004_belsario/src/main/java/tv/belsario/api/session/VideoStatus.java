/*
 * Value object describing playback: content id and texts, stream and ad positions and durations,
 * live, DVR and ad flags, an int player state and a list of track statuses. It has only getters,
 * and both constructors are package-private, so instances are created inside the session package.
 * The default constructor yields idle with empty strings, zeros, false flags and an empty track
 * list; VideoClient uses it as the starting and reset status. toString renders a fixed-width
 * labelled report.
 */
package tv.belsario.api.session;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Video status contains information such as the guid of the current video element,
 * the video title and image url,
 * its stream position, stream duration,
 * ad position, ad duration,
 * and enumerable player state.
 */
public class VideoStatus {

    /**
     * Source-only retention: lint checks callers at build time, but at runtime this is a plain int
     * and any value can be stored.
     */
    @IntDef({PLAYER_STATE_IDLE, PLAYER_STATE_STARTED, PLAYER_STATE_PLAYING, PLAYER_STATE_PAUSED, PLAYER_STATE_BUFFERING, PLAYER_STATE_LOADING, PLAYER_STATE_ERROR, PLAYER_STATE_STOPPED, PLAYER_STATE_ENDED, PLAYER_STATE_STOPPED_ON_DISCONNECT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerState {}

    public static final int PLAYER_STATE_IDLE = 0;
    public static final int PLAYER_STATE_STARTED = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int PLAYER_STATE_LOADING = 5;
    public static final int PLAYER_STATE_ERROR = 6;
    public static final int PLAYER_STATE_STOPPED = 7;
    public static final int PLAYER_STATE_ENDED = 8;
    public static final int PLAYER_STATE_STOPPED_ON_DISCONNECT = 9;

    private String guid;
    private String title;
    private String subTitle;
    private String imageUrl;
    private long streamPosition;
    private long streamDuration;
    private long adPosition;
    private long adDuration;

    private boolean isStreamLive;
    private boolean isDVRSupported;

    private boolean isAdPlaying;

    private int playerState;
    /**
     * Can be null when the full constructor is given null; both track getters allow for that.
     */
    private ArrayList<VideoTrackStatus> tracksStatus;

    VideoStatus() {
        this.guid = "";
        this.title = "";
        this.subTitle = "";
        this.imageUrl = "";
        this.streamPosition = 0;
        this.streamDuration = 0;
        this.adPosition = 0;
        this.adDuration = 0;
        this.isStreamLive = false;
        this.isDVRSupported = false;
        this.playerState = PLAYER_STATE_IDLE;
        this.isAdPlaying = false;
        this.tracksStatus = new ArrayList<>();
    }

    /**
     * Stores every argument as given. The track list reference is kept as is, and playerState is
     * not range-checked.
     */
    VideoStatus(String guid,String title, String subTitle, String imageUrl, long streamPosition, long streamDuration,long adPosition, long adDuration,  boolean isStreamLive,  boolean isDVRSupported, @PlayerState int playerState, boolean isAdPlaying, ArrayList<VideoTrackStatus> tracksStatus) {
        this.guid = guid;
        this.title =title;
        this.subTitle =subTitle;
        this.imageUrl = imageUrl;
        this.streamPosition = streamPosition;
        this.streamDuration = streamDuration;
        this.adPosition = adPosition;
        this.adDuration = adDuration;
        this.isStreamLive = isStreamLive;
        this.isDVRSupported = isDVRSupported;
        this.playerState = playerState;
        this.isAdPlaying = isAdPlaying;
        this.tracksStatus = tracksStatus;
    }

    /**
     * Only values 1 to 9 get their own name; 0 and any other int, such as 42, fall to "Idle".
     */
    private String playerStateName() {
        switch (playerState) {
            case PLAYER_STATE_STARTED:
                return "Started";
            case PLAYER_STATE_PLAYING:
                return "Playing";
            case PLAYER_STATE_PAUSED:
                return "Paused";
            case PLAYER_STATE_BUFFERING:
                return "Buffering";
            case PLAYER_STATE_LOADING:
                return "Loading";
            case PLAYER_STATE_ERROR:
                return "Error";
            case PLAYER_STATE_STOPPED:
                return "Stopped";
            case PLAYER_STATE_ENDED:
                return "Ended";
            case PLAYER_STATE_STOPPED_ON_DISCONNECT:
                return "Stopped_On_Disconnect";
            default:
                return "Idle";
        }
    }

    public String getGuid() {
        return guid;
    }
    public String getTitle() {
        return title;
    }
    public String getSubTitle() {
        return subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public long getAdPosition() {
        return adPosition;
    }

    public long getAdDuration() {
        return adDuration;
    }

    /**
     * If a livestream is playing, isStreamLive will be returned as true.
     */
    public boolean isStreamLive() {
        return isStreamLive;
    }

    /**
     * If the stream playing is DVR seekable, isDVRSupported will be returned as true.
     */
    public boolean isDVRSupported() {
        return isDVRSupported;
    }

    /**
     * If an ad is playing or not
     */
    public boolean isAdPlaying() {
        return isAdPlaying;
    }

    /**
     * Status of the play. See PlayerState at the top of this page
     */
    public @PlayerState int getPlayerState() {
        return playerState;
    }

    /**
     * Returns the first entry whose first available track has type 1, skipping entries with a null
     * or empty available list. For example, if the entries' first tracks have types 2 and 1, it
     * returns the second. It returns null when the list is null or nothing matches.
     */
    @Deprecated
    @Nullable
    public VideoTrackStatus getVideoTrackStatus(){
        if (tracksStatus == null) {
            return null;
        }
        VideoTrackStatus videoTrackStatus = null;
        for (final VideoTrackStatus trackStatus : tracksStatus) {
            if (trackStatus.getAvailableTracks() != null &&
                    !trackStatus.getAvailableTracks().isEmpty() &&
                        trackStatus.getAvailableTracks().get(0).getType() == 1) {
                videoTrackStatus = trackStatus;
                break;
            }
        }
        return videoTrackStatus;
    }

    /**
     * Returns the internal list itself, not a copy, so a caller changing it changes this status;
     * it may be null.
     */
    @Nullable
    public ArrayList<VideoTrackStatus> getVideoTracksStatus() {
        return tracksStatus;
    }


    @Override
    public String toString() {

        // Ten labelled lines, each label padded to 20 columns, e.g. "Stream position" plus 5
        // spaces, then ": 1500". Title, subtitle and image URL are left out, the player state is
        // shown by name via playerStateName, and the track list prints through its own toString.
        return String.format(
            Locale.US,
            "%-20s: %s\n"+
                    "%-20s: %d\n" +
                    "%-20s: %d\n" +
                    "%-20s: %d\n" +
                    "%-20s: %d\n" +
                    "%-20s: %s\n" +
                    "%-20s: %s\n" +
                    "%-20s: %s\n" +
                    "%-20s: %s\n" +
                    "%-20s: %s",
            "Guid",
            guid,
            "Stream position",
            streamPosition,
            "Stream duration",
            streamDuration,
            "Ad position",
            adPosition,
            "Ad duration",
            adDuration,
            "Is live stream",
            isStreamLive,
            "Is DVR supported",
            isDVRSupported,
            "Player state",
            playerStateName(),
            "Is ad playing",
            isAdPlaying,
            "Track status",
            tracksStatus
        );

    }
}
