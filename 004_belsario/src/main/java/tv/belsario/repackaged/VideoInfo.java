package tv.belsario.repackaged;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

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

    // ------------------------------------------------------------------ fetching by guid

    /**
     * Makes this the video the guid names: the one being cast, when it has that id. The result is
     * null when that is not so and there is no host metadata adapter to ask about the guid either.
     */
    public void getVideoInfoByGUID(String guid, ICommandCallback<Object> callback) {
        setId(guid);
        VideoInfo current = CastManager.getInstance().getCurrentVideo();
        if (current != null && guid != null && guid.equals(current.getId())) {
            live = current.live;
            metadata = current.metadata;
            videoStreamInfo = current.videoStreamInfo;
            callback.onSuccess(this);
            return;
        }
        callback.onSuccess((BelsarioContext.getInstance() != null
                && BelsarioContext.getInstance().getMetadataAdapter() != null) ? this : null);
    }

    /** Asks the host's metadata adapter for this video's metadata and keeps it; with no adapter, the metadata held. */
    public void getMetadataFromVideo(final ICommandCallback<VideoMetadata> callback) {
        if (BelsarioContext.getInstance() == null || BelsarioContext.getInstance().getMetadataAdapter() == null) {
            callback.onSuccess(metadata);
            return;
        }
        new MetadataCommand(id).execute(new ICommandCallback<VideoMetadata>() {
            @Override
            public void onSuccess(VideoMetadata result) {
                if (result != null) {
                    metadata = result;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    /** The stream this video plays, for any screen type; null while it has no URL. */
    public void getStreamingInfoFromVideo(ScreenType screenType, ICommandCallback<VideoStreamInfo> callback) {
        callback.onSuccess((videoStreamInfo == null || videoStreamInfo.getVideoURL() == null) ? null : videoStreamInfo);
    }
}
