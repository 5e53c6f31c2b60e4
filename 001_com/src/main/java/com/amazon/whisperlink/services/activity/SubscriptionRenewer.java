package com.amazon.whisperlink.services.activity;

import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.activity.ActivityRegistrarSubscription;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.TimerTask;

public class SubscriptionRenewer extends com.amazon.whisperlink.services.event.SubscriptionRenewer {
    private DeviceCallback callback;
    private static final String logTag = "Activity." + SubscriptionRenewer.class.getSimpleName();
    /**
     * Number of runs of one task that may end with no reply before rescheduling stops.
     */
    private static final int maxRetries = 3;
    /**
     * Back-to-back renewal calls made within a single run before that run counts as failed.
     */
    private static final int loopLimit = 3;

    /**
     * Constructor for the renewer.
     *
     * @param subscriptionId the subscription id. Activity subscriptions pass null here.
     * @param expirationTimeInMillis the time in milliseconds from the epoch when the initial
     *     subscription will expire.
     * @param callback the callback on which the initial subscription was issued. This callback will
     *     be used for periodic subscription renewal.
     * @param autoRenewal whether periodic subscription renewal should start or not.
     */
    public SubscriptionRenewer(
            String subscriptionId,
            long expirationTimeInMillis,
            DeviceCallback callback,
            boolean autoRenewal) {
        super(subscriptionId, expirationTimeInMillis, autoRenewal);
        this.callback = callback;
        if (autoRenewal) {
            startAutoRenewal();
        }
    }

    public DeviceCallback getCallback() {
        return this.callback;
    }

    @Override
    public TimerTask createRenewalTask() {
        return new TimerTask() {

            // Counts failed runs of this task instance only. It is a field of the task, not of the
            // renewer.
            private int retries = 0;

            @Override
            public void run() {
                ActivityRegistrarSubscription reply = null;
                int loopCount = 0;
                // renewSubscriptions returns null on any connection or Thrift failure, so each run
                // makes at most 3 calls and stops at the first non-null reply.
                while (loopCount < loopLimit && reply == null) {
                    reply =
                            ActivityRegistrarUtil.getInstance()
                                    .renewSubscriptions(SubscriptionRenewer.this.callback);
                    loopCount++;
                }
                if (reply == null) {
                    // With maxRetries = 3, the first and second failed runs reschedule, and the
                    // third logs an error and schedules nothing further.
                    if (++retries < maxRetries) {
                        WhisperLinkLog.warn(
                                logTag,
                                "Could not get a subscription reply back from Activity Registrar. #Retries completed :"
                                        + retries);
                        SubscriptionRenewer.this.startAutoRenewal();
                    } else {
                        WhisperLinkLog.error(
                                logTag, "Exceeded maximum number of renewal retries. Stopping auto renewal.");
                    }
                } else {
                    // Only a positive expiration replaces the stored one. A zero or negative value
                    // keeps the previous expiry for the next schedule.
                    if (reply.expirationTimeInMillis > 0) {
                        // Update the field in the super class
                        expirationTimeInMillis = reply.expirationTimeInMillis;
                    }
                    SubscriptionRenewer.this.startAutoRenewal();
                }
            }
        };
    }
}
