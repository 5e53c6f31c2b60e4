/*
 * Sends property changes for a service to a property broker over a ServiceConnection and logs any
 * failure instead of throwing it. Every overload funnels into one of four remote calls:
 * publisherPropertiesChanged, deregisterAllProperties, registerProperties or
 * registerExtendedProperties. Overloads without a Device fill it with
 * WhisperLinkUtil.getLocalDevice(false). Overloads taking an activityId rewrite the sid on a new
 * Description first. Removal is sent as a registration whose Property entries carry a null value,
 * built by removeProperties (extended path) or removeProperties2 (plain path). Each remote call
 * opens its own connection and closes it in a finally block, so no connection state is kept
 * between calls.
 */
package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.PropertyEventService;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;

public class PropertyPublisherUtil {
    /**
     * Log tag shared by every error and warning written here, so all broker failures from this
     * helper can be filtered together.
     */
    private static final String TAG = "WPEN.PropertyPublisherUtil";

    /**
     * Target of every broker connection opened here; a new Description is built on each call, so
     * callers cannot change the sid or access level used by later calls.
     */
    public static Description buildBrokerDescription() {
        Description broker = new Description();
        broker.sid = "amzn.wpen.brok";
        broker.accessLevel = Visibility.LOCAL.getValue();
        return broker;
    }

    public static void updateProperty(Description replacedPublisher, Property newProperty) {
        // Every overload that lacks a Device fills it the same way, so the local device is
        // reported as the source unless a caller passes another one.
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        updateProperty(replacedPublisher, newProperty, sourceDevice);
    }

    /**
     * Wraps the single property in a one-element list so it shares the list path and its
     * empty-list check.
     */
    public static void updateProperty(Description replacedPublisher, Property newProperty, Device sourceDevice) {
        List<Property> properties = new ArrayList<>(1);
        properties.add(newProperty);
        updateProperties(replacedPublisher, properties, sourceDevice);
    }

