/*
 * Reads pairing replies that carry a STATUS object with RESULT and an ITEM object. isSuccess
 * requires RESULT to equal SUCCESS, ignoring case. The token getters return ITEM's
 * PAIRING_REQ_TOKEN or AUTH_TOKEN only on success, and otherwise 0 or null.
 */
package tv.belsario.repackaged;

import org.json.JSONObject;

public class PairingResponseParser
{
    public boolean isSuccess(JSONObject pairingResponseJson)
    {

        if(pairingResponseJson == null) {
            return false;
        }

        JSONObject status = pairingResponseJson.optJSONObject("STATUS");

        if(status == null) {
            return false;
        }

        String result = status.optString("RESULT");
        if(!"SUCCESS".equalsIgnoreCase(result)) {
            return false;
        }

        return true;
    }

    public int getPairingToken(JSONObject pairingResponseJson)
    {
        if (!isSuccess(pairingResponseJson)) {
            return 0;
        }

        int pairingReqToken = 0;

        JSONObject item = pairingResponseJson != null ? pairingResponseJson.optJSONObject("ITEM") : null;
        if (item != null) {
            // A missing token also yields 0, the same value as a failed response.
            pairingReqToken = item.optInt("PAIRING_REQ_TOKEN", 0);
        }

        return pairingReqToken;

    }

    public String getAuthToken(JSONObject pairingResponseJson)
    {
        if (!isSuccess(pairingResponseJson)) {
            return null;
        }

        String authToken = null;

        JSONObject item = pairingResponseJson != null ? pairingResponseJson.optJSONObject("ITEM") : null;
        if (item != null) {
            // A missing AUTH_TOKEN yields null, matching the failure result.
            authToken = item.optString("AUTH_TOKEN", null);
        }

        return authToken;

    }
}
