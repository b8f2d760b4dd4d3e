/*
 * Build constants. PACKAGE_NAME aliases PACKAGE_NAME_LEGACY; the forward reference works because
 * both are compile-time constants. CallManager.init compares PACKAGE_NAME against the running
 * package name to decide pluginMode.
 */
package app.plugin.config;

/**
 * 构建配置常量
 */
public final class AppConfig {
    /** DEBUG. Tests if the code is in debug mode. */
    public static final boolean DEBUG = false;

    /** 应用包名 */
    public static final String PACKAGE_NAME = AppConfig.PACKAGE_NAME_LEGACY;

    public static final String BUILD_TYPE = "release";

    /**
     * @deprecated 已标记作废，请使用{@link #PACKAGE_NAME}替代
     */
    @Deprecated
    public static final String PACKAGE_NAME_LEGACY = "com.cysaro.plugin";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";

    public static final String BUILD_ID = "7522212";

    public static final String BUILD_TIME = "2022-03-18 11:06:50";

    public static final boolean BUILD_FLAG = false;

}
