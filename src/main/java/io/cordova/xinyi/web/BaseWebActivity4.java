/*
 * Builds its WebView in code and sets it as the whole content view, so it is the content frame's
 * only child, which the tests read back to find the loaded URL.
 */
package io.cordova.xinyi.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page given in the extra "appUrl".
 */
public class BaseWebActivity4 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("appUrl"));
    }
}
