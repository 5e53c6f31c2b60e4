/*
 * Asks a webOS TV over the web socket for the path of its pointer input socket, using the
 * networkinput getPointerInputSocket request, and returns that path as a String. toJson adds the
 * request type and URI to the base request. processResponse first lets the base class classify the
 * reply and inspects only replies the base class marks SUCCESS.
 */
package tv.belsario.repackaged;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class PointerInputSocketCommand extends WebSocketCommand<String> {

    public static final String TAG8 = "r8";

    public PointerInputSocketCommand(ICommandCallback<String> callback) {
        super(callback);
    }


    //================================================
    // For WebSocketCommand
    //================================================

    @Override
    public JSONObject toJson() {
        JSONObject request = super.toJson();
        try {
            request.put("type", "request");
            request.put("uri", "ssap://com.webos.service.networkinput/getPointerInputSocket");
        } catch (JSONException excp) {
            // The callback receives COMMAND_FAILED, and null is returned in place of a request.
            respondWithError(BelsarioError.newError("COMMAND_FAILED", excp.getLocalizedMessage()));
            return null;
        }

        return request;
    }


    @Override
    public WsCommand.CommandResult processResponse(JSONObject response) {
        // Any result other than SUCCESS from the base class is returned unchanged.
        WsCommand.CommandResult result = super.processResponse(response);
        if (result == WsCommand.CommandResult.SUCCESS) {
            try {
                JSONObject payload = response.getJSONObject("payload");
                String type = response.getString("type");
                // Only a reply of type "response" whose returnValue is "true" produces a result;
                // other replies are ignored. getString throws when a key is missing, so a reply
                // lacking payload, type, returnValue or socketPath returns FAILURE without a
                // callback.
                if (type.equalsIgnoreCase("response")) {
                    String returnValue = payload.getString("returnValue");
                    if (returnValue.equalsIgnoreCase("true")) {
                        String socketPath = payload.getString("socketPath");
                        if (socketPath != null) {
                            respondWithResult(true, socketPath);
                            return WsCommand.CommandResult.SUCCESS;
                        } else {
                            respond(false);
                            return WsCommand.CommandResult.FAILURE;
                        }
                    } else {
                        return WsCommand.CommandResult.IGNORE;
                    }
                } else {
                    return WsCommand.CommandResult.IGNORE;
                }
            } catch (JSONException excp) {
                return WsCommand.CommandResult.FAILURE;
            }
        }

        return result;
    }

}
