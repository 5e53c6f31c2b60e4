/*
 * Wraps one app on a DIAL device. It learns the app's state by an HTTP GET on appUrl/appName and
 * caches the parsed state, plus the app store URL for installable apps, for two seconds.
 * AppAvailabilityCommand is the only writer of state, appStoreUrl and lastUpdateTime.
 * isAppAvailable, isAppRunning and launchAppStore re-run that command when the cache is stale,
 * then answer from the fields. Launching, closing and opening the app store are separate HTTP
 * commands. pollAppInstalled repeats forced availability queries on a Timer until the app is
 * available or the poll limit is passed.
 */
package tv.belsario.repackaged;

import android.os.Handler;

import androidx.annotation.VisibleForTesting;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ExponentialRetriesCommand;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/* Queries and controls an app on a DIAL server.
 * The last app state reported by the server is cached for a short time.
 */
public class DialApp {

    public static final String TAG = "r2";

    /*
     * How long (in ms) a cached app state is considered fresh.
     */
    private final long cacheTimeoutMs = 2 * 1000;

    /*
     * Retries for each DIAL command.
     */
    private final int maxRetries = 3;

    private String appName;

    /**
     * Last state parsed from the server. It is INVALID before the first query, from the start of
     * each query, and after a 404 or an invalid report.
     */
    private DialState state;
    /**
     * Set only when the server reports INSTALLABLE, and cleared at the start of every availability
     * query.
     */
    private String appStoreUrl;
    private DeviceConfig device;
    /**
     * With -1, the freshness delta is the current time plus one, far above 2000 ms, so the first
     * call always queries.
     */
    private long lastUpdateTime = -1;

    public DialApp(String name, DeviceConfig dev) {
        appName = name;
        device = dev;
        state = DialState.INVALID;
        appStoreUrl = null;
    }

    /**
     * The cache is fresh while no more than 2000 ms have passed. Example: updated at t=10000, a
     * call at 11500 has delta 1500 and is fresh, while one at 12001 has delta 2001 and is stale.
     */
    private boolean isCacheFresh() {
        long delta = System.currentTimeMillis() - lastUpdateTime;
        return (delta <= cacheTimeoutMs);
    }

    private void markStateUpdated() {
        Logger.v(TAG, "AppState updated");
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Ensures exactly one trailing slash, so "base/apps" and "base/apps/" both give "base/apps/"
     * and appName becomes its own path segment.
     */
    private String getBaseUrl() {
        return (device.appUrl.endsWith("/") ? device.appUrl : device.appUrl + "/");
    }


    public void isAppAvailable(final ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "cmdIsAppAvailable invoked");
        isAppAvailable(false, callback);
    }

