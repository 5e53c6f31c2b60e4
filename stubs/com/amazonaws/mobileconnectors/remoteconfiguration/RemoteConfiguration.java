/*
 * Stand-in for the remote configuration client's configuration (a maker's library that no
 * registry serves): one JSON object.
 */
package com.amazonaws.mobileconnectors.remoteconfiguration;

import org.json.JSONObject;

public class RemoteConfiguration {
    private final JSONObject json;

    public RemoteConfiguration(JSONObject json) {
        this.json = json;
    }

    public String getAsJsonString() {
        return json.toString();
    }

    public JSONObject getAsJsonObject() {
        return json;
    }
}
