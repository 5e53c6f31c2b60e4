package tv.belsario.repackaged;

import androidx.annotation.NonNull;

import java.net.URI;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Talks to an MSF server: queries app state over HTTP and sends commands
 * over the control channel.
 */
public class MsfAppManager implements AppController {

    public static final String TAG = "u7";

    // JSON key holding the running state of the app
    private static final String STATE_KEY = "running";

    private String appId;

    private MsfServerInfo serverInfo;

    /**
     * Created once in the constructor. Its URI is computed from serverInfo at that moment, and all
     * sends share this one channel.
     */
    private ControlChannelClient webSocketClient;
    private AppLauncher appLauncher;

    public MsfAppManager(String appId, MsfServerInfo serverInfo) {
        this.appId = appId;
        this.serverInfo = serverInfo;
        // serverInfo must already be assigned here, because getControlChannelUri reads
        // serverInfo.uri through getWebSocketBaseUrl.
        this.webSocketClient = new ControlChannelClient(getControlChannelUri(), null);
        // The launcher receives this instance before the constructor returns. Every field is
        // assigned above this line, so anything the launcher reads from it is already set.
        this.appLauncher = new AppLauncher(this);
    }

    // Private methods

    private void requestAppState(String url,
            final ICommandCallback<DialState> callback) {
        // The reply is mapped as follows. A "running" key with running and visible both true gives
        // RUNNING. A "running" key otherwise gives STOPPED. No "running" key gives NOT_AVAILABLE.
        // An HTTP 404 gives NOT_AVAILABLE. An unparsable body or any other HTTP failure reports
        // onFailure. Example: {"running":true,"visible":false} gives STOPPED.
        AsyncHttp.getInstance()
                .get(url, new AsyncHttpResponseHandler() {
                    public void onSuccess(int statusCode, Header[] headers,
                            byte[] response) {
                        String responseStr = new String(response);
                        Logger.v(TAG, "Got response for GET on URL ="
                                + url + " resp=" + responseStr);
                        try {
                            JSONObject root = new JSONObject(responseStr);
                            if (root.has(STATE_KEY)) {
                                Logger.v(TAG, "Found key=" + STATE_KEY
                                        + " in response");

                                // optBoolean yields false when the key is absent or not a boolean.
                                // A reply without "visible" therefore counts as STOPPED even when
                                // running is true.
                                boolean running = root.optBoolean(STATE_KEY);
                                boolean visible = root.optBoolean("visible");
                                if (running && visible) {
                                    Logger.v(TAG,
                                            "Found running=true in response");
                                    callback.onSuccess(DialState.RUNNING);
                                } else {
                                    Logger.v(TAG,
                                            "Found running=false in response");
                                    callback.onSuccess(DialState.STOPPED);
                                }
                            } else {
                                Logger.e(TAG, "Got unexpected app state "
                                        + "response from mVideoURL=" + url
                                        + " json= " + root.toString());
                                callback.onSuccess(DialState.NOT_AVAILABLE);
                            }
                        } catch (Exception e) {
                            // The try also encloses the callback calls, so any exception thrown
                            // inside it, including one from a callback, ends here. The caller then
                            // gets the parse-error failure.
                            Logger.v(TAG, "Got JSON error in parsing response="
                                    + responseStr);
                            callback.onFailure(BelsarioError.newError(
                                            "GENERIC_ERROR",
                                    "Error parsing MSF app state JSON " +
                                            "response"));
                        }
                    }

                    public void onFailure(int statusCode, Header[] headers,
                            byte[] errorResponse, Throwable e) {
                        Logger.v(TAG, "Got onFailure from async http");
                        // A 404 means the app is not available on the device
                        if (statusCode == 404) {
                            Logger.v(TAG, "Returning app not available");
                            callback.onSuccess(DialState.NOT_AVAILABLE);
                        } else {
                            // Any status other than 404 is a failure. The message is the
                            // throwable's localized message if a throwable was given, otherwise a
                            // fixed text.
                            callback.onFailure(BelsarioError.newError(
                                    "GENERIC_ERROR",
                                            ((e != null) ?
                                            e.getLocalizedMessage() :
                                            "Unknown MSF error getting app " +
                                                    "install state")));
                        }
                    }
                });
    }

