/*
 * Serves the activity provider remote interface by returning itself as the implementation and
 * wrapping itself in the generated processor. It publishes a fixed description visible to all.
 * Subscribe, renew and cancel calls go to a subscription manager, which start registers as a
 * platform listener before starting it and spinning up the worker pool; stop reverses these steps.
 * Requests for current activities run on the pool: the caller's device is refreshed and checked
 * for authorization, then the store's per-device activity lists are pushed back over a callback
 * connection. Access level changes go straight to the store.
 */
package com.amazon.whisperlink.core.activity;

import com.amazon.whisperlink.core.platform.AbstractPlatformService;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.activity.ActivityResultCode;
import com.amazon.whisperlink.service.activity.ActivityPermission;
import com.amazon.whisperlink.service.activity.ActivityProvider;
import com.amazon.whisperlink.service.activity.ActivityCallbacks;
import com.amazon.whisperlink.service.activity.ActivityProviderSubscription;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.activity.WPActivity;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * This class implements ActivityProvider interface, providing current
 * activities and change subscriptions to client devices.
 * 
 */
public class ActivityProviderService extends AbstractPlatformService implements ActivityProvider.Iface {
    private static final String TAG = "ActivityProviderService";
    /**
     * One instance is shared by the platform listener registration and all subscription calls, so
     * the same object must be added in start and removed in stop.
     */
    private ActivitySubscriptionManager activitySubscriptionManager = new ActivitySubscriptionManager();
    private static final int NUM_WORKER_THREADS = 3;
    private static final int CONNECTION_TIMEOUT_IN_MILLIS = 30 * 1000;
    /**
     * These two values are passed to the pool's shutdown in stop, the first before the second.
     */
    private static final int WORKER_TIMEOUT_BEFORE_FORCE = 2500;
    private static final int WORKER_TOTAL_TIMEOUT = 5000;
    private final com.amazon.whisperlink.util.TaskExecutor notificationWorkerPool = new com.amazon.whisperlink.util.TaskExecutor("ActivityProviderService");

    @Override
    public Object getImplementation() {
        return this;
    }

    @Override
    public TProcessor getProcessor() {
        return new ActivityProvider.Processor<ActivityProvider.Iface>(this);
    }

    @Override
    public void start() {
        PlatformManager.getInstance().addListener(activitySubscriptionManager);
        activitySubscriptionManager.start();
        // The pool gets three worker threads, so at most three current-activity requests are
        // served at the same time and further ones wait.
        notificationWorkerPool.initialize(NUM_WORKER_THREADS, null, false);
    }

    @Override
    public void stop() {
        PlatformManager.getInstance().removeListener(activitySubscriptionManager);
        activitySubscriptionManager.stop();
        notificationWorkerPool.shutdown(WORKER_TIMEOUT_BEFORE_FORCE, WORKER_TOTAL_TIMEOUT);
    }

    @Override
    public Description createService() {
        return getActivityProviderServiceDescription();
    }

    public static Description getActivityProviderServiceDescription() {
        Description sd = new Description();
        // Fixed service id under which this provider is described, with version 1 as both the
        // version and the minimum supported version.
        sd.sid = "amzn.act.sub";
        sd.friendlyName = "ActivityProvider";
        sd.accessLevel = Visibility.ALL.getValue();
        sd.setVersion((short) 1);
        sd.setMinSupportedVersion((short) 1);
        return sd;
    }

    @Override
    public void getCurrentActivities(final DeviceCallback callback) throws TException {
        // The remote call returns as soon as the task is queued. Results reach the caller only
        // through its callback, so an unauthorized device or a failed connection produces no error
        // for the caller.
        notificationWorkerPool.execute(new com.amazon.whisperlink.util.TaskExecutor.Task() {
            @Override
            protected void runRunnable() {
                // The device is refreshed before the authorization check reads it from the
                // callback.
                WhisperLinkUtil.refreshDevice(callback);
                if (!ActivityUtil.isDeviceAuthorized(callback.getDevice())) {
                    WhisperLinkLog.info(TAG, "Device not authorized for getting current activities: "
                            + WhisperLinkUtil.describeDeviceCallback(callback)
                            );
                    return;
                }

                ServiceConnection<ActivityCallbacks.ActivityCallback, ActivityCallbacks.Client> connection =
                        new ServiceConnection<ActivityCallbacks.ActivityCallback, ActivityCallbacks.Client>(callback,
                                new ActivityCallbacks.Client.ClientFactory());
                try {
                    // Waits up to 30 seconds (30 * 1000 ms) for the callback connection before an
                    // exception sends control to the catch block.
                    ActivityCallbacks.ActivityCallback client = connection
                            .getClient(CONNECTION_TIMEOUT_IN_MILLIS);
                    // Send the activities of every device known to ActivityStore.
                    Map<Device, List<WPActivity>> deviceActivities = ActivityStore
                            .getSingletonInstance().getActivities(callback.getDevice());
                    for (Device device : deviceActivities.keySet()) {
                        List<WPActivity> activities = deviceActivities.get(device);
                        WhisperLinkLog.debug(TAG, "Sending current activities to the callback :"
                                + WhisperLinkUtil.deviceCallbackToString(callback) + ": activties :"
                                + activities + ". Device :"
                                + WhisperLinkUtil.deviceToString(device));
                        // A device whose list is null or empty gets no activitiesFound call. For
                        // example, if two devices are stored and one has no activities, only one
                        // call is made.
                        if (activities != null && activities.size() > 0) {
                            client.activitiesFound(device, activities);
                        }
                    }
                } catch (Exception e) {
                    WhisperLinkLog.error(TAG,
                            "Could not connect to ActivityProviderCallback for callback :"
                                    + WhisperLinkUtil.deviceCallbackToString(callback)
                                    + ". Message :" + e.getMessage());
                } finally {
                    // Closing in finally releases the callback connection on success and on
                    // failure alike.
                    if (connection != null) {
                        connection.close();
                    }
                }
            }
        });
    }

    @Override
    public ActivityProviderSubscription subscribeToChanges(DeviceCallback subscriber)
            throws TException {
        return activitySubscriptionManager.subscribeToChanges(subscriber);
    }

    @Override
    public ActivityProviderSubscription renewSubscription(String subscriptionId) throws TException {
        return activitySubscriptionManager.renewSubscription(subscriptionId);
    }

    @Override
    public void cancelSubscription(String subscriptionId) throws TException {
        activitySubscriptionManager.cancelSubscription(subscriptionId);
    }

    @Override
    public ActivityResultCode changeActivityAccessLevel(Device requester, BasicActivityKey key,
            ActivityPermission accessLevel) throws TException {
        // The request runs synchronously on the calling thread, unlike getCurrentActivities. The
        // local device is passed alongside the requester, and the store's result code is returned
        // to the caller.
        return ActivityStore.getSingletonInstance().modifyAccessLevel(
                requester, WhisperLinkUtil.getLocalDevice(false), key, accessLevel);
    }
}
