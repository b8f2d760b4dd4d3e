/*
 * Names the keys used in the shared preferences store. Keys beginning with an underscore survive
 * PreferenceStore.clearUserData, while the others are deleted by it. UPGRADE_FLAG_KEY has the same
 * text as the flag in runUpgradeOnce.
 */
package app.live.core;

public interface PreferenceKeys {
    /** 本地用户信息 */
    public static final String USER_INFO_KEY = "user_info_json";
    /** 登录用户信息 */
    public static final String LOGIN_INFO_KEY = "login_info_json";
    /** 当前最新一个用户信息 */
    public static final String LAST_LOGIN_USER_NAME_KEY = "_last_login_user_name";
    /** 当前正在应用中的帐户ID */
    public static final String CURRENT_USER_ID_KEY = "current_login_user_id";
    /** 用户信息过期标识 */
    public static final String UPDATE_TIME_KEY= "_updatetime";
    /** app更新信息时间戳 */
    public static final String APP_UPDATE_TIME_KEY = "_appupdatetime";

    /** SharedPreference升级标志 */
    public static final String UPGRADE_FLAG_KEY = "upgrade.sp";
}
