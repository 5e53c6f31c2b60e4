/*
 * Decides whether the cast introduction may be shown by running a fixed chain of gates, answering
 * a non-null callback exactly once. First, the current entry point must enable the cast subflow.
 * Next, the introduction must be enabled and enough days must have passed since any card was
 * shown. Then the device must be on a local network with at least one registered device, and no
 * device may be selected yet. The first failed gate sends a GENERIC_ERROR failure and stops, while
 * passing every gate sends true; hasNonChromecastDevice is separate and execute does not use it.
 */
package tv.belsario.repackaged;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.List;

import tv.belsario.api.SmartHelpOptions;
import tv.belsario.environment.Environment;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Checks if it's the right time to show cast introduction?
 *
 */

public class CastIntroductionCheck extends BaseCommand<Boolean> {
    @Override
    public void execute(@NonNull ICommandCallback<Boolean> callback) {
        // The @NonNull annotation is not enforced at runtime, so a null callback makes the method
        // return silently with no answer.
        if (callback == null) {
            return;
        }

        boolean validBelsarioEntryPointExists = false;
        EntryPoint currentEntryPoint = CardManager.getActivityTracker().getCurrentEntryPoint();

        if (currentEntryPoint != null) {
            // Without an entry point or smart help options, the first gate fails.
            SmartHelpOptions smartHelpOptions = currentEntryPoint.getOptions().getSmartHelpOptions();
            // bit 4 of the enabled subflows turns on the cast introduction
            if (smartHelpOptions != null && (smartHelpOptions.enabledSubflows & 4) != 0) {
                // The mask tests the value 4: enabledSubflows 5 (binary 101) passes, while 3
                // (binary 011) fails.
                validBelsarioEntryPointExists = true;
            }
        }

        if (!validBelsarioEntryPointExists) {
            Logger.v(LOG_TAG, "Subflow enable rule failed");
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Subflow enable rule failed"));
            return;
        }

        // For example, with a configured gap of 7, 6 days since a card was shown fails and 7
        // passes; a disabled introduction fails whatever the day count.
        long minimumGapDays = CardManager.getStorage().getCardHistory().getDaysSinceCardShown(SessionType.ANY);
        int gapConfigForCardIntroduction = UiStrings.getInstance().getCastIntroductionGap();
        if ( !(UiStrings.getInstance().isCastIntroductionEnabled()
                && minimumGapDays >= gapConfigForCardIntroduction) ) {
            Logger.v(LOG_TAG, "Minimum gap rule failed. Gap=" + gapConfigForCardIntroduction + "daysSinceCardShown=" + minimumGapDays);
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Config check failed for showing cast introduction"));
            return;
        }

        // The network check comes first, so the registry count is read only while on a local
        // network.
        if (!(Environment.getNetworkInfo().isConnectedToLocalNetwork()) || DeviceRegistry.getInstance().getDeviceCount() == 0) {
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "No devices available"));
            return;
        }

        // A device that is already selected ends the check with a failure.
        if (DeviceManager.getInstance().isDeviceSelected()) {
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Some device seems to have been selected"));
            return;
        }

        callback.onSuccess(true);
        return;
    }

    @VisibleForTesting
    public boolean hasNonChromecastDevice() {
        // Returns true as soon as one registered device is not a Chromecast; an empty registry
        // gives false.
        List<DeviceInstance> deviceInstances = DeviceRegistry.getInstance().getDevices();
        for (DeviceInstance instance : deviceInstances) {
            if (instance.deviceType != DeviceType2.CHROMECAST) {
                return true;
            }
        }
        return false;
    }
}
