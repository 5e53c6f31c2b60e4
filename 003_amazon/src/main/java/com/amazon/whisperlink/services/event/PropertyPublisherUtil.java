/*
 * Static helpers that tell the property broker service about a publishing service's properties:
 * change notifications, plain and extended registration, and deregistration of everything a
 * service has registered. Every method except the description builder ends in one of four core
 * methods, unless it first returns on a null name. Each core method opens a Connection to the
 * broker described by getPropertyBrokerServiceDescription, makes one remote call, logs any
 * WPTException or TException, and closes the connection in finally. Overloads without a Device use
 * WhisperLinkUtil.getLocalDevice(false); overloads with an activityId rewrite the sid on a new
 * Description before delegating; single-item and name-only overloads wrap their input into a list.
 * No state is kept between calls, and none of the methods returns a result.
 */
package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.PropertyEventService;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;

public class PropertyPublisherUtil {
    private static final String TAG = "WPEN.PropertyPublisherUtil";

    /**
     * Builds a new Description on every call, holding only the broker's fixed sid and LOCAL
     * visibility as accessLevel. All four broker connections in this class are built from it, so
     * changing the sid or the access level here redirects every publish, registration and
     * deregistration at once.
     */
    public static Description getPropertyBrokerServiceDescription() {
        Description sd = new Description();
        sd.sid = "amzn.wpen.brok";
        sd.accessLevel = Visibility.LOCAL.getValue();
        return sd;
    }

