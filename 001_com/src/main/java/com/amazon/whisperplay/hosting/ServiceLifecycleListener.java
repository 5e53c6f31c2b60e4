package com.amazon.whisperplay.hosting;

/**
 * Start and stop notices for one registered service.
 */
public interface ServiceLifecycleListener {

	// Call back from the server when the service is started.
	void onStarted();

	// Call back from the server when the service is stopped.
	void onStopped();
}
