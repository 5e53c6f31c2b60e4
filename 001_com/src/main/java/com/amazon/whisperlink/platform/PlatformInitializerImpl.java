/*
 * Supplies the Android platform's system services and its activity switch on top of
 * PlatformOptionsImpl, initializing from the given context when it is constructed.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.core.activity.ActivityProviderService;
import com.amazon.whisperlink.core.activity.ActivityRegistrarService;
import com.amazon.whisperlink.core.activity.ActivityStore;
import com.amazon.whisperlink.core.eventnotifier.PropertyBrokerService;
import com.amazon.whisperlink.core.eventnotifier.PropertySubscriptionService;
import com.amazon.whisperlink.core.platform.AbstractPlatformService;
import callbacks.Enableable;

import java.util.HashMap;
import java.util.Map;

/**
 * Android initializer: the system services of events and activities (the other version's event
 * broker, subscription server, activity registrar and provider) and the activity store as the
 * activity privacy switch.
 */
public class PlatformInitializerImpl extends PlatformOptionsImpl {
    private static final String TAG = "PlatformInitializerImpl";

    public PlatformInitializerImpl(PlatformComponent context) {
        // Delegates to the PlatformContext constructor; the cast throws ClassCastException when
        // the component is not a PlatformContext.
        this((PlatformContext) context);
    }

    public PlatformInitializerImpl(PlatformContext context) {
        initialize(context);
    }

    @Override
    public Map<String, AbstractPlatformService> getServiceMap() {
        // Builds a fresh map on each call, with four new service instances keyed by their sid. If
        // two shared a sid, the later one would replace the earlier.
        Map<String, AbstractPlatformService> services = new HashMap<>();
        for (AbstractPlatformService service : new AbstractPlatformService[] {
                new PropertyBrokerService(), new PropertySubscriptionService(),
                new ActivityRegistrarService(), new ActivityProviderService()}) {
            services.put(service.getDescription().getSid(), service);
        }
        return services;
    }

    @Override
    public <F extends PlatformFeature> boolean hasFeature(Class<F> feat) {
        return super.hasFeature(feat);
    }

    @Override
    public <F extends PlatformFeature> F getFeature(Class<F> feat) {
        // An absent feature throws PlatformException; only features that are present are fetched
        // from the superclass.
        if (super.hasFeature(feat)) {
            return super.getFeature(feat);
        }
        throw new PlatformException();
    }

    @Override
    public Enableable getEnableable() {
        // The ActivityStore singleton serves as the Enableable.
        return ActivityStore.getSingletonInstance();
    }
}
