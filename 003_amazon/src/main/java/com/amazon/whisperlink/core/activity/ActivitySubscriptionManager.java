/*
 * Keeps a list of remote subscribers, each a device plus a callback service, and pushes activity
 * changes to them over callback connections run on a worker pool. Changes arrive through two
 * observers registered in the constructor. One watches the PubSubTracker singleton for property
 * updates. The other watches the ActivityStore singleton for add, remove, access-level and
 * involved-device changes. Both feed per-event handlers that loop over the subscribers under
 * subscribersLock and call updateSubscriber, which drops expired, unauthorized or non-visible
 * subscribers and queues a task that calls the matching remote method. Subscriptions are created,
 * renewed and cancelled by id, their lifetimes are held in a SubsExpirationTracker, and sleep/wake
 * events add a grace period to those lifetimes.
 */
package com.amazon.whisperlink.core.activity;

import com.amazon.whisperlink.core.eventnotifier.PropertiesHolder;
import com.amazon.whisperlink.core.eventnotifier.PubSubTracker;
import com.amazon.whisperlink.core.eventnotifier.SubsExpirationTracker;
import errors.ConnectionException;
import com.amazon.whisperlink.platform.listener.DeviceStateListener;
import listener.SystemTimeListener;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.activity.ActivityPermission;
import com.amazon.whisperlink.service.activity.ActivityCallbacks;
import com.amazon.whisperlink.service.activity.ActivityProviderSubscription;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.activity.WPActivity;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.DataTransferUtil;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.ValidationUtils;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.thrift.TException;

/**
 * <p>
 * Holds all subscribers and is responsible for processes that inform subscribers about any
 * changes in their subscribed activities.
 * </p>
 */
public class ActivitySubscriptionManager implements DeviceStateListener, SystemTimeListener 
{
    /**
     * Used both as the log tag and as the name passed to the notification TaskExecutor in the
     * constructor.
     */
    private static final String TAG = "ActivitySubsManager";
    /**
     * List of subscribers.
     */
    private final List<SubscriberHolder> subscribers;
    /**
     * Lock to guard the subscribers list.
     */
    private final Object subscribersLock = new Object();
    /**
     * To keep track and expire subscriptions.
     */
    private final SubsExpirationTracker expirationTracker;
    /**
     * Observer tied to WPEN to receive properties changed.
     */
    private final WPENObserver wpenObserver;
    /**
     * Observer tied to activity store to receive all non-property related modifications e.g. add/remove
     */
    private final ActivityStoreObserver activityStoreObserver;
    /**
     * Auto incremented subscription index
     */
    private static int subscriptionIdx = 0;
    /**
     * For now the subscription to expire 10 minutes from incoming subscription.
     */
    private static final long DEFAULT_EXPIRATION_TIME_IN_MILLIS = (10 * 60 * 1000);
    /**
     * Number of worker threads to process notifications.
     */
    private static final int NUM_WORKER_THREADS = 10;

    /**
     * connection timeout to connect to callback
     */
    private static final int CONNECTION_TIMEOUT_IN_MILLIS = 30000; // 30 seconds

    /**
     * Executor service to run the dispatch of notifications async without needing to create a new
     * thread per event.
     */
    private final TaskExecutor notificationWorkerPool;

    /**
     * First limit passed to TaskExecutor.shutdown by stop, in milliseconds.
     */
    private static final int WORKER_TIMEOUT_BEFORE_FORCE = 2500; // 2.5 seconds.
    
    /**
     * Twice the first limit: 2 × 2500 = 5000 ms, the second limit passed to shutdown.
     */
    private static final int WORKER_TOTAL_TIMEOUT = WORKER_TIMEOUT_BEFORE_FORCE * 2; // 5 seconds
    
    public ActivitySubscriptionManager() 
    {
        expirationTracker = new SubsExpirationTracker();
        notificationWorkerPool = new TaskExecutor(TAG);
        
        // Plain ArrayList, so every read, iteration and removal in this class takes
        // subscribersLock first.
        subscribers = new ArrayList<>(); 
        
        // The observers are registered here rather than in start, so property and store events are
        // routed to this instance as soon as it is constructed; nothing in this class removes them
        // again.
        wpenObserver = new WPENObserver(this);
        PubSubTracker.getSingletonInstance().addObserver(wpenObserver);
        
        activityStoreObserver = new ActivityStoreObserver(this);
        ActivityStore.getSingletonInstance().addObserver(activityStoreObserver);
    }
    
