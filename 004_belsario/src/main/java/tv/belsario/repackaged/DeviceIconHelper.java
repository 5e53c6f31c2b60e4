package tv.belsario.repackaged;

import tv.belsario.R;

/**
 * The icon of a device in the lists.
 */
public class DeviceIconHelper {

    public static int getDeviceIconResId(DeviceInstance device) {
        if (device != null && device.getDeviceType() == DeviceType2.ROKU) {
            return R.drawable.vzb_ic_roku_active;
        }
        return R.drawable.vzb_ic_media_route_on_mono_dark;
    }
}
