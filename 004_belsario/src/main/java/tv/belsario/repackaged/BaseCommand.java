package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;

/**
 * A check that answers its callback once, when executed.
 */
public abstract class BaseCommand<T> {

    protected final String LOG_TAG = getClass().getSimpleName();

    public abstract void execute(ICommandCallback<T> callback);
}
