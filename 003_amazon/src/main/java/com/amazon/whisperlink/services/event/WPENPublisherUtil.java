package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.PropertyEventService;
import com.amazon.whisperlink.service.event.SubscriptionStatus;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.WPENValidationUtil;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;

/**
 * Static helpers that forward publisher operations to the property broker. Every call ends in one
 * of three ways: the broker's own SubscriptionStatus, UNSUCCESSFUL when connecting or the remote call
 * throws, or UNSUCCESSFUL_INVALID_PARAMS when local checks fail. Checked exceptions are logged and
 * turned into codes, never rethrown. Overloads without a device use
 * WhisperLinkUtil.getLocalDevice(false). Overloads with an activity id rewrite the publisher sid
 * and then delegate to the matching overload without one.
 */
public class WPENPublisherUtil {

    private static final String TAG = "WPENPublisherUtil";

    /**
     * Builds a new Description on each call, so separate connections never share one instance.
     * Only sid and accessLevel are set, and the broker is addressed with LOCAL access.
     */
    public static Description getPropertyBrokerServiceDescription() {
        Description sd = new Description();
        sd.sid = "amzn.wpen.brok";
        sd.accessLevel = Visibility.LOCAL.getValue();
        return sd;
    }

    /**
     * Notify new value of one property of Publisher for all activities.
     *
     * @param serviceDescription : Publisher descriptor
     * @param property           : property
     * @return Result Code
     */
    public static SubscriptionStatus propertyChanged(Description serviceDescription,
                                             Property property) {
        // The source device defaults to the local device. Every short overload in this class uses
        // the same default.
        return propertyChanged(serviceDescription, property,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Notify new value of one property of Publisher for all activities.
     *
     * @param serviceDescription : Publisher descriptor
     * @param property           : property
     * @param sourceDevice       : source Device
     * @return Result Code
     */
    public static SubscriptionStatus propertyChanged(Description serviceDescription,
                                             Property property, Device sourceDevice) {

        // A single property is wrapped in a one-element list so that validation and the broker
        // call go through one path. A null property is not rejected here: it goes into the list,
        // and arePropertiesValid decides.
        List<Property> properties = new ArrayList<Property>(1);
        properties.add(property);
        return propertiesChanged(serviceDescription, properties, sourceDevice);

    }

    /**
     * Notify new value of one property of Publisher for one activity.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param property           : Property
     * @return Result Code
     */
    public static SubscriptionStatus propertyChanged(Description serviceDescription,
                                             String activityId, Property property) {
        return propertyChanged(serviceDescription, activityId, property,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Notify new value of one property of Publisher for one activity.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param property           : Property
     * @param sourceDevice       : source Device
     * @return Result Code
     */
    public static SubscriptionStatus propertyChanged(Description serviceDescription,
                                             String activityId, Property property, Device sourceDevice) {
        // The publisher is checked before getWPENId because the derived id is built from
        // serviceDescription.sid. Device and properties are checked only later, by the list
        // overload, which also re-validates the rewritten description.
        if (!WPENValidationUtil.isPublisherValid(serviceDescription)) {
            Log.error(TAG, "propertyChanged: Invalid Publisher :"
                    + serviceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        // Works on a new Description so that assigning the activity-scoped sid below does not
        // change the caller's object. The caller may still reuse it for other activities or for
        // the all-activities overloads.
        Description description = new Description(serviceDescription);
        // Only sid changes. The other fields of the publisher descriptor are carried over to the
        // activity-scoped copy.
        description.sid = WhisperLinkUtil.getWPENId(description.sid,
                activityId);
        List<Property> properties = new ArrayList<Property>(1);
        properties.add(property);
        return propertiesChanged(description, properties, sourceDevice);
    }

    /**
     * Notify new values of one or more properties of Publisher for all
     * activities.
     *
     * @param serviceDescription : Publisher descriptor
     * @param properties         : list of Properties
     * @return Result Code
     */

    public static SubscriptionStatus propertiesChanged(Description serviceDescription,
                                               List<Property> properties) {
        return propertiesChanged(serviceDescription, properties,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Notify new values of one or more properties of Publisher for all
     * activities.
     *
     * @param serviceDescription : Publisher descriptor
     * @param properties         : list of Properties
     * @param sourceDevice       : source Device
     * @return Result Code
     */
    public static SubscriptionStatus propertiesChanged(Description serviceDescription,
                                               List<Property> properties, Device sourceDevice) {
        // All three checks run before any connection is opened, so input that fails them never
        // reaches the broker. && stops at the first failing check.
        if (WPENValidationUtil.isDeviceValid(sourceDevice)
                && WPENValidationUtil.isPublisherValid(serviceDescription)
                && WPENValidationUtil.arePropertiesValid(properties)) {
            // A new connection is opened and closed for every call. Nothing is kept between calls,
            // so each notification pays the full connect cost.
            Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> connection = new Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient>(
                    getPropertyBrokerServiceDescription(),
                    new PropertyEventService.PropertyEventClient.ClientFactory());
            try {
                // connect() reports failure through WPTException, and the remote call through
                // TException. Both are logged and mapped to UNSUCCESSFUL below.
                PropertyEventService.PropertyEventHandler client = connection.connect();
                return client.publisherPropertiesChanged(serviceDescription,
                        properties, sourceDevice);
            } catch (WPTException wpte) {
                Log.error(TAG, "Connection failed when connecting to Property Broker "
                        + "when updating properties, reason=" + wpte.getType());
            } catch (TException te) {
                Log.error(TAG, "Exception when connecting to Property Broker "
                        + "to update properties, service=" + serviceDescription.sid);
            } finally {
                if (connection != null) {
                    connection.close();
                }
            }
            // Reached only after one of the handlers above has run. A completed broker call
            // returns from inside the try.
            return SubscriptionStatus.UNSUCCESSFUL;
        } else {
            // Logged at debug level, unlike the error level used for an invalid publisher in the
            // activity overloads. The message lists all three inputs because the combined check
            // does not record which one failed.
            Log.debug(TAG,
                    "publisherPropertiesChanged: Invalid parameter(s). All Params : "
                            + "Device :"
                            + WhisperLinkUtil.printDeviceUuid(sourceDevice)
                            + ": Publisher :" + serviceDescription + ": Properties :"
                            + properties);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

    }

    /**
     * Notify new values of one or more properties of Publisher for one
     * activity.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param properties         : list of Properties
     * @return Result Code
     */
    public static SubscriptionStatus propertiesChanged(Description serviceDescription,
                                               String activityId, List<Property> properties) {
        return propertiesChanged(serviceDescription, activityId, properties,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Notify new values of one or more properties of Publisher for one
     * activity.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param properties         : list of Properties
     * @param sourceDevice       : source Device
     * @return Result Code
     */
    public static SubscriptionStatus propertiesChanged(Description serviceDescription,
                                               String activityId, List<Property> properties, Device sourceDevice) {
        // The publisher comes first here as well, because its sid feeds getWPENId. The property
        // list is validated by the three-argument overload.
        if (!WPENValidationUtil.isPublisherValid(serviceDescription)) {
            Log.error(TAG, "propertiesChanged: Invalid Publisher :"
                    + serviceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid,
                activityId);
        // The rewritten description is validated again in the overload, together with the device
        // and properties.
        return propertiesChanged(description, properties, sourceDevice);
    }

    /**
     * Deregister all properties of the Publisher.
     *
     * @param serviceDescription : Publisher descriptor
     * @return Result Code
     */
    public static SubscriptionStatus deregisterAllProperties(
            Description serviceDescription) {
        return deregisterAllProperties(serviceDescription,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Deregister all properties of the Publisher.
     *
     * @param serviceDescription : Publisher descriptor
     * @param sourceDevice       : source Device
     * @return Result Code
     */
    public static SubscriptionStatus deregisterAllProperties(
            Description serviceDescription, Device sourceDevice) {
        // Deregistration checks only the device and publisher, since there is no property list to
        // validate.
        if (WPENValidationUtil.isDeviceValid(sourceDevice)
                && WPENValidationUtil.isPublisherValid(serviceDescription)) {
            Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> connection = new Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient>(
                    getPropertyBrokerServiceDescription(),
                    new PropertyEventService.PropertyEventClient.ClientFactory());
            try {
                PropertyEventService.PropertyEventHandler client = connection.connect();
                // The broker receives the description as given. The activity overload below passes
                // one whose sid has been rewritten with getWPENId.
                return client.deregisterAllProperties(serviceDescription, sourceDevice);
            } catch (WPTException wpte) {
                Log.error(TAG, "Connection failed when deregister properties from service, "
                        + "service=" + serviceDescription.sid + ", reason=" + wpte.getType());
            } catch (TException te) {
                Log.error(TAG, "Failed to deregister properties from service, "
                        + "service=" + serviceDescription.sid);
            } finally {
                if (connection != null) {
                    connection.close();
                }
            }
            // Reached only after a caught exception, as in propertiesChanged.
            return SubscriptionStatus.UNSUCCESSFUL;
        } else {
            // This branch logs at error level, unlike the debug level used by the register and
            // notify branches.
            Log.error(TAG,
                    "registerProperties: Invalid parameter(s). All Params : "
                            + "Device :"
                            + WhisperLinkUtil.printDeviceUuid(sourceDevice)
                            + ": Publisher :" + serviceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

    }

    /**
     * Deregister all properties of the Publisher for one activity.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @return Result Code
     */
    public static SubscriptionStatus deregisterAllProperties(
            Description serviceDescription, String activityId) {
        return deregisterAllProperties(serviceDescription, activityId,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Deregister all properties of the Publisher for one activity.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param sourceDevice       : source Device
     * @return Result Code
     */
    public static SubscriptionStatus deregisterAllProperties(
            Description serviceDescription, String activityId, Device sourceDevice) {
        // The publisher is checked here because its sid is read below. The device is checked by
        // the two-argument overload.
        if (!WPENValidationUtil.isPublisherValid(serviceDescription)) {
            Log.error(TAG, "deregisterAllProperties: Invalid Publisher :"
                    + serviceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        // A new Description keeps the caller's sid unchanged.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid,
                activityId);
        return deregisterAllProperties(description, sourceDevice);
    }

    /**
     * Register one property with Property Broker without sending a value of the
     * property.
     *
     * @param serviceDescription : Publisher descriptor
     * @param propertyName       : name of the property
     * @return Result Code
     */
    public static SubscriptionStatus registerPropertyWithName(
            Description serviceDescription, String propertyName) {
        return registerPropertyWithName(serviceDescription, propertyName,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register one property with Property Broker without sending a value of the
     * property.
     *
     * @param serviceDescription : Publisher descriptor
     * @param propertyName       : name of the property
     * @param device             : source device
     * @return Result Code
     */
    public static SubscriptionStatus registerPropertyWithName(
            Description serviceDescription, String propertyName, Device device) {
        // Rejected here because the list overload does not filter null names. Without this check a
        // Property with a null name would be built and passed on to arePropertiesValid.
        if (propertyName == null) {
            Log.warning(TAG, "Property Name cannot be null");
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        // A one-element list, so this goes through registerPropertiesWithName and on to
        // registerProperties, where the full validation happens.
        List<String> propertyNames = new ArrayList<String>(1);
        propertyNames.add(propertyName);
        return registerPropertiesWithName(serviceDescription, propertyNames,
                device);
    }

    /**
     * Register one property with Property Broker for one activity without
     * sending a value of the property.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param propertyName       : name of one property
     * @return Result Code
     */
    public static SubscriptionStatus registerPropertyWithName(
            Description serviceDescription, String activityId,
            String propertyName) {
        return registerPropertyWithName(serviceDescription, activityId,
                propertyName, WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register one property with Property Broker for one activity without
     * sending a value of the property.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param propertyName       : name of the property
     * @param sourceDevice       : source media device
     * @return Result Code
     */
    public static SubscriptionStatus registerPropertyWithName(
            Description serviceDescription, String activityId,
            String propertyName, Device sourceDevice) {
        // Checked before the sid rewrite. For an invalid publisher, a null property name is never
        // examined.
        if (!WPENValidationUtil.isPublisherValid(serviceDescription)) {
            Log.error(TAG,
                    "registerPropertyWithName: Invalid Publisher :"
                            + serviceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid,
                activityId);
        // Delegates to the single-name overload, so the null-name check still runs after the sid
        // has been rewritten.
        return registerPropertyWithName(description, propertyName,
                sourceDevice);
    }

    /**
     * Register properties with Property Broker without sending values of the
     * properties.
     *
     * @param serviceDescription : Publisher descriptor
     * @param propertyNames      : names of the properties
     * @return Result Code
     */

    public static SubscriptionStatus registerPropertiesWithName(
            Description serviceDescription, List<String> propertyNames) {
        return registerPropertiesWithName(serviceDescription, propertyNames,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register properties with Property Broker without sending values of the
     * properties.
     *
     * @param serviceDescription : Publisher descriptor
     * @param propertyNames      : names of the properties
     * @param sourceDevice       : source media device
     * @return Result Code
     */

    public static SubscriptionStatus registerPropertiesWithName(
            Description serviceDescription, List<String> propertyNames,
            Device sourceDevice) {
        // Allocated before the null check and simply dropped when propertyNames is null.
        List<Property> properties = new ArrayList<Property>();
        if (propertyNames == null) {
            Log.warning(TAG, "Property Names are null");
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        // Each name becomes a Property with a null value, which is how a property is registered
        // without sending a value. Null names are not skipped here, unlike
        // registerExtendedPropertiesWithName, so a null entry becomes a Property with a null name
        // for arePropertiesValid to judge. An empty list yields an empty property list, also left
        // to that check.
        for (String propertyName : propertyNames) {
            properties.add(new Property(propertyName, null));
        }
        // Goes through the full-property path, so the device, the publisher and the built list are
        // all validated there.
        return registerProperties(serviceDescription, properties, sourceDevice);
    }

    /**
     * Register properties with Property Broker for one activity without
     * sending values of the properties.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param propertyNames      : names of properties to be registered
     * @return Result Code
     */
    public static SubscriptionStatus registerPropertiesWithName(
            Description serviceDescription, String activityId,
            List<String> propertyNames) {
        return registerPropertiesWithName(serviceDescription, activityId,
                propertyNames, WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register properties with Property Broker for one activity without
     * sending values of the properties.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param propertyNames      : names of properties to be registered
     * @param sourceDevice       : source media device
     * @return Result Code
     */
    public static SubscriptionStatus registerPropertiesWithName(
            Description serviceDescription, String activityId,
            List<String> propertyNames, Device sourceDevice) {
        if (!WPENValidationUtil.isPublisherValid(serviceDescription)) {
            Log.error(TAG,
                    "registerPropertiesWithName: Invalid Publisher :"
                            + serviceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        // Activity-scoped copy. The caller's descriptor keeps its original sid.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid,
                activityId);
        // The delegate builds the valueless properties and validates the rewritten publisher
        // again.
        return registerPropertiesWithName(description, propertyNames,
                sourceDevice);
    }

    /**
     * Register one or more properties of Publisher with Property Broker as well
     * as send the property values along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param properties         : list of Properties
     * @return Result Code
     */

    public static SubscriptionStatus registerProperties(
            Description serviceDescription, List<Property> properties) {
        return registerProperties(serviceDescription, properties,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register one or more properties of Publisher with Property Broker as well
     * as send the property values along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param properties         : list of Properties
     * @param sourceDevice       : source media device
     * @return Result Code
     */

    public static SubscriptionStatus registerProperties(
            Description serviceDescription, List<Property> properties,
            Device sourceDevice) {
        // Same validation and connection pattern as propertiesChanged. Only the broker method
        // differs.
        if (WPENValidationUtil.isDeviceValid(sourceDevice)
                && WPENValidationUtil.isPublisherValid(serviceDescription)
                && WPENValidationUtil.arePropertiesValid(properties)) {
            Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> connection = new Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient>(
                    getPropertyBrokerServiceDescription(),
                    new PropertyEventService.PropertyEventClient.ClientFactory());
            try {
                PropertyEventService.PropertyEventHandler client = connection.connect();
                return client.registerProperties(serviceDescription,
                        properties, sourceDevice);
            } catch (WPTException wpte) {
                Log.error(TAG, "Connection failed when register properties from service, "
                        + "service=" + serviceDescription.sid + ", reason=" + wpte.getType());
            } catch (TException e) {
                Log.error(TAG, "Failed to register properties from service, service="
                        + serviceDescription.sid);
            } finally {
                if (connection != null) {
                    connection.close();
                }
            }

            // Reached only after a caught exception. A completed broker call returns from inside
            // the try.
            return SubscriptionStatus.UNSUCCESSFUL;
        } else {
            // Debug level, with every input printed, because the combined check does not say which
            // input failed.
            Log.debug(TAG,
                    "registerProperties: Invalid parameter(s). All Params : "
                            + "Device :"
                            + WhisperLinkUtil.printDeviceUuid(sourceDevice)
                            + ": Publisher :" + serviceDescription + ": Properties :"
                            + properties);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
    }

    /**
     * Register one or more properties of Publisher with Property Broker for one
     * activity as well as send the property values along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param properties         : list of Properties
     * @return Result Code
     */
    public static SubscriptionStatus registerProperties(
            Description serviceDescription, String activityId,
            List<Property> properties) {
        return registerProperties(serviceDescription, activityId, properties,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register one or more properties of Publisher with Property Broker for one
     * activity as well as send the property values along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param properties         : list of Properties
     * @param sourceDevice       : source media device
     * @return Result Code
     */
    public static SubscriptionStatus registerProperties(
            Description serviceDescription, String activityId,
            List<Property> properties, Device sourceDevice) {
        if (!WPENValidationUtil.isPublisherValid(serviceDescription)) {
            Log.error(TAG, "registerProperties: Invalid Publisher :"
                    + serviceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        // The activity-scoped sid replaces the plain one on the copy only.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid,
                activityId);
        return registerProperties(description, properties, sourceDevice);
    }

    /**
     * Register a property of publisher with Property Broker as well as send the
     * property value along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param property           : property
     * @return Result Code
     */
    public static SubscriptionStatus registerProperty(Description serviceDescription,
                                              Property property) {
        return registerProperty(serviceDescription, property,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register a property of publisher with Property Broker as well as send the
     * property value along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param property           : property
     * @param sourceDevice       : source media device
     * @return Result Code
     */
    public static SubscriptionStatus registerProperty(Description serviceDescription,
                                              Property property, Device sourceDevice) {
        // A null property is added as is and left to arePropertiesValid in registerProperties.
        List<Property> properties = new ArrayList<Property>();
        properties.add(property);
        return registerProperties(serviceDescription, properties, sourceDevice);
    }

    /**
     * Register a property of publisher with Property Broker for one activity as
     * well as send the property value along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param property           : property
     * @return Result Code
     */
    public static SubscriptionStatus registerProperty(Description serviceDescription,
                                              String activityId, Property property) {
        return registerProperty(serviceDescription, activityId, property,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register a property of publisher with Property Broker for one activity as
     * well as send the property value along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param property           : property
     * @param sourceDevice       : source media device
     * @return Result Code
     */
    public static SubscriptionStatus registerProperty(Description serviceDescription,
                                              String activityId, Property property, Device sourceDevice) {
        // The publisher must pass before its sid is used to derive the activity-scoped id.
        if (!WPENValidationUtil.isPublisherValid(serviceDescription)) {
            Log.error(TAG, "registerProperty: Invalid Publisher :"
                    + serviceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        // Works on a copy so the caller's descriptor is not rewritten.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid,
                activityId);

        // Built here rather than by delegating to registerProperty, so the sid is rewritten only
        // once.
        List<Property> properties = new ArrayList<Property>(1);
        properties.add(property);
        return registerProperties(description, properties, sourceDevice);
    }

    /**
     * Register one or more extended properties of Publisher with Property
     * Broker as well as send the property values along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param properties         : list of properties to be registered
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedProperties(
            Description serviceDescription, List<Property> properties) {
        return registerExtendedProperties(serviceDescription, properties,
                WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register one or more extended properties of Publisher with Property
     * Broker as well as send the property values along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param properties         : list of properties to be registered
     * @param sourceDevice       : source media device
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedProperties(
            Description serviceDescription, List<Property> properties,
            Device sourceDevice) {
        // Same checks and connection pattern as registerProperties. Only the broker method,
        // registerExtendedProperties, differs.
        if (WPENValidationUtil.isDeviceValid(sourceDevice)
                && WPENValidationUtil.isPublisherValid(serviceDescription)
                && WPENValidationUtil.arePropertiesValid(properties)) {
            Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient> connection = new Connection<PropertyEventService.PropertyEventHandler, PropertyEventService.PropertyEventClient>(
                    getPropertyBrokerServiceDescription(),
                    new PropertyEventService.PropertyEventClient.ClientFactory());
            try {
                PropertyEventService.PropertyEventHandler client = connection.connect();
                // Success returns the broker's code directly, and the finally block still closes
                // the connection.
                return client.registerExtendedProperties(serviceDescription,
                        properties, sourceDevice);
            } catch (WPTException wpte) {
                Log.error(TAG, "Connection failed when register properties from service, "
                        + "service=" + serviceDescription.sid + ", reason=" + wpte.getType());
            } catch (TException e) {
                Log.error(TAG, "Failed to register properties from service, service="
                        + serviceDescription.sid);
            } finally {
                if (connection != null) {
                    connection.close();
                }
            }

            // Reached only after one of the exception handlers above.
            return SubscriptionStatus.UNSUCCESSFUL;
        } else {
            // Debug level, with every input printed, as in registerProperties.
            Log.debug(TAG,
                    "registerProperties: Invalid parameter(s). All Params : "
                            + "Device :"
                            + WhisperLinkUtil.printDeviceUuid(sourceDevice)
                            + ": Publisher :" + serviceDescription + ": Properties :"
                            + properties);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
    }

    /**
     * Register one or more extended properties of Publisher with Property
     * Broker for one activity as well as send the property values along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param properties         : list of properties to be registered
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedProperties(
            Description serviceDescription, String activityId,
            List<Property> properties) {
        return registerExtendedProperties(serviceDescription, activityId,
                properties, WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register one or more extended properties of Publisher with Property
     * Broker for one activity as well as send the property values along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param properties         : list of properties to be registered
     * @param sourceDevice       : source media device
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedProperties(
            Description serviceDescription, String activityId,
            List<Property> properties, Device sourceDevice) {
        // The publisher is validated first because getWPENId reads its sid.
        if (!WPENValidationUtil.isPublisherValid(serviceDescription)) {
            Log.error(TAG, "registerExtendedProperties: Invalid Publisher :"
                    + serviceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        // A copy, so the caller's descriptor keeps its plain sid.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid,
                activityId);
        return registerExtendedProperties(description, properties, sourceDevice);
    }

    /**
     * Register one extended property with Property Broker without sending a
     * value of the property.
     *
     * @param serviceDescription : Publisher descriptor
     * @param propertyName       : name of the property
     * @return Result Code
     */

    public static SubscriptionStatus registerExtendedPropertyWithName(
            Description serviceDescription, String propertyName) {
        return registerExtendedPropertyWithName(serviceDescription,
                propertyName, WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register one extended property with Property Broker without sending a
     * value of the property.
     *
     * @param serviceDescription : Publisher descriptor
     * @param propertyName       : name of the property
     * @param sourceDevice       : source media device
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedPropertyWithName(
            Description serviceDescription, String propertyName, Device sourceDevice) {
        // The list overload would silently skip a null name and go on with an empty list. This
        // guard instead returns UNSUCCESSFUL_INVALID_PARAMS at once, matching
        // registerPropertyWithName.
        if (propertyName == null) {
            Log.warning(TAG, "Property Name cannot be null");
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        // A one-element list, so the name goes through registerExtendedPropertiesWithName and is
        // then validated in registerExtendedProperties.
        List<String> propertyNames = new ArrayList<String>(1);
        propertyNames.add(propertyName);
        return registerExtendedPropertiesWithName(serviceDescription,
                propertyNames, sourceDevice);
    }

    /**
     * Register one extended property with Property Broker for one activity
     * without sending a value of the property.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param propertyName       : name of the property
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedPropertyWithName(
            Description serviceDescription, String activityId,
            String propertyName) {
        return registerExtendedPropertyWithName(serviceDescription, activityId,
                propertyName, WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register one extended property with Property Broker for one activity
     * without sending a value of the property.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param propertyName       : name of the property
     * @param sourceDevice       : source media device
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedPropertyWithName(
            Description serviceDescription, String activityId,
            String propertyName, Device sourceDevice) {
        // Checked before the sid rewrite. The null-name guard runs only in the delegate.
        if (!WPENValidationUtil.isPublisherValid(serviceDescription)) {
            Log.error(TAG,
                    "registerExtendedPropertyWithName: Invalid Publisher :"
                            + serviceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid,
                activityId);
        // Delegates to the single-name overload, so the null-name guard still applies after the
        // rewrite.
        return registerExtendedPropertyWithName(description, propertyName,
                sourceDevice);
    }

    /**
     * Register extended properties with Property Broker without sending values
     * of the properties.
     *
     * @param serviceDescription : Publisher descriptor
     * @param propertyNames      : names of the properties
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedPropertiesWithName(
            Description serviceDescription, List<String> propertyNames) {
        return registerExtendedPropertiesWithName(serviceDescription,
                propertyNames, WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register extended properties with Property Broker without sending values
     * of the properties. Null names are skipped.
     *
     * @param serviceDescription : Publisher descriptor
     * @param propertyNames      : names of the properties
     * @param sourceDevice       : source media device
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedPropertiesWithName(
            Description serviceDescription, List<String> propertyNames,
            Device sourceDevice) {
        List<Property> properties = new ArrayList<Property>();
        // A null list is rejected outright, while null entries inside a list are skipped below.
        if (propertyNames == null) {
            Log.warning(TAG, "Property Names are null");
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        // Null names are skipped, so ["a", null, "b"] registers two properties, a and b. A list
        // holding only nulls becomes an empty list, and the outcome is then left to
        // arePropertiesValid in registerExtendedProperties.
        for (String propertyName : propertyNames) {
            if (propertyName == null) {
                continue;
            }
            properties.add(new Property(propertyName, null));
        }
        // Routes through registerExtendedProperties, which validates the device, the rewritten
        // publisher and the built list.
        return registerExtendedProperties(serviceDescription, properties,
                sourceDevice);
    }

    /**
     * Register extended properties with Property Broker for one activity
     * without sending values of the properties.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param propertyNames      : names of the properties
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedPropertiesWithName(
            Description serviceDescription, String activityId,
            List<String> propertyNames) {
        return registerExtendedPropertiesWithName(serviceDescription,
                activityId, propertyNames, WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register extended properties with Property Broker for one activity
     * without sending values of the properties.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param propertyNames      : names of the properties
     * @param sourceDevice       : source media device
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedPropertiesWithName(
            Description serviceDescription, String activityId,
            List<String> propertyNames, Device sourceDevice) {
        if (!WPENValidationUtil.isPublisherValid(serviceDescription)) {
            Log.error(TAG,
                    "registerExtendedPropertiesWithName: Invalid Publisher :"
                            + serviceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        // Activity-scoped copy. The caller's Description is left untouched.
        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid,
                activityId);
        return registerExtendedPropertiesWithName(description, propertyNames,
                sourceDevice);
    }

    /**
     * Register an extended property of publisher with Property Broker for one
     * activity as well as send the property value along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param property           : property
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedProperty(
            Description serviceDescription, String activityId,
            Property property) {
        return registerExtendedProperty(serviceDescription, activityId,
                property, WhisperLinkUtil.getLocalDevice(false));
    }

    /**
     * Register an extended property of publisher with Property Broker for one
     * activity as well as send the property value along.
     *
     * @param serviceDescription : Publisher descriptor
     * @param activityId         : activity id
     * @param property           : property
     * @param sourceDevice       : source media device
     * @return Result Code
     */
    public static SubscriptionStatus registerExtendedProperty(
            Description serviceDescription, String activityId,
            Property property, Device sourceDevice) {
        // The publisher is validated first because its sid is read below.
        if (!WPENValidationUtil.isPublisherValid(serviceDescription)) {
            Log.error(TAG, "registerExtendedProperty: Invalid Publisher :"
                    + serviceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        Description description = new Description(serviceDescription);
        description.sid = WhisperLinkUtil.getWPENId(description.sid,
                activityId);

        // Built here rather than by delegating to a single-property overload, so the sid is
        // rewritten only once before registerExtendedProperties validates everything.
        List<Property> properties = new ArrayList<Property>(1);
        properties.add(property);
        return registerExtendedProperties(description, properties, sourceDevice);
    }

}
