package com.amazon.whisperlink.core.activity;

import com.amazon.whisperlink.service.Device;

/**
 * This item is a data structure which is used by Activity Store to deliver
 * notifications about Activity Collection changes.
 */
public class ActivityNotification {

    public enum NotificationType {
        ACTIVITY_ADDED, ACTIVITY_REMOVED, ACCESS_LEVEL_CHANGED, DEVICES_INVOLVED_MODIFIED
    }

    private Object payload;
    private NotificationType notificationType;
    private Device sourceDevice;

    public ActivityNotification(NotificationType notificationType, Object payload,
            Device sourceDevice) {
        super();
        this.notificationType = notificationType;
        this.payload = payload;
        this.sourceDevice = sourceDevice;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    /**
     * @return the device involved in this change.
     */
    public Device getSourceDevice() {
        return sourceDevice;
    }

    /**
     * @return the payload of this notification.
     */
    public Object getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "ActivityNotification [[" + "Notification Type :" + notificationType + "] ["
                + "Payload :" + payload + "]]";
    }
}
