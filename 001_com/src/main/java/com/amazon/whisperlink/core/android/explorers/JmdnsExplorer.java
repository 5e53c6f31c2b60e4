/*
 * Adapts an mDNS manager to the explorer interface, creating that manager lazily on first use and
 * forwarding lifecycle, search and service-record calls to it. start stores the device listener
 * and registrar in volatile fields and then starts the manager, so start has to run before
 * anything that reads them. Network changes restart or stop the manager depending on whether Wi-Fi
 * or Ethernet is connected, and start and stop reach the manager only while the enabled flag is
 * set. Service adds, removals and change sets become add or remove calls for discovery records on
 * the manager.
 */
package com.amazon.whisperlink.core.android.explorers;

import android.content.Context;

import com.amazon.whisperlink.internal.DeviceListener;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.internal.ServiceChangeSet;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

/**
 * Represents an {@link Explorer} that discovers devices via JmDNS.
 */
public class JmdnsExplorer implements Explorer {
    private static final String logTag = "JmdnsExplorer";
    
    private static final String mdnsType = "mdns";    
    private final Context context;
    /**
     * Volatile because isEnabled reads it from whichever thread drives start, stop or network
     * events; the constructor overwrites this initial true.
     */
    private volatile boolean enabled = true;
    private JmdnsManager jmdns;

    private volatile DeviceListener deviceListener;
    private volatile WhisperLinkService.Iface registrar;

    public JmdnsExplorer(Context context) {
        this.context = context;
        // The flag takes the platform's privacy-mode value, so start and stop reach the manager
        // only when that value is true.
        enabled = PlatformManager.getCurrentInstance().isPrivacyMode();
    }

    /**
     * Synchronized so concurrent callers share one manager, built with this explorer passed in and
     * kept for the explorer's lifetime, since nothing here resets the field.
     */
    private synchronized JmdnsManager getJmdns() {
        if (jmdns == null)
            jmdns = new JmdnsManager(context, this);
        return jmdns;
    }

    /**
     * Starts the manager with the device listener and registrar stored by start. Both fields are null
     * until start runs. When disabled, only a debug line is logged.
     */
    private synchronized void startExplorer() {
        if (isEnabled())
        {
            getJmdns().start(deviceListener, registrar);
        } else {
            WhisperLinkLog.debug(logTag, "JmdnsExplorer is not enabled. Skipping start");
        }
    }

    @Override
    public void start(DeviceListener deviceListener,
            WhisperLinkService.Iface registrar, ServiceChangeSet serviceDelta) {
        // Stored before starting because startExplorer reads the listener and registrar from these
        // fields, not from parameters; serviceDelta is not used.
        this.deviceListener = deviceListener;
        this.registrar = registrar;

        startExplorer();
    }

    @Override
    public synchronized void stop(boolean keepDiscoverable) {
        if (isEnabled()) {
            getJmdns().stop();
        } else {
            WhisperLinkLog.debug(logTag, "JmdnsExplorer is not enabled - stop ignored.");
        }
    }

    @Override
    public void onNetworkChanged(NetworkStateSnapshot networkStateSnapshot) {
        WhisperLinkLog.debug(logTag, "onNetworkEvent " + networkStateSnapshot.toString());

        // A connected Wi-Fi or Ethernet link starts the manager again with the stored listener and
        // registrar; any other state stops it with keepDiscoverable false.
        if (networkStateSnapshot.getWifiOrEthernetConnected()) {
            startExplorer();
        } else {
            stop(false);
        }
    }

    @Override
    public void setEnabled2(boolean enabled) {
        // Whatever value is passed, this only asks the manager to start a search.
        JmdnsManager manager = getJmdns();
        manager.search();
    }

    @Override
    public void stopSearch() {
        JmdnsManager manager = getJmdns();
        manager.stopSearch();
    }

    @Override
    public void handleChanges(ServiceChangeSet changeSet)
    {
        final JmdnsManager manager = getJmdns();
        // The change set is not inspected; the record from createDmgrServiceDesc is added to the
        // manager again.
        manager.addDiscoveryRecord(WhisperLinkUtil.createDmgrServiceDesc());
    }

    @Override
    public void handleChangesAndNotify(ServiceChangeSet changeSet, boolean sortServices)
    {
        final JmdnsManager manager = getJmdns();
        // The search restarts if the local account changed, then the device manager record is re-added.
        manager.resetSearch(WhisperLinkUtil.getLocalDevice(true));
        manager.addDiscoveryRecord(WhisperLinkUtil.createDmgrServiceDesc());
    }

    @Override
    public void addService(Description service) {
        final JmdnsManager manager = getJmdns();
        manager.addDiscoveryRecord(service);
    }

    @Override
    public void removeService(Description service) {
        final JmdnsManager manager = getJmdns();
        manager.removeDiscoveryRecord(service);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getExplorerId() {
        return mdnsType;
    }

    @Override
    public String getChannelId() {
        return "inet";
    }

    @Override
    public void removeChannel(String channelId) {
        // The channel is dropped by a full stop followed by a start, and the restart happens only
        // when enabled.
        stop(false);
        startExplorer();
    }

    @Override
    public void startDiscoverable() {}

    @Override
    public void stopDiscoverable() {
        // Reports completion to the listener at once, since no separate discoverable phase runs in
        // this explorer.
        deviceListener.discoverableComplete(this);        
    }

    @Override
    public synchronized void clearDiscoveredCache() {
        final JmdnsManager manager = getJmdns();
        manager.clearDiscoveredCache();
    }

    @Override
    public boolean isRunning() {
        // Reports running regardless of the enabled flag or the network state.
        return true;
    }

    @Override
    public void destroy() {
        final JmdnsManager manager = getJmdns();
        // Clears the manager's cache but keeps the manager instance, so later calls reuse it.
        manager.clearCache();
    }
}
