/*
 * Keeps the app's remote configuration fresh by running syncs on a randomized timer and
 * remembering when the next one is due. The constructor reads the interval settings and, for
 * periodic use, either resumes a stored due time or syncs at once. Each sync outcome ends in
 * onSyncFinished, which picks the next delay, saves the due time in the default SharedPreferences,
 * reschedules and notifies the single listener. The syncFinished flag keeps syncs from
 * overlapping. Network changes and setListener can also start a sync.
 */
package com.amazon.whisperlink.rcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazonaws.mobileconnectors.remoteconfiguration.ConfigurationSyncCallback;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfiguration;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ConfigSyncManager {
    private static final String logTag = "a";
    public static final long defaultMinIntervalMillis = TimeUnit.MILLISECONDS.convert(12, TimeUnit.HOURS);
    public static final long defaultMaxIntervalMillis = TimeUnit.MILLISECONDS.convert(36, TimeUnit.HOURS);
    public static final int defaultFailedIntervalDivisor = 3;
    public static final String nextExpectedSyncKey = "nextExpectedSyncMillis";
    public static final String minIntervalKey = "configSyncMinIntervalMillis";
    public static final String maxIntervalKey = "configSyncMaxIntervalMillis";
    public static final String failedIntervalDivisorKey = "configSyncFailedIntervalDivisor";
    private boolean syncFinished;
    private RemoteConfigurationManager configManager;
    private Context context;
    private RemoteConfigManager.ConfigListener listener;
    private Timer timer;
    private TimerTask timerTask;
    private boolean configLoaded;
    private boolean periodicSync;
    private long minIntervalMillis;
    private long maxIntervalMillis;
    private int failedIntervalDivisor;

    public ConfigSyncManager(RemoteConfigurationManager configurationManager, Context context, boolean periodicSync) {
        this.configManager = configurationManager;
        this.context = context;
        this.periodicSync = periodicSync;
        this.syncFinished = true;
        this.configLoaded = false;

        // The interval bounds and the failure divisor come from the current configuration, falling
        // back to the defaults when a key is absent. They are read once here and never refreshed.
        JSONObject config = configurationManager.openRemoteConfiguration().getAsJsonObject();
        this.minIntervalMillis = config.optLong(minIntervalKey, defaultMinIntervalMillis);
        this.maxIntervalMillis = config.optLong(maxIntervalKey, defaultMaxIntervalMillis);
        this.failedIntervalDivisor =
                config.optInt(failedIntervalDivisorKey, defaultFailedIntervalDivisor);

        if (this.periodicSync) {
            if (isConfigLoaded()) {
                SharedPreferences prefs =
                        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                // A stored value of 0 means no due time was saved, so the test below fails and a
                // sync starts at once.
                long nextExpectedMillis = prefs.getLong(nextExpectedSyncKey, 0);
                if (nextExpectedMillis > System.currentTimeMillis()) {
                    // Waits only for the rest of the saved interval. For example, a due time two
                    // hours ahead schedules the sync in two hours instead of syncing now.
                    scheduleNextSync(nextExpectedMillis - System.currentTimeMillis());
                    return;
                }
            }

            startSync();
        }
    }

    /**
     * Latches to true the first time the current configuration is a non-empty JSONObject, and never
     * returns to false.
     */
    private boolean isConfigLoaded() {
        // Once a non-empty configuration is seen, the flag stays true and the configuration is not
        // read again.
        if (!configLoaded) {
            JSONObject config = configManager.openRemoteConfiguration().getAsJsonObject();
            if (config != null && config.length() > 0) {
                configLoaded = true;
            }
        }
        return configLoaded;
    }

    private synchronized void startSync() {
        // syncFinished starts out true, so the first call goes through. Later calls are dropped
        // until a callback reports the outcome of the running sync.
        if (!syncFinished) {
            WhisperLinkLog.info(logTag, "Last sync operation is not finished yet.");
            return;
        }

        // Drops any pending timer task so that a sync started by hand does not also run again from
        // an older schedule.
        cancelScheduledSync();
        syncFinished = false;
        WhisperLinkLog.info(logTag, "Start sync");

        configManager.sync(new ConfigurationSyncCallback() {
            @Override
            public void onConfigurationModified(RemoteConfiguration syncedConfiguration) {
                WhisperLinkLog.info(logTag, "Sync successful. Received a modified configuration");
                WhisperLinkLog.debug(logTag, "New configuration:\n" + syncedConfiguration.getAsJsonString());
                // onSyncFinished runs first, so the single listener set through setListener hears
                // about the change before RemoteConfigManager's registered listeners do.
                onSyncFinished(true);
                RemoteConfigManager.getInstance().notifyListeners(syncedConfiguration.getAsJsonString());
            }

            @Override
            public void onConfigurationUnmodified(RemoteConfiguration syncedConfiguration) {
                WhisperLinkLog.info(logTag, "Sync successful. Received an unmodified configuration");
                onSyncFinished(true);
            }

            @Override
            public void onThrottle(long waitPeriodMillis) {
                WhisperLinkLog.warn(logTag, "Sync was throttled. Request ignored after exceeding " +
                        "frequency limit");
                onSyncFinished(false);
            }

            @Override
            public void onFailure(Exception e) {
                WhisperLinkLog.warn(logTag, "Synchronization failed", e);
                onSyncFinished(false);
            }
        });
    }

    private void scheduleNextSync(long nextSync) {
        WhisperLinkLog.debug(logTag, "scheduleNextSync() time interval: " + nextSync);
        // One Timer is created lazily and kept for every later schedule. Its tasks run on the
        // timer's own thread and go through the synchronized startSync.
        if (timer == null) {
            timer = new Timer();
        }
        // Only one task is kept pending. Scheduling again cancels the previous one.
        cancelScheduledSync();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                startSync();
            }
        };
        timer.schedule(timerTask, nextSync);
    }

    private void cancelScheduledSync() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    private void onSyncFinished(boolean result) {
        // The flag is cleared before the next sync is scheduled, so a timer-started startSync is
        // not rejected as still running.
        syncFinished = true;
        SharedPreferences.Editor prefEdit =
                PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        long now = System.currentTimeMillis();
        Random random = new Random();
        // Spreads the delay evenly between the bounds. With the defaults of 12 h and 36 h and
        // nextDouble() = 0.5, the delay is 12 h + 0.5 × 24 h = 24 h.
        long nextSyncDuration = minIntervalMillis +
                (long) (random.nextDouble() * (maxIntervalMillis - minIntervalMillis));
        // If sync failed, schedule next sync sooner.
        if (!result) {
            // With the default divisor of 3, that 24 h delay becomes 8 h after a throttle or a
            // failure.
            nextSyncDuration /= failedIntervalDivisor;
        }
        // The due time is saved so that a later instance's constructor can resume the wait rather
        // than sync immediately.
        prefEdit.putLong(nextExpectedSyncKey, now + nextSyncDuration);
        prefEdit.commit();

        // A non-periodic instance only schedules retries after failures. A successful sync ends
        // its schedule.
        if (periodicSync || !result) {
            scheduleNextSync(nextSyncDuration);
        }

        if (listener != null) {
            // The listener receives the current configuration after every outcome, including
            // failures and unchanged results.
            listener.onConfigChanged(configManager.openRemoteConfiguration().getAsJsonString());
        }
    }

    public synchronized void onNetworkStateChanged(NetworkStateSnapshot networkState) {
        // Network changes matter only until a non-empty configuration has loaded. After that they
        // are ignored.
        if (!isConfigLoaded() && networkState.getWifiOrEthernetOrMobileConnected()) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            startSync();
        }
    }

    public synchronized void setListener(RemoteConfigManager.ConfigListener listener) {
        this.listener = listener;
        // If a sync is already running, this call is skipped. The new listener is still called
        // when that sync finishes, because onSyncFinished reads the field at that point.
        startSync();
    }
}