    /**
     * Starts the subscription manager.
     */
    public void start()
    {
        // Sizes the pool at ten threads; notifications queued by updateSubscriber run on these
        // threads.
        notificationWorkerPool.initialize(NUM_WORKER_THREADS, null, false);
    }

    /**
     * Shuts down the subscription manager.
     */
    public void stop()
    {
        // Passes the 2500 ms and 5000 ms limits defined above to the executor's shutdown.
        notificationWorkerPool.shutdown(WORKER_TIMEOUT_BEFORE_FORCE, WORKER_TOTAL_TIMEOUT);
    }

    /**
     * Adds a new subscriber to the list.
     *
     * @param subscriber DeviceCallback representing the subscriber.
     * @return A valid subscription object if subscription was successful, throws TException otherwise.
     * @throws TException If subscription could not be processed.
     */
    public ActivityProviderSubscription subscribeToChanges(DeviceCallback subscriber) throws TException 
    {
        WhisperLinkLog.debug(TAG, "Request for subscription, id=" + 
                                WhisperLinkUtil.deviceCallbackToString(subscriber));

        // Malformed callbacks are rejected with a TException before any subscriber or tracker
        // state is touched.
        if (!ValidationUtils.isCallbackValid(subscriber)) 
        {
            throw new TException("DeviceCallback object should contain both device and service :" + 
                                                  WhisperLinkUtil.deviceCallbackToString(subscriber));
        }
        
        // The service id plus the device uuid form the identity used to detect a repeat
        // subscription, so an empty sid is refused.
        String subscriberSid = subscriber.getCallbackService().getSid();
        if (StringUtils.isNullOrEmpty(subscriberSid)) 
        {
            throw new TException("DeviceCallback object should contain service with a service id:" + 
                                                      WhisperLinkUtil.deviceCallbackToString(subscriber));
        }
        
        String subscriberDeviceUuid = subscriber.getDevice().getUuid();
        // Authorization is checked against the device currently known under this uuid, not the
        // device object inside the callback; an unknown uuid gives null and is refused the same
        // way as an unauthorized device.
        Device subscriberDevice = WhisperLinkUtil.getDeviceByUuid(subscriberDeviceUuid);
        if (null == subscriberDevice || !ActivityUtil.isDeviceAuthorized(subscriberDevice)) 
        {
            throw new TException("Device not authorized: " + 
                                            WhisperLinkUtil.describeDeviceCallback(subscriber));
        }
        
        // A caller subscribing again from the same device uuid and sid gets its earlier
        // subscription id back, and no second holder is added.
        SubscriberHolder existingSubscription = getExistingSubscription(subscriberDeviceUuid, subscriberSid);
        
        String subscriptionId = null;
        if (null != existingSubscription) 
        {
            subscriptionId = existingSubscription.getSubscriptionId();
        }
        else 
        {
            // Ids are decimal strings from a static counter shared by all instances, starting at
            // "1": the first new subscriber gets "1", the next "2", and so on.
            subscriptionIdx++;
            subscriptionId = String.valueOf(subscriptionIdx);
            synchronized (subscribersLock) 
            {
                subscribers.add(new SubscriberHolder(subscriber, subscriptionId));
            }
        }
        
        // New and repeat subscriptions both restart their window from now, lasting 10 × 60 × 1000
        // = 600000 ms.
        expirationTracker.startTracking(subscriptionId, System.currentTimeMillis(), 
                                                             DEFAULT_EXPIRATION_TIME_IN_MILLIS);
        
        ActivityProviderSubscription subscription = new ActivityProviderSubscription();
        subscription.subscriptionId = subscriptionId;
        // The local device is reported as the publisher, and the expiration returned matches the
        // window just tracked.
        subscription.publisher = WhisperLinkUtil.getLocalDevice(true);
        subscription.expirationTimeInMillis = DEFAULT_EXPIRATION_TIME_IN_MILLIS;

        return subscription;
    }

