package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.WhisperLinkService.Iface;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.WhisperLinkException;

/**
 * A discovery source tied to one channel id, started with a device listener, a registrar and an
 * initial change set.
 */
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

    void pause();

    void refresh(boolean z);

    void removeChannel(String str);

    void removeService(Description description);

    void reset();

    void resume();

    void setEnabled2(boolean z);

    void start2(DeviceListener deviceListener, Iface iface, ServiceChangeSet serviceChangeSet) throws WhisperLinkException;

    void stopDiscovery();
}
