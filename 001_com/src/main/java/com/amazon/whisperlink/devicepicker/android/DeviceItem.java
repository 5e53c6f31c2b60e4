package com.amazon.whisperlink.devicepicker.android;

import com.amazon.whisperlink.service.Device;

/**
 * This is used as an internal class for storing Device objects for
 * {@link ArrayAdapter} in {@link DeviceListArrayAdapter}.
 * 
 */
public final class DeviceItem extends Device {

	// the device that is used in this item
	private Device device;

	/**
	 * Creates a new device item and assigns its inner device object
	 * 
	 * @param d
	 *            the device to use for this item
	 */
	public DeviceItem(final Device d) {
		super(d);
		// The wrapped device is kept for getDevice.
		device = d;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality and hash use only the uuid, so items for the same uuid match in contains,
		// remove and getPosition. A null uuid throws here.
		if (obj != null && obj instanceof DeviceItem) {
			return device.getUuid().equals(((DeviceItem) obj).getDevice().getUuid());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return device.getUuid().hashCode();
	}

	/**
	 * Gets the actual device object associated with this item
	 * 
	 * @return the Device object for this item
	 */
	public Device getDevice() {
		return device;
	}
}
