/*
 * Reads a text-track status JSON object, wrapping its current track and each of its available
 * tracks in a SyncTextTrack built over the nested JSON.
 */
package tv.belsario.sync.message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The current and available text tracks: {"currentTextTrack": {…}, "availableTracks": [{…}]}.
 */
public class SyncTextTrackStatus {

    private final JSONObject json;

    SyncTextTrackStatus(JSONObject json) {
        this.json = json;
    }

    public SyncTextTrack getCurrentTextTrack() {
        JSONObject track = json.optJSONObject("currentTextTrack");
        // Null when the key is missing or not an object, so callers must check before use.
        return (track == null) ? null : new SyncTextTrack(track);
    }

    public List<SyncTextTrack> getAvailableTracks() {
        List<SyncTextTrack> tracks = new ArrayList<>();
        JSONArray array = json.optJSONArray("availableTracks");
        // A missing array gives an empty list; the null check sits in the loop condition, so no
        // separate branch is needed.
        for (int i = 0; array != null && i < array.length(); i++) {
            tracks.add(new SyncTextTrack(array.optJSONObject(i)));
        }
        // A new list is built on each call.
        return tracks;
    }
}
