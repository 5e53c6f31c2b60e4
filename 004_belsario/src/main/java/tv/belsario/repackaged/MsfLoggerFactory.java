package tv.belsario.repackaged;

/**
 * The tag argument is ignored; every caller receives MsfLogging.sink.
 */
public class MsfLoggerFactory implements ILoggerFactory {
    // Every tag shares the same logger
    public LogSink a(String tag) {
        return MsfLogging.sink;
    }
}
