/*
 * Keeps one preferences file in a static field; each init call replaces the previous one.
 */
package io.cordova.xinyi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 指纹登录的设置文件。
 */
public class SPUtil {
    private static SharedPreferences sp;

    public static void init(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
    }
}
