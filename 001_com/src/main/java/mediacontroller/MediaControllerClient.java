/*
 * Keeps an Android Context and hands listener registration and shutdown to static
 * WpControllerAdapter calls, which report media sessions added, removed and refreshed through
 * Listener. close() calls a static stop that takes no arguments, so it is not tied to the
 * listeners this particular client added.
 */
package mediacontroller;

import android.content.Context;

import com.amazon.whisperplay.fling.media.controller.impl.WpControllerAdapter;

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

    /**
     * The id is passed to the adapter together with the listener, unlike addListener.
     */
    public void addNamedListener(String id, Listener listener) {
        WpControllerAdapter.startWithService(context, id, listener);
    }

    public void addListener(Listener listener) {
        WpControllerAdapter.start(context, listener);
    }

    public void close() {
        WpControllerAdapter.stop();
    }

}
