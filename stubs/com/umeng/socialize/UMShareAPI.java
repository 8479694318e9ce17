package com.umeng.socialize;

import android.content.Context;

/**
 * Stand-in for Umeng's social sign-in and sharing SDK, which no registry here serves: one instance
 * that keeps the config it is given and shares nothing.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig shareConfig;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        // Only stores the config; Umeng's SDK applies it.
        shareConfig = config;
    }
}
