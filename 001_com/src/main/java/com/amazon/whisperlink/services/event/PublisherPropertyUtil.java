/*
 * Static helpers that let a publishing service register, update and deregister its properties with
 * the local property event broker. Only four methods talk to the broker: sendPublisherProperties
 * with a device, deregisterProperties, registerPropertiesRemote and
 * registerExtendedPropertiesRemote. Each opens a new ServiceConnection to the description from
 * createBrokerDescription, makes one Thrift call and closes the connection in a finally block.
 * Every other method adapts its arguments and delegates. Overloads without a Device fill in
 * WhisperLinkUtil.getLocalDevice(false), single-item overloads wrap their argument in a
 * one-element list, and activity variants copy the publisher with an activity-scoped sid. No state
 * is kept between calls, and connection or Thrift failures come back as SubscriptionStatus values
 * instead of exceptions.
 */
package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.PropertyEventService;
import com.amazon.whisperlink.service.event.SubscriptionStatus;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.ValidationUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import errors.ConnectionException;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;

public class PublisherPropertyUtil {
    /**
     * Log tag shared by every error, warn and debug line in this class.
     */
    private static final String TAG = "WPENPublisherUtil";

    // Description of the local property event broker service.
    public static Description createBrokerDescription() {
        // A new Description is built on each call, so no caller shares or mutates a common broker
        // description.
        Description brokerDesc = new Description();
        brokerDesc.sid = "amzn.wpen.brok";
        // The broker is addressed with LOCAL visibility, stored as the enum's integer value
        // because accessLevel holds a number.
        brokerDesc.accessLevel = Visibility.LOCAL.getValue();
        return brokerDesc;
    }

