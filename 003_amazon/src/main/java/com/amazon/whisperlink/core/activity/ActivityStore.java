package com.amazon.whisperlink.core.activity;

import com.amazon.whisperlink.core.activity.ActivityNotification.NotificationType;
import com.amazon.whisperlink.core.eventnotifier.PubSubTracker;
import callbacks.Enableable;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.activity.ActivityResultCode;
import com.amazon.whisperlink.service.activity.ActivityPermission;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.activity.WPActivity;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Singleton class storing all the activity related information. All activity
 * related information is to be stored only once in this class.
 */
public class ActivityStore extends Observable implements
        Enableable {
    private static final String TAG = "ActivityStore";

    /**
     * Map holding UUID of the remote device as key and another map of activities
     * running on that device as value. Sub map has key as {@link BasicActivityKey}
     * and value as {@link ActivityHolder}.
     */
    Map<String, Map<BasicActivityKey, ActivityHolder>> deviceActivityStore = new ConcurrentHashMap<String, Map<BasicActivityKey, ActivityHolder>>();

    /**
     * Map holding UUID of the remote device as key and {@link Device} instance
     * as value.
     */
    Map<String, Device> deviceStore = new ConcurrentHashMap<String, Device>();

    /**
     * The on/off state for private mode. This flag is used to determine what is
     * returned in the getActivities().
     */
    boolean isInPrivateMode;

    /**
     * The local device can be set by another component or it can be retrieved
     * from the WhisperLinkUtil. This acts as a cache in case the device
     * changes. Client may want to create a Device instance independently of
     * what WhisperLinkUtil returns.
     */
    Device localDevice = null;

    /**
     * Gets the singleton instance.
     *
     * @return The singleton instance.
     */
    public static ActivityStore getSingletonInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * This is a singleton class. Default constructor is made package-private
     * explicitly to avoid initialization.
     */
    ActivityStore() {
        isInPrivateMode = false;
    }

    /**
     * Sets the private mode for the device. If private mode is already set to
     * the desired state, does nothing. If the private mode is true, observers
     * are notified that all activities not already made private by the local
     * device are now private. If the private mode is false, observers are
     * notified that those activities are added again.
     */
    @Override
    public void setEnabled(boolean isInPrivateMode) {
        /* If what is coming in and the current state are same, do nothing */
        WhisperLinkLog.debug(TAG, "Changing private mode from :" + this.isInPrivateMode
                + ": to :" + isInPrivateMode);
        if (this.isInPrivateMode == isInPrivateMode) {
            return;
        }

        /* If going to private mode, do it at the end else do it in the beginning */
        if (!isInPrivateMode) {
            // Leaving private mode clears the flag before notifying. Observers that call
            // isActivityVisible while handling ACTIVITY_ADDED then already get the normal
            // access-level rules, not the local-only rule.
            this.isInPrivateMode = isInPrivateMode;
        }

        /*
         * In private mode, all the activities that were not marked as PRIVATE
         * explicitly are marked as PRIVATE, send ACCESS_LEVEL_CHANGED
         * notification to the local device. Else, send ACTIVITY_ADDED
         * notifications for those activities.
         */
        Device localDevice = getLocalDevice();
        for (String uuid : deviceActivityStore.keySet()) {
            Map<BasicActivityKey, ActivityHolder> activityStore = deviceActivityStore
                    .get(uuid);
            for (Entry<BasicActivityKey, ActivityHolder> entry : activityStore
                    .entrySet()) {
                ActivityHolder activityHolder = entry.getValue();
                /* If activity is already private, do nothing! */
                if (ActivityPermission.PRIVATE.equals(activityHolder
                        .getActivity().getAccessLevel())
                        && getLocalDevice()
                        .getUuid()
                        .equals(activityHolder.getAccessLevelModifier()
                                .getUuid())) {
                    // Activities the local device itself made PRIVATE are skipped in both
                    // directions. Only the local device sees them either way, so entering or
                    // leaving private mode sends nothing for them.
                    continue;
                }
                /*
                 * Fake the activity first to make it private before
                 * setAccessLevel() so that all notifications are equivalent
                 * between PM and actual setting to PRIVATE.
                 */
                WPActivity activityForNotification = new WPActivity(
                        activityHolder.getActivity());
                // The stored activity keeps its own access level, and private mode acts only
                // through the flag when visibility is checked. This PRIVATE copy gives observers
                // the same notification they would get for an explicit change to PRIVATE by the
                // local device.
                activityForNotification.setAccessLevel(ActivityPermission.PRIVATE);
                ActivityHolder holder = new ActivityHolder(
                        activityForNotification, localDevice);

                // java.util.Observable clears its changed flag after each notifyObservers, so
                // setChanged is needed before every notification; without it observers receive
                // nothing.
                setChanged();
                if (isInPrivateMode) {
                    notifyObservers(new ActivityNotification(
                            NotificationType.ACCESS_LEVEL_CHANGED, holder,
                            deviceStore.get(uuid)));
                } else {
                    // Leaving private mode reports the stored activity, with its real access
                    // level, as ACTIVITY_ADDED, since requesters hidden from it may see it again.
                    notifyObservers(new ActivityNotification(
                            NotificationType.ACTIVITY_ADDED, activityHolder
                                    .getActivity(), deviceStore.get(uuid)));
                }
            }
        }
        // Entering private mode sets the flag only after all notifications. Observers handling
        // ACCESS_LEVEL_CHANGED therefore still see visibility as it was before the switch.
        if (isInPrivateMode) {
            this.isInPrivateMode = isInPrivateMode;
        }
    }

    /**
     * Indicates if the private mode is currently turned on. If the private mode
     * is turned on, this this private mode flag is true else it is false.
     *
     * @return A boolean flag indicating if the private mode is on or off.
     */
    @Override
    public boolean isEnabled() {
        return isInPrivateMode;
    }

    /**
     * Gets the local device.
     *
     * @return The instance of local {@link Device}.
     */
    private Device getLocalDevice() {
        // A localDevice set on this store takes precedence over the device WhisperLinkUtil
        // reports.
        return this.localDevice != null ? this.localDevice
                : WhisperLinkUtil.getLocalDevice(false);
    }

    /**
     * Add an activity into the store.
     *
     * @param sourceDevice
     *            The device running the activity.
     * @param activity
     *            The activity to register.
     */
    public void registerActivity(Device sourceDevice, WPActivity activity) {
        if (activity == null || activity.key == null || activity.type == null
                || sourceDevice == null || sourceDevice.getUuid() == null) {
            throw new IllegalArgumentException(
                    "Null values are not allowed for activity description,"
                            + " key and type or device and it's UUID");
        }

        // The Device is stored only when its UUID has no activity map yet. While the UUID still
        // has activities, later registrations keep the first Device instance.
        if (!deviceActivityStore.containsKey(sourceDevice.getUuid())) {
            // Only the outer map is concurrent; each per-device map is a plain HashMap.
            deviceActivityStore
                    .put(sourceDevice.getUuid(),
                            new HashMap<BasicActivityKey, ActivityHolder>());
            deviceStore.put(sourceDevice.getUuid(), sourceDevice);
        }

        Map<BasicActivityKey, ActivityHolder> activityStore = deviceActivityStore
                .get(sourceDevice.getUuid());

        // Registering an existing key replaces its holder, which resets the modifier to the local
        // device; the access level is whatever the new activity carries.
        activityStore
                .put(activity.key, new ActivityHolder(activity, getLocalDevice()));

        /* Snoop on the publications to set the properties map */
        activity.properties = PubSubTracker
                .getSingletonInstance()
                .getPropertiesForPublisher(
                        sourceDevice,
                        WhisperLinkUtil.buildActivityId(activity.key.serviceId,
                                activity.key.activityId));

        // The holder stores this same activity object, so the properties set just above are also
        // seen through the store, and observers get ACTIVITY_ADDED only after they are set.
        setChanged();
        notifyObservers(new ActivityNotification(
                NotificationType.ACTIVITY_ADDED, activity, sourceDevice));
    }

    /**
     * Removes an activity from the store.
     *
     * @param sourceDevice
     *            The device for which the activity is to be unregistered.
     * @param key
     *            The activity key for which the activity is to be unregistered.
     */
    public void deregisterActivity(Device sourceDevice, BasicActivityKey key) {
        if (key == null) {
            throw new IllegalArgumentException(
                    "Null value is not allowed for key");
        }

        // An unknown device is logged and ignored, and an unknown key is ignored silently; neither
        // sends a notification.
        if (!deviceActivityStore.containsKey(sourceDevice.getUuid())) {
            WhisperLinkLog.error(TAG,
                    "Activity "
                            + key
                            + "not present in the device "
                            + WhisperLinkUtil.deviceToString(sourceDevice)
                            + " anymore");
            return;
        }

        Map<BasicActivityKey, ActivityHolder> activityStore = deviceActivityStore
                .get(sourceDevice.getUuid());

        if (!activityStore.containsKey(key)) {
            return;
        }
        // Observers are notified before removal, so while handling ACTIVITY_REMOVED they can still
        // look the activity up in the store.
        setChanged();
        notifyObservers(new ActivityNotification(
                NotificationType.ACTIVITY_REMOVED, key, sourceDevice));
        activityStore.remove(key);

        // Dropping the empty map makes every other method treat the device as absent. The Device
        // in deviceStore is kept, and a later registerActivity for the same UUID replaces it.
        if (activityStore.isEmpty()) {
            deviceActivityStore.remove(sourceDevice.getUuid());
        }
    }

    /**
     * Gets the activities visible to the given device.
     *
     * @param requester
     *            The device requesting the activities presence information.
     * @return A map of each source device to its publicly available or allowed
     *         activities.
     */
    public Map<Device, List<WPActivity>> getActivities(Device requester) {
        Map<Device, List<WPActivity>> deviceActivities = new HashMap<Device, List<WPActivity>>();

        for (String uuid : deviceActivityStore.keySet()) {
            List<WPActivity> activities = new ArrayList<WPActivity>();
            Map<BasicActivityKey, ActivityHolder> activityStore = deviceActivityStore
                    .get(uuid);
            Set<BasicActivityKey> keySet = activityStore.keySet();

            if (keySet == null) {
                return null;
            }
            WhisperLinkLog.debug(TAG, "# activities present :" + keySet.size());
            for (BasicActivityKey key : keySet) {
                WhisperLinkLog.debug(TAG, "Looking at activity :" + key);
                ActivityHolder activityHolder = activityStore.get(key);
                if (activityHolder.isActivityVisible(requester)) {
                    WhisperLinkLog.debug(TAG, "Activity is visible to requester :");
                    // The stored activity object itself is returned after its properties are
                    // refreshed in place, so callers and the store share one instance.
                    WPActivity activity = activityHolder.getActivity();
                    /* Set the properties */
                    activity.properties = PubSubTracker
                            .getSingletonInstance()
                            .getPropertiesForPublisher(
                                    deviceStore.get(uuid),
                                    WhisperLinkUtil
                                            .buildActivityId(key.serviceId,
                                                    key.activityId));
                    activities.add(activity);
                }
            }
            // Every device that has an activity map gets an entry, with an empty list when none of
            // its activities is visible to the requester.
            deviceActivities.put(deviceStore.get(uuid), activities);
        }

        return deviceActivities;
    }

    /**
     * Modifies the list of devices involved in an activity.
     *
     * @param sourceDevice
     *            The device for which the activity need to be modified.
     * @param key
     *            The key of the activity that needs to be modified.
     * @param devices
     *            The list of all devices currently involved in the activity.
     */
    public void activityDevicesModified(Device sourceDevice,
            BasicActivityKey key, List<Device> devices) {
        if (key == null) {
            throw new IllegalArgumentException(
                    "Null value is not allowed for key");
        }

        if (!deviceActivityStore.containsKey(sourceDevice.getUuid())) {
            WhisperLinkLog.error(TAG,
                    "Activity "
                            + key
                            + "not present in the device "
                            + WhisperLinkUtil.deviceToString(sourceDevice)
                            + " anymore");
            return;
        }

        Map<BasicActivityKey, ActivityHolder> activityStore = deviceActivityStore
                .get(sourceDevice.getUuid());

        if (!activityStore.containsKey(key)) {
            return;
        }

        ActivityHolder holder = activityStore.get(key);
        // The given list is assigned as is to the stored activity, and no visibility check is made
        // before the change.
        holder.getActivity().devicesInvolved = devices;

        setChanged();
        notifyObservers(new ActivityNotification(
                NotificationType.DEVICES_INVOLVED_MODIFIED, holder
                        .getActivity(), sourceDevice));
    }

    /**
     * Modifies the access level of an activity.
     *
     * @param requester
     *            The device requesting access level change.
     * @param sourceDevice
     *            The device running the activity.
     * @param key
     *            The activity key identifying for which the access level need
     *            to change.
     * @param newAccessLevel
     *            The new access level of the activity.
     * @return An {@link ActivityResultCode} indicating the result status
     *         from this operation.
     */
    public ActivityResultCode modifyAccessLevel(Device requester,
            Device sourceDevice, BasicActivityKey key,
            ActivityPermission newAccessLevel) {
        if (!deviceActivityStore.containsKey(sourceDevice.getUuid())) {
            WhisperLinkLog.error(TAG,
                    "Activity "
                            + key
                            + "not present in the device "
                            + WhisperLinkUtil.deviceToString(sourceDevice)
                            + " anymore");
            return ActivityResultCode.FAILURE_ACTIVITY_NOT_PRESENT;
        }

        Map<BasicActivityKey, ActivityHolder> activityStore = deviceActivityStore
                .get(sourceDevice.getUuid());

        ActivityHolder activityHolder = activityStore.get(key);
        if (activityHolder == null) {
            return ActivityResultCode.FAILURE_ACTIVITY_NOT_PRESENT;
        }

        // Only a requester that can see the activity may change its level; in private mode that is
        // only the local device.
        if (activityHolder.isActivityVisible(requester)) {
            ActivityPermission oldAccessLevel = activityHolder.getActivity()
                    .getAccessLevel();
            // An unchanged level returns SUCCESS without notifying and without replacing the
            // modifier. A null old level always counts as a change.
            if (oldAccessLevel != null && oldAccessLevel.equals(newAccessLevel)) {
                return ActivityResultCode.SUCCESS;
            }

            WPActivity activityForNotification = new WPActivity(
                    activityHolder.getActivity());
            activityForNotification.setAccessLevel(newAccessLevel);

            ActivityHolder holder = new ActivityHolder(activityForNotification,
                    requester);

            setChanged();
            // Leaving PRIVATE is reported as ACTIVITY_ADDED, because devices that could not see
            // the activity may now see it. Any other change is ACCESS_LEVEL_CHANGED, carrying the
            // copy with the requester as modifier.
            if (ActivityPermission.PRIVATE.equals(oldAccessLevel)) {
                WPActivity activity = holder.getActivity();
                activity.properties = PubSubTracker.getSingletonInstance()
                        .getPropertiesForPublisher(sourceDevice,
                                WhisperLinkUtil.buildActivityId(activity.key.serviceId,
                                        activity.key.activityId));
                notifyObservers(new ActivityNotification(
                        NotificationType.ACTIVITY_ADDED, activity,
                        sourceDevice));
            } else {
                notifyObservers(new ActivityNotification(
                        NotificationType.ACCESS_LEVEL_CHANGED, holder,
                        sourceDevice));
            }

            // The stored activity changes only after observers were notified. During the
            // notification the store still reports the old level and modifier, while the
            // notification carries the new ones.
            activityHolder.getActivity().setAccessLevel(newAccessLevel);
            // The requester becomes the modifier. For a PRIVATE level this makes it the only
            // device that can see, and so later modify, the activity outside private mode.
            activityHolder.setAccessLevelModifier(requester);
            return ActivityResultCode.SUCCESS;
        } else {
            return ActivityResultCode.FAILURE_NO_PERMISSION_TO_MODIFY;
        }
    }

    /**
     * Gets the Activity Key from a given WPENId. The key derived from the
     * WPENId may be incomplete. If it is not stored as is, a stored key with
     * the same serviceId and the same activityId (or both activityIds null) is
     * returned instead.
     *
     * @param wpenId
     *            The WPENId for which the Activity key is being done.
     * @param sourceDevice
     *            The device from which the WPENId originated.
     * @return The matching stored {@link BasicActivityKey}, or null if none
     *         is found.
     */
    public BasicActivityKey getActivityKeyFromWPENId(Device sourceDevice,
            String wpenId) {
        if (wpenId == null) {
            return null;
        }

        /* This can give incomplete activity key */
        BasicActivityKey key = WhisperLinkUtil.parseActivityTarget(wpenId);

        if (!deviceActivityStore.containsKey(sourceDevice.getUuid())) {
            WhisperLinkLog.error(TAG,
                    "Activity "
                            + key
                            + "not present in the device "
                            + WhisperLinkUtil.deviceToString(sourceDevice)
                            + " anymore");
            return null;
        }

        Map<BasicActivityKey, ActivityHolder> activityStore = deviceActivityStore
                .get(sourceDevice.getUuid());

        // An exact match is returned as derived; a stored key is searched for only otherwise.
        if (activityStore.containsKey(key)) {
            return key;
        }

        /*
         * The incoming key doesnt exist, try to find another key which has the
         * same serviceId and ActivityId as part of the incoming key.
         */
        for (BasicActivityKey activityKey : activityStore.keySet()) {
            // The fallback needs a non-null serviceId equal to the stored one and equal
            // activityIds, with two null activityIds counting as equal. For example, a derived key
            // with serviceId S and a null activityId matches a stored key with serviceId S and a
            // null activityId, whatever its other fields. If several stored keys match, the first
            // in HashMap iteration order wins.
            if (key.serviceId != null && key.serviceId.equals(activityKey.serviceId)
                    && ((key.activityId != null && key.activityId.equals(activityKey.activityId)) || (key.activityId == null && activityKey.activityId == null))) {
                return activityKey;
            }
        }
        return null;
    }

    /**
     * Indicates if a given activity is publicly visible or is viewable to the
     * given device.
     *
     * @param requester
     *            The device requesting activity presence information.
     * @param sourceDevice
     *            Source device of the activity.
     * @param activityKey
     *            The identifying key for the activity.
     * @return <code>true</code> if the activity is visible to the requester.
     *         <code>false</code> otherwise.
     */
    public boolean isActivityVisible(Device requester, Device sourceDevice,
            BasicActivityKey activityKey) {
        if (!deviceActivityStore.containsKey(sourceDevice.getUuid())) {
            WhisperLinkLog.error(TAG,
                    "Activity " + activityKey + " not present in the device "
                            + WhisperLinkUtil.deviceToString(sourceDevice)
                            + " anymore");
            // An unknown device and an unknown key both return false, the same as an activity
            // hidden from the requester.
            return false;
        }

        Map<BasicActivityKey, ActivityHolder> activityStore = deviceActivityStore
                .get(sourceDevice.getUuid());

        ActivityHolder activityHolder = activityStore.get(activityKey);
        if (activityHolder == null) {
            WhisperLinkLog.error(TAG, "Activity " + activityKey + " is not being tracked");
            return false;
        }

        if (activityHolder.isActivityVisible(requester)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the activity and the device who set the access level for the
     * activity. This information is used in granting permission for subsequent
     * access level changes for the activity.
     */
    public static class ActivityHolder {
        /**
         * Represents the activity from the ActivityHolder.
         */
        private final WPActivity activity;
        /**
         * Represents the last device to change the access level of the activity.
         */
        private Device accessLevelModifier;

        /**
         * Initializes a newly created {@link ActivityHolder} object with the
         * given arguments.
         *
         * @param activity
         *            The {@link WPActivity} instance.
         * @param accessLevelModifier
         *            The last {@link Device} which changed the access level of
         *            the given activity.
         */
        public ActivityHolder(WPActivity activity, Device accessLevelModifier) {

            if (activity == null) {
                throw new IllegalArgumentException(
                        "Activity description cannot be null");
            }

            this.activity = activity;
            // A null modifier is accepted and makes a PRIVATE activity visible to every requester
            // outside private mode.
            this.accessLevelModifier = accessLevelModifier;
        }

        /**
         * Gets the activity from this holder.
         *
         * @return The {@link WPActivity} instance from this {@link
         *         ActivityHolder} instance.
         */
        public WPActivity getActivity() {
            return activity;
        }

        /**
         * Gets the last device which changed access level for the activity from
         * this holder.
         *
         * @return The last {@link Device} instance which changed access level
         *         for the activity.
         */
        public Device getAccessLevelModifier() {
            return accessLevelModifier;
        }

        /**
         * Sets the last device to change access level for the activity.
         *
         * @param accessLevelModifier
         *            The last {@link Device} instance which changed the access
         *            level of the activity.
         */
        public void setAccessLevelModifier(Device accessLevelModifier) {
            this.accessLevelModifier = accessLevelModifier;
        }

        /**
         * Indicates if the activity can be visible to the given device. In
         * private mode, only the local device can see it. Otherwise, return
         * true if activity.accessLevel is not Private, if accessLevelModifier
         * is null, or if accessLevelModifier and the device requesting
         * activity information are same. For all other cases, return false.
         *
         * @param requester
         *            The device requesting activity presence information.
         * @return <code>true</code> if the activity is visible to rquester.
         */
        public boolean isActivityVisible(Device requester) {
            WhisperLinkLog.debug(TAG, "Access level modifier :"
                    + WhisperLinkUtil.deviceToString(accessLevelModifier)
                    + ": requester :"
                    + WhisperLinkUtil.deviceToString(requester));
            // Private mode overrides access levels: only a requester with the local device's UUID
            // sees any activity.
            if (ActivityStore.getSingletonInstance().isEnabled()) {
                WhisperLinkLog.debug(
                        TAG,
                        "In Private Mode :"
                                + WhisperLinkUtil.deviceToString(requester)
                                + ": local :"
                                + WhisperLinkUtil.deviceToString(ActivityStore
                                        .getSingletonInstance()
                                        .getLocalDevice()));
                if (ActivityStore.getSingletonInstance().getLocalDevice()
                        .getUuid().equals(requester.getUuid())) {
                    return true;
                } else {
                    return false;
                }
            }
            /* Check if its a private activity */
            if (ActivityPermission.PRIVATE.equals(activity.accessLevel)) {
                /*
                 * Activity is private, check if the requesting device set the
                 * access level. If yes, we should return true.
                 */
                if ((accessLevelModifier != null && requester != null
                        && accessLevelModifier.getUuid() != null && accessLevelModifier
                        .getUuid().equals(requester.getUuid())) || accessLevelModifier == null) {
                    // A PRIVATE activity with no modifier is visible to every requester; otherwise
                    // the requester's UUID must equal the modifier's.
                    return true;
                } else {
                    return false;
                }
            } else {
                // Any level other than PRIVATE, including a null level, is visible to every
                // requester.
                return true;
            }
        }

        /**
         * Returns a string representation of {@link ActivityHolder}.
         */
        @Override
        public String toString() {
            StringBuilder strBuilder = new StringBuilder();

            strBuilder
                    .append("ActivityHolder [");
            strBuilder.append("[Activity :").append(activity).append("] ");
            strBuilder
                    .append("[Access Level Modifier :")
                    .append(WhisperLinkUtil
                            .deviceToString(accessLevelModifier)).append("]]");
            return strBuilder.toString();
        }
    }

    /**
     * Singleton pattern implementation avoiding synchronization overheads.
     */
    private static class SingletonHolder {
        /**
         * The instance is created on the first getSingletonInstance call, and JVM class
         * initialization makes that happen only once, even across threads.
         */
        public static final ActivityStore INSTANCE = new ActivityStore();
    }
}
