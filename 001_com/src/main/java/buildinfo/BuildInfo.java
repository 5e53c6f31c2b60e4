/*
 * Holds build constants as static final compile-time values, so other classes that read them get
 * the values inlined when they are compiled.
 */
package buildinfo;

/**
 * Stores build specific values for this component.
 */
public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.amazon.whisperplay.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_SUFFIX = "";
    public static final int BUILD_NUMBER = 26211803;
    public static final String VERSION_NAME = "2.6.262118.03";
};
