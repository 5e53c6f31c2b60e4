/*
 * Static logging facade: each error, warn, info and debug call is forwarded to one replaceable
 * LogHandler, which by default writes to java.util.logging under the logger name "WhisperLink".
 * Perf events are forwarded only after enablePerfLogs. Metrics are forwarded unless their name is
 * null, empty or contains a filtered substring. The string constants are metric names and
 * prefixes, and the KEY_FORMAT patterns show how a prefix joins further parts into one key. The
 * handler reference is volatile, so a replacement becomes visible to every thread without locking.
 */
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.util.WhisperLinkLog.LogHandler.PerfPhase;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

public class WhisperLinkLog {
  /**
   * Tag for this class's own notices about handler and flag changes.
   */
  private static final String LOG_TAG = "WPLOG";

  /**
   * Names ending in an underscore are prefixes that take further parts appended, as in the key
   * formats below.
   */
  public static final String ACTIVITY_VIEW_PLAY_PREFIX = "ACTIVITY_VIEW_PLAY_";
  public static final String ACTIVITY_VIEW_PAUSE_PREFIX = "ACTIVITY_VIEW_PAUSE_";
  public static final String ACTIVITY_VIEW_PREVIOUS_PREFIX = "ACTIVITY_VIEW_PREVIOUS_";
  public static final String ACTIVITY_VIEW_NEXT_PREFIX = "ACTIVITY_VIEW_NEXT_";
  public static final String ACTIVITY_VIEW_SECOND_SCREEN_PREFIX = "ACTIVITY_VIEW_SECOND_SCREEN_";
  @Deprecated
  public static final String ACTIVITY_VIEW_ACTIVITIES_PREFIX = "ACTIVITY_VIEW_ACTIVITIES_";
  public static final String CONNECTION_ATTEMPTS_PREFIX = "CONNECTION_ATTEMPTS_";
  public static final String CONNECTION_SUCCESS_PREFIX = "CONNECTION_SUCCESS_";
  public static final String CONNECTION_FAILURE_PREFIX = "CONNECTION_FAILURE_";
  public static final String CONNECTION_FAIL_OVER_PREFIX = "CONNECTION_FAIL_OVER_";
  public static final String CLIENT_WPTE_ERROR_CODE_PREFIX = "CLIENT_WPTE_ERROR_CODE_";
  public static final Object CLIENT_TWPOCTRANSPORT_ERROR_PREFIX =
      "CLIENT_TWPOCTRANSPORT_ERROR_";
  public static final String SERVICE_LAUNCH_TIMED_OUT_PREFIX = "SERVICE_LAUNCH_TIMED_OUT_";
  public static final String ROUTER_ACCEPT_PREFIX = "ROUTER_ACCEPT_";
  public static final String ROUTER_TTE_ERROR_CODE_PREFIX = "ROUTER_TTE_ERROR_CODE_";
  public static final String SERVICE_NOT_PRESENT = "SERVICE_NOT_PRESENT";
  public static final String CALLBACK_NOT_PRESENT = "CALLBACK_NOT_PRESENT";
  public static final String ROUTER_WPTE_ERROR_CODE_PREFIX = "ROUTER_WPTE_ERROR_CODE_";
  public static final String SERVER_START_FAILURE_PREFIX = "SERVER_START_FAILURE_";
  public static final String ONE_PER_REMOTE_DEVICE_PREFIX = "ONE_PER_REMOTE_DEVICE_";
  public static final String TOKEN_VALIDATION_RESULT_PREFIX = "TOKEN_VALIDATION_RESULT_";
  public static final String CORE_START_FAILURE = "CORE_START_FAILURE";
  public static final String CORE_STOP_SELF_CHECKED = "CORE_STOP_SELF_CHECKED";
  public static final String CORE_STOP_SELF_KILLED = "CORE_STOP_SELF_KILLED";
  public static final String PLATFORM_START_FAILURE_PREFIX = "PLATFORM_START_FAILURE_";
  public static final String JMDNS_START_FAILURE = "JMDNS_START_FAILURE";
  public static final String JMDNS_STOP_FAILURE = "JMDNS_STOP_FAILURE";
  public static final String MALFORMED_ANNOUNCEMENT_FORMAT = "MALFORMED_ANNOUNCEMENT_FORMAT";
  public static final String MALFORMED_DEVICE_SERVICES = "MALFORMED_DEVICE_SERVICES";
  public static final String REGISTRATION_FAILURE = "REGISTRATION_FAILURE";
  public static final String CLOUD_ANNOUNCEMENT_FAILURE = "CLOUD_ANNOUNCEMENT_FAILURE";
  public static final String DEVICE_OUTPUT_NULL = "DEVICE_OUTPUT_NULL";
  public static final String DPDISCOVERY_COMMUNICATION_FAILURE =
      "DPDISCOVERY_COMMUNICATION_FAILURE";
  public static final String DPDISCOVERY_UPDATE_ATTEMPT = "DPDISCOVERY_UPDATE_ATTEMPT";
  public static final String DPDISCOVERY_UPDATE_SUCCESS = "DPDISCOVERY_UPDATE_SUCCESS";
  public static final String DPDISCOVERY_UPDATE_FAILURE = "DPDISCOVERY_UPDATE_FAILURE";
  public static final String DPDISCOVERY_REGISTRATION_ATTEMPT = "DPDISCOVERY_REGISTRATION_ATTEMPT";
  public static final String DPDISCOVERY_REGISTRATION_SUCCESS = "DPDISCOVERY_REGISTRATION_SUCCESS";
  public static final String DPDISCOVERY_REGISTRATION_FAILURE = "DPDISCOVERY_REGISTRATION_FAILURE";
  public static final String DPDISCOVERY_GETDEVICES_ATTEMPT = "DPDISCOVERY_GETDEVICES_ATTEMPT";
  public static final String DPDISCOVERY_GETDEVICES_SUCCESS = "DPDISCOVERY_GETDEVICES_SUCCESS";
  public static final String DPDISCOVERY_GETDEVICES_FAILURE = "DPDISCOVERY_GETDEVICES_FAILURE";
  public static final String RSM_REQUEST_TIMED_OUT = "RSM_REQUEST_TIMED_OUT";
  public static final String RSM_SETTINGS_CACHE_BUSY = "RSM_SETTINGS_CACHE_BUSY";
  public static final String RSM_SETTINGS_CACHE_EXCEPTION = "RSM_SETTINGS_CACHE_EXCEPTION";
  public static final String DEVICE_FROM_CONNECTION_NULL = "DEVICE_FROM_CONNECTION_NULL";
  public static final String DEVICE_FROM_CONNECTION_NO_UUID = "DEVICE_FROM_CONNECTION_NO_UUID";
  public static final String DEVICE_FROM_CONNECTION_NO_ROUTES = "DEVICE_FROM_CONNECTION_NO_ROUTES";
  public static final String DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES =
      "DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES";

