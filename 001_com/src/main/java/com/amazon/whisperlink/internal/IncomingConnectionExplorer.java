/*
 * Acts as an explorer for devices that reach this one through an incoming connection on an
 * external channel. A static table maps each supported channel to its explorer id, and forChannel
 * is the only way to build an instance; it returns null for any channel not in the table. start
 * records the device listener and registrar that stop later passes to
 * DiscoveryUtil.handleLostDevices, so a stop before start passes null for both.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.service.WhisperLinkService.Iface;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.WhisperLinkException;
import discovery.DiscoveryUtil;

import java.util.HashMap;
import java.util.Map;

public class IncomingConnectionExplorer extends AbstractWhisperLinkListener {
    private static final String TAG = "IncomingConnectionExplorer";
    // Maps an external communication channel to the id of its incoming-connection explorer
    private static final Map<String, String> EXPLORER_IDS = new HashMap();
    private final String channelId;
    private final String explorerId;
    /**
     * Set by start and read by stop; null until start has run.
     */
    private DeviceListener deviceListener;
    private Iface registrar;

    static {
        EXPLORER_IDS.put("inet", "icinet");
        EXPLORER_IDS.put("cloud", "ictcomm");
    }

    private IncomingConnectionExplorer(String channelId, String explorerId) {
        this.channelId = channelId;
        this.explorerId = explorerId;
    }

    /**
     * Example: forChannel("inet") yields channel inet with explorer id icinet, forChannel("cloud")
     * yields ictcomm, and any other id, null included, finds nothing in the map and yields null.
     */
    public static IncomingConnectionExplorer forChannel(String channelId) {
        String explorerId = EXPLORER_IDS.get(channelId);
        return explorerId != null ? new IncomingConnectionExplorer(channelId, explorerId) : null;
    }

    @Override
    public void start(DeviceListener deviceListener, Iface registrar, ServiceChangeSet changeSet) throws WhisperLinkException {
        this.deviceListener = deviceListener;
        this.registrar = registrar;
        restartDiscovery();
    }

    private void restartDiscovery() {
    }

    @Override
    public void stop(boolean keepDiscoverable) {
        // Uses the listener and registrar stored by start; keepDiscoverable is not consulted.
        DiscoveryUtil.handleLostDevices(this, this.deviceListener, this.registrar);
    }

    @Override
    public String getExplorerId() {
        return this.explorerId;
    }

    @Override
    public String getChannelId() {
        return this.channelId;
    }

    /**
     * With Wi-Fi or Ethernet up, discovery restarts; otherwise stop(false) passes this
     * explorer's devices to DiscoveryUtil's lost-device handling.
     */
    @Override
    public void onNetworkChanged(NetworkStateSnapshot networkState) {
        if (networkState.getWifiOrEthernetConnected()) {
            restartDiscovery();
        } else {
            stop(false);
        }
    }
}
