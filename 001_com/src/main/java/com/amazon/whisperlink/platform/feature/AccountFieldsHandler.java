package com.amazon.whisperlink.platform.feature;

import com.amazon.whisperlink.platform.PlatformFeature;

/**
 * Interface for account fields handler
 *
 */
public interface AccountFieldsHandler extends PlatformFeature {

    /**
     * Either field may be null. A null hint clears the device hint, and a null name means the
     * default name.
     */
    class AccountFields {
        public String accountHint = null;
        public String friendlyName = null;
    }

    /**
     * Sets the account fields on the current device.
     * @param fields the account fields that need to be set on the device.
     */
    void setAccountFields(AccountFields fields);
}
