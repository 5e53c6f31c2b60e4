package exceptions;

/**
 * WhisperRuntimeException is a base class for WhisperLink runtime exceptions.
 * This exception class is extended by the more specific classes
 * WhisperRuntimeError and WhisperRuntimeFailure.
 */
public class WhisperRuntimeException extends RuntimeException {

    private static final long serialVersionUID = -360986353760294587L;

    /**
     * Create a WhisperLink Exception with the given error message
     * 
     * @param message
     *            the error message
     */
    public WhisperRuntimeException(String message) {
        // Extends RuntimeException, so methods throwing it or either of its subclasses need no
        // throws clause.
        super(message);
    }

    /**
     * @param message
     *            the error message
     * @param cause
     *            the cause of the exception
     */
    public WhisperRuntimeException(String message, Throwable cause) {
        // The cause goes to RuntimeException, so getCause returns it.
        super(message, cause);
    }

}
