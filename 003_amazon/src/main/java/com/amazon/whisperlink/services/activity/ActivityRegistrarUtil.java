/*
 * Client-side helper for the local activity registrar service: each public method opens a new
 * Connection to the registrar named by getActivityRegistrarServiceDescription, makes one
 * ActivityService2 call and closes the connection in a finally block whatever the outcome. One
 * shared instance is handed out through getInstance. Failures are logged and turned into a null
 * result or a plain return, except that changeActivityAccessLevel lets Thrift errors other than
 * WPTException reach its caller. The methods taking a DeviceCallback reject an invalid one with
 * IllegalArgumentException before any connection is made.
 */
package com.amazon.whisperlink.services.activity;

import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.activity.ActivityResultCode;
import com.amazon.whisperlink.service.activity.ActivityPermission;
import com.amazon.whisperlink.service.activity.ActivityService2;
import com.amazon.whisperlink.service.activity.ActivityRegistrarSubscription;
import com.amazon.whisperlink.service.activity.ActivityType;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.activity.SubscriptionCode;
import com.amazon.whisperlink.service.activity.WPActivity;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.WPENValidationUtil;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.List;

import org.apache.thrift.TException;

public class ActivityRegistrarUtil {
    private static final String TAG = "ActivityRegistrarUtil";

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that happen once even with concurrent callers.
     */
    private static class SingletonHolder {
        public static final ActivityRegistrarUtil INSTANCE = new ActivityRegistrarUtil();

        private SingletonHolder() {
        }
    }

    public static ActivityRegistrarUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ActivityRegistrarUtil() {
    }

    /**
     * Builds a new Description on each call, naming the registrar by sid with LOCAL access,
     * version 1 and minimum supported version 1; every connection in this class targets it.
     */
    public Description getActivityRegistrarServiceDescription() {
        Description sd = new Description();
        sd.sid = "amzn.act.reg";
        sd.friendlyName = "ActivityRegistrar";
        sd.accessLevel = Visibility.LOCAL.getValue();
        sd.setVersion((short) 1);
        sd.setMinSupportedVersion((short) 1);
        return sd;
    }

    /**
     * Uses the local device as the activity source and logs the start marker of the activity-added
     * end-to-end timing.
     */
    public void registerActivity(WPActivity activity) {
        Log.perf("ActivityRegistrarUtil", "Activity_Added_E2E", "Perf Logging", Log.LogHandler.PerfIndicator.START);
        registerActivity(WhisperLinkUtil.getLocalDevice(false), activity);
    }

    /**
     * Wraps the key in a WPActivity of type DAC.
     */
    public void registerActivity(BasicActivityKey key) {
        registerActivity(new WPActivity(key, ActivityType.DAC));
    }