    /**
     * Refreshes a subscription that was made previously. If a subscription is already expired
     * it is no longer being tracked as it's been removed. this will create a subscription as
     * there's no authentication for subscribers
     *
     * @param subscriptionId
     * @return A valid subscription object if renewal was successful, null otherwise.
     */
    public ActivityProviderSubscription renewSubscription(String subscriptionId) throws TException 
    {
        WhisperLinkLog.info(TAG, "Request for renewing the subscription, id=" + subscriptionId);
        
        // Looks up the holder by id and re-checks that its device is still known and authorized;
        // if not, the holder and its tracking are dropped and null is returned.
        synchronized (subscribersLock) 
        {
            for (Iterator<SubscriberHolder> iterator = subscribers.iterator(); iterator.hasNext(); ) 
            {
                SubscriberHolder holder = iterator.next();
                // subscriptionId must not be null here, because equals is called on it.
                if (subscriptionId.equals(holder.getSubscriptionId())) 
                {
                    Device subscriberDevice = 
                            WhisperLinkUtil.getDeviceByUuid(holder.getDeviceCallback().getDevice().getUuid());
                    if (subscriberDevice == null || !ActivityUtil.isDeviceAuthorized(subscriberDevice)) 
                    {
                        WhisperLinkLog.info(TAG, "renewSubscription: Removing " + 
                                WhisperLinkUtil.describeDeviceCallback(holder.getDeviceCallback()) 
                                                         + " from tracked list as " +
                                                  "device becomes null or no longer authorize");
                        expirationTracker.stopTracking(subscriptionId);
                        iterator.remove();
                        return null;
                    }
                    // Ids come from the counter, so the search stops at the first match.
                    break;
                }
            }
        }
        
        // Reached either when the matching holder is still authorized or when no holder had this
        // id; in both cases the id is tracked for another 600000 ms, but only ids with a holder
        // ever receive notifications.
        expirationTracker.startTracking(subscriptionId, System.currentTimeMillis(), 
                                                             DEFAULT_EXPIRATION_TIME_IN_MILLIS);
        
        ActivityProviderSubscription subscription = new ActivityProviderSubscription();
        subscription.subscriptionId = subscriptionId;
        subscription.publisher = WhisperLinkUtil.getLocalDevice(true);
        subscription.expirationTimeInMillis = DEFAULT_EXPIRATION_TIME_IN_MILLIS;

        return subscription;
    }

    /**
     * Cancel the subscription with the subscription id.
     *
     * @param subscriptionId subscription id to be cancelled.
     */
    public void cancelSubscription(String subscriptionId) throws TException 
    {
        WhisperLinkLog.debug(TAG, "Request for cancelling subscription, id=" + subscriptionId);
        // A null or empty id is ignored without touching the tracker or the list.
        if (StringUtils.isNullOrEmpty(subscriptionId)) 
        {
            return;
        }
        // Tracking is stopped first, then every holder with this id is removed; the loop does not
        // break after a match.
        expirationTracker.stopTracking(subscriptionId);
        synchronized (subscribersLock) 
        {
            for (Iterator<SubscriberHolder> iterator = subscribers.iterator(); iterator.hasNext(); ) 
            {
                SubscriberHolder holder = iterator.next();
                if (subscriptionId.equals(holder.getSubscriptionId())) 
                {
                    WhisperLinkLog.debug(TAG, "Removing " + WhisperLinkUtil.deviceCallbackToString(holder.getDeviceCallback()) 
                                                                 + " from tracked list");
                    iterator.remove();
                }
            }
        }
    }

