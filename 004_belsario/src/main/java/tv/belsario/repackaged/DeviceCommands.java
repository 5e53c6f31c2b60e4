/*
 * Playback calls on a TV, each naming the video it acts on; seek positions are in milliseconds.
 */
package tv.belsario.repackaged;

/**
 * Playback commands sent to a TV.
 */
public interface DeviceCommands {

    void startVideo(VideoInfo videoInfo, long startPosition);

    void pauseVideo(VideoInfo videoInfo);

    void resumeVideo(VideoInfo videoInfo);

    void stopVideo(VideoInfo videoInfo, String reason);

    void setPosition(VideoInfo videoInfo, long positionMs);
}
