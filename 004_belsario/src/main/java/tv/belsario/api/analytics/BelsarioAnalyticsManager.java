/*
 * Receives metrics events on the app-local broadcast bus and turns each one from a fixed enabled
 * list into a public analytics event for registered listeners. onMetricsEvent parses the JSON
 * extra, matches its "EVENT" name against enabledEvents, maps it with toAnalyticsEventType, and
 * strips the attributes to the trackedProperties whitelist before notifyListeners fans it out. The
 * constructor fills both lists and then registers the receiver, so events start arriving as soon
 * as an instance exists. enable and disable do not touch the listeners; they switch the shared
 * metrics singleton on or off.
 */
package tv.belsario.api.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.metrics.BelsarioMetricsProvider;
import tv.belsario.repackaged.EntryPointManager;
import tv.belsario.utils.Logger;

public class BelsarioAnalyticsManager {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private final static String TAG = "BelsarioAnalyticsManager";

    /**
     * Public event types handed to listeners. Unsupported is the fallback from
     * toAnalyticsEventType and is never forwarded.
     */
    public enum VZBAnalyticsEventType {
        VZBAnalyticsEventTypeCastIntroductionCardShown,
        VZBAnalyticsEventTypeSmartInstallCardShown,
        VZBAnalyticsEventTypeCastIconDeviceSelectionCardShown,
        VZBAnalyticsEventTypeSmartPlayDeviceSelectionCardShown,
        VZBAnalyticsEventTypeSmartNotificationDeviceSelectionCardShown,
        VZBAnalyticsEventTypeScreenDeviceSelected,
        VZBAnalyticsEventTypePlayOnPhoneSelected,
        VZBAnalyticsEventTypePlayOnTVSelected,
        VZBAnalyticsEventTypeCardDismissed,
        VZBAnalyticsEventTypeUnsupported;
    }

    private Context appContext;

    /**
     * Copy-on-write set, so notifyListeners iterates a snapshot. A listener may add or remove
     * listeners inside its callback without a ConcurrentModificationException, and adding the same
     * listener twice keeps one entry.
     */
    @VisibleForTesting
    public CopyOnWriteArraySet<BelsarioAnalyticsListener> mAnalyticsEventListeners;

    /**
     * Only incoming event names equal to one of these enum names are mapped; any other name is
     * logged and dropped.
     */
    private List<MetricsEvent> enabledEvents;
    /**
     * Whitelist of attribute keys that listeners receive. SDK_ENTRY_POINT is not listed, so it is
     * read while choosing the event type but removed before delivery.
     */
    private List<MetricsProperties.Key> trackedProperties;

    /**
     * The lists must be built before registerReceiver, because onMetricsEvent reads them on every
     * broadcast. The context is used only to reach LocalBroadcastManager and is not stored.
     */
    public BelsarioAnalyticsManager(Context context) {
        mAnalyticsEventListeners = new CopyOnWriteArraySet<BelsarioAnalyticsListener>();

        initEnabledEvents();
        initTrackedProperties();
        registerReceiver(context);
    }

    /**
     * Both smart-install variants are enabled and later collapse into the same public type.
     */
    private void initEnabledEvents() {
        enabledEvents = new ArrayList<MetricsEvent>();
        enabledEvents.add(MetricsEvent.CAST_INTRODUCTION_CARD_SHOWN);
        enabledEvents.add(MetricsEvent.SMART_INSTALL_CARD_SHOWN);
        enabledEvents.add(MetricsEvent.MULTI_DEVICE_SMART_INSTALL_CARD_SHOWN);
        enabledEvents.add(MetricsEvent.DEVICE_SELECTION_CARD_SHOWN);
        enabledEvents.add(MetricsEvent.DEVICE_SELECTED);
        enabledEvents.add(MetricsEvent.NEW_MOBILE_VIEW);
        enabledEvents.add(MetricsEvent.NEW_TV_VIEW);
        enabledEvents.add(MetricsEvent.CARD_DISMISSED);
    }

