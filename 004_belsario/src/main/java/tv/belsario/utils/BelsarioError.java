package tv.belsario.utils;

/**
 * An error reported to a command callback: a code such as "GENERIC_ERROR" and a message.
 */
public class BelsarioError {

    private final String error;
    private final String message;

    public BelsarioError(String error, String message) {
        this.error = error;
        this.message = message;
    }

    public static BelsarioError newError(String error, String message) {
        return new BelsarioError(error, message);
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return error + ": " + message;
    }
}
