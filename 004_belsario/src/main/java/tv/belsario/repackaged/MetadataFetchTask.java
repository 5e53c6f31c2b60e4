/*
 * Runnable that sends the command's metadataSource to the context's metadata adapter, wrapping
 * itself in a MetadataFetchCallback so the result reaches the stored callback.
 */
package tv.belsario.repackaged;

import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.ICommandCallback;

class MetadataFetchTask implements Runnable {

    final MetadataCommand command;
    final ICommandCallback callback;

    MetadataFetchTask(MetadataCommand command, ICommandCallback callback) {
        this.command = command;
        this.callback = callback;
    }

    @Override
    public void run() {
        BelsarioContext.getInstance().getMetadataAdapter().getMetadataFromVideo(command.metadataSource, new MetadataFetchCallback(this));
    }
}
