package tv.belsario.repackaged;

import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;

/*
 * An empty command that does nothing when run.
 */
class NoOpCommand extends Command<Boolean> {

    /**
     * Never calls the callback, so anyone waiting on it gets no answer.
     */
    @Override
    protected void action(ICommandCallback<Boolean> callback) {
        // Do nothing
    }
}
