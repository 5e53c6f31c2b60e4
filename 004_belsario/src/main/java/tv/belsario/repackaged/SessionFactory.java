/*
 * Builds a DeviceInfo2 session from event id, device data and event type.
 */
package tv.belsario.repackaged;

public interface SessionFactory {
    public DeviceInfo2 createSession(String eventId, KeyValueStore deviceData, String eventType);
}
