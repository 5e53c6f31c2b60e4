/*
 * Gathers shared constants: priority levels, a default port, short protocol and transport tags,
 * device-capability property keys, and the names and version numbers of the registry and endpoint
 * services. One prebuilt Description for the registry is filled in by the static block when the
 * class is first initialized, so every reader sees it already populated.
 */
package com.amazon.whisperlink.service;

public class ServiceConstants {
    /**
     * The three priorities are points on one integer scale (0, 100, 1000), leaving room for values
     * in between.
     */
    public static final int PRIORITY_LOWEST = 0;
    public static final int PRIORITY_LOW = 100;
    public static final int PRIORITY_HIGH = 1000;
    public static final int DEFAULT_PORT = 1337;
    public static final String PROTOCOL_BP = "bp";
    public static final String PROTOCOL_CP = "cp";
    public static final String PROTOCOL_JP = "jp";
    public static final String PROTOCOL_HQP = "hqp";
    public static final String PROTOCOL_HRP = "hrp";
    public static final String PROTOCOL_SJP = "sjp";
    public static final String PROTOCOL_BT = "bt";
    public static final String PROTOCOL_WFD = "wfd";
    public static final String PROTOCOL_INET = "inet";
    public static final String PROTOCOL_UDP = "udp";
    public static final String PROTOCOL_PROXY = "prox";
    public static final String PROTOCOL_CLOUD = "cloud";
    public static final String PROTOCOL_DIAL = "dial";
    public static final String PROTOCOL_SSDP = "ssdp";
    public static final String PROTOCOL_UNIX = "unx";
    public static final String PROTOCOL_BINDER = "binder";
    public static final String PROTOCOL_MEMORY = "memory";
    public static final String PROTOCOL_HTTP = "http";
    public static final String DEVICE_DISPLAY_TYPE_KEY = "dev.display.type";
    public static final String DISPLAY_TYPE_EINK = "eink";
    public static final String DISPLAY_TYPE_LCD = "lcd";
    public static final String DISPLAY_RES_WIDTH_KEY = "dev.display.res.w";
    /**
     * This key ends in an uppercase "H" while the width key ends in a lowercase "w"; matching on
     * these strings is exact, so use the constant rather than retyping the key.
     */
    public static final String DISPLAY_RES_HEIGHT_KEY = "dev.display.res.H";
    public static final String DISPLAY_PPI_KEY = "dev.display.ppi";
    public static final String AUDIO_SUPPORT_KEY = "dev.audio.support";
    public static final String KEYBOARD_SUPPORT_KEY = "dev.keyboard.support";
    public static final String VIDEO_SUPPORT_KEY = "dev.video.support";
    public static final String CDS_SUPPORT_KEY = "dev.cds.support";
    public static final String CDS_TYPES_KEY = "dev.cds.types";
    public static final String CDS_VIDEO_PROTOCOLS_KEY = "dev.cds.video.protocols";
    public static final String CDS_AUDIO_PROTOCOLS_KEY = "dev.cds.audio.protocols";
    public static final String CDS_IMAGE_PROTOCOLS_KEY = "dev.cds.image.protocols";
    public static final String DIAL_SERVER_KEY = "dev.dial.server";
    public static final String AMAZON_DEVICE_TYPE_KEY = "dev.amazon.device.type";
    /**
     * A single Description instance shared by every reader of this constant; the final modifier
     * fixes the reference, not the object's contents.
     */
    public static final Description REGISTRATION_INFO;
    public static final String REGISTRY_SERVICE_NAME = "amzn.reg";
    /**
     * REGISTRY_VERSION (3) is a different number from REGISTRY_PROTOCOL_VERSION (2) below, and
     * from the version 1 set on REGISTRATION_INFO, so the three should not be swapped for one
     * another.
     */
    public static final int REGISTRY_VERSION = 3;
    public static final int REGISTRY_TYPE_NONE = 0;
    public static final int REGISTRY_TYPE_PRIMARY = 1;
    public static final String ENDPOINT_SERVICE_NAME = "amzn.endpoint";
    public static final int ENDPOINT_VERSION = 3;
    public static final String SERVICE_UNKNOWN_NAME = "SERVICE_UNKNOWN";
    public static final String DEVICE_MANAGER_SERVICE_NAME = "amzn.dmgr";
    public static final short REGISTRY_PROTOCOL_VERSION = (short) 2;
    public static final short ENDPOINT_PROTOCOL_VERSION = (short) 2;

    static {
        REGISTRATION_INFO = new Description();
        REGISTRATION_INFO.setSid(REGISTRY_SERVICE_NAME);
        REGISTRATION_INFO.setAccessLevel(3);
        REGISTRATION_INFO.setVersion((short) 1);
    }
}
