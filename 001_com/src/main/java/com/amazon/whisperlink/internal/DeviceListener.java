package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import org.apache.thrift.TException;

/**
 * Declares the callbacks an explorer uses to report devices and services found or lost, the end of
 * a discoverable or search pass, and network state changes. It also declares accessors for the
 * discovery manager, cache and change tracker. It holds no state and sets no call order.
 */
public interface DeviceListener {
	public void deviceLost(Explorer explorer, Device device);

	public void onDeviceLost(String uuid);

	public void onServiceAdded(Explorer explorer, Description description, Device device);

	public void onServiceRemoved(Explorer explorer, Description description, Device device);

	public Device findDevice(String uuid) throws TException;

	public void discoverableComplete(Explorer explorer);

	public void searchComplete(Explorer explorer);

	public boolean deviceFound(Explorer explorer, Device device);

	public DiscoveryManager2 getDiscoveryService();

	public DiscoveryCache getDiscoveryCache();

	public ServiceChangeTracker getChangeTracker();

	public void onNetworkStateChanged(NetworkStateSnapshot snapshot);
}