    public void isAppAvailable(boolean forceQuery, final ICommandCallback<Boolean> callback) {

        // The query's Boolean is ignored. The answer is re-read from the state the query just
        // stored, and query failures pass straight to the caller.
        if (forceQuery || !isCacheFresh()) {
            new AppAvailabilityCommand()
                    .setRetries(maxRetries)
                    .execute(new ICommandCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean response) {
                    isAvailableFromCache(callback);
                }

                @Override
                public void onFailure(BelsarioError error) {
                    callback.onFailure(error);
                }
            });
        } else {
            isAvailableFromCache(callback);
        }
    }

    @VisibleForTesting
    void isAvailableFromCache(final ICommandCallback<Boolean> callback) {

        Logger.v(TAG, "cmdIsAppAvailable FROM CACHE invoked");
        // Available means RUNNING or STOPPED. INSTALLABLE and INVALID, including a 404, report
        // false, never a failure.
        if ( (state == DialState.RUNNING) || (state == DialState.STOPPED)) {
            callback.onSuccess(true);
        } else {
            callback.onSuccess(false);
        }
    }

    public void launchAppStore(final ICommandCallback<Boolean> callback) {

        /*
         * The app state must be queried first so that the app store URL is known.
         */

        if (isCacheFresh()) {
            // A fresh cache is trusted even when it holds no store URL, in which case
            // launchAppStoreNow rejects the call.
            Logger.v(TAG, "cmdLaunchAppStore - responding from cache");
            launchAppStoreNow(callback);
            return;
        }

        (new AppAvailabilityCommand()).setRetries(maxRetries)
                .execute(new ICommandCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean isRunning) {
                        launchAppStoreNow(callback);
                    }

                    @Override
                    public void onFailure(BelsarioError dialError) {
                        callback.onFailure(dialError);
                    }
                });
    }

    @VisibleForTesting
    void launchAppStoreNow(final ICommandCallback<Boolean> callback) {

        // Both conditions are set together by AppAvailabilityCommand. Without them the call fails
        // with GENERIC_ERROR and no request is sent.
        if ( (state != DialState.INSTALLABLE) || (appStoreUrl == null) ) {
            Logger.v(TAG, "Launch app store called when app is in invalid state = " + state.toString());
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Invalid DIAL state"));
            return;
        }

        (new LaunchAppStoreCommand())
                .setRetries(maxRetries)
                .execute(callback);
    }


    /*
     * Queries app availability at a 1s interval until a positive result is returned.
     * Gives up after 180 polls.
     */
    public void pollAppInstalled(final ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "cmdPollAppInstalled invoked");
        Timer timer = new Timer();
        // The first tick runs immediately, then one runs every 1000 ms at a fixed rate. The Timer
        // is cancelled only on success or on passing the limit.
        timer.scheduleAtFixedRate(new InstallPollTask(timer, callback), 0, 1000);
    }

    final class InstallPollTask extends TimerTask {

        /**
         * The limit counts completed negative or failed queries, not ticks. Ticks that arrive
         * while a query runs do nothing, so 180 polls can take longer than three minutes.
         */
        private int maxPolls = 60 * 3; //default poll limit = 3 min
        private int pollCount = 0;
        // Set while a query runs; stays set once a final result is reported.
        private final AtomicBoolean inFlight = new AtomicBoolean(false);
        ICommandCallback<Boolean> callback;
        Timer timer;

        public InstallPollTask(Timer timer, ICommandCallback<Boolean> callback) {
            this.callback = callback;
            this.timer = timer;
        }

        /**
         * Called after each negative or failed answer. Counts 1 to 180 re-arm the next tick. Count
         * 181 cancels the timer and reports EXCEEDED_TIMEOUT on the UI thread, so at most 181
         * queries are made.
         */
        final void checkPollLimit() {
            pollCount++;

            if (pollCount <= maxPolls) {
                Logger.d(TAG, "Polling for app with id = " + appName + "; retry = " + pollCount + " prev call failed");
                // Clearing the flag lets the next tick start a new query.
                inFlight.set(false);
                return;
            }

            this.timer.cancel();
            AsyncManager.runOnUI(new Runnable() {
                @Override
                public void run() {
                    InstallPollTask.this.callback.onFailure( BelsarioError.newError("EXCEEDED_TIMEOUT",
                            "Timed out polling for DIAL installed app availability"));
                }
            });
        }

        @Override
        public void run() {

            // A tick is skipped while the previous query is still running or after a final result.
            if (!inFlight.compareAndSet(false, true)) {
                return;
            }

            // Forcing the query means a poll is never answered from the two-second cache.
            isAppAvailable(true, new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    if (response) {
                        // The timer is cancelled before the result is posted to the UI thread, the
                        // same way the timeout failure is delivered.
                        InstallPollTask.this.timer.cancel();

                        AsyncManager.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                InstallPollTask.this.callback.onSuccess(true);
                            }
                        });
                    } else {
                        checkPollLimit();
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    // A failed query counts toward the limit exactly like an "not yet available"
                    // answer.
                    checkPollLimit();
                }
            });
        }
    }

    public void isAppRunning(final ICommandCallback<Boolean> callback) {
        isAppRunning(false, callback);
    }

    public void isAppRunning(boolean forceQuery, final ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "cmdIsAppRunning invoked");

        if (forceQuery || !isCacheFresh()) {
            new AppAvailabilityCommand()
                    .setRetries(maxRetries)
                    .execute(new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    isRunningFromCache(callback);
                }

                @Override
                public void onFailure(BelsarioError error) {
                    callback.onFailure(error);
                }
            });
        } else {
            isRunningFromCache(callback);
        }
    }

    @VisibleForTesting
    void isRunningFromCache(ICommandCallback<Boolean> callback) {
        // Only RUNNING counts here, so a STOPPED app is available but not running.
        if (state == DialState.RUNNING) {
            callback.onSuccess(true);
        } else {
            callback.onSuccess(false);
        }
    }

    public void launchApp(Map<String, String> launchData, final ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "cmdLaunchApp invoked");

        // Default values passed on to LaunchCommand: 20 retries and a 60000 ms timeout.
        int retryCount = 20; //default retry count
        int timeout = 60000; //default timeout

        launchApp(launchData, retryCount, timeout, callback);
    }


    public void launchApp(Map<String, String> launchData, int numRetries, int timeout, final ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "cmdLaunchApp invoked");

        // The raw device.appUrl is handed to LaunchCommand together with appName, rather than the
        // slash-normalised base URL.
        Command cmd = new LaunchCommand(appName, device.appUrl, launchData);
        ((LaunchCommand) cmd).setTimeout(timeout).setRetries(numRetries);
        cmd.execute(callback);
    }

    public void launchAppWithVerification(
            Map<String, String> launchData,
            int maxAttempts,
            final ICommandCallback<Boolean> callback) {

        Logger.v(TAG, "cmdLaunchAppWithVerification invoked (maxAttempts=" + maxAttempts + ")");

        // A value of 0 or 1 asks for no verification, so a plain launch with the defaults is used
        // instead.
        if (maxAttempts <= 1) {
            Logger.w(TAG, "launching app without verification");
            launchApp(launchData, callback);
            return;
        }

        // Android's no-argument Handler binds to the calling thread's Looper, so this method must
        // be called on a thread that has one.
        Handler handler = new Handler();
        LaunchAppCommand2 cmd = createVerificationAction(launchData, handler);

        // The verification action is wrapped so it is attempted up to maxAttempts times within a
        // 60000 ms overall timeout, with the delay multiplier set to 0.
        ExponentialRetriesCommand command = new ExponentialRetriesCommand(
                cmd);
        command.setRetryDelayMultiplier(0);
        command.setRetries(maxAttempts);
        command.setTimeout(60000L);
        command.execute(callback);
    }


    /**
     * Package-visible factory, so tests can substitute their own verification action.
     */
    @VisibleForTesting
    LaunchAppCommand2 createVerificationAction(
            Map<String, String> launchData,
            Handler handler) {

        return new LaunchAppCommand2(launchData, handler, this);
    }

    public void closeApp(final ICommandCallback<Boolean> callback) {
        // DIAL stops an app by sending DELETE to its run resource, appUrl/appName/run.
        final String url = getBaseUrl() + appName + "/run";

        AsyncHttp.getInstance().delete(url, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Only HTTP 200 counts as closed; any other success code reports false rather than
                // a failure. Closing neither retries nor touches the cached state.
                if (statusCode == 200) {
                    Logger.d(TAG, "DIAL close succeeded");
                    callback.onSuccess(true);
                } else {
                    callback.onSuccess(false);
                }
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.d(TAG, "DIAL close failed");
                String msg = (error != null) ? error.getLocalizedMessage() : "unknown";
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR",
                        "Dial command close app error: " + msg));
            }
        });
    }

    /**
     * Fetches appUrl/appName, parses it with DeviceStateXmlHandler, and is the only code that
     * writes state, appStoreUrl and lastUpdateTime.
     */
    private class AppAvailabilityCommand extends Command<Boolean> {

        @Override
        protected void action(final ICommandCallback<Boolean> callback) {

            final DeviceStateXmlHandler xmlHandler = new DeviceStateXmlHandler(appName);

            final String url = getBaseUrl() + appName;

            // Fields are cleared before the request. A failed request leaves them cleared without
            // refreshing lastUpdateTime.
            state = DialState.INVALID;
            appStoreUrl = null;

            Logger.v(LOG_TAG, "Checking for availability of app with name " + appName);
            Logger.v(LOG_TAG, "DIAL URL = " + url);

            AsyncHttp.getInstance().get(url, new AsyncXMLHttpResponseHandler<DeviceStateXmlHandler>(xmlHandler) {

                public void onSuccess(int statusCode, Header[] headers) {

                    // A non-200 code, or a reply in which the handler found no entry for appName,
                    // is a failure.
                    if ((statusCode != 200) || !xmlHandler.matched) {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR",
                                "Unknown HTTP success code: " + statusCode));
                        return;
                    }

                    Logger.v(AppAvailabilityCommand.this.LOG_TAG, "App with DIAL name " + appName + " found in state "
                            + xmlHandler.state.toString());
                    // An invalid report is still recorded and timestamped, but the caller gets
                    // onFailure while the cache holds INVALID.
                    if (xmlHandler.state == DialState.INVALID) {
                        state = DialState.INVALID;
                        markStateUpdated();
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR",
                                "Invalid state"));
                    } else if ((xmlHandler.state == DialState.RUNNING) || (xmlHandler.state == DialState.STOPPED)) {
                        state = xmlHandler.state;
                        markStateUpdated();
                        callback.onSuccess(true);
                    } else if (xmlHandler.state == DialState.INSTALLABLE) {
                        state = xmlHandler.state;
                        // The state parameter of an installable app is kept as the store URL that
                        // LaunchAppStoreCommand will GET.
                        appStoreUrl = xmlHandler.stateParam;
                        markStateUpdated();
                        callback.onSuccess(true);
                    }
                }

                public void onFailure(int statusCode, Header[] headers, Throwable exception) {
                    // A 404 means the app is not installed. It is stored as INVALID and reported
                    // as a successful query, so availability answers false rather than an error.
                    if (404 == statusCode) {
                        Logger.v(AppAvailabilityCommand.this.LOG_TAG, "cmdIsAppRunning returned 404 app not installed");
                        state = DialState.INVALID;
                        markStateUpdated();
                        callback.onSuccess(true);
                    } else {
                        // Example: status 500 with no exception gives the message "500 enull".
                        String code = statusCode + " e" + ((exception == null) ? "null" : exception.toString());
                        Logger.v(AppAvailabilityCommand.this.LOG_TAG, "cmdIsAppAvailable failed with statuscode=" + code);
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", code));
                    }
                }
            });
        }
    }

    /**
     * GETs the store URL checked by launchAppStoreNow. A 200 reports true, other success codes
     * report false, and transport errors report GENERIC_ERROR.
     */
    private class LaunchAppStoreCommand extends Command<Boolean> {

        @Override
        protected void action(final ICommandCallback<Boolean> callback) {
            Logger.v(LOG_TAG, "Launch app store page for app " + appName);
            Logger.v(LOG_TAG, "App store URL = " + appStoreUrl);
            AsyncHttp.getInstance().get(appStoreUrl, new AsyncHttpResponseHandler() {
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode == 200) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                }

                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String msg = (error != null) ? error.getLocalizedMessage() : "Unknown DIAL Launch app error";
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", msg));
                }
            });

        }

    }

}
