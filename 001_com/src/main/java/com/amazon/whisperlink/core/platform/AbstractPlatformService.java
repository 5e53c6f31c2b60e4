/*
 * Base class for platform system services built on DefaultService. The constructor passes null to
 * the superclass and then fills description from the subclass's createService. That means an
 * override runs while the superclass constructor is still executing, before the subclass's own
 * field initializers have run. When attributes change, the service re-registers its description as
 * a system service through the PlatformCoreManager registrar. Connections on the "cache" transport
 * are allowed outright.
 */
package com.amazon.whisperlink.core.platform;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.transport.OutboundTransport;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.TException;

public abstract class AbstractPlatformService extends DefaultService {

    private static final int TIMEOUT_MILLIS = (int)TimeUnit.SECONDS.toMillis(10);

    protected AbstractPlatformService() {
        super((Description) null);
        description = createService();
    }

    /**
     * Called from the constructor, and again by SystemServiceManager's array constructor to read
     * the sid, so it should return a usable Description each time.
     */
    public abstract Description createService();

    @Override
    public ServiceEndpoint.AccessDecision checkAccess(OutboundTransport transport) {
        // Only the "cache" transport is allowed outright; every other transport gets DEFAULT,
        // leaving the decision to the normal checks.
        if (transport.getName().equals("cache")) {
            return ServiceEndpoint.AccessDecision.ALLOW;
        }
        return ServiceEndpoint.AccessDecision.DEFAULT;
    }

    /**
     * Empty by default; subclasses that need a platform object override it.
     */
    public void setPlatformObject(Object platformObject) {
    }

    @Override
    public void notifyAttributesChanged(WhisperLinkService.Iface registrar,
                                        List<String> supportedTransports) throws TException {
        // The registrar argument is ignored; registration always goes through the
        // PlatformCoreManager singleton's registrar, using this service's description.
        PlatformCoreManager.getInstance()
                           .getRegistrar()
                           .registerSystemService(description, supportedTransports);
    }

    @Override
    public int getVersion() {
        return TIMEOUT_MILLIS;
    }
}
