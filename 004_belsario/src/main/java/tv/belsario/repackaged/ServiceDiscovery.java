/*
 * Fetches a discovered service's description URL and completes its DeviceConfig in place.
 * loadServiceInfo runs a ServiceInfoCommand with retries set to 2. Its HTTP handler fills appUrl
 * according to the service type and finalizes the config. For roku:ecp services, when the config
 * allows, it runs an extra ECP query before reporting the same DeviceConfig as success. An
 * incomplete DIAL service and every HTTP failure are reported as COMMAND_FAILED errors.
 */
package tv.belsario.repackaged;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class ServiceDiscovery {
    public static final String TAG = "ra";
    /**
     * A dotted path into the config JSON; a missing value is read as true at the call site, so the
     * ECP query runs by default.
     */
    private static final String SHOULD_QUERY_ECP_PATH =
            "data.items.discoveryModule.scanners.ssdp.shouldQueryECP";

    // ------------------------------------------------------------------
    // Member variables
    // ------------------------------------------------------------------

    private final int retryCount = 2;

    final void queryEcp(DeviceConfig service,
                        ICommandCallback<Boolean> callback) {
        // Uses the same retry setting as the service-info command and hands its result straight to
        // the caller's callback.
        new EcpQueryCommand(service)
                .setRetries(retryCount)
                .execute(callback);
    }


    /**
     * An inner, non-static class, so its handler can reach queryEcp and retryCount on the
     * enclosing ServiceDiscovery.
     */
    class ServiceInfoCommand extends Command<DeviceConfig> {

        DeviceConfig service;
        String url;

        public ServiceInfoCommand(DeviceConfig service, String url)
        {
            this.service = service;
            this.url = url;
        }

        @Override
        protected void action(ICommandCallback<DeviceConfig> callback) {

            // Used only to report elapsed milliseconds in the failure log.
            final long startTime = System.currentTimeMillis();

            // The response object is built around the same DeviceConfig that the handler later
            // reads and updates.
            final ServiceInfoResponse response = new ServiceInfoResponse(service);

            AsyncHttp.getInstance().getFast(
                    url,
                    new AsyncXMLHttpResponseHandler<ServiceInfoResponse>(response) {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers) {

                            System.currentTimeMillis();

                            // This check runs first, so such a service never gets an appUrl or
                            // finalizeConfig; all three comparisons ignore case, so a model name
                            // of "unknown" also counts.
                            if ( service.serviceType.equalsIgnoreCase("urn:dial-multiscreen-org:service:dial:1") &&
                                    service.modelName.equalsIgnoreCase("UNKNOWN") &&
                                    service.deviceName.equalsIgnoreCase("UNKNOWN") ) {
                                // we consider this as a failure
                                callback.onFailure(BelsarioError.newError("COMMAND_FAILED",
                                        "Incomplete DIAL service"));
                                return;
                            }

                            if (service.serviceType.equalsIgnoreCase("urn:dial-multiscreen-org:service:dial:1")) {
                                if (headers != null) {
                                    for (Header h : headers) {
                                        // The header name is matched ignoring case; if several
                                        // Application-URL headers arrive, the last one wins, and
                                        // with none, appUrl keeps its earlier value.
                                        if (h.getName().equalsIgnoreCase("Application-URL")) {
                                            service.appUrl = h.getValue();
                                        }
                                    }
                                }

                                Logger.v(ServiceInfoCommand.this.LOG_TAG, "Found DIAL service");
                                Logger.v(ServiceInfoCommand.this.LOG_TAG, service.describe());
                            }

                            if (service.serviceType.equalsIgnoreCase("roku:ecp")) {

                                service.appUrl = service.ecpUrl;

                            }

                            if (service.serviceType.equalsIgnoreCase("urn:schemas-sony-com:service:ScalarWebAPI:1")) {

                                service.appUrl = "http://" + service.ipAddress + "/sony";

                            }

                            // Called after the type-specific appUrl assignment, whatever the
                            // service type.
                            service.finalizeConfig();

                            // check if ECP query is needed.
                            Boolean shouldQueryECP = JSONReader.getBoolean(
                                    ConfigManager.getInstance().getJson(),
                                    SHOULD_QUERY_ECP_PATH,
                                    true);

                            // Both outcomes of the ECP query report success with the same service,
                            // so a failed ECP query only delays the result and never fails the
                            // lookup.
                            if ( service.serviceType.equalsIgnoreCase("roku:ecp") && shouldQueryECP ) {
                                queryEcp(service, new ICommandCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean found) {
                                        callback.onSuccess(service);
                                    }

                                    @Override
                                    public void onFailure(BelsarioError belsarioError) {
                                        callback.onSuccess(service);
                                    }
                                });
                            } else {
                                callback.onSuccess(service);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable) {

                            String responseString = null;
                            if (throwable != null) {
                                responseString = throwable.getLocalizedMessage();
                            } else {
                                responseString = "Unknown error getting SSDP service info";
                            }

                            long endTime = System.currentTimeMillis();

                            // Elapsed time since action started; it appears only in the log line
                            // below.
                            long millis = (endTime - startTime);
                            Logger.v(ServiceInfoCommand.this.LOG_TAG, "onFailure in " + millis + " mServiceInstance:" + service.describeShort());
                            Logger.v(ServiceInfoCommand.this.LOG_TAG, "FAILED get to URL=" + url + " with status=" + statusCode + " and error=" + responseString + " mServiceInstance:" + service.describeShort());

                            // Every HTTP failure becomes COMMAND_FAILED, carrying the throwable's
                            // localized message or the fixed fallback text.
                            callback.onFailure(BelsarioError.newError("COMMAND_FAILED",
                                    responseString));
                        }

                    }
            );
        }
    }

    public void loadServiceInfo(final String rootUrl,
                                final DeviceConfig serviceInstance,
                                final ICommandCallback<DeviceConfig> callback) {

        // rootUrl is the address fetched; on success the callback receives the same
        // serviceInstance object, updated in place.
        new ServiceInfoCommand(serviceInstance, rootUrl)
                .setRetries(retryCount)
                .execute(callback);
    }
}
