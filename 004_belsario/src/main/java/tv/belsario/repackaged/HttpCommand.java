package tv.belsario.repackaged;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * A JSON-RPC call to a TV's web API (a Sony ScalarWebAPI service): POSTs the body to the URL with
 * the auth cookie, and hands the answer to onSuccess/onFailure. A 2xx answer that holds an error
 * fails the command; a 401 is left to the subclass, which reads it as a refused PIN. A subclass
 * reports its own result.
 */
public class HttpCommand<T> extends Command<T> {

    private static final String TAG = "HttpCommand";
    private static int nextTransactionId = 1;

    protected ICommandCallback<T> callback;
    protected boolean isCanceled;
    protected final int transactionId;
    /** The body of the last answer that was an error. */
    protected String errorResponse;
    protected String responseBody;
    public String authCookie;
    protected String deviceAddress;
    protected String url;

    public HttpCommand() {
        synchronized (HttpCommand.class) {
            transactionId = nextTransactionId++;
        }
    }

    public HttpCommand<T> setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
        return this;
    }

    public HttpCommand<T> setAuthCookie(String authCookie) {
        this.authCookie = authCookie;
        return this;
    }

    public HttpCommand<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    protected HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (authCookie != null) {
            headers.put("Cookie", authCookie);
        }
        return headers;
    }

    protected JSONObject buildRequestBody() {
        try {
            return new JSONObject().put("id", transactionId).put("version", "1.0");
        } catch (JSONException e) {
            handleError(e);
            return null;
        }
    }

    /** Names the method and its params (none when null) in the body. */
    protected JSONObject buildRpcRequest(JSONObject body, String method, JSONArray params) {
        try {
            return body.put("method", method).put("params", params == null ? new JSONArray() : params);
        } catch (JSONException e) {
            handleError(e);
            return null;
        }
    }

    /** Fails the command once; later answers are not reported. */
    protected void handleError(Exception e) {
        if (!isCanceled) {
            isCanceled = true;
            callback.onFailure(BelsarioError.newError("COMMAND_FAILED", e.getMessage()));
        }
    }

    /** The cookie's name=value, without its attributes. */
    protected String parseAuthCookie(String setCookie) {
        int end = setCookie.indexOf(';');
        return (end < 0) ? setCookie : setCookie.substring(0, end);
    }

    @Override
    protected void action(ICommandCallback<T> callback) {
        this.callback = callback;
        isCanceled = false;
        HashMap<String, String> headers = buildHeaders();
        JSONObject body = buildRequestBody();
        if (body == null) {
            return;
        }
        headers.put("Content-Type", "application/json; charset=utf-8");
        Logger.v(TAG, "POST " + url + " " + body);
        AsyncHttp.getInstance().postXML(url, headers, body.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                HttpCommand.this.onSuccess(statusCode, headers, body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                HttpCommand.this.onFailure(statusCode, headers, body, error);
            }
        });
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        responseBody = (body == null) ? "" : new String(body);
        try {
            JSONObject json = new JSONObject(responseBody);
            if (json.has("error")) {
                handleError(new Exception("Error " + json.get("error")));
            }
        } catch (JSONException e) {
            // not a JSON-RPC answer (IRCC): the status is the answer
        }
    }

    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        errorResponse = (body == null) ? null : new String(body);
        if (statusCode != 401) {
            handleError(error instanceof Exception ? (Exception) error : new Exception("HTTP " + statusCode));
        }
    }

    /** The first result of a JSON-RPC answer, or null. */
    protected Object firstResult() {
        try {
            JSONArray result = new JSONObject(responseBody).optJSONArray("result");
            return (result == null || result.length() == 0) ? null : result.get(0);
        } catch (JSONException e) {
            return null;
        }
    }
}
