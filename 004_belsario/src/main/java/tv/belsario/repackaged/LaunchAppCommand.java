/*
 * WebSocket command that asks a device to launch an app over SSAP. toJson builds a request to the
 * system launcher URI with the app id and optional params in the payload. processResponse reads
 * the reply's returnValue and reports true or false through the callback. A JSON error while
 * building reports a COMMAND_FAILED error and returns null.
 */
package tv.belsario.repackaged;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * LaunchAppCommand sends a message to launch an app using the SSAP protocol
 */
public class LaunchAppCommand extends WebSocketCommand<Boolean> {

    public final static String TAG3 = "c7";

    private String appId;
    private HashMap<String,String> params;

    public LaunchAppCommand(String appId, HashMap<String,String> params, ICommandCallback<Boolean> callback) {
        super(callback);
        this.appId = appId;
        this.params = params;
    }

    @Override
    public JSONObject toJson() {
        // Builds on the base command JSON, so fields set by the superclass are kept and these keys
        // are added to it.
        JSONObject jsonCommand = super.toJson();
        JSONObject jsonPayload = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonCommand.put("type","request");
            jsonCommand.put("uri","ssap://system.launcher/launch");

            jsonPayload.put("id",appId);
            jsonCommand.put("payload",jsonPayload);

            // Add parameters to the JSON, if specified.
            if(params != null) {
                // Each entry is copied as a string pair into a params object. A null map leaves
                // params out; an empty map adds an empty params object.
                Iterator itr = params.keySet().iterator();
                while(itr.hasNext()) {
                    String key = (String) itr.next();
                    jsonParams.put(key,params.get(key));
                }
                jsonPayload.put("params", jsonParams);
            }
        } catch (JSONException jsone) {
            respondWithError(BelsarioError.newError("COMMAND_FAILED",jsone.getLocalizedMessage()));
            return null;
        }
        return jsonCommand;
    }

    @Override
    public WsCommand.CommandResult processResponse(JSONObject jsonResponse) {
        // Only a SUCCESS from the base check is examined further; any other result is passed
        // through unchanged.
        WsCommand.CommandResult result = super.processResponse(jsonResponse);
        if(result==WsCommand.CommandResult.SUCCESS) {
            try {
                JSONObject payload = jsonResponse.getJSONObject("payload");
                String type = jsonResponse.getString("type");
                // Messages whose type is not response are ignored, so the callback is not answered
                // yet.
                if(type.equalsIgnoreCase("response")) {
                    String returnValue = payload.getString("returnValue");
                    // returnValue is read as a string: "true", ignoring case, means launched;
                    // anything else reports false and FAILURE.
                    if(returnValue.equalsIgnoreCase("true")) { // its a string value!
                        Logger.v(TAG3, "onWSMessage [Start App] : app = " + appId+" launched successfully");
                        respondWithResult(true,Boolean.TRUE);
                        return WsCommand.CommandResult.SUCCESS;
                    } else {
                        respondWithResult(false,Boolean.FALSE);
                        return WsCommand.CommandResult.FAILURE;
                    }
                } else {
                    return WsCommand.CommandResult.IGNORE;
                }
            } catch (JSONException jsone) {
                // A missing payload, type or returnValue returns FAILURE without calling the
                // callback here.
                return WsCommand.CommandResult.FAILURE;
            }
        } else {
            return result;
        }
    }
}
