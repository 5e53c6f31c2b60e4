/*
 * Checks PubSubTracker's bookkeeping with one publishing device, one publisher service and one
 * subscriber callback, all rebuilt before each test with a tracker given 10 minutes. Each test
 * registers properties and subscribes through the helpers. It then asks getNotifiableSubscribers,
 * at a time it chooses, whether the subscriber would be told of a change. The validator is swapped
 * for one that accepts every callback, so only subscription state, keys, policies and times decide
 * the outcomes. The tests cover cancelling, subscribing before registering, expiry and renewal,
 * rejected changes and value-based policies.
 */
package com.amazon.whisperlink.core.eventnotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.event.NotificationPolicy;
import com.amazon.whisperlink.service.event.PolicyType;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.PropertySubscriptionInfo;
import com.amazon.whisperlink.service.event.SubscriptionReply;
import com.amazon.whisperlink.service.event.SubscriptionResult;
import com.amazon.whisperlink.service.event.SubscriptionStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The broker's bookkeeping: who is told of which change, and when a subscription stops. */
public class PubSubTrackerTest {
    /**
     * Milliseconds in a minute; the tracker's duration and every time offset below are multiples
     * of it.
     */
    private static final long MINUTE = 60 * 1000;
    private final Device publishingDevice = new Device("tv", "publisher-uuid", 0);
    private final Description publisher = new Description();
    /**
     * The only subscriber in these tests; notified() looks for exactly this callback among the
     * notifiable ones, so every assertion rests on its equality.
     */
    private final DeviceCallback subscriber =
            new DeviceCallback(new Device("phone", "subscriber-uuid", 0), new Description());
    private PubSubTracker tracker;

    @Before
    public void setUp() {
        publisher.setSid("amzn.test.player");
        subscriber.getCallbackService().setSid("cb.subscriber");
        // The 10 minutes given here is the window the expiry test measures against: a subscription
        // made now is still found at 19 minutes and is gone at 21.
        tracker = new PubSubTracker(10 * MINUTE);
        // Set again on each fresh tracker so that any callback passes, leaving the subscription
        // alone to decide whether the subscriber is notifiable.
        tracker.validator = callback -> true;
    }

    /**
     * Subscribes the subscriber to a single property key and passes the policy through unchanged;
     * the tests pass null where a plain subscription is wanted. The reply carries the result and
     * the subscriptionId that cancel and renew need.
     */
    private SubscriptionReply subscribe(String key, NotificationPolicy policy) {
        PropertySubscriptionInfo info = new PropertySubscriptionInfo(key);
        info.notificationPolicy = policy;
        return tracker.addSubscriber(publishingDevice, publisher, subscriber, Collections.singletonList(info));
    }

    /**
     * True when a change to the given properties at atTime would go to the subscriber. The time is
     * passed in, so expiry can be checked without waiting.
     */
    private boolean notified(long atTime, Property... changed) {
        Map<DeviceCallback, PropertiesList> notifiable =
                tracker.getNotifiableSubscribers(publishingDevice, publisher, Arrays.asList(changed), atTime);
        return notifiable.containsKey(subscriber);
    }

    @Test
    public void aSubscriberIsToldOfItsPropertyOnlyUntilItCancels() {
        tracker.registerProperties(publishingDevice, publisher,
                Arrays.asList(new Property("volume", "1"), new Property("title", "a")));
        SubscriptionReply reply = subscribe("volume", null);
        assertEquals(SubscriptionResult.ALL_PROPERTIES_SUBSCRIBED, reply.result);

        // One timestamp serves every check, so expiry plays no part in this test.
        long now = System.currentTimeMillis();
        assertTrue(notified(now, new Property("volume", "2")));
        // title is registered but not subscribed to, so its change reaches nobody.
        assertFalse(notified(now, new Property("title", "b")));

        // After cancelling by the reply's id, the same kind of volume change no longer maps to the
        // subscriber.
        tracker.cancelSubscription(publishingDevice, reply.subscriptionId);
        assertFalse(notified(now, new Property("volume", "3")));
    }

