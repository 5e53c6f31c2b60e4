/*
 * Passes each success or failure from the metadata adapter straight on to the callback held by the
 * MetadataFetchTask that created this object.
 */
package tv.belsario.repackaged;

import tv.belsario.api.VideoMetadata;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

class MetadataFetchCallback implements ICommandCallback<VideoMetadata> {

    final MetadataFetchTask task;

    MetadataFetchCallback(MetadataFetchTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(VideoMetadata result) {
        task.callback.onSuccess(result);
    }

    @Override
    public void onFailure(BelsarioError error) {
        task.callback.onFailure(error);
    }
}
