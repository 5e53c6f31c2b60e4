/*
 * Keeps a registry of activities and fans out activity searches and change subscriptions to the
 * activity-provider service on every known device. Register, deregister, access-level and
 * device-list calls go to the ActivityStore singleton, or for a remote access-level change, to the
 * origin device's provider. Search and subscribe first ask the registrar which devices expose the
 * provider service, then call each one on a shared five-thread executor. Subscriptions made for a
 * callback are stored in a holder keyed by the callback service's sid, and an expiration tracker
 * records when each must be renewed. A registrar discovery listener, started by start() and
 * stopped by stop(), subscribes existing holders to newly found providers and drops subscriptions
 * to providers that go away.
 */
package com.amazon.whisperlink.core.activity;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;
import javax.annotation.Nonnull;
import com.amazon.whisperlink.core.eventnotifier.SubsExpirationTracker;
import com.amazon.whisperlink.core.platform.AbstractPlatformService;
import errors.ConnectionException;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.platform.listener.NetworkStateListener;
import listener.SystemTimeListener;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.service.DiscoveryService;
import com.amazon.whisperlink.service.activity.ActivityResultCode;
import com.amazon.whisperlink.service.activity.ActivityPermission;
import com.amazon.whisperlink.service.activity.ActivityProvider;
import com.amazon.whisperlink.service.activity.ActivityProviderSubscription;
import com.amazon.whisperlink.service.activity.ActivityService2;
import com.amazon.whisperlink.service.activity.ActivityRegistrarSubscription;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.activity.SubscriptionCode;
import com.amazon.whisperlink.service.activity.WPActivity;
import com.amazon.whisperlink.services.CallbackService;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.services.activity.ActivityRegistrarUtil;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.FilterFactory;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * ActivityRegistrarService. This service is a REGISTRAR like service to the
 * activities. It is responsible for 1) Maintaining a list of all activities in
 * the Environment 2) Searching for activities in the Environment 3)
 * Subscribing/ReSubscribing/Cancelling subscription for receiving notification
 * of changes in activities in the Environment
 * 
 */
