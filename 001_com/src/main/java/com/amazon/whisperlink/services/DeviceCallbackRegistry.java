package com.amazon.whisperlink.services;

import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Thread safe class for managing device callbacks sent to the Service. When a callback is added,
 * a deep copy of it is stored to ensure we do not reference any objects passed in by the client.
 */
@javax.annotation.concurrent.ThreadSafe
public class DeviceCallbackRegistry {
    private static final String TAG = "DeviceCallbackRegistry";

    /**
     * Registered callbacks, keyed by supported callback interface.
     */
    private final Map<Class<?>, Set<com.amazon.whisperlink.service.DeviceCallback>> callbacks = new HashMap<>();

    /**
     * Constructor.
     */
    public DeviceCallbackRegistry(@javax.annotation.Nullable final Class<?>[] deviceCallbackInterfaces) {
        // A null or empty array leaves the map with no keys, so every add, remove and has call on
        // this registry then returns false.
        if (deviceCallbackInterfaces == null || deviceCallbackInterfaces.length == 0) {
            return;
        }

        for (final Class<?> callbackInterface : deviceCallbackInterfaces) {
            // A key with a null value marks the interface as supported before any callback exists.
            // addCallback creates the set on first use. Duplicate interfaces in the array collapse
            // to one key.
            this.callbacks.put(callbackInterface, null);
        }
    }

    /**
     * Check if the input parameters can be accepted.
     */
    private boolean isValidCallback(@javax.annotation.Nullable final Class<?> callbackInterface, @javax.annotation.Nullable final com.amazon.whisperlink.service.DeviceCallback deviceCallback) {
        if (callbackInterface == null || deviceCallback == null) {
            WhisperLinkLog.debug(TAG, "Input callback interface or device callback is null, callbackInterface=" + callbackInterface + ", deviceCallback="
                    + WhisperLinkUtil.describeDeviceCallback(deviceCallback));
            return false;
        }

        // Only interfaces given to the constructor are accepted, because no method adds new keys
        // later.
        if (!callbacks.containsKey(callbackInterface)) {
            WhisperLinkLog.debug(TAG, "Input callback interface is not supported, callbackInterface=" + callbackInterface + ", deviceCallback="
                    + WhisperLinkUtil.describeDeviceCallback(deviceCallback));
            return false;
        }

        return true;
    }

    /**
     * Add device callback to the underline set.
     *
     * @param callbackInterface interface which contains the device callback. Must not be null.
     * @param callback          device callback instance. Must not be null.
     * @return True if callback is added. False if otherwise.
     */
    public synchronized boolean addCallback(@javax.annotation.Nullable final Class<?> callbackInterface, @javax.annotation.Nullable final com.amazon.whisperlink.service.DeviceCallback callback) {
        // The log line runs before validation, so null input is still logged, with its type shown
        // as "null".
        WhisperLinkLog.info(TAG, "Adding callback, type=" + ((callbackInterface == null) ? "null" : callbackInterface.getName()) + ", callback=" + WhisperLinkUtil.describeDeviceCallback(callback));
        if (!isValidCallback(callbackInterface, callback)) {
            WhisperLinkLog.debug(TAG, "Invalid input parameters, skip addDeviceCallback");
            return false;
        }

        Set<com.amazon.whisperlink.service.DeviceCallback> deviceCallbacks = callbacks.get(callbackInterface);
        if (deviceCallbacks == null) {
            deviceCallbacks = new HashSet<>();
            callbacks.put(callbackInterface, deviceCallbacks);
        }

        // The set holds a copy, so removeCallback and hasCallback find it from the caller's
        // instance only through equals and hashCode. Adding an equal callback twice keeps one
        // entry.
        deviceCallbacks.add(callback.deepCopy());

        return true;
    }

    /**
     * Remove device callback from the registry.
     *
     * @param callbackInterface interface which contains the device callback. Must not be null.
     * @param callback          device callback instance. Must not be null.
     * @return True if callback is removed. False if otherwise.
     */
    public synchronized boolean removeCallback(@javax.annotation.Nullable final Class<?> callbackInterface, @javax.annotation.Nullable final com.amazon.whisperlink.service.DeviceCallback callback) {
        WhisperLinkLog.info(TAG, "Removing callback, type=" + ((callbackInterface == null) ? "null" : callbackInterface.getName()) + ", callback=" + WhisperLinkUtil.describeDeviceCallback(callback));
        if (!isValidCallback(callbackInterface, callback)) {
            WhisperLinkLog.debug(TAG, "Invalid input parameters, skip addDeviceCallback");
            return false;
        }

        final Set<com.amazon.whisperlink.service.DeviceCallback> deviceCallbacks = callbacks.get(callbackInterface);
        // A null set means the interface never had a callback. Sets emptied by removals are kept,
        // not pruned.
        return deviceCallbacks != null && deviceCallbacks.remove(callback);
    }

