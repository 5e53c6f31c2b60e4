package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig;

/**
 * Swaps a flow class for the host's own subclass of it, when the host configured one.
 */
public class ClassOverrideResolver {

    private final LayoutsConfig layoutsConfig;

    public ClassOverrideResolver(LayoutsConfig layoutsConfig) {
        this.layoutsConfig = layoutsConfig;
    }

    public Class resolve(Class defaultClass) {
        Class override = layoutsConfig != null ? layoutsConfig.getClassOverride(defaultClass) : null;
        return override != null && defaultClass.isAssignableFrom(override) ? override : defaultClass;
    }
}
