package tv.belsario.sync.message;

import org.json.JSONObject;

/**
 * An audio track of the video playing on the TV.
 */
public class SyncAudioTrack {

    private final JSONObject json;

    SyncAudioTrack(JSONObject json) {
        this.json = json;
    }

    public long getTrackId() {
        return json.optLong("screenTrackId");
    }

    public String getLanguageCode() {
        return json.optString("languageCode", null);
    }

    public String getDisplayName() {
        return json.optString("displayName", null);
    }
}
