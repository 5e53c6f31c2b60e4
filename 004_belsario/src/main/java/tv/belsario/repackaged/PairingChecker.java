package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;

/**
 * Pairing with a TV: whether it pairs, whether it is paired, and confirming the PIN it shows.
 */
public interface PairingChecker {

    boolean isPairingSupported();

    int getPairingType();

    void checkPairing(ICommandCallback<Boolean> callback);

    void confirmPairing(String pairingCode, ICommandCallback<Boolean> callback);
}
