/*
 * Adapts WhisperLink to a generic Android device. The platform's features, its local device
 * identity and its hosted-service list are built from an Android Context. initialize() must run
 * first: it installs the log handler, whose feature map becomes the registry, and persists or
 * loads the device UUID. It then registers the account handler, parses the app's service XML and
 * fetches remote settings. start() and stop() then bring up and tear down the auth storage, a
 * background handler thread for the network and time broadcast receivers, and the hash provider.
 * The local device record is shared, and getLocalDevice refreshes its routes under a lock before
 * copying it.
 */
package com.amazon.whisperlink.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.amazon.whisperlink.annotation.Concurrency;
import com.amazon.whisperlink.core.android.WhisperlinkConfig;
import com.amazon.whisperlink.core.android.listener.TimeChangeListener;
import com.amazon.whisperlink.core.platform.AuthenticationFeatures;
import com.amazon.whisperlink.core.platform.PersistentDiscoveryFeature;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.platform.feature.AccountHandler;
import com.amazon.whisperlink.platform.feature.AccountSpecifier;
import com.amazon.whisperlink.platform.feature.AmazonAccessLevel;
import com.amazon.whisperlink.platform.feature.AmazonAccessLevelBypasser;
import com.amazon.whisperlink.platform.feature.TCommInitializer;
import com.amazon.whisperlink.port.DeviceIds;
import com.amazon.whisperlink.port.android.AndroidHashServicesProvider;
import com.amazon.whisperlink.port.android.feature.AndroidApplicationContext;
import com.amazon.whisperlink.port.android.listener.NetworkStateChangeListener;
import com.amazon.whisperlink.rcm.RemoteConfiguration;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Dictionary;
import com.amazon.whisperlink.service.ExtendedInfo;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.settings.ConnectionSettings;
import com.amazon.whisperlink.transport.TExternalCommunicationChannelFactory;
import com.amazon.whisperlink.transport.TTransportManager;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.transport.TTransportException;

