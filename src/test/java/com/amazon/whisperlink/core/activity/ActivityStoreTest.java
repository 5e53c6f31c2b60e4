/*
 * Tests the activity store's access rules on its shared singleton. setUp registers one activity
 * for the local device with CONTROL access, and an observer that records every notification into
 * told. tearDown removes the observer, turns private mode off and deregisters the activity, so
 * each test starts from the same state although the store lives across tests. The sees helper
 * reduces visibility to whether a requester's view of the local device is non-empty.
 */
package com.amazon.whisperlink.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.whisperlink.core.eventnotifier.PubSubTracker;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.activity.ActivityPermission;
import com.amazon.whisperlink.service.activity.ActivityResultCode;
import com.amazon.whisperlink.service.activity.ActivityType;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.activity.WPActivity;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Who may see and change an activity: its access level, its modifier and private mode. */
public class ActivityStoreTest {
    private final ActivityStore store = ActivityStore.getSingletonInstance();
    private final Device local = new Device("tv", "local-uuid", 0);
    private final Device phone = new Device("phone", "phone-uuid", 0);
    private final Device tablet = new Device("tablet", "tablet-uuid", 0);
    private final BasicActivityKey key = new BasicActivityKey("amzn.test.player");
    private final List<Object> told = new ArrayList<Object>();

    @Before
    public void setUp() {
        // Sets the store's localDevice to local; the private-mode test shows that this device
        // still sees its own activities.
        store.localDevice = local;
        // The key is set here and reused by tearDown to deregister the same activity.
        key.activityId = "movie";
        WPActivity activity = new WPActivity(key, ActivityType.DAC);
        activity.accessLevel = ActivityPermission.CONTROL;
        store.registerActivity(local, activity);
        store.addObserver((observable, notification) -> told.add(notification));
    }

    @After
    public void tearDown() {
        store.deleteObservers();
        store.setEnabled(false);
        store.deregisterActivity(local, key);
    }

    private boolean sees(Device requester) {
        // every device with activities has an entry, empty when none is visible
        return !store.getActivities(requester).get(local).isEmpty();
    }

    @Test
    public void aPrivateActivityIsSeenAndChangedOnlyByTheDeviceThatMadeItPrivate() {
        assertEquals(ActivityResultCode.SUCCESS, store.modifyAccessLevel(phone, local, key, ActivityPermission.PRIVATE));
        // Exactly one notification comes from the access change.
        assertEquals(1, told.size());

        assertTrue(sees(phone));
        assertFalse(sees(tablet));
        // The tablet is refused because the phone, not the tablet, made the activity private.
        assertEquals(ActivityResultCode.FAILURE_NO_PERMISSION_TO_MODIFY,
                store.modifyAccessLevel(tablet, local, key, ActivityPermission.READ));
        assertEquals(ActivityResultCode.SUCCESS, store.modifyAccessLevel(phone, local, key, ActivityPermission.READ));
        assertTrue(sees(tablet));
    }

    @Test
    public void anActivityLeavingPrivateIsAddedWithThePropertiesPublishedForIt() {
        Description publisher = new Description();
        // Publishes a property under the id built from the key's service and activity ids, so the
        // store can attach it when the activity is announced again.
        publisher.sid = WhisperLinkUtil.buildActivityId(key.serviceId, key.activityId);
        List<Property> published = Collections.singletonList(new Property("title", "Movie"));
        PubSubTracker.getSingletonInstance().registerProperties(local, publisher, published);
        try {
            store.modifyAccessLevel(phone, local, key, ActivityPermission.PRIVATE);
            // Drops the notification from going private, so that told.get(0) is the one from
            // leaving it.
            told.clear();
            assertEquals(ActivityResultCode.SUCCESS, store.modifyAccessLevel(phone, local, key, ActivityPermission.READ));

            ActivityNotification added = (ActivityNotification) told.get(0);
            assertEquals(ActivityNotification.NotificationType.ACTIVITY_ADDED, added.getNotificationType());
            List<Property> properties = ((WPActivity) added.getPayload()).properties;
            assertTrue(String.valueOf(properties), properties != null && properties.contains(published.get(0)));
        } finally {
            // Removes the published property from the shared tracker even when an assertion fails.
            PubSubTracker.getSingletonInstance().deregisterAllProperties(local, publisher, System.currentTimeMillis());
        }
    }

    @Test
    public void privateModeHidesEveryActivityFromOtherDevicesUntilItEnds() {
        // setEnabled(true) starts private mode: the phone loses sight of the activity while the
        // local device keeps it.
        store.setEnabled(true);
        assertFalse(sees(phone));
        assertTrue(sees(local));

        store.setEnabled(false);
        assertTrue(sees(phone));
    }

    @Test
    public void anActivityNotInTheStoreCannotBeChanged() {
        BasicActivityKey other = new BasicActivityKey("amzn.test.other");
        assertEquals(ActivityResultCode.FAILURE_ACTIVITY_NOT_PRESENT,
                store.modifyAccessLevel(phone, local, other, ActivityPermission.PRIVATE));
        // A known key asked of a device that has no activities also counts as not present.
        assertEquals(ActivityResultCode.FAILURE_ACTIVITY_NOT_PRESENT,
                store.modifyAccessLevel(phone, tablet, key, ActivityPermission.PRIVATE));
        // Failed changes send no notifications.
        assertTrue(told.isEmpty());
    }
}