    /**
     * When properties of an activity are updated, this method will be called
     * 
     * @param sourceDevice  Device that indicates source of update activity
     * @param activityKey   Key that identifies the activity
     * @param properties    List of properties requiring update
     * @param extended      true if the property is extended property
     * @param publisher
     */
    public void propertiesChanged(Device sourceDevice, BasicActivityKey activityKey,
                                  List<Property> properties, boolean extended, Description publisher) 
    {
        DeviceCallback dataSource = null;
        // The data exporter is looked up once per event and shared by all subscribers, and only
        // for extended properties; otherwise dataSource stays null.
        if (extended) 
        {
            dataSource = DataTransferUtil.getDataExporter(publisher);
        }

        synchronized (subscribersLock) 
        {
            // Marks the start of the end-to-end property-update timing.
            WhisperLinkLog.recordPerf(TAG, "Activity_PropertiesUpdated_E2E", "Perf Logging", WhisperLinkLog.LogHandler.PerfPhase.START);
            for (SubscriberHolder holder : subscribers) 
            {
                MethodToInvoke methodToInvoke = null;
                if (extended) 
                {
                    // One property selects the singular callback, which sends properties.get(0);
                    // for example, a list of 3 selects EXTENDED_PROPERTIES_UPDATED. An empty list
                    // would select the plural form, but WPENObserver drops empty lists before this
                    // point.
                    methodToInvoke = properties.size() == 1 ? 
                            MethodToInvoke.EXTENDED_PROPERTY_UPDATED : MethodToInvoke.EXTENDED_PROPERTIES_UPDATED;
                } else 
                {
                    methodToInvoke = properties.size() == 1 ? 
                            MethodToInvoke.PROPERTY_UPDATED : MethodToInvoke.PROPERTIES_UPDATED;
                }
                // updateSubscriber only filters and queues a task, so the lock is held during the
                // checks and not during the remote calls.
                updateSubscriber(methodToInvoke, holder, sourceDevice, activityKey, 
                                               null, null, null, null, properties, dataSource);
            }
        }
    }

    /**
     * Handler that should be invoked when a new activity is added to the activity store.
     *
     * @param sourceDevice       Device that provides this activity.
     * @param activity           Activity being added.
     */
    public void activityAdded(Device sourceDevice, WPActivity activity) 
    {
        synchronized (subscribersLock) 
        {
            for (SubscriberHolder holder : subscribers) 
            {
                // The key taken from the activity is what the visibility check in updateSubscriber
                // uses.
                updateSubscriber(MethodToInvoke.ACTIVITY_ADDED, holder, 
                sourceDevice, activity.getKey(), activity, null, null, null, null, null);
            }
        }
    }

    /**
     * Handler that should be invoked when an activity is removed from the activity store.
     *
     * @param sourceDevice      Device that provides this activity.
     * @param activityKey       Key of the activity being removed.
     */
    public void activityRemoved(Device sourceDevice, BasicActivityKey activityKey) 
    {
        synchronized (subscribersLock) 
        {
            for (SubscriberHolder holder : subscribers) 
            {
                // Only the key is sent on removal; the activity argument stays null.
                updateSubscriber(MethodToInvoke.ACTIVITY_REMOVED, holder,
                        sourceDevice, activityKey, null, null, null, null, null, null);
            }
        }
    }

    /**
     * Handler that should be invoked when the access level of an activity changes.
     *
     * @param sourceDevice             Device that provides this activity.
     * @param activityKey              Key of the activity whose access level changed.
     * @param accessLevel              New access level
     * @param accessLevelChangeInvoker Device that requested the change in access level.
     */
    public void activityAccessLevelChanged(Device sourceDevice, BasicActivityKey activityKey,
                                           ActivityPermission accessLevel, Device accessLevelChangeInvoker) 
    {
        synchronized (subscribersLock) 
        {
            for (SubscriberHolder holder : subscribers) 
            {
                // The new level and the device that requested it are passed through unchanged to
                // the remote callback.
                updateSubscriber(MethodToInvoke.ACCESS_LEVEL_CHANGED, holder, sourceDevice, activityKey, 
                                         null, accessLevel, accessLevelChangeInvoker, null, null, null);
            }
        }
    }

