package identity;

import android.content.Context;

import java.util.UUID;

/**
 * Makes the UUID of the local device, once for each app on the device; the caller keeps it.
 */
public class UuidFactory {
    private UuidFactory() {
    }

    /**
     * 32 hex digits, so that it fits in an mDNS instance name with the service id and hash.
     */
    public static String create(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
