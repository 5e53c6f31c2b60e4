package tv.belsario.api.session;

import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.Async.AsyncManager;

/**
 * Turns the sync messages of a video client into statuses, on the main thread.
 */
class StatusReceiver implements SyncMessageEmitter.SyncMessageReceiver {

    final VideoClient client;

    StatusReceiver(VideoClient client) {
        this.client = client;
    }

    @Override
    public void onReceive(SyncMessage message) {
        AsyncManager.runOnUI(new StatusUpdateTask(this, message));
    }
}
