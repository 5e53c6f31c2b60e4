/*
 * Keeps the single process-wide platform manager, built once from a settings object loaded by
 * reflection, and routes lifecycle and system events to the platform, its channel factories and
 * registered listeners. createPlatform must run before getInstance returns anything but null; it
 * calls configure, which fills platform, config and the two channel maps that start, stop and the
 * lookups then read. A static counter makes start and stop reference-counted, so nested users
 * share one running platform. Feature and setting queries read either the platform or the stored
 * settings, and change notices are posted to the main task thread.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.transport.OutboundTransport;
import com.amazon.whisperlink.transport.Transport;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformManager {
    private static final String TAG = "PlatformManager";
    /**
     * Fully qualified name of the settings class that createPlatform loads reflectively; it must
     * have a declared constructor taking a PlatformComponent.
     */
    private static final String defaultImplClassName =
            "com.amazon.whisperlink.platform.PlatformInitializerImpl";
    private static final String LOAD_ERROR_MESSAGE =
            "Could not load default Whisperlink SDK Implementation.";
    private static final int VERSION = 1;
    protected static PlatformManager instance = null;
    /**
     * Static, so the start/stop count is shared by every instance of this class rather than kept
     * per object.
     */
    protected static AtomicInteger startCounter = new AtomicInteger();

    protected WhisperPlatform<? extends PlatformComponent> platform;
    protected PlatformEvents.Handler eventHandler = new PlatformEvents.Handler();
    /**
     * Channel factories keyed by channel id; the constructor sets empty concurrent maps, which
     * configure replaces with the maps the settings return.
     */
    protected Map<String, OutboundTransport> internalChannels;
    protected Map<String, ClientTransport> externalChannels;

    /**
     * Defaults used until configure overwrites them; sleepEnabled gates both onSleep and onWakeup.
     */
    protected boolean sleepEnabled = true;
    protected boolean wakeEnabled = false;

    private PlatformSettings<? extends WhisperPlatform<?>> config;
    /**
     * Volatile so isStarted can read it without taking the lock that start and stop hold.
     */
    private volatile boolean started;

    public PlatformManager() {
        internalChannels = new ConcurrentHashMap<String, OutboundTransport>();
        externalChannels = new ConcurrentHashMap<String, ClientTransport>();
    }

    /**
     * Builds the default settings class with platformObject and hands it to initPlatform. Every
     * reflective failure, whether a missing class or constructor, a wrong type or a throwing
     * constructor, becomes an IllegalArgumentException with the same message and the cause
     * attached.
     */
    public synchronized static PlatformManager createPlatform(PlatformComponent platformObject)
            throws IllegalArgumentException {
        @SuppressWarnings("unchecked")
        PlatformSettings<WhisperPlatform<?>> config;
        try {
            Class<PlatformSettings<?>> clazz =
                    (Class<PlatformSettings<?>>) Class.forName(defaultImplClassName);
            Constructor<PlatformSettings<?>> constructor =
                    clazz.getDeclaredConstructor(PlatformComponent.class);
            // After erasure the cast is checked only against PlatformSettings, so an instance of
            // another type throws the ClassCastException caught below.
            config = (PlatformSettings<WhisperPlatform<?>>) constructor.newInstance(platformObject);
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(LOAD_ERROR_MESSAGE, e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(LOAD_ERROR_MESSAGE, e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(LOAD_ERROR_MESSAGE, e);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(LOAD_ERROR_MESSAGE, e);
        } catch (SecurityException e) {
            throw new IllegalArgumentException(LOAD_ERROR_MESSAGE, e);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(LOAD_ERROR_MESSAGE, e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(LOAD_ERROR_MESSAGE, e);
        }

        return initPlatform(config);
    }

    /**
     * A second call throws InvalidParameterException, a subclass of IllegalArgumentException, so a
     * process gets at most one instance. The instance comes from the settings'
     * getDiscoveryProvider and is assigned before configure runs, so if configure throws the field
     * stays set and later calls still fail.
     */
    private synchronized static PlatformManager initPlatform(PlatformSettings<? extends WhisperPlatform<?>> config)
            throws IllegalArgumentException {
        if (instance != null) {
            throw new InvalidParameterException("Platform already initialized!!");
        }
        instance = config.getDiscoveryProvider();
        instance.configure(config);
        return instance;
    }

    /**
     * Same as getCurrentInstance; both return null until createPlatform has succeeded.
     */
    public static synchronized PlatformManager getInstance() {
        return getCurrentInstance();
    }

    public static synchronized PlatformManager getCurrentInstance() {
        return instance;
    }

    /**
     * Keeps config for later setting and feature queries, resets it, then reads the platform and
     * builds both channel maps for that platform, so getSettings must come before the transport
     * calls. The two flags are copied from the settings here and are not reread later.
     */
    protected <T extends WhisperPlatform<?>> void configure(PlatformSettings<T> config) {
        this.config = config;
        config.reset();

        platform = config.getSettings();
        sleepEnabled = config.isSecureChannelRequired();
        wakeEnabled = config.isDiscoveryEnabled();
        internalChannels = config.getServerTransports((T) platform);
        externalChannels = config.getClientTransports((T) platform);
    }

    public synchronized <F extends PlatformFeature> boolean supportsFeature(
            Class<F> featureClazz) {
        // Platform components are checked before settings features; getFeature uses the same
        // order, so for unchanged state a true answer here means getFeature returns rather than
        // throws.
        if (platform != null && platform.hasComponent(featureClazz)) {
            return true;
        }

        if (config != null && config.hasFeature(featureClazz)) {
            return true;
        }

        return false;
    }

    public synchronized <F extends PlatformFeature> F getFeature(
            Class<F> featureClazz) throws PlatformException {
        if (platform != null && platform.hasComponent(featureClazz)) {
            return platform.getComponent(featureClazz);
        }

        if (config != null && config.hasFeature(featureClazz)) {
            return config.getFeature(featureClazz);
        }

        // Neither the platform nor the settings supply the feature; callers can use
        // supportsFeature first to avoid this.
        throw new PlatformException();
    }

    /**
     * Each call increments the shared counter, but only the call that moves it from 0 to 1 starts
     * the platform, the internal channel factories, the consumer step and then the external
     * channel factories, in that order.
     */
    public void start() throws Exception {
        WhisperLinkLog.info(TAG, "Starting; waiting on platform.waitForStart().");

        // Runs on every call, before the lock and the counter check, so even an ignored start
        // refreshes the platform.
        platform.refresh();

        synchronized (this) {
            final int counter = startCounter.incrementAndGet();
            // only the first call actually starts the platform
            if (counter > 1) {
                WhisperLinkLog.info(TAG, "Start request ignored; already started, counter=" + counter);
                return;
            }
            WhisperLinkLog.info(TAG, "Starting platform; counter=" + counter);

            try {
                platform.start();
                WhisperLinkLog.debug(TAG, "Starting channel factories.");
                for (OutboundTransport factory : internalChannels.values()) {
                    factory.start();
                }
                WhisperLinkLog.debug(TAG, "Start; initializing consumer.");
                initConsumer();
                for (ClientTransport factory : externalChannels.values()) {
                    factory.start();
                }
            } catch (Exception e) {
                // Undoes this call's increment so that a later start attempt again counts as the
                // first.
                startCounter.decrementAndGet();
                throw e;
            }

            // Set only after every factory has started. If one throws, the counter is
            // decremented again and started stays false.
            started = true;
            // Listeners hear onStart only after a complete successful start, still under the lock.
            eventHandler.onStart();

            WhisperLinkLog.info(TAG, "Started.");
        }
    }

    /**
     * Called between the internal and external factory starts; removes the consumer entry for this
     * SDK version through WhisperLinkUtil. Protected so a subclass can replace this step.
     */
    protected void initConsumer() {
        WhisperLinkUtil.removeConsumer(getSdkVersion());
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * onStop is fired and started cleared on every call, before the counter is checked, so
     * listeners see a stop even when other users keep the platform running. Teardown runs in
     * reverse of start: external factories, internal factories, then the platform.
     */
    public synchronized void stop() {
        WhisperLinkLog.recordMetric(null, null, WhisperLinkLog.LogHandler.MetricType.RECORD, 0.0);
        WhisperLinkLog.info(TAG, "Stopping.");
        eventHandler.onStop();

        started = false;
        // Example: after two starts, the first stop leaves 1 and returns early, and the second
        // leaves 0 and shuts down. A stop with no matching start resets the counter to 0.
        final int counter = startCounter.decrementAndGet();
        WhisperLinkLog.info(TAG, "Stopping platform manager, counter=" + counter);
        if (counter >= 1) {
            WhisperLinkLog.info(TAG, "Stop aborted; other components are using the platform object; counter=" + counter);
            return;
        } else if (counter < 0) {
            WhisperLinkLog.info(TAG, "Stop request ignored; already stopped.");
            // Without this reset a count of -1 would let the next start reach 0 and the one after
            // reach 1, and both would start the platform.
            startCounter.set(0);
            return;
        }

        for (ClientTransport factory : externalChannels.values()) {
            factory.stop();
        }
        for (OutboundTransport factory : internalChannels.values()) {
            factory.stop();
        }
        platform.stop();

        WhisperLinkLog.info(TAG, "Stopped.");
    }

    /**
     * Call when network state changed
     *
     * @param networkState
     *            : the current state of device
     */
    public void onNetworkChanged(NetworkStateSnapshot networkState) {
        WhisperLinkLog.info(TAG, "onNetworkEvent " + networkState.toString());
        // Each external channel factory receives the snapshot through setListener before the
        // listeners hear the event; this method takes no lock.
        for (ClientTransport factory : externalChannels.values()) {
            factory.setListener(networkState);
        }
        eventHandler.onNetworkChanged(networkState);

        // The metric is recorded only when the snapshot reports a Wi-Fi or Ethernet connection.
        if (networkState.getWifiOrEthernetConnected()) {
            WhisperLinkLog.recordMetric(null, null, WhisperLinkLog.LogHandler.MetricType.RECORD, 0.0);
        }
    }

    public void onSleep() {
        // The metric is recorded before the check, so it is logged even when sleep handling is
        // skipped; the flag comes from the settings' isSecureChannelRequired in configure.
        WhisperLinkLog.recordMetric(null, null, WhisperLinkLog.LogHandler.MetricType.RECORD, 0.0);
        if (!isSleepEnabled()) {
            WhisperLinkLog.info(TAG, "Platform can't go to sleep mode nor wake up, skip");
            return;
        }
        eventHandler.onSleep();
    }

    public void onWakeup() {
        // Gated by isSleepEnabled, the same flag as onSleep.
        WhisperLinkLog.recordMetric(null, null, WhisperLinkLog.LogHandler.MetricType.RECORD, 0.0);
        if (!isSleepEnabled()) {
            WhisperLinkLog.info(TAG, "Platform can't go to sleep mode nor wakeup, skip");
            return;
        }
        eventHandler.onWakeup();
    }

    /**
     * Dispatches a system event to the event handler.
     */
    public void onSystemEvent() {
        eventHandler.onSystemEvent();
    }

    public void removeListener(PlatformCallbacks.Listener listener) {
        eventHandler.removeListener(listener);
    }

    public void addListener(PlatformCallbacks.Listener listener) {
        eventHandler.addListener(listener);
    }

    /**
     * Reads config, which only configure sets; called earlier this fails with a
     * NullPointerException, as do the other config-backed getters below.
     */
    public FactoryRegistry getFactories() {
        return config.getInternalConfig();
    }

    public ClientTransport getExternalChannel(@javax.annotation.Nullable String transport) {
        // Null and empty ids stop here, which also keeps a null key away from the map; the
        // constructor's ConcurrentHashMap rejects null keys in get.
        if (StringUtils.isNullOrEmpty(transport)) {
            WhisperLinkLog.warn(TAG, "Input channel id is null, can't query external channel");
            return null;
        }

        return externalChannels.get(transport);
    }

    @Deprecated
    public OutboundTransport getInternalChannel(@javax.annotation.Nullable String transport) {
        if (StringUtils.isNullOrEmpty(transport)) {
            WhisperLinkLog.warn(TAG, "Input channel id is null, can't query internal channel");
            return null;
        }

        return internalChannels.get(transport);
    }

    /**
     * Returns the internal channel factory registered for the given channel id.
     *
     * @param description the description of the target
     * @param transport the channel id
     * @return an OutboundTransport instance, or null if none is registered.
     */
    public OutboundTransport getInternalChannelFor(Description description, String transport) {
        // Looks up by transport id only and, unlike getInternalChannel, has no null or empty
        // check, so the map's own handling of a null key applies.
        return internalChannels.get(transport);
    }

    public Collection<OutboundTransport> getInternalChannels() {
        // Returns the map's live values view, so later additions and removals show through it.
        return internalChannels.values();
    }

    public Collection<ClientTransport> getExternalChannels() {
        return externalChannels.values();
    }

    public void removeExternalChannel(String channelId) {
        // Removed before it is stopped, so lookups made while it stops no longer find it; an
        // unknown id is only logged.
        final Transport factory = externalChannels.remove(channelId);
        if (factory == null) {
            WhisperLinkLog.debug(TAG, "Could not get factory for channel :" + channelId);
            return;
        }
        WhisperLinkLog.debug(TAG, "Stopping channel :" + channelId + " and removing");
        factory.stop();
    }

    public boolean hasService(Device targetDevice) {
        // This and the identity getters below read platform, so they need configure to have run.
        return platform.isCompatible(targetDevice);
    }

    @javax.annotation.Nonnull
    public Device getServiceDescription(boolean includeAuthTokens) {
        return platform.getConfiguration(includeAuthTokens);
    }

    public String getPlatformName() {
        return platform.getName();
    }

    public String getDeviceId() {
        return platform.getDescription();
    }

    public String getUserId() {
        return platform.getStatus();
    }

    public String getDeviceType() {
        return platform.getVersion();
    }

    public String getSdkVersion() {
        return platform.getIdentifier();
    }

    public boolean isSleepEnabled() {
        return sleepEnabled;
    }

    public boolean isWakeEnabled() {
        return wakeEnabled;
    }

    public long getDefaultTimeoutMillis() {
        // Fixed at 5000 ms regardless of the settings.
        return 5000;
    }

    public boolean isSecure() {
        return config.isCloudEnabled();
    }

    public boolean isOnline() {
        return config.isStrictMode();
    }

    public boolean isDiscoveryEnabled() {
        return config.isLoggingEnabled();
    }

    public boolean isPrivacyMode() {
        return config.isThreadSafe();
    }

    public boolean isRegistered() {
        return config.isAutoStart();
    }

    public String getDeviceName() {
        return config.getDefaultChannelName();
    }

    public String getDeviceModel() {
        return config.getConnectionPolicy();
    }

    public ConnectionPolicies getConnectionPolicy() {
        return config.getRemoteSettingsMonitor();
    }

    public void onCertificateChanged() {
        WhisperLinkLog.debug(TAG, "Received certificate Changed - posting to WP Thread");
        // Posted as a tagged task through ThreadUtils, so listeners run later on the main task
        // thread and not on the caller's; the method returns without waiting. The two methods
        // below work the same way.
        ThreadUtils.postTaggedMainTask("PlatformManager_certChanged", new Runnable() {
            @Override
            public void run() {
                eventHandler.onCertificateChanged();
            }
        });
    }

    public void onAccountChanged() {
        WhisperLinkLog.debug(TAG, "Received account Changed - posting to WP Thread");
        ThreadUtils.postTaggedMainTask("PlatformManager_acctChanged", new Runnable() {
            @Override
            public void run() {
                eventHandler.onAccountChanged();
            }
        });
    }

    public void onNameChanged() {
        WhisperLinkLog.debug(TAG, "Received name Changed - posting to WP Thread");
        ThreadUtils.postTaggedMainTask("PlatformManager_nameChanged", new Runnable() {
            @Override
            public void run() {
                eventHandler.onNameChanged();
            }
        });
    }

}