    /**
     * Handler that should be invoked when device list of involved devices is modified.
     *
     * @param sourceDevice
     * @param key
     * @param devices
     */
    public void  activityDevicesModified(Device sourceDevice, BasicActivityKey key, List<Device> devices) 
    {
        synchronized (subscribersLock) 
        {
            for (SubscriberHolder holder : subscribers) 
            {
                // The full list of involved devices is sent to every subscriber that passes the
                // checks.
                updateSubscriber(MethodToInvoke.DEVICES_MODIFIED, holder, sourceDevice, 
                                              key, null, null, null, devices, null, null);
            }
        }
    }

    /**
     * Inspects the SubscriberHolder list to see if a holders for the subscriberDeviceUuid and
     * subscriberServiceId exists.
     *
     * @param subscriberDeviceUuid DeviceCallback to look for matching service.
     * @param subscriberSid        Service containing activity update callback.
     * @return a SubscriberHolder if it was found, or null.
     */
    private SubscriberHolder getExistingSubscription(String subscriberDeviceUuid, String subscriberSid) 
    {
        // A holder matches only when both the device uuid and the callback sid are equal; the
        // first match is returned.
        synchronized (subscribersLock) 
        {
            for (SubscriberHolder holder : subscribers) 
            {
                DeviceCallback storedCallback = holder.getDeviceCallback();
                // subscriberDeviceUuid must be non-null, since equals is called on it.
                if (subscriberDeviceUuid.equals(storedCallback.getDevice().getUuid()) && 
                                subscriberSid.equals(storedCallback.getCallbackService().getSid())) 
                {
                    return holder;
                }
            }
        }
        return null;
    }

