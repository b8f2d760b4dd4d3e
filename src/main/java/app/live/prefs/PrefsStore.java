package app.live.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the plugin (tokens, cached gift and user lists, call marks). It keeps its own
 * preferences file, apart from PreferenceStore's "youxue_sp".
 */
public class PrefsStore {
    public static final String PREFS_NAME = "plugin_sp";

    public final SharedPreferences prefs;

    public PrefsStore(Application application) {
        prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }
}
