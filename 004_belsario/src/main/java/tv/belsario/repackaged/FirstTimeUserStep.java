package tv.belsario.repackaged;

import tv.belsario.utils.Logger;

/**
 * 
 * Extension that runs for first time users.
 * - For a first time user it registers a listener with the card manager
 * - When stopped, it clears the first time user flag, unregisters the listener and finishes
 *
 */
public class FirstTimeUserStep extends BaseExtension implements ExtensionManager.ExtensionListener
{
	public FirstTimeUserStep(CardHost caster)
	{
		super(caster);
	}

	@Override
	public boolean start()
	{
		// If the base refuses to start, this step neither registers nor finishes.
		if (!super.start())
		{
			return false;
		}
		
		// Determine if we should be running
		if (PairingStorage.isFirstTimeUser() && UiStrings.getInstance().isFirstTimeUserEnabled()) {
			Logger.d(logTag, "First time user!");
			
			// Register with Card Manager
			registerListener();
		} else {
			// Not needed: finish right away
			onFinish();
		}

		// True even when the step finished at once because it was not needed.
		return true;
	}

	@Override
	protected boolean registerListener()
	{
		if (!super.registerListener())
		{
			return false;
		}
		// The handle is kept so stopListening can remove exactly this listener.
		listenerHandle = CardManager.getInstance().addListener(this);
		return true;
	}


	@Override
	public void stopListening()
	{
		Logger.d(logTag, "[]");
		// Order: clear the pending flag, mark the step stopped, remove the listener, then finish.
		PairingStorage.setFirstTimeUserPending(false);
		isRunning = false;

        CardManager.getInstance().removeListener(listenerHandle);

		onFinish();
	}
}
