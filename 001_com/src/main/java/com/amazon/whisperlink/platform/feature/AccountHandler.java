package com.amazon.whisperlink.platform.feature;

import android.content.Context;

import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.core.platform.PlatformProvider;
import com.amazon.whisperlink.impl.ConnectionManager;
import com.amazon.whisperlink.internal.ServiceRegistrar;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.platform.PlatformRegistry;
import com.amazon.whisperlink.platform.PlatformTransport;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;

import app.platform.AccountInfoProvider;
import app.platform.AuthDataStorage;
import errors.ConnectionException;
import naming.FriendlyNameUtil;
import tokens.DeviceTokenManager;

/**
 * Handles the account fields of the local device, such as the account hint and the friendly
 * name.
 */
public class AccountHandler implements PlatformProvider, AccountFieldsHandler {
    private static final String TAG = "AccountHandler";
    private final Device localDevice;
    private final PlatformRegistry deviceService;
    private final PlatformTransport accountProvider;
    private final String defaultFriendlyName;
    private String friendlyName = null;
    private String pendingFriendlyName;
    private String accountHint = null;

    public AccountHandler(Context androidContext, Device localDevice) {
        this.localDevice = localDevice;
        deviceService = new AuthDataStorage(androidContext);
        // The source reads accountHint from this handler, so the provider always sees the hint
        // most recently stored by setAccountFields.
        accountProvider =
                new AccountInfoProvider(
                        androidContext,
                        new AccountInfoProvider.AccountInfoSource() {
                            @Override
                            public String getAccountInfo() {
                                return getAccountHint();
                            }
                        });
        defaultFriendlyName = FriendlyNameUtil.getDefaultFriendlyName(localDevice.getExInfo().model);
    }

    /**
     * Get the current account hint.
     *
     * @return the account hint value.
     */
    private String getAccountHint() {
        return accountHint;
    }

    @Override
    public PlatformRegistry getDescriptor() {
        return deviceService;
    }

    @Override
    public PlatformTransport getMetadata() {
        return accountProvider;
    }

    /**
     * Sets the account fields on the current device.
     *
     * @param fields the account fields that need to be set on the device.
     */
    @Override
    public void setAccountFields(AccountFields fields) {
        boolean updatedAccountHint = false;
        boolean updatedFriendlyName = false;

        // Both fields are stored and copied onto localDevice under its lock, so other code locking
        // localDevice sees either none or all of the hint and name changes.
        synchronized (localDevice) {
            accountHint = fields.accountHint;
            if (updateAccountHint()) {
                updatedAccountHint = true;
                WhisperLinkLog.info(
                        TAG,
                        "setAccountFields(): updated AccountHint, value="
                                + (fields.accountHint == null ? "null" : "not-null"));
            }

            // A null friendly name falls back to the default, so the device never ends up with a
            // null name unless the default itself is null.
            friendlyName = fields.friendlyName != null ? fields.friendlyName : defaultFriendlyName;
            if (updateFriendlyName()) {
                updatedFriendlyName = true;
                WhisperLinkLog.info(
                        TAG,
                        "setAccountFields(): updated Friendly Name, value="
                                + (fields.friendlyName == null ? "null" : "not-null"));
            }
        }

        /*
         * Calls that may acquire platform component locks are made outside the
         * synchronized block to avoid a potential deadlock.
         */

        if (updatedAccountHint) { // auth changed, invalidate old tokens
            // Runs only when the hint actually changed on localDevice. Storing the same hint again
            // keeps existing tokens and connections.
            clearAuthorizations();
            ConnectionManager.getInstance().onAccountChanged();
        }
        if (updatedAccountHint || updatedFriendlyName) {
            WhisperLinkLog.debug(
                    TAG,
                    "After refresh local device info, trigger registrar to propagate new device info");
            // With no registrar, the device fields are still updated but nothing is announced.
            ServiceRegistrar registrar = PlatformCoreManager.currentInstance().getRegistrar();
            if (registrar != null) {
                registrar.announceIfStarted(false);
            }
        }
    }

    /**
     * Gets the current friendlyName of this device.
     *
     * @return the friendlyName of this device.
     */
    public String getFriendlyName() {
        // Read once into a local so a concurrent write cannot change it between the null check and
        // the return. The field is null until setAccountFields first runs.
        String name = friendlyName;
        if (name == null) {
            name = defaultFriendlyName;
        }
        return name;
    }

    /**
     * Updates the account hint of this device if a change is detected.
     *
     * @return true if a change is detected otherwise false.
     */
    public boolean updateAccountHint() {
        // A null stored hint clears the device hint. A non-null one is replaced by the value from
        // accountProvider.getHost(), which must not be null here or equals throws.
        if (getAccountHint() == null) {
            if (localDevice.getAccountHint() == null) {
                return false;
            } else {
                localDevice.setAccountHint((String) null);
                return true;
            }
        }
        String hint = accountProvider.getHost();
        if (hint.equals(localDevice.getAccountHint())) {
            return false;
        }
        localDevice.setAccountHint(hint);
        return true;
    }

    /**
     * Updates the friendly name of this device if a change is detected.
     *
     * @return true if a change is detected otherwise false.
     */
    private boolean updateFriendlyName() {
        // Returns true only when the device value really changed, so callers announce only real
        // changes.
        String name = getFriendlyName();
        if (name == null) {
            if (localDevice.getFriendlyName() == null) {
                return false;
            } else {
                localDevice.setFriendlyName(null);
                return true;
            }
        } else {
            if (name.equals(localDevice.getFriendlyName())) {
                return false;
            } else {
                localDevice.setFriendlyName(name);
                return true;
            }
        }
    }

    /** Clear all the authorization tokens for this device. */
    public void clearAuthorizations() {
        // Does nothing on platforms without DeviceTokenManager.
        if (PlatformManager.getCurrentInstance().supportsFeature(DeviceTokenManager.class)) {
            // A ConnectionException is logged rather than thrown, so setAccountFields still
            // invalidates connections and announces.
            try {
                DeviceTokenManager dtm =
                        PlatformCoreManager.currentInstance()
                                .getFeature(DeviceTokenManager.class);
                int deleted = dtm.removeTokens(1000);
                WhisperLinkLog.info(TAG, "Removed " + deleted + " authorizations with other devices.");
                // The current hint is stored on the token manager after removal. It is skipped
                // when the hint is null or empty.
                if (!StringUtils.isNullOrEmpty(accountHint)) {
                    dtm.setAccountHint(accountHint);
                }
            } catch (ConnectionException e) {
                WhisperLinkLog.error(TAG, "Error clearing tokens:" + e.getMessage());
            }
        }
    }
}
