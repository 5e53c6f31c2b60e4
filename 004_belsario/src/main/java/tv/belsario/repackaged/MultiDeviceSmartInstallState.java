package tv.belsario.repackaged;

import java.util.ArrayList;

import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * The smart install's device selection, when more than one TV found can install the TV app: the
 * overlay offers the TVs that lack it, the selected TV first as the install's target. Picking
 * another TV selects it (with its pairing check); the step then finishes, for
 * {@link AppInstallState} to install the app on the target.
 */
public class MultiDeviceSmartInstallState extends DeviceSessionController
        implements MultiDeviceSmartInstallContract.MultiDeviceSmartInstallController {

    private DeviceInstance targetDevice;
    private final ArrayList<DeviceInstance> devices = new ArrayList<>();
    private MultiDeviceSmartInstallContract.DevicesListener devicesListener;

    public MultiDeviceSmartInstallState(CardHost cardHost) {
        super(cardHost);
    }

    /** The TVs found whose controller can install the TV app (each gets its controller, as a picked TV does). */
    static ArrayList<DeviceInstance> getInstallableDevices() {
        ArrayList<DeviceInstance> installable = new ArrayList<>();
        for (DeviceInstance device : DeviceRegistry.getInstance().getDevices()) {
            if (device.controller == null) {
                device.controller = DeviceController.forDevice(device);
            }
            if (device.controller != null && device.controller.isAppInstallSupported()) {
                installable.add(device);
            }
        }
        return installable;
    }

    @Override
    public boolean start(CardHost cardHost) {
        if (!super.start(cardHost)) {
            return false;
        }
        targetDevice = DeviceManager.getInstance().getSelectedDevice();
        devices.add(targetDevice);
        CardManager.getSessionRegistry().getSession(this).setType(SessionType.SMART_INSTALL);
        card = CardManager.getInstance().attachCard(this);
        onDeviceCacheChanged();
        return true;
    }

    /** Asks each TV found that can install the app and is not listed whether it has the app. */
    @Override
    protected void onDeviceCacheChanged() {
        for (final DeviceInstance device : getInstallableDevices()) {
            if (devices.contains(device)) {
                continue;
            }
            device.controller.checkAppInstalled(new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean installed) {
                    if (!installed && isRunning && !devices.contains(device)) {
                        devices.add(device);
                        notifyDevices();
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.d(logTag, "No app state of " + device.friendlyName + ": " + error.getMessage());
                }
            });
        }
    }

    private void notifyDevices() {
        if (devicesListener != null) {
            devicesListener.onDevicesChanged(new ArrayList<>(devices));
        }
    }

    @Override
    public void setDevicesListener(MultiDeviceSmartInstallContract.DevicesListener listener) {
        devicesListener = listener;
        notifyDevices();
    }

    @Override
    public void selectDevice(DeviceInstance device) {
        if (!isRunning) {
            return;
        }
        targetDevice = device;
        if (device.equals(DeviceManager.getInstance().getSelectedDevice())) {
            onFinish();
            return;
        }
        DeviceManager.getInstance().selectDevice(device);
        DeviceManager.getInstance().setActiveDevice(device);
        startChild(PairingCheckExtension.class);
    }

    @Override
    public DeviceInstance getTargetDevice() {
        return targetDevice;
    }

    /** The picked TV is paired. */
    @Override
    protected boolean checkChildFinished(CardHost result) {
        if (!super.checkChildFinished(result)) {
            return false;
        }
        onFinish();
        return true;
    }

    /** Closing the overlay gives up the install, as the install card's dismissal does. */
    @Override
    protected void onDismissed() {
        DeviceManager.getInstance().clearSelection();
        onFailure();
    }
}