    private void initTrackedProperties() {
        trackedProperties = new ArrayList<MetricsProperties.Key>();
        trackedProperties.add(MetricsProperties.Key.IS_FROM_SMARTNOTIFICATION);
        trackedProperties.add(MetricsProperties.Key.SCREEN_DEVICE_TYPE);
        trackedProperties.add(MetricsProperties.Key.SCREEN_DEVICE_ID);
        trackedProperties.add(MetricsProperties.Key.SCREEN_FRIENDLY_NAME);
        trackedProperties.add(MetricsProperties.Key.SCREEN_MODEL_NAME);
        trackedProperties.add(MetricsProperties.Key.SCREEN_MODEL_NUMBER);
        trackedProperties.add(MetricsProperties.Key.SCREEN_MANUFACTURER);
        trackedProperties.add(MetricsProperties.Key.INSTALLABLE_SCREEN_DEVICES_LIST);
        trackedProperties.add(MetricsProperties.Key.VIDEO_ID);
        trackedProperties.add(MetricsProperties.Key.VIDEO_TITLE);
        trackedProperties.add(MetricsProperties.Key.VIDEO_IS_LIVE);
        trackedProperties.add(MetricsProperties.Key.CARD_NAME);
        trackedProperties.add(MetricsProperties.Key.USER_ACTION);
    }

    /**
     * Null entries in the set are skipped. A null attributes object is logged as an empty string
     * but is still passed to the listener as null.
     */
    private void notifyListeners(VZBAnalyticsEventType eventType, JSONObject attributes) {
        for (BelsarioAnalyticsListener listener : mAnalyticsEventListeners) {
            BelsarioAnalyticsListener tMAListener = listener;
            if (tMAListener != null) {
                Logger.i(TAG, "Notifying listener = " + tMAListener + " with eventType = " + eventType + "\n Attrributes = " + (attributes == null ? "" : attributes.toString()));
                tMAListener.onAnalyticsEvent(eventType, attributes);
            }
        }
    }