    @Test
    public void aSubscriptionMadeBeforeThePublisherRegistersGetsItsLaterChanges() {
        // Subscribing before the publisher has registered anything still reports every property as
        // subscribed.
        assertEquals(SubscriptionResult.ALL_PROPERTIES_SUBSCRIBED, subscribe("volume", null).result);
        tracker.registerProperties(publishingDevice, publisher, Collections.singletonList(new Property("volume", "1")));

        // The change is accepted because volume was registered on the line before.
        assertEquals(SubscriptionStatus.SUCCESSFUL, tracker.publisherPropertiesChanged(publishingDevice, publisher,
                Collections.singletonList(new Property("volume", "2"))));
        assertTrue(notified(System.currentTimeMillis(), new Property("volume", "2")));
    }

    @Test
    public void anExpiredSubscriptionIsSkippedUntilRenewed() {
        tracker.registerProperties(publishingDevice, publisher, Collections.singletonList(new Property("volume", "1")));
        SubscriptionReply reply = subscribe("volume", null);
        long now = System.currentTimeMillis();

        // live for its 10 minutes plus the broker's 10 minutes of grace
        assertTrue(notified(now + 19 * MINUTE, new Property("volume", "2")));
        // At 21 minutes the 20 minutes of life and grace are past, so the subscriber is left out.
        assertFalse(notified(now + 21 * MINUTE, new Property("volume", "2")));

        // Renewal goes by the id from the original reply; afterwards the subscription is still
        // notifiable at 19 minutes.
        tracker.renewSubscription(reply.subscriptionId);
        assertTrue(notified(now + 19 * MINUTE, new Property("volume", "2")));
    }

    @Test
    public void changesOfUnknownPublishersAndPropertiesAreRejectedAndNothingIsStored() {
        List<Property> change = Collections.singletonList(new Property("volume", "2"));
        // Nothing is registered for this publisher yet, so the change is refused with the
        // publisher-level status.
        assertEquals(SubscriptionStatus.UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED,
                tracker.publisherPropertiesChanged(publishingDevice, publisher, change));

        tracker.registerProperties(publishingDevice, publisher, Collections.singletonList(new Property("volume", "1")));
        // title was never registered, so the whole batch is refused, the known volume change
        // included.
        assertEquals(SubscriptionStatus.UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED, tracker.publisherPropertiesChanged(
                publishingDevice, publisher, Arrays.asList(new Property("volume", "5"), new Property("title", "x"))));
        // volume still holds 1, not 5, which shows that a refused batch stores none of its values.
        assertTrue(tracker.getPropertiesForPublisher(publishingDevice, "amzn.test.player")
                .contains(new Property("volume", "1")));
    }

    @Test
    public void aValueBasedSubscriberIsToldOnlyOfChangesOfAtLeastItsStep() {
        tracker.registerProperties(publishingDevice, publisher, Collections.singletonList(new Property("volume", "20")));
        // The policy value "2" is the step: a change is notifiable only when it is at least that
        // far from the last value told.
        subscribe("volume", new NotificationPolicy(PolicyType.VALUE_BASED, "2"));
        // the first change is sent and its value kept as the last one told
        tracker.updatePropertyMetadata(publisher, publishingDevice,
                Collections.singletonMap("volume", Collections.singletonList(subscriber)), System.currentTimeMillis());

        // 21 is 1 away from the last told value of 20, below the step of 2, so nothing is
        // notifiable.
        assertTrue(tracker.getNotifiableProperties(publisher, publishingDevice, subscriber,
                Collections.singletonList(new Property("volume", "21"))).isEmpty());
        // 22.5 is 2.5 away from 20, at least the step, so volume is returned; the fractional value
        // shows the step is compared as a number.
        assertEquals(1, tracker.getNotifiableProperties(publisher, publishingDevice, subscriber,
                Collections.singletonList(new Property("volume", "22.5"))).size());
    }
}
