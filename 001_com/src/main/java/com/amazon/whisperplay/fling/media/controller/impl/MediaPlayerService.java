/*
 * Receives player status callbacks as a callback service: getProcessor wraps this object in a
 * StatusProcessor, which dispatches incoming status calls to onStatusChanged, which hands them to
 * WpControllerAdapter.
 */
package com.amazon.whisperplay.fling.media.controller.impl;

import com.amazon.whisperlink.service.fling.media.PlayerStatusService;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.services.CallbackService;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

public class MediaPlayerService extends CallbackService implements PlayerStatusService.StatusChangedListener {

    @Override
    public Object getImplementation() {
        return this;
    }

    @Override
    public TProcessor getProcessor() {
        return new PlayerStatusService.StatusProcessor<>(this);
    }

    @Override
    public void onStatusChanged(String deviceId, SimplePlayerStatus status, long updateTime) throws TException {
        // Device id, status and update time are forwarded unchanged.
        WpControllerAdapter.updatePlaybackStatus(deviceId, status, updateTime);
    }
}
