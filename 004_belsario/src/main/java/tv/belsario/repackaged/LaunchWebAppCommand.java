/*
 * Builds an SSAP launchWebApp request on the WebSocket command base and turns the reply into a
 * Boolean result. toJson adds type, uri and a payload holding webAppId and optional urlParams to
 * the base JSON. processResponse first defers to the base result, then ignores non-response
 * messages, and succeeds only when the payload's returnValue reads true, case-insensitively.
 */
package tv.belsario.repackaged;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Launch Web App
 *
 *   Sends an SSAP "launchWebApp" request with the web app id and,
 *   when given, the URL parameters of the web app.
 *
 *   The command succeeds when the response payload has "returnValue" set to "true".
 */
public class LaunchWebAppCommand extends WebSocketCommand<Boolean> {

    public static final String TAG5 = "i7";

    private String appId;
    private HashMap<String, String> urlParams;

    public LaunchWebAppCommand(String appId, HashMap<String, String> urlParams, ICommandCallback<Boolean> aCallback) {
        super(aCallback);
        this.appId = appId;
        this.urlParams = urlParams;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        JSONObject innerJson = new JSONObject();
        // This local object shadows the field. It is attached only when the field is non-null, so
        // a null map omits urlParams while an empty map sends an empty object.
        JSONObject urlParams = new JSONObject();
        try {
            json.put("type", "request");
            json.put("uri", "ssap://webapp/launchWebApp");
            innerJson.put("webAppId", this.appId);
            if (this.urlParams != null) {
                for (String key : this.urlParams.keySet()) {
                    urlParams.put(key, this.urlParams.get(key));
                }
                innerJson.put("urlParams", urlParams);
            }
            json.put("payload", innerJson);
        } catch (JSONException e) {
            // On a JSON error the callback gets COMMAND_FAILED and null is returned instead of a
            // partial request.
            respondWithError(BelsarioError
                    .newError("COMMAND_FAILED", e.getLocalizedMessage()));
            return null;
        }

        return json;
    }

    @Override
    public CommandResult processResponse(JSONObject jsonObject) {
        CommandResult commandResult = super.processResponse(jsonObject);

        // Any non-success result from the base is passed through unchanged before the payload is
        // read.
        if (commandResult != CommandResult.SUCCESS) {
            return commandResult;
        }

        try {
            JSONObject payloadJson = jsonObject
                    .getJSONObject("payload");

            // A missing payload or type throws JSONException, which reaches the empty catch and
            // yields FAILURE without calling the callback.
            String messageType = jsonObject.getString("type");

            if (messageType.equalsIgnoreCase("response")) {
                // Any returnValue other than true, such as "false", reports FALSE through the
                // callback and returns FAILURE.
                String isSuccess = payloadJson.getString("returnValue");

                if (isSuccess.equalsIgnoreCase("true")) {
                    Logger.v(TAG5, "onWSMessage [Start App] : app = "
                            + appId + " launched successfully");
                    respondWithResult(true, Boolean.TRUE);
                    return CommandResult.SUCCESS;
                } else {
                    respondWithResult(false, Boolean.FALSE);
                    return CommandResult.FAILURE;
                }
            } else {
                // Any other message type returns IGNORE without touching the callback.
                return CommandResult.IGNORE;
            }
        } catch (JSONException e) {
        }
        return CommandResult.FAILURE;
    }
}
