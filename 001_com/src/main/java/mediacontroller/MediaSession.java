/*
 * Describes one remote media playback session that can be queried and controlled. Every operation
 * returns a ResultFuture, a standard Future that can also take callbacks, so callers may either
 * block on get() or react when the work completes.
 */
package mediacontroller;

import com.amazon.whisperplay.fling.media.service.MediaInfo;
import com.amazon.whisperplay.fling.media.service.PlaybackController;
import com.amazon.whisperplay.fling.media.service.PlayerStatus;

import java.util.concurrent.Future;

public interface MediaSession {

    public String getName();
    public String getUniqueIdentifier();

    public ResultFuture<Double> getVolume();
    public ResultFuture<Void> setVolume(double v);

    public ResultFuture<Boolean> isMute();
    public ResultFuture<Void> setMute(boolean muted);

    public ResultFuture<Long> getPosition();
    public ResultFuture<Long> getDuration();

    public ResultFuture<PlayerStatus> getStatus();

    public ResultFuture<Boolean> isMimeTypeSupported(String url);

    public ResultFuture<Void> play();
    public ResultFuture<Void> pause();
    public ResultFuture<Void> stop();
    /**
     * The SeekMode decides how interval is applied to the current position.
     */
    public ResultFuture<Void> seek(PlaybackController.SeekMode mode, long interval);

    /**
     * autoPlay and preBuffer are passed through together with the source URL and its MIME type.
     */
    public ResultFuture<Void> setMediaSource(String url, String mimeType, boolean autoPlay, boolean preBuffer);

    public ResultFuture<Void> setPlayerStyle(String url);

    public ResultFuture<Void> addStatusListener(PlaybackController.PositionListener positionListener);

    public ResultFuture<Void> removeStatusListener(PlaybackController.PositionListener positionListener);

    public ResultFuture<Void> setPositionUpdateInterval(long position);

    public ResultFuture<Void> sendCommand(String title);

    public ResultFuture<MediaInfo> getMediaInfo();

    /**
     * The callback receives the finished future itself, so it reads the value, or the failure as
     * an ExecutionException, through get().
     */
    public static interface ResultCallback<T> {
        void onComplete(Future<T> future);
    }

    /**
     * addCallback adds completion callbacks on top of the usual Future methods for blocking,
     * cancelling and polling.
     */
    public static interface ResultFuture<T> extends Future<T> {
        void addCallback(ResultCallback<T> callback);
    }
}
