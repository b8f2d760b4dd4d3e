/*
 * Groups app-wide fixed values as static final fields: the app name, a storage key for the device
 * id, three server base addresses, the client version number, a keyword highlight color and
 * several identifiers.
 */
package com.zalsaro.indin.basic;

import org.jetbrains.annotations.NotNull;

public final class Constants {
    @NotNull
    public static final Constants INSTANCE = new Constants();
    @NotNull
    public static final String APP_NAME = "ChatLite";
    @NotNull
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final int SEX_MAN = 1;
    @NotNull
    public static final String BASE_URL = "https://api.chatapp.example:8088/";
    @NotNull
    public static final String BASE_LIVE_URL = "https://api.chatapp.example:8086/";
    @NotNull
    public static final String BASE_URL_BURY_POINTS = "https://api.chatapp.example:8085/";
    @NotNull
    public static final String ENCRYPTION_KEY = "YOUR_ENCRYPTION_KEY";
    public static final int CLIENT_VERSION = 6110;
    @NotNull
    public static final String KEYWORD_TEXT_COLOR = "#BD47FB";
    @NotNull
    public static final String MY_APPID = "1";
    public static final int IS_OPERATE = 0;
    @NotNull
    public static final String CUSTOMER_SERVICE_ID = "YOUR_CUSTOMER_SERVICE_ID";

    /**
     * Private constructor, so INSTANCE is the one object of this class; every other member is
     * static and is read without it.
     */
    private Constants() {
    }
}
