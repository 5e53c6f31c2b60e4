package tv.belsario.repackaged;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;

/**
 * A video being cast: its id, live flag and stream, and the host's metadata for it. The texts and
 * flags come from the metadata, when there is one.
 */
public class VideoInfo {

    private String id;
    private boolean live;
    private VideoMetadata metadata;
    private VideoStreamInfo videoStreamInfo = new VideoStreamInfo();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isLive() {
        return live || (metadata != null && metadata.isLive());
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public VideoMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(VideoMetadata metadata) {
        this.metadata = metadata;
    }

    public VideoStreamInfo getVideoStreamInfo() {
        return videoStreamInfo;
    }

    public void setVideoStreamInfo(VideoStreamInfo videoStreamInfo) {
        this.videoStreamInfo = videoStreamInfo;
    }

    public String getTitle() {
        return (metadata == null) ? null : metadata.getTitle();
    }

    public String getSubtitle() {
        return (metadata == null) ? null : metadata.getSubtitle();
    }

    public String getImageUrl() {
        return (metadata == null) ? null : metadata.getImageUrl();
    }

    public List<Long> getCuePoints() {
        return (metadata == null) ? new ArrayList<Long>() : metadata.getCuePoints();
    }

    public boolean isDVRSupported() {
        return metadata != null && metadata.isDVRSupported();
    }

    public boolean hasAudioTracks() {
        return metadata != null && metadata.hasAudioTracks();
    }

    @Override
    public String toString() {
        return "VideoInfo{id=" + id + ", live=" + isLive() + ", url="
                + (videoStreamInfo == null ? null : videoStreamInfo.getVideoURL()) + ", title=" + getTitle() + "}";
    }
}
