/*
 * Reads and writes single values and String-to-Integer maps in one private preferences file, and
 * every call opens that file through getSp, so callers need only a Context. Writes use apply,
 * which updates the in-memory copy at once and saves to disk in the background, so a read right
 * after a put already sees the new value. A map is stored as JSON text under one key and read back
 * through Gson.
 */
package com.zalsaro.indin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's key-value store, one SharedPreferences file. Maps are kept as JSON strings.
 */
public class SpUtils {
    public static final String FILE_NAME = "share_data";

    /**
     * Every getter and setter goes through here, so all keys share FILE_NAME; reading a key with a
     * getter of a different type than it was saved with throws ClassCastException from
     * SharedPreferences.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getSp(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        getSp(context).edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static void clear(Context context) {
        getSp(context).edit().clear().apply();
    }

    /**
     * Never null: a missing or unreadable entry gives an empty map the caller may fill and save.
     */
    public static Map<String, Integer> getHashMapData(Context context, String key) {
        // A null default lets both a missing key and an empty string fall through to the empty map
        // below.
        String json = getSp(context).getString(key, null);
        Map<String, Integer> map = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeToken subclass keeps the generic type, so values come back as
                // Integer rather than as Gson's default Double.
                map = new Gson().fromJson(json, new TypeToken<HashMap<String, Integer>>() {}.getType());
            } catch (Exception e) {
                // Malformed JSON is only printed, map stays null and the caller gets an empty map.
                e.printStackTrace();
            }
        }
        // Also covers Gson returning null for the stored text "null".
        return map != null ? map : new HashMap<String, Integer>();
    }

    public static void putHashMapData(Context context, String key, Map<String, Integer> map) {
        // Replaces the whole stored map; a null map is written as the text "null", which
        // getHashMapData reads back as an empty map.
        getSp(context).edit().putString(key, new Gson().toJson(map)).apply();
    }
}