  public static final String CONNECTION_SETUP_TIME_PREFIX = "CONNECTION_SETUP_TIME_";
  public static final String DPDISCOVERY_UPDATE_STATUS_TIME = "DPDISCOVERY_UPDATE_STATUS_TIME";
  public static final String SERVER_CONNECTION_SETUP_TIME_PREFIX = "SERVER_CONNECTION_SETUP_TIME_";
  public static final String SERVER_METHOD_CALL_PROCESSING_TIME_PREFIX =
      "SERVER_METHOD_CALL_PROCESSING_TIME_";
  public static final String CORE_START_TIME = "CORE_START_TIME";
  public static final String PLATFORM_START_TIME_PREFIX = "PLATFORM_START_TIME_";
  public static final String SERVICE_LAUNCH_TIME_PREFIX = "SERVICE_LAUNCH_TIME_";
  public static final String WHISPERLINK_MAIN_THREAD_TASK_TIME_TO_RUN_PREFIX =
      "WHISPERLINK_MAIN_THREAD_TASK_TIME_TO_RUN_";
  public static final String WHISPERLINK_THREADPOOL_TASK_TIME_TO_RUN_PREFIX =
      "WHISPERLINK_THREADPOOL_TASK_TIME_TO_RUN_";

  public static final String INET_DISCOVERY_PREFIX = "INET_DISCOVERY_";
  public static final String INET_EXPLORERS_PREFIX = "INET_EXPLORERS_";

