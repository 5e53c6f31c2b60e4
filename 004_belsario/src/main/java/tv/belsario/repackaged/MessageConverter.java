package tv.belsario.repackaged;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.sync.message.VideoStatusMessage;

/**
 * Turns a video into the media a Google Cast receiver loads, and the receiver's media status into
 * the video status a TV app sends on the sync channel. The video's "vinfo" and "vinfoext" (as the
 * sync channel's start command carries them) ride along as the media's custom data, and give the
 * status back its video's id, title, image and live flag.
 */
public class MessageConverter {

    public static MediaInfo toMediaInfo(VideoInfo videoInfo) {
        JSONObject customData = new JSONObject();
        StatusJsonCodec.putVideoInfo(customData, videoInfo);
        StatusJsonCodec.putVideoExtInfo(customData, videoInfo);
        return new MediaInfo.Builder(videoInfo.getVideoStreamInfo().getVideoURL())
                .setStreamType(videoInfo.isLive() ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                .setCustomData(customData)
                .build();
    }

    /** Null when the receiver has no status (nothing loaded). */
    public static VideoStatusMessage toVideoStatusMessage(MediaStatus status) {
        if (status == null) {
            return null;
        }
        MediaInfo media = status.getMediaInfo();
        JSONObject customData = (media == null || media.getCustomData() == null) ? new JSONObject() : media.getCustomData();
        JSONObject vinfo = customData.optJSONObject("vinfo");
        JSONObject vinfoExt = customData.optJSONObject("vinfoext");
        JSONObject data = new JSONObject();
        try {
            data.put("status", toVideoStatus(status))
                    .put("position", status.getStreamPosition())
                    .put("isLive", media != null && media.getStreamType() == MediaInfo.STREAM_TYPE_LIVE);
            if (vinfo != null) {
                data.put("guid", vinfo.opt("id"));
            }
            if (vinfoExt != null) {
                data.put("title", vinfoExt.opt("title")).put("imageUrl", vinfoExt.opt("imgurl"));
            }
        } catch (JSONException e) {
            return null;
        }
        return new VideoStatusMessage(data);
    }

    private static String toVideoStatus(MediaStatus status) {
        switch (status.getPlayerState()) {
            case MediaStatus.PLAYER_STATE_PLAYING:
                return "PLAYING";
            case MediaStatus.PLAYER_STATE_PAUSED:
                return "PAUSED_BY_USER";
            case MediaStatus.PLAYER_STATE_BUFFERING:
                return "BUFFERING";
            default:
                break;
        }
        switch (status.getIdleReason()) {
            case MediaStatus.IDLE_REASON_FINISHED:
                return "FINISHED";
            case MediaStatus.IDLE_REASON_CANCELED:
                return "STOPPED_ON_DISCONNECT";
            case MediaStatus.IDLE_REASON_INTERRUPTED:
                return "INTERRUPTED";
            case MediaStatus.IDLE_REASON_ERROR:
                return "ERROR";
            default:
                return "LOADING";
        }
    }
}
