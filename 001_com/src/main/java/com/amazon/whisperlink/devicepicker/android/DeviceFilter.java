package com.amazon.whisperlink.devicepicker.android;

import com.amazon.whisperlink.service.Device;

/**
 * Allows the caller to choose a filter based on some custom criteria.
 * 
 */
public interface DeviceFilter {

	/**
	 * Returns whether or not a device should be accepted by the dialog.
	 * 
	 * @param device
	 *            The Device object to be evaluated
	 * @return {@code true} if the Device object should be accepted, {@code false} if not.
	 */
	boolean accept(@javax.annotation.Nonnull Device device);
}
