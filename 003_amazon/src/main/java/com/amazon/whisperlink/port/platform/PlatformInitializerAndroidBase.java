/*
 * Finds plug-in configuration classes in the WhisperPlay SDK package and in the app's own code,
 * creates instances of them, and records their factory maps in a static PlugInStore.
 * loadPluginFeatures and the two channel-creation methods then read that store to build dynamic
 * platform features and communication channel factories. activatePlugIns has to run before those
 * methods, or they find no factories. Because the store is static, all instances share it, and
 * each further activation appends the factory maps again. bootstrapLocalSettings separately
 * presets remote-settings values from an XML asset.
 */
package com.amazon.whisperlink.port.platform;

import android.content.Context;
import android.content.pm.PackageManager;

import com.amazon.whisperlink.platform.PlatformFeature;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.platform.PlugInStore;
import com.amazon.whisperlink.platform.PluginFeatureFactory;
import com.amazon.whisperlink.platform.RemoteSettingsMonitor;
import com.amazon.whisperlink.platform.plugin.PlugInConfiguration;
import com.amazon.whisperlink.transport.ComChannelFactoryFactory;
import com.amazon.whisperlink.transport.TCommunicationChannelFactory;
import com.amazon.whisperlink.transport.TExternalCommunicationChannelFactory;
import com.amazon.whisperlink.transport.TInternalCommunicationChannelFactory;
import com.amazon.whisperlink.util.Log;

