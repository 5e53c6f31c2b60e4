/*
 * Keeps an activity registrar subscription alive by renewing it through ActivityRegistrarUtil. The
 * constructor starts renewal at once through the inherited autoRenew() when autoRenewOnSuccess is
 * set. getAutoRenewalTask supplies the task that tries the renewal, stores any new expiration and
 * calls autoRenew() again.
 */
package com.amazon.whisperlink.services.activity;

import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.activity.ActivityRegistrarSubscription;
import com.amazon.whisperlink.services.event.SubscriptionRenewer;
import com.amazon.whisperlink.util.Log;

import java.util.TimerTask;

public class ActivitySubscriptionRenewer extends SubscriptionRenewer {
    private static final int MAX_IMMEDIATE_RETRIES = 3;
    private static final int MAX_RENEWAL_CYCLE_FAILURES = 3;
    private static final String TAG = "Activity.SubscriptionRenewer";
    private DeviceCallback callback;

    public ActivitySubscriptionRenewer(String subscriptionId, long expirationTimeInMillis, DeviceCallback callback, boolean autoRenewOnSuccess) {
        super(subscriptionId, expirationTimeInMillis, autoRenewOnSuccess);
        this.callback = callback;
        if (autoRenewOnSuccess) {
            autoRenew();
        }
    }

    public DeviceCallback getCallback() {
        return this.callback;
    }

    public TimerTask getAutoRenewalTask() {
        return new TimerTask() {
            // Count of runs of this task in which every immediate attempt failed.
            private int numRenewalRetries = 0;

            public void run() {
                int numRetries = 0;
                ActivityRegistrarSubscription reply = null;
                // Up to three back-to-back renewal attempts, stopping at the first non-null reply.
                while (numRetries < 3 && reply == null) {
                    reply = ActivityRegistrarUtil.getInstance().renewSubscriptions(ActivitySubscriptionRenewer.this.callback);
                    numRetries++;
                }
                // A run with no reply counts as one failed cycle; while fewer than three cycles
                // have failed, renewal is requested again, and at the third the task logs an error
                // and schedules nothing more.
                if (reply == null) {
                    this.numRenewalRetries++;
                    if (this.numRenewalRetries < 3) {
                        Log.warning(ActivitySubscriptionRenewer.TAG, "Could not get a subscription reply back from Activity Registrar. #Retries completed :" + this.numRenewalRetries);
                        ActivitySubscriptionRenewer.this.autoRenew();
                    } else {
                        Log.error(ActivitySubscriptionRenewer.TAG, "Exceeded maximum number of renewal retries. Stopping auto renewal.");
                    }
                    return;
                }
                // A zero or negative expiration in the reply keeps the previous value.
                if (reply.expirationTimeInMillis > 0) {
                    ActivitySubscriptionRenewer.this.expirationTimeInMillis = reply.expirationTimeInMillis;
                }
                ActivitySubscriptionRenewer.this.autoRenew();
            }
        };
    }
}