    /**
     * Creates a runnable inline to inform a subscriber about any new updates.
     *
     * @param methodToInvoke
     * @param holder
     * @param sourceDevice
     * @param activityKey
     * @param activity
     * @param newAccessLevel
     * @param changeRequester
     * @param devicesModified List of device that the Activity is involved with
     */
    private void updateSubscriber(final MethodToInvoke methodToInvoke, final SubscriberHolder holder,
                                  final Device sourceDevice, final BasicActivityKey activityKey, 
                                  final WPActivity activity, final ActivityPermission newAccessLevel,
                    final Device changeRequester, final List<Device> devicesModified, 
                                            final List<Property> properties, final DeviceCallback dataSource) 
    {
        // The grace value adds time to the expiry check after a wake-up (see onWakeUp); it is 0
        // otherwise. Expired holders are skipped but stay in the list.
        if (expirationTracker.isExpired(holder.getSubscriptionId(), System.currentTimeMillis(), 
                                                                        waitTimeForSubsExpiration)) 
        {
            WhisperLinkLog.error(TAG, "Subscription expired for :" + 
                            WhisperLinkUtil.deviceCallbackToString(holder.getDeviceCallback()) + 
                                   ". Skipping " + methodToInvoke + " update.");
            return;
        }
        
        // Authorization is checked again for each notification because a device's level can change
        // after it subscribes; unlike renewSubscription, a failing holder is only skipped here,
        // not removed.
        Device subscriberDevice = WhisperLinkUtil.getDeviceByUuid(holder.getDeviceCallback().getDevice().getUuid());
        
        if (null == subscriberDevice || !ActivityUtil.isDeviceAuthorized(subscriberDevice)) 
        {
            WhisperLinkLog.error(TAG, "Activity :" + activityKey + ": not authorized for :" + 
                                   WhisperLinkUtil.deviceCallbackToString(holder.getDeviceCallback()) + 
                                             ". Skipping " + methodToInvoke + " update.");
            return;
        }
        
        // Visibility is decided per subscriber device, source device and activity key, so
        // subscribers to the same event can get different results.
        if (!ActivityStore.getSingletonInstance().isActivityVisible(holder.getDeviceCallback().getDevice(),
                                                                    sourceDevice, 
                                                                    activityKey)) 
        {
            WhisperLinkLog.error(TAG, "Activity :" + activityKey + ": not visible for :" + 
                               WhisperLinkUtil.deviceCallbackToString(holder.getDeviceCallback()) + 
                                                ". Skipping " + methodToInvoke + " update.");
            return;
        }

        // The remote call runs on a pool thread; the final parameters are captured by the
        // anonymous task.
        notificationWorkerPool.execute(new TaskExecutor.Task() 
        {
            @Override
            protected void runRunnable() 
            {
                // The subscriber's device data is refreshed before the connection is built from
                // the same callback.
                WhisperLinkUtil.refreshDevice(holder.getDeviceCallback());
                ServiceConnection<ActivityCallbacks.ActivityCallback, ActivityCallbacks.Client> connection = 
                    new ServiceConnection<>(holder.getDeviceCallback(),
                                       new ActivityCallbacks.Client.ClientFactory());
                try 
                {
                    // Waits up to 30000 ms for a connection; a failure here goes to the
                    // ConnectionException handler and the method is not called.
                    ActivityCallbacks.ActivityCallback client = connection.getClient(CONNECTION_TIMEOUT_IN_MILLIS);
                    WhisperLinkLog.debug(TAG, "Informing subscriber :" + 
                            WhisperLinkUtil.deviceCallbackToString(holder.getDeviceCallback()) 
                                                                    + ": for :" + methodToInvoke);
                    // Each enum constant maps to one remote method; every constant has a case.
                    switch (methodToInvoke) 
                    {
                        case ACTIVITY_ADDED:
                            WhisperLinkLog.debug(TAG, "Activity added callback :" + 
                                    WhisperLinkUtil.deviceCallbackToString(holder.getDeviceCallback()) 
                                                + ": activity key :" + activityKey);
                            client.activityAdded(sourceDevice, activity);
                            break;
                        case ACCESS_LEVEL_CHANGED:
                            WhisperLinkLog.debug(TAG, "Activity access level changed callback :" + 
                                            WhisperLinkUtil.deviceCallbackToString(holder.getDeviceCallback()) + ": activity key :" + 
                                             activityKey + ": changed level :" + newAccessLevel + 
                                             ": requested by :" + changeRequester);
                            client.activityAccessLevelChanged(sourceDevice, activityKey, newAccessLevel, changeRequester);
                            break;
                        case ACTIVITY_REMOVED:
                            WhisperLinkLog.debug(TAG, "Activity removed callback :" + 
                                           WhisperLinkUtil.deviceCallbackToString(holder.getDeviceCallback()) + 
                                                                    ": activity key :" + activityKey);
                            client.activityRemoved(sourceDevice, activityKey);
                            break;
                        case DEVICES_MODIFIED:
                            client.activityDevicesModified(sourceDevice, activityKey, devicesModified);
                            break;
                        // Extended updates also carry the data exporter found in
                        // propertiesChanged.
                        case EXTENDED_PROPERTIES_UPDATED:
                            client.extendedPropertiesChanged(sourceDevice, activityKey, properties, dataSource);
                            break;
                        case EXTENDED_PROPERTY_UPDATED:
                            // The singular variant is chosen only when the list has exactly one
                            // element, so get(0) is that element.
                            client.extendedPropertyChanged(sourceDevice, activityKey, properties.get(0), dataSource);
                            break;
                        case PROPERTIES_UPDATED:
                            client.propertiesChanged(sourceDevice, activityKey, properties);
                            break;
                        case PROPERTY_UPDATED:
                            // Same single-element rule as the extended variant above.
                            client.propertyChanged(sourceDevice, activityKey, properties.get(0));
                            break;
                    }
                } catch (ConnectionException wpte) 
                {
                    // Connection failures are logged with their type and dropped; there is no
                    // retry, and the subscriber simply misses this update.
                    WhisperLinkLog.error(TAG, "Could not connect to ActivityProviderCallback for callback :" 
                               + methodToInvoke + ":" + WhisperLinkUtil.deviceCallbackToString(holder.getDeviceCallback()) 
                                                                                   + ", reason=" + wpte.getType());
                } catch (Exception e) 
                {
                    // Any other failure, including errors thrown by the remote call, is logged
                    // without its message and dropped.
                    WhisperLinkLog.error(TAG, "Exception when connecting to the call back :" 
                                                 + methodToInvoke + ":" + WhisperLinkUtil.deviceCallbackToString(
                                                                     holder.getDeviceCallback()));
                } finally 
                {
                    if (connection != null) 
                    {
                        // The connection is closed after every attempt, whether the call succeeded
                        // or failed.
                        connection.close();
                    }
                }
            }
        });
    }
    
