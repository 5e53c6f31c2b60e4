/*
 * Delivers one status snapshot to one remote subscriber. notifyCallback passes this object as the
 * connection handler, and once the connection is open, onConnected converts the captured
 * PlayerStatus with the owning ProxyPlayerService's mapping methods. It then sends the result to
 * the client along with the captured position and the local device's UUID. Mute and volume are
 * copied only when the status marks them as set, matching getStatus.
 */
package com.amazon.whisperplay.fling.media.receiver.impl;

import android.util.Log;

import com.amazon.whisperlink.service.fling.media.PlayerStatusService;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.fling.media.service.PlayerStatus;


class StatusCallbackNotifier implements ServiceConnection.ConnectionHandler<PlayerStatusService.StatusChangedListener> {
    final PlayerStatus status;
    final long position;
    final StatusChangeListener listener;

    StatusCallbackNotifier(StatusChangeListener listener, PlayerStatus status, long position) {
        this.listener = listener;
        this.status = status;
        this.position = position;
    }

    @Override
    public void onError(int code) throws org.apache.thrift.TException {
        Log.e("ProxyPlayerService", "Error calling status callback");
    }

    @Override
    public void onConnected(PlayerStatusService.StatusChangedListener client) throws org.apache.thrift.TException {
        Log.d("ProxyPlayerService", "calling client status change callback");
        SimplePlayerStatus result = new SimplePlayerStatus(
            listener.outer.mapPlayerState(status.getState()),
            listener.outer.mapErrorCondition(status.getCondition()));
        if (status.isMuteSet()) {
            result.setMute(status.isMuted());
        }
        if (status.isVolumeSet()) {
            result.setVolume(status.getVolume());
        }
        client.onStatusChanged(
                WhisperLinkUtil.getLocalDevice(false).getUuid(),
                result,
                position);
    }
}
