/*
 * Singleton lifecycle manager that counts LifecycleListeners, binds to the WhisperLink platform
 * when the first one arrives and tears down after a delay once none remain. Listener bookkeeping,
 * start and shutdown run as tasks posted to the main thread, and stateLock guards state,
 * listenerRefCount and startPending. Platform callbacks on platformListener drive ReadyTask,
 * NotReadyTask and forced shutdown. The STARTED state is entered only in onServiceDiscoveryReady.
 * Listener callbacks go out either as one posted main-thread task per batch or, one listener at a
 * time, through a single-thread executor.
 */
package com.amazon.whisperlink.platform;

import android.content.Context;
import android.content.Intent;

import com.amazon.whisperlink.impl.ConnectionManager;
import com.amazon.whisperplay.LifecycleListener;
import com.amazon.whisperplay.NotStartedException;
import com.amazon.whisperplay.PlatformInfo;
import com.amazon.whisperplay.WhisperPlay;
import com.amazon.whisperplay.thrift.WhisperPlayException;
import com.amazon.whisperlink.platform.feature.AccountFieldsHandler;
import com.amazon.whisperlink.services.android.WhisperLinkPlatform;
import com.amazon.whisperlink.services.android.WhisperPlayListener;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperplay.hosting.ServiceRegistrar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * This class controls lifecycle of WhisperPlay. It notifies when WhisperPlay is created, ready,
 * not ready and destroyed.
 *
 * <p>When the first {@link LifecycleListener} is registered, WhisperPlay starts connecting
 * to the WhisperLink service. When WhisperPlay is connected, the listener will be notified.
 *
 * <p>Clients can add multiple listeners and when there is at lease one listener is
 * registered, WhisperPlay is not destroyed.
 *
 * <p>When the last listener is deregistered, WhisperPlay will be destroyed after a
 * period of time (default: 10 sec). All hosting services being hosted at that time will
 * be unregistered and discovered services cached will be cleared. Consider calling
 * {@link #setTearDownDelay(long milliseconds)} to set the teardown delay.
 */
public class WhisperPlayController implements WhisperPlay {
    private static final String TAG = "WhisperPlayImpl";

    /**
     * Holder idiom: INSTANCE is created when Holder is first touched, and the JVM runs class
     * initialization only once, even with concurrent callers.
     */
    private static class Holder {

        private static final WhisperPlayController INSTANCE = new WhisperPlayController();

        public static WhisperPlayController get() {
            return INSTANCE;
        }
    }

    public static WhisperPlayController getInstance() {
        return Holder.get();
    }

    /**
     * Transitions: STOPPED to STARTING when bind succeeds, or to UNRECOVERABLE_ERROR when it
     * fails; STARTING to STARTED in onServiceDiscoveryReady; back to STARTING in NotReadyTask; any
     * state except STOPPED to STOPPED in ShutDownTask. StartTask only proceeds from STOPPED.
     */
    enum State {
        STOPPED("STOPPED"), STARTING("STARTING"), STARTED("STARTED"),
        UNRECOVERABLE_ERROR("UNRECOVERABLE_ERROR");

        private final String label;

        State(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * Selects which LifecycleListener method invokeListener calls.
     */
    private enum Callback {
        onCreate, onReady, onNotReady, onDestroy;
    }

    /**
     * Overwritten by every addListener call, so StartTask binds with the Context from the most
     * recent call.
     */
    private Context context;

    // This is the time (milliseconds) between automatic tearing down after removing
    // the last LifecycleListener. Client can customize this time via
    // setTearDownDelay(long)
    private long tearDownDelayMs = TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);

    private Object stateLock = new Object();

    /**
     * Volatile so that isStarted, ReadyTask and the checks in callers can read it without taking
     * stateLock.
     */
    @javax.annotation.concurrent.GuardedBy("stateLock")
    private volatile State state = State.STOPPED;

    /**
     * A single shared instance; every scheduled delayed shutdown posts this same Runnable.
     */
    private final Runnable shutDownTask = new DelayedShutDownTask();

    /**
     * Counts only successful adds, so a duplicate listener does not raise it. It triggers the
     * start at 1 and the delayed shutdown at 0, and ShutDownTask resets it to 0.
     */
    @javax.annotation.concurrent.GuardedBy("stateLock")
    private int listenerRefCount = 0;

    /**
     * Set when the count goes from 0 to 1 and cleared in onServiceDiscoveryReady, so onCreate goes
     * out once per start, while onReady may repeat.
     */
    @javax.annotation.concurrent.GuardedBy("stateLock")
    private volatile boolean startPending = false;

    private DiscoveryManagerImpl discoveryService;
    private HostingManagerImpl hostingService;
    private PlatformInfoImpl platformAdapter;

    /**
     * Copy-on-write, so the posted batch tasks can iterate the list while add and remove tasks
     * change it.
     */
    private CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList();
    /**
     * Listeners that have been sent onReady; removal and shutdown send onNotReady only to these.
     * Iterating it requires holding its own monitor.
     */
    private Set<LifecycleListener> readyListeners = Collections.synchronizedSet(
            new HashSet<LifecycleListener>());

    /**
     * A single thread runs the per-listener callbacks in submission order, so a listener gets
     * onCreate before onReady, and onNotReady before onDestroy.
     */
    private ExecutorService executor = ThreadUtils.newSingleThreadExecutor("WPLifecycle");

    /**
     * The same instance is passed to bind and to unbind. A connect error forces a shutdown whose
     * exception reaches onDestroy; a disconnect failure is treated like a disconnect.
     */
    private final WhisperPlayListener platformListener = new WhisperPlayListener() {

        @Override
        public void onConnected() {
            WhisperLinkLog.info(TAG, "onConnected");
            notifyPlatformReady();
        }

        @Override
        public void onDisconnected() {
            WhisperLinkLog.info(TAG, "onDisconnected");
            notifyPlatformNotReady();
        }

        @Override
        public void onError(int code) {
            WhisperLinkLog.info(TAG, "onConnectFailed");
            shutDown(true, new WhisperPlayException("Cannot start WhisperPlay"));
        }

        @Override
        public void onFailure(int code) {
            WhisperLinkLog.info(TAG, "onDisconnectFailed");
            notifyPlatformNotReady();
        }
    };

    private WhisperPlayController() {
        state = State.STOPPED;
    }

    /**
     * The task later calls shutDown(false), which does nothing if any listener is present. With
     * the default 10000 ms delay, removing the last listener at 0 s and adding one at 5 s means
     * the task at 10 s finds listeners and skips teardown.
     */
    private void scheduleShutDown(long delayTime) {
        ThreadUtils.postTaggedMainTaskDelayed(TAG + "delayShutDn", shutDownTask, delayTime);
        WhisperLinkLog.debug(TAG, String.format("scheduled shut down with delay %d", delayTime));
    }

    /**
     * Returns the desired platform feature if it is supported, otherwise returns null.
     *
     * @param componentClass the feature.
     */
    private <T extends PlatformFeature> T getComponentIfAvailable(@javax.annotation.Nonnull Class<T> componentClass) {
        // Returns null when the current platform lacks the feature, so callers must check.
        if (PlatformManager.getCurrentInstance().supportsFeature(componentClass)) {
            return PlatformManager.getCurrentInstance().getFeature(componentClass);
        }
        return null;
    }

    /**
     * Connecting does not by itself make the controller STARTED; it only posts ReadyTask.
     */
    private void notifyPlatformReady() {
        WhisperLinkLog.debug(TAG, "onPlatformReady");
        ThreadUtils.postTaggedMainTask(TAG + "_rdy", new ReadyTask());
    }

    private void notifyPlatformNotReady() {
        WhisperLinkLog.debug(TAG, "onPlatformNotReady");
        ThreadUtils.postTaggedMainTask(TAG + "_notRdy", new NotReadyTask());
    }

    /**
     * Invoke callback of all listeners
     */
    private void invokeListeners(final Collection<LifecycleListener> listeners,
                                 final Callback callbackFunction, final Exception ex) {
        ThreadUtils.postTaggedMainTask(TAG + "_invkLsn", new Runnable() {
            @Override
            public void run() {
                WhisperLinkLog.debug(TAG,
                        String.format("invokeListeners: callback function: %s, Listeners: %s",
                                callbackFunction, listeners));
                for (LifecycleListener listener : listeners) {
                    invokeListener(listener, callbackFunction, ex);
                }
            }
        });
    }

    private void invokeListenerAsync(final LifecycleListener listener, final Callback callback,
                                     final Exception exception) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                invokeListener(listener, callback, exception);
            }
        });
    }

    /**
     * onReady records the listener in readyListeners before the call. Any exception a listener
     * throws is logged and swallowed, so one failing listener does not stop the others in a batch.
     */
    private void invokeListener(LifecycleListener listener, Callback callbackFunction,
                                Exception ex) {
        WhisperLinkLog.debug(TAG,
                String.format("invokeListener: callback function: %s, Listener: %s",
                        callbackFunction, listener));
        try {
            switch (callbackFunction) {
                case onCreate:
                    listener.onCreate();
                    break;
                case onReady:
                    readyListeners.add(listener);
                    listener.onReady();
                    break;
                case onNotReady:
                    listener.onNotReady();
                    break;
                case onDestroy:
                    listener.onDestroy(ex);
                    break;
            }
        } catch (Exception e) {
            WhisperLinkLog.error(TAG, "LifecycleListener error", e);
        }
    }

    /**
     * The Nonnull annotations are not enforced, so the explicit checks throw
     * IllegalArgumentException. The work itself runs later in AddListenerTask on the main thread.
     */
    @Override
    public void addListener(@javax.annotation.Nonnull Context context, @javax.annotation.Nonnull LifecycleListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("LifecycleListener cannot be null");
        }
        this.context = context;
        ThreadUtils.postTaggedMainTask(TAG + "_addLsn", new AddListenerTask(listener));
    }

    @Override
    public void removeListener(@javax.annotation.Nonnull LifecycleListener listener) {
        // No null check here; a null or unknown listener is only logged as a warning when the task
        // runs.
        ThreadUtils.postTaggedMainTask(TAG + "_remLsn", new RemoveListenerTask(listener));
    }

    /**
     * Zero is allowed. The value is read when the last listener is removed, so a change affects
     * only shutdowns scheduled afterwards.
     */
    @Override
    public void setTearDownDelay(long milliseconds) {
        if (milliseconds < 0) {
            throw new IllegalArgumentException("Tear down delay value should be 0 or larger");
        }
        this.tearDownDelayMs = milliseconds;
        WhisperLinkLog.debug(TAG, String.format("new tear down delay set to %d", milliseconds));
    }

    /**
     * Only broadcasts the setting as an intent limited to the caller's package; no state in this
     * class changes.
     */
    @Override
    public void setMobileConnectionAllowed(@javax.annotation.Nonnull Context context, boolean isMobileConnectionAllowed) {
        if (context == null){
            throw new IllegalArgumentException("Context cannot be null");
        }
        WhisperLinkLog.info(TAG, "isMobileConnectionAllowed set to " +
                isMobileConnectionAllowed + " " + context.getPackageName());
        Intent intent = new Intent("com.amazon.whisperplay.intent.mobile");
        intent.putExtra("com.amazon.whisperplay.intent.mobile.extra", isMobileConnectionAllowed);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void stop() {
        // Forced, so it tears down even while listeners remain registered.
        shutDown(true, null);
    }

    void shutDown(boolean forceShutDown, Exception ex) {
        ThreadUtils.postTaggedMainTask(TAG + "_shutDn", new ShutDownTask(forceShutDown, ex));
    }

    /**
     * Null until the first StartTask, and set back to null by shutdown; the hosting service and
     * platform adapter are kept across restarts.
     */
    public com.amazon.whisperplay.discovery.Discoverer getDiscoveryService() {
        return discoveryService;
    }

    public ServiceRegistrar getHostingService() {
        return hostingService;
    }

    public PlatformInfo getPlatformInfo() {
        return platformAdapter;
    }

    public void setClientProperties(@javax.annotation.Nonnull Map<String, String> properties) {
        if (properties == null) {
            throw new IllegalArgumentException("Properties map cannot be null");
        }
        // Either key triggers the update; a key that is absent reaches AccountFields as null. The
        // update is silently skipped when the platform lacks AccountFieldsHandler.
        if (properties.containsKey("ACCOUNT") ||
                properties.containsKey("DEVICE_NAME")) {
            AccountFieldsHandler accountFieldsHandler = getComponentIfAvailable(AccountFieldsHandler.class);
            if (accountFieldsHandler != null) {
                AccountFieldsHandler.AccountFields accountFields = new AccountFieldsHandler.AccountFields();
                accountFields.accountHint = properties.get("ACCOUNT");
                accountFields.friendlyName = properties.get("DEVICE_NAME");
                accountFieldsHandler.setAccountFields(accountFields);
            }
        }

        if (properties.containsKey("ENABLE_DEBUG_LOGS")) {
            // Compared case-insensitively with "true": "TRUE" enables debug logs, and any other
            // text, such as "yes", disables them.
            boolean enableDebugLogs = properties
                    .get("ENABLE_DEBUG_LOGS")
                    .toLowerCase().equals(String.valueOf(true));
            if (enableDebugLogs) {
                WhisperLinkLog.enableDebugLogs();
            } else {
                WhisperLinkLog.disableDebugLogs();
            }
        }
    }

    public void checkStarted() throws NotStartedException {
        // Only STARTED passes; STARTING, which is also the state after a not-ready event, throws.
        if (!isStarted()) {
            throw new NotStartedException();
        }
    }

    public boolean isStarted() {
        return state == State.STARTED;
    }

    /**
     * Runs on the main thread. When the count reaches 1 it sets startPending and posts StartTask.
     * A listener added while already STARTED has missed the earlier callbacks, so they are
     * replayed to it alone through the executor.
     */
    private class AddListenerTask implements Runnable {

        private final LifecycleListener listener;

        AddListenerTask(LifecycleListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            boolean added = listeners.addIfAbsent(listener);
            if (!added) {
                WhisperLinkLog.warn(TAG, "Listener is already added.");
                return;
            }
            synchronized (stateLock) {
                listenerRefCount++;
                WhisperLinkLog.debug(TAG, "addListener, refCount:" + listenerRefCount);
                if (listenerRefCount == 1) {
                    startPending = true;
                    ThreadUtils.postTaggedMainTask(TAG + "_start", new StartTask());
                }

                if (state == State.STARTED) {
                    // there is already onCreate and onReady, notify the listener for this history
                    invokeListenerAsync(listener, Callback.onCreate, null);
                    invokeListenerAsync(listener, Callback.onReady, null);
                }
            }
        }
    }

    /**
     * onNotReady goes only to a listener that had received onReady, and onDestroy always follows;
     * both are queued on the single-thread executor in that order. Reaching zero schedules the
     * delayed shutdown rather than stopping at once.
     */
    private class RemoveListenerTask implements Runnable {

        private final LifecycleListener listener;

        RemoveListenerTask(LifecycleListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            boolean removed = listeners.remove(listener);
            if (!removed) {
                WhisperLinkLog.warn(TAG, "Listener has never been added.");
                return;
            }

            if (readyListeners.remove(listener)) {
                invokeListenerAsync(listener, Callback.onNotReady, null);
            }

            invokeListenerAsync(listener, Callback.onDestroy, null);
            synchronized (stateLock) {
                listenerRefCount--;
                WhisperLinkLog.debug(TAG,
                        String.format("removeListener, refCount:%d", listenerRefCount));
                if (listenerRefCount == 0) {
                    scheduleShutDown(tearDownDelayMs);
                }
            }
        }
    }

    /**
     * Ignores late connects after a shutdown; otherwise it registers with ConnectionManager and
     * tells discovery, leaving the move to STARTED to onServiceDiscoveryReady.
     */
    private class ReadyTask implements Runnable {

        @Override
        public void run() {
            if (state == State.STOPPED) {
                WhisperLinkLog.warn(TAG, "Platform ready after WP shut down. Ignoring...");
                return;
            }
            ConnectionManager.getInstance().registerListener();

            // Notify discovery that the platform is ready
            if (discoveryService != null) {
                WhisperLinkLog.debug(TAG, "invoking Discovery onPlatformReady");
                discoveryService.onPlatformReady();
            }
        }
    }

    private class ShutDownTask implements Runnable {

        private final boolean forceStop;
        private final Exception exception;

        ShutDownTask(boolean forceStop, Exception exception) {
            this.forceStop = forceStop;
            this.exception = exception;
        }

        @Override
        public void run() {
            // Teardown order: onNotReady to ready listeners, then onDestroy with the exception to
            // all listeners, then discovery shutdown, hosting stopAll, a connection reset, unbind,
            // and finally STOPPED. The callbacks are posted, so they run after this task ends.
            synchronized (stateLock) {
                // This prevents double stop.
                if (state == State.STOPPED) {
                    WhisperLinkLog.debug(TAG, "WhisperPlay already stopped");
                    return;
                }
                // Skip shut down if there is LifecycleListener and not force shut
                // down
                if (!forceStop && !listeners.isEmpty()) {
                    WhisperLinkLog.debug(TAG, "There is LifecycleListener, skip shut down");
                    return;
                }

                WhisperLinkLog.debug(TAG, "shutDown");
                listenerRefCount = 0;
                // Copying the synchronized set iterates it, which requires holding its monitor.
                synchronized (readyListeners) {
                    invokeListeners(new HashSet<>(readyListeners), Callback.onNotReady, null);
                    readyListeners.clear();
                }
                invokeListeners(new ArrayList<>(listeners), Callback.onDestroy, exception);
                listeners.clear();

                if (discoveryService != null) {
                    discoveryService.shutdown();
                    discoveryService = null;
                }

                if (hostingService != null) {
                    hostingService.stopAll();
                }

                ConnectionManager.getInstance().resetConnections();

                WhisperLinkLog.debug(TAG, "shutDown with platformListener:" + platformListener + ";" + this);
                WhisperLinkPlatform.unbind(platformListener);

                state = State.STOPPED;
            }
        }
    }

    /**
     * Non-forced, so it tears down only if no listener was added during the delay.
     */
    private class DelayedShutDownTask implements Runnable {
        @Override
        public void run() {
            WhisperLinkLog.debug(TAG, "running delayed shut down...");
            shutDown(false, null);
        }
    }

    private class StartTask implements Runnable {

        StartTask() {
        }

        /**
         * Idempotent while STARTING or STARTED, and refuses from UNRECOVERABLE_ERROR until a
         * shutdown resets the state to STOPPED. Services are created lazily; only discovery is
         * rebuilt after a shutdown. A failed bind sends onDestroy with an exception to current
         * listeners.
         */
        @Override
        public void run() {
            synchronized (stateLock) {
                if (state == State.STARTED || state == State.STARTING) {
                    WhisperLinkLog.debug(TAG, "WhisperPlay already started");
                    return;
                }
                if (state != State.STOPPED) {
                    WhisperLinkLog.warn(TAG, "WhisperPlay is not stopped. Cannot start WhisperPlay.");
                    return;
                }

                if (discoveryService == null) {
                    discoveryService = new DiscoveryManagerImpl(WhisperPlayController.this);
                }

                if (hostingService == null) {
                    hostingService = new HostingManagerImpl();
                }

                if (platformAdapter == null) {
                    platformAdapter = new PlatformInfoImpl(WhisperPlayController.this);
                }

                WhisperLinkLog.debug(TAG, "start with platformListener:" + platformListener + ";" + this);
                boolean bindSuccess = WhisperLinkPlatform.bind(context, platformListener);
                if (bindSuccess) {
                    state = State.STARTING;
                } else {
                    state = State.UNRECOVERABLE_ERROR;
                    invokeListeners(listeners, Callback.onDestroy,
                            new WhisperPlayException("Cannot start WhisperPlay"));
                }
            }
        }
    }

    /**
     * Drops back to STARTING so that checkStarted fails, then informs discovery, hosting and every
     * registered listener.
     */
    private class NotReadyTask implements Runnable {

        @Override
        public void run() {
            synchronized (stateLock) {
                if (state == State.STOPPED) {
                    WhisperLinkLog.warn(TAG, "Platform not ready after WP shut down. Ignoring...");
                    return;
                }
                state = State.STARTING;
            }

            // Notify all services that the device is not ready
            if (discoveryService != null) {
                discoveryService.onPlatformNotReady();
            }
            if (hostingService != null) {
                hostingService.onPlatformNotReady();
            }
            invokeListeners(listeners, Callback.onNotReady, null);
        }
    }

    /**
     * Takes stateLock, so it may be called from any thread; a call after shutdown is ignored. The
     * onCreate batch is posted before the onReady batch, and only on the first readiness after a
     * start. onReady is sent on every readiness, including recovery after a not-ready event.
     */
    public void onServiceDiscoveryReady() {
        WhisperLinkLog.debug(TAG, "onServiceDiscoveryReady");

        synchronized (stateLock) {
            if (state == State.STOPPED) {
                WhisperLinkLog.warn(TAG, "Platform ready after WP shut down. Ignoring...");
                return;
            }

            state = State.STARTED;

            if (startPending) {
                invokeListeners(listeners, Callback.onCreate, null);
                startPending = false;
            }

            invokeListeners(listeners, Callback.onReady, null);
        }
    }
}
