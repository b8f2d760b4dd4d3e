package app.live.core;

/**
 * Application build configuration.
 */
public final class AppConfig {

    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.cysaro.host.utils";

    /** This is the flavor name for this application. */
    public static final String FLAVOR = "";

    /** This is the build type for this application. */
    public static final String BUILD_TYPE = "release";

    /** This is the package name for this application. */
    public static final String PACKAGE_NAME = "com.cysaro.host.utils";

    /** This is the version name for this application. */
    public static final String VERSION_NAME = "1.0";

    /** This is the version code for this application. */
    public static final int VERSION_CODE = 1;

    /** Whether the app is in debug mode. */
    public static final boolean DEBUG = false;

    /** The server url. */
    public static final String SERVER_URL = "https://api.live-host.example:8086/";

}
