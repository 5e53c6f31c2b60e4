/*
 * Receives whole-list change events and single device add or remove events from a
 * DeviceDataSource.
 */
package com.amazon.whisperlink.devicepicker.android;

import com.amazon.whisperlink.service.Device;

public interface DeviceDataSourceListener {
    void onDataSourceChanged(DeviceDataSource dataSource);

    void onDeviceRemoved(DeviceDataSource dataSource, Device device);

    void onDeviceAdded(DeviceDataSource dataSource, Device device);
}
