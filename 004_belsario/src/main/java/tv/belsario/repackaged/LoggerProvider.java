/*
 * Names a logging backend and supplies the factory that creates its loggers.
 */
package tv.belsario.repackaged;

public interface LoggerProvider {
    String getName();
    ILoggerFactory getLoggerFactory();
}
