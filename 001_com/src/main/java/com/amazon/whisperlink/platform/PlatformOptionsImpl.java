/*
 * Holds a fixed Android platform configuration. It keeps the hosting context together with its
 * Android context, and answers each boolean setting with the constant true. Settings objects,
 * transport maps and explorer maps are built anew on every call. initialize must run before any of
 * these are requested, because they read the contexts it stores.
 */
package com.amazon.whisperlink.platform;

import android.content.Context;

import com.amazon.whisperlink.core.android.explorers.JmdnsExplorer;
import com.amazon.whisperlink.core.platform.AbstractPlatformService;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.core.platform.PlatformDescriptor;
import com.amazon.whisperlink.internal.Explorer;
import com.amazon.whisperlink.internal.IncomingConnectionExplorer;
import com.amazon.whisperlink.port.android.transport.AndroidTransport;
import com.amazon.whisperlink.port.platform.PlatformInitializerAndroid;
import com.amazon.whisperlink.transport.CacheTransportProvider;
import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.transport.OutboundTransport;
import com.amazon.whisperlink.transport.memory.MemoryTransportFactory;
import com.amazon.whisperlink.transport.udp.UdpTransportFactory;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class PlatformOptionsImpl extends PlatformInitializerAndroid implements PlatformDescriptor<GenericAndroidPlatform> {
    private static final String TAG = "PlatformOptionsImpl";
    protected Context androidContext;
    private PlatformContext hostingContext;

    private void addService(Map<String, AbstractPlatformService> services, AbstractPlatformService service) {
        services.put(service.getDescription().getSid(), service);
        service.setPlatformObject(this.androidContext);
    }

    /**
     * Order matters: androidContext is taken from the hosting context before it is handed to
     * activatePlugins.
     */
    protected void initialize(PlatformContext context) {
        this.hostingContext = context;
        this.androidContext = this.hostingContext.context;
        activatePlugins(this.androidContext);
    }

    @Override
    public GenericAndroidPlatform getSettings() {
        // Each call yields a new GenericAndroidPlatform initialized from the stored hosting
        // context.
        GenericAndroidPlatform genericAndroidPlatform = new GenericAndroidPlatform();
        genericAndroidPlatform.initialize(this.hostingContext);
        return genericAndroidPlatform;
    }

    @Override
    public void reset() {
        // Re-runs initFeatures; the stored contexts are left as they are.
        initFeatures();
    }

    @Override
    public boolean isSecureChannelRequired() {
        return true;
    }

    @Override
    public boolean isDiscoveryEnabled() {
        return true;
    }

    @Override
    public boolean isAutoStart() {
        return true;
    }

    @Override
    public boolean isLoggingEnabled() {
        return true;
    }

    @Override
    public String getConnectionPolicy() {
        return "connectionFollowsAccount";
    }

    @Override
    public boolean isCloudEnabled() {
        return true;
    }

    @Override
    public boolean isStrictMode() {
        return true;
    }

    @Override
    public boolean isThreadSafe() {
        return true;
    }

    @Override
    public Map<String, OutboundTransport> getServerTransports(GenericAndroidPlatform settings) {
        // Server channels: the cache provider and the memory factory are added first, then
        // registerChannels may add more. The raw ConcurrentHashMap is returned as the typed map.
        Map transports = new ConcurrentHashMap();
        addChannel(transports, new CacheTransportProvider());
        WhisperLinkLog.info(TAG, "Added memory channel as internal channel");
        addChannel(transports, new MemoryTransportFactory());
        registerChannels(transports);
        return transports;
    }

    @Override
    public Map<String, ClientTransport> getClientTransports(GenericAndroidPlatform settings) {
        Map transports = new ConcurrentHashMap();
        // Client channels: the Android transport, created with the settings' refresh policy, and
        // UDP, followed by any channels that registerExternalChannels adds.
        addExternalChannel(transports, new AndroidTransport(this.androidContext, settings.getRefreshPolicy()));
        addExternalChannel(transports, new UdpTransportFactory());
        registerExternalChannels(transports);
        return transports;
    }

    @Override
    public PlatformManager getDiscoveryProvider() {
        return new PlatformCoreManager();
    }

    protected void addExplorer(Map<String, Explorer> explorers, Explorer explorer) {
        explorers.put(explorer.getExplorerId(), explorer);
    }

    @Override
    public Map<String, Explorer> getAttributes() {
        // Always includes the JmDNS explorer, then adds an incoming-connection explorer for each
        // external channel of the current PlatformManager for which forChannel returns one.
        // Entries are keyed by explorer id, so a repeated id keeps the last explorer added.
        Map<String, Explorer> explorers = new HashMap<>();
        addExplorer(explorers, new JmdnsExplorer(this.androidContext));
        for (ClientTransport transport : PlatformManager.getCurrentInstance().getExternalChannels()) {
            Explorer explorer = IncomingConnectionExplorer.forChannel(transport.getName());
            if (explorer != null) {
                addExplorer(explorers, explorer);
            }
        }
        return explorers;
    }

    @Override
    public String getDefaultChannelName() {
        // Fixed values: "memory" is the default channel name, and getKey returns "AOSP".
        return "memory";
    }

    @Override
    public String getKey() {
        return "AOSP";
    }
}