    private String getBaseUrl() {
        String retval = serverInfo.uri;
        if (retval.endsWith("/")) {
            return retval;
        } else {
            return retval + "/";
        }
    }

    private String getWebSocketBaseUrl() {
        String retval = serverInfo.uri.replaceFirst("http://", "ws://");
        if (retval.endsWith("/")) {
            return retval;
        } else {
            return retval + "/";
        }
    }

    private URI getControlChannelUri() {
        String controlChannelURLString = getWebSocketBaseUrl()
                + "channels/tv.belsario.control";
        return URI.create(controlChannelURLString);
    }

    private String getWebApplicationUrl() {
        String retval = getBaseUrl()
                + "webapplication/";
        return retval;
    }

    private String getApplicationUrl(String appName) {
        // appName is inserted as given, with no escaping, followed by a trailing slash.
        String retval = getBaseUrl()
                + "applications/"
                + appName + "/";
        return retval;
    }

    // Public methods

    public void launchAppStore(ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "In cmdLaunchAppStore. URL = "
                + getApplicationUrl(appId));
        // The command captures the app URL and is passed a retry count of 3 before it runs. The
        // callback receives the outcome of the PUT.
        LaunchAppStoreCommand cmdLaunchAppStore =
                new LaunchAppStoreCommand(getApplicationUrl(appId));
        cmdLaunchAppStore.setRetries(3).execute(callback);
    }

    @Override
    public void isAppInstalled(final ICommandCallback<Boolean> callback) {
        requestAppState(getApplicationUrl(appId), new ICommandCallback<DialState>() {
            @Override
            public void onSuccess(DialState dialState) {
                // Only NOT_AVAILABLE (a missing "running" key or a 404) counts as not installed.
                // STOPPED and RUNNING both report true, and request failures are passed on
                // unchanged.
                if (DialState.NOT_AVAILABLE == dialState) {
                    callback.onSuccess(false);
                } else {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public String getAppId() {
        return appId;
    }

    public void startApp(ICommandCallback<Boolean> callback) {
        appLauncher.launch(callback);
    }

    public void launchApp(HashMap<String, String> params,
            ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "Invoking CommandLaunchApp ...");
        // The callback travels inside the command over the control channel. This method returns at
        // once, and the result arrives through whatever the channel does with the command.
        AppLaunchCommand cmdLaunchApp =
                new AppLaunchCommand(appId,
                        params, callback);
        webSocketClient.send(cmdLaunchApp);
    }

    public void launchWebApp(HashMap<String, String> params,
            ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "Invoking CommandLaunchWebApp ...");
        WebAppLaunchCommand cmdLaunchWebApp =
                new WebAppLaunchCommand(appId, params,
                        callback);
        webSocketClient.send(cmdLaunchWebApp);
    }

    public void isWebAppRunning(final ICommandCallback<Boolean> callback) {

        // Queries the shared webapplication/ endpoint rather than this app's URL. Only RUNNING
        // maps to true; STOPPED and NOT_AVAILABLE both map to false.
        requestAppState(getWebApplicationUrl(),
                new ICommandCallback<DialState>() {
                    @Override
                    public void onSuccess(DialState v) {
                        if (DialState.RUNNING == v) {
                            callback.onSuccess(true);
                        } else {
                            callback.onSuccess(false);
                        }
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        callback.onFailure(error);
                    }
                });

    }

    public void isAppRunning(final ICommandCallback<Boolean> callback) {

        // Same mapping as isWebAppRunning, but on applications/<appId>/. A missing app reports
        // false here instead of a failure.
        requestAppState(getApplicationUrl(appId),
                new ICommandCallback<DialState>() {
                    @Override
                    public void onSuccess(DialState v) {
                        if (DialState.RUNNING == v) {
                            callback.onSuccess(true);
                        } else {
                            callback.onSuccess(false);
                        }
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        callback.onFailure(error);
                    }
                });

    }

    public void sendMessage(@NonNull PairingEvent message) {
        webSocketClient.send(message);
    }

    // Internal classes

    private class LaunchAppStoreCommand extends Command<Boolean> {

        /**
         * Fixed per instance, so every attempt by this command PUTs to the same URL.
         */
        String url;

        LaunchAppStoreCommand(String url) {
            super();
            this.url = url;
        }

        @Override
        protected void action(
                final ICommandCallback<Boolean> callback) {

            // The PUT reply decides success. A JSON body with "ok" equal to "true", ignoring case,
            // gives true. JSON with any other "ok" value, or without "ok", gives false. A non-JSON
            // body gives true only if its lowercased text contains "true"; for example, "OK: TRUE"
            // gives true.
            AsyncHttp.getInstance().put(url, new AsyncHttpResponseHandler() {
                public void onSuccess(int statusCode, Header[] headers,
                        byte[] response) {
                    String responseStr = new String(response);
                    Logger.v(LaunchAppStoreCommand.this.LOG_TAG, "Got response for PUT on URL = " + url
                            + " response = "
                            + responseStr);
                    // Left null when parsing fails, which selects the plain-text branch below
                    // instead of failing the command.
                    JSONObject root = null;
                    try {
                        root = new JSONObject(responseStr);
                    } catch (JSONException e) {
                        Logger.v(LaunchAppStoreCommand.this.LOG_TAG, "Unable to coerce response to JSONObject");
                    }
                    try {
                        boolean retVal;
                        if (root == null) {
                            // Not JSON: treat any "true" in the body as success
                            retVal = responseStr.toLowerCase().contains("true");
                            Logger.v(LaunchAppStoreCommand.this.LOG_TAG, "App Store launched: " + retVal);
                            callback.onSuccess(retVal);
                        } else {
                            if (root.has("ok")) {
                                Logger.v(LaunchAppStoreCommand.this.LOG_TAG, "Found key=ok in response");
                                // getString can throw if the value cannot be read as a string. The
                                // surrounding catch turns that into the parse-error failure.
                                String success = root.getString("ok");
                                if (success.equalsIgnoreCase("true")) {
                                    Logger.v(LaunchAppStoreCommand.this.LOG_TAG,
                                            "App Store launched: ok=true in "
                                                    + "response");
                                    callback.onSuccess(true);
                                } else {
                                    Logger.v(LaunchAppStoreCommand.this.LOG_TAG,
                                            "App Store launched: ok=false in "
                                                    + "response");
                                    callback.onSuccess(false);
                                }
                            } else {
                                callback.onSuccess(false);
                            }
                        }

                    } catch (Exception e) {
                        Logger.v(LaunchAppStoreCommand.this.LOG_TAG,
                                "Got JSON error in parsing response="
                                        + responseStr);
                        callback.onFailure(BelsarioError.newError(
                                        "GENERIC_ERROR",
                                "Error parsing MSF launch app store JSON " +
                                        "response"));
                    }
                }

                public void onFailure(int statusCode, Header[] headers,
                        byte[] errorResponse, Throwable e) {
                    Logger.v(LaunchAppStoreCommand.this.LOG_TAG,
                            "Got failure on LaunchAppStore command");
                    // The status code is not inspected here; every HTTP failure becomes a
                    // GENERIC_ERROR carrying the throwable's message or a fixed fallback.
                    callback.onFailure(BelsarioError.newError(
                            "GENERIC_ERROR",
                                    ((e != null) ?
                                    e.getLocalizedMessage() :
                                    "Unknown MSF error launching app store")));
                }
            });

        }
    }

}
