package tv.belsario.metrics;

/**
 * Whether the library sends metrics events; on until the host app disables them.
 */
public class BelsarioMetrics {

    private volatile boolean enabled = true;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
