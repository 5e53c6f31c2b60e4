package com.amazon.whisperlink.platform;

import java.util.Set;

/**
 * The ConnectionPolicies interface exposes connection policies and the
 * registration of listeners for policy changes.
 */
public interface ConnectionPolicies {
    /**
     * A policy name string for the policy-name parameters of the methods below.
     */
    public static final String CONN_POLICY_ONE_PER_REMOTE_DEVICE = "whisperplay.conn_policy_one_per_remote_device";
    // Service id filter for the messaging service.
    public static final String MESSAGING_SERVICE_FILTER = "{\"serviceIds\": [\"amzn.aiv.messaging\"]}";

    void onRemoteSettingsUpdated(String json);

    String acquireLease(PolicyScope scope, String policyName, String owner,
            PolicyListener policyListener);

    void registerPolicy(PolicyScope scope, String policyName,
            PolicyListener policyListener);

    void unregisterPolicy(PolicyScope scope, String policyName,
            PolicyListener policyListener);

    Set<String> getPoliciesFor(String serviceId);

    public interface PolicyListener {
        void onPolicyChanged(PolicyScope scope, String policyName, String owner);
    }

    /**
     * Scope argument used by acquireLease, registerPolicy, unregisterPolicy and PolicyListener
     * callbacks.
     */
    public static enum PolicyScope {
        AppLocal, DeviceGlobal, Default
    }
}
