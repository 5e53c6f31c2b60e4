package com.amazon.whisperlink.port.platform;

import android.content.Context;

import com.amazon.whisperlink.platform.ConnectionPolicies;
import com.amazon.whisperlink.platform.FactoryRegistry;
import com.amazon.whisperlink.platform.FeatureRegistrar;
import com.amazon.whisperlink.platform.PlatformFeature;
import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.transport.OutboundTransport;
import com.amazon.whisperlink.transport.Transport;
import com.amazon.whisperlink.transport.TransportList;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android platform initializer: loads the plugins and registers the features
 * and transports they provide.
 */
public class PlatformInitializerAndroid {
    private static final String LOG_TAG = "PlatformInitializerAndroidBase";
    private static final String PLUGIN_CONFIG_PREFIX = "com.amazon.whisperlink.plugin.config.";

    /**
     * Filled by initFeatures() from the registrars in the plugin store, keyed by the feature class
     * each one implements.
     */
    protected Map<Class<? extends PlatformFeature>, PlatformFeature> features;

    private ConnectionPolicies remoteSettingsMonitor;

    /**
     * Store for factories, filled with the factories of the loaded plugins.
     */
    protected static FactoryRegistry pluginStore = new FactoryRegistry();

    public PlatformInitializerAndroid() {
        features = new HashMap<Class<? extends PlatformFeature>, PlatformFeature>();
        remoteSettingsMonitor = new RemoteSettingsMonitorImpl();
    }

    /**
     * Returns the static store, so every instance sees the same factories, including those loaded
     * through another instance.
     */
    public FactoryRegistry getInternalConfig() {
        return pluginStore;
    }

    public <F extends PlatformFeature> boolean hasFeature(Class<F> featureClass) {
        return containsFeature(featureClass);
    }

    /**
     * Unchecked cast: returns null when nothing is registered under featureClass, and relies on
     * registrars storing an instance of the class they key it by.
     */
    public <F extends PlatformFeature> F getFeature(Class<F> featureClass) {
        return (F) features.get(featureClass);
    }

    private <F extends PlatformFeature> boolean containsFeature(Class<F> featureClazz) {
        return features.containsKey(featureClazz);
    }

    /**
     * Must run after activatePlugins(), since it reads registrars from the store. With no
     * registrars the map stays empty.
     */
    protected void initFeatures() {
        List<FeatureRegistrar> featureRegistrars = pluginStore.getFactoriesOf(FeatureRegistrar.class);
        if (featureRegistrars != null) {
            for (FeatureRegistrar registrar : featureRegistrars) {
                registrar.registerFeatures(features);
            }
        }
    }

    /**
     * Puts the given channel in the map, keyed by its name. Kept separate from
     * registerChannels() so subclasses can override it.
     */
    protected void addChannel(Map<String, OutboundTransport> channels, OutboundTransport newChannel) {
        // A second channel with the same name replaces the first, so the later plugin in store
        // order wins.
        channels.put(newChannel.getName(), newChannel);
    }

    /**
     * Puts the given external transport in the map, keyed by its name. Failures
     * are logged and ignored.
     */
    protected void addExternalChannel(Map<String, ClientTransport> channels,
            ClientTransport newChannel) {
        // Any exception from getName() or put() is only logged, so one bad transport does not stop
        // the rest from being added.
        try {
            channels.put(newChannel.getName(), newChannel);
        } catch (Exception e) {
            WhisperLinkLog.warn(LOG_TAG, "Failed to load external transport: " + newChannel + "message=" + e.getMessage());
        }
    }

    /**
     * Register the outbound transport channels provided as plugins.
     * Sub-classes should override addChannel() for other behaviour.
     */
    protected void registerChannels(Map<String, OutboundTransport> channels) {
        // Null lists or null transport arrays are skipped. Only OutboundTransport instances are
        // kept; one that also implements ClientTransport is added in registerExternalChannels() as
        // well.
        List<TransportList> transLists = pluginStore.getFactoriesOf(TransportList.class);
        Transport[] transports;

        if (transLists != null) {
            for (TransportList transList : transLists) {
                transports = transList.getTransports();
                if (transports != null) {
                    for (Transport trans : transports) {
                        if (trans instanceof OutboundTransport) {
                            addChannel(channels, (OutboundTransport) trans);
                        }
                    }
                }
            }
        }
    }

