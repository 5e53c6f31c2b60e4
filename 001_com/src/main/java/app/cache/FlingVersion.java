/*
 * Declares one constant, the key string for the SDK version.
 */
package app.cache;

public class FlingVersion {
    public static final String FLING_SDK_VERSION_KEY = "FlingSDKVersion";
}