@Concurrency.NotThreadSafe
public class GenericAndroidPlatform implements WPPlatform<AndroidPlatformContext>,
                                                   AndroidApplicationContext {
    private static final String TAG = "GenericAndroidPlatform";
    /**
     * Returned by getAppId while ctx is still null, i.e. before initialize has set a context.
     */
    private static final String DEFAULT_APP_ID = "com.amzn.wp.default";
    /**
     * Private preferences file and key holding the generated UUID, so the same identity survives
     * process restarts.
     */
    private static final String WP_UUID_FILE = "WhisperLinkUUIDFile";
    private static final String UUID = "uuid";
    public static final String MAJOR_TYPE = "Computer";
    public static final String MINOR_TYPE = "Android";
    public static final String GENERIC_ANDROID_SSO_TYPE = "AOSP";

    /**
     * Keyed by the requested feature interface, and one object may sit under several keys. The map
     * itself comes from the log handler, so it exists only after initialize has called
     * setLogHandler.
     */
    private Map<Class<? extends PlatformFeature>, PlatformFeature> platformFeatures;

    // Application context
    private Context ctx;

    /**
     * Its UUID is fixed at setup, while its routes are filled in by updateDirtyLocalDevice;
     * callers of getLocalDevice receive new Device objects, not this one.
     */
    private Device localDevice;
    /**
     * Holds the parsed service and dial-service declarations that start() hands to the registrar,
     * so start() depends on initialize having run.
     */
    private WhisperlinkConfig appConfig = null;
    /**
     * The handler is bound to handlerThread's looper, and both receivers deliver their broadcasts
     * on it; both fields are replaced on every start().
     */
    private Handler handler;
    private HandlerThread handlerThread;

    protected TimeChangeListener timeChangeListener;
    private NetworkStateChangeListener networkStateChangeListener;
    private AndroidHashServicesProvider hashProvider;
    /**
     * Last settings string seen, used by the configuration listener to drop updates that repeat
     * it.
     */
    private String remoteSettings;

    private AccountHandler accountHandler;

    @Override
    public String getAppId() {
        // The context can be null
        return ctx != null ? ctx.getPackageName() : DEFAULT_APP_ID;
    }

    @Override
    public void initialize(AndroidPlatformContext platformContext) {
        // The context must be set first, because the log handler, setupLocalDevice (through
        // getAndroidContext) and everything after it read it.
        ctx = platformContext.androidContext;

        // setLogHandler replaces platformFeatures with a new map, so it must precede the puts
        // below, or their entries would be lost.
        setLogHandler(new GenericAndroidLogHandler(ctx));
        Log.info(TAG, "Initializing.");

        // Runs before the AccountHandler is built, since that constructor receives localDevice.
        setupLocalDevice();

        // A single handler object answers requests for three different feature interfaces.
        accountHandler = new AccountHandler(ctx, localDevice);
        platformFeatures.put(AuthenticationFeatures.class, accountHandler);
        platformFeatures.put(AccountSpecifier.class, accountHandler);
        platformFeatures.put(TCommInitializer.class, accountHandler);
        platformFeatures.put(AndroidApplicationContext.class, this);

        // Started here already; start() only starts it again if it reports not started.
        accountHandler.getAuthDataStorageProvider().start();

        hashProvider = new AndroidHashServicesProvider(ctx);
        // Assigned before the try, so a parsing failure below still leaves a config object for
        // start() to read.
        appConfig = new WhisperlinkConfig(ctx, new GenericDescriptionFactoryImpl());
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo =
                pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // The app's meta-data entry "whisperplay" holds the resource id of the XML that
            // declares the services; without it nothing is hosted.
            if (appInfo.metaData != null && appInfo.metaData.containsKey("whisperplay")) {
                appConfig.processConfigs(
                    pm.getResourcesForApplication(appInfo).getXml(appInfo.metaData.getInt(
                        "whisperplay")),
                    appInfo.packageName);
                Log.debug(TAG, "Found " + appConfig.services.size() + " services, and " +
                                   appConfig.dialServices.size() + " dial services in " +
                                   appInfo.packageName + " xml");
            } else {
                Log.info(TAG, "No Whisperplay XML, will not be hosting any services");
            }
        } catch (Exception e) {
            Log.error(TAG, "Error parsing Application XML file. No services will be hosted", e);
        }
        // Runs last because its tags need the local device UUID set up above.
        initRemoteConfiguration();
        Log.info(TAG, "Initialized.");
    }

    private void setLogHandler(GenericAndroidLogHandler logHandler) {
        Log.setLogHandler(logHandler);
        platformFeatures = logHandler.getFeatures();
        // The anonymous feature reads hashProvider at call time, not at creation, so it still
        // works although hashProvider is assigned later in initialize.
        platformFeatures.put(PersistentDiscoveryFeature.class, new PersistentDiscoveryFeature() {
            @Override
            public HashServicesProvider getHashServicesProvider() {
                return hashProvider;
            }
        });

        platformFeatures.put(AmazonAccessLevel.class, new AmazonAccessLevelBypasser());
    }

    // Generate a unique app,device id for generating local uuid.
    // Use shared preference for storage.
    private void setupLocalDevice() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = getAndroidContext().getSharedPreferences(WP_UUID_FILE, 0);
        String uuid = prefs.getString(UUID, null);
        boolean isNew = false;
        // Only the first run generates an id; commit() writes synchronously, so the value is
        // stored before it is used below.
        if (uuid == null) {
            isNew = true;
            uuid = DeviceIds.getDevicePlusAppId(ctx);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(UUID, uuid);
            editor.commit();
        }
        Log.info(TAG, "setupLocalDevice() UUID=" + uuid + " isNew=" + isNew);

        localDevice = new Device("", uuid, 0);
        // Starts with an empty route map so updateDirtyLocalDevice has a map to add to.
        localDevice.setRoutes(new HashMap<String, Route>());

        // Device type and build information come from fixed constants and android.os.Build.
        ExtendedInfo exInfo =
            new ExtendedInfo(MAJOR_TYPE, MINOR_TYPE, android.os.Build.MANUFACTURER,
                             android.os.Build.MODEL, android.os.Build.VERSION.RELEASE,
                             android.os.Build.VERSION.INCREMENTAL);
        exInfo.setCapabilities(new Dictionary());
        exInfo.capabilities.setVersion((short) 1);
        localDevice.setExInfo(exInfo);
    }

    private void initRemoteConfiguration() {
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("sso_type", GENERIC_ANDROID_SSO_TYPE);
        tags.put("device_id", getLocalDeviceUUID());
        tags.put("android_version", android.os.Build.VERSION.RELEASE);
        tags.put("wp_version", "2.6.262118.03");
        // The returned string is the initial remoteSettings; later changes arrive through the
        // listener passed to getConfiguration.
        RemoteConfiguration.getInstance().initializeConfiguration(ctx, tags, true);
        Log.debug(TAG, "initRemoteConfiguration().");
        remoteSettings =
            RemoteConfiguration.getInstance().getConfiguration(new MyRemoteConfigurationListener());
    }

    private class MyRemoteConfigurationListener implements RemoteConfiguration.Listener {
        @Override
        public void onConfigurationUpdated(String settings) {
            Log.info(TAG, "onConfigurationUpdated().");
            // Null or unchanged settings are ignored. For example, if "a" is stored, another "a"
            // does nothing, while "b" is stored and forwarded to the remote settings monitor.
            if (settings != null && !settings.equals(remoteSettings)) {
                remoteSettings = settings;
                PlatformManager.getPlatformManager().getRemoteSettingsMonitor()
                    .onRemoteSettingsUpdated(settings);
            }
        }
    }

    // Update localDevice route information
    public void updateDirtyLocalDevice() {
        TExternalCommunicationChannelFactory[] extchannels =
            TTransportManager.getTransportManager().getExternalChannels();
        // With no external channels the device keeps whatever routes it already has.
        if (extchannels == null || extchannels.length == 0) {
            Log.error(TAG, "No external channel is available");
            return;
        }
        for (TExternalCommunicationChannelFactory externalChan : extchannels) {
            // Ignore undiscoverable transports
            if (!externalChan.isDiscoverable()) {
                continue;
            }
            try {
                Route r = externalChan.getLocalConnInfo();
                if (r != null) {
                    // Each discoverable channel contributes at most one route, keyed by its
                    // channel id.
                    localDevice.putToRoutes(externalChan.getCommunicationChannelId(), r);
                }
            } catch (TTransportException tex) {
                Log.warning(TAG,
                            "Couldn't add route for channel: " +
                                externalChan.getCommunicationChannelId() + ". Reason :" +
                                tex.getMessage());
            }
        }
    }

    @Override
    public Device getLocalDevice(boolean update) {
        // Routes are refreshed and the new Device is built inside the same lock, so concurrent
        // callers never copy a half-updated route map.
        synchronized (localDevice) {
            updateDirtyLocalDevice();
            return new Device(localDevice);
        }
    }

    @Override
    public String getRemoteSettings() {
        return remoteSettings;
    }

    @Override
    public boolean isLocalDevice(Device device) {
        // Identity is decided by UUID alone; a null device or a null UUID gives false.
        return (device != null && device.uuid != null && device.uuid.equals(localDevice.uuid));
    }

    @Override
    public void start() {
        Log.debug(TAG, "Starting.");
        AuthenticationFeatures authFeatures = getFeature(AuthenticationFeatures.class);

        // The guard avoids a second start, since initialize already started the storage provider.
        if (!authFeatures.getAuthDataStorageProvider().isStarted()) {
            authFeatures.getAuthDataStorageProvider().start();
        }
        if (ctx != null) {
            // Dispatch the broadcasts on a separate thread instead of the main thread.
            tearDownNetworkChangeListener();
            tearDownTimeChangeListener();
            quitOldHandlerThread();
            handler = createHandler();
            setUpNetworkChangeListener(handler);
            setUpTimeChangeListener(handler);
        }

        // Reads appConfig, so initialize must have run before start().
        PlatformCoreManager.getPlatformManager().getRegistrar()
            .addStartableServices(appConfig.services, appConfig.dialServices);

        // The hash provider is started asynchronously on the WhisperLink thread rather than on the
        // caller's thread.
        ThreadUtils.postToWPThread("GenericAndroidPlatform_hashStart", new Runnable() {
            @Override
            public void run() {
                hashProvider.start();
            }
        });
        Log.debug(TAG, "Started.");
    }

    @Override
    public void stop() {
        AuthenticationFeatures authFeatures = getFeature(AuthenticationFeatures.class);
        // Stopped unconditionally, unlike start(), which checks isStarted first.
        authFeatures.getAuthDataStorageProvider().stop();
        Log.debug(TAG, "Stopping.");
        if (ctx != null) {
            tearDownNetworkChangeListener();
            tearDownTimeChangeListener();
            quitOldHandlerThread();
        }
        ThreadUtils.postToWPThread("GenericAndroidPlatform_hashStop", new Runnable() {
            @Override
            public void run() {
                hashProvider.stop();
            }
        });
        Log.debug(TAG, "Stopped.");
    }

    // Unregisters a receiver, swallowing any exception thrown while doing so
    private boolean deregisterReceiverSafely(Context ctx, BroadcastReceiver receiver) {
        // Returns false on null input or on any unregister failure; both teardown callers ignore
        // the result and clear their field anyway.
        if (ctx == null || receiver == null) {
            Log.debug(TAG,
                      "Fail to deregister receiver due to invalid input, context=" + ctx +
                          ", receiver=" + receiver);
            return false;
        }
        try {
            ctx.unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.warning(TAG, "Could not deregister receiver", e);
            return false;
        }
        return true;
    }

    private void setUpNetworkChangeListener(Handler handler) {
        Log.debug(TAG,
                  "Seting up network state change listener, listner=" + networkStateChangeListener);
        if (networkStateChangeListener == null) {
            networkStateChangeListener =
                new GenericAndroidNetworkStateChangeListener(ctx, handler, this);
            try {
                Log.info(TAG, "Registering network state change listener, listener=" +
                                  networkStateChangeListener);
                // On API 34 and later, runtime receiver registration is given an explicit export
                // flag; older releases use the overload without flags.
                if (Build.VERSION.SDK_INT >= 34 ) {
                    Log.info(TAG, "Registering with RECEIVER_EXPORTED flag");
                    ctx.registerReceiver(networkStateChangeListener,
                                         networkStateChangeListener.getIntentFilter(),
                                         null, handler, Context.RECEIVER_EXPORTED);
                } else {
                    Log.info(TAG, "Registering in legacy way");
                    ctx.registerReceiver(networkStateChangeListener,
                            networkStateChangeListener.getIntentFilter(), null, handler);
                }
            } catch (Exception e) {
                // Clearing the field lets a later start() try again; the failure propagates to the
                // caller of start().
                networkStateChangeListener = null;
                throw new RuntimeException("Starting NetworkStateChangeListener failed", e);
            }
        }
    }

    private void setUpTimeChangeListener(Handler handler) {
        if (timeChangeListener == null) {
            timeChangeListener = new TimeChangeListener();
            try {
                ctx.registerReceiver(timeChangeListener, timeChangeListener.getIntentFilter(),
                                     null, handler);
            } catch (Exception e) {
                // Same reset as for the network listener, so the next start() can retry the
                // registration.
                timeChangeListener = null;
                throw new RuntimeException("Starting timeChangeListener failed");
            }
        }
    }

    private Handler createHandler() {
        // Sets both handlerThread and handler as a side effect, besides returning the handler.
        handlerThread = createAndStartNewHandlerThread();
        handler = new Handler(handlerThread.getLooper());

        return handler;
    }

    private HandlerThread createAndStartNewHandlerThread() {
        handlerThread = new HandlerThread("GenericAndroidPlatform");
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        handlerThread.start();
        return handlerThread;
    }

    private void quitOldHandlerThread() {
        if (handlerThread != null) {
            // quit() ends the looper loop; the field is then cleared so the next createHandler
            // builds a fresh thread.
            handlerThread.quit();
            handlerThread.interrupt();
            handlerThread = null;
        }
    }

    private void tearDownNetworkChangeListener() {
        Log.info(TAG,
                 "Tearing down network state change listener, listner=" +
                     networkStateChangeListener);
        if (networkStateChangeListener != null) {
            deregisterReceiverSafely(ctx, networkStateChangeListener);
            networkStateChangeListener = null;
        }
    }

    private void tearDownTimeChangeListener() {
        Log.info(TAG, "Tearing down time change listener");
        if (timeChangeListener != null) {
            deregisterReceiverSafely(ctx, timeChangeListener);
            timeChangeListener = null;
        }
    }

    @Override
    public void waitForStart() {}

    @Override
    public String getLocalDeviceFriendlyName() {
        return localDevice.friendlyName;
    }

    @Override
    public String getLocalDeviceType() {
        return null;
    }

    @Override
    public <F extends PlatformFeature> boolean supportsFeature(Class<F> featureClass) {
        // Lookup is by exact key class, so asking for a subclass or superclass of a registered key
        // returns false.
        return platformFeatures.containsKey(featureClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <F extends PlatformFeature> F getFeature(Class<F> featureClass) {
        // Unchecked cast based on the key; returns null when nothing is registered under
        // featureClass.
        return (F) platformFeatures.get(featureClass);
    }

    @Override
    public String getLocalDeviceUUID() {
        return localDevice.uuid;
    }

    /*
     * AndroidPlatform specific public methods
     */
    @Override
    public Context getAndroidContext() {
        return ctx;
    }

    public ConnectionSettings getInetConnectionSettings() {
        // Each call returns a new settings object that overrides only the read timeout and
        // inherits everything else from ConnectionSettings.
        return new ConnectionSettings() {
            // Read timeout in milliseconds (three hours).
            @Override
            public int getReadTimeOut() {
                // 3 h × 3,600,000 ms per hour = 10,800,000 ms.
                return 10800000;
            }
        };
    }
}
