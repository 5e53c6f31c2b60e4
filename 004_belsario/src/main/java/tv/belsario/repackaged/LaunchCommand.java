/*
 * Builds the DIAL launch request from its three fields only when the command runs, posts it, and
 * turns the HTTP answer into true or an error on the one callback; nothing is retried.
 */
package tv.belsario.repackaged;

import java.util.HashMap;
import java.util.Map;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * Launches an app on a DIAL server: POST {appUrl}/{app} with the launch data as its body
 * (key=value pairs joined by '&'). The server answers 201 Created, or 200 when the app runs
 * already; any other answer is a failure.
 */
public class LaunchCommand extends Command<Boolean> {

    private final String appName;
    private final String appUrl;
    private final Map<String, String> launchData;

    public LaunchCommand(String appName, String appUrl, Map<String, String> launchData) {
        this.appName = appName;
        this.appUrl = appUrl;
        this.launchData = launchData;
    }

    @Override
    protected void action(final ICommandCallback<Boolean> callback) {
        StringBuilder body = new StringBuilder();
        if (launchData != null) {
            for (Map.Entry<String, String> entry : launchData.entrySet()) {
                // The '&' is chosen by whether the body is still empty. For example, {a=1, b=2}
                // gives "a=1&b=2", in the order the map iterates. Keys and values go in unencoded,
                // and a null map sends an empty body.
                body.append(body.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        String url = (appUrl.endsWith("/") ? appUrl : appUrl + "/") + appName;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain; charset=utf-8");
        Logger.v(LOG_TAG, "DIAL launch " + url + " with " + body);
        AsyncHttp.getInstance().postXML(url, headers, body.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only these two codes succeed; any other answer reaching onSuccess, 204 for
                // example, fails with its status code in the message.
                if (statusCode == 201 || statusCode == 200) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "DIAL launch answered " + statusCode));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Shows the throwable's message when there is one, and the HTTP status code
                // otherwise.
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "DIAL launch of " + appName + " failed: "
                        + (error != null ? error.getLocalizedMessage() : statusCode)));
            }
        });
    }
}
