/*
 * Android platform object. initialize installs the logger and feature registry, loads or creates
 * the device UUID, reads remote config, registers the account handler and parses the app's
 * manifest XML for hosted services. start rebuilds a handler thread, registers the network and
 * time receivers on it, announces the parsed services and starts the hash manager; stop tears
 * these down in the same order. The feature map is the shared registry behind hasComponent and
 * getComponent. start, stop, getConfiguration and the uuid getters read fields that only
 * initialize sets, so initialize must run first.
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

import com.amazon.whisperlink.core.platform.PlatformConfigProvider;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.core.platform.PlatformProvider;
import com.amazon.whisperlink.platform.feature.AccountFieldsHandler;
import com.amazon.whisperlink.platform.feature.AccountHandler;
import com.amazon.whisperlink.platform.feature.AllowAllAppKeyChecker;
import com.amazon.whisperlink.platform.feature.AppKeyChecker;
import com.amazon.whisperlink.platform.feature.DeviceAccountHolder;
import com.amazon.whisperlink.port.android.listener.NetworkStateChangeListener;
import com.amazon.whisperlink.rcm.RemoteConfigManager;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Dictionary;
import com.amazon.whisperlink.service.ExtendedInfo;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.transport.TransportManager2;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;

import clock.TimeChangeListener;
import hashing.HashManager;
import app.platform.ConfigParser;
import identity.UuidFactory;
import lifecycle.PlatformLifecycle;
import org.apache.thrift.transport.TTransportException;
import refresh.RefreshPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * Only getConfiguration takes a lock, on the local Device, so adding routes and copying the device
 * happen as one step.
 */
@javax.annotation.concurrent.ThreadSafe
public class GenericAndroidPlatform implements WhisperPlatform<PlatformContext>, PlatformLifecycle {
    private static final String DEFAULT_PACKAGE_NAME = "com.amzn.wp.default";
    private static final String TAG = "GenericAndroidPlatform";
    private static final String UUID_FILE_NAME = "WhisperLinkUUIDFile";
    private static final String UUID_KEY = "uuid";
    public static final String DEVICE_TYPE_COMPUTER = "Computer";
    public static final String PLATFORM_ANDROID = "Android";
    public static final String SSO_TYPE = "AOSP";
    private Context context;
    /**
     * One AccountHandler instance is registered under three feature keys in initialize.
     */
    private AccountHandler featureManager;
    /**
     * Maps each feature interface to its implementation. The map comes from the logger and is
     * filled first by initLogHandler, then by initialize.
     */
    private Map<Class<? extends PlatformFeature>, PlatformFeature> features;
    private HashManager hashManager;
    private Device localDevice;
    /**
     * Stays null until initialize; start reads its services and extraRecords.
     */
    private ConfigParser serviceRegistry = null;
    private Handler handler;
    private HandlerThread handlerThread;
    private NetworkStateChangeListener networkListener;
    /**
     * Holds the last remote config string seen; getName returns it.
     */
    private String remoteConfig;
    protected TimeChangeListener timeChangeListener;

    private class ConfigUpdateListener implements RemoteConfigManager.ConfigListener {
        private ConfigUpdateListener() {
        }

        @Override
        public void onConfigChanged(String config) {
            WhisperLinkLog.info(GenericAndroidPlatform.TAG, "onConfigurationUpdated().");
            // Null and unchanged strings are skipped, so the connection policy hears only about a
            // real change. For example, receiving "A" and then "A" again notifies only once.
            if (config != null && !config.equals(GenericAndroidPlatform.this.remoteConfig)) {
                GenericAndroidPlatform.this.remoteConfig = config;
                PlatformManager.getCurrentInstance().getConnectionPolicy().onRemoteSettingsUpdated(config);
            }
        }
    }

    /**
     * The registry map is replaced here, so this must run before initialize adds its own features;
     * anything added earlier would be lost.
     */
    private void initLogHandler(AndroidLogger handler) {
        AndroidLogger androidLogger = handler;
        WhisperLinkLog.replaceHandler(handler);
        this.features = androidLogger.getFeatures();
        // The provider reads hashManager at call time, so it returns null until initialize creates
        // the hash manager.
        this.features.put(PlatformConfigProvider.class, new PlatformConfigProvider() {
            @Override
            public RouteManager getPlatformConfig() {
                return GenericAndroidPlatform.this.hashManager;
            }
        });
        this.features.put(AppKeyChecker.class, new AllowAllAppKeyChecker());
        // The data exporter and the J-PAKE secure key exchange (the other version's plugins).
        this.features.put(com.amazon.whisperlink.platform.feature.ServiceSelector.class, new com.amazon.whisperlink.platform.feature.DataExporterFactoryImpl());
        this.features.put(com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeClient.class, new com.amazon.whisperlink.service.jpake.JPakeClientImpl());
        this.features.put(com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeServer.class, new com.amazon.whisperlink.service.jpake.JPakeServerImpl());
    }

