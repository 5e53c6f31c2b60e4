/*
 * Lets services find the device on the other end of the call they are handling. getDevice asks
 * WhisperLinkServer for the current transport and returns the bridge target only when that
 * transport is a BridgeTransport.
 */
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.transport.BridgeTransport;

import org.apache.thrift.transport.TTransport;

/**
 * A base service class that can return the target device of the current bridge transport.
 */
public abstract class DeviceService extends DefaultService {

    protected DeviceService(String sid) {
        super(sid);
    }

    protected DeviceService(Description description) {
        super(description);
    }

    public Device getDevice() {
        // Returns null when there is no current transport, or when it is not a BridgeTransport,
        // because instanceof is false in both cases.
        TTransport transport = WhisperLinkServer.getCurrentTransport();
        Device device = null;
        if (transport instanceof BridgeTransport) {
            device = ((BridgeTransport) transport).getTarget();
        }
        return device;
    }
}
