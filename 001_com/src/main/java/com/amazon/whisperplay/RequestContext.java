package com.amazon.whisperplay;

import com.amazon.whisperplay.hosting.ServiceConfig;

import org.apache.thrift.TException;

import java.util.Map;

/**
 * A service on some device as the public API hands it out: found by discovery, passed to and from
 * service calls, and used to create clients of the service. impl.ServiceEndpointImpl implements it.
 */
public interface RequestContext {
    RequestContext copyWithDescriptor(ServiceConfig serviceDescriptor);

    String getServiceId();

    String getServiceName();

    short getVersion();

    boolean isNotRestricted();

    String getUuid();

    Options getOptions();

    <T> T createClient(Class<T> clazz) throws TException;

    <T> T createClientWithOptions(Class<T> clazz, Map<String, String> options) throws TException;

    <T> void updateClientOptions(T client, Map<String, String> options);

    <T> void releaseClient(T client);

    void setInterfaceName(String type);

    String getInterfaceName();

    /** Extra values that discovery attached to the endpoint, by key. */
    interface Options {
        String getValue(String key);
    }
}
