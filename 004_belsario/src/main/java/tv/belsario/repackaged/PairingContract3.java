package tv.belsario.repackaged;

/**
 * Contract for Pairing screen
 */
public interface PairingContract3 {

	/**
	 * Source of PairingListener callbacks, typed through CallbackRegistry.
	 */
	interface PairingListenerSource
		extends CallbackRegistry<PairingListener> {

	}

	/**
	 * Callback to notify listeners of pairing state.
	 */
	public interface PairingListener extends BaseListener {

		/**
		 * Notifies listener of pairing result.
		 * 
		 * @param result
		 *            true if pairing succeeded, false otherwise
		 */
		public void onPairingResult(boolean result);

		/**
		 * Notifies listener that user has cancelled pairing process
		 */
		public void onPairingCancelled();
	}


}
