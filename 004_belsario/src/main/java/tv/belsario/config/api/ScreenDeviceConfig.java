package tv.belsario.config.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of one kind of TV: the name of the receiver app on it, the message shown when
 * casting to it is disabled, and whether audio tracks may be picked on it.
 */
public class ScreenDeviceConfig {

    /**
     * Matches a device whose property (a field name such as "modelName") matches the regex.
     */
    public static class Filter {
        public final String property;
        public final String matcher;

        public Filter(String property, String matcher) {
            this.property = property;
            this.matcher = matcher;
        }
    }

    public String mAppName;
    public String mLaunchDisabledErrorMessage;
    private final boolean mAudioTrackEnabled;

    ScreenDeviceConfig(JSONObject json) {
        mAppName = json.optString("appName", "");
        mLaunchDisabledErrorMessage = json.optString("launchDisabledErrorMessage", "");
        mAudioTrackEnabled = json.optBoolean("audioTrackEnabled", false);
    }

    /**
     * Audio tracks may be picked when this kind of TV allows it and the video has them.
     */
    public boolean isAudioTrackEnabled(boolean videoHasAudioTracks) {
        return mAudioTrackEnabled && videoHasAudioTracks;
    }

    /**
     * Reads [{"property": …, "matcher": …}, …].
     */
    public static List<Filter> deserializeFilters(JSONArray json) throws JSONException {
        List<Filter> filters = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject filter = json.getJSONObject(i);
            filters.add(new Filter(filter.getString("property"), filter.getString("matcher")));
        }
        return filters;
    }
}
