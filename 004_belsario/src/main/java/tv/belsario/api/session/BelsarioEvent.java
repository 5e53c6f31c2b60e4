/*
 * Pairs an event name with its JSON payload; both are fixed at construction.
 */
package tv.belsario.api.session;

import org.json.JSONObject;

/**
 * An event the TV app sent to the host app.
 */
public class BelsarioEvent {

    private final String name;
    private final JSONObject data;

    public BelsarioEvent(String name, JSONObject data) {
        this.name = name;
        // Keeps the given object, not a copy, so later changes to it show through getData.
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BelsarioEvent{" + name + ", " + data + "}";
    }
}
