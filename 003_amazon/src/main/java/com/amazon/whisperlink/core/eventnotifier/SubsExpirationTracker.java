/*
 * Maps subscription ids to a deadline, computed as a start time plus an offset, and reports
 * whether a subscription has expired at a given time after an extra grace period. Unknown ids
 * count as expired. Once an id is found expired, it stays expired until startTracking replaces its
 * entry. handleSystemTimeChange recomputes every deadline from the wall clock. Each public method
 * synchronizes on the instance.
 */
package com.amazon.whisperlink.core.eventnotifier;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.HashMap;

/**
 * Used to store subscribers expiration information. Tracks the expiration time for any subscription
 * ID.
 */
@ThreadSafe
public class SubsExpirationTracker {
  private static final String TAG = "SubsExpirationTracker";

  private static class ExpirationData {
    private boolean isExpired;
    private final long expirationOffsetTimeInMillis;
    private long absoluteExpirationTime;

    public ExpirationData(long currentTime, long subscriptionExpirationTime) {
      // Example: currentTime 1000 and offset 60000 give a deadline of 61000. The offset is kept so
      // the deadline can be recomputed later.
      this.absoluteExpirationTime = currentTime + subscriptionExpirationTime;
      this.expirationOffsetTimeInMillis = subscriptionExpirationTime;
      this.isExpired = false;
    }
  }

  HashMap<String, ExpirationData> subscriptionExpirationMap = new HashMap<String, ExpirationData>();

  public synchronized void startTracking(
      String subscriptionId, long currentTime, long subscriptionExpirationTime) {
    // Re-tracking an id replaces its entry, which also clears a sticky expired mark.
    subscriptionExpirationMap.put(
        subscriptionId, new ExpirationData(currentTime, subscriptionExpirationTime));
  }

  public synchronized void stopTracking(String subscriptionId) {
    subscriptionExpirationMap.remove(subscriptionId);
  }

  public synchronized boolean isExpired(String subscriptionId, long currentTime, long waitTime) {
    if (!subscriptionExpirationMap.containsKey(subscriptionId)) {
      return true;
    }

    ExpirationData expirationData = subscriptionExpirationMap.get(subscriptionId);
    if (expirationData.isExpired) {
      return true;
    }

    // Example: deadline 61000 and waitTime 5000 give false at 65999, but at 66000 the test fails
    // and the id is marked expired.
    if (expirationData.absoluteExpirationTime + waitTime > currentTime) {
      return false;
    }

    // The mark is sticky, so a later call with an earlier time still reports expired.
    expirationData.isExpired = true;
    return true;
  }

  /**
   * Each deadline becomes now plus its original offset, which restarts the full window. The
   * expired mark is left as it is.
   */
  public synchronized void handleSystemTimeChange() {
    WhisperLinkLog.debug(TAG, "Handle system Time Change");
    for (String subscriptionId : subscriptionExpirationMap.keySet()) {
      WhisperLinkLog.debug(TAG, "Subscription Id: " + subscriptionId);
      ExpirationData expirationData = subscriptionExpirationMap.get(subscriptionId);

      long currentTime = System.currentTimeMillis();
      printTime("OldExpi Time", expirationData.absoluteExpirationTime);

      printTime("Current Time", currentTime);

      long newExpirationTime = currentTime + expirationData.expirationOffsetTimeInMillis;
      printTime("NewExpi Time", newExpirationTime);

      expirationData.absoluteExpirationTime = newExpirationTime;
    }
  }

  private void printTime(String debugPrintString, long time) {
    // Epoch milliseconds are shown as hours mod 24, minutes and seconds. Example: 3723000 prints
    // as 1:02:03.
    WhisperLinkLog.debug(
        TAG,
        debugPrintString
            + ": "
            + String.format(
                "%d:%02d:%02d",
                time / (3600 * 1000) % 24,
                time / (60 * 1000) % 60,
                time / 1000 % 60));
  }
}
