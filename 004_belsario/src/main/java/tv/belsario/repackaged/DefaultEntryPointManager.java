package tv.belsario.repackaged;

/**
 * The flow root used when the configured one cannot be made.
 */
public class DefaultEntryPointManager extends EntryPointManager {
}