    /**
     * The UUID is kept in private shared preferences, so it is created once and reused on later
     * runs until the app data is cleared.
     */
    private void setupLocalDevice() {
        boolean isNew;
        SharedPreferences prefs = getContext().getSharedPreferences("WhisperLinkUUIDFile", 0);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            isNew = true;
            uuid = UuidFactory.create(this.context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("uuid", uuid);
            // commit writes synchronously, so the UUID is stored before the device is built.
            edit.commit();
        } else {
            isNew = false;
        }
        WhisperLinkLog.info(TAG, "setupLocalDevice() UUID=" + uuid + " isNew=" + isNew);
        this.localDevice = new Device("", uuid, 0);
        // Starts with no routes; addExternalRoutes fills this map on each getConfiguration.
        this.localDevice.setRoutes(new HashMap());
        ExtendedInfo info = new ExtendedInfo(DEVICE_TYPE_COMPUTER, PLATFORM_ANDROID, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL);
        info.setCapabilities(new Dictionary());
        info.capabilities.setVersion((short) 1);
        this.localDevice.setExInfo(info);
    }

    /**
     * device_id comes from getDescription, which reads localDevice.uuid, so setupLocalDevice must
     * already have run.
     */
    private void initRemoteConfiguration() {
        HashMap<String, String> customParams = new HashMap();
        customParams.put("sso_type", SSO_TYPE);
        customParams.put("device_id", getDescription());
        customParams.put("android_version", Build.VERSION.RELEASE);
        customParams.put("wp_version", "2.6.262118.03");
        RemoteConfigManager.getInstance().initialize(this.context, customParams, true);
        WhisperLinkLog.debug(TAG, "initRemoteConfiguration().");
        // Stores the current config and registers ConfigUpdateListener for later changes.
        this.remoteConfig = RemoteConfigManager.getInstance().getConfiguration(new ConfigUpdateListener());
    }

