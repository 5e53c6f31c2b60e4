/*
 * Bridges player updates to remote subscribers. ProxyPlayerService attaches one instance to the
 * player, and each onPlaybackUpdate wraps the new status and position in a StatusCallbackNotifier.
 * invokeCallback then queues delivery of that notifier to every registered callback.
 */
package com.amazon.whisperplay.fling.media.receiver.impl;

import android.util.Log;

import com.amazon.whisperplay.fling.media.service.PlaybackController;
import com.amazon.whisperplay.fling.media.service.PlayerStatus;

class StatusChangeListener implements PlaybackController.PositionListener {

    final ProxyPlayerService outer;

    StatusChangeListener(ProxyPlayerService outer) {
        this.outer = outer;
    }

    @Override
    public void onPlaybackUpdate(final PlayerStatus status, final long position) {
        Log.d("ProxyPlayerService", "status change - invoking callbacks");
        outer.invokeCallback(PlaybackController.PositionListener.class,
                outer.statusHolder,
                new StatusCallbackNotifier(this, status, position));
    }
}
