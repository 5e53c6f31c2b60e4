/*
 * Builds and handles an actRegister RPC that registers this client with a pairing code. The
 * pairing code travels in an HTTP Basic Authorization header, while the JSON body describes the
 * client and lists one function entry. On a successful response, the first Set-Cookie header is
 * parsed into the shared authCookie and the callback gets true, or false if no such header came
 * back. A 401 failure whose JSON error code is also 401 is reported as false rather than as an
 * error. Every step after the base class call is skipped once isCanceled is set.
 */
package tv.belsario.repackaged;

import android.util.Base64;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Logger;

public class ActRegisterRequest extends HttpCommand {

    //********************************************************************
    //
    //  MEMBERS
    //
    //********************************************************************

    private final String TAG = ActRegisterRequest.class.getSimpleName();

    /**
     * Set once by the constructor and read only when the Authorization header is built.
     */
    private String pairingCode;

    //********************************************************************
    //
    //  CONSTRUCTORS
    //
    //********************************************************************

    public ActRegisterRequest(String pairingCode) {

        super();

        this.pairingCode = pairingCode;
    }

    //********************************************************************
    //
    //  OVERRIDES
    //
    //********************************************************************

    @Override
    protected HashMap<String, String> buildHeaders() {

        //
        // Populate the Authorization header with the pairing code
        //

        // Basic auth with an empty user name and the pairing code as password
        String s = ":" + this.pairingCode;
        // getBytes() uses the platform default charset, so any non-ASCII characters in the pairing
        // code are encoded however that charset does.
        byte[] accountByte = s.getBytes();

        // Base 64 encode
        String authField = Base64.encodeToString(accountByte, Base64.NO_WRAP);
        // NO_WRAP keeps the encoded value on one line with no trailing newline, as a header value
        // needs.
        String encodedPairing = "Basic " + authField;
        Logger.v(TAG, "Pairing authorization header built");
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", encodedPairing);

        return headers;
    }

    @Override
    protected JSONObject buildRequestBody() {
        try {
            /* Construct the actRegister request body */

            JSONObject requestBody = super.buildRequestBody();

            // When canceled, the base class body is returned without the actRegister call wrapped
            // into it.
            if (isCanceled == false) {
                JSONObject clientInfo = new JSONObject();
                clientInfo.put("clientid", "Example Client");
                clientInfo.put("nickname", "Example Client");
                clientInfo.put("level", "private");

                JSONArray clientFunctions = new JSONArray();
                JSONObject fn = new JSONObject();

                fn.put("function", "WOL");
                fn.put("value", "no");
                clientFunctions.put(0, fn);

                // The params array is positional: index 0 holds the client object and index 1 the
                // function list, giving [ {clientid, nickname, level}, [ {function: WOL, value:
                // no} ] ].
                JSONArray params = new JSONArray();
                params.put(0, clientInfo);
                params.put(1, clientFunctions);
                requestBody = buildRpcRequest(requestBody,"actRegister", params);
            }

            return requestBody;

        } catch (JSONException e) {
            // A JSON failure is logged and passed to handleError, and null is returned, so callers
            // must treat a null body as no request.
            Logger.w(TAG, "JSONException = " + e.toString());
            handleError(e);
            return null;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        Logger.v(TAG, "Got success response");
        // The base class sees the response before the cookie is looked for.
        super.onSuccess(statusCode, headers, responseBody);

        if (isCanceled == false) {
            //
            // One of the header  names is a cookie called AuthCookie
            // Extract that and pass it back
            //
            boolean foundAuthCookie = false;

            // With a null header array, neither callback.onSuccess(true) nor
            // callback.onSuccess(false) is called.
            if (headers != null) {
                for (Header header : headers) {
                    Logger.v(TAG, "header name=" + header.getName());
                    // Header names are compared ignoring case, as HTTP defines them. Only the
                    // first Set-Cookie is parsed, because the loop breaks after it even when
                    // several are present.
                    if (header.getName().equalsIgnoreCase("Set-Cookie")) {
                        foundAuthCookie = true;
                        authCookie = parseAuthCookie(header.getValue());
                        Logger.v(TAG, "onSuccess: found AuthCookie");
                        callback.onSuccess(true);
                        break;
                    }
                }

                if (foundAuthCookie == false) {
                    callback.onSuccess(false);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {

        super.onFailure(statusCode, headers, responseBody, e);
        if (isCanceled == false) {

            // Only status 401 with a stored errorResponse is examined here; other failures get
            // nothing beyond what the base class does.
            if (statusCode == 401) {

                if (errorResponse != null) {
                    try {
                        JSONObject responseJSON = new JSONObject(errorResponse);
                        Logger.v(TAG, "Error =" + errorResponse);
                        int id = responseJSON.getInt("id");
                        if (transactionId != id) {
                            Logger.v(TAG, "Not our transaction ID!");
                            handleError(new Exception("Wrong ID"));
                        } else {
                            Logger.v(TAG, "Found my transaction ID!");
                        }

                        // The first element of the error array is the code, so a body like {"id":
                        // n, "error": [401]} takes the 401 branch. A missing id, error array or
                        // element throws JSONException and lands in the catch below.
                        int error = responseJSON.getJSONArray("error").getInt(0);
                        if (401 != error) {
                            Logger.v(TAG, "Didn't find error code 401 but got error="+error);
                            String errorText = "Unkown Error Code " + error;
                            handleError(new Exception(errorText));
                        }
                        else {
                            Logger.v(TAG, "Found error code 401!");
                            // A 401 code is delivered as an unsuccessful registration (false)
                            // through the success callback, not through handleError.
                            callback.onSuccess(false);
                        }

                    } catch (JSONException e1) {
                        handleError(e1);
                    }
                }
            }
        }
    }

}
