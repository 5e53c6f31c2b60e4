package tv.belsario.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a value at a dotted path such as "data.items.flag", giving the default when the path is
 * missing or holds another type.
 */
public class JSONReader {

    private static Object get(JSONObject json, String path) {
        Object node = json;
        for (String key : path.split("\\.")) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(key);
        }
        return node;
    }

    public static Boolean getBoolean(JSONObject json, String path, Boolean defaultValue) {
        Object value = (json == null) ? null : get(json, path);
        return (value instanceof Boolean) ? (Boolean) value : defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject json, String path, JSONArray defaultValue) {
        Object value = (json == null) ? null : get(json, path);
        return (value instanceof JSONArray) ? (JSONArray) value : defaultValue;
    }
}
