package com.bafenyi.zh.bafenyilib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's app SDK (not served): PreferenceUtil, a key-value store kept in the
 * app's SharedPreferences file "bfy_prefs". App.onCreate must call init(Context) before any other
 * member is used.
 */
public class PreferenceUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context given to init, for the other stand-ins of this SDK (BFYConfig reads the app's
     * versionCode through it). Null before init.
     */
    public static Context getAppContext() {
        return appContext;
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("bfy_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer, Long, Float and String keep their type; anything else is stored as
     * String.valueOf(value).
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
