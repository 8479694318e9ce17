/*
 * Routes the first launch on the consent flag: with consent stored it starts the login screen and
 * closes itself, otherwise it shows the agreement dialog and stays open beneath it, leaving the
 * dialog's buttons to decide what comes next.
 */
package io.cordova.xinyi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.cordova.xinyi.utils.DialogServiceUtls;
import io.cordova.xinyi.utils.SpDataUtils;

/**
 * 启动页：没有同意过服务协议时弹出协议，同意过则进入登录页。
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpDataUtils.showys(this)) {
            startActivity(new Intent(this, LoginActivity2.class));
            finish();
        } else {
            DialogServiceUtls.showMySplashDialog(this, this);
        }
    }

    /*清单里的版本名*/
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package-manager miss gives an empty version name instead of an exception reaching
            // callers.
            return "";
        }
    }
}