    /**
     * Forwards every matching broadcast straight to onMetricsEvent, which holds all the parsing
     * logic.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BelsarioAnalyticsManager.this.onMetricsEvent(intent);
        }
    };

    /**
     * Registers only for the "tv.belsario.METRICS_EVENT_NOTIFICATION" action on the local bus, so
     * system and other-app broadcasts never reach this receiver.
     */
    private void registerReceiver(Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("tv.belsario.METRICS_EVENT_NOTIFICATION"));
    }

    /**
     * Maps internal events one-to-one, except that SMART_INSTALL_CARD_SHOWN and
     * MULTI_DEVICE_SMART_INSTALL_CARD_SHOWN share a type and DEVICE_SELECTION_CARD_SHOWN is split
     * by its attributes. Any other event returns Unsupported.
     */
    private VZBAnalyticsEventType toAnalyticsEventType(MetricsEvent event, JSONObject attributes) {
        VZBAnalyticsEventType type = VZBAnalyticsEventType.VZBAnalyticsEventTypeUnsupported;
        switch (event) {
            case CAST_INTRODUCTION_CARD_SHOWN:
                type = VZBAnalyticsEventType.VZBAnalyticsEventTypeCastIntroductionCardShown;
                break;
            case SMART_INSTALL_CARD_SHOWN:
            case MULTI_DEVICE_SMART_INSTALL_CARD_SHOWN:
                type = VZBAnalyticsEventType.VZBAnalyticsEventTypeSmartInstallCardShown;
                break;
            case DEVICE_SELECTION_CARD_SHOWN:
                type = resolveDeviceSelectionType(attributes);
                break;
            case DEVICE_SELECTED:
                type = VZBAnalyticsEventType.VZBAnalyticsEventTypeScreenDeviceSelected;
                break;
            case NEW_MOBILE_VIEW:
                type = VZBAnalyticsEventType.VZBAnalyticsEventTypePlayOnPhoneSelected;
                break;
            case NEW_TV_VIEW:
                type = VZBAnalyticsEventType.VZBAnalyticsEventTypePlayOnTVSelected;
                break;
            case CARD_DISMISSED:
                type = VZBAnalyticsEventType.VZBAnalyticsEventTypeCardDismissed;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Picks the card type from the raw attributes, defaulting to the cast-icon type. For example,
     * SDK_ENTRY_POINT "SMART_PLAY" with IS_FROM_SMARTNOTIFICATION true gives SmartNotification;
     * with false or absent (optBoolean then yields false) it gives SmartPlay. A missing or unknown
     * entry point keeps the cast-icon default.
     */
    private VZBAnalyticsEventType resolveDeviceSelectionType(JSONObject attributes) {
        VZBAnalyticsEventType type = VZBAnalyticsEventType.VZBAnalyticsEventTypeCastIconDeviceSelectionCardShown;
        String sdkEntryPoint = attributes.optString(MetricsProperties.Key.SDK_ENTRY_POINT.name());
        if (sdkEntryPoint != null) {
            if (sdkEntryPoint.equals(EntryPointManager.EntryPointType.CAST_ICON.name())) {
                type = VZBAnalyticsEventType.VZBAnalyticsEventTypeCastIconDeviceSelectionCardShown;
            } else if (sdkEntryPoint.equals(EntryPointManager.EntryPointType.SMART_PLAY.name())) {
                boolean isFromSmartNotification = attributes.optBoolean(MetricsProperties.Key.IS_FROM_SMARTNOTIFICATION.name());
                type = isFromSmartNotification ? VZBAnalyticsEventType.VZBAnalyticsEventTypeSmartNotificationDeviceSelectionCardShown : VZBAnalyticsEventType.VZBAnalyticsEventTypeSmartPlayDeviceSelectionCardShown;
            }
        }
        return type;
    }

    /**
     * Returns a copy holding only whitelisted keys. For example,
     * {"EVENT":"DEVICE_SELECTED","VIDEO_ID":"v1","SDK_ENTRY_POINT":"CAST_ICON"} becomes
     * {"VIDEO_ID":"v1"}; EVENT is dropped too because it is not tracked.
     */
    private JSONObject filterTrackedProperties(JSONObject allProperties) throws JSONException {
        // Removals are made on a separate copy built from the serialized JSON, while the keys
        // iterator walks the untouched original.
        JSONObject filteredProps = new JSONObject(allProperties.toString());
        Iterator<String> keysIterator = allProperties.keys();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();

            //Check if this property is tracked
            boolean isTracked = false;
            // Linear scan of the whitelist for each key, comparing against enum names.
            for (MetricsProperties.Key trackedProperty : trackedProperties) {
                if (trackedProperty.name().equals(key)) {
                    isTracked = true;
                    break;
                }
            }

            if (!isTracked) {
                filteredProps.remove(key);
            }
        }

        return filteredProps;
    }

    /**
     * Acts on the process-wide metrics singleton, so it stops metrics for everyone, not just for
     * this manager's listeners.
     */
    public void disable() {
        Logger.i(TAG, "Disable all events");
        BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().disable();
    }

    public void enable() {
        Logger.i(TAG, "Enable all events");
        BelsarioMetricsProvider.INSTANCE.getBelsarioMetrics().enable();
    }


    /**
     * The set ignores a listener that is already present. A null listener is stored but skipped
     * when notifying.
     */
    public void addAnalyticsListener(BelsarioAnalyticsListener listener) {
        mAnalyticsEventListeners.add(listener);
    }

    public void removeAnalyticsListener(BelsarioAnalyticsListener listener) {
        mAnalyticsEventListeners.remove(listener);
    }

    /**
     * Expects extra "tv.belsario.EXTRA.METRICS_EVENT" holding a JSON string with an "EVENT" name. It
     * returns quietly for a null intent, no extras, or a missing key. Malformed JSON is caught and
     * logged.
     */
    @VisibleForTesting
    public void onMetricsEvent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (!extras.containsKey("tv.belsario.EXTRA.METRICS_EVENT"))
                    return;

                /* For Belsario metrics */
                String eventStr = null;
                try {
                    eventStr = extras.getString("tv.belsario.EXTRA.METRICS_EVENT");
                    if (eventStr != null) {
                        JSONObject eventObject = new JSONObject(eventStr);
                        String eventNameFromIntent = eventObject.optString("EVENT");
                        Logger.i(TAG, "Received event = " + eventNameFromIntent);
                        // The first enabled event whose name matches is handled, and the method
                        // returns even when that event maps to Unsupported. The "Ignore" log below
                        // is reached only for names not in the list, including a missing "EVENT".
                        for (MetricsEvent event : enabledEvents) {
                            if (event.name().equals(eventNameFromIntent)) {
                                VZBAnalyticsEventType type = toAnalyticsEventType(event, eventObject);
                                if (type != VZBAnalyticsEventType.VZBAnalyticsEventTypeUnsupported) {
                                    // filterTrackedProperties can throw JSONException, which the
                                    // catch below logs; listeners are then not notified for this
                                    // event.
                                    notifyListeners(type, filterTrackedProperties(eventObject));
                                }
                                return;
                            }

                        }
                        Logger.v(TAG, "Ignore notifying event=" + eventNameFromIntent);
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "ERROR when notifying metrics event : ", e);
                }
            }
        }
    }
}
