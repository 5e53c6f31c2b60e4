/*
 * Turns a Throwable into one line of text, its message followed by class.method:line entries, and
 * appends that line to a caller's message.
 */
package com.amazon.whisperlink.util;

public class StackTraces {
  private static final int UNLIMITED_LINES = Integer.MAX_VALUE;

  public static String messageWithTrace(String msg, Throwable t) {
    String traceString = formatFullTrace(t);
    // Only a null throwable gives a null or empty trace here, and in that case the message is
    // returned unchanged.
    if (StringUtils.isNullOrEmpty(traceString)) {
      return msg;
    }
    return msg + ":" + traceString;
  }

  private static String formatFullTrace(Throwable t) {
    return formatTrace(t, UNLIMITED_LINES);
  }

  static String formatTrace(Throwable t, int linesToPrint) {
    if (t == null) {
      return null;
    }
    if (linesToPrint < 0) {
      throw new IllegalArgumentException("Invalid lines to print value:" + linesToPrint);
    }
    StringBuffer out = new StringBuffer();
    // A null message is appended as the text "null".
    out.append(t.getMessage());
    StackTraceElement[] stackTraceArr = t.getStackTrace();
    if (stackTraceArr != null) {
      int count = 0;
      for (StackTraceElement element : stackTraceArr) {
        // Stops after linesToPrint frames, so a value of zero leaves only the message.
        if (count >= linesToPrint) {
          break;
        }
        count++;
        out.append(' ').append(element.getClassName()).append('.').append(element.getMethodName());
        out.append(':').append(element.getLineNumber());
      }
    }

    return out.toString();
  }
}
