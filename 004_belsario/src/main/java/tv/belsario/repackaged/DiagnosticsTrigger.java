/*
 * Runs a diagnostics command when the app comes to the foreground, and registers itself with the
 * app-state singleton on construction. A flag is set before each run and cleared in both the
 * success and the failure callback. While the flag is set, further foreground events are logged
 * and skipped, so a second run cannot start. Background events are only logged.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.appstatemonitor.AppStateListener;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

public class DiagnosticsTrigger implements AppStateListener {

	private static final String TAG = "w3";

	private DiagnosticsCommand diagnosticsCommand;

	private boolean running = false;

	public DiagnosticsTrigger() {
		AppStateMonitor.getInstance().addListener(this);
	}

	@Override
	public void onForeground() {
		Logger.v(TAG, "App is in foreground");
		if (!running) {
			Logger.d(TAG, "Running diagnostics since app is in foreground");
			running = true;
			diagnosticsCommand = new DiagnosticsCommand();
			diagnosticsCommand.setTimeout(120 * 1000L);

			diagnosticsCommand.execute(new ICommandCallback<Boolean>() {
				@Override
				public void onSuccess(Boolean result) {
					running = false;
				}

				@Override
				public void onFailure(BelsarioError error) {
					running = false;
				}
			});
		} else {
			Logger.w(TAG, "SKIPPING diagnostics because current command is in progress");
		}
	}

	@Override
	public void onBackground() {
		Logger.v(TAG, "App is in background");
	}

}
