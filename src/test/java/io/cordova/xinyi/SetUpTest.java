/*
 * Checks what tapping agree sets up once its background threads finish. It expects no uncaught
 * exception, a stored version name and an empty IMEI, and a crash handler that logs and passes
 * crashes on. It also expects a shared OkHttpClient with fixed timeouts, persisted cookies and no
 * body logging. LaunchTest and VariantsTest reuse joinSetUp.
 */
package io.cordova.xinyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.DBCookieStore;

import io.cordova.xinyi.activity.SplashActivity;
import io.cordova.xinyi.utils.DialogServiceUtls;
import io.cordova.xinyi.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SetUpTest {

    /** Waits for the SDK set-up threads that agreeing started. */
    static void joinSetUp() throws InterruptedException {
        // Matches threads whose class is declared inside DialogServiceUtls, such as anonymous
        // Thread subclasses; a plain Thread running a Runnable would have no enclosing class and
        // be missed.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == DialogServiceUtls.class) {
                thread.join();
            }
        }
    }

    @Test
    public void agreeingRunsTheWholeSetUp() throws Exception {
        List<Throwable> uncaught = new ArrayList<>();
        // Installed before the dialog appears, so AppException.init records this lambda as the
        // handler it passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> uncaught.add(ex));
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        joinSetUp();
        assertEquals(List.of(), uncaught);

        Context app = RuntimeEnvironment.getApplication();
        assertEquals("1.0", SPUtils.get(app, "versionName", null));
        // The device id lookup yields nothing here, so getIMEI falls back to the empty string.
        assertEquals("", SPUtils.get(app, "imei", null));

        Throwable crash = new IllegalStateException("crash");
        // Calls the installed default handler directly: AppException logs under its tag, then
        // hands the same throwable to the lambda.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, ShadowLog.getLogsForTag("AppException").get(0).throwable);
        assertEquals(List.of(crash), uncaught);

        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        assertEquals(30000, client.readTimeoutMillis());
        assertEquals(30000, client.writeTimeoutMillis());
        assertEquals(3000, client.connectTimeoutMillis());
        List<String> logged = new ArrayList<>();
        Logger.getLogger("feng").addHandler(new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        });
        try (MockWebServer server = new MockWebServer()) {
            // The first response sets a cookie lasting an hour and a body that a BODY-level logger
            // would print; the second exists only so a follow-up request shows which cookie was
            // sent.
            server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=42; Max-Age=3600")
                    .setBody("token=secret"));
            server.enqueue(new MockResponse());
            for (int i = 0; i < 2; i++) {
                client.newCall(new Request.Builder().url(server.url("/")).build()).execute().close();
            }
            assertEquals(null, server.takeRequest().getHeader("Cookie"));
            assertEquals("sid=42", server.takeRequest().getHeader("Cookie"));
            // A new DBCookieStore reads the same database, showing the cookie was persisted and
            // not only held by the client.
            assertEquals("42", new DBCookieStore(app).loadCookie(server.url("/")).get(0).value());
            // feng is the logger tag the set-up's interceptor writes to; no body line means its
            // print level is below BODY.
            assertFalse("a release build logs bodies", logged.contains("token=secret"));
        }
    }
}
