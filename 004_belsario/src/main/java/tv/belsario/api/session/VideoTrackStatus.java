/*
 * Plain mutable holder for the tracks of one type; the current track is null until set.
 */
package tv.belsario.api.session;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.api.VideoTrackInfo;

/**
 * The current track of one type and the tracks available.
 */
public class VideoTrackStatus {

    private VideoTrackInfo currentTrack;
    /**
     * Starts empty. getAvailableTracks returns this list itself, not a copy, so callers can add to
     * it.
     */
    private List<VideoTrackInfo> availableTracks = new ArrayList<>();

    public VideoTrackInfo getCurrentTrack() {
        return currentTrack;
    }

    public void setCurrentTrack(VideoTrackInfo currentTrack) {
        this.currentTrack = currentTrack;
    }

    public List<VideoTrackInfo> getAvailableTracks() {
        return availableTracks;
    }

    public void setAvailableTracks(List<VideoTrackInfo> availableTracks) {
        this.availableTracks = availableTracks;
    }
}
