package tv.belsario.repackaged;

public class VizioCastDevice extends BaseDevice {

    /**
     * Only the VIZIOCAST service type maps to a known cast type.
     */
    @Override
    public DeviceType2 getCastType() {
        if (serviceType.equals(ServiceType.VIZIOCAST))
            return DeviceType2.VIZIO_SMARTCAST;

        return DeviceType2.UNKNOWN;
    }
}
