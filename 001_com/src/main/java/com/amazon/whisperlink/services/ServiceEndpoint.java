package com.amazon.whisperlink.services;

import com.amazon.whisperlink.transport.OutboundTransport;


/**
 * Endpoint exposing a thrift processor, its description, an access check and start, stop and
 * refresh steps.
 */
public interface ServiceEndpoint extends DataAccessor {
    /**
     * Returns the processor instance which can process thrift requests.
     */
    org.apache.thrift.TProcessor getProcessor();

    /**
     * Returns the instance of the underlying WhisperLink service.
     */
    Object getImplementation();

    /**
     * Gets the description object describing the WhisperLink service.
     */
    com.amazon.whisperlink.service.Description getDescription();

    /**
     * Decides access for the given transport.
     */
    AccessDecision checkAccess(OutboundTransport transport);

    void start();

    void stop();

    void refresh();

    /**
     * Gets the version of the WhisperLink service.
     */
    int getVersion();

    /**
     * DEFAULT is a third result, distinct from an explicit ALLOW or DENY.
     */
    enum AccessDecision {
        ALLOW,
        DENY,
        DEFAULT,
    }
}
