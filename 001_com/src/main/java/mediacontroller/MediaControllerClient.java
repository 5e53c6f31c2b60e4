package mediacontroller;

import android.content.Context;

import com.amazon.whisperplay.fling.media.controller.impl.e_2;

/**
 * Holds only the Context. Every call forwards to static methods, so listener state lives outside
 * this instance.
 */
public class MediaControllerClient {

    private Context context;

    public interface Listener {
        void onSessionAdded(MediaSession session);
        void onSessionRemoved(MediaSession session);
        void onRefresh();
    }

    public MediaControllerClient(Context context) {
        this.context = context;
    }

    public void addNamedListener(String id, Listener listener) {
        e_2.a(context, id, listener);
    }

    public void addListener(Listener listener) {
        e_2.a(context, listener);
    }

    /**
     * Passes nothing identifying this client or its listeners.
     */
    public void close() {
        e_2.m();
    }

}
