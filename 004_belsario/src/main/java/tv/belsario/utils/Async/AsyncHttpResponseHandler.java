package tv.belsario.utils.Async;

/**
 * Receives the answer to an AsyncHttp request on the main thread: onSuccess for a 2xx status,
 * onFailure for any other status (with its body) or for a request that failed (status 0).
 */
public abstract class AsyncHttpResponseHandler {

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
