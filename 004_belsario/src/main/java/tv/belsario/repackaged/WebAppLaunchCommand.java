/*
 * Builds the request that starts a web application on the device and interprets its reply.
 * buildLaunchRequest extends the base request with method ms.webapplication.start and a videoURL
 * made of baseUrl plus the launch parameters as a query string. It also adds the same parameters
 * as an args object. processResponse keeps the base verdict and, only when that verdict is
 * success, checks the reply's result field.
 */
package tv.belsario.repackaged;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/*
 * Command that launches a web application on the device
 */
public class WebAppLaunchCommand extends WsMethodCommand<Boolean> {

    public static final String TAG = "j7";
    private String baseUrl;
    /**
     * May be null; then the URL carries no query string and no args object is sent.
     */
    private HashMap<String, String> launchParams;

    public WebAppLaunchCommand(String baseUrl, HashMap<String, String> launchParams, ICommandCallback<Boolean> callback) {
        super(callback);
        this.baseUrl  = baseUrl;
        this.launchParams = launchParams;
    }

    @Override
    public JSONObject buildLaunchRequest() {
        JSONObject launchRequestJSON = super.buildLaunchRequest();
        JSONObject launchRequestParamsJSON = new JSONObject();
        JSONObject launchRequestArgsJSON = new JSONObject();

        try {
            launchRequestJSON.put("method", "ms.webapplication.start");

            String queryParams = "";
            boolean first = true;
            if (launchParams != null) {
                for (String key : launchParams.keySet()) {
                    // With baseUrl B and params {a=1, b=2}, this loop yields "?a=1&b=2" (the order
                    // follows the map's iteration), so videoURL becomes "B?a=1&b=2".
                    queryParams += ((first) ? "?" : "&") + key + "=" + launchParams.get(key);
                    first = false;
                }
            }

            launchRequestParamsJSON.put("videoURL", baseUrl + queryParams);
            if (launchParams != null) {
                for (String key : launchParams.keySet()) {
                    launchRequestArgsJSON.put(key, launchParams.get(key));
                }
                launchRequestParamsJSON.put("args", launchRequestArgsJSON);
            }

            launchRequestJSON.put("params", launchRequestParamsJSON);
        } catch (JSONException e) {
            // On a JSON error the failure goes to the callback as GENERIC_ERROR, and null is
            // returned instead of a partial request.
            respondWithError(BelsarioError.newError("GENERIC_ERROR", e.getLocalizedMessage()));
            return null;
        }

        return launchRequestJSON;
    }

    @Override
    public WsCommand.CommandResult processResponse(JSONObject json) {
        WsCommand.CommandResult commonResult = super.processResponse(json);
        if (commonResult == WsCommand.CommandResult.SUCCESS) {
            try {
                JSONObject resultJSON = json;
                String result = resultJSON.getString("result");
                // Only a result string equal to "true", ignoring case, counts as launched. Any
                // other string reports false and returns FAILURE, and a missing result field also
                // returns FAILURE.
                if (result.equalsIgnoreCase("true")) {
                    Logger.v(TAG, "Launched web app successfully = " + baseUrl);
                    respondWithResult(true, true);
                    return WsCommand.CommandResult.SUCCESS;
                } else {
                    respondWithResult(false, false);
                    return WsCommand.CommandResult.FAILURE;
                }
            } catch (JSONException e) {
                return WsCommand.CommandResult.FAILURE;
            }
        }
        return commonResult;
    }
}
