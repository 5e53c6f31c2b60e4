/*
 * Registers Thrift service implementations. Each register variant returns a RequestContext for the
 * registration, and may add properties, a lifecycle listener, or a ServiceConfig in place of a
 * version string. Any of them may throw NotStartedException.
 */
package com.amazon.whisperplay.hosting;

import java.util.Map;

import com.amazon.whisperplay.NotStartedException;
import com.amazon.whisperplay.RequestContext;

public interface ServiceRegistrar {

    <T> RequestContext registerService(String version, Class<T> thriftClass, T implementation) throws NotStartedException;

    <T> RequestContext registerServiceWithProperties(String version, Class<T> thriftClass, T implementation, Map<String,String> properties) throws NotStartedException;

    <T> RequestContext registerServiceWithListener(String version, Class<T> thriftClass, T implementation, ServiceLifecycleListener listener) throws NotStartedException;

    <T> RequestContext registerServiceWithListenerAndProperties(String version, Class<T> thriftClass, T implementation, ServiceLifecycleListener listener, Map<String,String> properties) throws NotStartedException;

    <T> RequestContext registerServiceWithConfig(ServiceConfig serviceConfig, Class<T> thriftClass, T implementation) throws NotStartedException;

    <T> RequestContext registerServiceWithConfigAndListener(ServiceConfig serviceConfig, Class<T> thriftClass, T implementation, ServiceLifecycleListener listener) throws NotStartedException;

    /**
     * Undoes a registration using the RequestContext that a register call returned.
     */
    void unregisterService(RequestContext ctx);

    /**
     * Undoes a registration by service id instead of by context.
     */
    void unregisterServiceById(String serviceId);

    ServiceDescriptor getServiceDescriptor();
}
