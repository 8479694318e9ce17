/*
 * Drives the splash screen through Robolectric's launch path. Without a stored showys value the
 * agreement dialog appears and its three buttons decide consent; with stored consent the splash
 * hands over to login at once. The helpers keep the splash and the newest dialog, and check that
 * login started with a given splash extra while the splash finishes.
 */
package io.cordova.xinyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import io.cordova.xinyi.activity.LoginActivity2;
import io.cordova.xinyi.activity.SplashActivity;
import io.cordova.xinyi.utils.AndroidJs;
import io.cordova.xinyi.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private SplashActivity splash;
    private Dialog dialog;

    private void launch() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getLatestDialog stays null when nothing was shown, which the stored-consent test relies
        // on.
        dialog = ShadowDialog.getLatestDialog();
    }

    private void assertLoginOpened(String extra) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity2.class.getName(), next.getComponent().getClassName());
        // The extra is splash when the dialog opened login and null when stored consent did, so
        // login can tell whether to ask again.
        assertEquals(extra, next.getStringExtra("splash"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchShowsAgreementPageWithBridge() {
        launch();
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(R.id.webView);
        assertEquals(UrlRes.xieyiUrl, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("AndroidJs") instanceof AndroidJs);
    }

    @Test
    public void backDoesNotCloseDialog() {
        launch();
        // Both down and up are sent because a Dialog acts on back at key up, after tracking it
        // from key down.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeStoresConsentAndOpensLogin() throws InterruptedException {
        launch();
        dialog.findViewById(R.id.agree).performClick();
        // Agreeing starts SDK set-up on background threads; joining them keeps their writes and
        // failures inside this test.
        SetUpTest.joinSetUp();
        assertFalse(dialog.isShowing());
        assertEquals("1", SPUtils.get(splash, "showys", null));
        assertLoginOpened("splash");
    }

    @Test
    public void refuseOnlyFinishes() {
        launch();
        dialog.findViewById(R.id.no_agree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(SPUtils.get(splash, "showys", null));
    }

    @Test
    public void basicServiceStoresEmptyAndOpensLogin() {
        launch();
        dialog.findViewById(R.id.tv_jiben).performClick();
        // Basic service stores an empty string, which is distinct from both the 1 of agreeing and
        // the unset null that refusing leaves.
        assertEquals("", SPUtils.get(splash, "showys", null));
        assertLoginOpened("splash");
    }

    @Test
    public void launchWithConsentGoesStraightToLogin() {
        // Consent is written through the application context before launch; every context of the
        // app reads the same preference file.
        SPUtils.put(RuntimeEnvironment.getApplication(), "showys", "1");
        launch();
        assertNull(dialog);
        assertLoginOpened(null);
    }

    @Test
    public void loginScreenAsksOnlyWhenNotOpenedFromLaunch() {
        Intent fromSplash = new Intent().putExtra("splash", "splash");
        // Opened with the splash extra, login shows no dialog, so getLatestDialog still gives
        // null. Opened without it and with no consent, login shows a dialog whose basic-service
        // button finishes it.
        Robolectric.buildActivity(LoginActivity2.class, fromSplash).setup();
        assertNull(ShadowDialog.getLatestDialog());
        Activity login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_jiben).performClick();
        assertTrue(login.isFinishing());
    }
}
