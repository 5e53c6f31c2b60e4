/*
 * Fixed build constants for a release, non-debug build of the "generic" flavor, giving its package
 * name and its numeric and dotted versions.
 */
package evmetro;

public final class EvmeTroInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "generic";
    public static final String PACKAGE_NAME = "com.amazon.whisperplay.explorers";
    public static final int VERSION_CODE = 26211803;
    public static final String VERSION_NAME = "2.6.262118.03";
}
