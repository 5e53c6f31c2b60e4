/*
 * Routes the start of the launch flow: it runs InitialCardState as a child and, when a child
 * finishes, hands a follow-up state to onFinish based on whether a device is already current and
 * whether device selection is enabled.
 */
package tv.belsario.repackaged;

public class LaunchRouter extends ChildStateRunner {

    public LaunchRouter(CardHost parent) {
        super(parent);
    }

    @Override
    public boolean start(CardHost cardHost) {
        if (!super.start(cardHost)) {
            return false;
        }

        startChild(InitialCardState.class);
        return true;
    }

    /**
     * An AutoFinishCommand child finishes the router with the given host; a CardState child with
     * no result goes to routeNext, and one returning DeviceSelectedState finishes with it. Every
     * path returns true.
     */
    @Override
    protected boolean checkChildFinished(CardHost cardHost) {
        if (this.child instanceof AutoFinishCommand) {
            this.child = null;
            onFinish(cardHost);
            return true;
        }

        if (this.child instanceof CardState) {
            if (cardHost == null) {
                // Child finished without a result
                routeNext();
                return true;
            } else if (cardHost instanceof DeviceSelectedState) {
                // Child finished with a selected device
                onFinish(cardHost);
                return true;
            }
        }

        return true;
    }

    private void routeNext() {
        if (DeviceManager.getInstance().getCurrentDevice() != null) {
            // Go Right to this device
            onFinish(new DeviceSelectedState(this));
        } else if (UiStrings.getInstance().isDeviceSelectionEnabled()) {
            // Show device selection page
            if (DeviceManager.getInstance().getSelectedDeviceState() == ConnectionState.Status.PHONE_CONNECTED) {
                // A phone-connected selection is dropped before the selection page is shown.
                DeviceManager.getInstance().disconnect();
            }
            onFinish(new DeviceSelectionState(this));
        } else {
            // Select a placeholder device
            DeviceManager.getInstance().setSelectedDevice(DeviceInstance.empty());
            onFinish(new DeviceSelectedState(this));
        }
    }
}
