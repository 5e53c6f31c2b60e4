/*
 * Defines the player a receiver app supplies: volume and mute, position, duration and status
 * queries, transport commands, media loading and status listeners, with most calls able to throw
 * IOException.
 */
package com.amazon.whisperplay.fling.media.service;

import java.io.IOException;

public interface PlaybackController {
    enum SeekMode {
        Absolute, Relative
    };

    /**
     * Receives a PlayerStatus together with a position passed as inMilliSeconds.
     */
    interface PositionListener {

        void onPlaybackUpdate(PlayerStatus status, long inMilliSeconds);

    }

    void setVolume(double volume) throws IOException;

    double getVolume() throws IOException;

    void setMuted(boolean mute) throws IOException;

    boolean isMuted() throws IOException;

    long getPosition() throws IOException;

    long getDuration() throws IOException;

    PlayerStatus getStatus()  throws IOException;

    void pause()  throws IOException;

    void play()  throws IOException;

    /**
     * mode chooses the Absolute or Relative reading of inMilliSeconds.
     */
    void seek(SeekMode mode, long inMilliSeconds)  throws IOException;

    void stop()  throws IOException;

    void load(String source, String metadata, boolean autoPlay, boolean loop)  throws IOException;

    void addStatusListener(PositionListener listener);

    void removeStatusListener(PositionListener listener);

    /**
     * Sets how often position updates are delivered, in milliseconds going by the parameter's
     * name.
     */
    void setPositionUpdateInterval(long inMilliSecond) throws IOException;

    // A command for the player, as the sender passed it
    void sendCommand(String command) throws IOException;

    // Returns the MediaInfo
    MediaInfo getMediaInfo() throws IOException;

    boolean isMimeTypeSupported(String mimeType) throws IOException;

    // Style data for the player, as the sender passed it
    void setPlayerStyle(String style);
}
