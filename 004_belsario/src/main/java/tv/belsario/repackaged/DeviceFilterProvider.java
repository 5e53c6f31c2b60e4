/*
 * Builds maps from a device property name to a case-insensitive regular expression that the
 * property must match. getFilters chooses a builder by enum case, and any other type gets an empty
 * map. Each call creates a fresh map, and the builders ignore their type argument.
 */
package tv.belsario.repackaged;

import java.util.concurrent.ConcurrentHashMap;

public class DeviceFilterProvider {

    private ConcurrentHashMap<String,String> amazonFilters(DeviceType2 type) {
        ConcurrentHashMap<String, String> filters = new ConcurrentHashMap<>();
        filters.put("manufacturer", "^(?i).*(amazon).*$");
        return filters;
    }

    private ConcurrentHashMap<String,String> microsoftFilters(DeviceType2 type) {
        ConcurrentHashMap<String, String> filters = new ConcurrentHashMap<>();
        filters.put("manufacturer", "^(?i).*(microsoft).*$");
        filters.put("modelName", "^(?i).*(xbox one).*$");
        return filters;
    }

    public ConcurrentHashMap<String,String> getFilters(DeviceType2 type) {
        switch (type) {
            case FIRETV: return amazonFilters(type);
            case XBOX_ONE: return microsoftFilters(type);
        }
        return new ConcurrentHashMap<>();
    }

}
