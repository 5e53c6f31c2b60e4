/*
 * Builds the phone's answer to the TV's video info request. Each setter writes one field into the
 * data object under its wire key, and error, when set, becomes an "error" object only when the
 * message is serialized.
 */
package tv.belsario.sync.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import tv.belsario.utils.BelsarioError;

/**
 * The sender test channel's "get_video_info": the TV asks with the video's guid as its param, the
 * phone answers ("rsp") with the video's info or an error.
 */
public class SenderTestGetVideoInfoMessage extends SyncMessage {

    /**
     * Read only in toJson, so it must be set before the message is serialized.
     */
    public BelsarioError error;

    public SenderTestGetVideoInfoMessage() {
        super("get_video_info");
    }

    public String getParam() {
        // The guid the TV asked about; null when the request carries no "param".
        return data.optString("param", null);
    }

    /**
     * With org.json, putting a null value removes the key, so a null argument here or in the other
     * String setters leaves that field out of the answer.
     */
    public void setGUID(String guid) {
        put("guid", guid);
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public void setIsLive(boolean isLive) {
        put("isLive", isLive);
    }

    public void setImageURL(String imageUrl) {
        put("imageUrl", imageUrl);
    }

    public void setVideoDescription(String description) {
        put("description", description);
    }

    public void setCuepoints(List<Long> cuePoints) {
        // The list's elements are copied into a new JSONArray, in order.
        put("cuepoints", new JSONArray(cuePoints));
    }

    public void setCustomMetadata(JSONObject customMetadata) {
        put("customMetadata", customMetadata);
    }

    public void setVideoURL(String videoUrl) {
        put("videoURL", videoUrl);
    }

    public void setProtocolType(String protocolType) {
        put("protocolType", protocolType);
    }

    public void setDrmType(String drmType) {
        put("drmType", drmType);
    }

    public void setDrmLicenseURL(String drmLicenseUrl) {
        put("drmLicenseURL", drmLicenseUrl);
    }

    public void setDrmCustomData(String drmCustomData) {
        put("drmCustomData", drmCustomData);
    }

    public void setCustomStreamInfo(JSONObject customStreamInfo) {
        put("customStreamInfo", customStreamInfo);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Rewrites the same key on every call, so serializing twice gives the same "error" object,
        // holding the error's code and message.
        if (error != null) {
            put("error", new JSONObject().put("code", error.getError()).put("message", error.getMessage()));
        }
        return super.toJson();
    }
}
