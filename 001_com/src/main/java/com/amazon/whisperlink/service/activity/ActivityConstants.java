/*
 * Holds the two namespace strings and the names and version numbers of the activity provider and
 * registrar services. Every value is a compile-time constant.
 */
package com.amazon.whisperlink.service.activity;

public class ActivityConstants {
    public static final String ACTIVITY_REG_NAMESPACE = "amzn.act.reg";
    public static final String ACTIVITY_SUB_NAMESPACE = "amzn.act.sub";
    public static final short PROVIDER_PROTOCOL_VERSION = (short) 1;
    public static final String PROVIDER_SERVICE_NAME = "ActivityProvider";
    public static final short PROVIDER_VERSION = (short) 1;
    public static final short REGISTRAR_PROTOCOL_VERSION = (short) 1;
    public static final String REGISTRAR_SERVICE_NAME = "ActivityRegistrar";
    public static final short REGISTRAR_VERSION = (short) 1;
}
