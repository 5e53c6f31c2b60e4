package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class constitutes the Subscriptions Manager that is responsible for Subscription Queries against Subscriptions
 */
public class SubscriptionsManager {
    
    private static final String TAG = "SubscriptionManager";
    /**
     * Every access to this list goes through the synchronized methods of this object.
     */
    private List<Subscription> subscriptions = new ArrayList<Subscription>();
    
    /**
     * Manages the given subscription.
     * 
     * @param subscription
     */
    public synchronized void manage(Subscription subscription) {
        Log.debug(TAG, "Managing subscription=" + subscription);
        // Subscriptions that are null or have an empty ID are rejected, because lookups and
        // equality depend on the ID.
        if (subscription == null || StringUtil.isEmpty(subscription.getId())) {
            throw new IllegalArgumentException("Malformed subscription : Subscription ID is not present :" + subscription); 
        }
        // Duplicates are detected through Subscription.equals (ID, publisher SID, device UUID) and
        // are skipped.
        if (!this.subscriptions.contains(subscription)) {
            subscriptions.add(subscription);
        }
    }
    
    /**
     * Unmanages the subscriptions corresponding to the given Device and Description
     * 
     * @param device
     * @param publisher
     */
    public synchronized void unmanageSubscriptions(Device device, Description publisher) {
        Log.debug(TAG, "this=" + this);
        
        if (device != null && publisher != null) {
            // Matches are collected first and removed after the loop, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            List<Subscription> subscriptionsToRemove = new ArrayList<Subscription>();
            for (Subscription subscription : subscriptions) {
                // A null device UUID or publisher SID matches nothing. Removed subscriptions get
                // their renewal cancelled but are not cancelled with the publisher.
                if (device.uuid != null && device.uuid.equals(subscription.getPublishingDevice().uuid) &&
                        publisher.sid != null && publisher.sid.equals(subscription.getPublisher().sid)) {
                    subscription.cancelAutoRenewal();
                    subscriptionsToRemove.add(subscription);
                }
            }
            Log.debug(TAG, "#subscriptions to remove"+subscriptionsToRemove.size());
            this.subscriptions.removeAll(subscriptionsToRemove);
        }
    }
    
    /**
     * Cancels all the subscriptions.
     */
    public synchronized void cancelAll() {
        Log.debug(TAG, "this=" + this);
        // Each subscription is cancelled at the publisher, then all of them are removed from the list.
        for (Subscription subscription : subscriptions) {
            subscription.cancel();
        }
        subscriptions.clear();
    }
    
    /**
     * Returns the Subscription as per the given Device and Description for the property specified by propertyKey.
     * If the propertyKey is null, it is ignored.
     * 
     * @param device
     * @param publisher
     * @param propertyKey
     * @return
     */
    public synchronized Subscription getSubscription(Device device, Description publisher, String propertyKey) {
        Log.debug(TAG, "this=" + this);
        // A null device or publisher always returns null.
        if (device == null || publisher == null) {
            return null;
        }
        
        for (Subscription subscription : subscriptions) {
            String deviceUuid = device.uuid;
            String publisherSid = publisher.sid;
            if (deviceUuid != null && publisherSid != null) {
                if (deviceUuid.equals(subscription.getPublishingDevice().uuid) && 
                        publisherSid.equals(subscription.getPublisher().sid)) {
                    // The first match in insertion order is returned.
                    if (propertyKey == null || subscription.hasProperty(propertyKey)) {
                        return subscription;        
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Get subscription for the given device and description, regardless of its properties.
     *  
     * @param device
     * @param publisher
     * @return
     */
    public synchronized Subscription getSubscription(Device device, Description publisher) {
        Log.debug(TAG, "this=" + this);
        return getSubscription(device, publisher, null);
    }
    
    /**
     * Checks if there is a subscription against the given publisher on the given device
     * 
     * @param device
     * @param publisher
     * @return
     */
    public synchronized boolean isSubscribed(Device device, Description publisher) {
        Log.debug(TAG, "this=" + this);
        // A null device is reported as not subscribed.
        if (device == null) {
            Log.info("WPEN.SubscriptionsManager", "Null device - isSubscribed");
            return false;
        }
        Log.debug("WPEN.SubscriptionsManager", "Device uuid=" + device.uuid + ", Publiher=" + publisher.sid);
        for (Subscription subscription : subscriptions) {
            String deviceUuid = device.uuid;
            String publisherSid = publisher.sid;
            Log.debug("WPEN.SubscriptionsManager", "Subscription : Device uuid=" + subscription.getPublishingDevice().uuid + ", sid=" + subscription.getPublisher().sid);
            if (deviceUuid != null && publisherSid != null) {                
                if (deviceUuid.equals(subscription.getPublishingDevice().uuid) && publisherSid.equals(subscription.getPublisher().sid)) {
                    return true;
                }    
            }
        }
        return false;
    }
}
