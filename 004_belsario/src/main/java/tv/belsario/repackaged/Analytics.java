/*
 * Each public method builds a JSONObject of attributes, often through the private helpers timing,
 * screen and names, and hands it to send. send drops the event when metrics are off, stamps the
 * event name, entry point and video, and broadcasts the JSON as text. put wraps the JSONObject
 * writes so that a bad value is logged and skipped rather than thrown. CardManager and CastManager
 * are read inside send, and trackDeviceSelection reads DeviceManager, so an event reflects the
 * flow, video and selection current when it is sent.
 */
package tv.belsario.repackaged;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import tv.belsario.api.BelsarioContext;
import tv.belsario.metrics.BelsarioMetricsProvider;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.Logger;

/**
 * The library's metrics events: each is a JSON object, its name under "EVENT", sent in the
 * in-process METRICS_EVENT broadcast (which BelsarioAnalyticsManager passes to the host), while
 * metrics are enabled. Events carry the flow's entry point and the current video.
 */
public class Analytics {

    private static final String TAG = "VZBSDK_Analytics";

    /**
     * A receiver registered for this action reads the event as the JSON text stored under
     * EXTRA_METRICS_EVENT.
     */
    public static final String ACTION_METRICS_EVENT = "tv.belsario.METRICS_EVENT_NOTIFICATION";
    public static final String EXTRA_METRICS_EVENT = "tv.belsario.EXTRA.METRICS_EVENT";

    /**
     * Timing only: for example 120 and 4500 give ELAPSED_SINCE_LAST_MS 120 and
     * ELAPSED_SINCE_START_MS 4500, and send then adds EVENT and the context keys.
     */
    public static void logEvent(MetricsEvent event, long elapsedSinceLast, long elapsedSinceStart) {
        send(event, timing(elapsedSinceLast, elapsedSinceStart));
    }

    /** An install step left by a user action. */
    public static void logEvent(MetricsEvent event, MetricsEvent step, long elapsedSinceLast, long elapsedSinceStart,
                                String userAction) {
        JSONObject attributes = timing(elapsedSinceLast, elapsedSinceStart);
        // STEP holds the step's enum name, so one event constant can report any step the user
        // left.
        put(attributes, "STEP", step.name());
        put(attributes, MetricsProperties.Key.USER_ACTION.name(), userAction);
        send(event, attributes);
    }

    /** An install step that failed. */
    public static void logEvent(MetricsEvent event, MetricsEvent step, long elapsedSinceLast, long elapsedSinceStart,
                                BelsarioError error) {
        JSONObject attributes = timing(elapsedSinceLast, elapsedSinceStart);
        put(attributes, "STEP", step.name());
        // A null error puts null, and JSONObject.put with a null value removes the key, so ERROR
        // is simply absent.
        put(attributes, "ERROR", error != null ? error.getError() : null);
        send(event, attributes);
    }

    /**
     * Same event as logEvent with timing only.
     */
    public static void trackEvent(MetricsEvent event, long elapsedSinceLast, long elapsedSinceStart) {
        logEvent(event, elapsedSinceLast, elapsedSinceStart);
    }

    /** The device picker shows. */
    public static void trackScreenShown() {
        // No attributes of its own; send still adds EVENT, the entry point and the video.
        send(MetricsEvent.DEVICE_SELECTION_CARD_SHOWN, new JSONObject());
    }

    public static void trackDeviceSelectionShown() {
        trackScreenShown();
    }

    /** A device was selected: a TV, or this phone to play on. */
    public static void trackDeviceSelection() {
        DeviceInstance device = DeviceManager.getInstance().getSelectedDevice();
        // No selection, or the phone itself selected, counts as watching on the phone and carries
        // no screen attributes.
        if (device == null || device.equals(DeviceInstance.getLocalDevice())) {
            send(MetricsEvent.NEW_MOBILE_VIEW, new JSONObject());
        } else {
            send(MetricsEvent.DEVICE_SELECTED, screen(device));
        }
    }

    /** The video started on the TV. */
    public static void trackTvView(DeviceInstance device) {
        send(MetricsEvent.NEW_TV_VIEW, screen(device));
    }

    public static void trackHelpClicked() {
        JSONObject attributes = new JSONObject();
        put(attributes, MetricsProperties.Key.USER_ACTION.name(), "USER_TAPPED_ON_HELP");
        // With a null event send names it USER_ACTION, so the event has EVENT USER_ACTION and
        // USER_ACTION USER_TAPPED_ON_HELP.
        send(null, attributes);
    }

