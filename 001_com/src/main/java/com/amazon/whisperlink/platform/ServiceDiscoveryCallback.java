/*
 * Exposes a Thrift ServiceUpdateService endpoint whose calls are forwarded to the
 * DiscoveryManagerImpl given at construction. Service updates go to notifyServicesUpdated and
 * refresh completions to completeRefresh, each then answered with true, while start resumes the
 * discovery manager.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.service.ServiceEndpointData;
import com.amazon.whisperlink.service.ServiceUpdateService;
import com.amazon.whisperlink.services.CallbackService;
import com.amazon.whisperlink.util.WhisperLinkLog;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

import java.util.List;
import java.util.Map;

/** Receives service update and refresh callbacks and forwards them to the
 *  discovery manager.
 */
public class ServiceDiscoveryCallback extends CallbackService implements
                                                             ServiceUpdateService.Iface {
    private static final String TAG = "ServiceDiscoveryCB";
    private DiscoveryManagerImpl discovery;

    public ServiceDiscoveryCallback(DiscoveryManagerImpl discovery) {
        this.discovery = discovery;
    }

    @Override
    public TProcessor getProcessor() {
        // A new processor wrapping this object is built on each call.
        return new ServiceUpdateService.Processor<ServiceDiscoveryCallback>(
            this);
    }

    @Override
    public Object getImplementation() {
        return this;
    }

    @Override
    public void start() {
        try {
            // Failures from resumeWpImpl are logged and swallowed, so start itself never throws.
            discovery.resumeWpImpl();
        } catch (Exception e) {
            WhisperLinkLog.error(TAG, "error handling onServerStart", e);
        }
    }

    @Override
    public boolean servicesUpdate(Map<String, String> filter,
                                  List<ServiceEndpointData> serviceEndpointList)
        throws TException {
        WhisperLinkLog.debug(TAG, String.format(
            "services update. Filter: %s, Service endpoints: %s",
            new Object[] {filter, serviceEndpointList}));
        discovery.notifyServicesUpdated(filter, serviceEndpointList);
        // True is returned once notifyServicesUpdated returns; an exception from it reaches the
        // caller instead of a reply.
        return true;
    }

    @Override
    public boolean refreshComplete(Map<String, String> filter)
        throws TException {
        WhisperLinkLog.debug(TAG, String.format(
            "refresh complete. Filter: %s", new Object[] {filter}));
        discovery.completeRefresh(filter);
        // Same pattern: true once completeRefresh returns for the given filter.
        return true;
    }
}
