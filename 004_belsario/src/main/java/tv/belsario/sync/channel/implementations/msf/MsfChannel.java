/*
 * Connects a sync channel to one WebSocket URI and reports its status through a single callback.
 * connect closes any earlier socket and opens a new one. Frames from the TV go through the base
 * channel's parsing to its receivers, and send writes each message as one JSON text frame. The
 * object's monitor guards the socket and callback fields.
 */
package tv.belsario.sync.channel.implementations.msf;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;

import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * A sync channel that a TV serves over WebSocket (ws://tv/…/channels/{id}): each sync message is
 * one text frame. A connect that is refused or a socket that closes is reported as an error.
 */
public class MsfChannel extends BaseChannel {

    private static final String TAG = "MsfChannel";

    private final URI uri;
    private Socket socket;
    private IChannelProvider.IChannelStatusCallback callback;

    public MsfChannel(String name, URI uri) {
        super(name);
        this.uri = uri;
    }

    @Override
    public synchronized void connect(IChannelProvider.IChannelStatusCallback callback) {
        // The old socket is closed and forgotten first, so its later onClose finds it is no longer
        // current and reports nothing.
        disconnect();
        this.callback = callback;
        socket = new Socket(uri);
        // The library's connect returns at once; the outcome arrives later through onOpen or
        // onClose.
        socket.connect();
    }

    @Override
    public synchronized void disconnect() {
        if (socket != null) {
            // The callback is cleared before closing, so a close asked for here is never reported
            // as a failure or a disconnection.
            callback = null;
            socket.close();
            socket = null;
        }
    }

    @Override
    public void send(SyncMessage message, ICommandCallback<Boolean> callback) {
        // send is not synchronized, so the field is read once into a local; a concurrent connect
        // or disconnect cannot swap it between the check and the write.
        Socket open = socket;
        try {
            if (open == null || !open.isOpen()) {
                throw new IllegalStateException("channel " + name + " is not open");
            }
            open.send(message.toJson().toString());
        } catch (JSONException | RuntimeException e) {
            Logger.w(TAG, "Could not send " + message + ": " + e);
            if (callback != null) {
                callback.onFailure(BelsarioError.newError("WEB_SOCKET_ERROR", e.getMessage()));
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** The callback, once, for the current socket; a socket replaced or closed here reports nothing. */
    private synchronized IChannelProvider.IChannelStatusCallback takeCallback(Socket from) {
        if (from != socket) {
            return null;
        }
        IChannelProvider.IChannelStatusCallback taken = callback;
        callback = null;
        return taken;
    }

    private final class Socket extends WebSocketClient {
        /**
         * Tells onClose whether the close ends a working connection (onDisconnection) or a failed
         * attempt (onConnectionFailure).
         */
        private boolean opened;

        Socket(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            IChannelProvider.IChannelStatusCallback status;
            // The callback is only read here, not taken, so the same callback also hears the later
            // close: an open followed by a close with code 1001 gives onConnectionSuccess, then
            // onDisconnection.
            synchronized (MsfChannel.this) {
                status = callback;
            }
            if (status != null) {
                status.onConnectionSuccess();
            }
        }

        @Override
        public void onMessage(String message) {
            onText(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            IChannelProvider.IChannelStatusCallback status = takeCallback(this);
            if (status == null) {
                return;
            }
            BelsarioError error = BelsarioError.newError("WEB_SOCKET_ERROR", code + " " + reason);
            if (opened) {
                status.onDisconnection(error);
            } else {
                status.onConnectionFailure(error);
            }
        }

        @Override
        public void onError(Exception ex) {
            // Only logged; status is reported from onClose.
            Logger.w(TAG, "Channel " + name + ": " + ex);
        }
    }
}
