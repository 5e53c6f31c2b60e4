/*
 * A flow step that first runs FirstTimeUserStep as a child and then picks the next step. If a
 * reconnect device and a current video both exist, it goes to StartSessionTask, and otherwise to
 * SelectDeviceTask. Any other child that finishes ends this step.
 */
package tv.belsario.repackaged;

import java.util.ArrayList;

public class ReconnectTask extends ChildStateRunner {

    public ReconnectTask(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    public boolean start(CardHost cardHost) {

        if (!super.start(cardHost)) return false;

        startChild(FirstTimeUserStep.class);

        return true;
    }

    @Override
    protected boolean checkChildFinished(CardHost cardHost) {

        if (!super.checkChildFinished(cardHost)) return false;

        if (child instanceof FirstTimeUserStep) {

            resolveStartState();

        } else {

            onFinish();
        }

        return true;
    }

    private void resolveStartState() {

        DeviceInstance reconnectDevice = DeviceManager.getInstance().getReconnectDevice();
        if (reconnectDevice != null &&
                CastManager.getInstance().getCurrentVideo() != null) {

            // RECONNECT mode
            onFinish(new StartSessionTask(this));
            return;
        }

        // With exactly one discovered device, select it directly
        ArrayList<DeviceInstance> discoveredDevices = DeviceRegistry.getInstance().getDevices();
        // With exactly one device found, selection switches to a specific device. The sole device
        // is preset only when there is no reconnect device, so an existing reconnect device that
        // has no current video is not overwritten.
        if (discoveredDevices.size() == 1) {
            CardManager.getInstance().getFlow(this).getSelection().setSelectionType(DeviceSelection.Type.SpecificDeviceInstance, false);

            if (reconnectDevice == null) {
                CardManager.getInstance().getFlow(this).getSelection().setDevice(discoveredDevices.get(0));
            }
        }

        onFinish(new SelectDeviceTask(this));
    }
}