    /**
     * Register the external transport channels provided as plugins.
     * Sub-classes should override addExternalChannel() for other behaviour.
     */
    protected void registerExternalChannels(Map<String, ClientTransport> channels) {
        // Mirrors registerChannels(), but keeps only ClientTransport instances.
        List<TransportList> transLists = pluginStore.getFactoriesOf(TransportList.class);
        Transport[] transports;

        if (transLists != null) {
            for (TransportList transList : transLists) {
                transports = transList.getTransports();
                if (transports != null) {
                    for (Transport trans : transports) {
                        if (trans instanceof ClientTransport) {
                            addExternalChannel(channels, (ClientTransport) trans);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the default plugins and registers their factories in the plugin
     * store.
     * 
     * @param androidContext
     *            Android Context
     */
    protected void activatePlugins(Context androidContext) {
        // The store is static, so factories registered here are shared by all instances.
        PluginResolver.activate(androidContext, pluginStore);
    }

    public ConnectionPolicies getRemoteSettingsMonitor() {
        return remoteSettingsMonitor;
    }

    /**
     * Loads the plugin configurations and registers their factories.
     */
    static class PluginResolver {
        private static final String LOG_TAG = "PluginResolver";

        /**
         * Load order, and so registration order in the store, follows this list.
         */
        private static final List<String> DEFAULT_PLUGIN_CLASS_NAMES = 
                Arrays.asList("com.amazon.whisperlink.plugin.config.CloudTransportConfig",
                        "com.amazon.whisperlink.plugin.config.SecurityConfig",
                        "com.amazon.whisperlink.plugin.config.CloudExplorerConfig",
                        "com.amazon.whisperlink.plugin.config.CoreExtendedWpConfig",
                        "com.amazon.whisperlink.plugin.config.CoreSecurityConfig");

        /**
         * Activate the default plugins, loading them through the application
         * context.
         */
        static void activate(Context androidContext, FactoryRegistry store) {
            WhisperLinkLog.debug(LOG_TAG, "ENTER Activate Plugins");
            // The application context is used so that no shorter-lived context is held.
            Context con = androidContext.getApplicationContext();

            loadPlugins(con, DEFAULT_PLUGIN_CLASS_NAMES, store);
            WhisperLinkLog.debug(LOG_TAG, "EXIT Activate Plugins");
        }

        /**
         * Load the plugins specified in pluginClassNames. Assume
         * pluginClassNames to be a list of unique elements.
         */
        private static void loadPlugins(Context con, List<String> pluginClassNames,
                FactoryRegistry store) {
            for (String iPluginClassName : pluginClassNames) {
                // Declared outside the try so the catch blocks can log which class failed.
                String className = null; // avoids confusion with the loop
                // variable.
                try {
                    Class<?> classTo;
                    className = iPluginClassName;
                    WhisperLinkLog.debug(LOG_TAG, "Loading class:" + className);

                    // These two configs are loaded with Class.forName(), the
                    // others with the context class loader.
                    if (className.equals(PLUGIN_CONFIG_PREFIX + "CloudTransportConfig")
                            || className.equals(PLUGIN_CONFIG_PREFIX + "SecurityConfig")) {
                        // Uses the class loader of this class rather than the context's.
                        classTo = Class.forName(className);
                    } else {
                        classTo = con.getClassLoader().loadClass(className);
                    }

                    // Needs an accessible no-arg constructor; otherwise InstantiationException or
                    // IllegalAccessException is logged and the plugin is skipped.
                    Object obj = classTo.newInstance();
                    if (obj instanceof plugin.PluginConfig) {
                        plugin.PluginConfig pf = (plugin.PluginConfig) obj;
                        store.registerFactories(pf.getFactories(con));
                        WhisperLinkLog.debug(LOG_TAG, className + " Loaded and configured");
                    } else {
                        WhisperLinkLog.error(LOG_TAG, "Not a Plug In:" + className);
                        // Caught by the generic catch below, so a non-plugin class is logged twice
                        // and loading goes on with the next name.
                        throw new RuntimeException("Not a Plugin:" + className);
                    }
                } catch (ClassNotFoundException e) {
                    // Missing optional plugins are ignored.
                    WhisperLinkLog.info(LOG_TAG, "Plugin ClassNotFoundException; ignore; class="
                            + className);
                } catch (InstantiationException e) {
                    WhisperLinkLog.error(LOG_TAG, "Cannot create plugin.", e);
                } catch (IllegalAccessException e) {
                    WhisperLinkLog.error(LOG_TAG, "Exception loading plugin.", e);
                } catch (Exception e) {
                    // Also catches failures from getFactories() and registerFactories(), so one
                    // failing plugin never stops the others from loading.
                    WhisperLinkLog.error(LOG_TAG, "Exception configuring plugin.", e);
                }
            }
        }
    }
}
