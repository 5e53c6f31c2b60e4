/*
 * Asks a device over HTTP whether an app is installed. It GETs the device's query/apps endpoint,
 * hands the XML reply to an AppIdSearchHandler built for appId, and reports that handler's found
 * flag through the command callback.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppInstalledCommand extends Command<Boolean> {

	private DeviceConfig ecpService = null;
	private String appId = null;

	public AppInstalledCommand(DeviceConfig ecpService, String appId) {
		this.ecpService = ecpService;
		this.appId = appId;
	}

	@Override
	protected void action(final ICommandCallback<Boolean> callback) {
		// Fails with BAD_ARGS before any request when the app id, the device config or its base
		// URL is missing, so no request is ever built from a null base.
		if((appId == null)
				|| (ecpService == null)
				|| (ecpService.ecpBaseUrl == null)) {
			callback.onFailure(BelsarioError.newError("BAD_ARGS", "ECP service or appId is null" ));
			return;
		}

		final AppIdSearchHandler searchHandler = new AppIdSearchHandler(appId);

		String endPointUrl = ecpService.ecpBaseUrl + "query/apps";
		Logger.v(LOG_TAG, "Querying for app url " + endPointUrl);

		AsyncHttp.getInstance().get(endPointUrl,
				new AsyncXMLHttpResponseHandler<AppIdSearchHandler>(searchHandler) {

					@Override
					public void onSuccess(int statusCode, Header[] headers) {
						Logger.d(LOG_TAG, "Success: app with id " + appId + " installed? " + searchHandler.found);
						// The result is whatever the search handler recorded while the reply was
						// parsed, so false also covers a reply that does not list the id.
						callback.onSuccess(searchHandler.found);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
						Logger.w(LOG_TAG, "Failed query apps command");
						callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Unknown ECP error check if app is available"));
					}
				});

	}
}
