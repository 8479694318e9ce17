/*
 * Stores String values by key in one private preferences file, which each call opens again by
 * name.
 */
package io.cordova.xinyi.utils;

import android.content.Context;

/**
 * 应用的 SharedPreferences；callers store Strings.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    /**
     * A non-String object fails the cast; apply saves in the background, yet a get made right
     * after already sees the new value.
     */
    public static void put(Context context, String key, Object object) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, (String) object).apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(key, (String) defaultObject);
    }
}
