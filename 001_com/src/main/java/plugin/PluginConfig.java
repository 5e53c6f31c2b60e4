package plugin;

import android.content.Context;

import java.util.Map;

/**
 * A plugin configuration, loaded by class name: it hands the platform its factories, keyed by the
 * type each one is registered as.
 */
public interface PluginConfig {
    Map<Class<?>, Object> getFactories(Context context);
}
