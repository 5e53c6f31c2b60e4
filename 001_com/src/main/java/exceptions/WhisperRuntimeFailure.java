package exceptions;

/**
 * WhisperRuntimeFailure indicates a runtime failure within WhisperLink.
 * This class is an extension class of {@link WhisperRuntimeException}.
 */

public class WhisperRuntimeFailure extends WhisperRuntimeException {
    private static final long serialVersionUID = 18652370184765725L;

    /**
     * Unchecked, so no throws clause is needed; catching WhisperRuntimeException also catches this
     * type.
     */
    public WhisperRuntimeFailure(String message)
    {
        super(message);
    }

    public WhisperRuntimeFailure(String message, Throwable cause)
    {
        super(message, cause);
    }
}
