/*
 * Stands in for a named logger until a real LogSink is attached. Every level method forwards to
 * resolveDelegate, which picks the attached delegate, else a shared no-op sink when built
 * inactive, else a QueueLogger created on first use over the supplied queue. Once setDelegate is
 * called, later calls go straight to the new sink. Session logging uses a reflective
 * log(SessionInfo) lookup on the delegate, done once and cached. Equality and hashing use only the
 * name.
 */
package tv.belsario.repackaged;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Queue;

/**
 * Delegates logging requests to a sink.
 *
 */
public class DelegatingLogger implements LogSink {

    /**
     * The logger's identity: equals and hashCode compare nothing else.
     */
    private final String name;
    /**
     * Volatile so a delegate set on one thread is seen by logging calls on other threads without
     * locking; null until setDelegate is called.
     */
    private volatile LogSink delegate;
    /**
     * Three states: null means the reflective lookup has not run, and true or false caches its
     * outcome against the delegate present at that first check.
     */
    private Boolean logMethodFound;
    /**
     * Assigned only when the lookup succeeds, and invoked by log only in that case.
     */
    private Method logMethod;
    /**
     * Used only as the backing queue of the fallback QueueLogger.
     */
    private Queue<LogEntry> pendingQueue;

    /**
     * When true, calls made before a delegate is attached are discarded through NoOpLogSink
     * instead of being queued.
     */
    private final boolean inactive;

    private QueueLogger fallbackLogger;

    public DelegatingLogger(final String name, final Queue<LogEntry> pendingQueue,
                            final boolean inactive) {
        this.name = name;
        this.pendingQueue = pendingQueue;
        this.inactive = inactive;
    }

    /**
     * Builds the QueueLogger once, giving it this logger and the pending queue, and returns that
     * same instance on later calls.
     */
    private LogSink getFallbackLogger() {
        if (null == fallbackLogger) {
            fallbackLogger = new QueueLogger(this, pendingQueue);
        }

        return fallbackLogger;
    }

    public String getName() {
        return name;
    }

    /**
     * Before a delegate is attached, the answer comes from the no-op sink or the QueueLogger, so
     * callers guarding on an enabled check see the fallback's setting, not the eventual
     * delegate's.
     */
    public boolean isTraceEnabled() {
        return resolveDelegate().isTraceEnabled();
    }

    /**
     * Each message method resolves its target anew on every call and passes all arguments
     * unchanged, leaving placeholder formatting to the resolved sink.
     */
    public void trace(final String message) {
        resolveDelegate().trace(message);
    }

    public void trace(final String message, final Object arg) {
        resolveDelegate().trace(message, arg);
    }

    public void trace(final String message, final Object arg1, final Object arg2) {
        resolveDelegate().trace(message, arg1, arg2);
    }

    public void trace(final String message, final Object... arg) {
        resolveDelegate().trace(message, arg);
    }

    public void trace(final String message, final Throwable throwable) {
        resolveDelegate().trace(message, throwable);
    }

    /**
     * The DeviceInfo overloads mirror the plain ones, with the device info passed through as the
     * first argument.
     */
    public boolean isTraceEnabled(final DeviceInfo deviceInfo) {
        return resolveDelegate().isTraceEnabled(deviceInfo);
    }

    public void trace(final DeviceInfo deviceInfo, final String message) {
        resolveDelegate().trace(deviceInfo, message);
    }

    public void trace(final DeviceInfo deviceInfo, final String message, final Object arg) {
        resolveDelegate().trace(deviceInfo, message, arg);
    }

    public void trace(final DeviceInfo deviceInfo, final String message, final Object arg1, final Object arg2) {
        resolveDelegate().trace(deviceInfo, message, arg1, arg2);
    }

    public void trace(final DeviceInfo deviceInfo, final String message, final Object... arg) {
        resolveDelegate().trace(deviceInfo, message, arg);
    }

    public void trace(final DeviceInfo deviceInfo, final String message, final Throwable throwable) {
        resolveDelegate().trace(deviceInfo, message, throwable);
    }

    /**
     * Debug calls follow the same routing as trace, so an active logger with no delegate sends
     * them to the queue fallback.
     */
    public boolean isDebugEnabled() {
        return resolveDelegate().isDebugEnabled();
    }

