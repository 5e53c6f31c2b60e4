package tv.belsario.sync.message;

import org.json.JSONObject;

/**
 * A text (caption) track of the video playing on the TV.
 */
public class SyncTextTrack {

    private final JSONObject json;

    SyncTextTrack(JSONObject json) {
        this.json = json;
    }

    public long getTrackId() {
        return json.optLong("screenTrackId");
    }

    public String getLanguageCode() {
        return json.optString("languageCode", null);
    }
}
