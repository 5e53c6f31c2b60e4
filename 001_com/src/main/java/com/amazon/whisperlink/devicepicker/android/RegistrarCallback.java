/*
 * Receives discovery events as a Thrift callback service and passes service additions, removals
 * and search completion on to a DefaultDeviceDataSource. getProcessor wraps this object in a
 * DiscoveryService processor, so incoming calls reach the listener methods here. discoveryComplete
 * is only logged.
 */
package com.amazon.whisperlink.devicepicker.android;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DiscoveryService;
import com.amazon.whisperlink.services.CallbackService;
import com.amazon.whisperlink.util.WhisperLinkLog;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * Discovery callback service that forwards discovery events to the default device data source.
 */
public class RegistrarCallback extends CallbackService implements DiscoveryService.DiscoveryListener {

    private static final String TAG = "RegistrarCB";

    /**
     * The data source that receives every forwarded event; it is set once in the constructor.
     */
    private DefaultDeviceDataSource delegate;

    public RegistrarCallback(DefaultDeviceDataSource defaultDS) {
        delegate = defaultDS;
    }

    @Override
    public TProcessor getProcessor() {
        WhisperLinkLog.debug(TAG, "RegistrarCb: create processor");
        // A new processor is built on each call, each dispatching to this same instance.
        return new DiscoveryService.Processor<DiscoveryService.DiscoveryListener>(this);
    }

    @Override
    public Object getImplementation() {
        return this;
    }

    @Override
    public void serviceAdded(Device remoteDevice, Description description,
            String explorerId) throws TException {
        WhisperLinkLog.debug(TAG, "service Added. Device=" + remoteDevice.uuid + ", description=" + description.sid);
        // Starts a perf measurement for adding to the dialog before the event is forwarded.
        WhisperLinkLog.recordPerf(TAG, "DevicePicker_AddToDialog", "Perf Logging", WhisperLinkLog.LogHandler.PerfPhase.START);
        delegate.onServiceAdded(remoteDevice, description, explorerId);
    }

    @Override
    public void serviceRemoved(Device remoteDevice, Description description,
            String explorerId) throws TException {
        WhisperLinkLog.debug(TAG, "RegistrarCb: new service removed. Device=" + remoteDevice.uuid + ", description="
                + description.sid);
        delegate.onServiceRemoved(remoteDevice, description, explorerId);
    }

    @Override
    public void searchComplete(String explorerId) throws TException {
        WhisperLinkLog.debug(TAG, "RegistrarCb: search complete using explorer=" + explorerId);
        // The explorer id is only logged; the data source is told only that a search completed.
        delegate.onSearchComplete();
    }

    @Override
    public void discoveryComplete(String explorerId) throws TException {
        WhisperLinkLog.debug(TAG, "RegistrarCb: discovery complete using explorer=" + explorerId);
    }
}