    /**
     * Enumeration of actual callback methods located in ActivityProviderCallback.
     */
    private enum MethodToInvoke 
    {
        /**
         * The string names appear only through toString, in the log messages that mention the
         * method.
         */
        ACTIVITY_ADDED("ActivityAdded"),
        ACTIVITY_REMOVED("ActivityRemoved"),
        PROPERTY_UPDATED("PropertyUpdated"),
        PROPERTIES_UPDATED("PropertiesUpdated"),
        EXTENDED_PROPERTY_UPDATED("ExtendedPropertyUpdated"),
        EXTENDED_PROPERTIES_UPDATED("ExtendedPropertiesUpdated"),
        ACCESS_LEVEL_CHANGED("AccessLevelChanged"),
        DEVICES_MODIFIED("DevicesModified");
            
        private String name;
            
        MethodToInvoke(String name) 
        {
            this.name = name;
        }

        @Override
        public String toString() 
        {
            return name;
        }
    }
    
    /**
     * Observes properties changed in the WPEN and updates subscribers.
     */
    private static class WPENObserver implements Observer 
    {
        private final ActivitySubscriptionManager activitySubscriptionManager;

        public WPENObserver(ActivitySubscriptionManager activitySubscriptionManager) 
        {
            this.activitySubscriptionManager = activitySubscriptionManager;
        }

        @Override
        public void update(Observable observable, Object data) 
        {
            // The observable is expected to deliver a PropertiesHolder; any other type throws
            // ClassCastException here.
            PropertiesHolder holder = (PropertiesHolder) data;
            // Maps the source device and the publisher's service id to a stored activity key; null
            // means the store has no such activity.
            BasicActivityKey activityKey = ActivityStore.getSingletonInstance().getActivityKeyFromWPENId
                                                            (holder.getSourceDevice(), holder.getPublisher().sid);
            WhisperLinkLog.debug(TAG, "Property update in observer : Data :" + data + ": Key from Activity Store :" + activityKey);
            
            // Updates with no properties or no known activity are logged and dropped, so
            // propertiesChanged always receives a non-empty list and a non-null key.
            if (null == holder.getProperties() || holder.getProperties().size() == 0 
                                                                        || null == activityKey) 
            {
                WhisperLinkLog.error(TAG, (null == activityKey) ? "Activity is not present in activity store for :" + 
                              holder.getPublisher().sid : "Observed Properties are not present.");
                return;
            }
            
            // The extended flag and the publisher are passed on so propertiesChanged can pick a
            // method and a data exporter.
            activitySubscriptionManager.propertiesChanged(holder.getSourceDevice(), activityKey, holder.getProperties(),
                                                          holder.isExtended(), holder.getPublisher());
        }
    }
    
    /**
     * Observes the activity store for changes not already monitored within the activity subscription
     * manager.
     */
    private static class ActivityStoreObserver implements Observer 
    {
        private final ActivitySubscriptionManager activitySubscriptionManager;

        public ActivityStoreObserver(ActivitySubscriptionManager activitySubscriptionManager) 
        {
            this.activitySubscriptionManager = activitySubscriptionManager;
        }

