package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base logic used to auto-renew a subscription at a WPEN Publisher service 
 */
public class SubscriptionRenewer  {

    private static final String LOG_TAG = "SubscriptionRenewer";    
    
	/*
	 * Lead time subtracted from the expiration time when scheduling a renewal
	 */
    protected static final long RENEWAL_LEAD_TIME_MILLIS = 1000L; // 1 second
    
	/*
	 * Subscription ID assigned by the Publisher service
	 */
    protected String subscriptionId;
    /*
     * Time, in milliseconds, after which the subscription expires
     */
    protected long expirationTimeInMillis;
    /*
     * Local timer that will trigger renewal upon expiration
     */
    protected Timer renewalTimer;
    
	/**
	 * Creates an instance of the subscription renewer object
	 * @param subId Subscription ID assigned by the Publisher service
	 * @param expirationTime Subscription expiration time in milliseconds
	 * @param renew auto renewal flag, not used by this class
	 */
	public SubscriptionRenewer(String subId, long expirationTime, boolean renew) {
		// The renew flag is not stored. Scheduling happens only through startAutoRenewal.
		subscriptionId = subId;
		expirationTimeInMillis = expirationTime;
	}

	 /**
     * Starts or restarts an automatic renewal.
     * Cancels any running renewal timer and schedules a new renewal task, if one is available.
     */
    public synchronized void startAutoRenewal() {
    	WhisperLinkLog.info(LOG_TAG, "Starting auto renewal for :" + subscriptionId);
    	// Kill any previous renewal timer
    	cancelRenewal();
    	// Create the auto renewal task
    	TimerTask renewalTask = createRenewalTask();
    	// Any existing timer is cancelled first, so a null task or a non-positive expiration
    	// leaves no renewal running. Timer.schedule takes a delay from now, so the expiration is
    	// used as a duration. For example, 30000 ms is scheduled at 29000 ms, while 800 ms and
    	// exactly 1000 ms get no lead subtracted.
    	if (renewalTask != null && expirationTimeInMillis > 0) {
    		// Create a new timer
    		renewalTimer = new Timer();
    		// Lead time is subtracted from the expiration time when the
    		// expiration time is longer than the lead time.
    		long scheduledTime = expirationTimeInMillis > RENEWAL_LEAD_TIME_MILLIS ?
    			expirationTimeInMillis - RENEWAL_LEAD_TIME_MILLIS : expirationTimeInMillis;
    		// Schedule the task
    		renewalTimer.schedule(renewalTask, scheduledTime);
    	} else {
    		WhisperLinkLog.warn(LOG_TAG, "Either Auto Renewal Task not set [" + 
    				renewalTask + "] or expiration time is not valid " + 
    				expirationTimeInMillis + ". Cannot auto-renew");
    	}

    }

    /**
     * Cancels the current renewal timer, if any.
     */
    public synchronized void cancelRenewal() {
    	// A cancelled Timer cannot schedule again. The field is cleared so that startAutoRenewal
    	// always creates a fresh Timer.
    	if (renewalTimer != null) {
    		// Kill old renewal timer
    		renewalTimer.cancel();
    		renewalTimer = null;
    	}    	
    }
    
    /**
     * Method used to create the task used to automate the subscription
     * renewal process.
     * @return the renewal task, null in this base class
     */
    public TimerTask createRenewalTask() {
    	// Because this returns null, startAutoRenewal never schedules anything in this base class.
    	// Subclasses must override this method to get renewals.
    	return null; 
    }
    
}