    /**
     * Returns false for null input or when unregisterReceiver throws, for example when the
     * receiver is not registered. Callers ignore the result.
     */
    private boolean deregisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        if (context == null || broadcastReceiver == null) {
            WhisperLinkLog.debug(TAG, "Fail to deregister receiver due to invalid input, context=" + context + ", receiver=" + broadcastReceiver);
            return false;
        }
        try {
            context.unregisterReceiver(broadcastReceiver);
            return true;
        } catch (Exception e) {
            Exception exception = e;
            WhisperLinkLog.warn(TAG, "Could not deregister receiver", exception);
            return false;
        }
    }

    /**
     * Does nothing if a listener exists. On a registration failure the field is cleared, so a
     * later call tries again, and the error is rethrown wrapped.
     */
    private void registerNetworkListener(Handler handler) {
        WhisperLinkLog.debug(TAG, "Seting up network state change listener, listner=" + this.networkListener);
        if (this.networkListener == null) {
            this.networkListener = new GenericAndroidNetworkStateChangeListener(this.context, handler, this);
            try {
                WhisperLinkLog.info(TAG, "Registering network state change listener, listener=" + this.networkListener);
                // From API 34, registerReceiver needs an explicit export flag for receivers of
                // non-system broadcasts, such as the custom action in this filter.
                if (Build.VERSION.SDK_INT >= 34) {
                    WhisperLinkLog.info(TAG, "Registering with RECEIVER_EXPORTED flag");
                    // 2 is Context.RECEIVER_EXPORTED
                    this.context.registerReceiver(this.networkListener, this.networkListener.createIntentFilter(), null, handler, 2);
                } else {
                    WhisperLinkLog.info(TAG, "Registering in legacy way");
                    this.context.registerReceiver(this.networkListener, this.networkListener.createIntentFilter(), null, handler);
                }
            } catch (Exception e) {
                this.networkListener = null;
                throw new RuntimeException("Starting NetworkStateChangeListener failed", e);
            }
        }
    }

    /**
     * Works the same way as registerNetworkListener, but for the time-change receiver.
     */
    private void registerTimeChangeListener(Handler handler) {
        if (this.timeChangeListener == null) {
            this.timeChangeListener = new TimeChangeListener();
            try {
                this.context.registerReceiver(this.timeChangeListener, this.timeChangeListener.createIntentFilter(), null, handler);
            } catch (Exception e) {
                this.timeChangeListener = null;
                throw new RuntimeException("Starting timeChangeListener failed");
            }
        }
    }

    /**
     * Starts a new thread and binds the handler to its looper, so both receivers run their
     * callbacks there instead of on the main thread.
     */
    private Handler createHandler() {
        this.handlerThread = createHandlerThread();
        this.handler = new Handler(this.handlerThread.getLooper());
        return this.handler;
    }

    private HandlerThread createHandlerThread() {
        this.handlerThread = new HandlerThread(TAG);
        ((Thread) this.handlerThread).start();
        return this.handlerThread;
    }

    private void stopHandlerThread() {
        if (this.handlerThread != null) {
            // quit stops the looper and drops messages still queued, so broadcasts already posted
            // to it are not delivered.
            this.handlerThread.quit();
            ((Thread) this.handlerThread).interrupt();
            this.handlerThread = null;
        }
    }

    private void tearDownNetworkListener() {
        WhisperLinkLog.info(TAG, "Tearing down network state change listener, listner=" + this.networkListener);
        if (this.networkListener != null) {
            deregisterReceiver(this.context, this.networkListener);
            this.networkListener = null;
        }
    }

    private void tearDownTimeChangeListener() {
        WhisperLinkLog.info(TAG, "Tearing down time change listener");
        if (this.timeChangeListener != null) {
            deregisterReceiver(this.context, this.timeChangeListener);
            this.timeChangeListener = null;
        }
    }

    @Override
    public String getIdentifier() {
        // Before initialize sets the context, this returns the fixed default package name.
        return this.context != null ? this.context.getPackageName() : DEFAULT_PACKAGE_NAME;
    }

    @Override
    public void initialize(PlatformContext platformContext) {
        this.context = platformContext.context;
        // The logger is installed first, so all later steps log through it.
        initLogHandler(new AndroidLogger(this.context));
        WhisperLinkLog.info(TAG, "Initializing.");
        setupLocalDevice();
        initRemoteConfiguration();
        this.featureManager = new AccountHandler(this.context, this.localDevice);
        // The same handler serves as platform provider, account-fields handler and device-account
        // holder.
        this.features.put(PlatformProvider.class, this.featureManager);
        this.features.put(AccountFieldsHandler.class, this.featureManager);
        this.features.put(DeviceAccountHolder.class, this.featureManager);
        this.features.put(PlatformLifecycle.class, this);
        // The descriptor starts here; start() only starts it again if it is not running, for
        // example after stop.
        this.featureManager.getDescriptor().start();
        this.hashManager = new HashManager(this.context);
        this.serviceRegistry = new ConfigParser(this.context, new DefaultPlatformFactory());
        try {
            PackageManager manager = this.context.getPackageManager();
            // 128 is PackageManager.GET_META_DATA
            ApplicationInfo info = manager.getApplicationInfo(this.context.getPackageName(), 128);
            // With no "whisperplay" meta-data key, the registry stays empty and start announces no
            // services.
            if (info.metaData == null || !info.metaData.containsKey("whisperplay")) {
                WhisperLinkLog.info(TAG, "No Whisperplay XML, will not be hosting any services");
            } else {
                // The meta-data value is an XML resource id in the app's own resources. Parsing
                // fills services and extraRecords, which start announces later.
                this.serviceRegistry.parse(manager.getResourcesForApplication(info).getXml(info.metaData.getInt("whisperplay")), info.packageName);
                WhisperLinkLog.debug(TAG, "Found " + this.serviceRegistry.services.size() + " services, and " + this.serviceRegistry.extraRecords.size() + " dial services in " + info.packageName + " xml");
            }
        } catch (Exception e) {
            Exception exception = e;
            WhisperLinkLog.error(TAG, "Error parsing Application XML file. No services will be hosted", exception);
        }
        WhisperLinkLog.info(TAG, "Initialized.");
    }

    /**
     * Each active external channel that reports a route is stored in the local device's routes
     * under the channel's name. Inactive channels are skipped, and a TTransportException from one
     * channel is logged without stopping the loop. With no channels at all, the routes are left as
     * they are.
     */
    public void addExternalRoutes() {
        ClientTransport[] transports = TransportManager2.getInstance().getExternalChannels();
        if (transports == null || transports.length == 0) {
            WhisperLinkLog.error(TAG, "No external channel is available");
            return;
        }
        for (ClientTransport transport : transports) {
            if (transport.isActive()) {
                try {
                    Route route = transport.getConnectionInfo();
                    if (route != null) {
                        this.localDevice.putToRoutes(transport.getName(), route);
                    }
                } catch (TTransportException e) {
                    WhisperLinkLog.warn(TAG, "Couldn't add route for channel: " + transport.getName() + ". Reason :" + e.getMessage());
                }
            }
        }
    }

    @Override
    public Device getConfiguration(boolean cached) {
        Device config;
        // Holding the lock on localDevice stops concurrent callers from interleaving route updates
        // with the copy; callers get a new Device, not the shared one.
        synchronized (this.localDevice) {
            addExternalRoutes();
            config = new Device(this.localDevice);
        }
        return config;
    }

    @Override
    public String getName() {
        return this.remoteConfig;
    }

    @Override
    public boolean isCompatible(Device otherPlatform) {
        // True only when the other device has the same UUID; a null device or a null UUID gives
        // false.
        return otherPlatform != null && otherPlatform.uuid != null && otherPlatform.uuid.equals(this.localDevice.uuid);
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public void start() {
        WhisperLinkLog.debug(TAG, "Starting.");
        PlatformProvider platformFeature = getComponent(PlatformProvider.class);
        if (!platformFeature.getDescriptor().isRunning()) {
            platformFeature.getDescriptor().start();
        }
        // Receivers and the thread are torn down first, so calling start again does not leave
        // duplicate receivers or a stray handler thread; new ones are then bound to a new handler.
        if (this.context != null) {
            tearDownNetworkListener();
            tearDownTimeChangeListener();
            stopHandlerThread();
            this.handler = createHandler();
            registerNetworkListener(this.handler);
            registerTimeChangeListener(this.handler);
        }
        // Needs initialize to have run: serviceRegistry is null before then.
        PlatformCoreManager.currentInstance().getRegistrar().announceLazyServices(this.serviceRegistry.services, this.serviceRegistry.extraRecords);
        // The hash manager start is handed to the main-thread task helper, not run on the calling
        // thread.
        ThreadUtils.postTaggedMainTask(TAG + "_hashStart", new Runnable() {
            @Override
            public void run() {
                GenericAndroidPlatform.this.hashManager.start();
            }
        });
        WhisperLinkLog.debug(TAG, "Started.");
    }

    @Override
    public void stop() {
        // The provider descriptor stops first; start restarts it if needed.
        getComponent(PlatformProvider.class).getDescriptor().stop();
        WhisperLinkLog.debug(TAG, "Stopping.");
        if (this.context != null) {
            tearDownNetworkListener();
            tearDownTimeChangeListener();
            stopHandlerThread();
        }
        // Posted the same way as the start task, so hash manager start and stop both go through
        // the main-thread helper.
        ThreadUtils.postTaggedMainTask(TAG + "_hashStop", new Runnable() {
            @Override
            public void run() {
                GenericAndroidPlatform.this.hashManager.stop();
            }
        });
        WhisperLinkLog.debug(TAG, "Stopped.");
    }

    @Override
    public String getDescription() {
        return this.localDevice.uuid;
    }

    @Override
    public String getStatus() {
        return this.localDevice.friendlyName;
    }

    @Override
    public void refresh() {
    }

    public RefreshPolicy getRefreshPolicy() {
        // Each call returns a new policy object with a fixed interval of 10,800,000 ms.
        return new RefreshPolicy() {
            @Override
            public int getIntervalMillis() {
                // 3 hours
                return 10800000;
            }
        };
    }

    @Override
    public <F extends PlatformFeature> boolean hasComponent(Class<F> featureType) {
        return this.features.containsKey(featureType);
    }

    @Override
    public <F extends PlatformFeature> F getComponent(Class<F> featureType) {
        // Unchecked cast: it returns null for an unregistered type and depends on each entry being
        // stored under a type its value implements, such as PlatformProvider mapped to the
        // AccountHandler.
        return (F) this.features.get(featureType);
    }

    @Override
    public Context getContext() {
        return this.context;
    }
}
