/*
 * Holds one subscriber's callback, its optional notification policy and the last time or value
 * recorded for it, and uses them to decide whether a property change should reach that subscriber.
 * Callers ask isNotificationNeeded when choosing recipients and confirmNotification before
 * sending, then record what was sent with updateMetadata. That record feeds the next check:
 * rate-based policies compare against the stored time and value-based policies against the stored
 * value. With no policy or no policy type, every check returns true and nothing is stored.
 */
package com.amazon.whisperlink.core.eventnotifier;

import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.event.NotificationPolicy;
import com.amazon.whisperlink.service.event.PolicyType;
import com.amazon.whisperlink.util.StringUtils;

public class PropertySubscriber {

  private DeviceCallback deviceCallback;
  private NotificationPolicy notificationPolicy;
  /**
   * Zero means no rate-based update has been recorded yet, which isNotificationNeeded treats as
   * "notify now".
   */
  private long lastUpdatedTimeInMillis;
  /**
   * Null until a value-based update is recorded; while null, both checks return true.
   */
  private String lastUpdatedPropertyValue;
  private String subscriptionId;

  public PropertySubscriber(
      DeviceCallback deviceCallback, NotificationPolicy notificationPolicy, String subscriptionId) {

    // A null policy is allowed, but the callback is required because getDeviceUUID and
    // getCallbackServiceID dereference it without a check.
    if (deviceCallback == null || StringUtils.isNullOrEmpty(subscriptionId)) {
      throw new IllegalArgumentException(
          "Device callback ["
              + deviceCallback
              + "] and Subscription ID ["
              + subscriptionId
              + "] should not be null when creating a PropertySubscriber");
    }

    this.deviceCallback = deviceCallback;
    this.notificationPolicy = notificationPolicy;
    this.subscriptionId = subscriptionId;
  }

  /**
   * Any policy type other than the three handled here falls through to false.
   */
  public boolean isNotificationNeeded(String currentValue, long updatedTimeInMillis) {
    if (notificationPolicy == null || notificationPolicy.policyType == null) {
      return true;
    }

    if (PolicyType.IMMEDIATE.equals(notificationPolicy.policyType)) {
      // No constraints. Notify right away.
      return true;
    }

    // Rate based policy.
    if (PolicyType.RATE_BASED.equals(notificationPolicy.policyType)) {
      // Example: policyValue "5000", last update at 10000 and now 14000 gives 4000, so false; at
      // 15000 it gives 5000 and returns true.
      long timeSinceLastSubscriberUpdate = updatedTimeInMillis - lastUpdatedTimeInMillis;
      if (lastUpdatedTimeInMillis == 0) {
        // There was no previous update. Notify right away.
        return true;
      }

      // Check if we have passed the notification due time since the last notification.
      if (timeSinceLastSubscriberUpdate >= Long.valueOf(notificationPolicy.policyValue)) {
        return true;
      }
    } else if (PolicyType.VALUE_BASED.equals(notificationPolicy.policyType)) {
      // Check if property has changed.
      // Assume that property values are numerical.
      if (lastUpdatedPropertyValue == null) {
        return true;
      }
      // Example: last "20.0", current "20.4", threshold "0.5" gives 0.4 < 0.5, so false; current
      // "20.5" returns true. Non-numeric values throw NumberFormatException.
      if (Math.abs(Double.valueOf(currentValue) - Double.valueOf(lastUpdatedPropertyValue))
          >= Double.valueOf(notificationPolicy.policyValue)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Second check, made with the value about to be sent. The rate-based case always passes because
   * its window was already checked when recipients were chosen, while the value-based case repeats
   * the threshold test.
   */
  public boolean confirmNotification(String currentValue) {
    if (notificationPolicy == null
        || notificationPolicy.policyType == null
        || PolicyType.IMMEDIATE.equals(notificationPolicy.policyType)) {
      // No constraints. Notify right away.
      return true;
    }

    if (PolicyType.RATE_BASED.equals(notificationPolicy.policyType)) {
      // Time-based policy is already checked.
      return true;
    } else if (PolicyType.VALUE_BASED.equals(notificationPolicy.policyType)) {
      // Check if property has changed.
      // Assume that property values are numerical.
      if (lastUpdatedPropertyValue == null) {
        return true;
      }
      if (Math.abs(Double.valueOf(currentValue) - Double.valueOf(lastUpdatedPropertyValue))
          >= Double.valueOf(notificationPolicy.policyValue)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Writes only the field that the active policy reads. Immediate or absent policies store
   * nothing, so their checks stay unconditional.
   */
  public void updateMetadata(long updatedTimeInMillis, String propertyValue) {
    if (notificationPolicy == null
        || notificationPolicy.policyType == null
        || PolicyType.IMMEDIATE.equals(notificationPolicy.policyType)) {
      return;
    }
    if (PolicyType.RATE_BASED.equals(notificationPolicy.policyType)) {
      lastUpdatedTimeInMillis = updatedTimeInMillis;
    } else if (PolicyType.VALUE_BASED.equals(notificationPolicy.policyType)) {
      lastUpdatedPropertyValue = propertyValue;
    }
  }

  public DeviceCallback getDeviceCallback() {
    return deviceCallback;
  }

  public NotificationPolicy getNotificationPolicy() {
    return notificationPolicy;
  }

  /**
   * @return the lastUpdatedTimeInMillis
   */
  public long getLastUpdatedTimeInMillis() {
    return lastUpdatedTimeInMillis;
  }

  /**
   * @param lastUpdatedTimeInMillis the lastUpdatedTimeInMillis to set
   */
  public void setLastUpdatedTimeInMillis(long lastUpdatedTimeInMillis) {
    this.lastUpdatedTimeInMillis = lastUpdatedTimeInMillis;
  }

  /**
   * @return the lastUpdatedPropertyValue
   */
  public String getLastUpdatedPropertyValue() {
    return lastUpdatedPropertyValue;
  }

  /**
   * @param lastUpdatedPropertyValue the lastUpdatedPropertyValue to set
   */
  public void setLastUpdatedPropertyValue(String lastUpdatedPropertyValue) {
    this.lastUpdatedPropertyValue = lastUpdatedPropertyValue;
  }

  public String getSubscriptionId() {
    return subscriptionId;
  }

  /**
   * Returns null when the callback has no device; PropertySubscriptions.addSubscriber rejects such
   * subscribers.
   */
  public String getDeviceUUID() {
    if (deviceCallback.getDevice() != null) {
      return deviceCallback.getDevice().getUuid();
    } else {
      return null;
    }
  }

  public String getCallbackServiceID() {
    if (deviceCallback.getCallbackService() != null) {
      return deviceCallback.getCallbackService().getSid();
    } else {
      return null;
    }
  }
}
