/*
 * Queues commands from any thread under the instance lock, sends their JSON once the socket is
 * open, and hands each incoming text, parsed as JSON, to every waiting command in turn. A send
 * puts the command on the waiting list first, then either sends at once or buffers the JSON and
 * opens the socket. onOpen flushes that buffer. deliver drops a command once it answers anything
 * but IGNORE, and onClose empties both lists.
 */
package tv.belsario.repackaged;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.Logger;

/**
 * A WebSocket to a TV (an MSF channel, an SSAP socket) that carries commands: it connects on the
 * first send, sends each command's JSON, and offers every message that comes back to the commands
 * waiting, on the main thread, until each has its answer. A socket that fails or closes fails the
 * commands still waiting.
 */
public class ControlChannelClient extends WebSocketClient {

    private static final String TAG = "ControlChannelClient";

    /**
     * Commands sent and not yet answered, in send order; guarded by this instance's lock.
     */
    private final List<WsCommand<?>> waiting = new ArrayList<>();
    /**
     * JSON texts held while the socket is not open, flushed by onOpen.
     */
    private final List<String> unsent = new ArrayList<>();
    private boolean started;

    public ControlChannelClient(URI serverUri, Map<String, String> httpHeaders) {
        super(serverUri, httpHeaders);
    }

    public synchronized void send(WsCommand<?> command) {
        JSONObject json = command.toJson();
        if (json == null) {
            return;  // the command has reported why it could not be built
        }
        // Added before sending so that an answer arriving at once still finds the command waiting.
        waiting.add(command);
        if (isOpen()) {
            send(json.toString());
            return;
        }
        unsent.add(json.toString());
        // The library allows connect() only once per client, so the first send connects and a send
        // on a closed socket reconnects; while the socket is still connecting, the text just waits
        // in unsent.
        if (!started) {
            started = true;
            connect();
        } else if (isClosed()) {
            reconnect();
        }
    }

    @Override
    public synchronized void onOpen(ServerHandshake handshake) {
        for (String json : unsent) {
            send(json);
        }
        unsent.clear();
    }

    @Override
    public void onMessage(final String message) {
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                deliver(message);
            }
        });
    }

    private void deliver(String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            Logger.w(TAG, "Not JSON: " + message);
            return;
        }
        List<WsCommand<?>> commands;
        synchronized (this) {
            // Works on a copy so commands can answer, and new sends can change the list, without
            // the lock held.
            commands = new ArrayList<>(waiting);
        }
        for (WsCommand<?> command : commands) {
            WsCommand.CommandResult result = command.processResponse(json);
            if (result == WsCommand.CommandResult.FAILURE) {
                command.respondWithError(BelsarioError.newError("WEB_SOCKET_ERROR", "Command failed: " + message));
            }
            // Example: with two commands waiting and a message that answers the second, the first
            // returns IGNORE and stays, while the second is removed.
            if (result != WsCommand.CommandResult.IGNORE) {
                synchronized (this) {
                    waiting.remove(command);
                }
            }
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        final List<WsCommand<?>> failed;
        synchronized (this) {
            // Copied and cleared under the lock, then failed on the main thread; a command sent
            // after this starts a fresh list.
            failed = new ArrayList<>(waiting);
            waiting.clear();
            unsent.clear();
        }
        final BelsarioError error = BelsarioError.newError("WEB_SOCKET_ERROR", "Socket closed: " + code + " " + reason);
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                for (WsCommand<?> command : failed) {
                    command.respondWithError(error);
                }
            }
        });
    }

    @Override
    public void onError(Exception ex) {
        Logger.w(TAG, "Socket to " + getURI() + ": " + ex);
    }
}
