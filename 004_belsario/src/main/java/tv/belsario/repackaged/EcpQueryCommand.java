/*
 * Makes one GET against the Roku, parses the XML reply with a SAX handler, and copies the two
 * values it knows into the shared DeviceConfig before it reports. The handler gathers text for
 * each element and, for the two tags it knows, keeps the last value it sees.
 */
package tv.belsario.repackaged;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;

/**
 * Asks a Roku for its device info over ECP (GET {ecpBaseUrl}query/device-info) and takes its
 * user-given name and model from it; true once the Roku has answered.
 */
public class EcpQueryCommand extends Command<Boolean> {

    /**
     * The configuration written into on success, so anyone else holding this object sees the new
     * name and model.
     */
    private final DeviceConfig service;

    public EcpQueryCommand(DeviceConfig service) {
        this.service = service;
    }

    @Override
    protected void action(final ICommandCallback<Boolean> callback) {
        // A new handler for each action, so values from an earlier run never carry over.
        final DeviceInfoHandler info = new DeviceInfoHandler();
        AsyncHttp.getInstance().getFast(service.ecpBaseUrl + "query/device-info",
                new AsyncXMLHttpResponseHandler<DeviceInfoHandler>(info) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers) {
                        // A tag missing from the reply leaves the earlier value in place.
                        if (info.name != null) {
                            service.deviceName = info.name;
                        }
                        if (info.model != null) {
                            service.modelName = info.model;
                        }
                        // Reports success even when neither tag was present.
                        callback.onSuccess(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                        callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "ECP device-info failed: "
                                + (throwable != null ? throwable.getLocalizedMessage() : statusCode)));
                    }
                });
    }

    static final class DeviceInfoHandler extends DefaultHandler {
        private final StringBuilder text = new StringBuilder();
        String name;
        String model;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            // Text is cleared at every start tag, so at a leaf element's end tag it holds only
            // that element's characters.
            text.setLength(0);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // Characters can arrive in several chunks, which is why they are appended rather than
            // assigned.
            text.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            // A parser that is not namespace-aware can give an empty localName, so qName is used
            // then.
            String tag = (localName == null || localName.isEmpty()) ? qName : localName;
            if (tag.equals("friendly-device-name")) {
                name = text.toString().trim();
            } else if (tag.equals("model-name")) {
                model = text.toString().trim();
            }
        }
    }
}
