/*
 * Loads a fixed list of plugin configuration classes into a shared plug-in store, then lets
 * subclasses pull feature objects and transport channel factories out of that store.
 * activatePlugIns has to run before loadPluginFeatures or the channel-building methods, because
 * those only read factories that loaded plugins have registered. The store is static, so every
 * instance sees the same registered factories, while the feature map belongs to each instance.
 * Features are looked up by their exact class key, and channels are keyed by their communication
 * channel id.
 */
package com.amazon.whisperlink.port.platform;

import android.content.Context;

import com.amazon.whisperlink.platform.PlatformFeature;
import com.amazon.whisperlink.platform.PlugInStore;
import com.amazon.whisperlink.platform.PluginFeatureFactory;
import com.amazon.whisperlink.platform.RemoteSettingsMonitor;
import com.amazon.whisperlink.platform.plugin.PlugInConfiguration;
import com.amazon.whisperlink.transport.ComChannelFactoryFactory;
import com.amazon.whisperlink.transport.TCommunicationChannelFactory;
import com.amazon.whisperlink.transport.TExternalCommunicationChannelFactory;
import com.amazon.whisperlink.transport.TInternalCommunicationChannelFactory;
import com.amazon.whisperlink.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("PMD.MoreThanOneLogger")
public class PlatformInitializerAndroidBase {
    private static final String TAG = "PlatformInitializerAndroidBase";

    private static final String PLUGIN_PACKAGE = "com.amazon.whisperlink.plugin.config.";

    /**
     * Static and shared by all instances, so each activatePlugIns call adds to the same store.
     */
    protected static PlugInStore mPlugIns = new PlugInStore();
    /**
     * Filled only by loadPluginFeatures, where each factory writes its own entries; lookups match
     * the exact class key, not a superclass or interface of the stored object.
     */
    protected Map<Class<? extends PlatformFeature>, PlatformFeature> mDynamicFeatures =
            new HashMap<>();
    private RemoteSettingsMonitor remoteSettingsMonitor;

    /**
     * Each instance creates its own monitor, unlike the shared plug-in store.
     */
    public PlatformInitializerAndroidBase() {
        remoteSettingsMonitor = new RemoteSettingsMonitorImpl();
    }

    public PlugInStore getPlugInStore() {
        return mPlugIns;
    }

    public <F extends PlatformFeature> boolean supportsFeature(Class<F> featureClass) {
        return isDynamicFeatureSupported(featureClass);
    }

    /**
     * Returns null when no plugin stored this class; the unchecked cast relies on factories
     * storing a value of the key's type.
     */
    public <F extends PlatformFeature> F getFeature(Class<F> featureClass) {
        return (F) mDynamicFeatures.get(featureClass);
    }

    /**
     * Returns true if a feature of the given class was created by a loaded plugin.
     */
    private <F extends PlatformFeature> boolean isDynamicFeatureSupported(Class<F> featureClazz) {
        return mDynamicFeatures.containsKey(featureClazz);
    }

    /**
     * A null list means no plugin registered a PluginFeatureFactory; because all factories write
     * into one map, a later factory replaces an earlier entry with the same key.
     */
    protected void loadPluginFeatures() {
        List<PluginFeatureFactory> featureFactories =
                mPlugIns.getFactories(PluginFeatureFactory.class);
        if (featureFactories != null) {
            for (PluginFeatureFactory factory : featureFactories) {
                factory.createFeatures(mDynamicFeatures);
            }
        }
    }

    protected void addInternalChannel(
            Map<String, TInternalCommunicationChannelFactory> channels,
            TInternalCommunicationChannelFactory newChannel
    ) {
        // A factory with an id already in the map replaces the earlier one.
        channels.put(newChannel.getCommunicationChannelId(), newChannel);
    }

    protected void addExternalChannel(
            /* out */ Map<String, TExternalCommunicationChannelFactory> channels,
            /* in */  TExternalCommunicationChannelFactory newChannel
    ) {
        // A failure while reading the id or storing the factory is logged and only that channel is
        // skipped, so the remaining transports still load.
        try {
            channels.put(newChannel.getCommunicationChannelId(), newChannel);
        } catch (Exception e) {
            Log.warning(TAG, "Failed to load external transport: " + newChannel + "message=" +
                    e.getMessage());
        }
    }

