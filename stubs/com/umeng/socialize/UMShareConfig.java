package com.umeng.socialize;

/**
 * Stand-in for Umeng share's config (see UMShareAPI): keeps what it is given.
 */
public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
