package tv.belsario.repackaged;

/**
 * The app-install card and the step it reports to.
 */
public interface PairingContract2 {

    /** What the app-install card reports to. */
    interface PairingView extends BaseListener {

        /** The install step the card opens on (its request): 0 asks first, 1 goes to the store. */
        int getRequestId();

        void onPairingResult(boolean success, DeviceInstance device);

        void showError(String message);
    }

    interface PairingViewFactory {

        PairingView getPairingView();
    }
}
