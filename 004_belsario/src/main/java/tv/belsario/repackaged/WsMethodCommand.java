package tv.belsario.repackaged;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * A method call on an MSF channel: {"method": …, "params": …, "id": …}. The answer carries the
 * same id, with a result or an error.
 */
public class WsMethodCommand<T> extends WsCommand<T> {

    private static long nextId = 1;

    private final String id;

    public WsMethodCommand(ICommandCallback<T> callback) {
        super(callback);
        synchronized (WsMethodCommand.class) {
            id = String.valueOf(nextId++);
        }
    }

    /** The request with its id; subclasses add the method and its params. */
    public JSONObject buildLaunchRequest() {
        JSONObject request = new JSONObject();
        try {
            request.put("id", id);
        } catch (JSONException e) {
            Logger.e(TAG, e.getLocalizedMessage());
        }
        return request;
    }

    @Override
    public JSONObject toJson() {
        return buildLaunchRequest();
    }

    /** Another id is IGNOREd; an error fails the command. */
    @Override
    public CommandResult processResponse(JSONObject response) {
        if (!id.equals(response.optString("id"))) {
            return CommandResult.IGNORE;
        }
        if (response.has("error")) {
            respondWithError(BelsarioError.newError("WEB_SOCKET_ERROR", String.valueOf(response.opt("error"))));
            return CommandResult.FAILURE;
        }
        return CommandResult.SUCCESS;
    }
}
