package tv.belsario.repackaged;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a UPnP device description: fills the service's friendly (device) name, model,
 * manufacturer and UDN from the root device; the UDN is the TV's id (deviceId), which also joins
 * the TV's services into one device. A name or model the description lacks reads "UNKNOWN".
 */
public class ServiceInfoResponse extends DefaultHandler {

    private final DeviceConfig service;
    private final StringBuilder text = new StringBuilder();
    private int depth;
    private int deviceDepth = -1;

    public ServiceInfoResponse(DeviceConfig service) {
        this.service = service;
    }

    private static String name(String localName, String qName) {
        String tag = (localName == null || localName.isEmpty()) ? qName : localName;
        return tag.substring(tag.indexOf(':') + 1);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        depth++;
        if (deviceDepth < 0 && name(localName, qName).equals("device")) {
            deviceDepth = depth;
        }
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Only the root device's own fields: those of embedded devices lie deeper.
        if (depth == deviceDepth + 1) {
            String value = text.toString().trim();
            switch (name(localName, qName)) {
                case "friendlyName":
                    service.friendlyName = value;
                    service.deviceName = value;
                    break;
                case "modelName":
                    service.modelName = value;
                    break;
                case "modelNumber":
                    service.model = value;
                    break;
                case "manufacturer":
                    service.manufacturer = value;
                    break;
                case "UDN":
                    service.udn = value;
                    service.uniqueId = value;
                    service.deviceId = value;
                    break;
                default:
                    break;
            }
        }
        text.setLength(0);
        depth--;
    }

    @Override
    public void endDocument() {
        if (service.deviceName == null) {
            service.deviceName = "UNKNOWN";
        }
        if (service.modelName == null) {
            service.modelName = "UNKNOWN";
        }
    }
}
