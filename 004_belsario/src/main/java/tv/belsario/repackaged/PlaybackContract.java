package tv.belsario.repackaged;

import tv.belsario.sync.message.VideoStatusMessage;

/**
 * Pairs the status events coming from a player with the controls that can be sent to it.
 */
public interface PlaybackContract {

    /**
     * Status arrives through onVideoStatus(). The Legacy methods are deprecated and declared
     * alongside it.
     */
    public interface VideoStatusListener extends CallbackRegistry<PlaybackControls> {
        /**
         * Listener for video status updates from the source
         */
        void onVideoStatus(VideoStatusMessage videoStatus);

        /**
         * Listener for when a player is ready to take commands
         */
        void onReady();

        /**
         * EVENT : End of playback.
         */
        @Deprecated
        void onEndedLegacy();

        /**
         * EVENT : Sending the current position of the videoPlayer.
         */
        @Deprecated
        void onPositionChangedLegacy(long newPosition, long duration);

        /**
         * EVENT Sending the duration of the videoPlayer.
         */
        @Deprecated
        void onDurationChangedLegacy(long newDuration, long duration );

        /**
         * EVENT : The the player could not play the URL.
         */
        @Deprecated
        void onErrorLegacy();
    }

    /**
     * Commands directed at the player, plus reset() to clear its listeners and state.
     */
    public interface PlaybackControls extends BaseListener {

        /**
         * Responds to a "play event"
         */
        void play();

        /**
         * Responds to a "pause event"
         */
        void pause();

        /**
         * Responds to a "stop event"
         */
        void stop();

        /**
         * Responds to a "seekTo event"
         */
        void seekTo(long position);

        /**
         * Responds to a "position update event"
         */
        void onPositionUpdated(VideoInfo videoInfo, long position);

        /**
         * Reset any listeners and state
         */
        void reset();

        /**
         * Invoke a command to mute or unmute a player
         */
        void setMuted(boolean muted);
    }

}
