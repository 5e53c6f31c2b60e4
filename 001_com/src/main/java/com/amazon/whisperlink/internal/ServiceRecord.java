/*
 * Holds one service description together with whether it is a system service, whether it is local,
 * and its lifecycle state. The shorter constructors default to a stopped record, the one-argument
 * form also to non-system and non-local, and updateService replaces the description only when the
 * new one does not match the current one.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.service.Description;

public class ServiceRecord {
    private static final String TAG = "ServiceRecord";
    private boolean local;
    private Description service;
    private ServiceState status;
    private boolean systemService;

    /**
     * The rule that system services are local holds only at construction; a later setLocal(false)
     * can still make a system service non-local.
     */
    public ServiceRecord(Description service, boolean systemService, boolean local, ServiceState status) {
        this.service = service;
        this.systemService = systemService;
        // System services are always local
        if (systemService) {
            local = true;
        }
        this.local = local;
        this.status = status;
    }

    public ServiceRecord(Description service, boolean systemService, boolean local) {
        this(service, systemService, local, ServiceState.STOPPED);
    }

    public ServiceRecord(Description service) {
        this(service, false, false, ServiceState.STOPPED);
    }

    public Description getService() {
        return this.service;
    }

    public void setService(Description service) {
        this.service = service;
    }

    public boolean isSystemService() {
        return this.systemService;
    }

    public void setSystemService(boolean systemService) {
        this.systemService = systemService;
    }

    public boolean isLocal() {
        return this.local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public ServiceState getStatus() {
        return this.status;
    }

    public void setStatus(ServiceState status) {
        this.status = status;
    }

    /**
     * Returns true when the stored description changed; a null current description is always
     * replaced, while one that matches the new description is kept and false returned.
     */
    public boolean updateService(Description newService) {
        if (this.service == null || !this.service.matches(newService)) {
            this.service = newService;
            return true;
        }
        return false;
    }
}
