package tv.belsario.repackaged;

/**
 * Keeps the listeners that wait for the card host to come up ({@link CardManager} is the one).
 */
public interface ExtensionManager {

    int addListener(ExtensionListener listener);

    void removeListener(int handle);

    interface ExtensionListener {
        /** The card host is up: the listener does its part and stops listening. */
        void stopListening();
    }
}
