package tv.belsario.repackaged;

/**
 * The PIN pairing card and the step it reports to.
 */
public interface PairingContract {

    interface PairingView extends CallbackRegistry<PairingPresenter> {

        /** The device still asks for a PIN: the card says the last one did not pair. */
        void showPairingRequired();

        void showPairingSuccess();

        void showProgressMessage(String message);

        void setStatusText(String text);

        void showPendingMessage();

        void showError(String message);

        void showConfirmed();
    }

    interface PairingPresenter extends BaseListener {

        void confirmPin(String pin);

        void retryPairingCheck();
    }
}
