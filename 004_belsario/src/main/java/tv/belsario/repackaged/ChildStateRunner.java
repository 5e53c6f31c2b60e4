/*
 * Runs one child card inside a host card. startChild pauses this host, builds the child by
 * reflection through a constructor taking the parent CardHost, and starts it. resume reads the
 * child's sub-state to decide whether to start it, report failure or finish. A child that cannot
 * be built or that fails sends this runner to onFailure.
 */
package tv.belsario.repackaged;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.reflect.InvocationTargetException;

import tv.belsario.utils.Logger;

public class ChildStateRunner extends BaseExtension {

    public ChildStateRunner(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    public boolean resume(CardHost cardHost) {
        // The base resume gates everything; if it refuses, the child's state is never examined.
        boolean status = super.resume(cardHost);
        if (!status) {
            return false;
        }
        if (child == null) {
            Logger.d(logTag, "Resume called when child is nil!");
            return false;
        }
        // Only IDLE starts the child. RESUMED and STOPPED are just logged, and the method still
        // returns true for them.
        switch (child.subState) {
            case IDLE:
                child.start();
                break;
            case RESUMED:
                Logger.d(logTag, "Resume called when child is resumed!");
                break;
            case STOPPED:
                Logger.d(logTag, "Resume called when child is stopped!");
                break;
            case FAILED:
                onChildFailed();
                break;
            case FINISHED:
                // Passes the host given to resume, so finishing depends on whether that host is an
                // AutoFinishCommand.
                checkChildFinished(cardHost);
                break;
            default:
                break;

        }
        return true;
    }

    protected void startChild(Class theClass) {
        // pause runs before creation, and child is replaced only on success; on failure the
        // previous child stays set and onFailure runs.
        pause();

        CardHost newChild = createChild(theClass);
        if (newChild != null) {
            child = newChild;
            newChild.start();
        } else {
            Logger.e(logTag, "Error starting child");
            onFailure();
        }
    }

    @Nullable
    @VisibleForTesting
    public CardHost createChild(@NonNull Class theClass) {
        // CardManager may swap the class first. The resolved class needs an accessible constructor
        // taking a single CardHost, which receives this runner.
        theClass = CardManager.getInstance().resolveChildClass(theClass);
        CardHost newChild = null;
        // Any reflection failure is printed and leaves newChild null, which startChild treats as a
        // start failure.
        try {
            newChild = ((CardHost) theClass.getDeclaredConstructor(CardHost.class).newInstance(this));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return newChild;
    }

    /**
     * Return true if the child is still active
     */
    protected boolean checkChildFinished(CardHost cardHost) {
        // An AutoFinishCommand host is finished here and reported as inactive (false); any other
        // host counts as still active.
        if (cardHost instanceof AutoFinishCommand) {
            onFinish(cardHost);
            return false;
        }

        return true;
    }

    protected void onChildFailed() {
        // Clears the reference before onFailure, so a later resume finds no child and returns
        // false.
        child = null;
        onFailure();
    }

}
