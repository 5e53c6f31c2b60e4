/*
 * Keeps a list of (scope, key, listener) subscriptions and tells listeners about changed values
 * when a remote settings JSON arrives. acquireLease() and registerPolicy() add subscriptions, and
 * unregisterPolicy() removes them, all under a lock on the list. onRemoteSettingsUpdated() matches
 * the JSON against each subscription and posts the listener call as a main-thread task.
 * getPoliciesFor() separately parses a small JSON object into a set of service ids.
 */
package com.amazon.whisperlink.port.platform;

import android.util.JsonReader;

import com.amazon.whisperlink.platform.ConnectionPolicies;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.rcm.RemoteConfigManager;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class RemoteSettingsMonitorImpl implements ConnectionPolicies {
    private static final String LOG_TAG = "RemoteSettingsMonitorImpl";
    private final String instancePrefix;
    private List<Subscription> subscriptions;

    public RemoteSettingsMonitorImpl() {
        // The hash code prefixes every log line so that entries from separate instances can be
        // told apart.
        instancePrefix = Integer.toString(hashCode()) + " ";
        subscriptions = new LinkedList<Subscription>();
    }

    @Override
    public void onRemoteSettingsUpdated(String json) {
        WhisperLinkLog.info(LOG_TAG, instancePrefix + "onRemoteSettingsUpdated() start");
        try {
            JSONObject jsonObject = new JSONObject(json);

            // The lock is held only while matching and posting; the listeners run later on the
            // main thread, outside it.
            synchronized (subscriptions) {
                for (final Subscription currentSubscription : subscriptions) {
                    // Looks up the top-level object named after the scope enum constant, then the
                    // key, e.g. {"SCOPE":{"k":"v"}} delivers "v" to a subscription on SCOPE and
                    // "k".
                    JSONObject namesSpaceJSON = jsonObject.optJSONObject(currentSubscription
                            .namespace.name());
                    if (namesSpaceJSON == null || !namesSpaceJSON.has(currentSubscription.key)) {
                        continue;
                    }
                    final String value = namesSpaceJSON.getString(currentSubscription.key);

                    // Every matching subscription gets its own task, and the value is captured
                    // now, so a later update cannot change what this task delivers.
                    ThreadUtils.postTaggedMainTask("RemoteSettingsMonitorImpl_OnVal", new Runnable() {
                        @Override
                        public void run() {
                            currentSubscription.listener.onPolicyChanged(
                                    currentSubscription.namespace, currentSubscription.key,
                                    value);
                        }
                    });
                }
            }
            WhisperLinkLog.info(LOG_TAG, instancePrefix + "onRemoteSettingsUpdated() end");
        } catch (Exception e) {
            WhisperLinkLog.error(LOG_TAG, instancePrefix
                    + "onRemoteSettingsUpdated() exception: ", e);
        }
    }

    @Override
    public String acquireLease(PolicyScope namespace, String key, String defaultValue,
            PolicyListener listener) {
        // A null listener returns the current value without subscribing.
        if (listener != null) {
            registerPolicy(namespace, key, listener);
        }

        // The current value comes from RemoteConfigManager for the running platform's name,
        // falling back to defaultValue.
        return RemoteConfigManager.getValue(PlatformManager.getCurrentInstance().getPlatformName(),
                namespace, key, defaultValue);
    }

    @Override
    public void registerPolicy(PolicyScope namespace, String key, PolicyListener listener) {
        Subscription subscription = new Subscription(namespace, key, listener);
        synchronized (subscriptions) {
            // Duplicates are judged by Subscription.equals, so registering the same listener twice
            // for one scope and key keeps a single entry.
            if (!subscriptions.contains(subscription)) {
                subscriptions.add(subscription);
            }
        }
    }

    @Override
    public void unregisterPolicy(PolicyScope namespace, String key, PolicyListener listener) {
        Subscription subscription = new Subscription(namespace, key, listener);
        synchronized (subscriptions) {
            // Removes the entry that equals a new subscription with the same scope, key and
            // listener instance; no match leaves the list unchanged.
            subscriptions.remove(subscription);
        }
    }

    @Override
    public Set<String> getPoliciesFor(String value) {
        final Set<String> oneDeviceDefault = new HashSet<String>();
        oneDeviceDefault.add("amzn.aiv.messaging");

        // A null or empty value returns an empty set, which is not the default set used when
        // parsing fails.
        if (StringUtils.isNullOrEmpty(value)) {
            return new HashSet<String>(); // "No serviceIds" JSON was specified as empty string only
        }

        JsonReader jsonReader = null;
        try {
            Set<String> serviceIds = new HashSet<String>();
            jsonReader = new JsonReader(new StringReader(value));
            // Accepts only {"serviceIds":[...]}, e.g. {"serviceIds":["a","b"]} returns {"a","b"};
            // any other name throws and falls through to the default set.
            for (jsonReader.beginObject(); jsonReader.hasNext();) {
                String key = jsonReader.nextName();

                if (key.equals("serviceIds")) {
                    for (jsonReader.beginArray(); jsonReader.hasNext();) {
                        String serviceId = jsonReader.nextString();
                        serviceIds.add(serviceId);
                    }
                    jsonReader.endArray();
                } else {
                    throw new IllegalArgumentException("Unknown JSON name=" + key);
                }
            }
            return serviceIds;
        } catch (Exception e) {
            WhisperLinkLog.error(LOG_TAG, instancePrefix
                    + "CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE parse error on value=" + value, e);
        } finally {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after a parse error, which returns the one-entry default set.
        return oneDeviceDefault;
    }

    private class Subscription {
        private final PolicyScope namespace;
        private final String key;
        private final PolicyListener listener;

        public Subscription(PolicyScope namespace, String key, PolicyListener listener) {
            this.namespace = namespace;
            this.key = key;
            this.listener = listener;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            Subscription that = (Subscription) o;

            // Listener and scope are compared by identity and the key by equals, which matches the
            // fields used in hashCode().
            if (listener != that.listener)
                return false;
            if (!key.equals(that.key))
                return false;
            if (namespace != that.namespace)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = namespace.hashCode();
            result = 31 * result + key.hashCode();
            result = 31 * result + listener.hashCode();
            return result;
        }
    }
}
