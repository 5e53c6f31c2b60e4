package tv.belsario.repackaged;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills the tokens of a card text template, such as {@code <screen_device_type>}.
 */
public class SpannableFormatter {

    /** Plain tokens need nothing of the context. */
    public SpannableFormatter(Context context) {
    }

    /** Each key of the map found in the template is replaced by its value. */
    public String format(String template, Map<String, String> values) {
        if (template == null) {
            return "";
        }
        String text = template;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            text = text.replace(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
        }
        return text;
    }

    /** Fills the device's tokens: its type's name and its friendly name. */
    public String format(String template, DeviceInstance device) {
        Map<String, String> values = new HashMap<>();
        values.put("<screen_device_type>", device.getDeviceType().getDisplayName());
        values.put("<screen_friendly_name>", device.friendlyName);
        return format(template, values);
    }
}
