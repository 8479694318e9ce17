/*
 * Reads the "showys" preference written by the agreement dialogs and reports whether the user
 * fully agreed.
 */
package io.cordova.xinyi.utils;

import android.content.Context;

public class SpDataUtils {

    /**
     * True only for exactly "1"; both the default and the empty basic-service value give false.
     */
    public static boolean showys(Context context){
        String data = (String) SPUtils.get(context, "showys", "");
        if (data.equals("1")){
            return true;
        }else {
            return  false;
        }
    }
}
