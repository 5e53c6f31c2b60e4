package tv.belsario.repackaged;

public class VizioCastDevice extends BaseDevice {

    /**
     * Only the VIZIOCAST service type maps to a known cast type.
     */
    @Override
    public DeviceType2 getDeviceType() {
        if (type.equals(DeviceType.VIZIOCAST))
            return DeviceType2.VIZIO_SMARTCAST;

        return DeviceType2.UNKNOWN;
    }
}
