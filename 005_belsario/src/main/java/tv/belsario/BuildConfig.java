package tv.belsario;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "tv.belsario";
  @Deprecated
  public static final String APPLICATION_ID = "tv.belsario";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 241;
  public static final String VERSION_NAME = "6.7.1-rc2-test-simple-publish";
}