  public static final String AUTH2_DEVICE_CACHE_MISS_COUNT = "AUTH2_DEVICE_CACHE_MISS_COUNT";
  public static final String AUTH2_DEVICE_CACHE_HIT_COUNT = "AUTH2_DEVICE_CACHE_HIT_COUNT";
  public static final String AUTH2_FORCED_UPDATE_COUNT = "AUTH2_FORCED_UPDATE_COUNT";
  public static final String AUTH2_CACHED_ITEM_TIMEOUT = "AUTH2_CACHED_ITEM_TIMEOUT";
  public static final String AUTH2_AUTH_FAIL_COUNT = "AUTH2_AUTH_FAIL_COUNT";

  public static final String DIAL_LAUNCH_APP_COUNT_PREFIX = "DIAL_LAUNCH_APP_COUNT_";
  public static final String DIAL_STOP_APP_COUNT_PREFIX = "DIAL_STOP_APP_COUNT_";

  /**
   * The prefix is joined directly to an integer or string, then the rest follow separated by
   * underscores; for example, String.format(KEY_FORMAT_STR_STR, CONNECTION_ATTEMPTS_PREFIX, "a",
   * "b") gives "CONNECTION_ATTEMPTS_a_b".
   */
  public static final String KEY_FORMAT_INT_STR_STR = "%s%d_%s_%s";
  public static final String KEY_FORMAT_STR_STR_STR = "%s%s_%s_%s";
  public static final String KEY_FORMAT_STR_STR = "%s%s_%s";

  // Default handler writes to java.util.logging; perf and metric events are ignored.
  private static volatile LogHandler handler = new LogHandler() {

    // With a throwable, writes the tag, " - ", the message and a newline, then the full stack
    // trace through a PrintWriter over the same StringWriter. That writer is flushed before
    // toString so that the trace text is included. Without a throwable, returns just "tag -
    // message".
    private String formatMessage(String tag, String message, Throwable t) {
      if (t != null) {
        StringWriter stringOut;
        PrintWriter out = new PrintWriter(stringOut = new StringWriter());
        stringOut.write(tag);
        stringOut.write(" - ");
        stringOut.write(message);
        stringOut.write("\n");
        t.printStackTrace(out);
        out.flush();
        return stringOut.toString();
      } else {
        return tag + " - " + message;
      }
    }

    @Override
    public void error(String tag, String message, Throwable t) {
      // Each level maps to a java.util.logging level on the shared "WhisperLink" logger: error to
      // SEVERE, warn to WARNING, info to INFO and debug to FINE.
      Logger.getLogger("WhisperLink").severe(formatMessage(tag, message, t));
    }

    @Override
    public void warn(String tag, String message, Throwable t) {
      Logger.getLogger("WhisperLink").warning(formatMessage(tag, message, t));
    }

    @Override
    public void info(String tag, String message, Throwable t) {
      Logger.getLogger("WhisperLink").info(formatMessage(tag, message, t));
    }

    @Override
    public void debug(String tag, String message, Throwable t) {
      // FINE is below the INFO level that the default java.util.logging configuration prints.
      Logger.getLogger("WhisperLink").fine(formatMessage(tag, message, t));
    }

    // Perf and metric calls do nothing in the default handler, and getMetricHolder returns null,
    // so recordMetric must accept a null holder.
    @Override
    public void recordPerf(String tag, String eventLabel, String extraData, PerfPhase indicator) {}

    @Override
    public MetricHolder getMetricHolder() {
      return null;
    }

    @Override
    public void recordMetric(
        MetricHolder metricHolder,
        String metricName,
        MetricType indicator,
        double valueOrCounterValue) {}
  };

  /**
   * Private constructor, because the class is used only through its static members.
   */
  private WhisperLinkLog() {}

  /**
   * Swaps in a new handler and returns the previous one, which can later be passed back to restore
   * it. Passing null silences every log call, because each forwarding method checks for null. The
   * confirmation line is logged through the new handler.
   */
  public static LogHandler replaceHandler(LogHandler handler) {
    LogHandler oldHandler = WhisperLinkLog.handler;
    WhisperLinkLog.handler = handler;
    info(LOG_TAG, "New log handler set is :" + handler);
    return oldHandler;
  }

  public static final String PERF_LOGGING_TAG = "Perf Logging";

  /**
   * Perf logging starts off, and recordPerf drops events until enablePerfLogs is called.
   */
  private static volatile boolean perfLogsDisabled = true;

  /**
   * Synchronizing on the class only orders the enable and disable calls; readers rely on the flag
   * being volatile.
   */
  public static synchronized void enablePerfLogs() {
    info(LOG_TAG, "Turning on the perf logs.");
    perfLogsDisabled = false;
  }

