/*
 * Declares the contract of a discovery explorer: a component tied to one channel id and named by
 * an explorer id, started with a device listener, a registrar and an initial change set, and
 * stopped with or without staying discoverable. The verifier dispatchers look explorers up by
 * channel and pass them to the discovery manager when a device is lost or verified.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.WhisperLinkService.Iface;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.WhisperLinkException;

public interface Explorer {
    void addService(Description description);

    void destroy();

    void handleChanges(ServiceChangeSet serviceChangeSet);

    void handleChangesAndNotify(ServiceChangeSet serviceChangeSet, boolean z);

    String getChannelId();

    String getExplorerId();

    boolean isEnabled();

    boolean isRunning();

    void onNetworkChanged(NetworkStateSnapshot networkStateSnapshot);

    void startDiscoverable();

    void stop(boolean keepDiscoverable);

    void removeChannel(String str);

    void removeService(Description description);

    void stopSearch();

    void stopDiscoverable();

    void setEnabled2(boolean z);

    void start(DeviceListener deviceListener, Iface iface, ServiceChangeSet serviceChangeSet) throws WhisperLinkException;

    void clearDiscoveredCache();
}