    /**
     * Check if device callback exists in the map.
     *
     * @param callbackInterface interface which contains the device callback. Must not be null.
     * @param callback          device callback instance. Must not be null.
     * @return True if the callback exists. False if otherwise.
     */
    public synchronized boolean hasCallback(@javax.annotation.Nullable final Class<?> callbackInterface, @javax.annotation.Nullable final com.amazon.whisperlink.service.DeviceCallback callback) {
        if (!isValidCallback(callbackInterface, callback)) {
            WhisperLinkLog.debug(TAG, "Invalid input parameters, skip addDeviceCallback");
            return false;
        }

        final Set<com.amazon.whisperlink.service.DeviceCallback> deviceCallbacks = callbacks.get(callbackInterface);
        return deviceCallbacks != null && deviceCallbacks.contains(callback);
    }

    /**
     * Get a copy of DeviceCallback set that contains input callbackInterface.
     *
     * @param callbackInterface interface which contains the device callback. Must not be null.
     * @return A set that contains all DeviceCallback that uses callbackInterface. Return an empty set if callbackInterface is null, not supported or has no callbacks.
     */
    @javax.annotation.Nonnull
    public synchronized Set<com.amazon.whisperlink.service.DeviceCallback> getCallbacks(@javax.annotation.Nullable final Class<?> callbackInterface) {
        if (callbackInterface == null) {
            WhisperLinkLog.info(TAG, "Input callback interface or device callback is null");
            // Collections.emptySet is immutable, while the non-empty result is a fresh HashSet, so
            // callers must not rely on being able to add to the returned set.
            return Collections.emptySet();
        }

        if (!callbacks.containsKey(callbackInterface)) {
            return Collections.emptySet();
        }

        final Set<com.amazon.whisperlink.service.DeviceCallback> out = callbacks.get(callbackInterface);
        if (out == null || out.isEmpty()) {
            return Collections.emptySet();
        }

        WhisperLinkLog.debug(TAG, "Interface=" + callbackInterface.getName() + " has callbacks=" + out.size());

        // Clone to another HashSet so other threads can make changes to this while caller can read.
        return new HashSet<>(out);
    }

    /**
     * Remove callbacks from the registry whose service id is empty or contains appId.
     */
    public synchronized void removeCallbacksForApp(@javax.annotation.Nullable final String appId) {
        for (final Map.Entry<Class<?>, Set<com.amazon.whisperlink.service.DeviceCallback>> entry : callbacks.entrySet()) {
            final Class<?> callbackInterface = entry.getKey();
            final Set<com.amazon.whisperlink.service.DeviceCallback> deviceCallbacks = entry.getValue();
            if (deviceCallbacks == null) {
                continue;
            }

            // Removal goes through the iterator, because removing from the set directly while
            // iterating it would throw ConcurrentModificationException.
            final Iterator<com.amazon.whisperlink.service.DeviceCallback> iterator = deviceCallbacks.iterator();
            while (iterator.hasNext()) {
                final com.amazon.whisperlink.service.DeviceCallback deviceCallback = iterator.next();
                final com.amazon.whisperlink.service.Description description = deviceCallback.getCallbackService();
                // A callback without a service description is dropped whatever appId is.
                if (description == null) {
                    WhisperLinkLog.info(TAG, "Removing device callback, callbackInterface=" + ((callbackInterface != null) ? callbackInterface.getName() : "null")
                            + ", deviceCallback=" + WhisperLinkUtil.describeDeviceCallback(deviceCallback));
                    iterator.remove();
                    continue;
                }

                final String deviceCallbackSid = description.getSid();
                // A null or empty sid is dropped for any appId. With a null or empty appId, only
                // those are dropped. Otherwise this is a substring match, e.g. appId "abc" removes
                // sid "x.abc.y".
                if (StringUtils.isNullOrEmpty(deviceCallbackSid) || (!StringUtils.isNullOrEmpty(appId) && deviceCallbackSid.contains(appId))) {
                    WhisperLinkLog.info(TAG, "Removing device callback, callbackInterface=" + ((callbackInterface != null) ? callbackInterface.getName() : "null")
                            + ", deviceCallback=" + WhisperLinkUtil.describeDeviceCallback(deviceCallback));
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Make a shallow copy of callback map.
     */
    @androidx.annotation.VisibleForTesting
    @javax.annotation.Nonnull
    /* package-private */
    Map<Class<?>, Set<com.amazon.whisperlink.service.DeviceCallback>> getCallbackMap() {
        // Only the map is copied. Its sets are the same instances this registry keeps changing.
        return new HashMap<>(callbacks);
    }
}
