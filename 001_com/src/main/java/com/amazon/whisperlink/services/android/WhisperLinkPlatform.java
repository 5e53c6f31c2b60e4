/*
 * Keeps one process-wide binding between app listeners and the WhisperLink PlatformManager,
 * starting the platform when the first listener binds and stopping it when the last one unbinds.
 * bind and unbind reach the singleton's bindSdk and unbindSdk, which update the listener set and a
 * STOPPED/STARTING/RUNNING state under a shared lock. Starting, stopping and listener callbacks
 * are each handed to ThreadUtils as tagged tasks rather than run inline. The start task retries
 * PlatformManager.start and then reports success or failure to every bound listener, while the
 * core's own connect and disconnect notices are forwarded to the same listeners.
 */
package com.amazon.whisperlink.services.android;

import android.content.Context;

import com.amazon.whisperlink.platform.PlatformContext;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * This is a helper for binding WhisperPlay services to the WhisperLink core, through the
 * whisperlink library.
 */
public class WhisperLinkPlatform {
    private static final String LOG_TAG = "WhisperLinkPlatform";

    /**
     * Event codes for dispatchEvent: ABNORMAL_START maps to onConnected and is also sent after a
     * normal start, ABNORMAL_STOP to onDisconnected, FAILED to onError and ERROR to onFailure.
     */
    private static final int EVENT_ABNORMAL_START = 1;
    private static final int EVENT_ABNORMAL_STOP = 2;
    private static final int EVENT_FAILED = 3;
    private static final int EVENT_ERROR = 4;

    /**
     * Number of PlatformManager.start attempts one start task makes before giving up.
     */
    private final int maxStartAttempts = 3;
    /**
     * Package name of the most recent bind caller, overwritten on each bind and used only in log
     * lines.
     */
    private String appPackageName = "";
    /**
     * Guards state and the bind/unbind sequence; dispatchEvent and initPlatform synchronize on the
     * instance instead.
     */
    private Object lock = new Object();
    /**
     * STOPPED until a bind starts the platform; every write to it happens while holding lock.
     */
    private PlatformState state = PlatformState.STOPPED;
    /**
     * Copy-on-write, so dispatch iterates a snapshot and a bind or unbind during a callback cannot
     * break the loop; the set also drops duplicate listeners.
     */
    private final Set<WhisperPlayListener> listeners = new CopyOnWriteArraySet<WhisperPlayListener>();
    /**
     * Given to each new PlatformContext so the core's own connect and disconnect notices reach
     * every bound listener, without changing state.
     */
    private PlatformContext.PlatformListener coreListener = new PlatformContext.PlatformListener() {
        @Override
        public void onConnected() {
            WhisperLinkLog.info(LOG_TAG, "on whisperlink core abnormal start");
            synchronized (lock) {
                try {
                    dispatchEvent(EVENT_ABNORMAL_START, WhisperPlayListener.VALUE_ZERO);
                } catch (Exception ex) {
                    WhisperLinkLog.error(LOG_TAG, "WhisperLinkPlatformListener error", ex);
                }
            }
        }

        @Override
        public void onDisconnected() {
            synchronized (lock) {
                WhisperLinkLog.info(LOG_TAG, "on whisperlink core abnormal stop");
                try {
                    dispatchEvent(EVENT_ABNORMAL_STOP, WhisperPlayListener.VALUE_ZERO);
                } catch (Exception ex) {
                    WhisperLinkLog.error(LOG_TAG, "WhisperLinkPlatformListener error", ex);
                }
            }
        }
    };

    /**
     * Holds the single WhisperLinkPlatform instance.
     */
    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which the JVM does on the first
         * getInstance call, so creation is lazy and happens once.
         */
        private static final WhisperLinkPlatform INSTANCE = new WhisperLinkPlatform();

