/*
 * Receives publisher notifications as an EventMessages thrift service and forwards each call
 * unchanged to a PropertyChangeCallbackIface given at construction. The callback uses the caller's
 * prefix as its name and describes itself with a shared static Description whose access level,
 * flags and security are all zero. A TException thrown by the listener passes out of the matching
 * notify method.
 */
package com.amazon.whisperlink.core.eventnotifier;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.EventMessages;
import com.amazon.whisperlink.services.CallbackService;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

public class PropertyChangeBaseCallback extends CallbackService implements EventMessages.PublisherListener {

    private static final String TAG = "WPEN.PropertyBrokerService";
    /**
     * One Description is shared by every instance, so every callback of this class reports the
     * same access level, flags and security.
     */
    private static final Description callbackDescription = new Description();

    static {
        callbackDescription.accessLevel = 0;
        callbackDescription.flags = 0;
        callbackDescription.security = 0;
    }

    private PropertyChangeCallbackIface listener;
    private String callbackPrefix;

    /**
     * A null listener is rejected here because each notify method calls it without a check;
     * callbackPrefix is not checked, and getName returns it as it is.
     */
    public PropertyChangeBaseCallback(String callbackPrefix,
            PropertyChangeCallbackIface eventListener) throws IllegalArgumentException {
        if (eventListener == null) {
            throw new IllegalArgumentException("EventListener cannot be null");
        }
        this.callbackPrefix = callbackPrefix;
        this.listener = eventListener;
    }

    @Override
    public TProcessor getProcessor() {
        // Incoming EventMessages calls go to this object's notify methods.
        return new EventMessages.Processor<EventMessages.PublisherListener>(this);
    }

    @Override
    public void notifyPropertyChanged(Device sourceDevice, Description publisher,
            Property changedProperty) throws TException {
        listener.onPropertyChanged(sourceDevice, publisher, changedProperty);
    }

    @Override
    public void notifyPropertiesChanged(Device sourceDevice, Description publisher,
            List<Property> changedProperties) throws TException {
        listener.onPropertiesChanged(sourceDevice, publisher, changedProperties);
    }

    @Override
    public void notifyPublisherDeregistered(Device sourceDevice, Description publisher)
            throws TException {
        listener.publisherDeregistered(sourceDevice, publisher);
    }

    @Override
    public String getName() {
        return callbackPrefix;
    }

    @Override
    public Object getImplementation() {
        return this;
    }

    @Override
    public Description getDescription() {
        return callbackDescription;
    }

    /**
     * Implemented by code that reacts to publisher events: notifyPropertyChanged maps to
     * onPropertyChanged, notifyPropertiesChanged to onPropertiesChanged, and
     * notifyPublisherDeregistered to publisherDeregistered.
     */
    public interface PropertyChangeCallbackIface {

        void onPropertyChanged(Device sourceDevice, Description publisher, Property changedProperty)
                throws TException;

        void onPropertiesChanged(Device sourceDevice, Description publisher,
                List<Property> changedProperties) throws TException;

        void publisherDeregistered(Device sourceDevice, Description publisher) throws TException;

    }
}
