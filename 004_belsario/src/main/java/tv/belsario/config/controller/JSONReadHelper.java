package tv.belsario.config.controller;

import org.json.JSONObject;

/**
 * Reads one typed value of a config object, keeping whether it was there.
 */
public class JSONReadHelper {

    public static class Result {
        private final Object value;

        Result(Object value) {
            this.value = value;
        }

        public Object getValueOrDefault(Object defaultValue) {
            return (value == null) ? defaultValue : value;
        }
    }

    /**
     * The boolean at key; no value when json is null or the key is missing or not a boolean.
     */
    public static Result readBoolean(JSONObject json, String key) {
        Object value = (json == null) ? null : json.opt(key);
        return new Result((value instanceof Boolean) ? value : null);
    }
}
