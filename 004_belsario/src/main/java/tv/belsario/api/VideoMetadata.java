/*
 * Holds the host app's description of one video as plain mutable fields with getters and setters.
 * Nothing is validated, and the text fields and the custom JSON stay null until set.
 */
package tv.belsario.api;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the host app tells about a video: its texts, image, cue points (ms) and flags.
 */
public class VideoMetadata {

    private String title;
    private String subtitle;
    private String description;
    private String imageUrl;
    /**
     * The three flags default to false.
     */
    private boolean live;
    private boolean dvrSupported;
    private boolean audioTracks;
    /**
     * Starts empty, so getCuePoints returns a list unless setCuePoints was given null.
     */
    private List<Long> cuePoints = new ArrayList<>();
    private JSONObject customMetadata;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isDVRSupported() {
        return dvrSupported;
    }

    public void setDVRSupported(boolean dvrSupported) {
        this.dvrSupported = dvrSupported;
    }

    public boolean hasAudioTracks() {
        return audioTracks;
    }

    public void setHasAudioTracks(boolean audioTracks) {
        this.audioTracks = audioTracks;
    }

    public List<Long> getCuePoints() {
        // Returns the held list itself, so adding to it changes this metadata.
        return cuePoints;
    }

    public void setCuePoints(List<Long> cuePoints) {
        // Stores the given list, not a copy.
        this.cuePoints = cuePoints;
    }

    public JSONObject getCustomMetadata() {
        return customMetadata;
    }

    public void setCustomMetadata(JSONObject customMetadata) {
        this.customMetadata = customMetadata;
    }
}
