package tv.belsario.repackaged;

/**
 * Has the user pick a device and carries the session on it: runs {@link DeviceSelectionCard},
 * after selecting the device the flow is preset to, if any.
 */
public class SelectDeviceTask extends ChildStateRunner {

    public SelectDeviceTask(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    public boolean start(CardHost cardHost) {
        if (!super.start(cardHost)) {
            return false;
        }
        DeviceInstance preset = CardManager.getInstance().getFlow(this).getSelection().getPresetDevice();
        if (preset != null && DeviceManager.getInstance().getSelectedDevice() == null) {
            DeviceManager.getInstance().setSelectedDevice(preset);
        }
        startChild(DeviceSelectionCard.class);
        return true;
    }

    @Override
    protected boolean checkChildFinished(CardHost cardHost) {
        if (!super.checkChildFinished(cardHost)) {
            return false;
        }
        onFinish();
        return true;
    }
}
