/*
 * Plays the phone's part at launch without asserting anything. It resolves the launcher activity
 * from the manifest through the package manager and starts it. It then prints the screen's class,
 * the dialog page and button labels if a dialog is showing, and the next activity started.
 */
package io.cordova.xinyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): plays the phone's part. It starts the launcher activity that the manifest
 * names and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    @Test
    public void start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Turns the manifest's component name into the activity class; asSubclass fails at once if
        // that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Screen: " + screen.getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            WebView page = dialog.findViewById(R.id.webView);
            System.out.println("Dialog page: " + shadowOf(page).getLastLoadedUrl());
            for (int id : new int[]{R.id.tv_jiben, R.id.no_agree, R.id.agree}) {
                TextView button = dialog.findViewById(id);
                // isShown is false when the button or any ancestor is not visible, so a button the
                // layout hides is printed with the hidden mark.
                System.out.println("Button: " + button.getText() + (button.isShown() ? "" : " (hidden)"));
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // With consent already stored, the splash starts login at once, and this names it.
            System.out.println("Opens: " + next.getComponent().getShortClassName());
        }
    }
}
