/*
 * Keeps the in-memory publish/subscribe bookkeeping for property events, as one shared tracker.
 * Publishers register properties per device and service description. Subscribers attach callbacks
 * to those properties, and each subscription gets a numeric id whose expiry the expiration tracker
 * watches. When values change, the tracker stores them and reports the change to the registered
 * listener. It then tells `Observable` observers in an extended batch and a non-extended batch,
 * and it answers queries that say which callbacks and which properties should be notified. Store
 * changes run under the instance monitor, while observer notification runs under a separate lock
 * after that monitor is released.
 */
package com.amazon.whisperlink.core.eventnotifier;

import listener.SystemTimeListener;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.PropertySubscriptionInfo;
import com.amazon.whisperlink.service.event.SubscriptionStatus;
import com.amazon.whisperlink.service.event.SubscriptionReply;
import com.amazon.whisperlink.service.event.SubscriptionResult;
import com.amazon.whisperlink.service.event.SubscriptionReason;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ValidationUtils;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * As an `Observable`, each `notifyObservers` call carries a `PropertiesHolder`. As a
 * `SystemTimeListener`, it forwards clock changes to the expiration tracker.
 */
public class PubSubTracker extends Observable implements SystemTimeListener {
    private static final String TAG = "WPEN.PubSubTracker";
    /**
     * Ten minutes: 10 * 60 * 1000 = 600000 ms. The singleton uses it as the subscription lifetime,
     * and the subscriber and notification queries always pass it as the expiry window.
     */
    static final long DEFAULT_EXPIRATION_TIME_IN_MILLIS = 10 * 60 * 1000;

    /**
     * Nested as device UUID, then publisher `Description`, then property key, then
     * `PropertySubscriptions`. Only the outer map is concurrent; the inner `TreeMap` and `HashMap`
     * are changed only while the instance monitor is held.
     */
    private final Map<String, Map<Description, Map<String, PropertySubscriptions>>> devicePublisherStore;
    /**
     * Device UUID to the `Device` object, recorded the first time `registerProperty` or
     * `addSubscriber` sees that UUID.
     */
    private final Map<String, Device> devicesStore;

    /**
     * Makes each `setChanged`/`notifyObservers` pair atomic, so another thread cannot consume or
     * clear the changed flag between the two calls. It is separate from the instance monitor, so
     * observers run without holding the stores' lock.
     */
    private final Object observableLock = new Object();
    /**
     * Counter behind `getNextSubscriptionId`; because that method pre-increments, the first id
     * handed out is "2".
     */
    private int subscriptionId = 1;
    /**
     * Lifetime put in every `SubscriptionReply` and passed to the expiration tracker when a
     * subscription starts or renews.
     */
    private final long expirationTimeInMillis;
    private final SubsExpirationTracker expirationTracker = new SubsExpirationTracker();
    /**
     * Single listener, replaced by `setListener`. `publisherPropertiesChanged` calls it outside
     * the instance monitor, before observers are told.
     */
    private PubSubChangeListener listener;

    /**
     * Package-visible and non-final, so code in this package can swap the callback check that
     * `addSubscriber` applies; by default it delegates to `ValidationUtils`.
     */
    Validator validator = new Validator() {
        @Override
        public boolean isCallbackValid(DeviceCallback callback) {
            return ValidationUtils.isCallbackValid(callback);
        }
    };

    private DescriptionComparator descriptionComparator = new DescriptionComparator();

    public interface PubSubChangeListener {
        void propertiesChangedNotification(Description publisher,
                List<Property> changedProperties, Device device);
    }

    /**
     * Holder idiom: the JVM creates `INSTANCE` lazily on first access to this nested class, and
     * class initialization guarantees it is built only once.
     */
    private static class SingletonHolder {
        public static final PubSubTracker INSTANCE = new PubSubTracker();
    }

    private PubSubTracker() {
        this(DEFAULT_EXPIRATION_TIME_IN_MILLIS);
    }

    /**
     * Package-visible constructor that lets a caller choose the subscription lifetime; the public
     * singleton path goes through the private one with the ten-minute default.
     */
    PubSubTracker(long expirationTimeInMillis) {
        this.expirationTimeInMillis = expirationTimeInMillis;
        devicePublisherStore = new ConcurrentHashMap<String, Map<Description, Map<String, PropertySubscriptions>>>();
        devicesStore = new ConcurrentHashMap<String, Device>();
    }

    public static PubSubTracker getSingletonInstance() {
        return SingletonHolder.INSTANCE;
    }

