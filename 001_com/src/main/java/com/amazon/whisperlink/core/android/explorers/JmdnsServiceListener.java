/*
 * Receives JmDNS add, remove and resolve callbacks, drops any whose name is null or contains the
 * local device's UUID, and hands the rest to a service manager created in the constructor. Added
 * services go to the manager's add path, which may ask JmDNS to resolve them; resolved events that
 * carry TXT properties and are not yet completed are resolved on a worker task. A set of in-flight
 * names, checked and updated under a private lock, keeps a second resolve for the same name from
 * starting while one is pending. reset clears the manager's records and that set, and clearCache
 * clears the manager's published-device map.
 */
package com.amazon.whisperlink.core.android.explorers;

import com.amazon.whisperlink.internal.DeviceListener;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

/**
 * Implements {@link ServiceListener} and receives JmDNS service events.
 * Resolved services are handled asynchronously.
 */
public class JmdnsServiceListener implements ServiceListener {
    private static final String logTag = "JmdnsServiceListener";
    private static final String resolveThreadName = "ResolveService";
    private static final int resolveLimit = 5;

    /**
     * Holds the record cache and device map that every callback below consults.
     */
    private JmdnsServiceManager serviceManager;

    @javax.annotation.concurrent.GuardedBy("resolvingServiceNamesLock")
    private Set<String> resolvingServiceNames = Collections
            .synchronizedSet(new HashSet<>());
    /**
     * Guards the check-and-add on resolvingServiceNames so two resolve events for one name cannot
     * both pass the contains test.
     */
    private Object lock = new Object();

    public JmdnsServiceListener(Explorer explorer, JmdnsManager jmdns,
            DeviceListener deviceListener) {
        serviceManager = new JmdnsServiceManager(explorer, jmdns, deviceListener);
    }

    /**
     * Any name containing the local UUID is treated as this device's own service, and all three
     * callbacks then ignore the event.
     */
    private boolean isRemoteService(String serviceName) {
        if (serviceName == null) {
            WhisperLinkLog.debug(logTag, "Service name is null.");
            return false;
        }
        if(serviceName.contains(WhisperLinkUtil.getLocalUuid()))  {
            WhisperLinkLog.debug(logTag, "Local device found, skip");
            return false;
        }
        return true;
    }

    @Override
    public void serviceAdded(final ServiceEvent event) {
        final String serviceName = event.getName();
        WhisperLinkLog.debug(logTag,
                String.format("Service Added: Service Name: %s ", serviceName));
        
        if (!isRemoteService(serviceName)) {
            return;
        }
        // The event's subtype is what the manager receives as its protocol argument.
        serviceManager.addService(event.getType(), serviceName, event.getInfo().getSubtype());
    }

    @Override
    public void serviceRemoved(ServiceEvent event) {
        final String serviceName = event.getName();
        WhisperLinkLog.debug(logTag, String.format(
                "Service Removed: Service Name: %s Service Type:  %s", serviceName,
                event.getType()));

        if (!isRemoteService(serviceName)) {
            return;
        }
        serviceManager.onServiceRemoved(serviceName);
    }

    @Override
    public void serviceResolved(final ServiceEvent event) {
        final String serviceName = event.getName();
        WhisperLinkLog.debug(logTag, String.format(
                "Service Resolved: Service Name: %s Service Type:  %s", serviceName,
                event.getType()));

        if (!isRemoteService(serviceName)) {
            return;
        }
        // JmDNS reports a service resolved once it has its address, and again once its TXT
        // record has come; only the latter carries the device and service the platform reads.
        if (!event.getInfo().getPropertyNames().hasMoreElements()) {
            return;
        }
        
        // A completed record needs no new resolve; a missing record is created in the NEED_CONNECT
        // state so publishService can find it later, and a name that cannot be parsed stops here.
        if(serviceManager.hasRecord(serviceName)) {
            if(serviceManager.isServiceResolved(serviceName)) {
                WhisperLinkLog.debug(logTag, "Service already resolved");
                return;
            }
        }
        else {
            WhisperLinkLog.debug(logTag, "Service record not exists");
            if(!serviceManager.addRecord(serviceName)) {
                WhisperLinkLog.debug(logTag, "Service cannot be added during resolved");
                return;
            }
        }
        
        // Skip services that are already being resolved.
        synchronized (lock) {
            if (resolvingServiceNames.contains(serviceName)) {
                return;
            }
            resolvingServiceNames.add(serviceName);
        }

        // Resolution runs as a worker task so the JmDNS callback returns right away; the task name
        // carries the service name.
        ThreadUtils.executeWorkerTask(
                "JmDNS_resolve_" + serviceName, new Runnable() {
                    @Override
                    public void run() {
                        try {                        
                            try {
                                serviceManager.resolveService(event);
                            } catch (Exception e) {
                                WhisperLinkLog.warn(logTag, "Failed resolving service", e);
                            }
                        } finally {
                            synchronized (lock) {
                                resolvingServiceNames.remove(serviceName);
                            }
                        }
                    }
                });
    }

    /**
     * Clears records and in-flight names together, so after a reset every service is handled as
     * new on its next event.
     */
    protected synchronized void reset() {
        serviceManager.clearRecords();
        synchronized (lock) {
            resolvingServiceNames.clear();
        }
    }

    protected synchronized void clearCache() {
        serviceManager.clearCache();
    }
}
