package tv.belsario.sync.channel.base;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * A named sync channel. This base one stays inside the phone: it connects at once and accepts every
 * message without sending it anywhere; a channel to a TV sends them and emits what the TV sends.
 */
public class BaseChannel extends SyncMessageEmitter {

    private static final String TAG = "BaseChannel";

    protected final String name;

    public BaseChannel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void connect(IChannelProvider.IChannelStatusCallback callback) {
        callback.onConnectionSuccess();
    }

    public void disconnect() {
    }

    public void send(SyncMessage message, ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "[" + name + "] send " + message);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /**
     * A message as it came over the wire; text that is no known sync message is dropped.
     */
    protected void onText(String text) {
        try {
            SyncMessage message = SyncMessage.fromJson(new JSONObject(text));
            if (message != null) {
                emit(message);
                return;
            }
        } catch (JSONException e) {
            // logged below
        }
        Logger.w(TAG, "[" + name + "] dropped " + text);
    }
}
