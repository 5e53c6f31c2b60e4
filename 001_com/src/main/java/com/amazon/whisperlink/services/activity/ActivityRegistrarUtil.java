package com.amazon.whisperlink.services.activity;

import errors.ConnectionException;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.activity.ActivityType;
import com.amazon.whisperlink.service.activity.ActivityPermission;
import com.amazon.whisperlink.service.activity.ActivityRegistrarSubscription;
import com.amazon.whisperlink.service.activity.ActivityResultCode;
import com.amazon.whisperlink.service.activity.ActivityService2;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.activity.SubscriptionCode;
import com.amazon.whisperlink.service.activity.WPActivity;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.ValidationUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.List;

import org.apache.thrift.TException;

/** Provides utility functionalities for the Activity Registrar. */
public class ActivityRegistrarUtil {
    /**
     * Log tag shared by every message and perf record written by this class.
     */
    private static final String logTag = "ActivityRegistrarUtil";

    /**
     * Holder idiom: the JVM creates the single instance on the first getInstance() call, and class
     * initialization makes that creation thread-safe without locking.
     */
    private static class InstanceHolder {
        public static final ActivityRegistrarUtil instance = new ActivityRegistrarUtil();
    }

    public static ActivityRegistrarUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Private so getInstance() is the only way to obtain an instance.
     */
    private ActivityRegistrarUtil() {}

    /**
     * Create registrar Description.
     *
     * @return the description of the Activity Registrar service
     */
    public Description createRegistrarDescriptor() {
        // Every registrar call in this class connects through a fresh copy of this descriptor, so
        // a caller changing the returned object does not affect later connections.
        Description descriptor = new Description();
        descriptor.sid = "amzn.act.reg";
        descriptor.friendlyName = "ActivityRegistrar";
        // The registrar service is described with LOCAL visibility, at version 1 with minimum
        // supported version 1.
        descriptor.accessLevel = Visibility.LOCAL.getValue();
        descriptor.setVersion((short) 1);
        descriptor.setMinSupportedVersion((short) 1);
        return descriptor;
    }

    /**
     * Adds a new WPActivity to be supported on the Local Device.
     *
     * @param activity the WPActivity to be added
     */
    public void addActivity(WPActivity activity) {
        // Only the START phase of this perf key is recorded here; this class records no END for
        // it.
        WhisperLinkLog.recordPerf(
                logTag, "Activity_Added_E2E", "Perf Logging", WhisperLinkLog.LogHandler.PerfPhase.START);
        Device localDevice = WhisperLinkUtil.getLocalDevice(false);
        addActivityOnDevice(localDevice, activity);
    }

    /**
     * Adds activity by key. Defaults channel type to {@link ActivityType#DAC}.
     *
     * @param activityKey the key of the activity to be added
     */
    public void addActivityByKey(BasicActivityKey activityKey) {
        // Callers that need a channel other than DAC must build the WPActivity themselves and call
        // addActivity.
        ActivityType channelType = ActivityType.DAC;
        WPActivity activity = new WPActivity(activityKey, channelType);
        addActivity(activity);
    }

