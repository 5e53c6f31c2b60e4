/*
 * Keeps, per FilterMatcher, the DeviceCallbacks registered for it and the last list of
 * ServiceEndpointData recorded for it. addFilter and removeFilter change the callback lists under
 * a lock on callbacksByFilter. A filter's snapshot is dropped once its last callback is removed.
 * Otherwise the caller sets and reads snapshots through setSnapshot and getSnapshot.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.ServiceEndpointData;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.impl.FilterMatcher;
import javax.annotation.Nonnull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryFilterRegistry {
    private static final String TAG = "DiscoveryFilterRegistry";
    /**
     * Holds only non-empty lists: a list is created on a filter's first callback, and the entry is
     * removed when its last callback goes.
     */
    private ConcurrentMap<FilterMatcher, List<DeviceCallback>> callbacksByFilter = new ConcurrentHashMap();
    private ConcurrentMap<FilterMatcher, List<ServiceEndpointData>> snapshotsByFilter = new ConcurrentHashMap();

    /**
     * Returns true when the filter has no callback left, either because it had no entry or because
     * this removal emptied its list; removeFilter uses that to drop the snapshot. The lock it
     * takes is reentrant, so calling it while removeFilter already holds the lock is fine.
     */
    private boolean removeCallback(@Nonnull FilterMatcher filter, @Nonnull DeviceCallback callback) {
        synchronized (this.callbacksByFilter) {
            List<DeviceCallback> callbacks = (List) this.callbacksByFilter.get(filter);
            if (callbacks == null) {
                return true;
            }
            callbacks.remove(callback);
            WhisperLinkLog.debug(TAG, String.format("removeCallback: %s, removing %s, has %d", filter, WhisperLinkUtil.describeDeviceCallback(callback), Integer.valueOf(callbacks.size())));
            if (callbacks.isEmpty()) {
                this.callbacksByFilter.remove(filter);
                WhisperLinkLog.debug(TAG, String.format("removeCallback, removed entry: %s", filter));
                return true;
            }
            return false;
        }
    }

    /**
     * Returns the map's live key view, so later adds and removes show through it.
     */
    Set<FilterMatcher> getFilters() {
        return this.callbacksByFilter.keySet();
    }

    void addFilter(@Nonnull FilterMatcher filter, @Nonnull DeviceCallback callback) {
        WhisperLinkLog.info(TAG, String.format("addFilter: %s, %s", filter, WhisperLinkUtil.describeDeviceCallback(callback)));
        synchronized (this.callbacksByFilter) {
            // Lookup and insert happen under one lock, so two concurrent adds for a new filter end
            // up sharing one list.
            List<DeviceCallback> callbacks = (List) this.callbacksByFilter.get(filter);
            if (callbacks == null) {
                WhisperLinkLog.debug(TAG, String.format("addFilter: creating new list for %s", filter));
                callbacks = new CopyOnWriteArrayList();
                this.callbacksByFilter.put(filter, callbacks);
            }
            // A callback already registered for this filter is not added twice.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
            WhisperLinkLog.debug(TAG, String.format("addFilter: %s, adding %s, has %d", filter, WhisperLinkUtil.describeDeviceCallback(callback), Integer.valueOf(callbacks.size())));
        }
    }

    void removeFilter(@Nonnull FilterMatcher filter, @Nonnull DeviceCallback callback) {
        WhisperLinkLog.info(TAG, String.format("removeFilter: %s, %s", filter, WhisperLinkUtil.describeDeviceCallback(callback)));
        // Holding the lock across both steps keeps an addFilter for the same filter from running
        // between the callback removal and the snapshot removal.
        synchronized (this.callbacksByFilter) {
            if (removeCallback(filter, callback)) {
                this.snapshotsByFilter.remove(filter);
            }
        }
    }

    /**
     * True as soon as one registered filter reports isSameAccount false; false when there are no
     * filters.
     */
    public synchronized boolean hasIncompleteFilters() {
        for (FilterMatcher matcher : this.callbacksByFilter.keySet()) {
            if (!matcher.isSameAccount()) {
                return true;
            }
        }
        return false;
    }

    List<DeviceCallback> getCallbacks(@Nonnull FilterMatcher filter) {
        List<DeviceCallback> callbacks = (List) this.callbacksByFilter.get(filter);
        // A filter with no callbacks yields an empty immutable list instead of null.
        return callbacks == null ? Collections.emptyList() : callbacks;
    }

    List<ServiceEndpointData> getSnapshot(@Nonnull FilterMatcher filter) {
        // Null when no snapshot has been set, or after it was removed.
        return (List) this.snapshotsByFilter.get(filter);
    }

    void setSnapshot(@Nonnull FilterMatcher filter, @Nonnull List<ServiceEndpointData> snapshot) {
        this.snapshotsByFilter.put(filter, snapshot);
    }

    void removeSnapshot(@Nonnull FilterMatcher filter) {
        this.snapshotsByFilter.remove(filter);
    }

    boolean containsCallback(@Nonnull DeviceCallback callback) {
        // Searches the list of every filter, so this is true if the callback is registered under
        // any filter.
        for (List<DeviceCallback> callbackList : this.callbacksByFilter.values()) {
            if (callbackList.contains(callback)) {
                return true;
            }
        }
        return false;
    }
}
