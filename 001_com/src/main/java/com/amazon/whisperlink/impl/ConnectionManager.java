/*
 * Keeps one process-wide set of open service connections and a timer that, every two minutes, asks
 * each of them to close itself if idle. addConnection starts the timer when a connection with an
 * idle timeout arrives, and removeConnection stops it once the set is empty. After
 * registerListener, clock changes refresh every connection's activity time and account changes
 * send AUTHENTICATION_LOST to each one. resetConnections unsubscribes, stops the timer,
 * disconnects everything and empties the set.
 */
package com.amazon.whisperlink.impl;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.Nonnull;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.thrift.ServiceConnection;
import com.amazon.whisperlink.util.WhisperLinkLog;
import listener.AccountListener;
import listener.SystemTimeListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectionManager implements SystemTimeListener, AccountListener {
    /**
     * 120000 ms is two minutes; it is both the first delay and the period of the idle check.
     */
    private static final int DEFAULT_INTERVAL_MS = 120000;
    private static final String TAG = "ConnectionManager";
    private int intervalMs;
    /**
     * Synchronized wrapper; iterating it still needs the set's own monitor, which is why every
     * loop either copies it under that lock or runs inside it.
     */
    private final Set<ServiceConnection> connections = Collections.synchronizedSet(new HashSet());
    private final Object timerLock = new Object();
    @GuardedBy("timerLock")
    private Timer timer = null;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        private static final ConnectionManager instance = new ConnectionManager();

        private InstanceHolder() {
        }
    }

    public static ConnectionManager getInstance() {
        return InstanceHolder.instance;
    }

    private ConnectionManager() {
        this.intervalMs = DEFAULT_INTERVAL_MS;
    }

    private void closeAuthenticatedConnections() {
        HashSet hashSet;
        // Copy under the lock, then notify outside it, so event handlers do not run while the set
        // is locked and changes to the set during the loop do not disturb the iteration.
        synchronized (this.connections) {
            hashSet = new HashSet(this.connections);
        }
        try {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                ((ServiceConnection) it.next()).onConnectionEvent(ServiceConnection.ConnectionEvent.AUTHENTICATION_LOST);
            }
        } catch (Exception e) {
            WhisperLinkLog.error(TAG, "Error closing all authenticated connections.", e);
        }
    }

    private class CloseConnectionTask extends TimerTask {
        private CloseConnectionTask() {
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            HashSet hashSet;
            synchronized (ConnectionManager.this.connections) {
                hashSet = new HashSet(ConnectionManager.this.connections);
            }
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                ((ServiceConnection) it.next()).autoCloseIfIdle();
            }
            WhisperLinkLog.debug(ConnectionManager.TAG, "CloseConnectionTask completed: new set =" + ConnectionManager.this.connections);
        }
    }

    private void startTimer() {
        synchronized (this.timerLock) {
            // Only one timer exists at a time; later calls while it runs do nothing.
            if (this.timer == null) {
                Timer timer = new Timer();
                this.timer = timer;
                timer.scheduleAtFixedRate(new CloseConnectionTask(), this.intervalMs, this.intervalMs);
                WhisperLinkLog.debug(TAG, "scheduled timer to run every " + this.intervalMs);
            }
        }
    }

    private void stopTimer() {
        synchronized (this.timerLock) {
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
                // Clearing the field lets a later startTimer create a new Timer, since a cancelled
                // java.util.Timer cannot be scheduled again.
                this.timer = null;
                WhisperLinkLog.debug(TAG, "canceled timer");
            }
        }
    }

    private void closeConnections(Set<ServiceConnection> set) {
        synchronized (set) {
            try {
                Iterator<ServiceConnection> it = set.iterator();
                while (it.hasNext()) {
                    it.next().disconnect();
                }
            } catch (Exception e) {
                WhisperLinkLog.warn(TAG, "Error closing all connections", e);
            }
        }
    }

    public void registerListener() {
        PlatformManager.getCurrentInstance().addListener(this);
    }

    public void resetConnections() {
        PlatformManager.getCurrentInstance().removeListener(this);
        stopTimer();
        // Disconnects a copy so the live set is not iterated while disconnect runs; the clear
        // afterwards empties the set whether or not any disconnect threw.
        closeConnections(new HashSet(this.connections));
        this.connections.clear();
    }

    public void addConnection(@Nonnull ServiceConnection serviceConnection) {
        this.connections.add(serviceConnection);
        // A connection without an idle timeout never starts the timer, though a timer started by
        // another connection still calls autoCloseIfIdle on it.
        if (serviceConnection.hasIdleTimeout()) {
            startTimer();
        }
    }

    public void removeConnection(@Nonnull ServiceConnection serviceConnection) {
        this.connections.remove(serviceConnection);
        // The timer keeps running while any connection remains, including ones without an idle
        // timeout.
        if (this.connections.isEmpty()) {
            stopTimer();
        }
    }

    @Override // listener.SystemTimeListener
    public void onSystemTimeChanged() {
        WhisperLinkLog.debug(TAG, "Sytem time changed");
        // Iterates under the set's monitor, so add and remove calls from other threads wait until
        // every connection has been touched.
        synchronized (this.connections) {
            for (ServiceConnection serviceConnection : this.connections) {
                serviceConnection.touch();
            }
        }
    }

    @Override // listener.AccountListener
    public void onAccountChanged() {
        WhisperLinkLog.debug(TAG, "accountChanged() closeAuthenticatedConnections");
        closeAuthenticatedConnections();
    }
}
