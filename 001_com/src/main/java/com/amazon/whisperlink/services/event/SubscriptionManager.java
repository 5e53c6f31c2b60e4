package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the subscriptions that have been made on target Publishers,
 * and allows finding, removing and cancelling them.
 */
public class SubscriptionManager  {

    private static final String LOG_TAG = "SubscriptionManager";    

    /**
     * Every access to this list goes through a synchronized method on this manager.
     */
    private List<Subscription> subscriptions = new ArrayList<Subscription>();
    
    /**
     * Constructs a new instance of a SubscriptionManager
     */
    public SubscriptionManager() {
    	
    }
    
    /**
     * Adds a subscription to the list of subscriptions
     * @param subscription to store in the list of current subscriptions
     */
    public synchronized void addSubscription(Subscription subscription) {
    	WhisperLinkLog.debug(LOG_TAG, "Managing subscription=" + subscription);
    	// A Subscription with a null or empty ID is rejected, because lookups and equals depend on
    	// that ID.
    	if (subscription == null || StringUtils.isNullOrEmpty(subscription.getSubscriptionId())) {
    		throw new IllegalArgumentException("Malformed subscription : Subscription ID is not present :" + 
    				subscription);
    	} 
		// contains() uses Subscription.equals (ID, SID and device UUID). An equal subscription
		// that is added again is silently ignored, and the first instance is kept.
		if (!subscriptions.contains(subscription)) {
			// Add the subscription
			subscriptions.add(subscription);
		}
    }
    
    /**
     * Removes all subscriptions associated with the specified device and publisherId,
     * pausing their auto renewal
     * 
     * @param publishingDevice the device for which to remove all subscription
     * @param publisherId the publisher ID for which to remove all subscriptions
     */
    public synchronized void removeSubscriptions(Device publishingDevice, 
    		Description publisherId) {
    	WhisperLinkLog.debug(LOG_TAG, "this=" + this);
    	if (publishingDevice == null || publisherId == null) {
    		return;
    	}
    	
    	// Create a collection of subscriptions to be removed
    	List<Subscription> subsToRemove = new ArrayList<Subscription>();
    	String devUid;
    	String sid;
    	// Matches are collected first and removed afterwards. Removing while the for-each loop is
    	// running would throw ConcurrentModificationException. A null UUID or SID on the arguments
    	// matches nothing.
    	for (Subscription sub : subscriptions) {
    		// Evaluate all non-null conditions 
    		if ((devUid = publishingDevice.uuid) != null && devUid.equals(sub.getPublishingDevice().uuid) &&
    			(sid = publisherId.sid) != null && sid.equals(sub.getPublisher().sid)) {
    			// The subscription matches criteria, pause its renewal timer
    			sub.pauseAutoRenewal();
    			// Add this subscription to the list of subscriptions to be removed
    	    	subsToRemove.add(sub);
    		}
    	}
    	
    	WhisperLinkLog.debug(LOG_TAG, "#subscriptions to remove" + subsToRemove.size());
    	// Remove the obtained collection of subscriptions
    	subscriptions.removeAll(subsToRemove);
    }
        
    /**
     * Cancels all currently managed subscriptions
     */
    public synchronized void cancelAllSubscriptions() {
    	WhisperLinkLog.debug(LOG_TAG, "this=" + this);
		// Iterate through the collection cancelling all subscriptions
    	for (Subscription sub : subscriptions) {
    		// The status from each cancel is discarded, and all of them are then removed from the
    		// list.
    		sub.cancel();
    	}    	
    	subscriptions.clear();
    }
    
    
    /**
     * Finds the subscription corresponding to the device uuid, the service id and tag. Note that if provided
     * tag is null, this implementation only uses the device id and service id. 
     * @param devUuid uuid of the publishing device
     * @param pubId  ID of the target publisher
     * @param propertyName tag for which to find the subscription
     * @return subscription corresponding to the device uuid, the service id and tag
     */
    public synchronized Subscription findSubscription(Device devUuid, Description pubId, String propertyName) {
    	WhisperLinkLog.debug(LOG_TAG, "this=" + this);
    	if (devUuid == null || pubId == null) {
    		return null;
    	}
    	String curDevUid;
    	String curSID;
    	// Returns the first match in insertion order. A null propertyName accepts any subscription
    	// for the device and SID, whatever properties it holds.
    	for (Subscription sub : subscriptions) {
    		// Check for the device
    		if ((curDevUid = devUuid.uuid) != null && (curSID = pubId.sid) != null &&
    			curDevUid.equals(sub.getPublishingDevice().uuid) && 
    			curSID.equals(sub.getPublisher().sid) &&
    			(propertyName == null || sub.hasProperty(propertyName))) {
    			// Found the subscription
    			return sub;
    		}
    	}
   	
    	// A corresponding subscription was not found
   		return null;
    }
    
    /**
     * Finds the subscription corresponding to the device uuid and the service id.
     * @param devUuid uuid of the publishing device
     * @param pubId  ID of the target publisher
     * @return subscription corresponding to the device uuid and the service id
     */
    public synchronized Subscription findSubscription(Device devUuid, Description pubId) {
        WhisperLinkLog.debug(LOG_TAG, "this=" + this);
        // The nested call re-enters this object's monitor, which Java allows, so there is no
        // deadlock.
        return findSubscription(devUuid, pubId, null);
    }

    /**
     * Matches on device UUID and publisher SID only, ignoring properties, just like
     * findSubscription with a null property name.
     */
    public synchronized boolean isSubscribed(Device devUuid, Description pubId) {
        WhisperLinkLog.debug(LOG_TAG, "this=" + this);
        if (devUuid == null) {
            WhisperLinkLog.info("WPEN.SubscriptionsManager", "Null device - isSubscribed");
            return false;
        }

        WhisperLinkLog.debug("WPEN.SubscriptionsManager", "Device uuid=" + devUuid.uuid + ", Publiher=" + pubId.sid);
        for (Subscription sub : subscriptions) {
            WhisperLinkLog.debug("WPEN.SubscriptionsManager",
                    "Subscription : Device uuid=" + sub.getPublishingDevice().uuid + ", sid=" + sub.getPublisher().sid);
            String curDevUid;
            String curSID;
            if ((curDevUid = devUuid.uuid) != null && (curSID = pubId.sid) != null &&
                    curDevUid.equals(sub.getPublishingDevice().uuid) &&
                    curSID.equals(sub.getPublisher().sid)) {
                return true;
            }
        }

        return false;
    }
}
