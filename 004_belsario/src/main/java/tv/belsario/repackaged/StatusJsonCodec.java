/*
 * Converts video, ad and content status objects to and from the JSON exchanged with a receiver.
 * Each put method builds a nested object under a fixed key, adds it to the caller's object and
 * returns that object, or null if anything throws. Each parse method reads the matching nested
 * object field by field. Missing fields keep their defaults, and any failed read makes the whole
 * parse return null.
 */
package tv.belsario.repackaged;

import android.util.Log;

import org.json.JSONObject;

import tv.belsario.api.VideoStreamInfo;
import tv.belsario.utils.Logger;

/**
 * Module for encapsulating how VZB status info is structured in outgoing/incoming JSON.
 */
public class StatusJsonCodec {
    public static final String TAG = "wc";

    /**
     * Writes id, url and islive under vinfo. If getVideoStreamInfo returns null, getVideoURL
     * throws, and the caught exception yields null. The outer json is touched only by the last
     * put, so a failure earlier leaves it unchanged.
     */
    public static JSONObject putVideoInfo(JSONObject json,
                                          VideoInfo info) {
        JSONObject vinfoJson = new JSONObject();
        try {
            vinfoJson.put("id", info.getId());
            vinfoJson.put("url", info.getVideoStreamInfo().getVideoURL());
            vinfoJson.put("islive", info.isLive());

            json.put("vinfo", vinfoJson);
        } catch (Exception e) {
            return null;
        }

        return json;
    }

    /**
     * The protocol, DRM type, licence URL and custom data are optional. When there is no stream
     * info, only title, desc, imgurl and cuepoints go under vinfoext.
     */
    public static JSONObject putVideoExtInfo(JSONObject json, VideoInfo info) {
        JSONObject vinfoExtJson = new JSONObject();
        try {
            vinfoExtJson.put("title", info.getTitle());
            vinfoExtJson.put("desc", info.getMetadata().getDescription());
            vinfoExtJson.put("imgurl", info.getImageUrl());
            vinfoExtJson.put("cuepoints", info.getCuePoints());
            VideoStreamInfo streamInfo = info.getVideoStreamInfo();
            if (streamInfo != null) {
                vinfoExtJson.put("protocoltype", streamInfo.getScreenProtocol().getValue());
                vinfoExtJson.put("drmtype", streamInfo.getDRM().getValue());
                vinfoExtJson.put("drmlicenseurl", streamInfo.getDrmLicenseURL());
                vinfoExtJson.put("drmcustomdata", streamInfo.getDrmCustomData());
            }

            json.put("vinfoext", vinfoExtJson);
        } catch (Exception e) {
            return null;
        }

        return json;
    }

    /**
     * Short keys are used: st is the state as its toString text, du the duration, po the position,
     * vol the volume and caps the capabilities.
     */
    public static JSONObject putVideoStatus(JSONObject json,
                                            SessionEvent vstatus) {
        JSONObject vstatusJson = new JSONObject();
        try {
            vstatusJson.put("id", vstatus.id);
            vstatusJson.put("st", vstatus.state.toString());
            vstatusJson.put("du", vstatus.duration);
            vstatusJson.put("po", vstatus.position);
            vstatusJson.put("vol", vstatus.volume);
            vstatusJson.put("caps", vstatus.capabilities);

            json.put("vstatus", vstatusJson);
        } catch (Exception e) {
            return null;
        }

        return json;
    }

    public static JSONObject putAdStatus(JSONObject json, AdStatus adStatus) {
        JSONObject adstatusJson = new JSONObject();
        try {
            adstatusJson.put("id", adStatus.id);
            adstatusJson.put("st", adStatus.state.toString());
            adstatusJson.put("du", adStatus.duration);
            adstatusJson.put("po", adStatus.position);
            adstatusJson.put("qu", adStatus.quality);

            json.put("adstatus", adstatusJson);
        } catch (Exception e) {
            return null;
        }

        return json;
    }

