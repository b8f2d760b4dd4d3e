/*
 * Holds constant build settings for the GIF library package, including its name, build type and
 * empty flavor values.
 */
package app.gif;

public final class GifBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "pl.droidsonroids.gif";
  /**
   * Holds the same string as LIBRARY_PACKAGE_NAME.
   */
  @Deprecated
  public static final String LEGACY_PACKAGE_NAME = "pl.droidsonroids.gif";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String FLAVOR_DIMENSION = "";
  public static final int UNSET_VALUE = -1;
}
