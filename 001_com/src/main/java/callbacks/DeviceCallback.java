package callbacks;

import com.amazon.whisperlink.platform.q_2;
import com.amazon.whisperlink.service.Device;

/**
 * Callback used to allow or disallow a device from being put into the peering list.
 *
 */
public interface DeviceCallback extends q_2 {
    /**
     * Checks whether a service is available on a device.
     * @param serviceName The service that is to be examined.
     * @param device The device to check availability of a service over.
     * @return TRUE if the service is available. FALSE otherwise.
     */
    public boolean isServiceAvailable(String serviceName, Device device);
    /**
     * Notifies that a device has been dropped from the peering list.
     * @param device The device that was dropped from the peering list.
     */
    public void onDeviceLost(Device device);

    /**
     * Checks if a device has been stale long enough that it should be removed from the peering list.
     *
     * @param deviceToCheck chosen device to examine for staleness.
     * @param lastRecordedCheck Last time when the device was checked and confirmed
     * @return TRUE if the device should be dropped from the peering list, FALSE if it should remain.
     */
    public boolean isDeviceStale(Device deviceToCheck, long lastRecordedCheck);

    /**
     * Check if the device should be tracked.
     *
     * @param deviceToCheck The device to check.
     * @return FALSE if the device is not to be tracked. True otherwise.
     */
    public boolean isDeviceKnown(Device deviceToCheck);
}
