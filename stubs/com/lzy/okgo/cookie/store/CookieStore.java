package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Part of the OkGo replacement (see OkGo): keeps each cookie under its domain, path and name, as
 * its Set-Cookie text, so a later cookie of the same identity replaces it.
 */
public abstract class CookieStore {

    protected abstract void put(String key, String cookie);

    protected abstract Map<String, String> all();

    /**
     * Takes no url, unlike OkGo's store, which files cookies by the request's host.
     */
    public void saveCookie(List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            put(cookie.domain() + "|" + cookie.path() + "|" + cookie.name(), cookie.toString());
        }
    }

    /** The stored cookies that are not expired and apply to url. */
    public List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, String> entry : all().entrySet()) {
            String domain = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            Cookie cookie = Cookie.parse(new HttpUrl.Builder().scheme("http").host(domain).build(), entry.getValue());
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
