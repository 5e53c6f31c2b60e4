/*
 * Prints each log call to standard output as level, tag and message, and when a throwable is
 * passed also prints its stack trace, which Throwable.printStackTrace writes to standard error.
 * Perf records print tag, phase and method name only, and metrics are dropped.
 */
package com.amazon.whisperlink.util;

/**
 * A simple logger, logs to System out.
 */
public class ConsoleLogger implements WhisperLinkLog.LogHandler {

    @Override
    public void error(String tag, String message, Throwable th) {
        System.out.println("Error: " + tag + ":" + message);
        if (th != null) {
            th.printStackTrace();
        }
    }

    @Override
    public void warn(String tag, String message, Throwable th) {
        System.out.println("Warn: " + tag + ":" + message);
        if (th != null) {
            th.printStackTrace();
        }
    }


    @Override
    public void info(String tag, String message, Throwable th) {
        System.out.println("Info: " + tag + ":" + message);
        if (th != null) {
            th.printStackTrace();
        }
    }

    @Override
    public void debug(String tag, String message, Throwable th) {
        System.out.println("Debug: " + tag + ":" + message);
        if (th != null) {
            th.printStackTrace();
        }
    }


    @Override
    public void recordPerf(String tag, String phase, String methodName, PerfPhase inOut) {
        // The inOut phase is not printed, so entry and exit records for the same method look
        // alike.
        System.out.println("Perf:" + tag + ":" + phase + ":" + methodName);
    }

    @Override
    public void recordMetric(MetricHolder key, String metricName, MetricType what, double arg1) {

    }

    @Override
    public MetricHolder getMetricHolder() {
        // No metric holder is kept; callers always get null.
        return null;
    }

}