    public SubscriptionStatus registerProperties(Device sourceDevice, Description publisher,
            List<Property> properties) {
        // Rejects the whole batch before touching the stores, so an invalid argument leaves
        // nothing half-registered.
        if (!ValidationUtils.isDeviceValid(sourceDevice)
                || !ValidationUtils.isServiceDescriptionValid(publisher)
                || !ValidationUtils.arePropertiesValid(properties)) {
            WhisperLinkLog.debug(TAG,
                    "registerProperties: Invalid parameter(s). All Params : Device :"
                            + WhisperLinkUtil.deviceToString(sourceDevice) + ": Publisher :"
                            + publisher + ": Properties :" + properties);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        // Every property is stored under one monitor hold, so other tracker calls see either none
        // or all of this batch.
        synchronized (this) {
            for (Property property : properties) {
                // Observer notification is suppressed here (`false`) so the batch is announced
                // once below instead of once per property.
                registerProperty(sourceDevice, publisher, property, false, false);
            }
        }
        synchronized (observableLock) {
            // `Observable.notifyObservers` does nothing unless the changed flag is set, and it
            // clears the flag afterwards, so `setChanged` must come right before each call.
            setChanged();
            // Observers get the whole list with extended=false; `registerExtendedProperties` sends
            // the same kind of holder with true.
            notifyObservers(new PropertiesHolder(sourceDevice, publisher, properties, false));
        }
        return SubscriptionStatus.SUCCESSFUL;
    }

    public SubscriptionStatus registerExtendedProperties(Device sourceDevice, Description publisher,
            List<Property> properties) {
        if (!ValidationUtils.isDeviceValid(sourceDevice)
                || !ValidationUtils.isServiceDescriptionValid(publisher)
                || !ValidationUtils.arePropertiesValid(properties)) {
            WhisperLinkLog.debug(TAG,
                    "registerExtendedProperties: Invalid parameter(s). All Params : Device :"
                            + WhisperLinkUtil.deviceToString(sourceDevice) + ": Publisher :"
                            + publisher + ": Properties :" + properties);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        synchronized (this) {
            for (Property property : properties) {
                // Same flow as `registerProperties`, except each property is stored or re-flagged
                // as extended.
                registerProperty(sourceDevice, publisher, property, false, true);
            }
        }
        synchronized (observableLock) {
            setChanged();
            notifyObservers(new PropertiesHolder(sourceDevice, publisher, properties, true));
        }
        return SubscriptionStatus.SUCCESSFUL;
    }

    /**
     * Creates the device map and publisher map on demand, then inserts or updates one property
     * holder. The `notifyObservers` flag lets batch callers announce a single change for all their
     * properties.
     */
    private void registerProperty(Device sourceDevice, Description publisher, Property property,
            boolean notifyObservers, boolean extended) {
        // Reentrant: the public callers already hold this monitor, and taking it again is allowed.
        synchronized (this) {
            if (!devicePublisherStore.containsKey(sourceDevice.getUuid())) {
                devicesStore.put(sourceDevice.getUuid(), sourceDevice);
                // The publisher map is a `TreeMap` ordered by `DescriptionComparator`. Lookups
                // therefore match descriptions by sid, access level and security, not by `equals`.
                devicePublisherStore.put(sourceDevice.getUuid(), new TreeMap<Description, Map<String, PropertySubscriptions>>(
                        new DescriptionComparator()));
            }

            Map<Description, Map<String, PropertySubscriptions>> publisherMap = devicePublisherStore
                    .get(sourceDevice.getUuid());
            if (!publisherMap.containsKey(publisher)) {
                publisherMap.put(publisher, new HashMap<String, PropertySubscriptions>());
                // The first time a publisher is seen, a pseudo property under the all-properties
                // key is seeded with the same extended flag. `getNotifiableSubscribers` reads that
                // holder for callbacks subscribed to everything.
                Property allPropertyHolder = new Property(
                        "com.amzn.whisperlink.ALL_AVAILABLE_PROPERTIES", null);
                publisherMap.get(publisher).put(
                        allPropertyHolder.key,
                        new PropertySubscriptions(allPropertyHolder, extended));
            }
            WhisperLinkLog.debug(TAG, "Registering property :" + property + ": publisher :" + publisher
                    + ": extended :" + extended);
            Map<String, PropertySubscriptions> propertyMap = publisherMap.get(publisher);
            // A key can already exist because `addSubscriber` created it before the publisher
            // registered. In that case the holder and its subscribers are kept, and only the
            // extended flag and value are brought up to date.
            if (!propertyMap.containsKey(property.key)) {
                propertyMap.put(property.key, new PropertySubscriptions(property, extended));
            } else {
                PropertySubscriptions prop = propertyMap.get(property.key);
                WhisperLinkLog.info(TAG,
                        "Pseudo property registered already. Original extension value :"
                                + prop.isPropertyExtended());
                if (prop.isPropertyExtended() != extended) {
                    prop.setExtended(extended);
                }
                prop.setValue(property.value);
            }
        }
        if (notifyObservers) {
            synchronized (observableLock) {
                setChanged();
                // Only reached when a caller passes true; both public register methods pass false
                // and notify for the batch themselves.
                notifyObservers(new PropertiesHolder(sourceDevice, publisher, property, extended));
            }
        }
    }

    public synchronized List<DeviceCallback> deregisterAllProperties(Device sourceDevice,
            Description publisher, long updatedTimeInMillis) {
        // An empty list, never null, is returned for invalid input or an unknown publisher.
        List<DeviceCallback> subscribers = new ArrayList<DeviceCallback>();
        if (!ValidationUtils.isDeviceValid(sourceDevice)
                || !ValidationUtils.isServiceDescriptionValid(publisher)) {
            WhisperLinkLog.error(TAG,
                    "registerProperties: Invalid parameter(s). All Params : Device :"
                            + WhisperLinkUtil.deviceToString(sourceDevice) + ": Publisher :"
                            + publisher);
            return subscribers;
        }
        Map<String, PropertySubscriptions> propertyMap = getProperties(sourceDevice, publisher);
        if (propertyMap == null) {
            WhisperLinkLog.warn(TAG, "deregisterAllProperties: Subscriptions not present for publisher :"
                    + publisher + " from device :" + WhisperLinkUtil.deviceToString(sourceDevice));
            return subscribers;
        }
        // Includes the all-properties pseudo holder, so callbacks subscribed to everything are
        // collected too. A callback subscribed to several keys is added once per key, since the
        // list does not merge duplicates.
        Iterator<String> propertiesIterator = propertyMap.keySet().iterator();
        while (propertiesIterator.hasNext()) {
            subscribers.addAll(propertyMap.get(propertiesIterator.next()).getLiveSubscribers(
                    expirationTracker, updatedTimeInMillis, DEFAULT_EXPIRATION_TIME_IN_MILLIS));
        }

        // Drops the publisher with all its subscriptions, and then the device entry once it has no
        // publishers left. The live callbacks gathered above let the caller tell subscribers about
        // the removal.
        devicePublisherStore.get(sourceDevice.getUuid()).remove(publisher);
        if (devicePublisherStore.get(sourceDevice.getUuid()).isEmpty()) {
            devicePublisherStore.remove(sourceDevice.getUuid());
        }
        return subscribers;
    }

    public synchronized boolean isPropertyExtended(Device sourceDevice, Description publisher,
            Property property) {
        // False both when the property is plain and when the device, publisher or key is unknown.
        Map<String, PropertySubscriptions> propertyMap = getProperties(sourceDevice, publisher);
        if (propertyMap != null && propertyMap.containsKey(property.key)) {
            return propertyMap.get(property.key).isPropertyExtended();
        }
        WhisperLinkLog.debug(TAG, "isPropertyExtended: Subscriptions not present for Property :" + property
                + " of publisher :" + publisher + " from device :"
                + WhisperLinkUtil.deviceToString(sourceDevice));
        return false;
    }

    public synchronized Map<DeviceCallback, PropertiesList> getNotifiableSubscribers(
            Device sourceDevice, Description publisher, List<Property> properties,
            long updatedTimeInMillis) {
        // Builds a map from callback to the properties that callback should receive. Each property
        // goes into the extended or the plain part of `PropertiesList` according to how it was
        // registered.
        Map<DeviceCallback, PropertiesList> notifiableSubscribers = new HashMap<DeviceCallback, PropertiesList>();
        Map<String, PropertySubscriptions> propertyMap = getProperties(sourceDevice, publisher);
        if (propertyMap == null) {
            WhisperLinkLog.warn(TAG, "getNotifiableSubscribers: Could not get subscriptions of publisher :"
                    + publisher + " from device :" + WhisperLinkUtil.deviceToString(sourceDevice));
            return notifiableSubscribers;
        }
        List<DeviceCallback> callbacksAllProps;
        // Looks up the callbacks subscribed to every property once, outside the loop, and merges
        // them into each changed property's set.
        PropertySubscriptions subsForAllProps = propertyMap.get("com.amzn.whisperlink.ALL_AVAILABLE_PROPERTIES");
        callbacksAllProps = subsForAllProps.getNotifiableSubscribers(subsForAllProps.getProperty(),
                expirationTracker, updatedTimeInMillis, DEFAULT_EXPIRATION_TIME_IN_MILLIS);
        for (Property property : properties) {
            List<DeviceCallback> callbacks;

            PropertySubscriptions subscriptions = propertyMap.get(property.key);
            // Keys in the request that were never registered or subscribed are skipped silently.
            if (subscriptions == null) {
                WhisperLinkLog.debug(TAG, "Subscriptions for property :" + property + ": are null");
                continue;
            }
            boolean isExtended = subscriptions.isPropertyExtended();
            callbacks = subscriptions.getNotifiableSubscribers(property, expirationTracker,
                    updatedTimeInMillis, DEFAULT_EXPIRATION_TIME_IN_MILLIS);
            // The set removes duplicates when a callback is subscribed both to this key and to all
            // properties. Example: A subscribed to all and B to "vol"; for changes [vol, mute], A
            // gets vol and mute and B gets vol.
            Set<DeviceCallback> mergedCallbacks = new HashSet<DeviceCallback>();
            mergedCallbacks.addAll(callbacks);
            if (!callbacksAllProps.isEmpty()) {
                mergedCallbacks.addAll(callbacksAllProps);
            }
            for (DeviceCallback callback : mergedCallbacks) {
                if (!notifiableSubscribers.containsKey(callback)) {
                    notifiableSubscribers.put(callback, new PropertiesList());
                }
                if (isExtended) {
                    WhisperLinkLog.debug(TAG, "Adding Extended property :" + property + ": to callback :"
                            + WhisperLinkUtil.deviceCallbackToString(callback));
                    notifiableSubscribers.get(callback).addExtendedProperty(property);
                } else {
                    WhisperLinkLog.debug(TAG,
                            "Adding property :" + property + ": to callback :"
                                    + WhisperLinkUtil.deviceCallbackToString(callback));
                    notifiableSubscribers.get(callback).addProperty(property);
                }
            }
        }

        return notifiableSubscribers;
    }

    // Subscription Methods
    public synchronized void cancelSubscription(Device sourceDevice, String subscriptionId) {
        // Unsubscribe from all sources of the device
        stopTrackingExpiration(subscriptionId);
        // The subscription's expiry tracking is stopped first, even if the device is unknown. Then
        // the id is removed from every property of every publisher of that device, including the
        // all-properties holder.
        Map<Description, Map<String, PropertySubscriptions>> publisherMap = getPublisherStore(sourceDevice);
        if (publisherMap == null) {
            return;
        }

        for (Description publisher : publisherMap.keySet()) {
            Map<String, PropertySubscriptions> properties = publisherMap.get(publisher);
            for (String propKey : properties.keySet()) {
                properties.get(propKey).removeSubscriberWithId(subscriptionId);
            }
        }
    }

    public synchronized SubscriptionReply addSubscriber(Device sourceDevice,
            Description publisher, DeviceCallback subscriber,
            List<PropertySubscriptionInfo> propertiesInfo) {
        SubscriptionReply reply = new SubscriptionReply();
        // On invalid input no id is allocated and nothing is tracked; the reply only carries
        // NO_PROPERTIES_SUBSCRIBED with INVALID_PARAMS.
        if (!ValidationUtils.isDeviceValid(sourceDevice)
                || !ValidationUtils.isServiceDescriptionValid(publisher)
                || !ValidationUtils.arePropertyInfosValid(propertiesInfo)
                || !validator.isCallbackValid(subscriber)) {
            WhisperLinkLog.error(TAG,
                    "registerProperties: Invalid parameter(s). All Params : Device :"
                            + WhisperLinkUtil.deviceToString(sourceDevice) + ": Publisher :"
                            + publisher + ": Properties Info :" + propertiesInfo + ": callback :"
                            + WhisperLinkUtil.deviceCallbackToString(subscriber));
            reply.result = SubscriptionResult.NO_PROPERTIES_SUBSCRIBED;
            reply.reason = SubscriptionReason.INVALID_PARAMS;
            return reply;
        }
        // The id is allocated and its expiry tracked before it is known whether any property gets
        // subscribed. The NO_PROPERTIES_SUBSCRIBED branch at the end stops that tracking again.
        reply.subscriptionId = getNextSubscriptionId();
        reply.expirationTimeInMillis = getExpirationTimeInMillis();
        startTrackingExpiration(reply.subscriptionId, reply.expirationTimeInMillis);

        reply.subscribedProperties = new ArrayList<Property>();
        boolean subscribingBeforeRegistering = false;
        boolean subscribeToAllProperties = false;

        // Subscribing may come before the publisher registers, so the device and publisher maps
        // are created here if they are missing, just as `registerProperty` would create them.
        Map<Description, Map<String, PropertySubscriptions>> publisherMap = getPublisherStore(sourceDevice);
        if (publisherMap == null) {
            WhisperLinkLog.debug(TAG,
                    "Publisher & Device not present :" + publisher + ":"
                            + WhisperLinkUtil.deviceToString(sourceDevice));
            devicesStore.put(sourceDevice.getUuid(), sourceDevice);
            publisherMap = new TreeMap<Description, Map<String, PropertySubscriptions>>(
                    new DescriptionComparator());
            publisherMap.put(publisher, new HashMap<String, PropertySubscriptions>());
            devicePublisherStore.put(sourceDevice.getUuid(), publisherMap);
        } else if (!publisherMap.containsKey(publisher)) {
            WhisperLinkLog.info(TAG, "Publisher not yet registered :" + publisher);
            publisherMap.put(publisher, new HashMap<String, PropertySubscriptions>());
        }

        Map<String, PropertySubscriptions> propertyMap = publisherMap.get(publisher);
        // An empty property map means the publisher has not registered yet. A non-extended
        // all-properties holder is seeded, and the requested keys are added in the loop below, so
        // a later `registerProperty` finds them and keeps their subscribers.
        if (propertyMap.isEmpty()) {
            WhisperLinkLog.info(TAG, "Not properties yet for publisher :" + publisher);
            subscribingBeforeRegistering = true;
            Property allPropertyHolder = new Property(
                    "com.amzn.whisperlink.ALL_AVAILABLE_PROPERTIES", null);
            propertyMap.put(allPropertyHolder.key, new PropertySubscriptions(
                    allPropertyHolder, false));
        } else {
            // The publisher is already known, so every requested key missing from its map gets a
            // placeholder holder with a null value and extended=false.
            for (PropertySubscriptionInfo info : propertiesInfo) {
                if (!propertyMap.containsKey(info.key)) {
                    propertyMap.put(info.key, new PropertySubscriptions(new Property(info.key,
                            null), false));
                }
            }
        }

        for (PropertySubscriptionInfo info : propertiesInfo) {
            if ("com.amzn.whisperlink.ALL_AVAILABLE_PROPERTIES".equals(info.key)) {
                subscribeToAllProperties = true;
            }
        }

        // Asking for the all-properties key on a publisher that already has properties subscribes
        // the callback to each real property. All of them use the first info's notification
        // policy, and the pseudo holder itself is skipped.
        if (subscribeToAllProperties && !subscribingBeforeRegistering) {
            // Just tack the new subscriber on all properties
            for (String propKey : propertyMap.keySet()) {
                if ("com.amzn.whisperlink.ALL_AVAILABLE_PROPERTIES".equals(propKey)) {
                    continue;
                }
                PropertySubscriptions holder = propertyMap.get(propKey);
                holder.addSubscriber(new PropertySubscriber(subscriber,
                        propertiesInfo.get(0).notificationPolicy, reply.subscriptionId));
                WhisperLinkLog.debug(TAG, "Adding subscriber (in subscribing all properties) :"
                        + WhisperLinkUtil.deviceCallbackToString(subscriber) + ": prop :"
                        + holder.getProperty().key + ": publisher :" + publisher
                        + ": subs id :" + reply.subscriptionId + ": notification policy :"
                        + (propertiesInfo.get(0).notificationPolicy == null ? -1
                                : (propertiesInfo.get(0).notificationPolicy.policyType == null ? -1
                                        : propertiesInfo.get(0).notificationPolicy.policyType
                                                .getValue()))
                        + ": notification value :"
                        + (propertiesInfo.get(0).notificationPolicy == null ? "NOTHING_PRESENT"
                                : propertiesInfo.get(0).notificationPolicy.policyValue));
                reply.subscribedProperties.add(holder.getProperty());
            }
            reply.reason = SubscriptionReason.ALL_PROPERTIES_AVAILABLE;
            reply.result = SubscriptionResult.ALL_PROPERTIES_SUBSCRIBED;
            return reply;
        }

        for (PropertySubscriptionInfo info : propertiesInfo) {
            // Before registration each requested key gets a new holder, which replaces any holder
            // with the same key put earlier in this call, including the seeded all-properties
            // holder.
            if (subscribingBeforeRegistering) {
                WhisperLinkLog.debug(TAG, "Adding property when subcribing :" + info.key);
                Property property = new Property(info.key, null);
                propertyMap.put(property.key, new PropertySubscriptions(property, false));
            }
            if (!propertyMap.containsKey(info.key)) {
                WhisperLinkLog.debug(
                        TAG,
                        "Cannot happen! Property map doesn't contain a property that needs to be subscribed :"
                                + info.key);
                reply.reason = SubscriptionReason.PROPERTY_NOT_EXPOSED;
                continue;
            }
            PropertySubscriptions holder = propertyMap.get(info.key);
            holder.addSubscriber(new PropertySubscriber(subscriber, info.notificationPolicy,
                    reply.subscriptionId));
            WhisperLinkLog.debug(TAG,
                    "Adding subscriber :" + WhisperLinkUtil.deviceCallbackToString(subscriber)
                            + ": prop :" + info.key + ": publisher :" + publisher + ": subs id :"
                            + reply.subscriptionId + ": policy :" + (info.notificationPolicy == null ? -1
                            : (info.notificationPolicy.policyType == null ? -1
                                    : info.notificationPolicy.policyType.getValue()))
                            + ": val :"
                            + (info.notificationPolicy == null ? "NOT_PRESENT"
                                    : info.notificationPolicy.policyValue));

            // The pseudo key is never reported as a subscribed property, so it does not count
            // toward the totals compared below.
            if (!"com.amzn.whisperlink.ALL_AVAILABLE_PROPERTIES".equals(info.key)) {
                reply.reason = SubscriptionReason.ALL_PROPERTIES_AVAILABLE;
                reply.subscribedProperties.add(holder.getProperty());
            }
        }
        // Result rules: before registration always ALL. Otherwise, for example, 2 of 2 requested
        // keys subscribed gives ALL, 0 gives NO (and expiry tracking stops), and anything in
        // between gives FEW.
        if (subscribingBeforeRegistering) {
            reply.result = SubscriptionResult.ALL_PROPERTIES_SUBSCRIBED;
            reply.reason = SubscriptionReason.ALL_PROPERTIES_AVAILABLE;
        } else if (reply.subscribedProperties.size() == propertiesInfo.size()) {
            reply.result = SubscriptionResult.ALL_PROPERTIES_SUBSCRIBED;
        } else if (reply.subscribedProperties.size() == 0) {
            reply.result = SubscriptionResult.NO_PROPERTIES_SUBSCRIBED;
            stopTrackingExpiration(reply.subscriptionId);
        } else {
            reply.result = SubscriptionResult.FEW_PROPERTIES_SUBSCRIBED;
        }
        return reply;
    }

    /**
     * The id is not looked up in the stores; its expiry is simply restarted from now with the full
     * lifetime, and the reply lists no properties.
     */
    public synchronized SubscriptionReply renewSubscription(String subscriptionId) {
        WhisperLinkLog.info(TAG, "Renewing subscription :" + subscriptionId);
        SubscriptionReply reply = new SubscriptionReply();
        reply.subscriptionId = subscriptionId;
        reply.expirationTimeInMillis = getExpirationTimeInMillis();
        startTrackingExpiration(subscriptionId, reply.expirationTimeInMillis);
        reply.result = SubscriptionResult.RENEWED;
        reply.reason = SubscriptionReason.RENEWAL_SUCCESSFUL;
        reply.subscribedProperties = new ArrayList<Property>();
        return reply;
    }

    public SubscriptionStatus publisherPropertiesChanged(Device sourceDevice, Description publisher,
            List<Property> changedProperties) {
        if (!ValidationUtils.isDeviceValid(sourceDevice)
                || !ValidationUtils.isServiceDescriptionValid(publisher) || changedProperties == null
                || changedProperties.size() == 0) {
            WhisperLinkLog.debug(TAG,
                    "publisherPropertiesChanged: Invalid parameter(s). All Params : Device :"
                            + WhisperLinkUtil.deviceToString(sourceDevice) + ": Publisher :"
                            + publisher + ": Properties :" + changedProperties);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        List<Property> extendedProperties = new ArrayList<Property>(changedProperties.size());
        List<Property> nonExtendedProperties = new ArrayList<Property>(changedProperties.size());
        // Two passes under one monitor hold: the first checks that every property is valid and
        // registered, and the second stores values. One bad entry returns before any value is
        // changed.
        synchronized (this) {
            Map<String, PropertySubscriptions> propertiesMap = getProperties(sourceDevice,
                    publisher);
            if (propertiesMap == null) {
                WhisperLinkLog.warn(TAG,
                        "publisherPropertiesChanged: Could not get subscriptions of publisher :"
                                + publisher + " from device :"
                                + WhisperLinkUtil.deviceToString(sourceDevice));
                return SubscriptionStatus.UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED;

            }
            for (Property property : changedProperties) {
                if (!ValidationUtils.isPropertyValid(property)) {
                    WhisperLinkLog.debug(TAG,
                            "publisherPropertiesChanged: Invalid parameter(s). Properties :"
                                    + changedProperties);
                    return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
                }
                if (!propertiesMap.containsKey(property.key)) {
                    WhisperLinkLog.debug(TAG, "Properties are not registered :" + changedProperties
                            + ": All props :" + propertiesMap.keySet());
                    return SubscriptionStatus.UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED;
                }
            }
            for (Property property : changedProperties) {
                WhisperLinkLog.debug(TAG, "Properties change notification :" + property.key + ": publisher :"
                        + publisher);
                PropertySubscriptions propSubscriptions = propertiesMap.get(property.key);
                if (propSubscriptions == null) {
                    continue;
                } else {
                    propSubscriptions.setValue(property.value);
                    // Changes are split by each key's registered extended flag, not by anything
                    // carried in the incoming `Property`.
                    if (propSubscriptions.isPropertyExtended()) {
                        extendedProperties.add(property);
                    } else {
                        nonExtendedProperties.add(property);
                    }
                }
            }
        }

        // The listener is handed the full change list in its original order, whatever the extended
        // split.
        if (listener != null) {
            listener.propertiesChangedNotification(publisher, changedProperties, sourceDevice);
        }
        WhisperLinkLog.recordPerf(TAG, "WPENCallBack_PropertiesChanged", "Perf Logging",
                WhisperLinkLog.LogHandler.PerfPhase.START);
        // Up to two notifications, extended first. Example: [a(extended), b, c] sends [a] with
        // true and then [b, c] with false; an empty side sends nothing.
        synchronized (observableLock) {
            if (extendedProperties.size() > 0) {
                setChanged();
                notifyObservers(new PropertiesHolder(sourceDevice, publisher, extendedProperties,
                        true));
            }
            if (nonExtendedProperties.size() > 0) {
                setChanged();
                notifyObservers(new PropertiesHolder(sourceDevice, publisher, nonExtendedProperties,
                        false));
            }
        }
        return SubscriptionStatus.SUCCESSFUL;
    }

    @Deprecated
    public void publisherPropertyChanged(Device sourceDevice, Description publisher,
            Property changedProperty) {
        // Wraps the single property in a list and drops the returned status.
        List<Property> properties = new ArrayList<Property>();
        properties.add(changedProperty);
        publisherPropertiesChanged(sourceDevice, publisher, properties);
    }

    public synchronized List<Property> getPropertiesForPublisher(Device sourceDevice,
            String serviceId) {
        // Unknown device gives an empty list; a null `serviceId` or no matching sid gives null.
        Map<Description, Map<String, PropertySubscriptions>> publisherMap = getPublisherStore(sourceDevice);
        if (publisherMap == null) {
            return new ArrayList<>();
        }
        Set<Description> descriptions = publisherMap.keySet();
        if ((descriptions == null) || (serviceId == null)) {
            WhisperLinkLog.info(TAG, "descriptions or serviceId is null");
            return null;
        }
        Description publisher = null;
        // Matches on sid only and stops at the first hit. Because the `TreeMap` iterates in
        // comparator order, that is the entry with the lowest access level, then the lowest
        // security, for that sid.
        for (Description description : descriptions) {
            if (description.sid.equals(serviceId)) {
                publisher = description;
                break;
            }
        }
        if (publisher == null) {
            WhisperLinkLog.info(TAG, "publisher is null");
            return null;
        } else {
            WhisperLinkLog.info(TAG, "publisher is :" + publisher);
        }

        Map<String, PropertySubscriptions> propertiesMap = publisherMap.get(publisher);
        Collection<PropertySubscriptions> propSubscriptions = propertiesMap.values();
        List<Property> publisherProperties = new ArrayList<Property>();
        // The list includes the all-properties pseudo property and any placeholders created by
        // `addSubscriber`.
        for (PropertySubscriptions propSubscription : propSubscriptions) {
            WhisperLinkLog.debug(TAG, "Adding property :" + propSubscription.getProperty() + ": publisher :"
                    + publisher);
            publisherProperties.add(propSubscription.getProperty());
        }
        return publisherProperties;
    }

    // Other methods.

    public synchronized Map<String, Map<Description, Map<String, PropertySubscriptions>>> getDevicePublisherStore() {
        // Returns the live map rather than a copy, so changes made through it affect the tracker
        // directly; the `synchronized` only covers reading the field.
        return devicePublisherStore;
    }

    public synchronized Map<String, Device> getDevicesStore() {
        return devicesStore;
    }

    public SubsExpirationTracker getExpirationTracker() {
        return expirationTracker;
    }

    String getNextSubscriptionId() {
        // Pre-increment from 1 gives "2", "3", and so on. This method has no lock of its own; in
        // this class it is only called from the synchronized `addSubscriber`.
        return String.valueOf(++subscriptionId);
    }

    long getExpirationTimeInMillis() {
        return expirationTimeInMillis;
    }

    void startTrackingExpiration(String subscriptionId, long expirationTimeInMillis) {
        // Expiry is measured from the current wall-clock time, which is why `onSystemTimeChanged`
        // must tell the tracker when the clock jumps.
        expirationTracker.startTracking(subscriptionId, System.currentTimeMillis(),
                expirationTimeInMillis);
    }

    public void stopTrackingExpiration(String subscriptionId) {
        expirationTracker.stopTracking(subscriptionId);
    }

    /**
     * Null signals that the device or the publisher is unknown; callers check for it instead of
     * catching exceptions.
     */
    private synchronized Map<String, PropertySubscriptions> getProperties(Device sourceDevice,
            Description publisher) {
        Map<Description, Map<String, PropertySubscriptions>> publisherMap = getPublisherStore(sourceDevice);
        if (publisherMap != null && publisherMap.containsKey(publisher)) {
            return publisherMap.get(publisher);
        }
        WhisperLinkLog.warn(TAG, "Publisher :" + publisher + " is not tracked.");
        return null;
    }

    private synchronized Map<Description, Map<String, PropertySubscriptions>> getPublisherStore(
            Device sourceDevice) {
        // Devices are keyed by UUID, so two `Device` objects with the same UUID share one
        // publisher map.
        if (!devicePublisherStore.containsKey(sourceDevice.getUuid())) {
            WhisperLinkLog.debug(TAG, "Device with UUID :" + sourceDevice.getUuid() + " not present in store.");
            return null;
        }
        return devicePublisherStore.get(sourceDevice.getUuid());
    }

    public void setListener(PubSubChangeListener listener) {
        this.listener = listener;
    }

    /**
     * For each key in `updatedCallbacks`, the callbacks and notification time are handed to that
     * property's holder. Keys not registered for this publisher are logged and skipped, and an
     * unknown publisher makes the whole call do nothing.
     */
    public synchronized void updatePropertyMetadata(Description publisher, Device sourceDevice,
            Map<String, List<DeviceCallback>> updatedCallbacks, long notificationTimeInMillis) {
        Map<String, PropertySubscriptions> propSubscriptions = getProperties(sourceDevice,
                publisher);
        if (propSubscriptions == null) {
            WhisperLinkLog.debug(TAG, "Could not update properties for :"
                    + WhisperLinkUtil.deviceToString(sourceDevice) + ":" + publisher);
            return;
        }
        for (String key : updatedCallbacks.keySet()) {
            if (propSubscriptions.containsKey(key)) {
                propSubscriptions.get(key).updatePropertyMetadata(updatedCallbacks.get(key),
                        notificationTimeInMillis);
            } else {
                WhisperLinkLog.debug(TAG, "Could not update properties for :"
                        + WhisperLinkUtil.deviceToString(sourceDevice) + ":" + publisher
                        + ". Prop not present :" + key);
            }
        }
    }

    /**
     * Filters the given properties down to those whose holder confirms a notification for this
     * subscriber and value. Unregistered keys are dropped, and the result keeps the input order.
     */
    public synchronized List<Property> getNotifiableProperties(Description publisher,
            Device sourceDevice, DeviceCallback subscriber, List<Property> properties) {
        // An empty list is returned when the publisher is unknown, never null.
        List<Property> notifiableProperties = new ArrayList<Property>(properties.size());
        Map<String, PropertySubscriptions> propSubscriptions = getProperties(sourceDevice,
                publisher);

        if (propSubscriptions == null) {
            WhisperLinkLog.debug(TAG, "Could not update properties for :"
                    + WhisperLinkUtil.deviceToString(sourceDevice) + ":" + publisher);
            return notifiableProperties;
        }

        for (Property property : properties) {
            if (propSubscriptions.containsKey(property.key)) {
                if (propSubscriptions.get(property.key).confirmNotification(subscriber,
                        property.value)) {
                    notifiableProperties.add(property);
                }
            }
        }
        return notifiableProperties;
    }

    interface Validator {
        boolean isCallbackValid(DeviceCallback callback);
    }

    @Override
    public void onSystemTimeChanged() {
        // Passes clock changes to the expiration tracker, whose expiry times rest on
        // `System.currentTimeMillis`.
        expirationTracker.handleSystemTimeChange();
    }

    /**
     * Orders descriptions for the publisher maps: null first, then a null or empty sid, then sid
     * lexically, then `accessLevel`, then `security`. Two descriptions that differ only in other
     * fields count as the same key.
     */
    private static class DescriptionComparator implements Comparator<Description> {

        @Override
        public int compare(Description first, Description second) {
            if (first == null && second == null) {
                return 0;
            }
            if (first == null) {
                return -1;
            }
            if (second == null) {
                return 1;
            }
            // Any two descriptions with null or empty sids compare equal here, so they share one
            // map entry whatever their access level or security.
            if (StringUtils.isNullOrEmpty(first.getSid()) && StringUtils.isNullOrEmpty(second.getSid())) {
                return 0;
            }
            if (StringUtils.isNullOrEmpty(first.getSid())) {
                return -1;
            }
            if (StringUtils.isNullOrEmpty(second.getSid())) {
                return 1;
            }
            int res = first.getSid().compareTo(second.getSid());
            if (res != 0) {
                return res;
            }

            // Subtraction gives the sign directly. For example, access levels 1 and 3 give -2, so
            // the first description sorts first.
            res = first.accessLevel - second.accessLevel;
            if (res != 0) {
                return res;
            }

            res = first.security - second.security;
            return res;
        }
    }
}
