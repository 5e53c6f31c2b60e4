/*
 * Reads an audio track status object on demand: each getter parses the wrapped JSON when called,
 * so it returns new objects each time and reflects the JSON as it stands.
 */
package tv.belsario.sync.message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The current and available audio tracks: {"currentAudioTrack": {…}, "availableTracks": [{…}]}.
 */
public class SyncAudioTrackStatus {

    private final JSONObject json;

    SyncAudioTrackStatus(JSONObject json) {
        this.json = json;
    }

    public SyncAudioTrack getCurrentAudioTrack() {
        JSONObject track = json.optJSONObject("currentAudioTrack");
        return (track == null) ? null : new SyncAudioTrack(track);
    }

    public List<SyncAudioTrack> getAvailableTracks() {
        List<SyncAudioTrack> tracks = new ArrayList<>();
        JSONArray array = json.optJSONArray("availableTracks");
        // A missing "availableTracks" array gives an empty list, never null; order follows the
        // array.
        for (int i = 0; array != null && i < array.length(); i++) {
            tracks.add(new SyncAudioTrack(array.optJSONObject(i)));
        }
        return tracks;
    }
}
