package com.amazon.whisperlink.rcm;

import android.content.Context;

import com.amazon.whisperlink.platform.ConnectionPolicies;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Provides access to remote configuration settings.
 */
public class RemoteConfigManager {
    private static final String logTag = "b";
    /**
     * Guarded by locking the list itself rather than this instance. Every access below
     * synchronizes on it.
     */
    private final List<ConfigListener> listeners = new LinkedList<ConfigListener>();
    private RemoteConfigurationManager configManager = null;
    private ConfigSyncManager syncManager;
    private static final String remoteConfigArn = "arn:aws:remote-config:us-west-2:000000000000:appConfig:APP_CONFIG_ID";
    /**
     * A stored value equal to this string makes getValue return null. This is distinct from a
     * missing value, which yields the default.
     */
    private static final String NULL_VALUE = "NULL";

    public interface ConfigListener {
        void onConfigChanged(String config);
    }

    /**
     * The key of the entry corresponding to the type of the Single Sign On authentication model used.
     */
    public static final String SSO_TYPE_KEY = "sso_type";

    /**
     * The key of the entry corresponding to the serial number/device id of the device.
     */
    public static final String DEVICE_ID_KEY = "device_id";

    /**
     * The key of the entry corresponding to the version of the Android SDK available on the device.
     */
    public static final String ANDROID_VERSION_KEY = "android_version";

    /**
     * The key of the entry corresponding to the version of the WhisperPlay SDK used by the application.
     */
    public static final String WP_VERSION_KEY = "wp_version";

    /**
     * Private constructor to enforce singleton.
     */
    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final RemoteConfigManager instance = new RemoteConfigManager();
    }

    /**
     * Creates and initializes the remote configuration manager and its attributes. Instantiates a
     * synchronization manager and starts the synchronization depending on the periodicSync parameter.
     *
     * Initialization failures are logged but not thrown.
     *
     * @param c
     * Android context to use when interacting with the Android system.
     *
     * @param attributes
     * The field/value pairs to add as attributes by the synchronized configuration manager. Individual
     * values will be used to select the actual configuration contents to fetch from the remote service.
     *
     * @param periodicSync
     * Flag to indicate if the synchronization should be performed periodically.
     */
    public synchronized void initialize(Context c, Map<String, String> attributes, boolean periodicSync) {
        // Only a null context is thrown. Every failure after this point is caught and logged.
        if (c == null) {
            throw new IllegalArgumentException("context is null");
        }

        // Only the first successful build takes effect. Later calls return here without applying
        // their attributes or periodicSync.
        if (configManager != null) {
            WhisperLinkLog.info(logTag, "RemoteConfigurationManager available");
            return;
        }

        WhisperLinkLog.info(logTag, "RemoteConfigurationManager unavailable. Requesting createOrGet()");

        try {
            JSONObject localConfig = new JSONObject();
            // configManager is assigned before the attributes are applied. An exception from here
            // on clears it again, so a later call builds it anew.
            configManager = RemoteConfigurationManager.forAppConfig(c, remoteConfigArn)
                    .withDefaultConfiguration(localConfig)
                    .createOrGet();

            // A null attributes map throws here and is caught below.
            for (String key : attributes.keySet()) {
                configManager.openAttributes().addAttribute(key, attributes.get(key));
            }

            WhisperLinkLog.debug(logTag, "configuration attributes: "
                    + configManager.openAttributes().getAllAttributes().toString());

            syncManager = new ConfigSyncManager(configManager, c, periodicSync);
        } catch (Exception e) {
            WhisperLinkLog.error(logTag, "Unable to initialize configuration manager: ", e);
            configManager = null;
        }
    }

    /**
     * Starts synchronization after storing the listener for further reference.
     *
     * @param listener
     * The listener to register for configuration changes.
     */
    public void setListener(ConfigListener listener) {
        // Requires a successful initialize, since syncManager is only assigned there.
        syncManager.setListener(listener);
    }

    /**
     * Passes the network state change signal to the synchronization manager.
     *
     * @param networkState
     * The state of the current network.
     */
    public synchronized void onNetworkStateChanged(NetworkStateSnapshot networkState) {
        // Network changes arriving before initialize has created the sync manager are dropped.
        if (syncManager != null) {
            syncManager.onNetworkStateChanged(networkState);
        }
    }

    /**
     * Retrieves the configuration values associated with the application. Registers the listener
     * for further reference.
     * @param listener
     * The listener to register for configuration changes, or null.
     * @return The raw JSON configuration data.
     */
    public String getConfiguration(final ConfigListener listener) {
        // Each listener is registered at most once. A null listener only reads the configuration.
        if (listener != null) {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }

        // Any failure, including a configManager that was never built, yields "{}" instead of an
        // exception.
        try {
            String result = configManager.openRemoteConfiguration().getAsJsonString();
            WhisperLinkLog.debug(logTag, " getConfiguration(): " + result);
            return result;
        } catch (Exception e) {
            WhisperLinkLog.error(logTag, "Exception obtaining value from remote settings: " + e);
            return "{}";
        }
    }

    /**
     * Parses config on every call and returns config[namespace.name()][key] as a string. Example:
     * {"X":{"k":"NULL"}} gives null, while {"X":{}} or a missing "X" gives defaultValue.
     */
    public static String getValue(String config, ConnectionPolicies.PolicyScope namespace, String key, String defaultValue) {
        String result;

        StringBuilder errorMessagePrefixBuilder = new StringBuilder("getValue(): ");
        errorMessagePrefixBuilder.append("ns=").append(namespace.name());
        errorMessagePrefixBuilder.append(" key=").append(key);
        errorMessagePrefixBuilder.append(" def=").append(defaultValue);
        errorMessagePrefixBuilder.append(" val=");
        // Built once so every log line below carries the namespace, key and default.
        String errorMessagePrefixBuilder2 = errorMessagePrefixBuilder.toString();

        try {
            if (config == null) {
                WhisperLinkLog.debug(logTag, errorMessagePrefixBuilder2 + "<null config>");
                result = defaultValue;
            } else {
                JSONObject obj = new JSONObject(config);
                // isNull is true both for an absent namespace and for a JSON null.
                if (obj.isNull(namespace.name())) {
                    WhisperLinkLog.debug(logTag, errorMessagePrefixBuilder2 + "<cannot find>");
                    result = defaultValue;
                } else {
                    result = obj.getJSONObject(namespace.name()).getString(key);
                    WhisperLinkLog.debug(logTag, errorMessagePrefixBuilder2 + result);
                    if (StringUtils.equalsNullSafe(result, NULL_VALUE)) {
                        result = null;
                    }
                }
            }
        } catch (Exception e) {
            WhisperLinkLog.error(logTag, errorMessagePrefixBuilder2 + "<exception> " + e.getMessage());
            result = defaultValue;
        }

        return result;
    }

    /**
     * Unregisters the listener.
     *
     * @param listener
     * The listener to remove from the config broadcast list.
     */
    public void removeListener(ConfigListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Broadcasts the configuration changed notification to all the registered listeners.
     *
     * @param rawConfig
     * The raw JSON configuration data.
     */
    public void notifyListeners(String rawConfig) {
        // Listeners run while the list is locked. A copy is iterated, so a listener may add or
        // remove listeners from inside onConfigChanged.
        synchronized (listeners) {
            for (ConfigListener l : new LinkedList<ConfigListener>(listeners)) {
                l.onConfigChanged(rawConfig);
            }
        }
    }
}
