package errors;

/**
 * This exception is a generic WhisperLink exception that carries a cause.
 * If <code>e</code> is the cause given to a <code>WhisperCheckedException</code>,
 * <code>getCauseException()</code> will return <code>e</code>.
 */
public class WhisperCheckedException extends Exception {

    private static final long serialVersionUID = -8157193447924764523L;
    /**
     * Separate from Throwable's own cause, which this class never sets.
     */
    private final Exception cause;

    /**
     * Initializes the WhisperLink exception with the given cause exception and
     * description
     * 
     * @param description
     *            The description for this exception
     * @param cause
     *            The underlying cause for this exception
     */
    public WhisperCheckedException(String description, Exception cause) {
        // Only the description reaches Exception. Unless the cause is set elsewhere, getCause and
        // printed stack traces do not show it. Being checked, this exception must be caught or
        // declared.
        super(description);
        this.cause = cause;
    }

    /**
     * Initializes the WhisperLink exception with the given description
     * 
     * @param description
     *            The description for this exception
     */
    public WhisperCheckedException(String description) {
        super(description);
        this.cause = null;
    }

    /**
     * @return The underlying cause given to this exception, or null.
     */
    public Exception getCauseException() {
        return cause;
    }

}
