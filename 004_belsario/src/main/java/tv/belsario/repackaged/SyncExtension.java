package tv.belsario.repackaged;

import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.Logger;

/**
 * Extends a sync client: it hears every message the client receives from the moment it is made.
 */
public class SyncExtension implements SyncMessageEmitter.SyncMessageReceiver {

    private static final String TAG = "SyncExtension";

    protected final BaseSyncClient client;

    public SyncExtension(BaseSyncClient client) {
        this.client = client;
        if (client != null) {
            client.addReceiver(this);
        }
    }

    @Override
    public void onReceive(SyncMessage message) {
        Logger.v(TAG, "Received " + message);
    }
}
