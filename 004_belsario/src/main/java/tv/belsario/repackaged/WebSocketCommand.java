/*
 * Gives each WebSocket command its own message id and checks every incoming JSON response against
 * it. The constructor draws the id from a counter shared by all instances, and toJson writes it
 * into the outgoing message. handleResponse refines the base class result: error-typed or
 * payload-less responses become FAILURE, responses whose id differs from this command's become
 * IGNORE, and the rest stay SUCCESS. processResponse is the default path, with both the id check
 * and the error callbacks turned on.
 */
package tv.belsario.repackaged;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class WebSocketCommand<T> extends WsCommand<T> {
  
    public static final String TAG = "if";

    //Intermediate layer specific keys
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PAYLOAD = "payload";
    public static final String KEY_ERROR = "error";
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_PIN = "PIN";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_SOCKET_PATH = "socketPath";
    public static final String KEY_HELLO = "hello";
    public static final String KEY_REGISTERED = "registered";
    public static final String KEY_PAIRING_TYPE = "pairingType";
    public static final String KEY_DEVICE_OS_VERSION = "deviceOSVersion";
    public static final String KEY_APPS = "apps";

    public static final String KEY_RETURN_VALUE = "returnValue";
    public static final String KEY_CLIENT_KEY = "client-key";

    /**
     * Static, so ids increase across every WebSocketCommand and subclass instance: the first gets
     * 1, the second 2, and so on.
     */
    private static long nextMessageId = 1;

    private long messageId;

    //********************************************************************
    //
    //  CONSTRUCTORS
    //
    //********************************************************************

    public WebSocketCommand(ICommandCallback<T> callback) {
        super(callback);

        messageId = nextMessageId++;

    }

    //********************************************************************
    //
    //  PUBLIC METHODS
    //
    //********************************************************************

    @Override
    public JSONObject toJson(){
        JSONObject json = super.toJson();
        try {
            // Written as a string to match the string comparison in handleResponse; if this put
            // fails, the error is only logged and the message goes out without an id.
            json.put(KEY_ID, String.valueOf(messageId));
        } catch (JSONException e) {
            Logger.e(TAG, e.getLocalizedMessage());
        }
        return json;
    }

    @Override
    public CommandResult processResponse(JSONObject response) {
        return handleResponse(false, true, response);
    }

    /**
     * skipIDCheck accepts a response whatever its id. sendErrorCallback false still returns
     * FAILURE but does not call respondWithError.
     */
    public CommandResult handleResponse(boolean skipIDCheck, boolean sendErrorCallback, JSONObject response) {
        CommandResult result = super.processResponse(response);

        Logger.v(TAG, "Received response " + response);
        // Only a base SUCCESS is examined further; a FAILURE or IGNORE from the base class passes
        // through unchanged.
        if (result == CommandResult.SUCCESS) {
            String type = response.optString(KEY_TYPE);
            // The type comparison ignores case, so ERROR or Error also fail; an empty type moves
            // on to the payload check.
            if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("error")) {
                BelsarioError error = BelsarioError.newError("WEB_SOCKET_ERROR", response.optString(KEY_ERROR));
                if (sendErrorCallback) {
                    respondWithError(error);
                }
                result = CommandResult.FAILURE;
            } else {
                JSONObject payloadJSON = response.optJSONObject(KEY_PAYLOAD);
                if (payloadJSON == null) {
                    BelsarioError error = BelsarioError.newError("WEB_SOCKET_ERROR", "Payload not found");
                    if (sendErrorCallback) {
                        respondWithError(error);
                    }
                    result = CommandResult.FAILURE;
                } else {
                    // The payload is checked before the id, so a payload-less response carrying
                    // another id yields FAILURE, not IGNORE.
                    String respID = response.optString(KEY_ID);
                    if (skipIDCheck) {
                        result = CommandResult.SUCCESS;
                    } else if (TextUtils.isEmpty(respID) || !respID.equalsIgnoreCase(String.valueOf(messageId))) {
                        result = CommandResult.IGNORE;
                    } else {
                        Logger.v(TAG, String.format(Locale.US, "Msg ID = %s myID = %s", respID, String.valueOf(messageId)));
                        result = CommandResult.SUCCESS;
                    }
                }
            }
        }
        return result;
    }
}
