/*
 * Lists the keys a metrics event may carry; Analytics writes each under its name() string.
 */
package tv.belsario.metrics;

/**
 * The attributes a metrics event carries.
 */
public class MetricsProperties {

    /**
     * Analytics sets SDK_ENTRY_POINT and the VIDEO keys in send, and the others per event.
     */
    public enum Key {
        SDK_ENTRY_POINT,
        IS_FROM_SMARTNOTIFICATION,
        SCREEN_DEVICE_TYPE,
        SCREEN_DEVICE_ID,
        SCREEN_FRIENDLY_NAME,
        SCREEN_MODEL_NAME,
        SCREEN_MODEL_NUMBER,
        SCREEN_MANUFACTURER,
        INSTALLABLE_SCREEN_DEVICES_LIST,
        VIDEO_ID,
        VIDEO_TITLE,
        VIDEO_IS_LIVE,
        CARD_NAME,
        USER_ACTION
    }
}
