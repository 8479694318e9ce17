package io.cordova.xinyi.activity;

import android.app.Activity;
import android.os.Bundle;

import io.cordova.xinyi.utils.DialogServiceUtls;
import io.cordova.xinyi.utils.SpDataUtils;

/**
 * 登录页；this project holds only its consent part. Opened from the launch dialog ("splash") it
 * asks nothing again.
 */
public class LoginActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks when no "splash" extra is given and showys is false; SplashActivity's direct start
        // passes no extra.
        if (getIntent().getStringExtra("splash") == null && !SpDataUtils.showys(this)) {
            DialogServiceUtls.showLoginDialog(this, this);
        }
    }
}
