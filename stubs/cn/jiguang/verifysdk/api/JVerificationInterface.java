package cn.jiguang.verifysdk.api;

import android.content.Context;

/**
 * Stand-in for the JVerification one-tap sign-in SDK, which no registry here serves: it keeps
 * what it is given and signs nobody in.
 */
public class JVerificationInterface {
    private static boolean debugMode;
    private static Context context;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context appContext) {
        // Only keeps the context; JVerification's init also sets up its service.
        context = appContext;
    }
}
