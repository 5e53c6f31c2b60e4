package tv.belsario.repackaged;

/**
 * Carries the session on the device already chosen: the selected device, else the one to
 * reconnect to. {@link DeviceSelectionCard} skips the picker for it.
 */
public class StartSessionTask extends SelectDeviceTask {

    public StartSessionTask(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    public boolean start(CardHost cardHost) {
        DeviceManager deviceManager = DeviceManager.getInstance();
        if (subState == SubState.IDLE && deviceManager.getSelectedDevice() == null
                && deviceManager.getReconnectDevice() != null) {
            deviceManager.setSelectedDevice(deviceManager.getReconnectDevice());
        }
        return super.start(cardHost);
    }
}
