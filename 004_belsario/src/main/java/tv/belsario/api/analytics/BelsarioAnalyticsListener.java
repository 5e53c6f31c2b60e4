package tv.belsario.api.analytics;

import org.json.JSONObject;

/**
 * The host app's listener for analytics events.
 */
public interface BelsarioAnalyticsListener {

    void onAnalyticsEvent(BelsarioAnalyticsManager.VZBAnalyticsEventType eventType, JSONObject attributes);
}
