/*
 * Keeps one property's current value and its subscribers, indexed first by device UUID and then by
 * callback service id. A given device and callback therefore holds at most one subscriber, and
 * adding it again replaces the earlier one. On a change, getNotifiableSubscribers combines the
 * expiration tracker with each subscriber's policy to pick callbacks. After sending,
 * confirmNotification and updatePropertyMetadata find the same subscriber again from its callback,
 * then re-check or record what was sent. Methods touching the map or property synchronize on the
 * instance; the extended accessors do not.
 */
package com.amazon.whisperlink.core.eventnotifier;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This holds and provides aggregated data about the subscribers for a given property on a
 * device.
 */
public class PropertySubscriptions {
  private static final String TAG = "PropertySubscriptions";
  @GuardedBy("this")
  private final Property property;
  @GuardedBy("this")
  private final Map<String, Map<String, PropertySubscriber>> subscribers;
  private boolean extended;

  public PropertySubscriptions(Property property, boolean extended) {
    if (property == null) {
      throw new IllegalArgumentException(
          "Property cannot be null when creating a subscriptions holder");
    }

    this.property = property;
    subscribers = new HashMap<String, Map<String, PropertySubscriber>>();
    this.extended = extended;
  }

  public synchronized Property getProperty() {
    // Returns a new Property built from the held one rather than the held instance.
    return new Property(property);
  }

  public synchronized void setValue(String newValue) {
    // Changes the held property in place; updatePropertyMetadata later records this value as the
    // one sent.
    property.value = newValue;
  }

  public synchronized void addSubscriber(PropertySubscriber subscriber) {
    if (subscriber == null) {
      throw new IllegalArgumentException("Subcriber cannot be null.");
    }

    // Both ids are required because they form the two map keys.
    String deviceUUID = subscriber.getDeviceUUID();
    if (deviceUUID == null) {
      throw new IllegalArgumentException(
          "Subscriber must provide a device; deviceUUID must not be null.");
    }

    String callbackID = subscriber.getCallbackServiceID();
    if (callbackID == null) {
      throw new IllegalArgumentException(
          "Subscriber must provide a callback service; callback service id must not be null.");
    }

    Map<String, PropertySubscriber> subscribersOnDevice = subscribers.get(deviceUUID);
    if (subscribersOnDevice == null) {
      subscribersOnDevice = new HashMap<String, PropertySubscriber>();
      subscribers.put(deviceUUID, subscribersOnDevice);
    }

    // An existing subscriber with the same device and callback id is overwritten.
    subscribersOnDevice.put(callbackID, subscriber);
  }

  public synchronized List<DeviceCallback> getNotifiableSubscribers(
      Property newProperty,
      SubsExpirationTracker expirationTracker,
      long currentTime,
      long expirationDelay) {

    List<DeviceCallback> notifiableSubscribers = new ArrayList<DeviceCallback>();

    // check if property was constructed from the same key.
    if (this.property.key != null && !this.property.key.equals(newProperty.key)) {

      WhisperLinkLog.error(TAG, "Cannot get subscribers as the properties do not match");
      return notifiableSubscribers;
    }

    for (Map<String, PropertySubscriber> subscribersOnDevice : subscribers.values()) {
      for (PropertySubscriber propSubscriber : subscribersOnDevice.values()) {
        // Both checks run for every subscriber, but the policy result is only logged when the
        // subscription has expired. The tracker call can also permanently mark the subscription
        // expired.
        boolean isExpired =
            expirationTracker.isExpired(
                propSubscriber.getSubscriptionId(), currentTime, expirationDelay);
        boolean isNotificationNeeded =
            propSubscriber.isNotificationNeeded(newProperty.value, currentTime);

        WhisperLinkLog.debug(
            TAG,
            "Property :"
                + newProperty
                + ". "
                + "Looking at subscriber="
                + WhisperLinkUtil.deviceCallbackToString(propSubscriber.getDeviceCallback())
                + ", is expired="
                + isExpired
                + ", is notification needed="
                + isNotificationNeeded);

        if (isExpired) {
          continue;
        }

        // The held key, not the new property's key, selects this branch; every live subscriber is
        // then notified whatever its policy.
        if ("com.amzn.whisperlink.ALL_AVAILABLE_PROPERTIES".equals(property.key)) {
          // For special properties with all available properties, ignore notification policy.
          notifiableSubscribers.add(propSubscriber.getDeviceCallback());
        } else if (isNotificationNeeded) {
          notifiableSubscribers.add(propSubscriber.getDeviceCallback());
        }
      }
    }

    return notifiableSubscribers;
  }

