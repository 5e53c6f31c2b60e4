package tv.belsario.repackaged;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Logger;

/**
 * A pairing event for the TV app, sent to it on the MSF control channel ("ms.channel.emit");
 * nothing answers it.
 */
public class PairingEvent extends WsMethodCommand<Boolean> {

    private final JSONObject data;

    public PairingEvent(JSONObject data) {
        super(null);
        this.data = data;
    }

    @Override
    public JSONObject buildLaunchRequest() {
        JSONObject request = super.buildLaunchRequest();
        try {
            request.put("method", "ms.channel.emit");
            request.put("params", new JSONObject().put("event", "pairing").put("to", "host").put("data", data));
        } catch (JSONException e) {
            Logger.e(TAG, e.getLocalizedMessage());
        }
        return request;
    }
}
