/*
 * Keeps a device's friendly name and model, copied from a DeviceInstance at construction. The
 * public no-arg constructor always throws and the working constructor is package-private, so only
 * code in this package can create instances.
 */
package tv.belsario.api.session;

import java.util.Locale;

import tv.belsario.repackaged.DeviceInstance;

/**
 * ScreenInfo provides basic information about the BelsaRio screen
 */
public class ScreenInfo {

    private String friendlyName;
    private String model;

    public ScreenInfo() {
        throw new RuntimeException("Must initialize ScreenInfo with DeviceInstance");
    }

    ScreenInfo(DeviceInstance belsarioDevice) {
        this.friendlyName = belsarioDevice.friendlyName;
        this.model = belsarioDevice.model;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModel() {
        return model;
    }

    @Override
    public String toString() {

        // Each label is padded to 20 columns, e.g. "Friendly name" (13 chars) plus 7 spaces, then
        // ": Living Room". A null field prints as "null".
        return String.format(
                Locale.US,
                "%-20s: %s\n" +
                        "%-20s: %s",
                "Friendly name",
                friendlyName,
                "Model",
                model
        );

    }
}
