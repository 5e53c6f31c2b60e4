package com.amazon.whisperlink.services.activity;

import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.activity.ActivityRegistrarSubscription;

/** Class to encapsulate all information about an activity subscription. */
public class ActivitySubscription {
    private SubscriptionRenewer renewer;
    private ActivityRegistrarSubscription reply;
    private DeviceCallback callback;

    /**
     * Create instance of {@link ActivitySubscription} This constructor also starts renewal if
     * required
     *
     * @param autoRenewal Whether periodic subscription renewal should start or not.
     */
    public ActivitySubscription(
            ActivityRegistrarSubscription reply, boolean autoRenewal, DeviceCallback callback) {
        super();
        this.reply = reply;
        // The reply must be non-null, because its expiration time is read here. A renewer is
        // always created; with autoRenewal false it is built but not started, so renew() can start
        // it later.
        this.renewer = new SubscriptionRenewer(null, reply.expirationTimeInMillis, callback, autoRenewal);
        this.callback = callback;
    }

    /** Start renewal of subscription after a cancellation. */
    public void renew() {
        if (renewer == null) {
            // Builds a renewer with auto renewal on if none exists yet.
            renewer = new SubscriptionRenewer(null, reply.expirationTimeInMillis, callback, true);
        } else {
            renewer.startAutoRenewal();
        }
    }

    /** Cancel the renewal of the subscription. */
    public void cancelRenewal() {
        if (renewer != null) {
            renewer.cancelRenewal();
        }
    }

    /** Do a complete unsubscription for the current subscription. Cancel the renewal as well. */
    public void unsubscribe() {
        // Renewal is stopped before the registrar cancellation, so the renewer is not left
        // re-subscribing a callback the registrar has dropped.
        cancelRenewal();
        ActivityRegistrarUtil.getInstance().cancelSubscriptions(callback);
    }

    public DeviceCallback getCallback() {
        return this.callback;
    }
}