    public void debug(final String message) {
        resolveDelegate().debug(message);
    }

    public void debug(final String message, final Object arg) {
        resolveDelegate().debug(message, arg);
    }

    public void debug(final String message, final Object arg1, final Object arg2) {
        resolveDelegate().debug(message, arg1, arg2);
    }

    public void debug(final String message, final Object... arg) {
        resolveDelegate().debug(message, arg);
    }

    public void debug(final String message, final Throwable throwable) {
        resolveDelegate().debug(message, throwable);
    }

    public boolean isDebugEnabled(final DeviceInfo deviceInfo) {
        return resolveDelegate().isDebugEnabled(deviceInfo);
    }

    public void debug(final DeviceInfo deviceInfo, final String message) {
        resolveDelegate().debug(deviceInfo, message);
    }

    public void debug(final DeviceInfo deviceInfo, final String message, final Object arg) {
        resolveDelegate().debug(deviceInfo, message, arg);
    }

    public void debug(final DeviceInfo deviceInfo, final String message, final Object arg1, final Object arg2) {
        resolveDelegate().debug(deviceInfo, message, arg1, arg2);
    }

    public void debug(final DeviceInfo deviceInfo, final String message, final Object... arg) {
        resolveDelegate().debug(deviceInfo, message, arg);
    }

    public void debug(final DeviceInfo deviceInfo, final String message, final Throwable throwable) {
        resolveDelegate().debug(deviceInfo, message, throwable);
    }

    public boolean isInfoEnabled() {
        return resolveDelegate().isInfoEnabled();
    }

    public void info(final String message) {
        resolveDelegate().info(message);
    }

    public void info(final String message, final Object arg) {
        resolveDelegate().info(message, arg);
    }

    public void info(final String message, final Object arg1, final Object arg2) {
        resolveDelegate().info(message, arg1, arg2);
    }

    public void info(final String message, final Object... arg) {
        resolveDelegate().info(message, arg);
    }

    public void info(final String message, final Throwable throwable) {
        resolveDelegate().info(message, throwable);
    }

    public boolean isInfoEnabled(final DeviceInfo deviceInfo) {
        return resolveDelegate().isInfoEnabled(deviceInfo);
    }

    public void info(final DeviceInfo deviceInfo, final String message) {
        resolveDelegate().info(deviceInfo, message);
    }

    public void info(final DeviceInfo deviceInfo, final String message, final Object arg) {
        resolveDelegate().info(deviceInfo, message, arg);
    }

    public void info(final DeviceInfo deviceInfo, final String message, final Object arg1, final Object arg2) {
        resolveDelegate().info(deviceInfo, message, arg1, arg2);
    }

    public void info(final DeviceInfo deviceInfo, final String message, final Object... arg) {
        resolveDelegate().info(deviceInfo, message, arg);
    }

    public void info(final DeviceInfo deviceInfo, final String message, final Throwable throwable) {
        resolveDelegate().info(deviceInfo, message, throwable);
    }

    public boolean isWarnEnabled() {
        return resolveDelegate().isWarnEnabled();
    }

    public void warn(final String message) {
        resolveDelegate().warn(message);
    }

    public void warn(final String message, final Object arg) {
        resolveDelegate().warn(message, arg);
    }

    public void warn(final String message, final Object arg1, final Object arg2) {
        resolveDelegate().warn(message, arg1, arg2);
    }

    public void warn(final String message, final Object... arg) {
        resolveDelegate().warn(message, arg);
    }

    public void warn(final String message, final Throwable throwable) {
        resolveDelegate().warn(message, throwable);
    }

    public boolean isWarnEnabled(final DeviceInfo deviceInfo) {
        return resolveDelegate().isWarnEnabled(deviceInfo);
    }

    public void warn(final DeviceInfo deviceInfo, final String message) {
        resolveDelegate().warn(deviceInfo, message);
    }

    public void warn(final DeviceInfo deviceInfo, final String message, final Object arg) {
        resolveDelegate().warn(deviceInfo, message, arg);
    }

    public void warn(final DeviceInfo deviceInfo, final String message, final Object arg1, final Object arg2) {
        resolveDelegate().warn(deviceInfo, message, arg1, arg2);
    }

    public void warn(final DeviceInfo deviceInfo, final String message, final Object... arg) {
        resolveDelegate().warn(deviceInfo, message, arg);
    }

