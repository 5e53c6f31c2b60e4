/*
 * Unchecked exception for sync failures, with message-only and message-plus-cause constructors, so
 * callers need not declare it.
 */
package tv.belsario.repackaged;

/**
 * Generic Sync exception.
 */
public class SyncException extends RuntimeException {
    private static final long serialVersionUID = -360986353760294587L;

    public SyncException(String message) {
        super(message);
    }

    public SyncException(String message, Throwable cause) {
        super(message, cause);
    }
}
