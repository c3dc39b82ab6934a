// Replacement of the XUtil library's SPUtils, written for this app on SharedPreferences and Gson.
package com.xuexiang.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.xuexiang.xutil.XUtil;

public final class SPUtils {
    private static final Gson GSON = new Gson();

    public static SharedPreferences getSharedPreferences(String name) {
        return XUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(SharedPreferences sp, String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putString(SharedPreferences sp, String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(SharedPreferences sp, String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(SharedPreferences sp, String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** The object stored as JSON under the key, or null when there is none. */
    public static Object getObject(SharedPreferences sp, String key, Class<?> type) {
        return GSON.fromJson(sp.getString(key, null), type);
    }

    public static void putObject(SharedPreferences sp, String key, Object value) {
        putString(sp, key, GSON.toJson(value));
    }

    public static void remove(SharedPreferences sp, String key) {
        sp.edit().remove(key).apply();
    }

    public static void clear(SharedPreferences sp) {
        sp.edit().clear().apply();
    }
}