  /**
   * Returns false when the callback lacks a device or service or matches no subscriber; otherwise
   * the subscriber's own policy decides.
   */
  public synchronized boolean confirmNotification(DeviceCallback callback, String propertyValue) {
    PropertySubscriber propSubscriber = null;

    if (callback.getDevice() == null || callback.getCallbackService() == null) {
      return false;
    }

    Map<String, PropertySubscriber> subscribersOnDevice =
        subscribers.get(callback.getDevice().getUuid());
    if (subscribersOnDevice == null) {
      return false;
    }

    propSubscriber = subscribersOnDevice.get(callback.getCallbackService().getSid());
    if (propSubscriber != null) {
      return propSubscriber.confirmNotification(propertyValue);
    }

    return false;
  }

  public synchronized List<DeviceCallback> getLiveSubscribers(
      SubsExpirationTracker expirationTracker, long currentTime, long expirationDelay) {
    return getSubscribers(expirationTracker, currentTime, expirationDelay, false);
  }

  public synchronized List<DeviceCallback> getExpiredSubscribers(
      SubsExpirationTracker expirationTracker, long currentTime, long expirationDelay) {
    return getSubscribers(expirationTracker, currentTime, expirationDelay, true);
  }

  /**
   * The flag picks which side of the expiry test to collect, so for the same arguments each
   * subscriber appears in exactly one of the live and expired lists.
   */
  private synchronized List<DeviceCallback> getSubscribers(
      SubsExpirationTracker expirationTracker,
      long currentTime,
      long expirationDelay,
      boolean getExpired) {
    List<DeviceCallback> subscribers = new ArrayList<DeviceCallback>();
    for (Map<String, PropertySubscriber> subscribersOnDevice : this.subscribers.values()) {
      for (PropertySubscriber propSubscriber : subscribersOnDevice.values()) {
        boolean isExpired =
            expirationTracker.isExpired(
                propSubscriber.getSubscriptionId(), currentTime, expirationDelay);

        if (getExpired == isExpired) {
          subscribers.add(propSubscriber.getDeviceCallback());
        }
      }
    }

    return subscribers;
  }

  /**
   * Scans all devices and removes every entry carrying this id, not just the first. Emptied device
   * maps stay in place. Removing through the iterator avoids ConcurrentModificationException
   * during the loop.
   */
  public synchronized void removeSubscriberWithId(String subscriptionId) {
    for (Map<String, PropertySubscriber> subscribersOnDevice : subscribers.values()) {
      for (Iterator<Map.Entry<String, PropertySubscriber>> callbackEntryIter =
              subscribersOnDevice.entrySet().iterator();
          callbackEntryIter.hasNext(); ) {
        Map.Entry<String, PropertySubscriber> callbackEntry = callbackEntryIter.next();
        if (callbackEntry.getValue().getSubscriptionId().equals(subscriptionId)) {
          WhisperLinkLog.debug(
              TAG,
              "Removing subscriber :"
                  + WhisperLinkUtil.deviceCallbackToString(callbackEntry.getValue().getDeviceCallback()));

          callbackEntryIter.remove();
        }
      }
    }
  }

  /**
   * Callbacks that lack a device or service, or that match no subscriber, are skipped.
   */
  public synchronized void updatePropertyMetadata(
      List<DeviceCallback> subscriberList, long lastUpdatedTimeInMillis) {
    for (DeviceCallback deviceCallback : subscriberList) {
      Description callbackDescription = deviceCallback.getCallbackService();
      Device callbackDevice = deviceCallback.getDevice();

      if (callbackDescription == null || callbackDevice == null) {
        continue;
      }

      Map<String, PropertySubscriber> subscribersOnDevice =
          subscribers.get(callbackDevice.getUuid());
      if (subscribersOnDevice == null) {
        continue;
      }

      PropertySubscriber propSubscriber = subscribersOnDevice.get(callbackDescription.getSid());
      if (propSubscriber != null) {
        // Records the value held now rather than one passed in, so setValue must come first for
        // the recorded value to be the one that was sent.
        propSubscriber.updateMetadata(lastUpdatedTimeInMillis, property.getValue());
      }
    }
  }

  public boolean isPropertyExtended() {
    return extended;
  }

  public void setExtended(boolean extended) {
    this.extended = extended;
  }
}
