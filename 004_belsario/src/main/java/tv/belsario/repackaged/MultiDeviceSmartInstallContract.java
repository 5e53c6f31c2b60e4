package tv.belsario.repackaged;

import java.util.List;

/**
 * The overlay that offers the devices to install the TV app on, and what it reports to.
 */
public interface MultiDeviceSmartInstallContract {

    interface DevicesListener {
        void onDevicesChanged(List<DeviceInstance> devices);
    }

    interface MultiDeviceSmartInstallController extends BaseListener {

        void setDevicesListener(DevicesListener listener);

        void selectDevice(DeviceInstance device);

        DeviceInstance getTargetDevice();
    }

    interface MultiDeviceSmartInstallCard extends CallbackRegistry<MultiDeviceSmartInstallController> {

        void onUserAction(String userAction);
    }
}
