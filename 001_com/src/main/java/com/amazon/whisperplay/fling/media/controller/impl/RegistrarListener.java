/*
 * Receives discovery callbacks from the registrar as a WhisperLink callback service. getProcessor
 * wraps this object in a DiscoveryService processor, so incoming calls arrive at the listener
 * methods below. Additions and removals of non-local devices whose service description matches the
 * configured service id are forwarded to WpControllerAdapter, which informs the client listener.
 * Discovery and search completion are only logged.
 */
package com.amazon.whisperplay.fling.media.controller.impl;

import android.util.Log;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DiscoveryService;
import com.amazon.whisperlink.services.CallbackService;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/***
 * Class to capture registrar event callbacks
 */
class RegistrarListener extends CallbackService implements DiscoveryService.DiscoveryListener {

    private static final String TAG = "RegistrarListener";
    /**
     * Static, so it holds the id passed to the most recent constructor call and is shared by every
     * instance.
     */
    private static String serviceId;

    RegistrarListener(String serviceid) {
        serviceId = serviceid;
    }

    @Override
    public TProcessor getProcessor() {
        Log.d(TAG, "RegistrarCb: create processor");
        return new DiscoveryService.Processor<>(this);
    }

    @Override
    public void discoveryComplete(String explorerId) throws TException {
        Log.d(TAG, "RegistrarCb: discovery complete");
    }

    @Override
    public void searchComplete(String explorerId) throws TException {
        Log.d(TAG, "RegistrarCb: search complete entered");
    }

    @Override
    public void serviceAdded(Device device, Description description, String explorerId) throws TException {
        // Ignore any notifications for local device
        if (WhisperLinkUtil.isLocalDevice(device)) {
            return;
        }

        // Additions reported by the "tcomm" explorer are dropped, in line with the adapter leaving
        // that explorer out of its search. Removals are not filtered by explorer, so a device is
        // reported removed whichever explorer drops it.
        if (description.getSid().equals(serviceId) && !explorerId.equals("tcomm")) {
            Log.d(TAG, "RegistrarCb: service added - " + device.getUuid() + " [" + explorerId + "]");
            WpControllerAdapter.onDeviceFound(device);
        }
    }

    @Override
    public void serviceRemoved(Device device, Description description, String explorerId) throws TException {
        // Ignore any notifications for local device
        if (WhisperLinkUtil.isLocalDevice(device)) {
            return;
        }

        if (description.getSid().equals(serviceId)) {
            // The remaining routes are logged because a removal event can arrive while the device
            // still has other routes.
            Log.d(TAG, "RegistrarCb: route removed - " + device.getUuid() + " [" + explorerId + "] remain routes" + device.getRoutes().toString());
            WpControllerAdapter.onDeviceRemoved(device);
        }
    }

    @Override
    public Object getImplementation() {
        return this;
    }
}
