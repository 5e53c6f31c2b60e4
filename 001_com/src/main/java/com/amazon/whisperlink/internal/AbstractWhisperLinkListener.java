/*
 * Gives every Explorer method a body that does nothing, so a subclass overrides only the callbacks
 * it needs. It keeps no state and needs no call order. isRunning and isEnabled always return
 * false, so a subclass that leaves them alone looks stopped and disabled to any caller that checks
 * them.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.util.NetworkStateSnapshot;

/**
 * An abstract {@link Explorer} that contains empty implementations for all the
 * methods.
 */
public abstract class AbstractWhisperLinkListener implements Explorer {
	@Override
	public void startDiscoverable() {
	}

	@Override
	public void stopDiscoverable() {
	}

	@Override
	public boolean isRunning() {
		return false;
	}

	@Override
	public void setEnabled2(boolean enabled) {
	}

	@Override
	public void stopSearch() {
	}

	@Override
	public void addService(Description description) {
	}

	@Override
	public void removeService(Description description) {
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void handleChanges(ServiceChangeSet changeSet) {
	}

	@Override
	public void handleChangesAndNotify(ServiceChangeSet changeSet, boolean removeChangeSet) {
	}

	@Override
	public void clearDiscoveredCache() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void onNetworkChanged(NetworkStateSnapshot snapshot) {

	}

	@Override
	public void removeChannel(String channelId) {

	}
}