        public static WhisperLinkPlatform getInstance() {
            return INSTANCE;
        }
    }

    enum PlatformState {
        STOPPED,
        STARTING,
        RUNNING;
    }

    /**
     * Delivers one event to every listener in the set at run time; a listener that throws is
     * logged and the rest still get the event.
     */
    private class CallbackDispatcher implements Runnable {
        private final int eventType;
        private final int errorCode;

        public CallbackDispatcher(int eventType, int errorCode) {
            this.eventType = eventType;
            this.errorCode = errorCode;
        }

        private void dispatch() {
            for (final WhisperPlayListener listener : listeners) {
                try {
                    // An unknown event type matches no case and reaches no listener.
                    switch (eventType) {
                        case EVENT_ABNORMAL_START:
                            listener.onConnected();
                            break;
                        case EVENT_ABNORMAL_STOP:
                            listener.onDisconnected();
                            break;
                        case EVENT_FAILED:
                            listener.onError(errorCode);
                            break;
                        case EVENT_ERROR:
                            listener.onFailure(errorCode);
                            break;
                    }
                } catch (Exception ex) {
                    WhisperLinkLog.error(LOG_TAG, "WhisperLinkPlatformListener error", ex);
                }
            }
        }

        @Override
        public void run() {
            dispatch();
        }
    }

    /*
    * Private constructor; the instance is provided by SingletonHolder
    */
    private WhisperLinkPlatform() {
    }

    /**
     * Initialize the WhisperLink Platform
     * @param context application context
     * @param listener Whisperlink Platform init listener
     */
    public static boolean bind(final Context context, final WhisperPlayListener listener) {
        if (context != null) {
            if (listener != null) {
                // Uses the application context so a short-lived Activity or Service passed in is
                // not what the platform context is built from.
                return SingletonHolder.getInstance().bindSdk(context.getApplicationContext(), listener);
            } else {
                throw new IllegalArgumentException("WhisperLinkPlatformListener cannot be null");
            }
        } else {
            throw new IllegalArgumentException("Context cannot be null");
        }
    }

    /**
     * unbind the WhisperLink Platform
     * @param listener Whisperlink Platform listener
     */
    public static boolean unbind(final WhisperPlayListener listener) {
        if (listener != null) {
            return SingletonHolder.getInstance().unbindSdk(listener);
        } else {
            throw new IllegalArgumentException("WhisperLinkPlatformListener cannot be null");
        }
    }

    /**
     * Removes the listener and, when it was the last one and the platform is not already STOPPED,
     * sets STOPPED and hands off a stop task. Returns false if stopping threw, yet the listener
     * stays removed. A listener that was never bound throws IllegalArgumentException outside the
     * try, so the caller sees it.
     */
    private boolean unbindSdk(final WhisperPlayListener listener) {
        synchronized (lock) {
            WhisperLinkLog.info(LOG_TAG, "unbindSdk: app=" + appPackageName);

            boolean result = false;
            if (listeners.contains(listener)) {
                try {
                    listeners.remove(listener);

                    final PlatformState newState = PlatformState.STOPPED;
                    if (state == newState){
                        WhisperLinkLog.debug(LOG_TAG, "unbindSdk: already stopped");
                    } else if (listeners.isEmpty()) {
                        WhisperLinkLog.debug(LOG_TAG, "unbindSdk: stopping platform");
                        state = newState;
                        stopPlatform();
                    }

                    result = true;
                } catch (final Exception ex) {
                    WhisperLinkLog.error(LOG_TAG, "unbindSdk: Failed to stop platform.", ex);
                }
            } else {
                throw new IllegalArgumentException("Given listener is not currently bound to WhisperPlay.");
            }

            WhisperLinkLog.info(LOG_TAG, "unbindSdk: done, result=" + result);
            return result;
        }
    }

    /**
     * Adds the listener and acts on state: STOPPED starts the platform, STARTING relies on the
     * pending start task's connect event to reach the new listener, RUNNING tells this listener
     * alone through initPlatform. Any exception resets state to STOPPED and the method returns
     * false.
     */
    private boolean bindSdk(final Context context,
            final WhisperPlayListener listener) {
        synchronized (lock) {
            appPackageName = context.getPackageName();
            boolean result = false;
            WhisperLinkLog.info(LOG_TAG, "bindSdk: app=" + appPackageName);

            // A fresh PlatformContext is built on every bind but used only when the state is
            // STOPPED.
            final PlatformContext platformContext = new PlatformContext(context);
            platformContext.listener = coreListener;
            try {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }

                switch (state) {
                    case STOPPED: {
                        WhisperLinkLog.debug(LOG_TAG, "bindSdk: starting platform");
                        startPlatform(platformContext);
                        result = true;
                        break;
                    }
                    case STARTING: {
                        WhisperLinkLog.debug(LOG_TAG, "bindSdk: already is starting");
                        result = true;
                        break;
                    }
                    case RUNNING: {
                        WhisperLinkLog.debug(LOG_TAG, "bindSdk: already started");
                        initPlatform(listener);
                        result = true;
                        break;
                    }
                    default: {
                        WhisperLinkLog.error(LOG_TAG, "bindSdk: unrecognized platform state:" + state);
                        break;
                    }
                }
            } catch (final Exception ex) {
                WhisperLinkLog.error(LOG_TAG, "bindSdk: error initializing PlatformManager.", ex);
                // Resetting to STOPPED lets the next bind try starting again.
                state = PlatformState.STOPPED;
            }

            WhisperLinkLog.info(LOG_TAG, "bindSdk: done, result=" + result);
            return result;
        }
    }

    /**
     * Must be called holding lock, as it writes state; the task takes lock only around its state
     * changes, so PlatformManager.start runs without it.
     */
    private void startPlatform(final PlatformContext context) {
        state =  PlatformState.STARTING;
        ThreadUtils.postTaggedMainTask("WhisperLinkPlatform_start", new Runnable() {
            @Override
            public void run() {
                WhisperLinkLog.getMetricHolder();
                // Creates the PlatformManager from the context only if none exists yet, so later
                // starts reuse the same manager.
                ensurePlatform(context);

                // Example: with maxStartAttempts 3, failures at i = 0 and 1 only log; a failure at
                // i = 2 makes i + 1 equal 3, so state becomes STOPPED and listeners get
                // onError(VALUE_ONE).
                for (int i = 0; i < maxStartAttempts; ++i) {
                    try {
                        PlatformManager.getCurrentInstance().start();
                        synchronized (lock) {
                            if (state == PlatformState.STARTING) {
                                state = PlatformState.RUNNING;
                                dispatchEvent(EVENT_ABNORMAL_START, WhisperPlayListener.VALUE_ZERO);
                            }
                        }
                        // Leaves the retry loop after the first successful start.
                        break;
                    } catch (Exception ex) {
                        WhisperLinkLog.error(LOG_TAG, "Could not start Platform Manager on retry: " + (i + 1), ex);
                        if (i + 1 == maxStartAttempts) {
                            synchronized (lock) {
                                state = PlatformState.STOPPED;
                                dispatchEvent(EVENT_FAILED, WhisperPlayListener.VALUE_ONE);
                            }
                        }
                    }
                }
            }
        });
    }

    private void ensurePlatform(final PlatformContext context) {
        if (PlatformManager.getCurrentInstance() == null) {
            PlatformManager.createPlatform(context);
        }
    }

    /**
     * Stops the current PlatformManager in a task handed to ThreadUtils rather than directly
     * inside unbindSdk's lock.
     */
    private void stopPlatform() {
        ThreadUtils.postTaggedMainTask("WhisperLinkPlatform_stop", new Runnable() {
            @Override
            public void run() {
                PlatformManager.getCurrentInstance().stop();
            }
        });
    }

    /**
     * Wraps the event in a CallbackDispatcher task instead of calling listeners directly; each
     * caller already holds lock.
     */
    private synchronized void dispatchEvent(final int eventType, final int errorCode) {
        ThreadUtils.postTaggedMainTask("WhisperLinkPlatform_callbk", new CallbackDispatcher(eventType, errorCode));
    }

    /**
     * Used for a bind that arrives while RUNNING, when no start event will come; only the new
     * listener is told.
     */
    private synchronized void initPlatform(final WhisperPlayListener listener) {
        ThreadUtils.postTaggedMainTask("WhisperLinkPlatform_cnct", new Runnable() {
            @Override
            public void run() {
                listener.onConnected();
            }
        });
    }
}
