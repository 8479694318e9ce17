package com.lzy.okgo.cache;

/** Part of the OkGo replacement (see OkGo). */
public class CacheEntity {
    public static final long CACHE_NEVER_EXPIRE = -1;
}
