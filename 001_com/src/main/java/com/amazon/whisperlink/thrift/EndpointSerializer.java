package com.amazon.whisperlink.thrift;

import com.amazon.whisperplay.RequestContext;

import java.io.IOException;

/**
 * Turns a RequestContext argument or result of a service call into the string that travels in its
 * place, and back. impl.ServiceEndpointJsonSerializer writes it as JSON.
 */
public interface EndpointSerializer {
    RequestContext deserialize(String message) throws IOException;

    String serialize(RequestContext endpoint) throws IOException;
}
