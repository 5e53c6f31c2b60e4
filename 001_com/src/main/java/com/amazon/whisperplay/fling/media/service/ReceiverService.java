/*
 * Base Android service for a receiver app: onCreate starts the adaptor and onDestroy stops it. The
 * adaptor's connect, disconnect, error and failure events map onto startPlayback, stopPlayback,
 * onWarning and onError, which subclasses may override.
 */
package com.amazon.whisperplay.fling.media.service;

import android.app.Service;

import com.amazon.whisperlink.services.android.WhisperPlayListener;
import com.amazon.whisperplay.fling.media.receiver.impl.ReceiverAdaptor;

public abstract class ReceiverService extends Service {

    private PlaybackController playbackController;

    @Override
    public void onCreate() {
        super.onCreate();
        ReceiverAdaptor.start(this, receiverListener);
    }

    @Override
    public void onDestroy() {
        ReceiverAdaptor.stop();
        super.onDestroy();
    }

    /* Only will be called once */
    abstract public PlaybackController createPlaybackController();

    abstract public String getServiceIdentifier();

    protected void startPlayback() {
        // The lock keeps concurrent calls from creating two controllers, while the controller and
        // id are handed to the adaptor again on every connection.
        synchronized (this) {
            if (playbackController == null) {
                playbackController = createPlaybackController();
            }
            ReceiverAdaptor.setReceiver(getServiceIdentifier(), playbackController);
        }
    }

    protected void stopPlayback() {
    }

    protected void onWarning(int errorCode) {
    }

    protected void onError(int errorCode) {
    }

    private final WhisperPlayListener receiverListener = new WhisperPlayListener() {

        @Override
        public void onConnected() {
            startPlayback();
        }

        @Override
        public void onDisconnected() {
            stopPlayback();
        }

        @Override
        public void onError(int errorCode) {
            onWarning(errorCode);

        }

        @Override
        public void onFailure(int errorCode) {
            // Qualified so the service's onError is called, not this listener's own method.
            ReceiverService.this.onError(errorCode);
        }
    };

}
