package com.amazon.client.metrics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's Android metrics client, which uploads to its metrics service. Here a
 * recorded event's counters are written to the log, one line a counter; there is no upload.
 */
public class AndroidMetricsFactoryImpl implements MetricsFactory {
    private static final String TAG = "Metrics";
    private static AndroidMetricsFactoryImpl instance;

    public static synchronized MetricsFactory getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidMetricsFactoryImpl();
        }
        return instance;
    }

    @Override
    public MetricEvent createConcurrentMetricEvent(String program, String source) {
        return new MetricEvent(program, source);
    }

    @Override
    public void record(MetricEvent event) {
        synchronized (event) {
            for (java.util.Map.Entry<String, Double> counter : event.counters.entrySet()) {
                Log.i(TAG, event.program + "/" + event.source + ": " + counter.getKey() + " = " + counter.getValue());
            }
        }
    }
}
