/*
 * Counts the host app's started activities and tells listeners when the count leaves zero
 * (foreground) or returns to zero (background). The lazy singleton registers itself with the
 * Application once, on the first getInstance. Listeners live in a copy-on-write set, so adding one
 * twice has no effect and a listener added during a notification does not disturb the loop.
 */
package tv.belsario.utils.appstatemonitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArraySet;

import tv.belsario.api.BelsarioContext;

/**
 * Follows the host app's activities: the app is in the foreground while one of them is started.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    private static AppStateMonitor instance;

    private final CopyOnWriteArraySet<AppStateListener> listeners = new CopyOnWriteArraySet<>();
    private int startedActivities = 0;

    AppStateMonitor(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized AppStateMonitor getInstance() {
        if (instance == null) {
            instance = new AppStateMonitor(
                    (Application) BelsarioContext.getInstance().getContext().getApplicationContext());
        }
        return instance;
    }

    public void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count. Example: A starts (0 to 1, foreground), B starts
        // (1 to 2), A stops (2 to 1), B stops (1 to 0, background).
        if (startedActivities++ == 0) {
            for (AppStateListener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            for (AppStateListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
