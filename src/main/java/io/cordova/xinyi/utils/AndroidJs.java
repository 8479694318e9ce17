/*
 * Lets page JavaScript open in-app web pages: each method builds an Intent for BaseWebActivity4
 * that carries the page address under the "appUrl" extra, then starts it from the stored context.
 */
package io.cordova.xinyi.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import io.cordova.xinyi.UrlRes;
import io.cordova.xinyi.web.BaseWebActivity4;

public class AndroidJs {
    /**
     * Context that builds and launches each Intent; the constructor sets it once.
     */
    private Context mContext;

    public AndroidJs(Context context) {
        mContext = context;

    }

    /**
     * 用户及隐私安全指引
     */
    @JavascriptInterface
    public void openUserProtectGuide() {
        // Calls from JavaScript arrive on a WebView background thread rather than the UI thread.
        Intent intent = new Intent(mContext, BaseWebActivity4.class);
        intent.putExtra("appUrl", UrlRes.privacyProtectGuideUrl);
        mContext.startActivity(intent);
    }

    /**
     * 用户协议
     */
    @JavascriptInterface
    public void openUserProtocol() {
        Intent intent = new Intent(mContext, BaseWebActivity4.class);
        intent.putExtra("appUrl", UrlRes.userXieYiUrl);
        mContext.startActivity(intent);
    }


}
