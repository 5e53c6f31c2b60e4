package exceptions;

/**
 * WhisperRuntimeError indicates a runtime error within WhisperLink.
 * This class is an extension class of {@link WhisperRuntimeException}.
 */
public class WhisperRuntimeError extends WhisperRuntimeException {
    private static final long serialVersionUID = 18652370184765725L;

    /**
     * Sibling of WhisperRuntimeFailure; a catch of either subclass does not catch the other.
     */
    public WhisperRuntimeError(String message)
    {
        super(message);
    }

    public WhisperRuntimeError(String message, Throwable cause)
    {
        super(message, cause);
    }
}