    /**
     * Without a vstatus key the result is a default SessionEvent rather than null, so a null
     * result always means a read failed. Only id, du, po and st are read.
     */
    public static SessionEvent parseVideoStatus(JSONObject json) {
        SessionEvent vstatus = new SessionEvent();
        try {
            if (json.has("vstatus")) {
                JSONObject vstatusJson = json.getJSONObject("vstatus");

                if (vstatusJson.has("id"))
                    vstatus.id = vstatusJson.getString("id");

                if (vstatusJson.has("du"))
                    vstatus.duration = vstatusJson.getInt("du");

                if (vstatusJson.has("po"))
                    vstatus.position = vstatusJson.getInt("po");

                // The value is uppercased before valueOf, so a lowercase name still matches its
                // constant. An unknown name makes valueOf throw IllegalArgumentException, and the
                // method returns null.
                if (vstatusJson.has("st"))
                    vstatus.state = PlayerState.valueOf(vstatusJson.getString("st").toUpperCase());
            }

        } catch (Exception e) {
            return null;
        }

        return vstatus;
    }

    public static VideoInfo parseVideoInfo(JSONObject json) {
        VideoInfo vinfo = new VideoInfo();
        try {
            if (json.has("vinfo")) {
                JSONObject vinfoJson = json.getJSONObject("vinfo");

                if (vinfoJson.has("id"))
                    vinfo.setId(vinfoJson.getString("id"));

                if (vinfoJson.has("url"))
                    vinfo.getVideoStreamInfo().setVideoURL(vinfoJson.getString("url"));

                if (vinfoJson.has("islive"))
                    vinfo.setLive(vinfoJson.getBoolean("islive"));
            }
        } catch (Exception e) {
            return null;
        }

        Log.i(TAG, vinfo.toString());
        return vinfo;
    }

    /**
     * Besides the fields putAdStatus writes, it also reads the companion image and click URLs when
     * they are present. A wrong type, such as a non-numeric du, makes getInt throw and the method
     * return null.
     */
    public static AdStatus parseAdStatus(JSONObject json) {
        AdStatus vastStatus = new AdStatus();

        try {
            if (json.has("adstatus")) {
                JSONObject vastStatusJson = json.getJSONObject("adstatus");

                if (vastStatusJson.has("id")) {
                    vastStatus.id = vastStatusJson.getString("id");
                }
                if (vastStatusJson.has("du")) {
                    vastStatus.duration = vastStatusJson.getInt("du");
                }
                if (vastStatusJson.has("po")) {
                    vastStatus.position = vastStatusJson.getInt("po");
                }
                if (vastStatusJson.has("qu")) {
                    vastStatus.quality = vastStatusJson.getInt("qu");
                }
                if (vastStatusJson.has("ad_companion_image_url")) {
                    vastStatus.companionImageUrl = vastStatusJson.getString("ad_companion_image_url");
                }
                if (vastStatusJson.has("ad_companion_click_url")) {
                    vastStatus.companionClickUrl = vastStatusJson.getString("ad_companion_click_url");
                }
                if (vastStatusJson.has("st")) {
                    vastStatus.state = PlayerState.valueOf(vastStatusJson.getString("st").toUpperCase());
                }
                Logger.v(TAG, "AdStatus = " + vastStatus.toString());
            }
        } catch (Exception e) {
            return null;
        }

        return vastStatus;
    }

    /**
     * Here id is read without a has check. A cstatus object with no id makes getString throw, so
     * the method returns null, while a message with no cstatus still yields a default
     * ContentStatus.
     */
    public static ContentStatus parseContentStatus(JSONObject json) {
        ContentStatus cstatus = new ContentStatus();

        try {
            if(json.has("cstatus")){
                JSONObject cstatusJson=json.getJSONObject("cstatus");
                cstatus.id=cstatusJson.getString("id");
            }
        } catch (Exception e){
            return null;
        }

        Log.i(TAG, cstatus.toString());
        return cstatus;
    }
}
