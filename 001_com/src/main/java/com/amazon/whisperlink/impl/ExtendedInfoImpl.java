/*
 * Holds string options for a request context in a map, read by key and extended with putInfo; copy
 * makes a new instance with its own map holding the same entries. The key names and account type
 * names are kept as string constants.
 */
package com.amazon.whisperlink.impl;

import com.amazon.whisperplay.RequestContext;

import java.util.HashMap;
import java.util.Map;

public class ExtendedInfoImpl implements RequestContext.Options {
    public static final String ACCOUNT_INFO_KEY = "ACCOUNT_INFO";
    public static final String DISCOVERED_CHANNEL_IDS_KEY = "DISCOVERED_CHANNEL_IDS";
    private Map<String, String> properties = new HashMap();

    @Override // com.amazon.whisperplay.RequestContext.Options
    public String getValue(String key) {
        return this.properties.get(key);
    }

    public void putInfo(Map<String, String> map) {
        // Entries whose keys are already present are overwritten; a null map throws
        // NullPointerException from putAll.
        this.properties.putAll(map);
    }

    @Override
    public String toString() {
        // Prints only the key names, never their values.
        return "ExtendedInfoImpl(Keys Supported: " + this.properties.keySet() + ")";
    }

    public ExtendedInfoImpl copy() {
        ExtendedInfoImpl extendedInfoImpl = new ExtendedInfoImpl();
        extendedInfoImpl.putInfo(this.properties);
        return extendedInfoImpl;
    }

    public static class AccountType {
        public static final String ACCOUNT = "ACCOUNT";
        public static final String GUEST = "GUEST";
        public static final String HOUSEHOLD = "HOUSEHOLD";
        public static final String OTHER = "OTHER";
    }
}