    public static void updateProperty(Description description, String activityId, Property newProperty) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        updateProperty(description, activityId, newProperty, sourceDevice);
    }

    /**
     * The sid is changed on a new Description built from the argument, so the caller's own object
     * keeps its original sid while the broker sees the activity-scoped one from buildActivityId.
     */
    public static void updateProperty(Description description, String activityId, Property newProperty, Device sourceDevice) {
        Description descriptionCopy = new Description(description);
        descriptionCopy.sid = WhisperLinkUtil.buildActivityId(descriptionCopy.sid, activityId);
        List<Property> properties = new ArrayList<>(1);
        properties.add(newProperty);
        updateProperties(descriptionCopy, properties, sourceDevice);
    }

    public static void updateProperties(Description replacedPublisher, List<Property> newProperties) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        updateProperties(replacedPublisher, newProperties, sourceDevice);
    }

    /**
     * The only path that reaches publisherPropertiesChanged: a null or empty list never opens a
     * connection, while a non-empty one opens a fresh connection, makes one remote call and closes
     * it.
     */
    public static void updateProperties(Description replacedPublisher, List<Property> newProperties, Device sourceDevice) {
        if (newProperties != null && newProperties.size() != 0) {
            ServiceConnection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> conn =
                    new ServiceConnection<>(buildBrokerDescription(), new PropertyEventService.PropertyEventClient.ClientFactory());
            try {
                // getClient can fail with errors.ConnectionException, which is caught and logged
                // with its type, so callers get no signal that the update was lost.
                PropertyEventService.PropertyEventHandler brokerClient = conn.getClient();
                brokerClient.publisherPropertiesChanged(replacedPublisher, newProperties, sourceDevice);
            } catch (errors.ConnectionException connException) {
                WhisperLinkLog.error(TAG, "Connection failed when connecting to Property Broker to update properties, reason=" + connException.getType());
            } catch (TException ex) {
                // The log keeps the sid of the description that was passed in, which is already
                // activity-scoped when this call came through an activityId overload.
                WhisperLinkLog.error(TAG, "Exception when connecting to Property Broker to update properties, service=" + replacedPublisher.sid);
            } finally {
                // The finally block closes the connection after success or after either caught
                // exception; other runtime exceptions still propagate, but only after this close.
                conn.close();
            }
            // The return stops a successful or failed send from falling through to the skip
            // message below.
            return;
        }
        // Reached only when newProperties is null or empty.
        WhisperLinkLog.error(TAG, "Properties are present. Skipping update.");
    }

    public static void updateProperties(Description description, String activityId, List<Property> newProperties) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        updateProperties(description, activityId, newProperties, sourceDevice);
    }

    public static void updateProperties(Description description, String activityId, List<Property> newProperties, Device sourceDevice) {
        // As with the other activityId overloads, only the copy's sid is rewritten, so every other
        // field of the caller's description is carried over as it was.
        Description descriptionCopy = new Description(description);
        descriptionCopy.sid = WhisperLinkUtil.buildActivityId(descriptionCopy.sid, activityId);
        updateProperties(descriptionCopy, newProperties, sourceDevice);
    }

    public static void deregisterProperties(Description replacedPublisher) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        deregisterProperties(replacedPublisher, sourceDevice);
    }

    /**
     * Clears all properties of the publisher with one call; unlike updateProperties there is no
     * list to check, so a connection is opened every time.
     */
    public static void deregisterProperties(Description replacedPublisher, Device sourceDevice) {
        ServiceConnection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> conn =
                new ServiceConnection<>(buildBrokerDescription(), new PropertyEventService.PropertyEventClient.ClientFactory());
        try {
            PropertyEventService.PropertyEventHandler brokerClient = conn.getClient();
            brokerClient.deregisterAllProperties(replacedPublisher, sourceDevice);
        } catch (errors.ConnectionException connException) {
            // The connection-failure log includes both the service sid and the exception type,
            // whereas the TException branch below logs only the sid.
            WhisperLinkLog.error(TAG, "Connection failed when deregister properties from service, service=" + replacedPublisher.sid + ", reason=" + connException.getType());
        } catch (TException ex) {
            WhisperLinkLog.error(TAG, "Failed to deregister properties from service, service=" + replacedPublisher.sid);
        } finally {
            conn.close();
        }
    }

    public static void deregisterProperties(Description description, String activityId) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        deregisterProperties(description, activityId, sourceDevice);
    }

    public static void deregisterProperties(Description description, String activityId, Device sourceDevice) {
        // Builds the activity-scoped copy before deregistering, so properties registered under the
        // plain sid are not named by this call.
        Description descriptionCopy = new Description(description);
        descriptionCopy.sid = WhisperLinkUtil.buildActivityId(descriptionCopy.sid, activityId);
        deregisterProperties(descriptionCopy, sourceDevice);
    }

    public static void removeProperty2(Description description, String propertyName) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        removeProperty2(description, propertyName, sourceDevice);
    }

    /**
     * A null name is rejected here with a warning, before any list is built or connection opened.
     */
    public static void removeProperty2(Description description, String propertyName, Device sourceDevice) {
        if (propertyName == null) {
            WhisperLinkLog.warn(TAG, "Property Name cannot be null");
            return;
        }
        List<String> propertyNames = new ArrayList<>(1);
        propertyNames.add(propertyName);
        // Routes through the plain path (registerProperties2), not the extended one used by
        // removeProperty.
        removeProperties2(description, propertyNames, sourceDevice);
    }

    public static void removeProperty(Description description, String activityId, String propertyName) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        removeProperty(description, activityId, propertyName, sourceDevice);
    }

    public static void removeProperty(Description description, String activityId, String propertyName, Device sourceDevice) {
        Description descriptionCopy = new Description(description);
        descriptionCopy.sid = WhisperLinkUtil.buildActivityId(descriptionCopy.sid, activityId);
        removeProperty2(descriptionCopy, propertyName, sourceDevice);
    }

    public static void removeProperties2(Description description, List<String> properties) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        removeProperties2(description, properties, sourceDevice);
    }

    /**
     * Turns each name into a Property with a null value and registers that list through
     * registerProperties2, which is how removal reaches the broker. For example ["volume", "mute"]
     * becomes two entries, ("volume", null) and ("mute", null). A null list returns after a
     * warning; an empty list still opens a connection and sends an empty list.
     */
    public static void removeProperties2(Description description, List<String> properties, Device sourceDevice) {
        List<Property> propertiesInfo = new ArrayList<>();
        if (properties == null) {
            WhisperLinkLog.warn(TAG, "Property Names are null");
            return;
        }
        for (String prty : properties) {
            propertiesInfo.add(new Property(prty, null));
        }
        registerProperties2(description, propertiesInfo, sourceDevice);
    }

    public static void removeProperties2(Description description, String activityId, List<String> properties) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        removeProperties2(description, activityId, properties, sourceDevice);
    }

    public static void removeProperties2(Description description, String activityId, List<String> properties, Device sourceDevice) {
        Description descriptionCopy = new Description(description);
        descriptionCopy.sid = WhisperLinkUtil.buildActivityId(descriptionCopy.sid, activityId);
        removeProperties2(descriptionCopy, properties, sourceDevice);
    }

    public static void registerProperties2(Description description, List<Property> properties) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        registerProperties2(description, properties, sourceDevice);
    }

    /**
     * Sends through the broker's registerProperties, whereas registerProperties below sends
     * through registerExtendedProperties; each removeProperties2 and registerProperty2 call ends
     * here.
     */
    public static void registerProperties2(Description description, List<Property> properties, Device sourceDevice) {
        ServiceConnection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> conn =
                new ServiceConnection<>(buildBrokerDescription(), new PropertyEventService.PropertyEventClient.ClientFactory());
        try {
            PropertyEventService.PropertyEventHandler brokerClient = conn.getClient();
            brokerClient.registerProperties(description, properties, sourceDevice);
        } catch (errors.ConnectionException connException) {
            // A failure is only logged; the connection is closed by the finally block whether or
            // not the call got through.
            WhisperLinkLog.error(TAG, "Connection failed when register properties from service, service=" + description.sid + ", reason=" + connException.getType());
        } catch (TException ex) {
            WhisperLinkLog.error(TAG, "Failed to register properties from service, service=" + description.sid);
        } finally {
            conn.close();
        }
    }

    public static void registerProperties2(Description replacedPublisher, String activityId, List<Property> newProperties) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        registerProperties2(replacedPublisher, activityId, newProperties, sourceDevice);
    }

    public static void registerProperties2(Description replacedPublisher, String activityId, List<Property> newProperties, Device sourceDevice) {
        Description replacedPublisherCopy = new Description(replacedPublisher);
        // Only the copy's sid is rewritten, so the caller's description is left as it was.
        replacedPublisherCopy.sid = WhisperLinkUtil.buildActivityId(replacedPublisherCopy.sid, activityId);
        registerProperties2(replacedPublisherCopy, newProperties, sourceDevice);
    }

    public static void registerProperty(Description replacedPublisher, Property newProperty) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        registerProperty(replacedPublisher, newProperty, sourceDevice);
    }

    /**
     * Builds a one-element list and sends it on the plain path through registerProperties2.
     */
    public static void registerProperty(Description replacedPublisher, Property newProperty, Device sourceDevice) {
        List<Property> properties = new ArrayList<>();
        properties.add(newProperty);
        registerProperties2(replacedPublisher, properties, sourceDevice);
    }

    public static void registerProperty2(Description replacedPublisher, String activityId, Property newProperty) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        registerProperty2(replacedPublisher, activityId, newProperty, sourceDevice);
    }

    /**
     * Combines the activity-scoped sid copy with a one-element list before the plain registration
     * call.
     */
    public static void registerProperty2(Description replacedPublisher, String activityId, Property newProperty, Device sourceDevice) {
        Description replacedPublisherCopy = new Description(replacedPublisher);
        replacedPublisherCopy.sid = WhisperLinkUtil.buildActivityId(replacedPublisherCopy.sid, activityId);
        List<Property> properties = new ArrayList<>(1);
        properties.add(newProperty);
        registerProperties2(replacedPublisherCopy, properties, sourceDevice);
    }

    public static void registerProperties(Description description, List<Property> properties) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        registerProperties(description, properties, sourceDevice);
    }

    /**
     * Same connect, call and close sequence as registerProperties2, but the broker is asked for
     * registerExtendedProperties; every removeProperties call ends here.
     */
    public static void registerProperties(Description description, List<Property> properties, Device sourceDevice) {
        ServiceConnection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> conn =
                new ServiceConnection<>(buildBrokerDescription(), new PropertyEventService.PropertyEventClient.ClientFactory());
        try {
            PropertyEventService.PropertyEventHandler brokerClient = conn.getClient();
            // The list goes to the broker as given, with no null or empty check, so an empty list
            // still costs a round trip.
            brokerClient.registerExtendedProperties(description, properties, sourceDevice);
        } catch (errors.ConnectionException connException) {
            WhisperLinkLog.error(TAG, "Connection failed when register properties from service, service=" + description.sid + ", reason=" + connException.getType());
        } catch (TException ex) {
            WhisperLinkLog.error(TAG, "Failed to register properties from service, service=" + description.sid);
        } finally {
            conn.close();
        }
    }

    public static void registerProperties(Description description, String activityId, List<Property> properties) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        registerProperties(description, activityId, properties, sourceDevice);
    }

    /**
     * Only the copy's sid becomes the activity-scoped value, so the caller's description keeps its
     * sid.
     */
    public static void registerProperties(Description description, String activityId, List<Property> properties, Device sourceDevice) {
        Description descriptionCopy = new Description(description);
        descriptionCopy.sid = WhisperLinkUtil.buildActivityId(descriptionCopy.sid, activityId);
        registerProperties(descriptionCopy, properties, sourceDevice);
    }

    public static void removeProperty(Description description, String propertyName) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        removeProperty(description, propertyName, sourceDevice);
    }

    /**
     * A null name is dropped with a warning; otherwise it is sent as a one-entry removal on the
     * extended path.
     */
    public static void removeProperty(Description description, String propertyName, Device sourceDevice) {
        if (propertyName == null) {
            WhisperLinkLog.warn(TAG, "Property Name cannot be null");
            return;
        }
        List<String> propertyNames = new ArrayList<>(1);
        propertyNames.add(propertyName);
        removeProperties(description, propertyNames, sourceDevice);
    }

    public static void registerProperty(Description replacedPublisher, String activityId, String propertyName) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        registerProperty(replacedPublisher, activityId, propertyName, sourceDevice);
    }

    public static void registerProperty(Description replacedPublisher, String activityId, String propertyName, Device sourceDevice) {
        Description replacedPublisherCopy = new Description(replacedPublisher);
        replacedPublisherCopy.sid = WhisperLinkUtil.buildActivityId(replacedPublisherCopy.sid, activityId);
        removeProperty(replacedPublisherCopy, propertyName, sourceDevice);
    }

    public static void removeProperties(Description description, List<String> properties) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        removeProperties(description, properties, sourceDevice);
    }

    /**
     * Unlike removeProperties2, null names inside the list are skipped, so ["a", null, "b"] sends
     * two null-valued entries. A null list returns after a warning, while an empty list still
     * reaches registerProperties.
     */
    public static void removeProperties(Description description, List<String> properties, Device sourceDevice) {
        List<Property> propertiesInfo = new ArrayList<>();
        if (properties == null) {
            WhisperLinkLog.warn(TAG, "Property Names are null");
            return;
        }
        for (String prty : properties) {
            if (prty != null) {
                propertiesInfo.add(new Property(prty, null));
            }
        }
        registerProperties(description, propertiesInfo, sourceDevice);
    }

    public static void removeProperties(Description description, String activityId, List<String> properties) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        removeProperties(description, activityId, properties, sourceDevice);
    }

    /**
     * Removes under the activity-scoped sid, so entries registered under the plain sid are not
     * named by this call.
     */
    public static void removeProperties(Description description, String activityId, List<String> properties, Device sourceDevice) {
        Description descriptionCopy = new Description(description);
        descriptionCopy.sid = WhisperLinkUtil.buildActivityId(descriptionCopy.sid, activityId);
        removeProperties(descriptionCopy, properties, sourceDevice);
    }

    public static void registerProperty(Description replacedPublisher, String activityId, Property newProperty) {
        Device sourceDevice = WhisperLinkUtil.getLocalDevice(false);
        registerProperty(replacedPublisher, activityId, newProperty, sourceDevice);
    }

    /**
     * Builds the activity-scoped copy and a one-element list, then registers through the extended
     * path.
     */
    public static void registerProperty(Description replacedPublisher, String activityId, Property newProperty, Device sourceDevice) {
        Description replacedPublisherCopy = new Description(replacedPublisher);
        replacedPublisherCopy.sid = WhisperLinkUtil.buildActivityId(replacedPublisherCopy.sid, activityId);
        List<Property> properties = new ArrayList<>(1);
        properties.add(newProperty);
        registerProperties(replacedPublisherCopy, properties, sourceDevice);
    }
}
