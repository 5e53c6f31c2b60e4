/*
 * Declares what a platform configuration exposes: a settings object, boolean switches, a
 * connection policy, transport maps, a discovery provider, features, a default channel and a
 * reset.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.transport.OutboundTransport;

import java.util.Map;

public interface PlatformSettings<T extends WhisperPlatform<?>> {
    T getSettings();

    boolean isSecureChannelRequired();

    boolean isDiscoveryEnabled();

    boolean isAutoStart();

    boolean isLoggingEnabled();

    boolean isCloudEnabled();

    String getConnectionPolicy();

    boolean isStrictMode();

    boolean isThreadSafe();

    /**
     * Both transport getters take a settings object of the same type that getSettings returns.
     */
    Map<String, OutboundTransport> getServerTransports(T t);

    Map<String, ClientTransport> getClientTransports(T t);

    PlatformManager getDiscoveryProvider();

    <F extends PlatformFeature> boolean hasFeature(Class<F> cls);

    <F extends PlatformFeature> F getFeature(Class<F> cls);

    String getDefaultChannelName();

    FactoryRegistry getInternalConfig();

    ConnectionPolicies getRemoteSettingsMonitor();

    void reset();
}
