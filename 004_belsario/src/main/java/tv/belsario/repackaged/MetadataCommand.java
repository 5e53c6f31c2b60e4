package tv.belsario.repackaged;

import tv.belsario.api.VideoMetadata;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;

/**
 * Fetches the metadata for a video in the background.
 */
public class MetadataCommand extends Command<VideoMetadata> {
    // instance of metadata source
    Object metadataSource;

    public MetadataCommand(Object metadataSource) {
        this.metadataSource = metadataSource;
    }

    @Override
    protected void action(ICommandCallback<VideoMetadata> callback) {
        // The fetch runs on a background thread. The callback gets whatever the metadata adapter
        // reports.
        MetadataFetchTask fetchTask = new MetadataFetchTask(this, callback);
        AsyncManager.runInBackground(fetchTask);
    }

}
