/*
 * Keeps a set of receivers that subclasses feed through emit; adding and removing may happen from
 * any thread, even while a message is being emitted.
 */
package tv.belsario.sync.channel.base;

import java.util.concurrent.CopyOnWriteArraySet;

import tv.belsario.sync.message.SyncMessage;

/**
 * Hands each sync message it emits to every receiver added, once each.
 */
public class SyncMessageEmitter {

    public interface SyncMessageReceiver {
        void onReceive(SyncMessage message);
    }

    /**
     * Duplicates are dropped by equals, and emit walks a snapshot, so a receiver removed mid-emit
     * may still get the current message.
     */
    private final CopyOnWriteArraySet<SyncMessageReceiver> receivers = new CopyOnWriteArraySet<>();

    public void addReceiver(SyncMessageReceiver receiver) {
        receivers.add(receiver);
    }

    public void removeReceiver(SyncMessageReceiver receiver) {
        receivers.remove(receiver);
    }

    protected void emit(SyncMessage message) {
        for (SyncMessageReceiver receiver : receivers) {
            receiver.onReceive(message);
        }
    }
}
