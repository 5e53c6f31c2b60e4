/*
 * Holds where a TV fetches a video and how: a URL, a streaming protocol, and a DRM scheme with its
 * license URL and custom data, all as mutable fields. The protocol defaults to progressive and the
 * DRM to none; the other fields stay null until set.
 */
package tv.belsario.api;

import org.json.JSONObject;

/**
 * Where and how the TV plays a video: its URL, streaming protocol and DRM.
 */
public class VideoStreamInfo {

    /**
     * Each protocol carries a lowercase string that getValue returns, separate from the constant's
     * name(): HLS.getValue() is "hls".
     */
    public enum ScreenProtocol {
        PROGRESSIVE("progressive"), HLS("hls"), DASH("dash"), SMOOTH("smooth");

        private final String value;

        ScreenProtocol(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * As with ScreenProtocol, getValue gives the lowercase string, for example "widevine" for
     * WIDEVINE.
     */
    public enum DRM {
        NONE("none"), WIDEVINE("widevine"), PLAYREADY("playready"), FAIRPLAY("fairplay");

        private final String value;

        DRM(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String videoURL;
    private ScreenProtocol screenProtocol = ScreenProtocol.PROGRESSIVE;
    private DRM drm = DRM.NONE;
    /**
     * Not checked against drm: the license URL and custom data can be set with DRM.NONE, or left
     * null with a DRM scheme.
     */
    private String drmLicenseURL;
    private String drmCustomData;
    private JSONObject customStreamInfo;

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public ScreenProtocol getScreenProtocol() {
        return screenProtocol;
    }

    public void setScreenProtocol(ScreenProtocol screenProtocol) {
        // A null protocol is stored as given and replaces the default.
        this.screenProtocol = screenProtocol;
    }

    public DRM getDRM() {
        return drm;
    }

    public void setDRM(DRM drm) {
        this.drm = drm;
    }

    public String getDrmLicenseURL() {
        return drmLicenseURL;
    }

    public void setDrmLicenseURL(String drmLicenseURL) {
        this.drmLicenseURL = drmLicenseURL;
    }

    public String getDrmCustomData() {
        return drmCustomData;
    }

    public void setDrmCustomData(String drmCustomData) {
        this.drmCustomData = drmCustomData;
    }

    public JSONObject getCustomStreamInfo() {
        return customStreamInfo;
    }

    public void setCustomStreamInfo(JSONObject customStreamInfo) {
        this.customStreamInfo = customStreamInfo;
    }
}
