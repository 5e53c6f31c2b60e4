package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.utils.Async.Header;

/**
 * Asks a Sony TV what it plays (avContent.getPlayingContentInfo): true once the TV answers.
 */
public class GetAvContentCommand extends HttpCommand<Boolean> {

    @Override
    protected JSONObject buildRequestBody() {
        return buildRpcRequest(super.buildRequestBody(), "getPlayingContentInfo", null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        super.onSuccess(statusCode, headers, body);
        if (!isCanceled) {
            callback.onSuccess(true);
        }
    }
}
