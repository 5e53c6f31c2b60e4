package tv.belsario.repackaged;

import tv.belsario.api.ScreenType;

/**
 * The kinds of TV the library knows. typeId names the kind in the remote config (allowed devices,
 * per-kind settings); displayName is what the user reads.
 */
public enum DeviceType2 {
    UNKNOWN("unknown", "TV"),
    BAD_DEVICE("bad_device", "TV"),
    CHROMECAST("chromecast", "Chromecast"),
    SONY_ANDROID_TV("sony_android_tv", "Sony TV"),
    VIZIO_SMARTCAST("vizio_smartcast", "SmartCast TV"),
    LG_WEBOS("lg_webos", "LG TV"),
    FIRETV("firetv", "Fire TV"),
    XBOX_ONE("xbox_one", "Xbox One"),
    ROKU("roku", "Roku"),
    SAMSUNGTV_SMART("samsungtv_smart", "Samsung TV"),
    SAMSUNGTV_TIZEN("samsungtv_tizen", "Samsung TV");

    public final String typeId;
    public final String typeName;
    public final String displayName;
    public final String configName;

    DeviceType2(String typeId, String displayName) {
        this.typeId = typeId;
        this.typeName = name();
        this.displayName = displayName;
        this.configName = typeId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ScreenType getScreenType() {
        return new ScreenType(typeName);
    }

    /**
     * The kind with this id, ignoring case; UNKNOWN for any other id.
     */
    public static DeviceType2 fromId(String typeId) {
        for (DeviceType2 type : values()) {
            if (type.typeId.equalsIgnoreCase(typeId)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
