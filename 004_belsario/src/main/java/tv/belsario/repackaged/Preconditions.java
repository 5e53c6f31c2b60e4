/*
 * Throws NullPointerException for a null value or IllegalArgumentException for a false expression,
 * carrying the given message; otherwise returns without effect.
 */
package tv.belsario.repackaged;

/**
 * Lightweight argument checks.
 *
 */
public class Preconditions {

    public static void checkNotNull(final Object value, final String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }


    public static void checkArgument(final boolean expression, final String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
