package io.cordova.xinyi.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class MobileInfoUtils {

    /**
     * The device id the platform gives this app, or "" where it has none or refuses (Android 10 and
     * later refuse ordinary apps).
     */
    public static String getIMEI(Context context) {
        try {
            // A null service throws NullPointerException below, which is caught too.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
