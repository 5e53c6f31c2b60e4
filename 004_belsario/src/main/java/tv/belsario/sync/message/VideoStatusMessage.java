/*
 * Reads the TV's playback status from a "video_status" sync message's data object. Each getter
 * falls back to a default when its key is absent, so a partly filled message still reads without
 * errors. Track lists come back as wrapper objects built over the nested JSON.
 */
package tv.belsario.sync.message;

import org.json.JSONObject;

/**
 * The playback status the TV reports. Positions and durations are in milliseconds; the status is
 * one of LOADING, BUFFERING, STARTED, PLAYING, PAUSED_BY_USER, PAUSED_BY_AD, INTERRUPTED, ERROR,
 * FINISHED, STOPPED_ON_DISCONNECT.
 */
public class VideoStatusMessage extends SyncMessage {

    public VideoStatusMessage() {
        super("video_status");
    }

    public VideoStatusMessage(JSONObject data) {
        // Runs the no-argument constructor first, so the "video_status" type is set as usual, then
        // swaps in the given data object.
        this();
        this.data = data;
    }

    public String getVideoStatus() {
        // Null when absent, unlike the text getters below, which give an empty string.
        return data.optString("status", null);
    }

    public String getGUID() {
        return data.optString("guid", "");
    }

    public String getTitle() {
        return data.optString("title", "");
    }

    public String getSubTitle() {
        return data.optString("subtitle", "");
    }

    public String getImageURL() {
        return data.optString("imageUrl", "");
    }

    public boolean isLive() {
        // False when absent, as the numeric getters below give 0 when absent.
        return data.optBoolean("isLive");
    }

    public boolean isDVRSupported() {
        return data.optBoolean("isDVRSupported");
    }

    public long getVideoPosition() {
        return data.optLong("position");
    }

    public long getVideoDuration() {
        return data.optLong("duration");
    }

    public long getAdPosition() {
        return data.optLong("adPosition");
    }

    public long getAdDuration() {
        return data.optLong("adDuration");
    }

    public SyncAudioTrackStatus getAudioTracks() {
        JSONObject tracks = data.optJSONObject("audioTracks");
        // A missing key gives an empty object, so the result is never null.
        return new SyncAudioTrackStatus(tracks == null ? new JSONObject() : tracks);
    }

    public SyncTextTrackStatus getClosedCaptions() {
        JSONObject tracks = data.optJSONObject("closedCaptions");
        // With an empty object, getCurrentTextTrack returns null and getAvailableTracks returns an
        // empty list.
        return new SyncTextTrackStatus(tracks == null ? new JSONObject() : tracks);
    }
}
