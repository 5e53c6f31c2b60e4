/*
 * Runs a reference-counted lifecycle for one shared WhisperLink platform binding and tells
 * registered LifecycleListeners when it is created, ready, not ready or destroyed. addListener,
 * removeListener and shutDown only validate their arguments and then queue runnables on a
 * one-thread TaskExecutor, so all state changes run in submission order. Adding the first listener
 * queues a start that binds to WhisperLinkPlatform; platform events then move currentState through
 * STARTING, and onServiceDiscoveryReady sets it to STARTED. Listener callbacks run on a separate
 * single-thread executor. Removing the last listener posts a delayed shutdown on a HandlerThread,
 * and that shutdown is skipped if listeners exist again by the time it runs.
 */
package com.amazon.whisperlink.platform;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.amazon.whisperlink.annotation.Concurrency;
import com.amazon.whisperlink.annotation.NotNull;
import com.amazon.whisperlink.impl.ConnectionManager;
import com.amazon.whisperlink.platform.feature.AccountSpecifier;
import com.amazon.whisperlink.services.android.WhisperLinkPlatform;
import com.amazon.whisperlink.services.android.WhisperLinkPlatformListener;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperplay.LifecycleListener;
import com.amazon.whisperplay.LifecycleManager;
import com.amazon.whisperplay.WPFatalException;
import com.amazon.whisperplay.WPNotReadyException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WhisperPlayImpl implements LifecycleManager {
    /**
     * A single thread makes the queued lifecycle runnables execute one at a time, in the order
     * they were submitted.
     */
    private static final int TASK_EXECUTOR_THREADS = 1;
    private static final String TAG = "WhisperPlayImpl";
    /**
     * Selects which LifecycleListener method invokeListener dispatches to.
     */
    private enum CallbackFunction {
        onCreate, onReady, onNotReady, onDestroy
    }

    /**
     * Delay in milliseconds between the count of listeners reaching zero and the shutdown; 10
     * seconds converts to 10000. setTearDownDelay replaces it.
     */
    private long DELAY_SHUT_DOWN_TIME = TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);

    /**
     * STOPPED is the initial state and the state after shutdown. STARTING follows a successful
     * bind or a platform disconnect. STARTED follows onServiceDiscoveryReady. UNRECOVERABLE_ERROR
     * follows a failed bind; start refuses it, but shutdown can still return to STOPPED.
     */
    enum State {
        STOPPED("STOPPED"), STARTING("STARTING"), STARTED("STARTED"),
        UNRECOVERABLE_ERROR("UNRECOVERABLE_ERROR");

        private final String name;

        State(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The holder class creates the instance on first use, and JVM class initialization makes that
     * creation happen once across threads.
     */
    public static WhisperPlayImpl getInstance() {
        return WhisperPlayImpl.SingletonHolder.getInstance();
    }

    private Object stateLock = new Object();

    /**
     * The field is volatile so that isReady and PlatformReadyRunnable can read it without taking
     * stateLock; writes happen under the lock.
     */
    @Concurrency.GuardedBy("stateLock")
    private volatile State currentState = State.STOPPED;

    /**
     * This thread and its handler exist only to run the delayed shutdown posted by
     * scheduleShutDown.
     */
    private HandlerThread handlerThread;

    private Handler handler;

    private DiscoveryManagerImpl discovery;

    private HostingManagerImpl hosting;

    private TaskExecutor platformLifecycleExecutor;

    private ExecutorService callbackExecutor;

    /**
     * A single shared instance lets removeCallbacks cancel a pending delayed shutdown by identity.
     */
    private final Runnable delayedShutDownRunnable = new DelayShutDownRunnable();

    /**
     * Counts distinct listeners added since the last shutdown. The step 0→1 queues a start and the
     * step 1→0 schedules the delayed shutdown; shutdown resets it to 0.
     */
    @Concurrency.GuardedBy("stateLock")
    private int refCount = 0;

    /**
     * Set when refCount becomes 1 and consumed by onServiceDiscoveryReady, so onCreate is
     * broadcast once per start, ahead of onReady.
     */
    @Concurrency.GuardedBy("stateLock")
    private volatile boolean firstReady = false;
    private Context context;

    /**
     * Starts the handler thread and the lifecycle executor immediately, so the singleton can
     * accept work from its first use.
     */
    private WhisperPlayImpl() {
        this.currentState = State.STOPPED;
        this.handlerThread = new HandlerThread(TAG);
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
        this.initializeTaskExecutor();
    }

    /**
     * Holds every registered listener; addIfAbsent keeps it free of duplicates.
     */
    private CopyOnWriteArrayList<LifecycleListener> wpListenerList = new CopyOnWriteArrayList<>();

    /**
     * Listeners that have actually been sent onReady, so removal and shutdown send onNotReady only
     * to them.
     */
    private Set<LifecycleListener> onReadyListeners = Collections.synchronizedSet(new HashSet<>());

    @Override
    public void addListener(@NotNull Context context,
                            @NotNull LifecycleListener whisperPlayListener) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        if (whisperPlayListener == null) {
            throw new IllegalArgumentException("LifecycleListener cannot be null");
        }
        // The most recent caller's context is the one StartWhisperPlayRunnable later binds with.
        this.context = context;
        // Validation happens on the caller's thread; the list and refCount change only on the
        // lifecycle executor.
        this.platformLifecycleExecutor.execute(new AddListenerRunnable(whisperPlayListener));
    }

    @Override
    public void removeListener(@NotNull LifecycleListener whisperPlayListener) {
        // An unknown listener is only logged when the runnable runs; nothing is thrown to the
        // caller.
        this.platformLifecycleExecutor.execute(new RemoveListenerRunnable(whisperPlayListener));
    }

    @Override
    public void setTearDownDelay(long milliseconds) {
        if (milliseconds < 0) {
            throw new IllegalArgumentException("Tear down delay value should be 0 or larger");
        }
        // Only shutdowns scheduled after this call use the new value; one already posted keeps its
        // old delay.
        DELAY_SHUT_DOWN_TIME = milliseconds;
        Log.debug(TAG, String.format("new tear down delay set to %d", milliseconds));
    }

    @Override
    public void shutDown() {
        // forceStop true tears everything down even while listeners remain registered.
        this.shutDown(true, null);
    }

    void shutDown(boolean forceStop, Exception ex) {
        this.platformLifecycleExecutor.execute(new ShutDownWhisperPlayRunnable(forceStop, ex));
    }

    /**
     * Removing before posting keeps at most one delayed shutdown pending and restarts its
     * countdown.
     */
    private void scheduleShutDown(long delayTime) {
        this.handler.removeCallbacks(delayedShutDownRunnable);
        this.handler.postDelayed(delayedShutDownRunnable, delayTime);
        Log.debug(TAG, String.format("scheduled shut down with delay %d", delayTime));
    }

    public DiscoveryManagerImpl discovery() {
        return this.discovery;
    }

    public HostingManagerImpl hosting() {
        return this.hosting;
    }

    /**
     * Only the ACCOUNT and DEVICE_NAME keys are used; if just one is present, the other field is
     * set to null. If the platform lacks AccountSpecifier, the call does nothing.
     */
    public void setProperties(@NotNull Map<String, String> properties) {
        if (properties == null) {
            throw new IllegalArgumentException("Properties map cannot be null");
        }
        if (properties.containsKey("ACCOUNT") ||
                properties.containsKey("DEVICE_NAME")) {
            AccountSpecifier accountFeature = getComponent(AccountSpecifier.class);
            if (accountFeature != null) {
                AccountSpecifier.AccountFields accountFields = new AccountSpecifier.AccountFields();
                accountFields.account = properties.get("ACCOUNT");
                accountFields.deviceName = properties.get("DEVICE_NAME");
                accountFeature.setAccountFields(accountFields);
            }
        }
    }

    /**
     * Returns null rather than throwing when the platform manager reports the feature as
     * unsupported.
     */
    private <T extends PlatformFeature> T getComponent(@NotNull Class<T> componentClass) {
        if (PlatformManager.getPlatformManager().isFeatureSupported(componentClass)) {
            return PlatformManager.getPlatformManager().getFeature(componentClass);
        }
        return null;
    }

    public void checkWPReady() throws WPNotReadyException {
        if (!this.isReady()) {
            throw new WPNotReadyException();
        }
    }

    /**
     * Reuses an existing executor and (re)initializes it with one thread.
     */
    private void initializeTaskExecutor() {
        if (this.platformLifecycleExecutor == null) {
            this.platformLifecycleExecutor = new TaskExecutor(TAG);
        }
        this.platformLifecycleExecutor.initialize(TASK_EXECUTOR_THREADS);
    }

    /**
     * Platform connect notifications are moved onto the lifecycle executor so they are ordered
     * with add, remove and shutdown.
     */
    private void onPlatformReady() {
        Log.debug(TAG, "onPlatformReady");
        this.platformLifecycleExecutor.execute(new PlatformReadyRunnable());
    }

    private void onPlatformNotReady() {
        Log.debug(TAG, "onPlatformNotReady");
        this.platformLifecycleExecutor.execute(new PlatformNotReadyRunnable());
    }

    public boolean isReady() {
        return this.currentState == State.STARTED;
    }

    /**
     * Runs on the calling thread under stateLock and is ignored after shutdown. onCreate is queued
     * before onReady on the same single-thread callback executor, so listeners receive them in
     * that order.
     */
    public void onServiceDiscoveryReady() {
        Log.debug(TAG, "onServiceDiscoveryReady");
        synchronized(this.stateLock) {
            if (this.currentState == State.STOPPED) {
                Log.warning(TAG, "Platform ready after WP shut down. Ignoring...");
                return;
            }

            State previousState = this.currentState;
            this.currentState = State.STARTED;
            if (this.firstReady) {
                this.invokeListeners(this.wpListenerList, CallbackFunction.onCreate, null);
                this.firstReady = false;
            }
            this.invokeListeners(this.wpListenerList, CallbackFunction.onReady, null);
        }
    }

    /**
     * The executor is created lazily. The collection is iterated when the task runs, not when it
     * is queued, so shutdown passes copies because it clears the live collections right
     * afterwards.
     */
    private void invokeListeners(final Collection<LifecycleListener> listeners,
                                 final CallbackFunction callbackFunction,
                                 final Exception ex) {
        if (this.callbackExecutor == null) {
            this.callbackExecutor = Executors.newSingleThreadExecutor();
        }
        this.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.debug(TAG, String.format("invokeListeners: " +
                        "callback function: %s, Listeners: %s", callbackFunction, listeners));
                for (LifecycleListener wpListener : listeners) {
                    invokeListener(wpListener, callbackFunction, ex);
                }
            }
        });
    }

    /**
     * Targets one listener, used for late joiners and removals, without touching the others.
     */
    private void invokeListenerAsync(final LifecycleListener wpListener,
                                     final CallbackFunction callbackFunction,
                                     final Exception ex) {
        if (this.callbackExecutor == null) {
            this.callbackExecutor = Executors.newSingleThreadExecutor();
        }
        this.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                invokeListener(wpListener, callbackFunction, ex);
            }
        });
    }

    /**
     * onReady records the listener before calling it, so a later removal sends onNotReady even if
     * onReady threw. Each listener's exception is caught and logged, so one failing listener does
     * not stop the rest of a broadcast.
     */
    private void invokeListener(LifecycleListener wpListener,
                                CallbackFunction callbackFunction, Exception ex) {
        Log.debug(TAG, String.format("invokeListener: " +
                "callback function: %s, Listener: %s", callbackFunction, wpListener));
        try {
            switch (callbackFunction) {
                case onCreate:
                    wpListener.onCreate();
                    break;
                case onReady:
                    synchronized (onReadyListeners) {
                        onReadyListeners.add(wpListener);
                    }
                    wpListener.onReady();
                    break;
                case onNotReady:
                    wpListener.onNotReady();
                    break;
                case onDestroy:
                    wpListener.onDestroy(ex);
                    break;
            }
        } catch (Exception e) {
            Log.error(TAG, "LifecycleListener error", e);
        }
    }

    /**
     * Translates WhisperLink platform binding events into lifecycle actions on this singleton.
     */
    private final WhisperLinkPlatformListener platformListener = new WhisperLinkPlatformListener() {

        @Override
        public void onConnected() {
            Log.info(TAG, "onConnected");
            WhisperPlayImpl.this.onPlatformReady();
        }

        @Override
        public void onDisconnected() {
            Log.info(TAG, "onDisconnected");
            WhisperPlayImpl.this.onPlatformNotReady();
        }

        @Override
        public void onConnectFailed(int errorCode) {
            Log.info(TAG, "onConnectFailed");
            // A failed connection forces a full shutdown, and every listener receives this
            // exception in onDestroy.
            WhisperPlayImpl.this.shutDown(true, new WPFatalException("Cannot start WhisperPlay"));
        }

        @Override
        public void onDisconnectFailed(int errorCode) {
            Log.info(TAG, "onDisconnectFailed");
            // A failed disconnect is handled the same as a disconnect.
            WhisperPlayImpl.this.onPlatformNotReady();
        }
    };

    private static class SingletonHolder {
        private final static WhisperPlayImpl INSTANCE = new WhisperPlayImpl();

        public static WhisperPlayImpl getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    /**
     * A disconnect drops back to STARTING rather than STOPPED, so the binding stays up and a later
     * onConnected can make the platform ready again.
     */
    private class PlatformNotReadyRunnable implements Runnable {
        @Override
        public void run() {
            synchronized (stateLock) {
                if (currentState == State.STOPPED) {
                    Log.warning(TAG, "Platform not ready after WP shut down. Ignoring...");
                    return;
                }
                currentState = State.STARTING;
            }
            invokeListeners(wpListenerList, CallbackFunction.onNotReady, null);
        }
    }

    private class PlatformReadyRunnable implements Runnable {
        @Override
        public void run() {
            // Reads the volatile state without the lock; STARTED is not set here but later, in
            // onServiceDiscoveryReady.
            if (currentState == State.STOPPED) {
                Log.warning(TAG, "Platform ready after WP shut down. Ignoring...");
                return;
            }
            // The connection manager is started before discovery is notified of platform
            // readiness.
            ConnectionManager.getInstance().start();
            if (discovery != null) {
                Log.debug(TAG, "invoking Discovery onPlatformReady");
                discovery.onPlatformReady();
            }
        }
    }

    private class DelayShutDownRunnable implements Runnable {
        @Override
        public void run() {
            Log.debug(TAG, "running delayed shut down...");
            // forceStop false lets the shutdown back off if a listener was added during the delay.
            WhisperPlayImpl.this.shutDown(false, null);
        }
    }

    /**
     * Only STOPPED may start; STARTING and STARTED are treated as already running, and
     * UNRECOVERABLE_ERROR is refused.
     */
    class StartWhisperPlayRunnable implements Runnable {
        @Override
        public void run() {
            synchronized(stateLock) {
                if (currentState == State.STARTED || currentState == State.STARTING) {
                    Log.debug(TAG, "WhisperPlay already started");
                    return;
                } else if (currentState != State.STOPPED) {
                    Log.warning(TAG, "WhisperPlay is not stopped. Cannot start WhisperPlay.");
                    return;
                }

                // Discovery is recreated after each shutdown, which nulls it, while an existing
                // hosting manager is kept and reused.
                if (discovery == null) {
                    discovery = new DiscoveryManagerImpl(WhisperPlayImpl.this);
                }

                if (hosting == null) {
                    hosting = new HostingManagerImpl();
                }

                Log.debug(TAG, "start with platformListener:" + platformListener + ";" + this);
                // A false result from bind is final: the state becomes UNRECOVERABLE_ERROR and
                // every listener gets onDestroy with a fatal exception.
                if (WhisperLinkPlatform.bind(context, platformListener)) {
                    currentState = State.STARTING;
                } else {
                    currentState = State.UNRECOVERABLE_ERROR;
                    invokeListeners(wpListenerList, CallbackFunction.onDestroy,
                            new WPFatalException("Cannot start WhisperPlay"));
                }
            }
        }
    }

    private class AddListenerRunnable implements Runnable {
        private final LifecycleListener whisperPlayListener;

        AddListenerRunnable(LifecycleListener whisperPlayListener) {
            this.whisperPlayListener = whisperPlayListener;
        }

        @Override
        public void run() {
            // try to add first. No need for locking, CopyOnWriteArrayList is thread safe.
            if (!wpListenerList.addIfAbsent(whisperPlayListener)) {
                Log.warning(TAG, "Listener is already added.");
                return;
            }

            // Example: the first listener takes refCount from 0 to 1 and queues a start behind
            // this runnable; a second takes it to 2 and queues nothing.
            synchronized (stateLock) {
                refCount++;
                Log.debug(TAG, "addListener, refCount:" + refCount);
                if (refCount == 1) {
                    firstReady = true;
                    WhisperPlayImpl.this.platformLifecycleExecutor.execute(new StartWhisperPlayRunnable());
                }

                // A listener added after the ready broadcast has already happened is sent onCreate
                // and onReady directly; one added while STARTING is included in the broadcast once
                // discovery is ready.
                if (currentState == State.STARTED) {
                    invokeListenerAsync(whisperPlayListener, CallbackFunction.onCreate, null);
                    invokeListenerAsync(whisperPlayListener, CallbackFunction.onReady, null);
                }
            }
        }
    }

    private class RemoveListenerRunnable implements Runnable {
        private final LifecycleListener whisperPlayListener;

        RemoveListenerRunnable(LifecycleListener whisperPlayListener) {
            this.whisperPlayListener = whisperPlayListener;
        }

        @Override
        public void run() {
            if (!wpListenerList.remove(whisperPlayListener)) {
                Log.warning(TAG, "Listener has never been added.");
                return;
            }

            // onNotReady is sent only if this listener had been told it was ready; onDestroy
            // always follows, with no exception.
            boolean shouldCallOnNotReady = false;
            synchronized (onReadyListeners) {
                shouldCallOnNotReady = onReadyListeners.contains(whisperPlayListener);
                onReadyListeners.remove(whisperPlayListener);
            }
            if (shouldCallOnNotReady) {
                invokeListenerAsync(whisperPlayListener, CallbackFunction.onNotReady, null);
            }
            invokeListenerAsync(whisperPlayListener, CallbackFunction.onDestroy, null);

            synchronized (stateLock) {
                refCount--;
                Log.debug(TAG, String.format("removeListener, refCount:%d", refCount));
                // Reaching zero schedules a delayed rather than immediate shutdown, so a quick
                // re-add keeps the binding alive.
                if (refCount == 0) {
                    scheduleShutDown(DELAY_SHUT_DOWN_TIME);
                }
            }
        }
    }

    private class ShutDownWhisperPlayRunnable implements Runnable {
        private final boolean forceStop;
        private final Exception destroyException;

        ShutDownWhisperPlayRunnable(boolean forceStop, Exception ex) {
            this.forceStop = forceStop;
            this.destroyException = ex;
        }

        @Override
        public void run() {
            synchronized (stateLock) {
                if (currentState == State.STOPPED) {
                    Log.debug(TAG, "WhisperPlay already stopped");
                    return;
                }

                // The delayed, non-forced path stops here when listeners were re-added during the
                // delay, for example when refCount goes 1→0 and then back to 1.
                if (!forceStop && !wpListenerList.isEmpty()) {
                    Log.debug(TAG, "There is LifecycleListener, skip shut down");
                    return;
                }

                Log.debug(TAG, "shutDown");
                // Resetting refCount means the next addListener counts from zero again and
                // triggers a new start.
                refCount = 0;
                synchronized (onReadyListeners) {
                    // Copies are handed to the callback executor because both sets are cleared
                    // immediately, before the queued callbacks run.
                    invokeListeners(new HashSet<>(onReadyListeners),
                            CallbackFunction.onNotReady, null);
                    onReadyListeners.clear();
                }
                invokeListeners(new ArrayList<>(wpListenerList),
                        CallbackFunction.onDestroy, destroyException);
                wpListenerList.clear();

                if (discovery != null) {
                    discovery.shutDown();
                    discovery = null;
                }

                if (hosting != null) {
                    // Hosting is shut down but kept, so the next start reuses this instance.
                    hosting.shutDown();
                }

                ConnectionManager.getInstance().shutDown();

                Log.debug(TAG, "shutDown with platformListener:" + platformListener + ";" + this);
                // Unbinding happens last, and the state becomes STOPPED so later platform events
                // and queued ready runnables are ignored.
                WhisperLinkPlatform.unbind(platformListener);
                currentState = State.STOPPED;
            }
        }
    }
}