import dalvik.system.DexFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PlatformInitializerAndroidBase {

    /**
     * Shared by every instance, so plug-ins loaded through one initializer are visible through all
     * of them.
     */
    protected static PlugInStore mPlugIns = new PlugInStore();

    private static final String TAG = "PlatformInitializerAndroidBase";
    private static final String PLUGIN_SETTINGS_FILE = "whisperplay/settings.xml";
    private static final String PLUGIN_PACKAGE = "com.amazon.whisperlink.plugin.config.";

    /**
     * Keyed by feature interface class and filled by the plug-in feature factories in
     * loadPluginFeatures.
     */
    protected Map<Class<? extends PlatformFeature>, PlatformFeature> mDynamicFeatures;

    public PlatformInitializerAndroidBase() {
        mDynamicFeatures = new HashMap<Class<? extends PlatformFeature>, PlatformFeature>();
    }

    public PlugInStore getPlugInStore() {
        return mPlugIns;
    }

    public <F extends PlatformFeature> boolean supportsFeature(Class<F> featureClass) {
        return isDynamicFeatureSupported(featureClass);
    }

    public <F extends PlatformFeature> F getFeature(Class<F> featureClass) {
        // Returns null for an unsupported feature. The cast assumes each factory stored an
        // instance of the key class under that key.
        return (F) mDynamicFeatures.get(featureClass);
    }

    public void bootstrapLocalSettings(Context ctx) {
        InputStream settingsStream = null;
        try {
            // If the asset is missing, the stream stays null, loadSettings returns null, and no
            // values are preset.
            settingsStream = ctx.getResources().getAssets().open(PLUGIN_SETTINGS_FILE);
        } catch (IOException e) {
        }

        Map<String, Map<String, String>> settings =
                PluginSettingsParser.loadSettings(ctx, settingsStream);
        if (settings != null) {
            RemoteSettingsMonitor rsm = PlatformManager.getPlatformManager()
                    .getRemoteSettingsMonitor();
            // Names are compared without regard to case, because the parser lowercases namespaces;
            // for example "applocal" matches AppLocal. A namespace matching none of the three is
            // ignored.
            for (String space : settings.keySet()) {
                if (RemoteSettingsMonitor.Namespace.AppLocal.name().equalsIgnoreCase(space)) {
                    rsm.presetLocalValues(RemoteSettingsMonitor.Namespace.AppLocal,
                            settings.get(space));
                } else if (RemoteSettingsMonitor.Namespace.DeviceGlobal.name()
                        .equalsIgnoreCase(space)) {
                    rsm.presetLocalValues(RemoteSettingsMonitor.Namespace.DeviceGlobal,
                            settings.get(space));
                } else if (RemoteSettingsMonitor.Namespace.Default.name()
                        .equalsIgnoreCase(space)) {
                    rsm.presetLocalValues(RemoteSettingsMonitor.Namespace.Default,
                            settings.get(space));
                }
            }

        }
    }

    private <F extends PlatformFeature> boolean isDynamicFeatureSupported(Class<F> featureClazz) {
        return mDynamicFeatures.containsKey(featureClazz);
    }

    protected void loadPluginFeatures() {
        List<PluginFeatureFactory> featureFactories = mPlugIns
                .getFactories(PluginFeatureFactory.class);
        if (featureFactories != null) {
            for (PluginFeatureFactory factory : featureFactories) {
                // Each factory is handed the live feature map, so whatever it adds lands directly
                // in mDynamicFeatures.
                factory.createFeatures(mDynamicFeatures);
            }
        }
    }

    protected void addInternalChannel(
            Map<String, TInternalCommunicationChannelFactory> channels,
            TInternalCommunicationChannelFactory newChannel) {
        // A channel with an id already in the map replaces the earlier entry. Unlike the external
        // variant, an exception here propagates to the caller.
        channels.put(newChannel.getCommunicationChannelId(), newChannel);
    }

    protected void addExternalChannel(
            Map<String, TExternalCommunicationChannelFactory> channels,
            TExternalCommunicationChannelFactory newChannel) {
        // If getting the id or storing the channel throws, only that channel is skipped, with a
        // warning, and the loop in the caller goes on.
        try {
            channels.put(newChannel.getCommunicationChannelId(), newChannel);
        } catch (Exception e) {
            Log.warning(TAG, "Failed to load external transport: " + newChannel + "message="
                    + e.getMessage());
        }
    }

    protected void createInternalPluginChannels(
            Map<String, TInternalCommunicationChannelFactory> channels) {
        // createFactories is called again on every call to this method and to the external
        // variant.
        List<ComChannelFactoryFactory> ccffList = mPlugIns.getFactories(ComChannelFactoryFactory.class);

        if (ccffList != null) {
            for (ComChannelFactoryFactory ccff : ccffList) {
                TCommunicationChannelFactory[] factories = ccff.createFactories();
                if (factories != null) {
                    for (TCommunicationChannelFactory factory : factories) {
                        // Only internal factories are kept; external ones are left for
                        // createExternalPluginChannels. A factory implementing both interfaces is
                        // added by both methods.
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
        List<ComChannelFactoryFactory> ccffList = mPlugIns.getFactories(ComChannelFactoryFactory.class);

        if (ccffList != null) {
            for (ComChannelFactoryFactory ccff : ccffList) {
                TCommunicationChannelFactory[] factories = ccff.createFactories();
                if (factories != null) {
                    for (TCommunicationChannelFactory factory : factories) {
                        if (factory instanceof TExternalCommunicationChannelFactory) {
                            addExternalChannel(channels,
                                    (TExternalCommunicationChannelFactory) factory);
                        }
                    }
                }
            }
        }

    }

    protected void activatePlugIns(Context androidContext) {
        Log.debug(TAG, "ENTER Activate Plugins");
        // The SDK package is scanned first, and its list is passed on so the app's own plug-ins
        // are appended after it. SDK plug-ins therefore load first.
        List<String> plugins = getPluginsFromSDKPackage(androidContext, null);
        plugins = findPluginsInPackage(androidContext.getApplicationContext(), plugins);
        if ((plugins != null) && (plugins.size() > 0)) {
            Log.info(TAG, "Plugins Found:" + plugins.size());
            loadPlugins(androidContext.getApplicationContext(), plugins);
        }
        Log.debug(TAG, "EXIT Activate Plugins");
    }

    private void loadPlugins(Context ctx, List<String> classNames) {
        for (String clazz : classNames) {
            try {
                Log.debug(TAG, "Loading class:" + clazz);
                // Each plug-in class needs a public no-argument constructor, because it is created
                // with newInstance.
                Class<?> pluginClass = Class.forName(clazz);
                Object plugin = pluginClass.newInstance();
                if (plugin instanceof PlugInConfiguration) {
                    Map<Class<?>, Object> factoryMap = ((PlugInConfiguration) plugin)
                            .initPlugin(ctx);
                    // An IllegalArgumentException from addFactories is caught by the general
                    // Exception branch below, so a badly typed map is logged and skipped.
                    mPlugIns.addFactories(factoryMap);
                    Log.debug(TAG, clazz + " Loaded and configured");
                } else {
                    Log.error(TAG, "Not a Plug In:" + clazz);
                    // This exception is caught by the Exception branch in the same loop, so a
                    // class that is not a plug-in is logged and loading carries on with the next
                    // one.
                    throw new RuntimeException("Not a Plugin:" + clazz);
                }
            } catch (ClassNotFoundException e) {
                Log.error(TAG, "Exception loading plugin.", e);
            } catch (InstantiationException e) {
                Log.error(TAG, "Cannot create plugin.", e);
            } catch (IllegalAccessException e) {
                Log.error(TAG, "Exception loading plugin.", e);
            } catch (Exception e) {
                Log.error(TAG, "Exception configuring plugin.", e);
            }
        }
    }

    private List<String> getPluginsFromSDKPackage(Context ctx, List<String> plugins) {
        try {
            // When the SDK package is not installed, the warning is logged and the input list
            // (null from activatePlugIns) is returned; findPluginsInPackage then starts a new
            // list.
            final Context coreCtx = ctx.createPackageContext(
                    "com.amazon.whisperplay.contracts", 0);
            return findPluginsInPackage(coreCtx, plugins);
        } catch (PackageManager.NameNotFoundException e) {
            Log.warning(TAG, "No Whisperplay SDK package");
        } catch (Exception e) {
            Log.error(TAG, "Cannot access sdk assets");
        }
        return plugins;
    }

    private List<String> findPluginsInPackage(Context ctx, List<String> plugins) {
        if (plugins == null) {
            plugins = new LinkedList<String>();
        }
        DexFile dexFile = null;
        try {
            // If the package's code file cannot be opened as a dex file, the list is returned
            // unchanged.
            dexFile = new DexFile(ctx.getPackageCodePath());
        } catch (IOException e) {
            Log.debug(TAG, "Error gettings plugins:", e);
            return plugins;
        }

        try {
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement();
                if (entryName.startsWith(PLUGIN_PACKAGE)) {
                    String pluginName = entryName.substring(PLUGIN_PACKAGE.length());
                    // Only top-level classes directly inside the config package are accepted:
                    // "...plugin.config.Foo" passes, while "...plugin.config.Foo$1" and
                    // "...plugin.config.sub.Bar" are rejected.
                    if ((pluginName.indexOf('$') == -1) && (pluginName.indexOf('.') == -1)) {
                        plugins.add(entryName);
                    }
                }
            }

        } finally {
            // Closing in finally releases the dex file even if walking its entries throws.
            if (dexFile != null) {
                try {
                    dexFile.close();
                } catch (IOException e) {
                    Log.warning(TAG, "Exception closing DEX file");
                }
            }
        }
        return plugins;
    }

}
