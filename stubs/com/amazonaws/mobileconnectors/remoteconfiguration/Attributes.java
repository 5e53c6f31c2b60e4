/*
 * Stand-in for the remote configuration client's attributes (a maker's library that no registry
 * serves): the name/value pairs that select a remote configuration.
 */
package com.amazonaws.mobileconnectors.remoteconfiguration;

import java.util.HashMap;
import java.util.Map;

public class Attributes {
    private final Map<String, String> values = new HashMap<String, String>();

    public void addAttribute(String name, String value) {
        values.put(name, value);
    }

    public Map<String, String> getAllAttributes() {
        return new HashMap<String, String>(values);
    }
}
