/*
 * Sends getSystemSupportedFunction, scans the first result array for an entry whose option is
 * "WOL", and keeps that entry's value as the MAC address. Callers read it through getMacAddress
 * after success.
 */
package tv.belsario.repackaged;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.belsario.utils.Async.Header;

/**
 * Reads a Sony TV's MAC address for wake-on-LAN: the WOL entry of system.getSystemSupportedFunction.
 */
public class GetMacAddressCommand extends HttpCommand<Boolean> {

    /**
     * Stays null until a WOL entry with a value is found.
     */
    private String macAddress;

    public String getMacAddress() {
        return macAddress;
    }

    @Override
    protected JSONObject buildRequestBody() {
        return buildRpcRequest(super.buildRequestBody(), "getSystemSupportedFunction", null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        super.onSuccess(statusCode, headers, body);
        if (isCanceled) {
            return;
        }
        // Null when the result is missing, empty or not JSON, in which case the loop is skipped.
        Object functions = firstResult();
        if (functions instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) functions).length(); i++) {
                JSONObject function = ((JSONArray) functions).optJSONObject(i);
                // If several WOL entries are present, the last one wins.
                if (function != null && "WOL".equals(function.optString("option"))) {
                    // A WOL entry with no value sets null rather than an empty string.
                    macAddress = function.optString("value", null);
                }
            }
        }
        // Reports true even when no MAC address was found, so callers have to check getMacAddress
        // for null.
        callback.onSuccess(true);
    }
}
