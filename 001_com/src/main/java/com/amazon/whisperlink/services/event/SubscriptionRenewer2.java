/*
 * Keeps a subscription to a device alive by having each renewal task re-check it and then restart
 * auto-renewal. The device is stored right after the parent constructor runs, and the task reads
 * it together with the inherited subscription id and expiration time.
 */
package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.event.SubscriptionReply;

import java.util.TimerTask;

public class SubscriptionRenewer2 extends SubscriptionRenewer {

    private static final String TAG = "WPEN.SubscriptionRenewer";
    private Device device;

    public SubscriptionRenewer2(final String subscriptionId, long expirationTimeInMillis, Device device, boolean autoRenewal) {
        super(subscriptionId, expirationTimeInMillis, autoRenewal);
        // The device is assigned before auto-renewal starts, because the renewal task reads it.
        this.device = device;
        if (autoRenewal)
            startAutoRenewal();
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public TimerTask createRenewalTask() {
        return new TimerTask() { @Override public void run() {
            // Renew the subscription, take over the new expiration time and schedule the next renewal
            SubscriptionReply rep = PropertySubscriberUtil.reviewSubscription(device, subscriptionId);
            // A null reply or an expiration of zero or less leaves the previous expiration time
            // unchanged.
            if (rep != null && rep.expirationTimeInMillis > 0) {
                expirationTimeInMillis = rep.expirationTimeInMillis;
            }
            // Auto-renewal is restarted even when the check failed.
            startAutoRenewal();
        }};
    }
}
