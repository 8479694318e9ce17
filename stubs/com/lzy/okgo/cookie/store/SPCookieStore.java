package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Part of the OkGo replacement (see OkGo): cookies kept in SharedPreferences. */
public class SPCookieStore extends CookieStore {
    private final SharedPreferences preferences;

    public SPCookieStore(Context context) {
        preferences = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    protected void put(String key, String cookie) {
        preferences.edit().putString(key, cookie).apply();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Map<String, String> all() {
        // Reads the file on each load, whereas OkGo's store serves cookies from memory.
        return (Map<String, String>) preferences.getAll();
    }
}
