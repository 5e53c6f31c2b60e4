package com.amazon.whisperlink.devicepicker.android;

import android.view.View;

import com.amazon.whisperlink.service.Device;

import java.util.List;

/**
 * Interface for callbacks that may be provided after initialization.
 * 
 * 
 */
public interface DeviceListListener {
	/**
	 * called upon the dialog being dismissed.
	 * 
	 * @param view
	 *            the list view of devices in {@link DeviceListContainer}
	 */
	void onDismiss(View view);

	/**
	 * Called when a device is selected by the user.
	 * 
	 * @param view
	 *            the list view of devices in {@link DeviceListContainer}
	 * @param device
	 *            the selected device
	 * @param sid
	 *            the sid specified
	 */
	void onDeviceSelected(View view, Device device, String sid);

	/**
	 * Called when a device is deselected by the user.
	 * 
	 * @param view
	 *            the list view of devices in {@link DeviceListContainer}
	 * @param device
	 *            the deselected device
	 * @param sid
	 *            the sid specified
	 */
	void onDeviceDeselected(View view, Device device, String sid);

	/**
	 * called when selection of the devices are confirmed
	 * 
	 * @param view
	 *            the list view of devices in {@link DeviceListContainer}
	 * @param devices
	 *            the list of selected devices
	 * @param sids
	 *            the list of sids specified
	 */
	void onSelectionConfirmed(View view, List<Device> devices, List<String> sids);

	/**
	 * called with a scan state change event occurs on the device list
	 * 
	 * @param view
	 *            the list view of devices in {@link DeviceListContainer}
	 * @param isScanning
	 *            TRUE if the device list is currently scanning, FALSE otherwise
	 */
	void onScanStateChanged(View view, boolean isScanning);
}
