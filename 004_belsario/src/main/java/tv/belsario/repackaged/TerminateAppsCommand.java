/*
 * Sends a terminateApps RPC through the HTTP command base and reports TRUE on success or a
 * COMMAND_FAILED error on failure. Once the command is canceled, it reports neither.
 */
package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.utils.Async.Header;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class TerminateAppsCommand extends HttpCommand<Boolean> {

	private final String className = TerminateAppsCommand.class.getSimpleName();

	@Override
	protected JSONObject buildRequestBody() {
		JSONObject json = super.buildRequestBody();

		// A canceled command keeps the base body unchanged, without the RPC wrapper.
		if (!isCanceled) {
			json = buildRpcRequest(json, "terminateApps", null);
		}

		return json;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binary) {
		super.onSuccess(statusCode, headers, binary);

		if (!isCanceled) {
			callback.onSuccess(Boolean.TRUE);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binary, Throwable error) {
		super.onFailure(statusCode, headers, binary, error);

		if (!isCanceled) {
			ICommandCallback failureCallback = callback;
			// Uses the throwable's localized message when there is one, otherwise a fixed text.
			failureCallback.onFailure(BelsarioError.newError("COMMAND_FAILED",
					error != null ? error.getLocalizedMessage() : "Unknown error terminating Scalar app"));
		}
	}
}