    /**
     * Connection failures and other Thrift errors are only logged, so the caller cannot tell
     * whether registration took place.
     */
    public void registerActivity(Device sourceDevice, WPActivity activity) {
        ActivityService2.Iface client = null;
        Connection<ActivityService2.Iface, ActivityService2.Client> connection = null;
        try {
            connection = new Connection(getActivityRegistrarServiceDescription(), new ActivityService2.Client.ClientFactory());
            client = (ActivityService2.Iface) connection.connect();
            client.registerActivity(sourceDevice, activity);
        } catch (WPTException wpte) {
            Log.error("ActivityRegistrarUtil", "Connection to Activity Registrar failed when registering Activity, reason" + wpte.getType());
        } catch (TException te) {
            Log.error("ActivityRegistrarUtil", "Exception when registering an activity: " + activity, te);
        } finally {
            // connection is still null only if building the Connection failed, in which case there
            // is nothing to close.
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Uses the local device as the source and logs the start marker of the activity-removed
     * end-to-end timing.
     */
    public void deregisterActivity(BasicActivityKey key) {
        Log.perf("ActivityRegistrarUtil", "Activity_Removed_E2E", "Perf Logging", Log.LogHandler.PerfIndicator.START);
        deregisterActivity(WhisperLinkUtil.getLocalDevice(false), key);
    }

    /**
     * Same pattern as registerActivity: one call with the given source device, errors logged and
     * dropped.
     */
    public void deregisterActivity(Device sourceDevice, BasicActivityKey key) {
        ActivityService2.Iface client = null;
        Connection<ActivityService2.Iface, ActivityService2.Client> connection = null;
        try {
            connection = new Connection(getActivityRegistrarServiceDescription(), new ActivityService2.Client.ClientFactory());
            client = (ActivityService2.Iface) connection.connect();
            client.deregisterActivity(sourceDevice, key);
        } catch (WPTException wpte) {
            Log.error("ActivityRegistrarUtil", "Connection to Activity Registrar failed when deregistering Activity. Reason :" + wpte.getType());
        } catch (TException e) {
            Log.error("ActivityRegistrarUtil", "Exception when deregistering an activity: " + key, e);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Returns the registrar's device list, or null when connecting or the call fails, so null
     * means failure rather than no matches. The END perf marker sits in finally, so every
     * validated call that logs START also logs END, on success or on either failure.
     */
    public List<Device> searchActivities(DeviceCallback cb) {
        if (!WPENValidationUtil.isCallbackValid(cb)) {
            throw new IllegalArgumentException("Both device and callback service needs to be present in the callback: " + WhisperLinkUtil.printDeviceCallback(cb));
        }
        Log.perf("ActivityRegistrarUtil", "SearchActivitiesOnAllDevices", "Perf Logging", Log.LogHandler.PerfIndicator.START);
        ActivityService2.Iface client = null;
        Connection<ActivityService2.Iface, ActivityService2.Client> connection = null;
        try {
            connection = new Connection(getActivityRegistrarServiceDescription(), new ActivityService2.Client.ClientFactory());
            client = (ActivityService2.Iface) connection.connect();
            List<Device> searchActivities = client.searchActivities(cb);
            return searchActivities;
        } catch (WPTException wpte) {
            Log.error("ActivityRegistrarUtil", "Failed to conneto to activity registrar, reason=" + wpte.getType());
            return null;
        } catch (TException te) {
            Log.error("ActivityRegistrarUtil", "Exception when searching for activities: CB :" + WhisperLinkUtil.printDeviceCallback(cb), te);
            return null;
        } finally {
            if (connection != null) {
                connection.close();
            }
            Log.perf("ActivityRegistrarUtil", "SearchActivitiesOnAllDevices", "Perf Logging", Log.LogHandler.PerfIndicator.END);
        }
    }

    /**
     * Auto renewal is turned on only when the caller asks for it and the reply is non-null with
     * code SUCCESS; for example autoRenewOnSuccess true with a null reply still builds an
     * ActivitySubscription, with autoRenew false. Null is returned only when a TException is
     * caught.
     */
    public ActivitySubscription subscribeToChanges(DeviceCallback cb, boolean autoRenewOnSuccess) {
        if (!WPENValidationUtil.isCallbackValid(cb)) {
            throw new IllegalArgumentException("Both device and callback service needs to be present in the callback: " + WhisperLinkUtil.printDeviceCallback(cb));
        }
        ActivityService2.Iface client = null;
        Connection<ActivityService2.Iface, ActivityService2.Client> connection = null;
        try {
            connection = new Connection(getActivityRegistrarServiceDescription(), new ActivityService2.Client.ClientFactory());
            client = (ActivityService2.Iface) connection.connect();
            boolean autoRenew = false;
            ActivityRegistrarSubscription reply = client.subscribeToChanges(cb);
            // Both reply and its returnCode may be null here, so each is checked before the code
            // is read for the log.
            Log.info("ActivityRegistrarUtil", "Subscription reply :" + reply + ": code :" + (reply != null && reply.returnCode != null ? Integer.valueOf(reply.returnCode.getValue()) : null));
            if (autoRenewOnSuccess && reply != null && SubscriptionCode.SUCCESS.equals(reply.returnCode)) {
                autoRenew = true;
            }
            ActivitySubscription activitySubscription = new ActivitySubscription(reply, autoRenew, cb);
            return activitySubscription;
        } catch (TException e) {
            Log.error("ActivityRegistrarUtil", "Exception when subscribing to changes: CB :" + WhisperLinkUtil.printDeviceCallback(cb), e);
            return null;
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Returns the registrar's renewal reply, or null on any connection or Thrift failure;
     * ActivitySubscriptionRenewer treats null as a failed attempt and retries.
     */
    public ActivityRegistrarSubscription renewSubscriptions(DeviceCallback cb) {
        if (!WPENValidationUtil.isCallbackValid(cb)) {
            throw new IllegalArgumentException("Both device and callback service needs to be present in the callback: " + WhisperLinkUtil.printDeviceCallback(cb));
        }
        ActivityService2.Iface client = null;
        Connection<ActivityService2.Iface, ActivityService2.Client> connection = null;
        try {
            connection = new Connection(getActivityRegistrarServiceDescription(), new ActivityService2.Client.ClientFactory());
            client = (ActivityService2.Iface) connection.connect();
            ActivityRegistrarSubscription reply = client.renewSubscriptions(cb);
            Log.info("ActivityRegistrarUtil", "Subscription reply for renewal :" + reply);
            return reply;
        } catch (WPTException wpte) {
            Log.error("ActivityRegistrarUtil", "Connection to Registrar failed when renewing subscriptions, reason=" + wpte.getType());
            return null;
        } catch (TException te) {
            Log.error("ActivityRegistrarUtil", "Exception when renewing subscriptions : CB :" + WhisperLinkUtil.printDeviceCallback(cb), te);
            return null;
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Cancels the subscriptions held for cb on the registrar; failures are only logged.
     */
    public void cancelSubscriptions(DeviceCallback cb) {
        if (!WPENValidationUtil.isCallbackValid(cb)) {
            throw new IllegalArgumentException("Both device and callback service needs to be present in the callback: " + WhisperLinkUtil.printDeviceCallback(cb));
        }
        ActivityService2.Iface client = null;
        Connection<ActivityService2.Iface, ActivityService2.Client> connection = null;
        try {
            connection = new Connection(getActivityRegistrarServiceDescription(), new ActivityService2.Client.ClientFactory());
            client = (ActivityService2.Iface) connection.connect();
            client.cancelSubscriptions(cb);
        } catch (WPTException wpte) {
            Log.error("ActivityRegistrarUtil", "Failed to make connection to activity registrar, reason=" + wpte.getType());
        } catch (TException te) {
            Log.error("ActivityRegistrarUtil", "Exception when cancelling subscriptions : CB :" + WhisperLinkUtil.printDeviceCallback(cb), te);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Uses the local device as the activity source.
     */
    public ActivityResultCode changeActivityAccessLevel(Device origin, BasicActivityKey activityKey, ActivityPermission accessLevel) throws TException {
        return changeActivityAccessLevel(origin, WhisperLinkUtil.getLocalDevice(false), activityKey, accessLevel);
    }

    /**
     * Returns the registrar's result code, or null if the connection fails with WPTException; any
     * other TException propagates to the caller after the connection is closed.
     */
    public ActivityResultCode changeActivityAccessLevel(Device origin, Device activitySource, BasicActivityKey activityKey, ActivityPermission accessLevel) throws TException {
        ActivityService2.Iface client = null;
        Connection<ActivityService2.Iface, ActivityService2.Client> connection = null;
        try {
            connection = new Connection(getActivityRegistrarServiceDescription(), new ActivityService2.Client.ClientFactory());
            client = (ActivityService2.Iface) connection.connect();
            ActivityResultCode changeActivityAccessLevel = client.changeActivityAccessLevel(origin, activitySource, activityKey, accessLevel);
            return changeActivityAccessLevel;
        } catch (WPTException wpte) {
            Log.error("ActivityRegistrarUtil", "Failed to make connection to activity registrar, reason=" + wpte.getType());
            return null;
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }
}
