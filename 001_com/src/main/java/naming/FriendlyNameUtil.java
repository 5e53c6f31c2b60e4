package naming;

import com.amazon.whisperlink.util.StringUtils;

/**
 * Names a device that its user has not named.
 */
public class FriendlyNameUtil {
    private static final String DEFAULT_NAME = "Android";

    private FriendlyNameUtil() {
    }

    /**
     * The device's model, or "Android" when the model is unknown.
     */
    public static String getDefaultFriendlyName(String model) {
        return StringUtils.isNullOrEmpty(model) ? DEFAULT_NAME : model;
    }
}