    protected void createInternalPluginChannels(
            Map<String, TInternalCommunicationChannelFactory> channels) {
        List<ComChannelFactoryFactory> ccffList =
                mPlugIns.getFactories(ComChannelFactoryFactory.class);
        if (ccffList != null) {
            for (ComChannelFactoryFactory ccff : ccffList) {
                // createFactories is called here and again in createExternalPluginChannels; each
                // pass keeps only the factories of its own kind and drops the rest.
                TCommunicationChannelFactory factories[] = ccff.createFactories();
                if (factories != null) {
                    for (TCommunicationChannelFactory factory : factories) {
                        if (factory instanceof TInternalCommunicationChannelFactory) {
                            addInternalChannel(channels, (TInternalCommunicationChannelFactory) factory);
                        }
                    }
                }
            }
        }
    }

    protected void createExternalPluginChannels(
            Map<String, TExternalCommunicationChannelFactory> channels) {
        List<ComChannelFactoryFactory> ccffList =
                mPlugIns.getFactories(ComChannelFactoryFactory.class);
        if (ccffList != null) {
            for (ComChannelFactoryFactory ccff : ccffList) {
                TCommunicationChannelFactory factories[] = ccff.createFactories();
                if (factories != null) {
                    for (TCommunicationChannelFactory factory : factories) {
                        if (factory instanceof TExternalCommunicationChannelFactory) {
                            addExternalChannel(channels, (TExternalCommunicationChannelFactory) factory);
                        }
                    }
                }
            }
        }
    }

    protected void activatePlugIns(Context androidContext) {
        PluginResolver.activatePlugins(androidContext, mPlugIns);
    }

    @SuppressWarnings({"PMD.LongVariable", "PMD.EmptyCatchBlock"})
    static class PluginResolver {
        private static final String TAG = "PluginResolver";

        // Names are loaded in this order, so factories from earlier plugins are added to the store
        // first.
        private static final List<String> plugins = Arrays.asList(
                PLUGIN_PACKAGE + "CloudTransportConfig",
                PLUGIN_PACKAGE + "SecurityConfig",
                PLUGIN_PACKAGE + "CloudExplorerConfig",
                PLUGIN_PACKAGE + "CoreExtendedWpConfig",
                PLUGIN_PACKAGE + "CoreSecurityConfig"
        );

        static void activatePlugins(Context androidContext, PlugInStore store) {
            Log.debug(TAG, "ENTER Activate Plugins");

            // Plugins receive the application-wide context rather than the one passed in by the
            // caller.
            Context ctx = androidContext.getApplicationContext();
            loadPlugins(ctx, plugins, store);

            Log.debug(TAG, "EXIT Activate Plugins");
        }

        private static void loadPlugins(Context ctx, List<String> classNames, PlugInStore store) {
            for (String clazz : classNames) {
                try {
                    Log.debug(TAG, "Loading class:" + clazz);
                    Object plugin;
                    // The first two names are resolved with Class.forName, which uses the loader
                    // of this class; every other name goes through the application context's class
                    // loader.
                    if (clazz.equals(PLUGIN_PACKAGE + "CloudTransportConfig") || clazz
                            .equals(PLUGIN_PACKAGE + "SecurityConfig")) {
                        Class<?> pluginClass = Class.forName(clazz);
                        plugin = pluginClass.newInstance();
                    } else {
                        Class<?> pluginClass = ctx.getClassLoader()
                                .loadClass(clazz);
                        plugin = pluginClass.newInstance();
                    }
                    // initPlugin returns a map from factory type to factory object, which is
                    // merged into the store so that getFactories can later find the object by that
                    // type.
                    if (plugin instanceof PlugInConfiguration) {
                        Map<Class<?>, Object> factoryMap =
                                ((PlugInConfiguration) plugin).initPlugin(ctx);
                        store.addFactories(factoryMap);

                        Log.debug(TAG, clazz + " Loaded and configured");
                    } else {
                        Log.error(TAG, "Not a Plug In:" + clazz);
                        // This is thrown inside the try, so the generic Exception handler below
                        // catches it: it is logged again and the loop moves on.
                        throw new RuntimeException("Not a Plugin:" + clazz);
                    }
                } catch (ClassNotFoundException e) {
                    // This happens if the plugin is not included in apk
                    Log.info(TAG, "Plugin ClassNotFoundException; ignore; class=" + clazz);
                } catch (InstantiationException e) {
                    Log.error(TAG, "Cannot create plugin.", e);
                } catch (IllegalAccessException e) {
                    Log.error(TAG, "Exception loading plugin.", e);
                } catch (Exception e) {
                    // Every failure for one name is logged here or above and the loop continues
                    // with the next name, so one broken plugin never stops the others from
                    // loading.
                    Log.error(TAG, "Exception configuring plugin.", e);
                }
            }
        }
    }

    public RemoteSettingsMonitor getRemoteSettingsMonitor() {
        return remoteSettingsMonitor;
    }
}
