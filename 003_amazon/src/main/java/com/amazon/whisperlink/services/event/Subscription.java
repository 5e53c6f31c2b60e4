package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.SubscriptionStatus;
import com.amazon.whisperlink.service.event.SubscriptionReply;
import com.amazon.whisperlink.service.event.SubscriptionResult;
import com.amazon.whisperlink.service.event.SubscriptionReason;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents a Subscription to a publisher. This class encapsulates logic to
 * - renew subscription
 * - check if has property
 * - get property etc.
 */
public class Subscription {
	
    private SubscriptionReply reply;
    private Map<String, Property> propertyMap;
    private WPENSubscriptionRenewer subscriptionRenewer;
    private Device publishingDevice;
    private Description publisher;
    
    /**
     * The reply is required. The renewer stays null only when no renewer and no publishing device
     * are given; autoRenew() then creates one later.
     */
    public Subscription(SubscriptionReply reply, WPENSubscriptionRenewer subscriptionRenewer, Device publishingDevice, Description publisher) {
        this.reply = reply;
        if (reply == null) {
            throw new IllegalArgumentException("Subscription object could not be created. Subscription Reply cannot be null.");
        }
        // Use the given renewer, or create one without auto renewal if the publishing device is known
        if (subscriptionRenewer != null) {
            this.subscriptionRenewer = subscriptionRenewer;
        } else {
            if (publishingDevice != null) {
                // Created with auto renewal off. autoRenew() must be called to start renewing.
                this.subscriptionRenewer = new WPENSubscriptionRenewer(reply.subscriptionId, 
                        reply.expirationTimeInMillis, publishingDevice, false);
            }
        }
        this.publishingDevice = publishingDevice;
        this.publisher = publisher;
        this.propertyMap = new HashMap<String, Property>();
        // A null or empty property list leaves the map empty, so hasProperty() returns false for
        // every key.
        if (reply.subscribedProperties != null && reply.subscribedProperties.size() > 0) {
            for (Property property : reply.subscribedProperties) {
                // Properties are keyed by property.key. If two properties share a key, the later
                // one replaces the earlier one.
                propertyMap.put(property.key, property);
            }
        }
    }
    
    /**
     * Returns the Subscription ID.
     * 
     * @return
     */
    public String getId() {
        return reply.subscriptionId;
    }
    
    /**
     * Returns the expiration time in milliseconds
     * 
     * @return
     */
    public long getExpirationTimeInMillis() {
        return reply.expirationTimeInMillis;
    }
    
    /**
     * Returns the subscription result
     * 
     * @return
     */
    public SubscriptionResult getSubscriptionResult() {
        return reply.result;
    }
    
    /**
     * Returns the reason as to why the subscription was not successful or partially successful
     * 
     * @return
     */
    public SubscriptionReason getSubscriptionResultReason() {
        return reply.reason;
    }
    
    /**
     * Returns the subscribed properties as key-property Map.
     * 
     * @return
     */
    public Map<String, Property> getProperties() {
        // Returns the internal map, not a copy. Changes made by the caller affect hasProperty()
        // and getProperty().
        return this.propertyMap;
    }
    
    /**
     * Checks if the property with the given key is subscribed. 
     * 
     * @param key
     * @return
     */
    public boolean hasProperty(String key) {
        return propertyMap.containsKey(key);
    }
    
    /**
     * Gets the property for the given key
     * 
     * @param key
     * @return
     */
    public Property getProperty(String key) {
        return propertyMap.get(key);
    }
    
    /**
     * Renews the given subscription automatically. The subscription is renewed automatically just before it expires. 
     */
    public void autoRenew() {
        // When the constructor had no renewer and no device, a renewer is built here with auto
        // renewal on, using whatever publishingDevice holds.
        if (this.subscriptionRenewer == null) {
            this.subscriptionRenewer = new WPENSubscriptionRenewer(reply.subscriptionId, 
                    reply.expirationTimeInMillis, publishingDevice, true);    
        } else {
            this.subscriptionRenewer.autoRenew();
        }
    }
    
    /**
     * Cancels the automatic renewal of subscription
     */
    public void cancelAutoRenewal() {
        if (subscriptionRenewer != null) {
            subscriptionRenewer.cancelAutoRenewal();
        }
    }
    
    /**
     * Cancels the subscription
     * 
     * @return
     */
    public SubscriptionStatus cancel() {
        // Renewal is stopped first so that a scheduled renewal cannot fire for a subscription that
        // is being cancelled.
        cancelAutoRenewal();
        return PropertySubscriberUtil.cancelSubscription(publishingDevice,  reply.subscriptionId);
    }
    
    /**
     * Returns the publisher
     * 
     * @return
     */
    public Description getPublisher() {
        return this.publisher;
    }
    
    /**
     * Returns the device of the publisher.
     * 
     * @return
     */
    public Device getPublishingDevice() {
        return publishingDevice;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o instanceof Subscription) {
            Subscription other = (Subscription)o;
            // Equality uses only the subscription ID, the publisher SID and the publishing device
            // UUID. Result, reason and properties are ignored.
            return (other.getId().equals(getId()) && other.getPublisher().getSid().equals(getPublisher().getSid())
                    && other.getPublishingDevice().getUuid().equals(getPublishingDevice().getUuid()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals(), so equal subscriptions get equal hashes. Null
        // fields hash as 0.
        String id = getId();
        String publisherSid = getPublisher() == null ? null : getPublisher().getSid();
        String publishingDeviceUuid = getPublishingDevice() == null ? null : getPublishingDevice().getUuid();
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((publisherSid == null) ? 0 : publisherSid.hashCode());
        result = prime * result
                + ((publishingDeviceUuid == null) ? 0 : publishingDeviceUuid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return this.reply + " : " + WhisperLinkUtil.printDeviceUuid(this.publishingDevice) + " : " + this.publisher;
    }

}
