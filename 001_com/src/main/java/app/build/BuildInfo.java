/*
 * Compile-time constants for this build: a non-debug release build, with its platform identifier,
 * build number and version string.
 */
package app.build;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String PLATFORM = "com.amazon.whisperlink.android.common.aosp";
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_SUFFIX = "";
    public static final int BUILD_NUMBER = 26211803;
    public static final String VERSION = "2.6.262118.03";
}
