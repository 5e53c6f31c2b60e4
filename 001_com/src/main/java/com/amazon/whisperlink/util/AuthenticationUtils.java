/*
 * Decides whether a connection to a service may go ahead based on its Description and the caller's
 * version, and whether an app key is accepted by the platform. checkServiceAuthentication grades a
 * description and can return a success, a refusal or null, or throw. isServicePackageAuthenticated
 * asks the platform's AppKeyChecker feature and shares no state with the other method.
 */
package com.amazon.whisperlink.util;

import javax.annotation.Nullable;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.platform.feature.AppKeyChecker;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.transport.Authorizer;
import errors.ConnectionException;

public class AuthenticationUtils {
    private static final String TAG = "AuthenticationUtil";

    /**
     * Checks run in this order. A null description succeeds. A version below a set minimum throws
     * error 601; for example, version 2 against a minimum of 3 throws. Unrestricted access
     * succeeds. Restricted access without service encryption returns null, and restricted access
     * with it returns NOT_AUTHORIZED. Callers must therefore handle a null result apart from the
     * two AuthResult outcomes.
     */
    public static Authorizer.AuthResult checkServiceAuthentication(Description serviceDescription, int version) throws ConnectionException {
        if (serviceDescription == null) {
            WhisperLinkLog.debug(TAG, "checkServiceDescription: Service description is null");
            return new Authorizer.AuthResult(Authorizer.ResultCode.SUCCESS, 0);
        } else if (serviceDescription.isSetMinSupportedVersion() && version < serviceDescription.getMinSupportedVersion()) {
            WhisperLinkLog.debug(TAG, "Service version provided [" + version + "] is lesser than minimum supported version for the service [" + serviceDescription.getMinSupportedVersion() + "] for " + serviceDescription.sid);
            throw new ConnectionException(601, "Service version provided [" + version + "] is lesser than minimum supported version for the service [" + serviceDescription.getMinSupportedVersion() + "] for " + serviceDescription.sid);
        } else if (!WhisperLinkUtil.isRestrictedAccess(serviceDescription.accessLevel)) {
            WhisperLinkLog.debug(TAG, "checkServiceDescription: Service " + serviceDescription.sid + " not require authentication.");
            return new Authorizer.AuthResult(Authorizer.ResultCode.SUCCESS, 0);
        } else {
            WhisperLinkLog.debug(TAG, "checkServiceDescription: Service " + serviceDescription.sid + " requires authentication, validating service access level.");
            if (!WhisperLinkUtil.hasServiceEncryption(serviceDescription)) {
                return null;
            }
            WhisperLinkLog.info("AuthenticationUtil", "Service level encryption is not supported in this version, failing authentication.");
            return new Authorizer.AuthResult(Authorizer.ResultCode.NOT_AUTHORIZED, 0);
        }
    }

    /**
     * Returns false when the platform offers no AppKeyChecker, so no key is accepted without one.
     * Otherwise the checker's answer is returned as is, including for a null id.
     */
    public static boolean isServicePackageAuthenticated(@Nullable String servicePackageId) {
        AppKeyChecker keyChecker = PlatformManager.getCurrentInstance().getFeature(AppKeyChecker.class);
        if (keyChecker != null) {
            return keyChecker.isAppKeyAllowed(servicePackageId);
        }
        return false;
    }
}
