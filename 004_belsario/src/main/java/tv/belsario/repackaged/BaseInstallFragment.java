package tv.belsario.repackaged;

/**
 * A card about the selected device (picking, pairing, installing): its messages, and the PIN
 * hooks a pairing card fills in.
 */
public class BaseInstallFragment<P extends BaseListener> extends PresenterFragment<P> {

    private String pendingMessage;

    public DeviceInstance getSelectedDevice() {
        return DeviceManager.getInstance().getSelectedDevice();
    }

    public DeviceInstance getDevice() {
        return getSelectedDevice();
    }

    public DeviceInstance getDeviceInstance() {
        return getSelectedDevice();
    }

    /** What the card reports to, as the app-install card asks for it. */
    public P getPairingView() {
        return getPresenter();
    }

    /** A message kept to be shown later, on {@link #showPendingMessage()}. */
    protected void setPendingMessage(String pendingMessage) {
        this.pendingMessage = pendingMessage;
    }

    public void showPendingMessage() {
        if (pendingMessage != null) {
            showError(pendingMessage);
        }
    }

    /** The card comes back on its error step: the kept message shows. */
    protected void handleError() {
        showPendingMessage();
    }

    public void showError(String message) {
        showMessage(message);
    }

    public void setStatusText(String text) {
        showMessage(text);
    }

    public void showConfirmed() {
    }

    public void showPairingRequired() {
        showPendingMessage();
    }

    public void showPairingSuccess() {
        showConfirmed();
    }

    public void showProgressMessage(String message) {
        setStatusText(message);
    }

    protected void submitPin(String pin) {
    }

    protected void onPinDigit(int digit) {
    }
}
