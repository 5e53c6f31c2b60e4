package tv.belsario.repackaged;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Pattern;

import tv.belsario.config.api.ScreenDeviceConfig;

/**
 * Matches a device against property filters: each filter names a device field (such as
 * "modelName") and a regular expression its whole value must match. A device matches when there
 * are filters and every one matches; a missing field or value matches none.
 */
public class FilterMatcher {

    public static boolean matches(BaseDevice device, List<ScreenDeviceConfig.Filter> filters) {
        if (filters.isEmpty()) {
            return false;
        }
        for (ScreenDeviceConfig.Filter filter : filters) {
            Object value;
            try {
                Field field = device.getClass().getField(filter.property);
                value = field.get(device);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                return false;
            }
            if (value == null || !Pattern.matches(filter.matcher, value.toString())) {
                return false;
            }
        }
        return true;
    }
}
