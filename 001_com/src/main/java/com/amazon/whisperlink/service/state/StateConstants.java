/*
 * String and short constants giving a provider name, a namespace, and a major and minor version.
 */
package com.amazon.whisperlink.service.state;

public class StateConstants {
    public static final String PROVIDER_NAME = "StateProvider";
    public static final String STATE_NAMESPACE = "amzn.state";
    public static final short VERSION_MAJOR = (short) 1;
    public static final short VERSION_MINOR = (short) 1;
}