    /**
     * Publishes one changed property with the local device as source, passing serviceDescription
     * through with its sid unchanged.
     */
    public static void propertyChanged(Description serviceDescription,
                                       Property property) {
        propertyChanged(serviceDescription, property,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Wraps the single property in a one-element list so that only the list form reaches the
     * broker. A null property becomes a list holding null, not an empty list.
     */
    public static void propertyChanged(Description serviceDescription,
                                       Property property, Device sourceDevice) {
        List<Property> properties = new ArrayList<Property>(1);
        properties.add(property);
        propertiesChanged(serviceDescription, properties, sourceDevice);
    }

    /**
     * Same as the activity-free form, but the change is published under the activity-scoped sid
     * built by the four-argument overload.
     */
    public static void propertyChanged(Description serviceDescription,
                                       String activityId, Property property) {
        propertyChanged(serviceDescription, activityId, property,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * The new Description built from the caller's gets its sid replaced by getWPENId(original sid,
     * activityId). Because the assignment is made on that new object, the caller's own Description
     * keeps its sid, and only the scoped copy is sent to the broker.
     */
    public static void propertyChanged(Description serviceDescription,
                                       String activityId, Property property, Device sourceDevice) {
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);

        List<Property> properties = new ArrayList<Property>(1);
        properties.add(property);
        propertiesChanged(description, properties, sourceDevice);
    }

    public static void propertiesChanged(Description serviceDescription,
                                         List<Property> properties) {
        propertiesChanged(serviceDescription, properties,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Core publish path. The whole list goes to the broker in a single publisherPropertiesChanged
     * call, over a connection that is opened and closed within this one call.
     */
    public static void propertiesChanged(Description serviceDescription, List<Property> properties, Device sourceDevice) {
        if (properties == null || properties.size() == 0) {
            Log.error(TAG, "Properties are present. Skipping update.");
        }

        // A new Connection is created on every call and nothing is pooled, so publishing in a loop
        // pays one connect and one close per call. Batching changes into a single list avoids that
        // cost.
        Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> connection = new Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient>(
                getPropertyBrokerServiceDescription(), new PropertyEventService.PropertyEventClient.ClientFactory());

        try {
            // A WPTException raised while connecting or calling skips the rest of the try block
            // and is handled by the first catch.
            PropertyEventService.PropertyEventHandler client = connection.connect();
            client.publisherPropertiesChanged(serviceDescription, properties,
                    sourceDevice);
        } catch (WPTException wpte) {
            // Only the exception's type is logged; the method still returns normally, so the
            // caller cannot tell that the publish was lost.
            Log.error(
                    TAG,
                    "Connection failed when connecting to Property Broker when updating properties, reason="
                            + wpte.getType());
        } catch (TException te) {
            // Any other Thrift failure logs only the sid, not the exception, and is not rethrown
            // either.
            Log.error(TAG, "Exception when connecting to Property Broker to update properties, service="
                            + serviceDescription.sid);
        } finally {
            if (connection != null) {
                // Running in finally, this releases the connection after success and after both
                // logged failures.
                connection.close();
            }
        }
    }

    /**
     * Activity-scoped list publish with the local device as source.
     */
    public static void propertiesChanged(Description serviceDescription,
                                         String activityId, List<Property> properties) {
        propertiesChanged(serviceDescription, activityId, properties,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Rewrites the sid on a new Description, as in the single-property activity overload, then
     * sends the list unchanged through the core publish path.
     */
    public static void propertiesChanged(Description serviceDescription,
                                         String activityId, List<Property> properties, Device sourceDevice) {
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);

        propertiesChanged(description, properties, sourceDevice);
    }

    /**
     * Asks the local property broker to deregister all the properties
     * associated with the service described by <code>serviceDescription</code>.
     *
     * @param serviceDescription service description of the service whose properties
     *                           are no longer valid
     */
    public static void deregisterAllProperties(Description serviceDescription) {
        // Uses the local device as the source device for the deregistration.
        deregisterAllProperties(serviceDescription,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Sends one deregisterAllProperties call with the description and source device. It uses the
     * same per-call connection and close-in-finally pattern as propertiesChanged. Failures are
     * logged with the sid, plus the type for WPTException, and are then swallowed.
     */
    public static void deregisterAllProperties(Description serviceDescription, Device sourceDevice) {
        Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> connection = new Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient>(
                getPropertyBrokerServiceDescription(), new PropertyEventService.PropertyEventClient.ClientFactory());
        try {
            PropertyEventService.PropertyEventHandler client = connection.connect();
            client.deregisterAllProperties(serviceDescription, sourceDevice);
        } catch (WPTException wpte) {
            Log.error(TAG,
                    "Connection failed when deregister properties from service, service="
                            + serviceDescription.sid + ", reason=" + wpte.getType());
        } catch (TException te) {
            Log.error(TAG, "Failed to deregister properties from service, service="
                    + serviceDescription.sid);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    public static void deregisterAllProperties(Description serviceDescription,
                                               String activityId) {
        // Activity-scoped deregistration with the local device as source.
        deregisterAllProperties(serviceDescription, activityId,
                WhisperLinkUtil.getLocalDevice(false));
    }

    public static void deregisterAllProperties(Description serviceDescription,
                                               String activityId, Device sourceDevice) {
        // Deregisters under the scoped sid from getWPENId, so the request covers only what was
        // registered under that same activity-scoped sid.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);
        deregisterAllProperties(description, sourceDevice);
    }

    public static void registerPropertyWithName(Description serviceDescription,
                                                String propertyName) {
        // Single-name registration with the local device as source.
        registerPropertyWithName(serviceDescription, propertyName,
                WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerPropertyWithName(Description serviceDescription, String propertyName,
                                                Device device) {
        // A null name stops here with a warning, and no connection is opened.
        if (propertyName == null) {
            Log.warning(TAG, "Property Name cannot be null");
            return;
        }

        // Otherwise the name becomes a one-element list handed to registerPropertiesWithName,
        // which turns it into a Property.
        List<String> propertyNames = new ArrayList<String>(1);
        propertyNames.add(propertyName);
        registerPropertiesWithName(serviceDescription, propertyNames, device);
    }

    public static void registerPropertyWithName(Description serviceDescription,
                                                String activityId, String propertyName) {
        registerPropertyWithName(serviceDescription, activityId, propertyName,
                WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerPropertyWithName(Description serviceDescription,
                                                String activityId, String propertyName, Device sourceDevice) {
        // The scoped copy is built before the delegate checks the name, so a null name still costs
        // a Description copy, though nothing is sent.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);

        registerPropertyWithName(description, propertyName, sourceDevice);
    }

    public static void registerPropertiesWithName(
            Description serviceDescription, List<String> propertyNames) {
        // Name-list registration with the local device as source.
        registerPropertiesWithName(serviceDescription, propertyNames,
                WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerPropertiesWithName(Description serviceDescription, List<String> propertyNames,
                                                  Device sourceDevice) {
        List<Property> properties = new ArrayList<>();
        // A null list returns with a warning and no broker call. An empty list is not caught here
        // and goes on to an empty registerProperties call.
        if (propertyNames == null) {
            Log.warning(TAG, "Property Names are null");
            return;
        }

        // Every entry, in list order, becomes one Property whose value argument is null. Entries
        // are not filtered, so the list sent has as many items as propertyNames.
        for (String propertyName : propertyNames) {
            properties.add(new Property(propertyName, null));
        }
        registerProperties(serviceDescription, properties, sourceDevice);
    }

    public static void registerPropertiesWithName(
            Description serviceDescription, String activityId,
            List<String> propertyNames) {
        // Activity-scoped name-list registration with the local device as source.
        registerPropertiesWithName(serviceDescription, activityId,
                propertyNames, WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerPropertiesWithName(Description serviceDescription,
                                                  String activityId, List<String> propertyNames, Device sourceDevice) {
        // The sid is scoped here; the null-list check happens afterwards, in the delegate.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);

        registerPropertiesWithName(description, propertyNames, sourceDevice);
    }

    public static void registerProperties(Description serviceDescription,
                                          List<Property> properties) {
        // Property-list registration with the local device as source.
        registerProperties(serviceDescription, properties,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Core registration path: one registerProperties call carrying the full list and source
     * device. The connection is closed in finally. WPTException is logged with the sid and type,
     * other TException with the sid only, and neither reaches the caller.
     */
    public static void registerProperties(Description serviceDescription,
                                          List<Property> properties, Device sourceDevice) {
        Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> connection = new Connection<>(
                getPropertyBrokerServiceDescription(), new PropertyEventService.PropertyEventClient.ClientFactory());
        try {
            PropertyEventService.PropertyEventHandler client = connection.connect();
            client.registerProperties(serviceDescription, properties,
                    sourceDevice);
        } catch (WPTException wpte) {
            Log.error(
                    TAG,
                    "Connection failed when register properties from service, service="
                            + serviceDescription.sid + ", reason="
                            + wpte.getType());
        } catch (TException e) {
            Log.error(TAG,
                    "Failed to register properties from service, service="
                            + serviceDescription.sid);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    public static void registerProperties(Description serviceDescription,
                                          String activityId, List<Property> properties) {
        // Activity-scoped property-list registration with the local device as source.
        registerProperties(serviceDescription, activityId, properties,
                WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerProperties(Description serviceDescription,
                                          String activityId, List<Property> properties, Device sourceDevice) {
        // Scopes the sid on a new Description and then registers the list unchanged.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);

        registerProperties(description, properties, sourceDevice);
    }

    public static void registerProperty(Description serviceDescription,
                                        Property property) {
        // Single-property registration with the local device as source.
        registerProperty(serviceDescription, property,
                WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerProperty(Description serviceDescription,
                                        Property property, Device sourceDevice) {
        // Builds a one-element list, as propertyChanged does, so the core path receives one item;
        // a null property is still added.
        List<Property> properties = new ArrayList<Property>();
        properties.add(property);
        registerProperties(serviceDescription, properties, sourceDevice);
    }

    public static void registerProperty(Description serviceDescription,
                                        String activityId, Property property) {
        // Activity-scoped single-property registration with the local device as source.
        registerProperty(serviceDescription, activityId, property,
                WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerProperty(Description serviceDescription,
                                        String activityId, Property property, Device sourceDevice) {
        // Scopes the sid and wraps the property in one method instead of delegating to
        // registerProperty, and ends in the same registerProperties call.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);

        List<Property> properties = new ArrayList<Property>(1);
        properties.add(property);
        registerProperties(description, properties, sourceDevice);
    }

    public static void registerExtendedProperties(Description serviceDescription, List<Property> properties) {
        // Extended registration with the local device as source.
        registerExtendedProperties(serviceDescription, properties, WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerExtendedProperties(Description serviceDescription, List<Property> properties,
                                                  Device sourceDevice) {

        // Same connection, catch and close sequence as registerProperties, but this one calls
        // registerExtendedProperties on the broker. The log texts match the plain registration
        // ones, so the logs alone do not tell the two paths apart.
        Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> connection = new Connection<>(
                getPropertyBrokerServiceDescription(), new PropertyEventService.PropertyEventClient.ClientFactory());
        try {
            PropertyEventService.PropertyEventHandler client = connection.connect();
            client.registerExtendedProperties(serviceDescription, properties, sourceDevice);

        } catch (WPTException wpte) {
            Log.error(TAG, "Connection failed when register properties from service, service="
                    + serviceDescription.sid + ", reason=" + wpte.getType());

        } catch (TException e) {
            Log.error(TAG, "Failed to register properties from service, service="
                    + serviceDescription.sid);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    public static void registerExtendedProperties(Description serviceDescription, String activityId,
                                                  List<Property> properties) {
        // Activity-scoped extended registration with the local device as source.
        registerExtendedProperties(serviceDescription, activityId, properties, WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerExtendedProperties(Description serviceDescription, String activityId,
                                                  List<Property> properties, Device sourceDevice) {
        // Scopes the sid on a new Description before the extended registration.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);
        registerExtendedProperties(description, properties, sourceDevice);
    }

    public static void registerExtendedPropertyWithName(Description serviceDescription, String propertyName) {
        // Single-name extended registration with the local device as source.
        registerExtendedPropertyWithName(serviceDescription, propertyName,
                WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerExtendedPropertyWithName(Description serviceDescription, String propertyName,
                                                        Device sourceDevice) {
        // A null name returns with a warning before any list is built or any connection is opened.
        if (propertyName == null) {
            Log.warning(TAG, "Property Name cannot be null");
            return;
        }

        List<String> propertyNames = new ArrayList<>(1);
        propertyNames.add(propertyName);
        registerExtendedPropertiesWithName(serviceDescription, propertyNames, sourceDevice);
    }

    public static void registerExtendedPropertyWithName(Description serviceDescription, String activityId,
                                                        String propertyName) {
        // Activity-scoped single-name extended registration with the local device as source.
        registerExtendedPropertyWithName(serviceDescription, activityId, propertyName,
                WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerExtendedPropertyWithName(Description serviceDescription, String activityId,
                                                        String propertyName, Device sourceDevice) {
        // The copy is scoped before the null-name check in the delegate runs.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);

        registerExtendedPropertyWithName(description, propertyName, sourceDevice);
    }

    public static void registerExtendedPropertiesWithName(Description serviceDescription,
                                                          List<String> propertyNames) {
        // Extended name-list registration with the local device as source.
        registerExtendedPropertiesWithName(serviceDescription, propertyNames,
                WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerExtendedPropertiesWithName(Description serviceDescription, List<String> propertyNames,
                                                          Device sourceDevice) {
        List<Property> properties = new ArrayList<Property>();
        // A null list returns with a warning and nothing is sent.
        if (propertyNames == null) {
            Log.warning(TAG, "Property Names are null");
            return;
        }

        for (String propertyName : propertyNames) {
            // Null entries are skipped here, unlike in registerPropertiesWithName. For example,
            // ["a", null, "b"] yields two Property objects, and a list of only nulls yields an
            // empty list that is still sent to the broker.
            if (propertyName == null) {
                continue;
            }
            properties.add(new Property(propertyName, null));
        }
        registerExtendedProperties(serviceDescription, properties, sourceDevice);
    }

    public static void registerExtendedPropertiesWithName(Description serviceDescription, String activityId,
                                                          List<String> propertyNames) {
        // Activity-scoped extended name-list registration with the local device as source.
        registerExtendedPropertiesWithName(serviceDescription, activityId,
                propertyNames, WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerExtendedPropertiesWithName(Description serviceDescription, String activityId,
                                                          List<String> propertyNames, Device sourceDevice) {
        // Scopes the sid, then delegates, so the null-list check applies after the copy is made.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);

        registerExtendedPropertiesWithName(description, propertyNames, sourceDevice);
    }

    public static void registerExtendedProperty(Description serviceDescription, String activityId, Property property) {
        // Single-property extended registration under an activity, with the local device as
        // source.
        registerExtendedProperty(serviceDescription, activityId, property, WhisperLinkUtil.getLocalDevice(false));
    }

    public static void registerExtendedProperty(Description serviceDescription, String activityId, Property property,
                                                Device sourceDevice) {
        // Builds the scoped Description and the one-element list in one place, then goes straight
        // to registerExtendedProperties.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);

        List<Property> properties = new ArrayList<>(1);
        properties.add(property);
        registerExtendedProperties(description, properties, sourceDevice);
    }
}
