/*
 * Wraps one private SharedPreferences file that the constructor opens. It offers typed getters and
 * write methods that each commit one value synchronously and return whether the commit succeeded.
 * clearAll wipes every key, while clearUserData deletes only keys that do not begin with an
 * underscore. runUpgradeOnce uses a stored boolean flag and returns true only when that flag was
 * not yet set.
 */
package app.live.core;

import java.util.Map;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Abstraction for some commonly used {@link SharedPreferences} operations.
 * Serves as a global persistent key-value store.
 * 
 */
public class PreferenceStore {
    public static final String TAG = "O0000O0o";
    public static final String PREFS_NAME = "youxue_sp";

	/**
	 * Set once by the constructor; every method reads or edits it.
	 */
	public SharedPreferences prefs = null;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

	public void clearAll() {
		// commit() writes synchronously on the calling thread, unlike apply().
		prefs.edit().clear().commit();
	}

    public void clearUserData() {
        // Each key is removed with its own commit. For example, a store holding user_info_json and
        // _updatetime keeps only _updatetime.
        Map<String, ?> allSp = prefs.getAll();
        for (String key : allSp.keySet()) {
            if (key.startsWith("_")) {
                continue;
            }
            remove2(key);
        }
    }

    public boolean runUpgradeOnce() {
        String upgradeKey = "upgrade.sp";
        // Returns false once the flag is stored. Otherwise the method writes true and returns
        // true, so only the first call on a fresh store reports true.
        boolean upgraded = getBoolean(upgradeKey, false);
        if (upgraded) {            
            return false;
        }

        prefs.getAll().keySet();
        
        putBoolean2(upgradeKey, true);
        return true;
    }

	public void remove2(String key) {
		prefs.edit().remove(key).commit();
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public float getFloat(String key, float defaultValue) {
		return prefs.getFloat(key, defaultValue);
	}

	public boolean putString2(String key, String value) {
		return prefs.edit().putString(key, value).commit();
	}

	public boolean putInt2(String key, int value) {
		return prefs.edit().putInt(key, value).commit();
	}

	public boolean putBoolean2(String key, boolean value) {
		return prefs.edit().putBoolean(key, value).commit();
	}

	public boolean putLong2(String key, long value) {
		return prefs.edit().putLong(key, value).commit();
	}

	public boolean putFloat2(String key, float value) {
		return prefs.edit().putFloat(key, value).commit();
	}

}
