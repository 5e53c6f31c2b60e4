package tv.belsario.repackaged;

import java.util.HashMap;

/**
 * Asks a Sony TV whether this client is registered: the registration call with only the auth
 * cookie. Registered gives true and a fresh cookie; not registered (401) gives false, and the TV
 * then shows a PIN to confirm with.
 */
public class CheckPairingCommand extends ActRegisterRequest {

    public CheckPairingCommand() {
        super(null);
    }

    @Override
    protected HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (authCookie != null) {
            headers.put("Cookie", authCookie);
        }
        return headers;
    }
}
