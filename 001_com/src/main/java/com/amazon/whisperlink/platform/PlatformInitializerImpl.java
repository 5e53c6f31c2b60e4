package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.core.platform.AbstractPlatformService;
import callbacks.Enableable;

import java.util.HashMap;
import java.util.Map;

/**
 * Android initializer with an empty service map and no Enableable.
 */
public class PlatformInitializerImpl extends PlatformOptionsImpl {
    private static final String TAG = "PlatformInitializerImpl";

    public PlatformInitializerImpl(PlatformComponent context) {
        this((PlatformContext) context);
    }

    public PlatformInitializerImpl(PlatformContext context) {
        initialize(context);
    }

    @Override
    public Map<String, AbstractPlatformService> getServiceMap() {
        return new HashMap<>();
    }

    @Override
    public <F extends PlatformFeature> boolean hasFeature(Class<F> feat) {
        return super.hasFeature(feat);
    }

    /**
     * Throws PlatformException instead of returning null when the feature is absent.
     */
    @Override
    public <F extends PlatformFeature> F getFeature(Class<F> feat) {
        if (super.hasFeature(feat)) {
            return super.getFeature(feat);
        }
        throw new PlatformException();
    }

    @Override
    public Enableable getEnableable() {
        return null;
    }
}
