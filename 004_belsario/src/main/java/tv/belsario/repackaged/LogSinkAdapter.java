/*
 * Adapts a BaseLogger, which has no device context, to the LogSink interface, whose methods take a
 * DeviceInfo. Every DeviceInfo overload here ignores that argument and calls the same-named
 * BaseLogger method without it. As a result, the enabled-level checks and the output are the same
 * for every device. The class is abstract; a subclass supplies the BaseLogger side that does the
 * actual writing.
 */
package tv.belsario.repackaged;

public abstract class LogSinkAdapter extends BaseLogger implements LogSink {

    private static final long VERSION_ID = 9044267456635152283L;

    /**
     * The device is ignored, so the answer reflects only the logger's own trace setting.
     */
    public boolean isTraceEnabled(DeviceInfo deviceInfo) {
        return isTraceEnabled();
    }

    public void logDebug(DeviceInfo deviceInfo, String msg) {
        logDebug(msg);
    }

    public void logDebugArg(DeviceInfo deviceInfo, String msg, Object arg) {
        logDebugArg(msg, arg);
    }

    public void logVerbosePair(DeviceInfo deviceInfo, String msg, Object arg0, Object arg1) {
        logVerbosePair(msg, arg0, arg1);
    }

    /**
     * The Object... array is passed on as-is, so the target receives the same elements and does
     * not wrap the array in another array.
     */
    public void logVerboseVarargs(DeviceInfo deviceInfo, String msg, Object... args) {
        logVerboseVarargs(msg, args);
    }

    public void logWarnThrowable(DeviceInfo deviceInfo, String msg, Throwable t) {
        logWarnThrowable(msg, t);
    }

    /**
     * The level checks for verbose, debug, warn and error all drop the device argument in the same
     * way, so no per-device filtering happens at this layer.
     */
    public boolean isVerboseEnabled(DeviceInfo deviceInfo) {
        return isVerboseEnabled();
    }

    public void logInfo(DeviceInfo deviceInfo, String msg) {
        logInfo(msg);
    }

    public void logInfoArg(DeviceInfo deviceInfo, String msg, Object arg) {
        logInfoArg(msg, arg);
    }

    /**
     * Pair overloads keep the argument order, so arg0 and arg1 reach the base method in the same
     * positions.
     */
    public void logErrorPair(DeviceInfo deviceInfo, String msg, Object arg0, Object arg1) {
        logErrorPair(msg, arg0, arg1);
    }

    public void logErrorVarargs(DeviceInfo deviceInfo, String msg, Object... args) {
        logErrorVarargs(msg, args);
    }

    public void logDebugThrowable(DeviceInfo deviceInfo, String msg, Throwable t) {
        logDebugThrowable(msg, t);
    }

    public boolean isDebugEnabled(DeviceInfo deviceInfo) {
        return isDebugEnabled();
    }

    public void logVerbose(DeviceInfo deviceInfo, String msg) {
        logVerbose(msg);
    }

    public void logVerboseArg(DeviceInfo deviceInfo, String msg, Object arg) {
        logVerboseArg(msg, arg);
    }

    public void logWarnPair(DeviceInfo deviceInfo, String msg, Object arg0, Object arg1) {
        logWarnPair(msg, arg0, arg1);
    }

    public void logDebugVarargs(DeviceInfo deviceInfo, String msg, Object... args) {
        logDebugVarargs(msg, args);
    }

    /**
     * The Throwable is passed through unchanged, so stack trace output depends entirely on the
     * BaseLogger implementation.
     */
    public void logErrorThrowable(DeviceInfo deviceInfo, String msg, Throwable t) {
        logErrorThrowable(msg, t);
    }

    public boolean isErrorEnabled(DeviceInfo deviceInfo) {
        return isErrorEnabled();
    }

    public void logWarn(DeviceInfo deviceInfo, String msg) {
        logWarn(msg);
    }

    public void logWarnArg(DeviceInfo deviceInfo, String msg, Object arg) {
        logWarnArg(msg, arg);
    }

    public void logDebugPair(DeviceInfo deviceInfo, String msg, Object arg0, Object arg1) {
        logDebugPair(msg, arg0, arg1);
    }

    public void logWarnVarargs(DeviceInfo deviceInfo, String msg, Object... args) {
        logWarnVarargs(msg, args);
    }

    public void logVerboseThrowable(DeviceInfo deviceInfo, String msg, Throwable t) {
        logVerboseThrowable(msg, t);
    }

    public boolean isWarnEnabled(DeviceInfo deviceInfo) {
        return isWarnEnabled();
    }

    public void logError(DeviceInfo deviceInfo, String msg) {
        logError(msg);
    }

    public void logErrorArg(DeviceInfo deviceInfo, String msg, Object arg) {
        logErrorArg(msg, arg);
    }

    public void logInfoPair(DeviceInfo deviceInfo, String msg, Object arg0, Object arg1) {
        logInfoPair(msg, arg0, arg1);
    }

    public void logInfoVarargs(DeviceInfo deviceInfo, String msg, Object... args) {
        logInfoVarargs(msg, args);
    }

    public void logInfoThrowable(DeviceInfo deviceInfo, String msg, Throwable t) {
        logInfoThrowable(msg, t);
    }

    @Override
    public String toString() {
        // For a subclass whose getName() returns "app", this gives the fully qualified class name
        // followed by "(app)".
        return getClass().getName() + "(" + getName() + ")";
    }

}
