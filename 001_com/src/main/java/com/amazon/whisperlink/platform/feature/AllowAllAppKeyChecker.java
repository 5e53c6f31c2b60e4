/*
 * Accepts every application key, null included, by always returning true.
 */
package com.amazon.whisperlink.platform.feature;

public class AllowAllAppKeyChecker implements AppKeyChecker {

    @Override
    public boolean isAppKeyAllowed(String key) {
        return true;
    }
}
