package tv.belsario.repackaged;

/**
 * How a device was found: the mDNS service types, and Google Cast through the media router.
 */
public enum DeviceType {
    AIRPLAY("_airplay._tcp"),
    GOOGLECAST("_googlecast._tcp"),
    VIZIOCAST("_viziocast._tcp"),
    SSDP("");

    public final String serviceTypeName;

    DeviceType(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }
}
