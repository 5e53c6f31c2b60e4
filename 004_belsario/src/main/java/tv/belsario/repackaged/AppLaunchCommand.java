/*
 * Takes the web app launch request built by the superclass and overwrites its method and params,
 * so the other fields of the request match a web launch. The launch params are folded into one
 * metaTag string.
 */
package tv.belsario.repackaged;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * Launches an installed app on an MSF server ("ms.application.start") with the launch params as
 * its deep link; the answer is read as for a web app launch.
 */
public class AppLaunchCommand extends WebAppLaunchCommand {

    private final String appId;
    private final HashMap<String, String> launchParams;

    public AppLaunchCommand(String appId, HashMap<String, String> launchParams, ICommandCallback<Boolean> callback) {
        super(appId, launchParams, callback);
        this.appId = appId;
        this.launchParams = launchParams;
    }

    @Override
    public JSONObject buildLaunchRequest() {
        JSONObject request = super.buildLaunchRequest();
        // A null request means the superclass built none, so there is nothing to change.
        if (request == null) {
            return null;
        }
        StringBuilder metaTag = new StringBuilder();
        if (launchParams != null) {
            for (Map.Entry<String, String> param : launchParams.entrySet()) {
                // Entries join as key=value with & between them, for example {a=1, b=2} gives
                // a=1&b=2, in HashMap iteration order.
                metaTag.append(metaTag.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
            }
        }
        try {
            request.put("method", "ms.application.start");
            request.put("params", new JSONObject().put("id", appId).put("action_type", "DEEP_LINK")
                    .put("metaTag", metaTag.toString()));
        } catch (JSONException e) {
            // The callback hears GENERIC_ERROR, and the null return means no request is sent.
            respondWithError(BelsarioError.newError("GENERIC_ERROR", e.getLocalizedMessage()));
            return null;
        }
        return request;
    }
}
