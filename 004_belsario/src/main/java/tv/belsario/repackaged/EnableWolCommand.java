/*
 * Builds a system.setWolMode body with params [{"enabled": true}] on HttpCommand's JSON-RPC base,
 * and reports true once the TV answers without an error member.
 */
package tv.belsario.repackaged;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.Header;

/**
 * Turns on a Sony TV's wake-on-LAN (system.setWolMode).
 */
public class EnableWolCommand extends HttpCommand<Boolean> {

    @Override
    protected JSONObject buildRequestBody() {
        try {
            return buildRpcRequest(super.buildRequestBody(), "setWolMode", new JSONArray().put(new JSONObject().put("enabled", true)));
        } catch (JSONException e) {
            // handleError fails the callback once, and the null return makes action send nothing.
            handleError(e);
            return null;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        super.onSuccess(statusCode, headers, body);
        // super.onSuccess sets isCanceled when the reply holds an error, so success is not
        // reported after a failure.
        if (!isCanceled) {
            callback.onSuccess(true);
        }
    }
}