    public static SubscriptionStatus updatePublisherProperty(Description publisher, Property props) {
        // Convenience overload that publishes one property on behalf of the local device.
        return updatePublisherProperty(publisher, props, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus updatePublisherProperty(Description publisher, Property props, Device callerDevice) {
        // The single property goes into a one-element list so the list-based sender does all
        // validation; a null property becomes a list holding null, and arePropertiesValid decides
        // whether that passes.
        List<Property> propList = new ArrayList(1);
        propList.add(props);
        return sendPublisherProperties(publisher, propList, callerDevice);
    }

    public static SubscriptionStatus updatePublisherPropertyForActivity(Description publisher, String activityId, Property props) {
        return updatePublisherPropertyForActivity(publisher, activityId, props, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus updatePublisherPropertyForActivity(Description publisher, String activityId, Property props, Device device) {
        // The publisher is checked before it is copied, so an invalid publisher is reported here
        // with its own log message.
        if (ValidationUtils.isServiceDescriptionValid(publisher)) {
            // The sid is rewritten on a copy, so the caller's Description keeps its original sid
            // after the call.
            Description clonePublisher = new Description(publisher);
            // The activity-scoped sid is whatever WhisperLinkUtil.buildActivityId returns for the
            // original sid and activityId; the broker sees that id as the publisher.
            clonePublisher.sid = WhisperLinkUtil.buildActivityId(clonePublisher.sid, activityId);
            List<Property> propList = new ArrayList(1);
            propList.add(props);
            return sendPublisherProperties(clonePublisher, propList, device);
        }
        WhisperLinkLog.error(TAG, "propertyChanged: Invalid Publisher :" + publisher);
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    public static SubscriptionStatus sendPublisherProperties(Description publisher, List<Property> props) {
        return sendPublisherProperties(publisher, props, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus sendPublisherProperties(Description publisher, List<Property> props, Device callerDevice) {
        // All three checks must pass before any connection is opened; && stops at the first
        // failure, so an invalid device skips the publisher and property checks.
        if (ValidationUtils.isDeviceValid(callerDevice) && ValidationUtils.isServiceDescriptionValid(publisher) && ValidationUtils.arePropertiesValid(props)) {
            // A fresh connection is made for this single call and is never reused.
            ServiceConnection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> srvClient = new ServiceConnection(createBrokerDescription(), new PropertyEventService.PropertyEventClient.ClientFactory());
            try {
                // The broker's status is returned as is, and the finally block still closes the
                // connection before the value reaches the caller.
                return srvClient.getClient().publisherPropertiesChanged(publisher, props, callerDevice);
            } catch (ConnectionException ex) {
                // Connection failures are logged with the exception's type and fall through to the
                // generic UNSUCCESSFUL result below.
                WhisperLinkLog.error(TAG, "Connection failed when connecting to Property Broker when updating properties, reason=" + ex.getType());
            } catch (TException e) {
                WhisperLinkLog.error(TAG, "Exception when connecting to Property Broker to update properties, service=" + publisher.sid);
            } finally {
                // The close runs on success, after either caught exception, and also when any
                // other exception escapes the call.
                srvClient.close();
            }
            // Reached only after one of the two caught exceptions; a successful call has already
            // returned.
            return SubscriptionStatus.UNSUCCESSFUL;
        }
        // Invalid input is logged at debug level with every argument, including a readable form of
        // the device, and returns UNSUCCESSFUL_INVALID_PARAMS without touching the broker.
        WhisperLinkLog.debug(TAG, "publisherPropertiesChanged: Invalid parameter(s). All Params : Device :" + WhisperLinkUtil.describeDevice(callerDevice) + ": Publisher :" + publisher + ": Properties :" + props);
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    public static SubscriptionStatus updatePublisherPropertiesForActivity(Description publisher, String activityId, List<Property> props) {
        return updatePublisherPropertiesForActivity(publisher, activityId, props, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus updatePublisherPropertiesForActivity(Description publisher, String activityId, List<Property> props, Device localDevice) {
        // Same publisher check and copy as the single-property activity variant, but the caller's
        // list is passed through unchanged.
        if (ValidationUtils.isServiceDescriptionValid(publisher)) {
            Description clonePublisher = new Description(publisher);
            clonePublisher.sid = WhisperLinkUtil.buildActivityId(clonePublisher.sid, activityId);
            // The properties list and device are validated later in sendPublisherProperties, so an
            // invalid list yields UNSUCCESSFUL_INVALID_PARAMS from there.
            return sendPublisherProperties(clonePublisher, props, localDevice);
        }
        WhisperLinkLog.error(TAG, "propertiesChanged: Invalid Publisher :" + publisher);
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    /**
     * Despite its name, this deregisters every property of the service on the local device; it
     * sends no property values.
     */
    public static SubscriptionStatus updatePublisherProperties(Description service) {
        return deregisterProperties(service, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus deregisterProperties(Description publisher, Device device) {
        // Only the device and publisher are checked here, because deregistration carries no
        // property list.
        if (ValidationUtils.isDeviceValid(device) && ValidationUtils.isServiceDescriptionValid(publisher)) {
            ServiceConnection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> srvClient = new ServiceConnection(createBrokerDescription(), new PropertyEventService.PropertyEventClient.ClientFactory());
            try {
                // One broker call removes all properties that the broker holds for this publisher
                // and device.
                return srvClient.getClient().deregisterAllProperties(publisher, device);
            } catch (ConnectionException e) {
                WhisperLinkLog.error(TAG, "Connection failed when deregister properties from service, service=" + publisher.sid + ", reason=" + e.getType());
                // Each catch returns directly; the finally block still closes the connection
                // before the status is handed back.
                return SubscriptionStatus.UNSUCCESSFUL;
            } catch (TException e2) {
                WhisperLinkLog.error(TAG, "Failed to deregister properties from service, service=" + publisher.sid);
                return SubscriptionStatus.UNSUCCESSFUL;
            } finally {
                srvClient.close();
            }
        } else {
            // Invalid input is logged at error level here, unlike the debug logging in the send
            // and register paths.
            WhisperLinkLog.error(TAG, "registerProperties: Invalid parameter(s). All Params : Device :" + WhisperLinkUtil.describeDevice(device) + ": Publisher :" + publisher);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
    }

    /**
     * Takes an activityId and removes the properties of the activity-scoped publisher on the local
     * device, not those of the plain publisher.
     */
    public static SubscriptionStatus deregisterAllProperties(Description publisher, String activityId) {
        return deregisterAllPropertiesForActivity(publisher, activityId, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus deregisterAllPropertiesForActivity(Description publisher, String activityId, Device device) {
        // Validated before copying so that the sid rewrite below always works on a checked
        // Description.
        if (ValidationUtils.isServiceDescriptionValid(publisher)) {
            Description clonePublisher = new Description(publisher);
            clonePublisher.sid = WhisperLinkUtil.buildActivityId(clonePublisher.sid, activityId);
            // The copy carries the activity-scoped sid, so only that activity's registration is
            // removed.
            return deregisterProperties(clonePublisher, device);
        }
        WhisperLinkLog.error(TAG, "deregisterAllProperties: Invalid Publisher :" + publisher);
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    public static SubscriptionStatus registerPropertyByName(Description service, String propertyName) {
        return registerPropertyByName(service, propertyName, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerPropertyByName(Description service, String propertyName, Device device) {
        // A null name is rejected here before the service or device is checked, and the broker is
        // never contacted.
        if (propertyName == null) {
            WhisperLinkLog.warn(TAG, "Property Name cannot be null");
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        List<String> propertyNames = new ArrayList(1);
        propertyNames.add(propertyName);
        // The name goes through the list path, which turns it into a Property with no value.
        return registerPropertyNamesOnDevice(service, propertyNames, device);
    }

    public static SubscriptionStatus registerPropertyWithName(Description service, String activityId, String propertyName) {
        return registerPropertyWithName(service, activityId, propertyName, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerPropertyWithName(Description service, String activityId, String propertyName, Device device) {
        // The service is checked and copied first; the null-name check for propertyName runs
        // afterwards in registerPropertyByName.
        if (ValidationUtils.isServiceDescriptionValid(service)) {
            Description cloneService = new Description(service);
            cloneService.sid = WhisperLinkUtil.buildActivityId(cloneService.sid, activityId);
            return registerPropertyByName(cloneService, propertyName, device);
        }
        WhisperLinkLog.error(TAG, "registerPropertyWithName: Invalid Publisher :" + service);
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    public static SubscriptionStatus registerPropertiesByName(Description service, List<String> propertyNames) {
        return registerPropertyNamesOnDevice(service, propertyNames, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerPropertyNamesOnDevice(Description service, List<String> propertyNames, Device device) {
        // A null list is rejected with a warning; an empty list yields an empty property list, and
        // arePropertiesValid decides whether that is accepted.
        List<Property> properties = new ArrayList();
        if (propertyNames != null) {
            for (String propertyName : propertyNames) {
                // Each name becomes a Property with a null value, so only names are registered.
                // For example, ["volume", "mute"] gives two properties. Null names are copied
                // through as they are.
                properties.add(new Property(propertyName, null));
            }
            return registerPropertiesRemote(service, properties, device);
        }
        WhisperLinkLog.warn(TAG, "Property Names are null");
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    public static SubscriptionStatus registerPropertiesWithName(Description service, String activityId, List<String> propertyNames) {
        return registerPropertiesWithName(service, activityId, propertyNames, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerPropertiesWithName(Description service, String activityId, List<String> propertyNames, Device device) {
        // The activity variant only rewrites the sid on a copy; name conversion and the null-list
        // check stay in registerPropertyNamesOnDevice.
        if (ValidationUtils.isServiceDescriptionValid(service)) {
            Description cloneService = new Description(service);
            cloneService.sid = WhisperLinkUtil.buildActivityId(cloneService.sid, activityId);
            return registerPropertyNamesOnDevice(cloneService, propertyNames, device);
        }
        WhisperLinkLog.error(TAG, "registerPropertiesWithName: Invalid Publisher :" + service);
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    public static SubscriptionStatus registerProperties(Description service, List<Property> properties) {
        return registerPropertiesRemote(service, properties, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerPropertiesRemote(Description publisher, List<Property> props, Device callerDevice) {
        // The device is sent to the broker with the publisher, but the connection always goes to
        // the local broker from createBrokerDescription.
        if (ValidationUtils.isDeviceValid(callerDevice) && ValidationUtils.isServiceDescriptionValid(publisher) && ValidationUtils.arePropertiesValid(props)) {
            ServiceConnection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> srvClient = new ServiceConnection(createBrokerDescription(), new PropertyEventService.PropertyEventClient.ClientFactory());
            try {
                // The broker's status is returned directly; the finally below closes the
                // connection first.
                return srvClient.getClient().registerProperties(publisher, props, callerDevice);
            } catch (ConnectionException e) {
                WhisperLinkLog.error(TAG, "Connection failed when register properties from service, service=" + publisher.sid + ", reason=" + e.getType());
                return SubscriptionStatus.UNSUCCESSFUL;
            } catch (TException e2) {
                WhisperLinkLog.error(TAG, "Failed to register properties from service, service=" + publisher.sid);
                return SubscriptionStatus.UNSUCCESSFUL;
            } finally {
                srvClient.close();
            }
        } else {
            // Bad input is reported at debug level and never reaches the broker.
            WhisperLinkLog.debug(TAG, "registerProperties: Invalid parameter(s). All Params : Device :" + WhisperLinkUtil.describeDevice(callerDevice) + ": Publisher :" + publisher + ": Properties :" + props);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
    }

    public static SubscriptionStatus registerPropertiesForActivity(Description service, String activityId, List<Property> properties) {
        return registerPropertiesForActivity(service, activityId, properties, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerPropertiesForActivity(Description service, String activityId, List<Property> properties, Device device) {
        // The publisher is checked before copying; the properties and device are validated later
        // in registerPropertiesRemote.
        if (ValidationUtils.isServiceDescriptionValid(service)) {
            Description cloneService = new Description(service);
            cloneService.sid = WhisperLinkUtil.buildActivityId(cloneService.sid, activityId);
            return registerPropertiesRemote(cloneService, properties, device);
        }
        WhisperLinkLog.error(TAG, "registerProperties: Invalid Publisher :" + service);
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    public static SubscriptionStatus registerProperty(Description service, Property property) {
        return registerSingleProperty(service, property, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerSingleProperty(Description service, Property property, Device device) {
        // Wraps one property in a list; validity of a null property is left to arePropertiesValid
        // in registerPropertiesRemote.
        List<Property> properties = new ArrayList();
        properties.add(property);
        return registerPropertiesRemote(service, properties, device);
    }

    public static SubscriptionStatus registerPropertyForActivity(Description service, String activityId, Property property) {
        return registerPropertyForActivity(service, activityId, property, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerPropertyForActivity(Description service, String activityId, Property property, Device device) {
        // Like registerSingleProperty, but the list is sent under the activity-scoped copy of the
        // service.
        if (ValidationUtils.isServiceDescriptionValid(service)) {
            Description cloneService = new Description(service);
            cloneService.sid = WhisperLinkUtil.buildActivityId(cloneService.sid, activityId);
            List<Property> properties = new ArrayList(1);
            properties.add(property);
            return registerPropertiesRemote(cloneService, properties, device);
        }
        WhisperLinkLog.error(TAG, "registerProperty: Invalid Publisher :" + service);
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    public static SubscriptionStatus registerExtendedProperties(Description service, List<Property> properties) {
        // Same as registerProperties except that the broker's registerExtendedProperties operation
        // is called.
        return registerExtendedPropertiesRemote(service, properties, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerExtendedPropertiesRemote(Description publisher, List<Property> props, Device callerDevice) {
        // Validation, connection lifetime and error mapping match registerPropertiesRemote
        // exactly; only the broker operation differs.
        if (ValidationUtils.isDeviceValid(callerDevice) && ValidationUtils.isServiceDescriptionValid(publisher) && ValidationUtils.arePropertiesValid(props)) {
            ServiceConnection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> srvClient = new ServiceConnection(createBrokerDescription(), new PropertyEventService.PropertyEventClient.ClientFactory());
            try {
                // The extended registration call gets the same publisher, properties and device
                // arguments as the plain registration.
                return srvClient.getClient().registerExtendedProperties(publisher, props, callerDevice);
            } catch (ConnectionException e) {
                WhisperLinkLog.error(TAG, "Connection failed when register properties from service, service=" + publisher.sid + ", reason=" + e.getType());
                return SubscriptionStatus.UNSUCCESSFUL;
            } catch (TException e2) {
                WhisperLinkLog.error(TAG, "Failed to register properties from service, service=" + publisher.sid);
                return SubscriptionStatus.UNSUCCESSFUL;
            } finally {
                // Closed on every exit path, including the returns inside the catch blocks.
                srvClient.close();
            }
        } else {
            WhisperLinkLog.debug(TAG, "registerProperties: Invalid parameter(s). All Params : Device :" + WhisperLinkUtil.describeDevice(callerDevice) + ": Publisher :" + publisher + ": Properties :" + props);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
    }

    public static SubscriptionStatus registerExtendedPropertiesForActivity(Description service, String activityId, List<Property> properties) {
        return registerExtendedPropertiesForActivity(service, activityId, properties, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerExtendedPropertiesForActivity(Description service, String activityId, List<Property> properties, Device device) {
        // The service is checked and copied with the activity-scoped sid before delegating to the
        // extended remote call.
        if (ValidationUtils.isServiceDescriptionValid(service)) {
            Description cloneService = new Description(service);
            cloneService.sid = WhisperLinkUtil.buildActivityId(cloneService.sid, activityId);
            return registerExtendedPropertiesRemote(cloneService, properties, device);
        }
        WhisperLinkLog.error(TAG, "registerExtendedProperties: Invalid Publisher :" + service);
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    public static SubscriptionStatus registerExtendedPropertyByName(Description service, String propertyName) {
        return registerExtendedPropertyByName(service, propertyName, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerExtendedPropertyByName(Description service, String propertyName, Device device) {
        // Null names are rejected before any other check, as in the plain registerPropertyByName.
        if (propertyName == null) {
            WhisperLinkLog.warn(TAG, "Property Name cannot be null");
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        List<String> propertyNames = new ArrayList(1);
        propertyNames.add(propertyName);
        // Goes through the extended list path, so the name is registered with a null value.
        return registerExtendedPropertiesByName(service, propertyNames, device);
    }

    public static SubscriptionStatus registerExtendedPropertyWithName(Description service, String activityId, String propertyName) {
        return registerExtendedPropertyWithName(service, activityId, propertyName, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerExtendedPropertyWithName(Description service, String activityId, String propertyName, Device device) {
        // The copy gets the activity-scoped sid, and the caller's service is not modified.
        if (ValidationUtils.isServiceDescriptionValid(service)) {
            Description cloneService = new Description(service);
            cloneService.sid = WhisperLinkUtil.buildActivityId(cloneService.sid, activityId);
            return registerExtendedPropertyByName(cloneService, propertyName, device);
        }
        WhisperLinkLog.error(TAG, "registerExtendedPropertyWithName: Invalid Publisher :" + service);
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    public static SubscriptionStatus registerExtendedPropertiesByName(Description service, List<String> propertyNames) {
        return registerExtendedPropertiesByName(service, propertyNames, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerExtendedPropertiesByName(Description service, List<String> propertyNames, Device device) {
        List<Property> properties = new ArrayList();
        // Unlike the plain name path, null entries are skipped. For example, ["a", null, "b"]
        // gives two properties, and an all-null list gives an empty list whose validity
        // arePropertiesValid decides.
        if (propertyNames != null) {
            for (String propertyName : propertyNames) {
                if (propertyName != null) {
                    properties.add(new Property(propertyName, null));
                }
            }
            return registerExtendedPropertiesRemote(service, properties, device);
        }
        WhisperLinkLog.warn(TAG, "Property Names are null");
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    public static SubscriptionStatus registerExtendedPropertiesWithName(Description service, String activityId, List<String> propertyNames) {
        return registerExtendedPropertiesWithName(service, activityId, propertyNames, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerExtendedPropertiesWithName(Description service, String activityId, List<String> propertyNames, Device device) {
        // Checked and copied here; conversion of names to valueless properties happens in
        // registerExtendedPropertiesByName.
        if (ValidationUtils.isServiceDescriptionValid(service)) {
            Description cloneService = new Description(service);
            cloneService.sid = WhisperLinkUtil.buildActivityId(cloneService.sid, activityId);
            return registerExtendedPropertiesByName(cloneService, propertyNames, device);
        }
        WhisperLinkLog.error(TAG, "registerExtendedPropertiesWithName: Invalid Publisher :" + service);
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }

    /**
     * Takes an activityId, so it registers under the activity-scoped sid of the local device
     * rather than the plain service.
     */
    public static SubscriptionStatus registerExtendedProperty(Description service, String activityId, Property property) {
        return registerExtendedPropertyForActivity(service, activityId, property, WhisperLinkUtil.getLocalDevice(false));
    }

    public static SubscriptionStatus registerExtendedPropertyForActivity(Description service, String activityId, Property property, Device device) {
        // The service is validated before copying; the property and device are validated in
        // registerExtendedPropertiesRemote.
        if (ValidationUtils.isServiceDescriptionValid(service)) {
            Description cloneService = new Description(service);
            cloneService.sid = WhisperLinkUtil.buildActivityId(cloneService.sid, activityId);
            // The single property is sent as a one-element list, the only form the broker call
            // takes.
            List<Property> properties = new ArrayList(1);
            properties.add(property);
            return registerExtendedPropertiesRemote(cloneService, properties, device);
        }
        WhisperLinkLog.error(TAG, "registerExtendedProperty: Invalid Publisher :" + service);
        return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
    }
}
