/*
 * Turns MediaService commands into callbacks on a single BaseMediaServiceListener. Each command
 * method logs the call and then forwards it, or logs an error and returns normally when no
 * listener is set. processMessage maps integer message types onto those same command methods, so
 * both entry points reach the listener the same way. Subclasses only supply the service id. The
 * listener has to be set before commands arrive, because commands received without one are
 * dropped.
 */
package com.amazon.whisperlink.media;

import com.amazon.whisperlink.mediaservice.MediaService;
import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.util.Log;

import java.util.Map;

import org.apache.thrift.TException;

/**
 * Base implementation of MediaService interface. The service will handle
 * media commands(play, pause, stop, prev, next, seek), and notify a
 * BaseMediaServiceListener of the actions
 */
public abstract class BaseMediaService extends DefaultService implements MediaService.Iface {

    private static final String TAG = "BaseMediaService";

    private BaseMediaServiceListener mHandler;

    /**
     * @param sid Service Id
     */
    protected BaseMediaService(String sid) {
        super(sid);
    }

    public void setMediaServiceListener(BaseMediaServiceListener listener) {
        // A null argument leaves any earlier listener in place, so once a listener is set it
        // cannot be cleared through this method.
        if (listener != null) {
            mHandler = listener;
        } else {
            Log.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void play() throws TException {
        Log.debug(TAG, "play");
        // A missing listener does not raise a TException, so the remote caller sees the command
        // succeed even though nothing acted on it.
        if (mHandler != null) {
            mHandler.onPlay();
        } else {
            Log.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void pause() throws TException {
        Log.debug(TAG, "pause");
        if (mHandler != null) {
            mHandler.onPause();
        } else {
            Log.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void stop() throws TException {
        Log.debug(TAG, "stop");
        if (mHandler != null) {
            mHandler.onStop();
        } else {
            Log.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void nextMedia() throws TException {
        Log.debug(TAG, "nextMedia");
        if (mHandler != null) {
            mHandler.onNext();
        } else {
            Log.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void previousMedia() throws TException {
        Log.debug(TAG, "prevMedia");
        if (mHandler != null) {
            mHandler.onPrev();
        } else {
            Log.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void seekTo(long msec) throws TException {
        Log.debug(TAG, "seekTo");
        if (mHandler != null) {
            mHandler.onSeekTo(msec);
        } else {
            Log.error(TAG, "BaseMediaServiceListener is null");
        }
    }


    /*
     * Message types: 1 play, 2 pause, 3 stop, 4 previous, 5 next,
     * 6 seek (position in "current_position" metadata).
     */
    @Override
    public void processMessage(int type, Map<String, String> metadata) throws TException {
        Log.debug(TAG, "processMessage, type=" + type);
        // Any type outside 1 to 6, such as 0, 7 or a negative number, falls through every branch
        // and is silently ignored.
        if (type == 1) {
            play();
        } else if (type == 2) {
            pause();
        } else if (type == 3) {
            stop();
        } else if (type == 4) {
            previousMedia();
        } else if (type == 5) {
            nextMedia();
        } else if (type == 6) {
            String timestamp = null;

            // A seek without metadata, or without the "current_position" key, does nothing and
            // logs nothing.
            if (metadata != null && metadata.containsKey("current_position")) {
                try {
                    timestamp = metadata.get("current_position");
                    // For example, "1500" seeks to 1500 ms, while "1.5s" or a null value throws
                    // NumberFormatException, which is logged and no seek happens.
                    long msec = Long.parseLong(timestamp);
                    seekTo(msec);

                } catch (NumberFormatException nfe) {
                    Log.error(TAG, "Can't seek to timestamp=" + timestamp, nfe);
                }
            }
        }
    }

}