    /**
     * Adds a new WPActivity to be supported on a Device.
     *
     * @param device the Device on which this WPActivity should be added
     * @param wpActivity The WPActivity to be added
     */
    public void addActivityOnDevice(Device device, WPActivity wpActivity) {
        // Kept null until the connection is built, so the finally block closes only a connection
        // that was actually created.
        ServiceConnection<ActivityService2.Iface, ActivityService2.Client> connection = null;
        try {
            connection =
                    new ServiceConnection<ActivityService2.Iface, ActivityService2.Client>(
                            createRegistrarDescriptor(), new ActivityService2.Client.ClientFactory());
            ActivityService2.Iface feature = connection.getClient();
            feature.registerActivity(device, wpActivity);
        } catch (ConnectionException exc) {
            WhisperLinkLog.error(
                    logTag,
                    "Connection to Activity Registrar failed when registering Activity, reason"
                            + exc.getType());
        } catch (TException exc) {
            WhisperLinkLog.error(
                    logTag, "Exception when registering an activity: " + wpActivity, exc);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Removes Activity given its key.
     *
     * @param activityKey activityKey for the Basic activity. If activityKey.activityId matches one
     *     of the registered activity on the given device, it will be removed
     */
    public void removeActivity(BasicActivityKey activityKey) {
        // Only the START phase of this perf key is recorded here; this class records no END for
        // it.
        WhisperLinkLog.recordPerf(
                logTag, "Activity_Removed_E2E", "Perf Logging", WhisperLinkLog.LogHandler.PerfPhase.START);
        Device localDevice = WhisperLinkUtil.getLocalDevice(false);
        removeActivityOnDevice(localDevice, activityKey);
    }

    /**
     * Removes Activity given its key.
     *
     * @param device the device on which to remove the activity
     * @param nativeActivityKey activityKey for the Basic activity. If activityKey.activityId
     *     matches one of the registered activity on the given device, it will be removed
     */
    public void removeActivityOnDevice(Device device, BasicActivityKey nativeActivityKey) {
        ServiceConnection<ActivityService2.Iface, ActivityService2.Client> connection = null;
        try {
            connection =
                    new ServiceConnection<ActivityService2.Iface, ActivityService2.Client>(
                            createRegistrarDescriptor(), new ActivityService2.Client.ClientFactory());
            ActivityService2.Iface feature = connection.getClient();
            feature.deregisterActivity(device, nativeActivityKey);
        } catch (ConnectionException exc) {
            WhisperLinkLog.error(
                    logTag,
                    "Connection to Activity Registrar failed when deregistering Activity. Reason :"
                            + exc.getType());
        } catch (TException exc) {
            WhisperLinkLog.error(
                    logTag, "Exception when deregistering an activity: " + nativeActivityKey, exc);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Search for the supported activities on the devices in the Registry.
     *
     * @param cb the DeviceCallback
     * @return the list of devices returned by the registrar, null if the request failed
     */
    public List<Device> searchActivitiesOnAllDevices(DeviceCallback cb) {
        // Validation runs before the perf START is recorded and before any connection is opened,
        // so an invalid callback throws with no perf record and no connection.
        if (!ValidationUtils.isCallbackValid(cb)) {
            throw new IllegalArgumentException(
                    "Both device and callback service needs to be present in the callback: "
                            + WhisperLinkUtil.describeDeviceCallback(cb));
        }
        WhisperLinkLog.recordPerf(
                logTag,
                "SearchActivitiesOnAllDevices",
                "Perf Logging",
                WhisperLinkLog.LogHandler.PerfPhase.START);
        ServiceConnection<ActivityService2.Iface, ActivityService2.Client> connection = null;
        try {
            connection =
                    new ServiceConnection<ActivityService2.Iface, ActivityService2.Client>(
                            createRegistrarDescriptor(), new ActivityService2.Client.ClientFactory());
            ActivityService2.Iface feature = connection.getClient();
            List<Device> devices = feature.searchActivities(cb);
            // Returning from inside try still runs the finally block, which closes the connection
            // and records the END phase before the list reaches the caller.
            return devices;
        } catch (ConnectionException exc) {
            WhisperLinkLog.error(
                    logTag, "Failed to conneto to activity registrar, reason=" + exc.getType());
        } catch (TException exc) {
            WhisperLinkLog.error(
                    logTag,
                    "Exception when searching for activities: CB :"
                            + WhisperLinkUtil.describeDeviceCallback(cb),
                    exc);
        } finally {
            if (connection != null) {
                connection.close();
            }
            // Recording END in finally pairs it with the START above whether the search returns a
            // list, fails with a caught exception, or throws an unchecked one.
            WhisperLinkLog.recordPerf(
                    logTag,
                    "SearchActivitiesOnAllDevices",
                    "Perf Logging",
                    WhisperLinkLog.LogHandler.PerfPhase.END);
        }
        // Reached only after a ConnectionException or TException was caught and logged.
        return null;
    }

    /**
     * Subscribe to changes in state for ActivityRegistrar.
     *
     * @param cb the DeviceCallback
     * @param autoRenewalOnSuccess Whether renewal should start if subscription is a success.
     * @return the subscription built from the Activity Registrar reply, null if the subscription
     *     request failed
     */
    public ActivitySubscription subscribe(DeviceCallback cb, boolean autoRenewalOnSuccess) {
        if (!ValidationUtils.isCallbackValid(cb)) {
            throw new IllegalArgumentException(
                    "Both device and callback service needs to be present in the callback: "
                            + WhisperLinkUtil.describeDeviceCallback(cb));
        }
        ServiceConnection<ActivityService2.Iface, ActivityService2.Client> activityRegistrarConnection = null;
        try {
            activityRegistrarConnection =
                    new ServiceConnection<ActivityService2.Iface, ActivityService2.Client>(
                            createRegistrarDescriptor(), new ActivityService2.Client.ClientFactory());
            ActivityService2.Iface feature = activityRegistrarConnection.getClient();
            // The reply is dereferenced below without a null check, and its returnCode may itself
            // be null.
            ActivityRegistrarSubscription reply = feature.subscribeToChanges(cb);

            WhisperLinkLog.info(
                    logTag,
                    "Subscription reply :"
                            + reply
                            + ": code :"
                            + (reply.returnCode != null ? reply.returnCode.getValue() : null));
            // Renewal starts only when the caller asked for it and the registrar answered SUCCESS.
            // For example, autoRenewalOnSuccess = true with any other code, or a null code, gives
            // autoRenewal = false. The subscription object is still returned in that case.
            boolean autoRenewal =
                    autoRenewalOnSuccess && SubscriptionCode.SUCCESS.equals(reply.returnCode);
            return new ActivitySubscription(reply, autoRenewal, cb);
        } catch (TException exc) {
            WhisperLinkLog.error(
                    logTag,
                    "Exception when subscribing to changes: CB :"
                            + WhisperLinkUtil.describeDeviceCallback(cb),
                    exc);
            return null;
        } finally {
            if (activityRegistrarConnection != null) {
                activityRegistrarConnection.close();
            }
        }
    }

    /**
     * Renews the subscription for ActivityRegistrar.
     *
     * @param callback the DeviceCallback
     * @return the reply for subscription from Activity Registrar, null if the registrar could not
     *     be reached or the request failed
     */
    public ActivityRegistrarSubscription renewSubscriptions(DeviceCallback callback) {
        if (!ValidationUtils.isCallbackValid(callback)) {
            throw new IllegalArgumentException(
                    "Both device and callback service needs to be present in the callback: "
                            + WhisperLinkUtil.describeDeviceCallback(callback));
        }
        ServiceConnection<ActivityService2.Iface, ActivityService2.Client> activityRegistrarConnection = null;
        try {
            activityRegistrarConnection =
                    new ServiceConnection<ActivityService2.Iface, ActivityService2.Client>(
                            createRegistrarDescriptor(), new ActivityService2.Client.ClientFactory());
            ActivityService2.Iface feature = activityRegistrarConnection.getClient();
            // The renewal task treats a null return as a failed attempt, so both failure paths
            // below must keep returning null, not throw.
            ActivityRegistrarSubscription reply = feature.renewSubscriptions(callback);
            WhisperLinkLog.info(logTag, "Subscription reply for renewal :" + reply);
            return reply;
        } catch (ConnectionException exc) {
            WhisperLinkLog.error(
                    logTag,
                    "Connection to Registrar failed when renewing subscriptions, reason="
                            + exc.getType());
            return null;
        } catch (TException exc) {
            WhisperLinkLog.error(
                    logTag,
                    "Exception when renewing subscriptions : CB :"
                            + WhisperLinkUtil.describeDeviceCallback(callback),
                    exc);
            return null;
        } finally {
            if (activityRegistrarConnection != null) {
                activityRegistrarConnection.close();
            }
        }
    }

    /**
     * Cancels subscription for ActivityRegistrar.
     *
     * @param cb the DeviceCallback
     */
    public void cancelSubscriptions(DeviceCallback cb) {
        if (!ValidationUtils.isCallbackValid(cb)) {
            throw new IllegalArgumentException(
                    "Both device and callback service needs to be present in the callback: "
                            + WhisperLinkUtil.describeDeviceCallback(cb));
        }
        ServiceConnection<ActivityService2.Iface, ActivityService2.Client> activityRegistrarConnection = null;
        try {
            activityRegistrarConnection =
                    new ServiceConnection<ActivityService2.Iface, ActivityService2.Client>(
                            createRegistrarDescriptor(), new ActivityService2.Client.ClientFactory());
            ActivityService2.Iface feature = activityRegistrarConnection.getClient();
            // Failures are only logged, so after this call the registrar may still hold the
            // subscription.
            feature.cancelSubscriptions(cb);
        } catch (ConnectionException exc) {
            WhisperLinkLog.error(
                    logTag,
                    "Failed to make connection to activity registrar, reason=" + exc.getType());
        } catch (TException exc) {
            WhisperLinkLog.error(
                    logTag,
                    "Exception when cancelling subscriptions : CB :"
                            + WhisperLinkUtil.describeDeviceCallback(cb),
                    exc);
        } finally {
            if (activityRegistrarConnection != null) {
                activityRegistrarConnection.close();
            }
        }
    }

    /**
     * Update the access level of a given activity, using the local device as the caller device.
     *
     * @param targetDevice the device on which the caller device is trying to update access level.
     * @param nativeActivityKey the activity for which this update change applies.
     * @param permission the new access level of the activity.
     * @return the result of the access update operation, null if the registrar could not be
     *     reached
     * @throws TException if the call to registrar fails
     */
    public ActivityResultCode changeActivityAccessLevel(
            Device targetDevice, BasicActivityKey nativeActivityKey, ActivityPermission permission)
            throws TException {
        // Same as the four-argument changeActivityAccessLevel, with the local device passed as the caller device.
        return changeActivityAccessLevel(
                targetDevice, WhisperLinkUtil.getLocalDevice(false), nativeActivityKey, permission);
    }

    /**
     * Update the access level of a given activity on behalf of the given caller device.
     *
     * @param targetDevice the device on which the caller device is trying to update access level.
     * @param callerDevice the device trying to update the access level for the given activity.
     * @param nativeActivityKey the activity for which this update change applies.
     * @param permission the new access level of the activity.
     * @return the result of the access update operation, null if the registrar could not be
     *     reached
     * @throws TException if the call to registrar fails
     */
    public ActivityResultCode changeActivityAccessLevel(
            Device targetDevice,
            Device callerDevice,
            BasicActivityKey nativeActivityKey,
            ActivityPermission permission)
            throws TException {
        ServiceConnection<ActivityService2.Iface, ActivityService2.Client> connection = null;
        try {
            connection =
                    new ServiceConnection<ActivityService2.Iface, ActivityService2.Client>(
                            createRegistrarDescriptor(), new ActivityService2.Client.ClientFactory());
            ActivityService2.Iface feature = connection.getClient();
            // Only ConnectionException is caught below. A TException from this call propagates to
            // the caller after the connection is closed. So null means the registrar was
            // unreachable, and an exception means the call itself failed.
            ActivityResultCode result =
                    feature.changeActivityAccessLevel(
                            targetDevice, callerDevice, nativeActivityKey, permission);
            return result;
        } catch (ConnectionException exc) {
            WhisperLinkLog.error(
                    logTag,
                    "Failed to make connection to activity registrar, reason=" + exc.getType());
            return null;
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }
}
