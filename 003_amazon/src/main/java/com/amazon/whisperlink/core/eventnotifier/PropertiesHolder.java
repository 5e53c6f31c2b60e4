/*
 * Bundles a publisher's property list with the device it came from and an extended flag, so a
 * property update can be passed around as one value. The single-property constructor wraps its
 * argument in a new one-element list. The list constructor keeps the caller's list reference as
 * given, so later changes to that list show through getProperties.
 */
package com.amazon.whisperlink.core.eventnotifier;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.List;

public class PropertiesHolder {

    private List<Property> properties;
    private Device device;
    private Description publisher;
    private boolean extended;

    public PropertiesHolder(Device device, Description publisher, List<Property> properties,
                            boolean extended) {
        this.device = device;
        this.publisher = publisher;
        this.properties = properties;
        this.extended = extended;
    }

    public PropertiesHolder(Device device, Description publisher, Property property,
                            boolean extended) {
        this.device = device;
        this.publisher = publisher;
        properties = new ArrayList<Property>();
        // A null property is still added, which gives a one-element list holding null.
        properties.add(property);
        this.extended = extended;
    }

    public Description getPublisher() {
        return publisher;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public Device getSourceDevice() {
        return device;
    }

    @Override
    public String toString() {
        return WhisperLinkUtil.deviceToString(device) + ":" + publisher + ":" + properties +
                ": Is Extended? :" + extended;
    }

    public boolean isExtended() {
        return extended;
    }
}
