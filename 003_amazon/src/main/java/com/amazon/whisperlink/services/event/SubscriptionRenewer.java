package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class helps in automatically renewing subscriptions.
 */

public class SubscriptionRenewer {
    
    private static final String TAG = "SubscriptionRenewer";
    
    /**
     * Margin by which renewal runs ahead of expiry.
     */
    protected static final long RENEWAL_THRESHOLD_TIME_IN_MILLIS = 1000;
    
    protected String subscriptionId;
    protected long expirationTimeInMillis;
    protected Timer autoRenewalTimer;
    
    /**
     * The expiration time is used as a delay from the moment autoRenew() is called, not as an
     * absolute time.
     */
    public SubscriptionRenewer(String subscriptionId, long expirationTimeInMillis, boolean autoRenew) {
        this.subscriptionId = subscriptionId;
        this.expirationTimeInMillis = expirationTimeInMillis;
    }
    
    /**
     * Renews subscription automatically before the subscription expires.
     */
    public synchronized void autoRenew() {
        
        Log.info(TAG, "Starting auto renewal for :" + this.subscriptionId);
        // Cancel auto renewal if any
        cancelAutoRenewal();
        // Set up auto renewal timer
        TimerTask renewalTimerTask = getAutoRenewalTask();
        // Renewal needs a task from a subclass and a positive expiration time. Otherwise nothing
        // is scheduled.
        if (renewalTimerTask != null && this.expirationTimeInMillis > 0) {
            autoRenewalTimer = new Timer();
            // Time to renew subscription a bit before the expiry. 
            long timeToRenew = this.expirationTimeInMillis;
            // Example: 30000 ms gives a renewal at 29000 ms. A value of 1000 or less is used
            // unchanged, so the delay never goes negative.
            if (timeToRenew > RENEWAL_THRESHOLD_TIME_IN_MILLIS) {
                timeToRenew = timeToRenew - RENEWAL_THRESHOLD_TIME_IN_MILLIS;
            }
            // Runs once. Repeating renewal depends on the task calling autoRenew() again.
            autoRenewalTimer.schedule(renewalTimerTask, timeToRenew);
        } else {
            Log.warning(TAG, "Either Auto Renewal Task not set ["
                    + renewalTimerTask + "] or expiration time is not valid "
                    + this.expirationTimeInMillis + ". Cannot auto-renew");
        }
    }
    
    /**
     * Cancels the automatic renewal of subscription
     */
    public synchronized void cancelAutoRenewal() {
        if (autoRenewalTimer != null) {
            autoRenewalTimer.cancel();
            // Cleared so that the next autoRenew() creates a new Timer; a cancelled Timer cannot
            // schedule tasks.
            autoRenewalTimer = null;
        }
    }
    
    /**
     * Derived subscription renewers must override this method to provide the task that renews
     * the subscription. Without a task no auto renewal takes place.
     * @return
     */
    public TimerTask getAutoRenewalTask() {
        // Returning null turns auto renewal off.
        return null;
    }
    
    
}
