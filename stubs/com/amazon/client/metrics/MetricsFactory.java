package com.amazon.client.metrics;

/**
 * Stand-in for the maker's metrics client: creates metric events and records them. Only the
 * members the fling receiver calls.
 */
public interface MetricsFactory {
    MetricEvent createConcurrentMetricEvent(String program, String source);

    void record(MetricEvent event);
}