public class ActivityRegistrarService extends AbstractPlatformService 
									  implements ActivityService2.Iface,
										SystemTimeListener, NetworkStateListener {
    
    /**
     * The executor is set up here rather than in start(), so searches and subscriptions can be
     * queued as soon as the object exists; the same pool serves searches, parallel subscriptions
     * and the discovery listener's follow-up work.
     */
    public ActivityRegistrarService() {
        subscriptionTaskExecutor.initialize(
                NUM_THREADS_IN_SUBSCRIPTION_TASK_EXECUTOR);
    }

    @Override
    public void start() {
        // The callback server starts before this object joins the platform listeners, so discovery
        // events can reach the registrar callback before any network or clock change is handled.
        startRegistrarCallback();
        PlatformManager.getInstance().addListener(this);
    }

    @Override
    public void stop() {
        // The registrar listener is removed and its server stopped first, then this object stops
        // receiving network and system-time events.
        stopRegistrarCallback();
        PlatformManager.getInstance().removeListener(this);
    }

    /*
     * Register a callback to any Activity Providers registering with Registrar.
     */
    private synchronized void startRegistrarCallback() {
        // Already started. return.
        if (defaultCallbackHandler != null && defaultCallbackHandler.isServing()) {
            // An existing handler that is still serving means the callback is already registered,
            // so a second start() makes neither a second server nor a second registrar listener.
            return;
        }

        // The callback object is created once and reused, so after a stop/start cycle the
        // registrar is given the same callback that stopRegistrarCallback later removes.
        if (registrarCb == null) {
            registrarCb = new RegistrarCallbackService();
        }
        // A new server is built on every start that gets past the check above, including when a
        // previous handler exists but has stopped serving.
        defaultCallbackHandler =
                WhisperLinkUtil.createServer(new ServiceEndpoint[] { registrarCb });
        // A failure to start the server is only logged; the method still goes on to register the
        // callback with the registrar.
        try {
            defaultCallbackHandler.startServer();
        } catch (TException e) {
            WhisperLinkLog.error(TAG,
                    "Exception when starting the registrar call back service",
                    e);
        }

        // Register the callback to the registrar
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> connection = null;
        try {
            // The registrar connection is opened just for this one call and closed in the finally
            // block whether or not the call succeeds.
            connection = WhisperLinkUtil.connectRegistrar();
            connection.getClient().addRegistrarListener(
                    registrarCb.getCallback());
        } catch (TException e) {
            WhisperLinkLog.error(TAG, "Could not register callback to registrar");
            // Returning here skips nothing else, because the finally block still closes the
            // connection; the running server is left in place.
            return;
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /*
     * Removes the registrar listener and stops the registrar callback server.
     */
    private synchronized void stopRegistrarCallback() {
        // A null handler means start() never ran or stop() already ran, so there is no listener to
        // remove and no server to stop.
        if (defaultCallbackHandler == null) {
            return;
        }
        // Removal from the registrar is tried first; if it throws, the error is logged and the
        // local server is still stopped below.
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> connection = null;
        try {
            connection = WhisperLinkUtil.connectRegistrar();
            connection.getClient().removeRegistrarListener(
                    registrarCb.getCallback());
        } catch (TException e) {
            WhisperLinkLog.error(TAG, "Could not register callback to registrar");
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
        defaultCallbackHandler.stop();
        // Clearing the handler lets a later start() build a fresh server and makes a repeated
        // stop() a no-op.
        defaultCallbackHandler = null;
    }

    @Override
    public void registerActivity(Device sourceDevice, WPActivity activity)
            throws TException {
        // Registration is passed straight to the activity store; the device and activity are
        // logged so registrations can be matched with later deregistrations.
        WhisperLinkLog.info(TAG, "Registering activitiy :" + activity + ": source device :"
                + WhisperLinkUtil.deviceToString(sourceDevice));
        // The store singleton holds the activity list, so this service keeps no activity state of
        // its own.
        ActivityStore.getSingletonInstance().registerActivity(sourceDevice,
                activity);
    }

    @Override
    public void deregisterActivity(Device sourceDevice, BasicActivityKey key)
            throws TException {
        WhisperLinkLog.info(TAG, "DeRegistering activitiy :" + key + ": source device :"
                + WhisperLinkUtil.deviceToString(sourceDevice));
        // The key identifies which activity of the source device to remove; the store decides what
        // happens when nothing matches.
        ActivityStore.getSingletonInstance().deregisterActivity(sourceDevice,
                key);
    }

    /**
     * Sends the callback to every authorized or local device that exposes the provider service;
     * each provider answers through the callback, not through the return value.
     */
    @Override
    public List<Device> searchActivities(final DeviceCallback callback)
            throws TException {
        // Asks the registrar for devices offering the provider service; an empty list also comes
        // back when the registrar call fails.
        List<Device> availableDevices = getAvailableDevices();
        if (availableDevices.size() == 0) {
            WhisperLinkLog.error(TAG,
                    "Returning null since known devices are null");
            // With no devices there is nothing to query, so an empty list is returned instead of
            // null despite the log text.
            return new ArrayList<Device>();
        } else if (callback == null) {
            WhisperLinkLog.error(TAG,
                    "Cannot search activities using a null callback");
            // A null callback gives providers nowhere to send results, so no query is started.
            return new ArrayList<Device>();
        } else if (WhisperLinkUtil.isLocalDevice(callback.getDevice())) {
            // Refresh the device associated with the callback
            callback.setDevice(WhisperLinkUtil.getLocalDevice(false));
            // When the callback points at this device, its device record is replaced with a fresh
            // local one before being sent to providers, so remote providers get up-to-date
            // connection details.
            WhisperLinkLog.debug(
                    TAG,
                    "Refreshed local device using :"
                            + WhisperLinkUtil.deviceCallbackToString(callback));
        }

        // For all available devices, query activities.
        for (final Device device : availableDevices) {
            // A remote device below the required authorization is skipped; the local device is
            // always queried whatever its authorization.
            if (!ActivityUtil.isDeviceAuthorized(device)
                    && !WhisperLinkUtil.isLocalDevice(device)) {
                WhisperLinkLog.debug(
                        TAG,
                        "Current Auth level :"
                                + WhisperLinkUtil.getDeviceAuthLevel(device)
                                + ": is lesser than min required level :"
                                + 1000
                                + ": to search for activities in :"
                                + device.getUuid());
                // Skipped devices are still part of the list returned at the end, so callers see
                // every available device, queried or not.
                continue;
            }
            // Each device is queried in its own executor task, so one slow or unreachable provider
            // does not hold up the others or the caller.
            subscriptionTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    WhisperLinkLog.debug(
                            TAG,
                            "Searching for activities on :"
                                    + WhisperLinkUtil.deviceToString(device));
                    WhisperLinkLog.recordPerf(
                            TAG,
                            "SearchForActivities",
                            device.getUuid(),
                            WhisperLinkLog.LogHandler.PerfPhase.START);
                    // Every task opens its own connection to the provider on its device and closes
                    // it in finally.
                    ServiceConnection<ActivityProvider.Iface, ActivityProvider.Client> connection = null;
                    try {
                        connection = new ServiceConnection<ActivityProvider.Iface, ActivityProvider.Client>(
                                device,
                                ActivityProviderService
                                        .getActivityProviderServiceDescription(),
                                new ActivityProvider.Client.Factory());
                        ActivityProvider.Iface client = connection.getClient();
                        // Current activities are pushed by the provider to the callback; this task
                        // ignores any return and only logs failures.
                        client.getCurrentActivities(callback);
                    } catch (ConnectionException wpte) {
                        WhisperLinkLog.error(
                                TAG,
                                "Connection to Activity Provider failed when searching Activities. Reason :"
                                        + wpte.getType()
                                        + ". Device :"
                                        + WhisperLinkUtil
                                                .deviceToString(device));
                    } catch (TException te) {
                        WhisperLinkLog.error(
                                TAG,
                                "Failed to get current activities for device :"
                                        + device.uuid, te);
                    } finally {
                        if (connection != null) {
                            connection.close();
                        }
                    }
                }
            });
        }
        // Returns right after queuing the tasks, without waiting for any provider to answer.
        return availableDevices;
    }

    /*
     * This method subscribes to the provider service in all the known devices.
     * This happens in parallel to minimize the overall call duration.
     */
    @Override
    public ActivityRegistrarSubscription subscribeToChanges(
            final DeviceCallback callback) throws TException {
        // Subscriptions target the same device set that searches use: devices the registrar
        // reports as exposing the provider service.
        List<Device> availableDevices = getAvailableDevices();
        WhisperLinkLog.info(TAG, "#Devices available for subscription :"
                + availableDevices.size());
        // With no devices the result carries a failure code and a zero renew time, and no holder
        // or tracking is created.
        if (availableDevices.size() == 0) {
            return new ActivityRegistrarSubscription(
                    SubscriptionCode.FAILURE_NO_DEVICES_AVAILABLE, 0);
        }
        // Use synchronized list so that the task below can add subscription
        // details to this while it is iterated in next statements.
        final List<ActivityProviderSubscription> subscriptions = Collections
                .synchronizedList(new ArrayList<ActivityProviderSubscription>());

        // Perform subscription to all devices in parallel.
        long timeTakenForSubscription = 0;
        // The call blocks until every device task has finished, successfully or not; the elapsed
        // time it returns is subtracted from the renew time below.
        try {
            timeTakenForSubscription = subscribeInParallel(availableDevices,
                    callback, subscriptions);
        } catch (InterruptedException e) {
            // An interrupt while waiting is reported as having no successful subscriptions, even
            // if some tasks had already subscribed.
            return new ActivityRegistrarSubscription(
                    SubscriptionCode.FAILURE_NO_SUCCESSFUL_SUBSCRIPTIONS, 0);
        }
        // Every task failed or was skipped for authorization, so nothing is tracked for this
        // callback.
        if (subscriptions.size() == 0) {
            return new ActivityRegistrarSubscription(
                    SubscriptionCode.FAILURE_NO_SUCCESSFUL_SUBSCRIPTIONS, 0);
        }
        WhisperLinkLog.debug(
                TAG,
                "Adding the callback "
                        + WhisperLinkUtil.deviceCallbackToString(callback)
                        + " to the list of subscribers");
        // Use min of all the expiration times.
        synchronized (subscriptions) {
            // Taking the smallest expiration means the caller renews before the soonest-expiring
            // provider lapses; the list is non-empty here, so the Long.MAX_VALUE start value never
            // leaks out.
            long minExpirationTimeInMillis = getMinExpirationTime(subscriptions);
            // Time spent subscribing is subtracted so renewal is early enough; for example, a
            // minimum expiration of 60000 ms with 1500 ms spent subscribing gives a renew time of
            // 58500 ms.
            long timeToRenewInMillis = minExpirationTimeInMillis
                    - timeTakenForSubscription;
            // Add the tracking information for the subscription
            expirationTracker.startTracking(callback.getCallbackService()
                    .getSid(), System.currentTimeMillis(), timeToRenewInMillis);
            // Add the subscription details to the callback subscriptions map
            subscriptionsForCallbacks.put(callback.getCallbackService()
                    .getSid(), new SubscriptionCallbackHolder(subscriptions,
                    callback));
            // The callback service's sid is the key for tracking and for the holder, so renewals
            // and cancellations must pass a callback with the same sid; a second subscribe with
            // that sid replaces the stored holder.
            return new ActivityRegistrarSubscription(SubscriptionCode.SUCCESS,
                    timeToRenewInMillis);
        }
    }

    /*
     * Re-subscribe to all providers subscribed for this callback.
     */
    @Override
    public ActivityRegistrarSubscription renewSubscriptions(
            DeviceCallback callback) throws TException {
        // Holders are looked up by the callback service's sid, so any callback object with the
        // same sid maps to the same subscriptions.
        SubscriptionCallbackHolder subscriptionHolder = subscriptionsForCallbacks
                .get(callback.getCallbackService().getSid());
        // Without a holder there is nothing to renew, so a distinct failure code is returned and
        // tracking is left alone.
        if (subscriptionHolder == null) {
            return new ActivityRegistrarSubscription(
                    SubscriptionCode.FAILURE_NO_CURRENT_SUBSCRIPTIONS, 0);
        }
        // Renewal contacts each provider in turn on the calling thread and reports whether renewal
        // counts as successful and the soonest expiration.
        RenewSubscriptionResult result = subscriptionHolder
                .renewSubscriptions();
        if (result.isRenewed()) {
            long minExpirationTimeInMillis = result
                    .getMinExpirationTimeInMillis();
            WhisperLinkLog.info(TAG, "#Subscriptions renewed. Min expiration time :"
                    + minExpirationTimeInMillis);
            // Tracking restarts from now with the new minimum expiration, so the expiry window is
            // measured from this renewal, not from the first subscription.
            expirationTracker.startTracking(callback.getCallbackService()
                    .getSid(), System.currentTimeMillis(),
                    minExpirationTimeInMillis);
            return new ActivityRegistrarSubscription(SubscriptionCode.SUCCESS,
                    minExpirationTimeInMillis);
        } else {
            // When renewal fails, the holder and its old subscriptions stay in the map and
            // tracking is not updated.
            return new ActivityRegistrarSubscription(
                    SubscriptionCode.FAILURE_NO_SUCCESSFUL_SUBSCRIPTIONS, 0);
        }
    }

    /*
     * Cancels all subscriptions for the callback and stops tracking them.
     */
    @Override
    public void cancelSubscriptions(DeviceCallback callback) throws TException {
        // Cancelling a sid with no holder still clears its tracking and map entry below, so
        // repeated calls do no harm.
        SubscriptionCallbackHolder subscriptionHolder = subscriptionsForCallbacks
                .get(callback.getCallbackService().getSid());
        if (subscriptionHolder != null) {
            // Providers are told to cancel before the holder is dropped; the holder's list itself
            // is not emptied.
            subscriptionHolder.cancelSubscriptions();
        }
        // Stop tracking expiration of this subscription.
        expirationTracker.stopTracking(callback.getCallbackService().getSid());
        // Remove the subscription info for and the deviceCallbacks mapping.
        subscriptionsForCallbacks.remove(callback.getCallbackService().getSid());
    }

    /*
     * Changes the access level in the local store when origin is null,
     * otherwise on the activity provider of the origin device.
     */
    @Override
    public ActivityResultCode changeActivityAccessLevel(final Device origin,
            final Device sourceDevice, final BasicActivityKey key,
            final ActivityPermission accessLevel) throws TException {
        // A null origin means the activity lives in this device's store, so the change is made
        // locally with the refreshed local device as the requester.
        if (origin == null) {
            // This is a local call
            return ActivityStore
                    .getSingletonInstance()
                    .modifyAccessLevel(
                            WhisperLinkUtil.getLocalDevice(true), sourceDevice,
                            key, accessLevel);
        }

        // invoke change access level on activity provider
        ServiceConnection<ActivityProvider.Iface, ActivityProvider.Client> connection = null;
        // Otherwise the origin device's provider makes the change, and this device is passed as
        // the requester.
        try {
            connection = new ServiceConnection<ActivityProvider.Iface, ActivityProvider.Client>(
                    origin,
                    ActivityProviderService
                            .getActivityProviderServiceDescription(),
                    new ActivityProvider.Client.Factory());
            ActivityProvider.Iface client = connection.getClient();
            // The provider's own result code is returned; a TException other than a connection
            // failure propagates to the caller.
            return client.changeActivityAccessLevel(
                    WhisperLinkUtil.getLocalDevice(true), key, accessLevel);
        } catch (ConnectionException wpte) {
            WhisperLinkLog.error(
                    TAG,
                    "Connection to Activity Provider failed when changing Activity Access Level. Reason :"
                            + wpte.getType()
                            + ". Origin :"
                            + WhisperLinkUtil.getLocalDevice(true)
                            + ". Activity key :" + key);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
        // Reached only after a connection failure, so the caller gets null rather than a result
        // code.
        return null;
    }

    /*
     * Passes the modified device list of an activity to the activity store.
     */
    @Override
    public void activityDevicesModified(Device sourceDevice,
            BasicActivityKey activityKey, List<Device> devices)
            throws TException {
        // The new device list for the activity is handed to the store unchanged; this service
        // keeps no copy.
        ActivityStore.getSingletonInstance().activityDevicesModified(
                sourceDevice, activityKey, devices);
    }

    /*
     * Subscribe function for one device
     */
    static ActivityProviderSubscription subscribeToDevice(Device device,
            DeviceCallback subscriber, final boolean getActivities) {
        // Static so both the parallel subscribe path and the holders' discovery path can share it;
        // it returns null both for an unauthorized remote device and for any failure.
        if (!ActivityUtil.isDeviceAuthorized(device)
                && !WhisperLinkUtil.isLocalDevice(device)) {
            WhisperLinkLog.debug(
                    TAG,
                    "Current Auth level :"
                            + WhisperLinkUtil.getDeviceAuthLevel(device)
                            + ": is lesser than min required level :"
                            + 1000
                            + ": to subscribe to :" + device.getUuid());
            return null;
        }
        // Timing is recorded only for remote devices, and the finally block records the matching
        // end marker on the same condition.
        if (!WhisperLinkUtil.isLocalDevice(device)) {
            WhisperLinkLog.recordPerf(
                    TAG,
                    "SubscribeToActivityChanges",
                    device.getUuid(),
                    WhisperLinkLog.LogHandler.PerfPhase.START);
        }
        ServiceConnection<ActivityProvider.Iface, ActivityProvider.Client> connection = null;
        try {
            connection = new ServiceConnection<ActivityProvider.Iface, ActivityProvider.Client>(
                    device,
                    ActivityProviderService
                            .getActivityProviderServiceDescription(),
                    new ActivityProvider.Client.Factory());
            WhisperLinkLog.debug(TAG, "Subscribing to  :" + device.getUuid());
            ActivityProvider.Iface client = connection.getClient();
            // When true, the provider is first asked to push its current activities to the
            // subscriber, so a device found after subscribing still reports what is already
            // running.
            if (getActivities) {
                client.getCurrentActivities(subscriber);
            }
            // The provider's subscription holds the publisher, subscription id and expiration used
            // later for matching, renewal and cancellation.
            return client.subscribeToChanges(subscriber);
        } catch (ConnectionException wpte) {
            WhisperLinkLog.error(TAG, "Failed to connect to activity provider on device :"
                    + device.uuid + " for subscription, reason="
                    + wpte.getType());
        } catch (Exception e) {
            WhisperLinkLog.error(TAG,
                    "Failed to connect to activity provider (for subscription) for device :"
                            + device.uuid, e);
        } finally {
            // The finally block runs after the return value above has been computed, so the
            // connection is closed and the end timing recorded on success and on failure alike.
            if (connection != null) {
                connection.close();
            }
            if (!WhisperLinkUtil.isLocalDevice(device)) {
                WhisperLinkLog.recordPerf(
                        TAG,
                        "SubscribeToActivityChanges",
                        device.getUuid(),
                        WhisperLinkLog.LogHandler.PerfPhase.END);
            }
        }
        // Reached only after a logged exception, so callers treat null as a failed subscription.
        return null;
    }

    /*
     * Reads all known devices and returns devices that expose
     * WPActivityProvider service.
     */
    private List<Device> getAvailableDevices() {
        // Opens a short-lived registrar connection just for the device query and closes it in
        // finally.
        ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> regConn = null;
        try {
            regConn = WhisperLinkUtil.connectRegistrar();
            WhisperLinkService.Iface registrar = regConn.getClient();
            // The filter matches devices by the provider service's sid, so only devices that can
            // take searches and subscriptions are returned.
            return registrar.getKnownDevices(new FilterFactory.SimpleFilter(
                    ActivityProviderService
                            .getActivityProviderServiceDescription().getSid()));
        } catch (TException e) {
            WhisperLinkLog.error(TAG,
                    "Exception when getting known devices from registrar", e);
        } finally {
            if (regConn != null) {
                regConn.close();
            }
        }
        // Any registrar error gives an empty list, which callers treat the same as having no
        // devices.
        return new ArrayList<Device>();
    }

    /*
     * Subscribes to device in one task executor thread. This updates the
     * subscription ids and expiration times. The list of subscriptions is a
     * synchronized list since it is used both to keep the list of
     * subscriptions(in order to cancel later) and can be updated by multiple
     * threads.
     */
    private void subscribeAndTrack(final Device device,
            final DeviceCallback callback,
            final List<ActivityProviderSubscription> subscriptions,
            final CountDownLatch latch) {
        // The task counts the latch down in finally, so the waiting thread is released whether the
        // subscription succeeded, returned null or threw.
        subscriptionTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ActivityProviderSubscription subscription = subscribeToDevice(
                            device, callback, false);
                    // A null subscription counts as done without adding anything; the other
                    // devices' subscriptions are unaffected.
                    if (subscription == null) {
                        WhisperLinkLog.error(
                                TAG,
                                "Subscription failed to device :"
                                        + WhisperLinkUtil.deviceToString(device));
                        return;
                    }
                    // The list lock makes the find-remove-add step atomic across tasks for
                    // different devices that finish at the same time.
                    synchronized (subscriptions) {
                        ActivityProviderSubscription existingSubscription = getExistingSubscription(
                                subscriptions, subscription);
                        // Replacing an entry with the same publisher and subscription id keeps at
                        // most one entry for each such pair.
                        if (existingSubscription != null) {
                            subscriptions.remove(existingSubscription);
                        }
                        subscriptions.add(subscription);
                    }
                } finally {
                    latch.countDown();
                }
            }
        });
    }

    /*
     * subscriptions list contains existing subscriptions for this particular
     * callback.
     */
    static ActivityProviderSubscription getExistingSubscription(
            @Nonnull List<ActivityProviderSubscription> subscriptions,
            @Nonnull ActivityProviderSubscription newSubscription) {
        // Both the publisher UUID and the subscription id must match; a new subscription id from
        // the same publisher counts as a separate entry and is added alongside the old one.
        for (ActivityProviderSubscription subscription : subscriptions) {
            // re-subscribed with same UUID and same subscription ID
            if (subscription.getPublisher().getUuid()
                    .equals(newSubscription.getPublisher().getUuid())
                    && subscription.getSubscriptionId().equals(
                            newSubscription.getSubscriptionId())) {
                return subscription;
            }
        }
        return null;
    }

    /*
     * Returns min expiration time from list of ActivityProviderSubscription
     */
    private long getMinExpirationTime(
            List<ActivityProviderSubscription> subscriptions) {
        // Starts at Long.MAX_VALUE, so an empty list returns Long.MAX_VALUE; for expirations of
        // 30000 and 45000 ms it returns 30000.
        long minExpirationTimeInMillis = Long.MAX_VALUE;
        for (ActivityProviderSubscription subscription : subscriptions) {
            if (subscription.getExpirationTimeInMillis() < minExpirationTimeInMillis) {
                minExpirationTimeInMillis = subscription
                        .getExpirationTimeInMillis();
            }
        }
        return minExpirationTimeInMillis;
    }

    /*
     * Performs parallel subscription in a thread pool.
     */
    private long subscribeInParallel(List<Device> availableDevices,
            DeviceCallback callback,
            List<ActivityProviderSubscription> subscriptions)
            throws InterruptedException {
        // Wall-clock time is sampled around the whole fan-out, so the result covers the slowest
        // device, not the sum of all devices.
        long startTime = System.currentTimeMillis();
        // The latch counts one per device, matching the one countDown each task makes in its
        // finally block.
        final CountDownLatch latch = new CountDownLatch(
                availableDevices.size());
        for (Device device : availableDevices) {
            // Best effort subscription
            subscribeAndTrack(device, callback, subscriptions, latch);
        }

        // Wait for subscription to be done on all devices.
        latch.await();
        // The elapsed milliseconds are returned so the caller can shorten the renew time by the
        // time already spent.
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Registered with the registrar as a discovery listener; only the added and removed events
     * act, and their network work is handed to the subscription executor.
     */
    private class RegistrarCallbackService extends CallbackService implements DiscoveryService.DiscoveryListener {
        /**
         * Reacts only to the activity provider service, by subscribing every stored callback to
         * the device that now offers it.
         */
        @Override
        public void serviceAdded(Device device,
                final Description serviceDescription, String explorerId)
                throws TException {
            // Subscribe to the new activity service added
            if (serviceDescription != null
                    && ActivityProviderService
                            .getActivityProviderServiceDescription().getSid()
                            .equals(serviceDescription.getSid())) {
                WhisperLinkLog.debug(
                        TAG,
                        "New service added : dev :"
                                + WhisperLinkUtil
                                        .describeDevice(device));
                // The same authorization rule as search and subscribe applies: a remote device
                // below the required level is ignored, the local device never is.
                if (!ActivityUtil.isDeviceAuthorized(device)
                        && !WhisperLinkUtil.isLocalDevice(device)) {
                    WhisperLinkLog.debug(
                            TAG,
                            "Current Auth level :"
                                    + WhisperLinkUtil.getDeviceAuthLevel(device)
                                    + ": is lesser than min required level :"
                                    + 1000
                                    + ": to subscribe to :"
                                    + device.getUuid());
                    return;
                }
                // Subscribe every current callback to the new device.
                subscriptionTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The map is a ConcurrentHashMap, so this loop can run while callbacks are
                        // added or removed; entries added during the loop may or may not be
                        // visited.
                        for (Map.Entry<String, SubscriptionCallbackHolder> entry : subscriptionsForCallbacks
                                .entrySet()) {
                            String description = entry.getKey();
                            SubscriptionCallbackHolder subscriptionHolder = entry
                                    .getValue();
                            // Verify that the current subscription has not
                            // expired
                            if (expirationTracker
                                    .isExpired(description,
                                            System.currentTimeMillis(),
                                            WAIT_TIME_FOR_SUBSCRIPTION_EXPIRATION)) {
                                // This is the same as unsubscribe. Generally.
                                // Drop it.
                                WhisperLinkLog.info(TAG,
                                        "Subscription expired for Callback :"
                                                + description);
                                // TODO: Consider removing the subscription from
                                // the list.
                                continue;
                            }
                            // Subscribe to the device
                            subscriptionHolder.subscribeToDevice(device);
                        }
                    }
                });
            }
        }

        /**
         * Mirrors serviceAdded: any event missing a device or description, or for another service,
         * is ignored.
         */
        @Override
        public void serviceRemoved(Device device, Description description,
                String explorerId) throws TException {
            // Filtering happens before scheduling, so no task is queued for unrelated services.
            if (device == null
                    || description == null
                    || !ActivityProviderService
                            .getActivityProviderServiceDescription().getSid()
                            .equals(description.getSid())) {
                return;
            }
            WhisperLinkLog.debug(
                    TAG,
                    "Activity provider removed : dev :"
                            + WhisperLinkUtil.deviceToString(device));
            // They removed the service. Remove subscriptions
            // and Clean up any pending subscriptions.
            subscriptionTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Each holder drops its subscriptions whose publisher UUID matches the
                    // departed device; the provider is not contacted, since it has gone.
                    for (Map.Entry<String, SubscriptionCallbackHolder> entry : subscriptionsForCallbacks
                            .entrySet()) {
                        SubscriptionCallbackHolder subscriptionHolder = entry
                                .getValue();
                        // Remove subscriptions for that device
                        subscriptionHolder
                                .removeSubscriptionFromDevice(device.getUuid());
                    }
                }
            });
        }

        /**
         * Search and discovery completion carry nothing this listener uses, so both are left
         * empty.
         */
        @Override
        public void searchComplete(String explorerId) throws TException {
        }

        @Override
        public void discoveryComplete(String explorerId) throws TException {
        }

        @Override
        public TProcessor getProcessor() {
            // The Thrift processor sends incoming discovery calls on the callback server to the
            // methods of this object.
            return new DiscoveryService.Processor<DiscoveryService.DiscoveryListener>(this);
        }

        @Override
        public Object getImplementation() {
            return this;
        }

    }

    /*
     * Contains a list of devices and the subscription details for each of the
     * devices.
     */
    @ThreadSafe
    private static class SubscriptionCallbackHolder {
        /**
         * Holds the very list built by subscribeToChanges, so entries added by the parallel tasks
         * are what this holder renews and cancels.
         */
        @GuardedBy("this")
        private final List<ActivityProviderSubscription> subscriptions;
        @GuardedBy("this")
        private final DeviceCallback callback;

        /**
         * Stores the list reference without copying it, so the holder and the caller's list are
         * the same object.
         */
        public SubscriptionCallbackHolder(
                List<ActivityProviderSubscription> subscriptions,
                DeviceCallback callback) {
            this.subscriptions = subscriptions;
            this.callback = callback;
        }

        /**
         * Renews every stored subscription with its provider and reports success plus the soonest
         * expiration among those that counted.
         */
        public RenewSubscriptionResult renewSubscriptions() {
            // Copy subscriptions for minimal locking
            final List<ActivityProviderSubscription> subscriptionsCopy;
            // Only the snapshot is taken under the lock; the network calls below run without it,
            // so discovery-driven changes are not held up during renewal.
            synchronized (this) {
                subscriptionsCopy = new ArrayList<ActivityProviderSubscription>(
                        subscriptions);
            }

            // The size is read from the live list, so it can differ from the snapshot that is
            // actually renewed.
            WhisperLinkLog.info(TAG, "renewSubscriptions - #Subscriptions :"
                    + subscriptions.size());
            List<ActivityProviderSubscription> renewedSubscriptions = new ArrayList<ActivityProviderSubscription>();
            long minExpirationTimeInMillis = Long.MAX_VALUE;

            // From the registrar get the list of unavailable devices.
            List<Device> unreachableDevices = getUnavailableDevices();
            // A failed registrar query comes back as null and is treated as "no unreachable
            // devices", so every publisher is tried.
            if (unreachableDevices == null) {
                unreachableDevices = new ArrayList<Device>();
            }

            // For all the subscriptions, skip publishers known to be
            // unreachable and try to renew the rest.
            for (ActivityProviderSubscription subscription : subscriptionsCopy) {
                // Each subscription ends up exactly once in renewedSubscriptions on every branch,
                // keeping its index aligned with the snapshot.
                Device publisher = subscription.getPublisher();

                // Unreachability is decided by UUID match against the registrar's list of
                // unavailable devices.
                boolean unreachable = false;
                for (Device unreachableDevice : unreachableDevices) {
                    if (unreachableDevice.getUuid().equals(publisher.getUuid())) {
                        unreachable = true;
                        break;
                    }
                }

                if (unreachable) {
                    WhisperLinkLog.debug(
                            TAG,
                            "Publisher :"
                                    + WhisperLinkUtil.deviceToString(publisher)
                                    + " is unreachable. Keeping old subscription to try again next time.");
                    // Unreachable publishers keep their old subscription and, because of the
                    // continue, add nothing to the minimum expiration.
                    renewedSubscriptions.add(subscription);
                    continue;
                }

                ServiceConnection<ActivityProvider.Iface, ActivityProvider.Client> connection = null;
                ActivityProviderSubscription renewedSubscription = null;
                try {
                    // The publisher is looked up again by UUID, so the connection uses the
                    // registrar's current record for the device instead of the one stored at
                    // subscribe time.
                    connection = new ServiceConnection<ActivityProvider.Iface, ActivityProvider.Client>(
                            WhisperLinkUtil.getDeviceByUuid(publisher.getUuid()),
                            ActivityProviderService
                                    .getActivityProviderServiceDescription(),
                            new ActivityProvider.Client.Factory());
                    ActivityProvider.Iface client = connection.getClient();
                    // The renewed subscription may carry a new expiration and is stored in place
                    // of the old one.
                    renewedSubscription = client
                            .renewSubscription(subscription.getSubscriptionId());
                } catch (Exception e) {
                    WhisperLinkLog.error(
                            TAG,
                            "Failed to connect to activity provider (for subscription renewal) for device :"
                                    + subscription.getPublisher().uuid, e);
                } finally {
                    if (connection != null) {
                        connection.close();
                    }
                }
                // Zero marks "no usable expiration" and is never chosen as the minimum by the
                // check below.
                long expirationTime = 0;
                if (renewedSubscription != null) {
                    renewedSubscriptions.add(renewedSubscription);
                    expirationTime = renewedSubscription
                            .getExpirationTimeInMillis();
                } else {
                    // We keep the old subscription around since maybe in the
                    // future the renewal will be successful.
                    renewedSubscriptions.add(subscription);
                    expirationTime = subscription.getExpirationTimeInMillis();
                    WhisperLinkLog.error(
                            TAG,
                            "Renewal failed for subcription :"
                                    + WhisperLinkUtil
                                            .describeDevice(subscription
                                                    .getPublisher())
                                    + ". Still keeping the old subscription to try again later.");
                }
                // Only positive expirations count; for example, one renewed at 90000 ms and one
                // that failed with old 45000 ms give a minimum of 45000.
                if (expirationTime > 0
                        && expirationTime < minExpirationTimeInMillis) {
                    // Use min expiration time across all subscriptions.
                    minExpirationTimeInMillis = expirationTime;
                }
            }

            // Check if any renewal happened.
            if (minExpirationTimeInMillis == Long.MAX_VALUE) {
                WhisperLinkLog.error(TAG,
                        "minExpirationTime is not set. No renewal was successful.");
                minExpirationTimeInMillis = 0;
            }

            // Renewal counts as successful only if some expiration was found; when every publisher
            // was unreachable, the list is full but the minimum stays MAX, becomes 0, and renewed
            // is false.
            boolean renewed = !renewedSubscriptions.isEmpty()
                    && minExpirationTimeInMillis > 0;

            // Stored entries are first replaced by their renewed counterparts. An entry then
            // survives only if it equals, by equals(), some element of renewedSubscriptions.
            if (renewed) {
                // Some or all were renewed. Update the renewed subscriptions
                // here.
                synchronized (this) {
                    // Each copied entry has its result at the same index in renewedSubscriptions.
                    for (int i = 0; i < subscriptionsCopy.size(); i++) {
                        // The lookup uses the live list because entries may have moved or been
                        // removed since the snapshot; a snapshot entry no longer present is
                        // skipped.
                        int index = subscriptions.indexOf(subscriptionsCopy.get(i));
                        if (index >= 0) {
                            subscriptions.set(index, renewedSubscriptions.get(i));
                        }
                    }
                    // Remove all elements not in renewedSubscriptions.
                    subscriptions.retainAll(renewedSubscriptions);
                }
            }
            // On failure the minimum expiration is 0, which the caller passes on as the renew time
            // of its failure result.
            return new RenewSubscriptionResult(renewed, minExpirationTimeInMillis);
        }

        /**
         * Asks each provider to cancel; the caller removes the holder from the map afterwards.
         */
        public void cancelSubscriptions() {
            // Copy subscriptions for minimal locking
            final List<ActivityProviderSubscription> subscriptionsCopy;
            synchronized (this) {
                subscriptionsCopy = new ArrayList<ActivityProviderSubscription>(
                        subscriptions);
            }

            // Cancel subscriptions
            for (ActivityProviderSubscription subscription : subscriptionsCopy) {
                // Each cancellation uses its own connection, so a failure for one publisher is
                // logged and the loop moves on to the rest.
                ServiceConnection<ActivityProvider.Iface, ActivityProvider.Client> connection = null;

                try {
                    connection = new ServiceConnection<ActivityProvider.Iface, ActivityProvider.Client>(
                            subscription.getPublisher(),
                            ActivityProviderService
                                    .getActivityProviderServiceDescription(),
                            new ActivityProvider.Client.Factory());
                    WhisperLinkLog.debug(
                            TAG,
                            "Cancelling Subscription to  :"
                                    + WhisperLinkUtil
                                            .deviceToString(subscription
                                                    .getPublisher()));
                    ActivityProvider.Iface client = connection.getClient();
                    client.cancelSubscription(subscription.getSubscriptionId());
                } catch (ConnectionException wpte) {
                    WhisperLinkLog.error(
                            TAG,
                            "Connection to Activity Provider failed when cancelling subscription. Reason :"
                                    + wpte.getType()
                                    + ". Subscription :"
                                    + WhisperLinkUtil
                                            .describeDevice(subscription
                                                    .getPublisher()));
                } catch (Exception e) {
                    WhisperLinkLog.error(
                            TAG,
                            "Failed to connect to activity provider (for cancelling subscription) for device :"
                                    + subscription.getPublisher().uuid
                                    + ". Message :" + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.close();
                    }
                }
            }
        }

        /**
         * Holds the holder lock across the network calls, so renewal's write-back and device
         * removal for this holder wait until it finishes.
         */
        public synchronized void subscribeToDevice(Device device) {
            ActivityProviderSubscription subscription = ActivityRegistrarService
                    .subscribeToDevice(device, callback, true);
            if (subscription != null) {
                ActivityProviderSubscription existingSubscription = ActivityRegistrarService
                        .getExistingSubscription(subscriptions, subscription);
                if (existingSubscription != null) {
                    subscriptions.remove(existingSubscription);
                }
                subscriptions.add(subscription);
            } else {
                WhisperLinkLog.debug(
                        TAG,
                        "Can't subscribe to device="
                                + WhisperLinkUtil.deviceToString(device));
            }
        }

        /**
         * A null or empty UUID matches nothing, so the method returns before iterating.
         */
        public synchronized void removeSubscriptionFromDevice(String uuid) {
            if (StringUtils.isNullOrEmpty(uuid)) {
                return;
            }
            // Removal goes through the iterator so entries can be dropped mid-loop without a
            // ConcurrentModificationException.
            for (Iterator<ActivityProviderSubscription> subsIter = subscriptions
                    .iterator(); subsIter.hasNext();) {
                ActivityProviderSubscription subscription = subsIter.next();
                if (subscription.getPublisher().getUuid().equals(uuid)) {
                    // They removed the service. Remove subscription
                    WhisperLinkLog.debug(
                            TAG,
                            "Removing subscription for :"
                                    + WhisperLinkUtil
                                            .deviceToString(subscription
                                                    .getPublisher())
                                    + ": for callback :"
                                    + WhisperLinkUtil.deviceCallbackToString(callback));
                    // Remove existing subscription
                    subsIter.remove();
                }
            }
        }
        
        /**
         * Only callbacks that point at this device are updated; callbacks from other devices keep
         * their stored device.
         */
        public synchronized void updateLocalCallbackDevice(Device updatedLocalDevice) {
            if (updatedLocalDevice == null) {
                return;
            }
            if (WhisperLinkUtil.isLocalDevice(callback.getDevice())) {
                WhisperLinkLog.debug(TAG, "Updated callbck device");
                callback.setDevice(updatedLocalDevice);
            }
        }

        /**
         * Lists known devices that the registrar marks unavailable for the filter's sid, used by
         * renewal to skip publishers.
         */
        private List<Device> getUnavailableDevices() {
            ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> regConn = null;
            try {
                regConn = WhisperLinkUtil.connectRegistrar();
                WhisperLinkService.Iface registrar = regConn.getClient();
                // Setting unavailable on the filter asks the registrar for unreachable devices
                // rather than reachable ones.
                DescriptionFilter filter = new DescriptionFilter();
                filter.setUnavailable(true);
                filter.setSid("amzn.act.sub");
                return registrar.getKnownDevices(filter);
            } catch (TException e) {
                WhisperLinkLog.error(TAG,
                        "Exception when getting known devices from registrar", e);
            } finally {
                if (regConn != null) {
                    regConn.close();
                }
            }
            // Null, not an empty list, signals a registrar failure; renewSubscriptions replaces it
            // with an empty list.
            return null;
        }
    }

    /**
     * Container for renewed subscription result.
     */
    @ThreadSafe
	private static class RenewSubscriptionResult {
		/**
		 * Both fields are final and set once in the constructor, so a result never changes after
		 * it is made.
		 */
		private final boolean renewed;
		private final long minExpirationTimeInMillis;
		
		/**
		 * Callers pass false with 0 when nothing was renewed, and true with a positive minimum
		 * expiration otherwise.
		 */
		public RenewSubscriptionResult(boolean renewed, long minExpirationTimeInMillis) {
			this.renewed = renewed;
			this.minExpirationTimeInMillis = minExpirationTimeInMillis;
		}

		public boolean isRenewed() {
			return renewed;
		}

		public long getMinExpirationTimeInMillis() {
			return minExpirationTimeInMillis;
		}
	}

    /**
     * The description comes from the shared registrar utility, so this service advertises the
     * registrar descriptor other code builds.
     */
    @Override
    public com.amazon.whisperlink.service.Description createService() {
        return ActivityRegistrarUtil.getInstance().createRegistrarDescriptor();
    }

    /**
     * Incoming ActivityService2 Thrift calls are dispatched to the methods of this object.
     */
    @Override
    public TProcessor getProcessor() {
        return new ActivityService2.Processor<ActivityService2.Iface>(this);
    }
    
    @Override
    public Object getImplementation(){
        return this;
    }

    /**
     * Tracking start times come from System.currentTimeMillis, so a wall-clock jump is passed to
     * the tracker to handle.
     */
    @Override
    public void onSystemTimeChanged() {
        expirationTracker.handleSystemTimeChange();
    }

	/**
	 * Runs once per connected medium and updates the device stored in callbacks that point at this
	 * device.
	 */
	@Override
	public void onNetworkConnected(String mediumName) {
        WhisperLinkLog.debug(TAG, "onNetworkConnected:" + mediumName);
        
        // The local device is fetched once and shared by every holder, so all local callbacks get
        // the same record.
        final Device updatedLocalDevice = WhisperLinkUtil.getLocalDevice(true);

        for (Map.Entry<String, SubscriptionCallbackHolder> entry : subscriptionsForCallbacks
                .entrySet()) {
            // Expired subscriptions are checked with no extra margin and skipped; their holders
            // stay in the map unchanged.
            if (expirationTracker.isExpired(entry.getKey(), System.currentTimeMillis(),
                    0L)) {
                WhisperLinkLog.debug(TAG,
                        "Skip checking callbck for expired subscription :"
                                + entry.getKey());
                continue;
            }
            SubscriptionCallbackHolder subscriptionHolder = entry
                    .getValue();
            subscriptionHolder
                    .updateLocalCallbackDevice(updatedLocalDevice);
        }
	}

	/**
	 * Disconnection is only logged; subscriptions and callbacks are left as they are.
	 */
	@Override
	public void onNetworkDisconnected(String mediumName) {
        WhisperLinkLog.debug(TAG, "onNetworkDisconnected:" + mediumName);
	}

    /**
     * Used as the log tag throughout and as the executor's name.
     */
    private static final String TAG = "ActivityRegistrarService";

    /*
     * Number of threads to execute subscriptions/cancellation/re-subscription.
     */
    private static final int NUM_THREADS_IN_SUBSCRIPTION_TASK_EXECUTOR = 5;

    /*
     * Extra time added to the current time when checking whether a
     * subscription has expired.
     */
    private final static long WAIT_TIME_FOR_SUBSCRIPTION_EXPIRATION = 0;

    /*
     * Keyed by the sid of the callback service. Value holds the subscriptions
     * to the activity providers made for that callback. This map is used to
     * unsubscribe from all devices that were subscribed and to subscribe
     * callbacks to newly joined devices.
     */
    private final ConcurrentHashMap<String, SubscriptionCallbackHolder> subscriptionsForCallbacks = new ConcurrentHashMap<String, SubscriptionCallbackHolder>();

    /*
     * Tracks the subscription expiration
     */
    private final SubsExpirationTracker expirationTracker = new SubsExpirationTracker();

    /**
     * Set by startRegistrarCallback and cleared by stopRegistrarCallback; it is read and written
     * only inside those two synchronized methods.
     */
    private WhisperLinkServer defaultCallbackHandler;

    /**
     * Created on first start and kept afterwards, so the same callback is both added to and
     * removed from the registrar.
     */
    private RegistrarCallbackService registrarCb;

    /*
     * Used for performing parallel subscription,cancellation and
     * re-subscription
     */
    private final com.amazon.whisperlink.util.TaskExecutor subscriptionTaskExecutor = new com.amazon.whisperlink.util.TaskExecutor(TAG);
}
