/*
 * Builds the hello handshake request sent to an LG TV and judges the TV's reply. toJson adds type
 * "hello" to the base request. processResponse first lets the base handleResponse classify the
 * message, passing IGNORE through and turning FAILURE into a WEB_SOCKET_ERROR. It then accepts
 * only a hello reply carrying a non-empty deviceOSVersion, and hands the whole reply object to the
 * callback.
 */
package tv.belsario.repackaged;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Sends the "hello" to LG tv as an initial handshake
 */
public class LgHelloCommand extends WebSocketCommand<JSONObject> {

    public LgHelloCommand(ICommandCallback<JSONObject> callback) {
        super(callback);
    }

    private String getMessageType(JSONObject socketResponse) {
        return socketResponse.optString("type");
    }

    /**
     * Returns an empty string when the payload object or its deviceOSVersion key is missing,
     * because optString defaults to "".
     */
    private String getDeviceOsVersion(JSONObject socketResponse) {
        String deviceOsVersion = "";

        JSONObject payload = socketResponse.optJSONObject("payload");
        if (payload != null) {
            deviceOsVersion = payload.optString("deviceOSVersion");
        }

        return deviceOsVersion;
    }

    //==========================================================
    // For WebSocketCommand
    //==========================================================

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();

        try
        {
            // If put fails, the error is logged and the base request is still returned without a
            // type.
            jsonObject.put("type", "hello");
        }
        catch(JSONException exp) {
            Logger.e(WebSocketCommand.TAG, exp.getLocalizedMessage());
        }

        Logger.v(WebSocketCommand.TAG, "LG Hello request = " + jsonObject);
        return jsonObject;
    }

    @Override
    public WsCommand.CommandResult processResponse(JSONObject socketResponse) {

        WsCommand.CommandResult commandResult = super.handleResponse(true, false, socketResponse);

        if (commandResult == WsCommand.CommandResult.IGNORE) {

            // Nothing to do
            // Return from here...

            return commandResult;
        }

        if (commandResult == WsCommand.CommandResult.FAILURE) {

            Logger.v(WebSocketCommand.TAG, "Got unknown error during get device info");

            // Give up!
            respondWithError(BelsarioError.newError("WEB_SOCKET_ERROR", socketResponse.optString("error")));

            return commandResult;
        }

        String messageType = getMessageType(socketResponse);
        String deviceOsVersion = getDeviceOsVersion(socketResponse);

        // Example: {"type":"HELLO","payload":{"deviceOSVersion":"4.1.0"}} succeeds because the
        // type is compared ignoring case. A hello reply without a payload is ignored and the
        // callback is not called.
        if (!TextUtils.isEmpty(messageType) &&
                !TextUtils.isEmpty(deviceOsVersion) &&
                messageType.equalsIgnoreCase("hello")) {
            respondWithResult(true, socketResponse);
            commandResult = WsCommand.CommandResult.SUCCESS;
        } else {
            Logger.w(WebSocketCommand.TAG, "Unexpected case for response=" + socketResponse);
            commandResult = WsCommand.CommandResult.IGNORE;
        }

        return commandResult;
    }
}
