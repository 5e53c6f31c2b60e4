package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.utils.Async.Header;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class TerminateAppsCommand extends HttpCommand<Boolean> {

	private final String className = TerminateAppsCommand.class.getSimpleName();

	@Override
	protected JSONObject buildRequestJson() {
		JSONObject json = super.buildRequestJson();

		// A cancelled command adds no terminateApps entry, and neither response handler calls
		// back.
		if (!cancelled) {
			json = addCommand(json, "terminateApps", null);
		}

		return json;
	}

	@Override
	public void onResponseSuccess(int statusCode, Header[] headers, byte[] binary) {
		super.onResponseSuccess(statusCode, headers, binary);

		if (!cancelled) {
			callback.onSuccess(Boolean.TRUE);
		}
	}

	@Override
	public void onResponseFailure(int statusCode, Header[] headers, byte[] binary, Throwable error) {
		super.onResponseFailure(statusCode, headers, binary, error);

		if (!cancelled) {
			ICommandCallback failureCallback = callback;
			// error may be null; a fixed message is used then.
			failureCallback.onFailure(BelsarioError.newError("COMMAND_FAILED",
					error != null ? error.getLocalizedMessage() : "Unknown error terminating Scalar app"));
		}
	}
}
