package tv.belsario.repackaged;

/**
 * Every callback takes the VideoInfo of the video the socket event belongs to.
 */
public interface SocketEventListener {

    /**
     * Carries data and session events from the server, kept apart from the socket lifecycle
     * callbacks below.
     */
    interface SocketDataListener {

        /**
         * Listener for custom data received from server
         */
        void onDataReceived (VideoInfo videoInfo, Object data);

        /**
         * Listener for session events received from server
         */
        void onEventReceived(
                VideoInfo videoInfo,
                SessionEvent sessionEvent,
                AdStatus adStatus,
                ContentStatus contentStatus);
    }

    boolean isReady();

    /**
     * Listener for the socket being started
     */
    void onStarted(VideoInfo videoInfo);

    /**
     * Listener for connecting to the socket - successful
     */
    void onConnected(VideoInfo videoInfo);

    /**
     * Listener for disconnection from the socket
     */
    void onDisconnected(VideoInfo videoInfo);

    /**
     * Listener for new position sent from the socket
     */
    void onPositionChanged(VideoInfo videoInfo, long currentTime);

    /**
     * Listener for new duration sent from the socket
     */
    void onDurationChanged(VideoInfo videoInfo, long duration);

    void onMessageReceived(VideoInfo videoInfo, String commandName);

}
