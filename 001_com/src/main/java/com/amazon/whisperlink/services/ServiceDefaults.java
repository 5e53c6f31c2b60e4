package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.transport.OutboundTransport;

import org.apache.thrift.TProcessor;

/** Default implementations for a service endpoint. */
public abstract class ServiceDefaults implements ServiceEndpoint {

    /**
     * Default integer value.
     */
    protected static final int DEFAULT_VALUE = 0;

    /**
     * Returns the processor instance.
     *
     * @return A new instance of the service processor.
     */
    @Override
    public abstract TProcessor getProcessor();

    /**
     * Returns the description of the service.
     *
     * @return The {@link Description} object.
     */
    @Override
    public abstract Description getDescription();

    /** {@inheritDoc} */
    @Override
    public AccessDecision checkAccess(OutboundTransport channel) {
        // Each default lets a subclass override only what it needs. Here access is left to the
        // default decision.
        return AccessDecision.DEFAULT;
    }

    /** {@inheritDoc} */
    @Override
    public void start() {}

    /** {@inheritDoc} */
    @Override
    public void stop() {}

    /** {@inheritDoc} */
    @Override
    public String lookup(String dataKey) {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isReady() {
        // Reports not ready, so a subclass that overrides lookup should also override isReady to
        // expose its data.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void refresh() {}

    /** {@inheritDoc} */
    @Override
    public int getVersion() {
        // Version 0 unless overridden.
        return 0;
    }
}
