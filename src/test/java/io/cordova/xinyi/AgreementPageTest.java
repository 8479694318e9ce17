/*
 * Launches the splash screen with no stored consent so the agreement dialog shows. It then calls
 * the WebViewClient and script bridge that Robolectric recorded on that dialog's WebView directly.
 * Links are built from UrlRes.xieyiUrl, so the expected site follows BASE_URL.
 */
package io.cordova.xinyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.cordova.xinyi.activity.SplashActivity;
import io.cordova.xinyi.utils.AndroidJs;
import io.cordova.xinyi.web.BaseWebActivity4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Links inside the launch dialog's agreement page, and the page-script bridge. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPageTest {
    private SplashActivity splash;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void launch() {
        // setup runs create, start and resume, so the dialog already exists when getLatestDialog
        // is read.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        webView = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        client = shadowOf(webView).getWebViewClient();
    }

    private static Uri.Builder agreementSite() {
        // Keeps the agreement page's scheme and authority and only swaps the path for /b.html, so
        // the other tests can change just the host or scheme to make a foreign link.
        return Uri.parse(UrlRes.xieyiUrl).buildUpon().path("/b.html");
    }

    @Test
    public void linkOnAgreementSiteLoadsInDialog() {
        String url = agreementSite().toString();
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void otherHostOrSchemeGoesToViewer() {
        // One link on another host and one on the same host over ftp; each must leave as a VIEW
        // intent with NEW_TASK set.
        for (Uri.Builder link : new Uri.Builder[]{agreementSite().encodedAuthority("example.org"), agreementSite().scheme("ftp")}) {
            String url = link.toString();
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            Intent view = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
            assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // Neither foreign link replaced the agreement page in the WebView.
        assertEquals(UrlRes.xieyiUrl, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linkNoAppCanOpenIsDropped() {
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the client must survive that and still return true.
        shadowOf(splash.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, agreementSite().scheme("market").toString()));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void sslErrorCancelsLoad() {
        boolean[] cancelled = {false};
        // The SslError argument is null, so the client has to cancel without reading it.
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void bridgeOpensUserPagesInWebActivity() {
        // The bridge object registered under AndroidJs, called here as page script would call it.
        AndroidJs bridge = (AndroidJs) shadowOf(webView).getJavascriptInterface("AndroidJs");
        bridge.openUserProtocol();
        assertEquals(UrlRes.userXieYiUrl, pageShownFor(shadowOf(splash).getNextStartedActivity()));
        bridge.openUserProtectGuide();
        assertEquals(UrlRes.privacyProtectGuideUrl, pageShownFor(shadowOf(splash).getNextStartedActivity()));
    }

    /**
     * Asserts the target is BaseWebActivity4, starts it with that intent, and returns the URL
     * loaded by its WebView, the content frame's first child.
     */
    private static String pageShownFor(Intent intent) {
        assertEquals(BaseWebActivity4.class.getName(), intent.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(BaseWebActivity4.class, intent).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }
}
