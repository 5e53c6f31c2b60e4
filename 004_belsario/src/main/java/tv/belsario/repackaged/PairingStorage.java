package tv.belsario.repackaged;

import android.content.Context;
import android.content.SharedPreferences;

import tv.belsario.api.BelsarioContext;

/**
 * What the library keeps across runs about the user: the pairing keys TVs gave, by device id,
 * and whether the first-time step is still to run.
 */
public class PairingStorage {

    private static final String PREFS = "vzb_pairing_storage";
    private static final String KEY_FIRST_TIME_USER = "first_time_user_pending";
    private static final String PAIRING_KEY_PREFIX = "pairing_key_";

    private static SharedPreferences prefs() {
        return BelsarioContext.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPairingKey(String deviceId) {
        // "NONE" until a key is stored: UdapCommandSender reads it so.
        return prefs().getString(PAIRING_KEY_PREFIX + deviceId, "NONE");
    }

    public static void setPairingKey(String deviceId, String pairingKey) {
        prefs().edit().putString(PAIRING_KEY_PREFIX + deviceId, pairingKey).apply();
    }

    public static boolean isFirstTimeUser() {
        return prefs().getBoolean(KEY_FIRST_TIME_USER, true);
    }

    public static void setFirstTimeUserPending(boolean pending) {
        prefs().edit().putBoolean(KEY_FIRST_TIME_USER, pending).apply();
    }
}