    public static void trackCardDismissed(Fragment card) {
        JSONObject attributes = new JSONObject();
        // The card is named by its class's simple name, not by a card id.
        put(attributes, MetricsProperties.Key.CARD_NAME.name(), card.getClass().getSimpleName());
        send(MetricsEvent.CARD_DISMISSED, attributes);
    }

    /** The smart install card shows, offering the devices. */
    public static void logCardCreated(List<DeviceInstance> devices) {
        JSONObject attributes = new JSONObject();
        // The devices list must not be null; names iterates it.
        put(attributes, MetricsProperties.Key.INSTALLABLE_SCREEN_DEVICES_LIST.name(), names(devices));
        send(MetricsEvent.MULTI_DEVICE_SMART_INSTALL_CARD_SHOWN, attributes);
    }

    /**
     * With an empty list the device attribute is an empty JSON array.
     */
    public static void logUserAction(String cardId, String userAction, List<DeviceInstance> devices) {
        JSONObject attributes = new JSONObject();
        put(attributes, MetricsProperties.Key.CARD_NAME.name(), cardId);
        put(attributes, MetricsProperties.Key.USER_ACTION.name(), userAction);
        put(attributes, MetricsProperties.Key.INSTALLABLE_SCREEN_DEVICES_LIST.name(), names(devices));
        send(null, attributes);
    }

    // ------------------------------------------------------------------------

    private static JSONObject timing(long elapsedSinceLast, long elapsedSinceStart) {
        JSONObject attributes = new JSONObject();
        // The longs are stored as JSON numbers, in milliseconds as the key names say.
        put(attributes, "ELAPSED_SINCE_LAST_MS", elapsedSinceLast);
        put(attributes, "ELAPSED_SINCE_START_MS", elapsedSinceStart);
        return attributes;
    }

    private static JSONObject screen(DeviceInstance device) {
        JSONObject attributes = new JSONObject();
        // A null device gives an empty object; otherwise six screen attributes, and a null field
        // drops its key through put.
        if (device != null) {
            put(attributes, MetricsProperties.Key.SCREEN_DEVICE_TYPE.name(), device.getDeviceType().name());
            put(attributes, MetricsProperties.Key.SCREEN_DEVICE_ID.name(), device.id);
            put(attributes, MetricsProperties.Key.SCREEN_FRIENDLY_NAME.name(), device.friendlyName);
            put(attributes, MetricsProperties.Key.SCREEN_MODEL_NAME.name(), device.model);
            put(attributes, MetricsProperties.Key.SCREEN_MODEL_NUMBER.name(), device.modelNumber);
            put(attributes, MetricsProperties.Key.SCREEN_MANUFACTURER.name(), device.manufacturer);
        }
        return attributes;
    }

    private static JSONArray names(List<DeviceInstance> devices) {
        JSONArray names = new JSONArray();
        for (DeviceInstance device : devices) {
            // A null entry keeps its place as a JSON null, so positions match the list.
            names.put(device != null ? device.friendlyName : null);
        }
        return names;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            // JSONObject.put throws for a null key or a non-finite number; catching it here leaves
            // that one key out and lets the event go on.
            json.put(key, value);
        } catch (JSONException e) {
            Logger.w(TAG, "Cannot add " + key + ": " + e.getMessage());
        }
    }

    /**
     * Sends the event with the flow's entry point and the current video. An event without a
     * name (a user action) goes as "USER_ACTION".
     */
    private static void send(MetricsEvent event, JSONObject attributes) {
        // Checked first, so with metrics off nothing is read, logged or broadcast.
        if (!BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().isEnabled()) {
            return;
        }
        put(attributes, "EVENT", event != null ? event.name() : MetricsProperties.Key.USER_ACTION.name());
        // Entry point and video are optional; when either is absent its keys are left out.
        EntryPoint entryPoint = CardManager.getInstance().getCurrentEntryPoint();
        if (entryPoint != null) {
            put(attributes, MetricsProperties.Key.SDK_ENTRY_POINT.name(), entryPoint.getType().name());
        }
        VideoInfo video = CastManager.getInstance().getCurrentVideo();
        if (video != null) {
            put(attributes, MetricsProperties.Key.VIDEO_ID.name(), video.getId());
            put(attributes, MetricsProperties.Key.VIDEO_TITLE.name(), video.getTitle());
            put(attributes, MetricsProperties.Key.VIDEO_IS_LIVE.name(), video.isLive());
        }
        Logger.v(TAG, "Metrics event " + attributes);
        // The attributes travel as JSON text, and LocalBroadcastManager keeps the broadcast inside
        // this process.
        Intent intent = new Intent(ACTION_METRICS_EVENT).putExtra(EXTRA_METRICS_EVENT, attributes.toString());
        LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext()).sendBroadcast(intent);
    }
}
