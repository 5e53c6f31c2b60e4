package tv.belsario.repackaged;

import tv.belsario.api.SmartPlayOptions;

/**
 * The device picker card and the step it reports to.
 */
public interface DeviceSelectionContract {

    interface DeviceSelectionListener extends BaseListener {

        void onDeviceSelected(DeviceInstance device);

        void onSelectionCleared();

        SmartPlayOptions getPlayOptions();
    }

    /** A card listing devices, told when the list or the network changes. */
    interface DeviceListView {

        void onDeviceListChanged();

        void onNetworkChanged();
    }

    interface DeviceSelectionView extends DeviceListView, CallbackRegistry<DeviceSelectionListener> {

        void onWifiStateChanged();

        void onAllowedDeviceListChanged();

        void onDeviceConnectionChanged();

        void onStatusChanged(int mediaStatus);

        /** The picker has one mode, the device list. */
        default void setMode(int mode) {
        }

        /** The selected device's state changed. */
        default void refresh() {
            onDeviceConnectionChanged();
        }

        @Override
        default void onDeviceListChanged() {
            onAllowedDeviceListChanged();
        }

        @Override
        default void onNetworkChanged() {
            onWifiStateChanged();
        }
    }
}
