/*
 * Describes one connected screen as its screen type plus a ScreenInfo, both read from a
 * DeviceInstance when the object is created. The no-arg constructor always throws, so instances
 * can only be built from a device.
 */
package tv.belsario.api.session;

import java.util.Locale;

import tv.belsario.api.ScreenType;
import tv.belsario.repackaged.DeviceInstance;

/**
 * BelsarioScreen represents an connected screen and contains its screen type and screen information
 */
public class BelsarioScreen {

    private ScreenType screenType;
    private ScreenInfo screenInfo;

    public BelsarioScreen() {
        throw new RuntimeException("Must initialize BelsarioScreen with a DeviceInstance");
    }

    /**
     * The type is taken from the device's type at this moment; the getters later return these
     * stored values.
     */
    public BelsarioScreen(DeviceInstance device) {
        this.screenType = device.getDeviceType().getScreenType();
        this.screenInfo = new ScreenInfo(device);
    }

    public ScreenType getScreenType() {
        return screenType;
    }

    public ScreenInfo getScreenInfo() { return screenInfo; }

    @Override
    public String toString() {
        // Prints the ScreenInfo block first and the screen type on the following line.
        return String.format(
                Locale.US,
                "%s\n" +
                        "%s",
                getScreenInfo().toString(),
                getScreenType().toString()
        );
    }
}
