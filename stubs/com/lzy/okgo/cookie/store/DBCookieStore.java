package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/** Part of the OkGo replacement (see OkGo): cookies kept in an SQLite database. */
public class DBCookieStore extends CookieStore {
    private final SQLiteDatabase db;

    public DBCookieStore(Context context) {
        db = context.openOrCreateDatabase("okgo_cookie.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS cookie (key TEXT PRIMARY KEY, cookie TEXT)");
    }

    @Override
    protected void put(String key, String cookie) {
        db.execSQL("INSERT OR REPLACE INTO cookie (key, cookie) VALUES (?, ?)", new Object[]{key, cookie});
    }

    /**
     * Reads every row on each load with no in-memory copy, unlike OkGo's store, which also keeps
     * cookies in memory.
     */
    @Override
    protected Map<String, String> all() {
        Map<String, String> all = new HashMap<>();
        try (Cursor cursor = db.rawQuery("SELECT key, cookie FROM cookie", null)) {
            while (cursor.moveToNext()) {
                all.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return all;
    }
}
