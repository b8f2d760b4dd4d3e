/*
 * Static wrappers over SharedPreferences that take the preferences file name on every call and
 * reuse the Context given once to init. Every method calls checkInitialized first. Each put opens
 * an editor, writes one key and commits synchronously.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件工具类
 * 只需要通过init初始化一次
 * 后面调用无需传递Context
 */
public class PreferenceUtils {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * A later call replaces the stored context; passing null makes every following call throw from
     * checkInitialized.
     */
    public static void init(Context context) {
        PreferenceUtils.context = context;
    }

    public static void putString(String name, String key, String value) {
        checkInitialized();
        SharedPreferences.Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to disk on the calling thread and returns a success flag, which is ignored
        // here.
        editor.commit();
    }

    /**
     * Throws NullPointerException with a setup hint instead of letting getSharedPreferences fail
     * on a null context.
     */
    public static void checkInitialized() {
        if (context == null)
            throw new NullPointerException("在使用该方法前，需要使用init()方法，推荐将init()放入Application中");
    }


    public static String getString2(String name, String key, String defValue) {
        checkInitialized();
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // Returns defValue when the key is absent; a value stored under another type makes
        // getString throw ClassCastException.
        return prefs.getString(key, defValue);
    }

    public static void putInt(String name, String key, int value) {
        checkInitialized();
        SharedPreferences.Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Follows the same pattern as getString2: defValue applies only when the key is missing.
     */
    public static int getInt2(String name, String key, int defValue) {
        checkInitialized();
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }


    public static float getFloat2(String name, String key, float defValue) {
        checkInitialized();
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return prefs.getFloat(key, defValue);
    }

    public static void putFloat(String name, String key, float value) {
        checkInitialized();
        SharedPreferences.Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.commit();
    }


    /**
     * A value stored with putInt has a different type here, so this throws ClassCastException
     * instead of widening it.
     */
    public static long getLong2(String name, String key, long defValue) {
        checkInitialized();
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }

    public static boolean getBoolean2(String name, String key, boolean defValue) {
        checkInitialized();
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    public static void putLong(String name, String key, long value) {
        checkInitialized();
        SharedPreferences.Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putBoolean(String name, String Key, boolean value) {
        checkInitialized();
        SharedPreferences.Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(Key, value);
        editor.commit();
    }


}
