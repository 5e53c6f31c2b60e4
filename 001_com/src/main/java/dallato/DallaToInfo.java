/*
 * Fixed build constants for a release, non-debug build with an empty flavor, giving its package
 * name and matching numeric and dotted versions.
 */
package dallato;

public final class DallaToInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String PACKAGE_NAME = "com.amazon.whisperlink.android.common";
    public static final int VERSION_CODE = 26211803;
    public static final String VERSION_NAME = "2.6.262118.03";
}
