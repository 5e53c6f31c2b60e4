/*
 * Lets a test wait for an asynchronous command result on Robolectric's main looper. One of the two
 * callbacks stores the value or the error and sets the done flag. value() and error() run the
 * looper until that flag is set, then hand back the outcome the test expects or fail with the
 * other.
 */
package tv.belsario.repackaged;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/** A command's answer, waited for while the main looper runs (and its clock moves on). */
final class Answer<T> implements ICommandCallback<T> {
    /**
     * The volatile write comes after value or error is stored, so a thread that sees done as true
     * also sees what was stored.
     */
    private volatile boolean done;
    private T value;
    private BelsarioError error;

    @Override
    public void onSuccess(T result) {
        value = result;
        done = true;
    }

    @Override
    public void onFailure(BelsarioError failure) {
        error = failure;
        done = true;
    }

    static void runLooperUntil(java.util.function.BooleanSupplier condition) {
        // The 20-second wall-clock limit stops a missing answer from hanging the run. Each pass
        // moves the looper's clock on by 20 ms and sleeps 5 ms, giving work on other threads time
        // to post back.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Checks the condition once more, so a timeout fails with a message instead of returning
        // quietly.
        assertTrue("no answer in time", condition.getAsBoolean());
    }

    /**
     * Fails the test when the command reported a failure.
     */
    T value() {
        runLooperUntil(() -> done);
        if (error != null) {
            throw new AssertionError("failed: " + error);
        }
        return value;
    }

    /**
     * The reverse of value(): fails the test when the command succeeded.
     */
    BelsarioError error() {
        runLooperUntil(() -> done);
        if (error == null) {
            throw new AssertionError("succeeded: " + value);
        }
        return error;
    }
}
