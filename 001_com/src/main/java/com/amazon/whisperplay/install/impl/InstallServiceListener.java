/*
 * Receives registrar discovery callbacks through a Thrift DiscoveryService processor and forwards
 * add and remove events for the install service id to InstallAdapter. Events about the local
 * device are ignored. Additions reported by the "tcomm" explorer are skipped, while removals are
 * forwarded whichever explorer reports them. Completion callbacks are only logged.
 */
package com.amazon.whisperplay.install.impl;

import android.util.Log;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DiscoveryService;
import com.amazon.whisperlink.services.CallbackService;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * This class is responsible for calling the client discovery interface when a
 * remote device comes on-line or goes offline.
 */
class InstallServiceListener extends CallbackService implements DiscoveryService.DiscoveryListener{
    /**
     * The field is static, so the id passed to the most recent constructor applies to every
     * instance.
     */
    private static String serviceId;
    private static final String TAG = "InstallServiceListener";

    InstallServiceListener(String service) {
        serviceId = service;
    }

    @Override
    public TProcessor getProcessor() {
        Log.d(TAG,"RegistrarCb: create install processor");
        // The processor dispatches incoming discovery calls to this object's serviceAdded,
        // serviceRemoved and completion methods.
        return new DiscoveryService.Processor<InstallServiceListener>(this);
    }

    @Override
    public void discoveryComplete(String arg0) throws TException {
        Log.d(TAG,"RegistrarCb: install discovery complete");
    }

    @Override
    public void searchComplete(String arg0) throws TException {
        Log.d(TAG,"RegistrarCb: search install complete");
    }

    @Override
    public void serviceAdded(Device dev, Description desc, String explorerID) throws TException {
		if (WhisperLinkUtil.isLocalDevice(dev))
			return;
        if (desc.getSid().equals(serviceId) &&
                !explorerID.equals("tcomm")) {
            Log.d(TAG,"RegistrarCb: install service added - " + dev.getUuid() + " [" + explorerID + "]");
            InstallAdapter.notifyDeviceAdded(dev);
        }
    }

    @Override
    public void serviceRemoved(Device dev, Description desc, String explorerID) throws TException {
		if (WhisperLinkUtil.isLocalDevice(dev))
			return;
        // There is no explorer check here, so a removal reported by any explorer, "tcomm"
        // included, reaches notifyDeviceRemoved.
        if (desc.getSid().equals(serviceId)) {
            Log.d(TAG,"RegistrarCb: install route removed - " + dev.getUuid() + " [" + explorerID + "] remain routes" +dev.getRoutes().toString());
            InstallAdapter.notifyDeviceRemoved(dev);
        }
    }

    @Override
    public Object getImplementation() {
        return this;
    }

}