  public static synchronized void disablePerfLogs() {
    perfLogsDisabled = true;
  }

  public static void error(String tag, String message, Throwable t) {
    if (handler != null) handler.error(tag, message, t);
  }

  /**
   * Each level has a two-argument form that passes a null throwable, which the default handler
   * formats without a stack trace.
   */
  public static void error(String tag, String message) {
    error(tag, message, null);
  }

  public static void debug(String tag, String message, Throwable t) {
    if (handler != null) handler.debug(tag, message, t);
  }

  public static void debug(String tag, String message) {
    debug(tag, message, null);
  }

  public static void warn(String tag, String message) {
    warn(tag, message, null);
  }

  public static void warn(String tag, String message, Throwable t) {
    if (handler != null) handler.warn(tag, message, t);
  }

  public static void info(String tag, String message) {
    info(tag, message, null);
  }

  public static void info(String tag, String message, Throwable t) {
    if (handler != null) handler.info(tag, message, t);
  }

  public static void recordPerf(String tag, String label, String extraData, PerfPhase indicator) {
    // This is checked before the handler, so with perf logs disabled no event reaches any handler,
    // including a custom one.
    if (perfLogsDisabled) return;
    if (handler != null) handler.recordPerf(tag, label, extraData, indicator);
  }

  /**
   * Public flag toggled by enableDebugLogs and disableDebugLogs; the debug methods in this class
   * do not read it.
   */
  public static volatile boolean debugEnabled = false;

  public static synchronized void enableDebugLogs() {
    info(LOG_TAG, "Turning on debug logs");
    debugEnabled = true;
  }

  public static synchronized void disableDebugLogs() {
    info(LOG_TAG, "Turning off debug logs");
    debugEnabled = false;
  }

  /**
   * Receives every forwarded call with the caller's tag and message unchanged; t may be null.
   */
  public interface LogHandler {
    void error(String tag, String message, Throwable t);

    void warn(String tag, String message, Throwable t);

    void info(String tag, String message, Throwable t);

    void debug(String tag, String message, Throwable t);

    /**
     * Record a perf event.
     *
     * @param tag tag of the event
     * @param label label of the perf event
     * @param extraData any additional info about the event
     * @param indicator phase of the event
     */
    void recordPerf(String tag, String label, String extraData, PerfPhase indicator);

    /**
     * Returns a metric holder that can be passed to recordMetric, or null.
     */
    MetricHolder getMetricHolder();

    /**
     * Record a metric event.
     *
     * @param metricHolder holder returned by getMetricHolder(), or null
     * @param metricName name of the metric
     * @param phase type of the metric event
     * @param valueOrCounterValue value of the metric event
     */
    void recordMetric(
        MetricHolder metricHolder, String metricName, MetricType phase, double valueOrCounterValue);

    enum PerfPhase {
      START("START"),
      END("END");

      private final String label;

      PerfPhase(String label) {
        this.label = label;
      }

      /**
       * Returns the label, which here equals the constant's name.
       */
      @Override
      public String toString() {
        return label;
      }
    }

    /**
     * Marker type with no methods; each handler decides what its holders carry.
     */
    interface MetricHolder {}

    /**
     * Kinds of metric event passed through recordMetric; the facade forwards them without
     * interpreting them.
     */
    enum MetricType {
      COUNTER,
      START_TIMER,
      STOP_TIMER,
      REMOVE_TIMER,
      ADD_TIMER,
      RECORD
    }
  }

  /**
   * Returns null when no handler is set, and the default handler also returns null.
   */
  public static LogHandler.MetricHolder getMetricHolder() {
    if (handler != null) {
      return handler.getMetricHolder();
    }
    return null;
  }

  public static void recordMetric(
      LogHandler.MetricHolder metricHolder,
      String metricName,
      LogHandler.MetricType phase,
      double valueOrCounterValue) {
    // Metrics with a null or empty name, or a name containing "amzn.reg", are dropped before they
    // reach the handler; for example, a name of "x.amzn.reg.y" is discarded.
    if (metricName == null || metricName.length() == 0 || metricName.contains("amzn.reg")) {
      return;
    }
    if (handler != null) {
      handler.recordMetric(metricHolder, metricName, phase, valueOrCounterValue);
    }
  }
}
