package io.cordova.xinyi;

import android.content.Context;
import android.util.Log;

/**
 * 应用异常监听：logs each uncaught exception and hands it on to the handler it replaced.
 */
public class AppException implements Thread.UncaughtExceptionHandler {
    /**
     * Created at class load, so every init call works on this one handler.
     */
    private static final AppException INSTANCE = new AppException();
    /**
     * Null until init runs, or when no handler was set before; then uncaughtException only logs.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static AppException getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Agreeing again calls init again; keeping itself as the handler to hand on to would loop.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // SetUpTest reads this tag and throwable back.
        Log.e("AppException", "uncaught exception in " + thread.getName(), ex);
        if (mDefaultHandler != null) {
            // The replaced handler still runs, whatever it does, such as ending the process.
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
