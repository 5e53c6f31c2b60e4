/*
 * Holds one sync message: a fixed name, a type that starts as "req", a mutable header, and a data
 * object that subclasses fill through put. toJson builds a new wire object from these on each
 * call. fromJson picks the subclass by name, then copies the type, header and data over that
 * subclass's defaults.
 */
package tv.belsario.sync.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message on the sync channel between the phone and the TV app. On the wire it is one JSON
 * object: {"name": "hello"|"video_status"|"event"|"get_video_info", "type": "req"|"rsp",
 * "header": {"ss": …, "senderID": …}, "data": {…}}; the data keys are each message's own.
 */
public class SyncMessage {

    public static class Header {
        public String ss;
        public String senderID;
    }

    private final String name;
    private String type = "req";
    private final Header header = new Header();
    /**
     * Not final so that fromJson can put the received data object in its place as it is, without
     * copying it.
     */
    protected JSONObject data = new JSONObject();

    protected SyncMessage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * Turns org.json's checked exception, thrown for instance for a NaN number, into an unchecked
     * one that names the key.
     */
    protected void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject headerJson = new JSONObject();
        // A null field removes its key, so a header with neither value serializes as {}.
        headerJson.put("ss", header.ss);
        headerJson.put("senderID", header.senderID);
        return new JSONObject()
                .put("name", name)
                .put("type", type)
                .put("header", headerJson)
                .put("data", data);
    }

    /**
     * The message a JSON object holds; null for a name this side does not know.
     */
    public static SyncMessage fromJson(JSONObject json) {
        SyncMessage message;
        switch (json.optString("name")) {
            case "hello":
                message = new HelloMessage();
                break;
            case "video_status":
                message = new VideoStatusMessage();
                break;
            case "event":
                message = new SyncMessageEvent();
                break;
            case "get_video_info":
                message = new SenderTestGetVideoInfoMessage();
                break;
            default:
                return null;
        }
        // A message without "type" keeps the default "req".
        message.type = json.optString("type", message.type);
        JSONObject headerJson = json.optJSONObject("header");
        if (headerJson != null) {
            // The null fallback keeps absent header keys null rather than empty strings.
            message.header.ss = headerJson.optString("ss", null);
            message.header.senderID = headerJson.optString("senderID", null);
        }
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson != null) {
            // Without a "data" object the subclass keeps the empty one built with it.
            message.data = dataJson;
        }
        return message;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            // Falls back to the bare name when the data cannot be serialized.
            return name;
        }
    }
}
