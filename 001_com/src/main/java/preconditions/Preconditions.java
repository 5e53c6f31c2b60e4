package preconditions;

/**
 * Utility class to check method precondition argument and state validity.
 */
public class Preconditions {
    /**
     * This method throws {@link NullPointerException} if object reference is null. Otherwise it
     * does nothing.
     *
     * @param reference Object reference to check null.
     * @param msg Message to be added to the exception.
     */
    public static void checkNotNull(Object reference, String msg) {
        // Only null throws. msg becomes the exception message and may itself be null.
        if (reference == null) {
            throw new NullPointerException(msg);
        }
    }

    /**
     * This method throws {@link IllegalArgumentException} if expression is false. Otherwise it
     * does nothing.
     *
     * @param expression Expression to evaluate.
     * @param msg Message to be added to the exception.
     */
    public static void checkArgument(boolean expression, String msg) {
        // Pass the condition that must hold, not its negation; false throws.
        if (!expression) {
            throw new IllegalArgumentException(msg);
        }
    }
}
