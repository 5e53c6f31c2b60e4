/*
 * Base for commands that carry a JSON request and deliver one outcome to a callback. toJson and
 * processResponse are defaults that subclasses can replace; the respond methods report success,
 * failure or an error once, and the responded flag turns any later response into a logged no-op.
 */
package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class WsCommand<T> {

    protected static final String TAG = "WSCommand";

    public enum CommandResult {
        SUCCESS,
        FAILURE,
        IGNORE
    }

    /**
     * Set after the first response even when the callback is null, so a command without a callback
     * still rejects duplicates.
     */
    private boolean responded;
    private ICommandCallback<T> callback;

    /**
     * Create a new command
     */
    public WsCommand(ICommandCallback<T> callback) {
        this.callback = callback;
    }

    public JSONObject toJson() {
        return new JSONObject();
    }

    public CommandResult processResponse(JSONObject response) {
        return CommandResult.SUCCESS;
    }

    /** Respond with a null result **/
    protected void respond(boolean result) {
        // The result is null, so respond(true) calls onSuccess(null).
        respondWithResult(result, null);
    }

    /** Respond with any specific Object; an unsuccessful response fails the callback **/
    protected void respondWithResult(boolean success, T result) {
        if (!responded) {
            if (callback != null) {
                if (success) {
                    callback.onSuccess(result);
                } else {
                    // On failure the result object is used only in the message text; for example,
                    // a null result gives "Command failed: null".
                    callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "Command failed: " + result));
                }
            }
            responded = true;
        } else {
            Logger.w(TAG, "Duplicate command response ignored!");
        }
    }

    public void respondWithError(BelsarioError error) {
        if (!responded) {
            if (callback != null) {
                callback.onFailure(error);
            }
            responded = true;
        } else {
            Logger.w(TAG, "Duplicate command response ignored!");
        }
    }

}
