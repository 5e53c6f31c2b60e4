package tv.belsario.metrics;

/**
 * Holds the library's one metrics switch.
 */
public enum BelsarioMetricsProvider {
    INSTANCE;

    private final BelsarioMetrics belsarioMetrics = new BelsarioMetrics();

    public BelsarioMetrics getBelsarioMetrics() {
        return belsarioMetrics;
    }
}
