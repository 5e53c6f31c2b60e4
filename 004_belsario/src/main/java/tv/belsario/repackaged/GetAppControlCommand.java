/*
 * Sends getApplicationList with empty params. The reply's list is never read; only whether the
 * call went through is reported.
 */
package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.utils.Async.Header;

/**
 * Lists a Sony TV's apps (appControl.getApplicationList): true once the TV answers.
 */
public class GetAppControlCommand extends HttpCommand<Boolean> {

    @Override
    protected JSONObject buildRequestBody() {
        return buildRpcRequest(super.buildRequestBody(), "getApplicationList", null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        super.onSuccess(statusCode, headers, body);
        // Skipped when the reply held an error and the command has already failed.
        if (!isCanceled) {
            callback.onSuccess(true);
        }
    }
}
