/*
 * Wraps an "event" sync message whose data object holds an event name and a JSON payload, both
 * read from and written to the data object the base class holds.
 */
package tv.belsario.sync.message;

import org.json.JSONObject;

/**
 * A named event with data, sent by either side.
 */
public class SyncMessageEvent extends SyncMessage {

    public SyncMessageEvent() {
        super("event");
    }

    public String getEventName() {
        // Returns null, not an empty string, when no name is set.
        return data.optString("eventName", null);
    }

    public void setEventName(String eventName) {
        put("eventName", eventName);
    }

    public JSONObject getEventData() {
        return data.optJSONObject("eventData");
    }

    public void setEventData(JSONObject eventData) {
        put("eventData", eventData);
    }
}