    public void warn(final DeviceInfo deviceInfo, final String message, final Throwable throwable) {
        resolveDelegate().warn(deviceInfo, message, throwable);
    }

    /**
     * Error calls are routed like every other level, so with inactive set and no delegate attached
     * even errors are dropped.
     */
    public boolean isErrorEnabled() {
        return resolveDelegate().isErrorEnabled();
    }

    public void error(final String message) {
        resolveDelegate().error(message);
    }

    public void error(final String message, final Object arg) {
        resolveDelegate().error(message, arg);
    }

    public void error(final String message, final Object arg1, final Object arg2) {
        resolveDelegate().error(message, arg1, arg2);
    }

    public void error(final String message, final Object... arg) {
        resolveDelegate().error(message, arg);
    }

    public void error(final String message, final Throwable throwable) {
        resolveDelegate().error(message, throwable);
    }

    public boolean isErrorEnabled(final DeviceInfo deviceInfo) {
        return resolveDelegate().isErrorEnabled(deviceInfo);
    }

    public void error(final DeviceInfo deviceInfo, final String message) {
        resolveDelegate().error(deviceInfo, message);
    }

    public void error(final DeviceInfo deviceInfo, final String message, final Object arg) {
        resolveDelegate().error(deviceInfo, message, arg);
    }

    public void error(final DeviceInfo deviceInfo, final String message, final Object arg1, final Object arg2) {
        resolveDelegate().error(deviceInfo, message, arg1, arg2);
    }

    public void error(final DeviceInfo deviceInfo, final String message, final Object... arg) {
        resolveDelegate().error(deviceInfo, message, arg);
    }

    public void error(final DeviceInfo deviceInfo, final String message, final Throwable throwable) {
        resolveDelegate().error(deviceInfo, message, throwable);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // The getClass comparison means a subclass instance never equals a plain DelegatingLogger,
        // even with the same name; delegates, queues and inactive flags are ignored.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DelegatingLogger that = (DelegatingLogger) o;

        return (name.equals(that.name));
    }


    @Override
    public int hashCode() {
        // Consistent with equals because both depend on the name alone.
        return this.name.hashCode();
    }


    /**
     * The order matters: a delegate always wins, even on an inactive logger, and the inactive
     * check comes before the fallback so no QueueLogger is ever created for an inactive logger.
     */
    LogSink resolveDelegate() {
        if (delegate != null) {
            return delegate;
        }

        if (inactive) {
            return NoOpLogSink.INSTANCE;
        }

        return getFallbackLogger();
    }

    /**
     * Set the actual logging implementation.
     *
     * @param delegate logging implementation to which logging requests will be delegated
     */
    public void setDelegate(LogSink delegate) {
        // Passing null returns later calls to the no-op or queue fallback; the cached log-method
        // lookup is not reset by this setter.
        this.delegate = delegate;
    }

    /**
     * Requires a delegate on the first call: with none set, delegate.getClass throws
     * NullPointerException out of this method. Later calls return the cached answer without
     * looking again.
     */
    public boolean checkLogMethod() {
        if (null != logMethodFound) {
            return logMethodFound;
        }

        try {
            // getMethod finds only public methods, inherited ones included, whose single parameter
            // type is exactly SessionInfo.
            logMethod = this.delegate.getClass().getMethod("log", SessionInfo.class);
            logMethodFound = true;
        } catch (NoSuchMethodException e) {
            logMethodFound = false;
        }

        return logMethodFound;
    }

    /**
     * Call the log method on the delegate with a session.
     *
     * @param sessionInfo Session object to pass.
     */
    public void log(final SessionInfo sessionInfo) {
        if (checkLogMethod()) {
            try {
                // Access errors, argument mismatches and exceptions thrown inside the delegate's
                // log (wrapped in InvocationTargetException) are swallowed here.
                logMethod.invoke(delegate, sessionInfo);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                // ignored
            }
        }
    }

    public boolean hasNoDelegate() {
        return delegate == null;
    }

    /**
     * True only when an attached delegate is a NoOpLogSink; the inactive fallback does not count
     * because the field stays null.
     */
    public boolean isNoOpDelegate() {
        return delegate instanceof NoOpLogSink;
    }
}
