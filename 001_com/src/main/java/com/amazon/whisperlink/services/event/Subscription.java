package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.SubscriptionReason;
import com.amazon.whisperlink.service.event.SubscriptionReply;
import com.amazon.whisperlink.service.event.SubscriptionResult;
import com.amazon.whisperlink.service.event.SubscriptionStatus;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a subscription that is active on a publisher device
 */
public class Subscription {
	/**
	 * Points to reply from the publisher confirming the subscription
	 */
	private SubscriptionReply reply;
	/**
	 * A renewer for this subscription
	 */
	private SubscriptionRenewer2 renewer;
	/**
	 * A map of all properties that are covered by this subscription
	 */
	private Map<String, Property> entries;
	/**
	 * Device running on the property publisher
	 */
	private Device publishingDevice;
	/**
	 * The publisher exposing the information for which the subscription was created
	 */
	private Description publisher;

	/**
	 * Creates an instance of a subscription
	 * @param reply the subscription reply associated with this subscription
	 * @param subscriptionRenewer a renewer for this subscription
	 * @param publishingDevice the device running on the publisher side of this subscription
	 * @param publisher the description that was used to create this subscription
	 */
	public Subscription(SubscriptionReply reply, SubscriptionRenewer2 subscriptionRenewer, Device publishingDevice,
			Description publisher) {
		this.reply = reply;
		// A null reply is rejected with IllegalArgumentException. Every getter below reads reply
		// without checking for null.
		if (reply != null) {
			// A supplied renewer wins. Otherwise a renewer with the auto flag false is made only
			// when publishingDevice is non-null. With a null device, renewer stays null and
			// pauseAutoRenewal does nothing.
			if (subscriptionRenewer != null) {
				this.renewer = subscriptionRenewer;
			} else if (publishingDevice != null) {
				this.renewer = new SubscriptionRenewer2(reply.subscriptionId, reply.expirationTimeInMillis, 
						publishingDevice, false);                
			}
			this.publishingDevice = publishingDevice;
			this.publisher = publisher;

			// Create the properties
			entries = new HashMap<String, Property>();
			// Entries are keyed by property key, so a later property with a duplicate key replaces
			// an earlier one. With no subscribed properties the map is empty, never null.
			if (reply.subscribedProperties != null && reply.subscribedProperties.size() > 0) {
				for (Property prop : reply.subscribedProperties) {
					entries.put(prop.key, prop);
				}
			}
		} else {
			throw new IllegalArgumentException("Subscription object could not be created. Subscription Reply cannot be null.");
		}
	}

	/**
	 * @return the subscription ID that uniquely identifies this subscription
	 */
	public String getSubscriptionId() {
		return reply.subscriptionId;
	}

	/**
	 * @return the expiration time of this subscription, in milliseconds
	 */
	public long getExpirationTime() {
		return reply.expirationTimeInMillis;
	}

	/**
	 * @return the status of this subscription
	 */
	public SubscriptionResult getStatus() {
		return reply.result;
	}

	/**
	 * @return the reason why this subscription has a particular status
	 */
	public SubscriptionReason getReason() {
		return reply.reason;
	}

	/**
	 * @return the map of property keys to properties covered by this subscription
	 */
	public Map<String, Property> getEntries() {
		return entries;
	}

	/**
	 * Indicates whether the property map in this subscription contains the infomation for the specified property
	 * @param propertyKey the key of the property being checked
	 * @return true if the property is in this subscription, false otherwise
	 */
	public boolean hasProperty(String propertyKey) {
		return entries.containsKey(propertyKey);
	}

	/**
	 * Returns the value for the requested property, if it is in this subscription
	 * @param propertyKey the key for which to obtain the value
	 * @return the value for the property if it belongs to this subscription, null if the property is not in this subscription
	 */
	public Property getProperty(String propertyKey) {
		return entries.get(propertyKey);
	}

	/**
	 * Starts auto renewal for this subscription
	 */
	public void startAutoRenewal() {
		// With no renewer yet, a new one is created with the auto flag true. The device may be
		// null if it was null at construction.
		if (renewer == null) {
			renewer = new SubscriptionRenewer2(reply.subscriptionId, reply.expirationTimeInMillis,
					publishingDevice, true);
		} else {
			renewer.startAutoRenewal();
		}
	}

	/**
	 *
	 * @return the status of the cancel operation. If successful, this subscription cannot be revived.
	 * Another subscription must be built to resubscribe on the publisher.
	 */
	public SubscriptionStatus cancel() {
		// Renewal is paused before the remote cancel so the timer cannot renew a subscription that
		// is being cancelled. The pause stays in effect even if the cancel returns UNSUCCESSFUL.
		pauseAutoRenewal();
		return PropertySubscriberUtil.cancelSubscription(publishingDevice, reply.subscriptionId);
	}

	/**
	 * Stops auto renewal for this subscription. This subscription can be renewed again an auto renewal
	 * is requested or a specific call to renew is issued.
	 */
	public void pauseAutoRenewal() {
		if (renewer != null) {
			renewer.cancelRenewal();
		}
	}

	/**
	 * Returns the publisher associated with this subscription
	 * @return a description for the publisher of the subscription
	 */
	public Description getPublisher() {
		return publisher;
	}

	/**
	 * Returns the device associated with the publisher for this subscription
	 * @return the device associated with the publisher for this subscription
	 */
	public Device getPublishingDevice() {
		return publishingDevice;
	}

	/**
	 * Returns true if the subscription ID, service ID and device are the same for both subscriptions, false otherwise
	 * @param obj the subscription to compare by value
	 * @return true if the subscription ID, service ID and device are the same for both subscriptions, false otherwise
	 */
	@Override
	public boolean equals(Object obj) {
		boolean areEqual = false;

		if (obj instanceof Subscription) {
			Subscription otherSub = (Subscription) obj;
			// Equality uses only the subscription ID, publisher SID and device UUID. Result,
			// reason, expiration and properties are ignored, so SubscriptionManager treats two
			// such objects as the same subscription.
			if (otherSub.getSubscriptionId().equals(getSubscriptionId()) &&
					otherSub.getPublisher().getSid().equals(getPublisher().getSid()) &&
					otherSub.getPublishingDevice().getUuid().equals(getPublishingDevice().getUuid())){
				areEqual = true;
			}
		}

		return areEqual;
	}

	/**
	 * Returns the hash of the subscription ID, publisher ID and publishing device UUID
	 * @return the hash of the subscription ID, publisher ID and publishing device UUID
	 */
	@Override
	public int hashCode() {
		String id = getSubscriptionId();
		String serviceID = getPublisher() == null ? null : getPublisher().getSid();
		String deviceUUID = getPublishingDevice() == null ? null : getPublishingDevice().getUuid();
		int idHash = id == null ? 0 : id.hashCode();
		int serviceIDHash = serviceID == null ? 0 : serviceID.hashCode();
		int deviceUUIDHash = deviceUUID == null ? 0 : deviceUUID.hashCode();

		// The standard 31-multiplier combination, wrapping on int overflow. When all three parts
		// are null, it gives 31 * 31 * 31 = 29791.
		int result = 31 + idHash;
		result = result * 31 + serviceIDHash;
		result = result * 31 + deviceUUIDHash;

		return result;
	}

	/**
	 * @return a string with the information of this subscription
	 */
	@Override
	public String toString() {
		return reply + " : " + WhisperLinkUtil.describeDevice(publishingDevice) + " : " + publisher;
	}
}
