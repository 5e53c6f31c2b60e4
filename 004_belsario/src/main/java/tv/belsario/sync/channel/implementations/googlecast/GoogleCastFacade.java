package tv.belsario.sync.channel.implementations.googlecast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The media player of the Google Cast session, as the library drives it: loads, plays, pauses,
 * seeks, stops and picks tracks on the receiver, and hands each status update the receiver sends
 * to every listener registered here.
 */
public class GoogleCastFacade implements RemoteMediaPlayer.OnStatusUpdatedListener {

    private static GoogleCastFacade instance;

    private final RemoteMediaPlayer remoteMediaPlayer = new RemoteMediaPlayer();
    private final CopyOnWriteArraySet<RemoteMediaPlayer.OnStatusUpdatedListener> listeners = new CopyOnWriteArraySet<>();

    private GoogleCastFacade() {
        remoteMediaPlayer.setOnStatusUpdatedListener(this);
    }

    public static synchronized GoogleCastFacade getInstance() {
        if (instance == null) {
            instance = new GoogleCastFacade();
        }
        return instance;
    }

    public void registerRemoteMediaPlayerStatusListener(RemoteMediaPlayer.OnStatusUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unRegisterRemoteMediaPlayerStatusListener(RemoteMediaPlayer.OnStatusUpdatedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStatusUpdated() {
        for (RemoteMediaPlayer.OnStatusUpdatedListener listener : listeners) {
            listener.onStatusUpdated();
        }
    }

    /** The receiver's last status; null while nothing is loaded. */
    public MediaStatus getMediaStatus() {
        return remoteMediaPlayer.getMediaStatus();
    }

    public boolean isVideoPlaying() {
        MediaStatus status = getMediaStatus();
        return status != null && status.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public void requestStatus() {
        remoteMediaPlayer.requestStatus();
    }

    /** Loads the media and plays it from the position (ms). */
    public void load(MediaInfo mediaInfo, long position) {
        remoteMediaPlayer.load(mediaInfo, true, position);
    }

    public void play() {
        remoteMediaPlayer.play();
    }

    public void pause() {
        remoteMediaPlayer.pause();
    }

    public void stop() {
        remoteMediaPlayer.stop();
    }

    public void seek(long position) {
        remoteMediaPlayer.seek(position);
    }

    /** The tracks to play, of every type: the receiver turns off those not named. */
    public void setActiveTracks(long[] trackIds) {
        remoteMediaPlayer.setActiveMediaTracks(trackIds);
    }
}
