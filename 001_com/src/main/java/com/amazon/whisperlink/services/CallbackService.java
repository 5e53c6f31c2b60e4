/*
 * Gives callback endpoints their shared behavior: the endpoint has no name, it holds the
 * DeviceCallback passed to setCallback, and it reports a description whose access level, flags and
 * security are all zero.
 */
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DeviceCallback;

/** Base class for callbacks */
public abstract class CallbackService extends ServiceDefaults implements ServiceCallback {
    /** Callback implementations do not use names. */
    @Override
    public String getName() {
        return null;
    }

    /**
     * Null until setCallback is called; getCallback returns it unchanged.
     */
    protected DeviceCallback callback;

    @Override
    public void setCallback(DeviceCallback callback) {
        this.callback = callback;
    }

    /** Returns callback implementation instance. */
    @Override
    public DeviceCallback getCallback() {
        return callback;
    }

    @Override
    public Description getDescription() {
        // Builds a new Description on every call, so callers can change the returned object
        // without affecting later calls.
        Description description = new Description();
        description.accessLevel = 0;
        description.flags = 0;
        description.security = 0;
        return description;
    }
}
