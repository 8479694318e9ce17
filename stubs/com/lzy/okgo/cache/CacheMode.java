package com.lzy.okgo.cache;

/** Part of the OkGo replacement (see OkGo). */
public enum CacheMode {
    /**
     * Only one of OkGo's cache modes is defined here.
     */
    FIRST_CACHE_THEN_REQUEST
}
