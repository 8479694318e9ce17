/*
 * Runs the same three checks on each of three dialog variants shown over a bare Activity. Agree
 * must store consent and start set-up without finishing, refuse must finish, and basic service
 * must store an empty string. Each row gives a report name, a show method and whether basic
 * service finishes the host.
 */
package io.cordova.xinyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import io.cordova.xinyi.utils.DialogServiceUtls;
import io.cordova.xinyi.utils.SPUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The camera, login and download variants, each shown from a plain Activity. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class VariantsTest {
    /**
     * Matches the (Context, Activity) shape of the DialogServiceUtls show methods, so each can be
     * passed as a method reference.
     */
    interface Variant {
        void show(Context context, Activity activity);
    }

    @Parameters(name = "{0}")
    public static List<Object[]> variants() {
        return Arrays.asList(new Object[][]{
                {"camera", (Variant) DialogServiceUtls::showCamareDialog, false},
                {"login", (Variant) DialogServiceUtls::showLoginDialog, true},
                {"download", (Variant) DialogServiceUtls::showDownLoadDialog, false}});
    }

    private final Variant variant;
    private final boolean basicFinishes;
    private Activity activity;
    private Dialog dialog;

    public VariantsTest(String name, Variant variant, boolean basicFinishes) {
        this.variant = variant;
        this.basicFinishes = basicFinishes;
    }

    @Before
    public void show() {
        // A plain Activity with no layout of its own, passed as both the context and the activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        variant.show(activity, activity);
        dialog = ShadowDialog.getLatestDialog();
        // Every variant starts with the ll_bottom area hidden, before any button is pressed.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void agreeClosesStoresConsentAndStartsSetUp() throws InterruptedException {
        dialog.findViewById(R.id.agree).performClick();
        SetUpTest.joinSetUp();
        assertFalse(dialog.isShowing());
        assertEquals("1", SPUtils.get(activity, "showys", null));
        assertEquals("1.0", SPUtils.get(activity, "versionName", null));
        // Unlike refusing, agreeing leaves the host activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refuseFinishes() {
        dialog.findViewById(R.id.no_agree).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void basicServiceClosesAndStoresEmpty() {
        dialog.findViewById(R.id.tv_jiben).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", SPUtils.get(activity, "showys", null));
        // True only for login, which matches LoginActivity2 being closed when basic service is
        // picked.
        assertEquals(basicFinishes, activity.isFinishing());
    }
}
