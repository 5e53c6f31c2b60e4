/*
 * Creates the pairing card by initializing the extension on the UI thread; the boolean result is
 * ignored.
 */
package tv.belsario.repackaged;

class StartPairingRunnable implements Runnable {
    final PairingCheckCallback callback;

    StartPairingRunnable(PairingCheckCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        callback.extension.initialize();
    }
}
