/*
 * Runnable that parses one sync message into a VideoStatus, using the client's current status as
 * the base. It dispatches the result to that client's listeners only when parsing yields a
 * non-null status, reaching the client through the receiver's client field.
 */
package tv.belsario.api.session;

import tv.belsario.sync.message.SyncMessage;

class StatusUpdateTask implements Runnable {

    final StatusReceiver receiver;
    final SyncMessage message;
    StatusUpdateTask(StatusReceiver receiver, SyncMessage message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public void run() {
        // Reads the status field directly without synchronization, so it sees whatever was last
        // dispatched or reset.
        final VideoStatus status = VideoStatusParser.parseVideoStatus(message, receiver.client.status);
        if (status != null) {
            receiver.client.dispatchStatus(status);
        }
    }
}
