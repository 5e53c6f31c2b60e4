/*
 * Asks a webOS TV which app is in the foreground over the SSAP WebSocket API and reports that
 * app's id. toJson adds the request type and the getForegroundAppInfo URI to the base message.
 * processResponse reads a reply only after the base class has accepted it. A "response" reply
 * whose returnValue is "true" gives the appId to the callback as a success, a false returnValue
 * gives the callback "NONE" as a failure, and replies of any other type are ignored.
 */
package tv.belsario.repackaged;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.repackaged.WsCommand.CommandResult;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class ForegroundAppCommand extends WebSocketCommand<String> {
    public static final String LOG_TAG = "s5";

    private String appId = "NONE";

    public ForegroundAppCommand(
            ICommandCallback<String> callback) {
        super(callback);
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        JSONObject payload = new JSONObject();
        JSONObject headers = new JSONObject();

        try {
            json.put("type", "request");
            json.put("uri", "ssap://com.webos.applicationManager/getForegroundAppInfo");
        } catch (JSONException e) {
            // When the request cannot be built, the callback gets a COMMAND_FAILED error and the
            // null return tells the caller there is nothing to send.
            respondWithError(BelsarioError.newError("COMMAND_FAILED", e.getLocalizedMessage()));
            return null;
        }

        return json;
    }

    @Override
    public CommandResult processResponse(JSONObject jObj) {
        CommandResult res = super.processResponse(jObj);
        if (res != CommandResult.SUCCESS) {
            return res;
        }

        try {
            JSONObject payload = jObj.getJSONObject("payload");

            // "type" is in the success message received
            String type = jObj.getString("type");
            if (type.equalsIgnoreCase("response")) {
                // returnValue is read as text and compared case-insensitively with "true".
                boolean success = payload.getString("returnValue").equalsIgnoreCase("true");

                if (success) {

                    String appId = payload.getString("appId");
                    // With org.json, a missing appId raises JSONException in getString, so that
                    // case goes to the catch below.
                    if (appId != null) {
                        Logger.v(LOG_TAG, "appid = " + appId);
                        respondWithResult(true, appId);
                        return CommandResult.SUCCESS;
                    }

                    respondWithResult(false, "NONE");
                    return CommandResult.FAILURE;
                }

                respondWithResult(false, "NONE");
                return CommandResult.FAILURE;
            }
        } catch (JSONException jex) {
            // A malformed reply returns FAILURE without calling the callback.
            return CommandResult.FAILURE;
        }

        return CommandResult.IGNORE;
    }
}
