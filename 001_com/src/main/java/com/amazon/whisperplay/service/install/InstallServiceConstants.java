package com.amazon.whisperplay.service.install;

/**
 * Constants for the common install service interface.
 */
public class InstallServiceConstants {

    /**
     * The namespace of the Install service. This is always set to
     * "amzn.wp.install".
     */
    public static final String INSTALL_NAMESPACE = "amzn.wp.install";

    /**
     * the empty string ("")
     */
    public static final String EMPTY_STRING = "";

}
