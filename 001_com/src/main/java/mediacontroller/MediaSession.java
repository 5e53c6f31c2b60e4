package mediacontroller;

import com.amazon.whisperplay.fling.media.service.a_2;
import com.amazon.whisperplay.fling.media.service.c_2;
import com.amazon.whisperplay.fling.media.service.d_2;

import java.util.concurrent.Future;

/**
 * Remote playback session. Every control call returns a ResultFuture instead of blocking. Results
 * arrive through get or a callback.
 */
public interface MediaSession {

    public String getName();
    public String getId();

    public ResultFuture<Double> getVolume();
    public ResultFuture<Void> setVolume(double v);

    public ResultFuture<Boolean> isMuted();
    public ResultFuture<Void> setMuted(boolean muted);

    public ResultFuture<Long> getPosition();
    public ResultFuture<Long> getDuration();

    public ResultFuture<d_2> getStatus();

    public ResultFuture<Boolean> isSupported(String url);

    public ResultFuture<Void> play();
    public ResultFuture<Void> pause();
    public ResultFuture<Void> stop();
    public ResultFuture<Void> registerListener(a_2.a_3 mode, long interval);

    public ResultFuture<Void> loadMedia(String url, String mimeType, boolean autoPlay, boolean preBuffer);

    public ResultFuture<Void> setSource(String url);

    public ResultFuture<Void> addEventListener(a_2.b_2 positionListener);

    public ResultFuture<Void> removeEventListener(a_2.b_2 positionListener);

    public ResultFuture<Void> seekTo(long position);

    public ResultFuture<Void> setTitle(String title);

    public ResultFuture<c_2> getInfo();

    public static interface ResultCallback<T> {
        /**
         * Receives the finished Future. Calling get on it returns the result or throws the failure
         * as ExecutionException.
         */
        void onComplete(Future<T> future);
    }

    public static interface ResultFuture<T> extends Future<T> {
        void addCallback(ResultCallback<T> callback);
    }
}
