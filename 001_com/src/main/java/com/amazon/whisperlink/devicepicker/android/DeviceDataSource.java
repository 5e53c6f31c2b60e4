/*
 * Defines what a device picker reads: the current device list plus change listeners.
 */
package com.amazon.whisperlink.devicepicker.android;

import com.amazon.whisperlink.service.Device;

import java.util.List;

public interface DeviceDataSource {
    List<Device> getDevices();

    void addListener(DeviceDataSourceListener listener);

    void notifyListeners();
}