        @Override
        public void update(Observable observable, Object data) 
        {
            WhisperLinkLog.debug(TAG, "Activity Store observer update : Data :" + data);
            // The payload type depends on the notification type, and each case below casts it
            // accordingly.
            ActivityNotification notification = (ActivityNotification) data;
            switch (notification.getNotificationType()) {
                case ACTIVITY_ADDED:
                    activitySubscriptionManager.activityAdded(notification.getSourceDevice(), 
                                                              (WPActivity) notification.getPayload());
                    break;
                case ACTIVITY_REMOVED:
                    activitySubscriptionManager.activityRemoved(notification.getSourceDevice(), 
                                                                (BasicActivityKey) notification.getPayload());
                    break;
                case ACCESS_LEVEL_CHANGED:
                    // For an access-level change the payload is an ActivityHolder; the new level
                    // is read from the stored activity and the requester from its access-level
                    // modifier.
                    ActivityStore.ActivityHolder activityWithAccessLevel =
                            (ActivityStore.ActivityHolder) notification.getPayload();
                    activitySubscriptionManager.activityAccessLevelChanged(notification.getSourceDevice(), 
                            activityWithAccessLevel.getActivity().key,
                            activityWithAccessLevel.getActivity().accessLevel, 
                            activityWithAccessLevel.getAccessLevelModifier());
                    break;
                case DEVICES_INVOLVED_MODIFIED:
                    // The involved-device list sent out is the one already stored on the activity
                    // payload.
                    WPActivity activity = (WPActivity) notification.getPayload();
                    activitySubscriptionManager.activityDevicesModified(notification.getSourceDevice(),
                                                                    activity.key, activity.devicesInvolved);
                    break;
                // Notification types not listed above produce no subscriber updates.
                default:
                    break;
            }
        }
    }

    /**
     * Holds a single subscriber and its subscription id.
     */
    private static class SubscriberHolder 
    {
        /**
         * the device and callback id representing the subscriber.
         */
        private final DeviceCallback deviceCallback;
        /**
         * The subscription id generated to support subscription renewal.
         */
        private final String subscriptionId;

        /**
         * Both fields are final, so a holder never changes after it is added; replacing a
         * subscription means removing the holder and adding a new one.
         */
        public SubscriberHolder(DeviceCallback deviceCallback, String subscriptionId) 
        {
            this.deviceCallback = deviceCallback;
            this.subscriptionId = subscriptionId;
        }
        public DeviceCallback getDeviceCallback() 
        {
            return deviceCallback;
        }
        public String getSubscriptionId() 
        {
            return subscriptionId;
        }
    }
    
    /**
     * Keeps track of time slept for renewal time adjustment.
     */
    private long lastSleptTime = 0;
    
    /**
     * Keeps track of the wait time needed to be added to subscription expiration time if the
     * device went to sleep.
     */
    private long waitTimeForSubsExpiration = 0;
    
    /**
     * Timer that resets the wake-up grace period to 0 ten minutes after the last wake-up.
     */
    private Timer waitTimeResetter;

    @Override
    public void onSleep() 
    {
        synchronized (subscribersLock) 
        {
            // The sleep moment is recorded under the lock so that onWakeUp reads a consistent
            // value.
            lastSleptTime = System.currentTimeMillis();
            if (waitTimeResetter != null) 
            {
                // A pending reset is cancelled so it cannot fire during sleep; the grace value
                // then stays as it is until the next wake-up recomputes it.
                waitTimeResetter.cancel();
            }
        }
    }

    @Override
    public void onWakeUp() 
    {
        WhisperLinkLog.debug(TAG, "onWakeUp : lastSlept time :" + lastSleptTime);
        synchronized (subscribersLock) 
        {
            // Grace is the time spent asleep plus one window: for example, sleeping at 1000000 ms
            // and waking at 1300000 ms gives 300000 + 600000 = 900000 ms.
            waitTimeForSubsExpiration = System.currentTimeMillis() - lastSleptTime + 
                                                                 DEFAULT_EXPIRATION_TIME_IN_MILLIS;
            TimerTask task = new TimerTask() 
            {   
                @Override
                public void run() 
                {
                    WhisperLinkLog.debug(TAG, "Resetting wait time for subscription expiration to 0");
                    // Runs on the timer's own thread without taking subscribersLock.
                    waitTimeForSubsExpiration = 0;
                }
            };
            if (waitTimeResetter != null) 
            {
                waitTimeResetter.cancel();
            }
            // A new Timer is created each time because a cancelled java.util.Timer rejects any
            // further schedule call.
            waitTimeResetter = new Timer();
            // The grace period lasts 600000 ms after wake-up, one full expiration window.
            waitTimeResetter.schedule(task, DEFAULT_EXPIRATION_TIME_IN_MILLIS);
        }
    }

    @Override
    public void onSystemTimeChanged() 
    {
        // System-time changes are handed to the tracker, which owns all stored expiry times.
        expirationTracker.handleSystemTimeChange();
    }
}
