/*
 * Shows the service-agreement dialog in four variants and, once the user agrees, starts the app's
 * third-party SDKs and its shared HTTP client. Each variant inflates the same layout and loads
 * UrlRes.xieyiUrl into a WebView. Link clicks go through openAgreementLink, and the user's choice
 * is recorded under the preference key "showys": "1" for agree and an empty string for the
 * basic-service option. Agreeing calls initThirdConfig, which starts a background thread that sets
 * up push, analytics, share, one-tap login and exception handling, and configures OkGo through
 * initOkGo. Only the splash variant also configures FileDownloader and moves on to LoginActivity2;
 * the other variants hide ll_bottom.
 */
package io.cordova.xinyi.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import io.cordova.xinyi.AppException;
import io.cordova.xinyi.R;
import io.cordova.xinyi.UrlRes;
import io.cordova.xinyi.activity.LoginActivity2;
import io.cordova.xinyi.activity.SplashActivity;
import io.cordova.xinyi.widget.MyDialog;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * 注册第三方sdk，服务协议
 *
 * */
public class DialogServiceUtls {
    /**
     * Splash variant, the only one that keeps ll_bottom visible. Both agree and basic-service
     * leave for LoginActivity2 with the extra "splash", while declining only finishes the
     * activity. The context is used for views, preferences and starting the next screen; the
     * activity supplies getApplication and finish.
     */
    public static void showMySplashDialog(final Context context, final Activity activity) {
        // The view is attached with MATCH_PARENT on both axes, so the inflated agreement layout
        // fills the dialog's window.
        final MyDialog dialog = new MyDialog(context, R.style.dialogdialog);
        View v = View.inflate(context, R.layout.alert_ys2, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(v, param);
        WebView webView = v.findViewById(R.id.webView);
        TextView no_agree=v.findViewById(R.id.no_agree);
        TextView agree=v.findViewById(R.id.agree);
        TextView tv_jiben=v.findViewById(R.id.tv_jiben);
        webView.loadUrl(UrlRes.xieyiUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation inside the page is passed to openAgreementLink, which either
                // loads the URL here or hands it off. Returning true stops the WebView from also
                // loading it on its own.
                openAgreementLink(context, view, url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling refuses any page whose certificate fails validation, so that page is
                // not displayed.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // Tapping outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled so the agreement page can run scripts and call the bridge
        // registered next under the name "AndroidJs".
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AndroidJs(context), "AndroidJs");

        agree.setOnClickListener(new View.OnClickListener() {          //同意
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Storing "1" marks full consent; SpDataUtils.showys returns true only for exactly
                // this value.
                SPUtils.put(context, "showys", "1");
                // initThirdConfig returns at once and the SDK setup continues on its own thread,
                // so the FileDownloader setup and navigation below do not wait for it.
                initThirdConfig(context);//初始化sdk
                SplashActivity.getLocalVersionName(context);
                // FileDownloader is set up against the application with 15,000 ms, i.e. 15 second,
                // connect and read timeouts. This happens only on the splash agree path.
                FileDownloader.setupOnApplicationOnCreate(activity.getApplication())
                        .connectionCreator(new FileDownloadUrlConnection
                                .Creator(new FileDownloadUrlConnection.Configuration()
                                .connectTimeout(15_000) // set connection timeout.
                                .readTimeout(15_000) // set read timeout.
                        ))
                        .commit();

                // Finishing the splash activity after starting LoginActivity2 removes it from the
                // back stack, so back from login does not return here.
                Intent intent = new Intent(context, LoginActivity2.class);
                intent.putExtra("splash","splash");
                context.startActivity(intent);
                activity.finish();
            }
        });

        no_agree.setOnClickListener(new View.OnClickListener() {           //不同意
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        tv_jiben.setOnClickListener(new View.OnClickListener() {            //使用基本功能服务
            @Override
            public void onClick(View v) {
                // The empty string records the basic-service choice, which SpDataUtils.showys
                // reads as false. No SDK is initialised on this path.
                SPUtils.put(context, "showys", "");
                Intent intent = new Intent(context, LoginActivity2.class);
                intent.putExtra("splash","splash");
                context.startActivity(intent);
                activity.finish();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // The first back-key event (repeat count 0) is consumed, so back does not close
                // the dialog. Any other key event is reported as handled only while the WebView
                // has history, and the WebView is not navigated.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && keyEvent.getRepeatCount() == 0) {
                    return true;
                } else {
                    if (webView.canGoBack()) {
                        return true;
                    } else {
                        return false;
                    }
                }


            }
        });
    }


    /**
     * Agreement dialog with ll_bottom hidden. Agree dismisses it, stores "1" and starts the SDKs;
     * basic-service dismisses it and stores an empty string. Only declining finishes the activity,
     * so otherwise the caller's screen stays as it is.
     */
    public static void showCamareDialog(final Context context, final Activity activity) {
        final MyDialog dialog = new MyDialog(context, R.style.dialogdialog);
        View v = View.inflate(context, R.layout.alert_ys2, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(v, param);
        WebView webView = v.findViewById(R.id.webView);
        TextView no_agree=v.findViewById(R.id.no_agree);
        TextView agree=v.findViewById(R.id.agree);
        TextView tv_jiben=v.findViewById(R.id.tv_jiben);
        LinearLayout ll_bottom=v.findViewById(R.id.ll_bottom);
        // Hiding ll_bottom is the one layout difference from the splash variant.
        ll_bottom.setVisibility(View.GONE);

        webView.loadUrl(UrlRes.xieyiUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openAgreementLink(context, view, url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AndroidJs(context), "AndroidJs");

        agree.setOnClickListener(new View.OnClickListener() {          //同意
            @Override
            public void onClick(View v) {
                // Unlike the splash variant, agreeing here only dismisses and initialises; there
                // is no FileDownloader setup and no navigation.
                dialog.dismiss();
                SPUtils.put(context, "showys", "1");
                initThirdConfig(context);//初始化sdk
                SplashActivity.getLocalVersionName(context);
            }
        });

        no_agree.setOnClickListener(new View.OnClickListener() {           //不同意
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        tv_jiben.setOnClickListener(new View.OnClickListener() {            //使用基本功能服务
            @Override
            public void onClick(View v) {
                // This path neither starts SDKs nor navigates; it only dismisses the dialog and
                // clears the flag.
                dialog.dismiss();
                SPUtils.put(context, "showys", "");
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && keyEvent.getRepeatCount() == 0) {
                    return true;
                } else {
                    if (webView.canGoBack()) {
                        return true;
                    } else {
                        return false;
                    }
                }


            }
        });
    }

    /**
     * Differs from showCamareDialog only in its basic-service button, which also finishes the
     * activity after storing an empty string.
     */
    public static void showLoginDialog(final Context context, final Activity activity) {
        final MyDialog dialog = new MyDialog(context, R.style.dialogdialog);
        View v = View.inflate(context, R.layout.alert_ys2, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(v, param);
        WebView webView = v.findViewById(R.id.webView);
        TextView no_agree=v.findViewById(R.id.no_agree);
        TextView agree=v.findViewById(R.id.agree);
        TextView tv_jiben=v.findViewById(R.id.tv_jiben);
        LinearLayout ll_bottom=v.findViewById(R.id.ll_bottom);
        ll_bottom.setVisibility(View.GONE);

        webView.loadUrl(UrlRes.xieyiUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openAgreementLink(context, view, url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AndroidJs(context), "AndroidJs");

        agree.setOnClickListener(new View.OnClickListener() {          //同意
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SPUtils.put(context, "showys", "1");
                initThirdConfig(context);//初始化sdk
                SplashActivity.getLocalVersionName(context);
            }
        });

        no_agree.setOnClickListener(new View.OnClickListener() {           //不同意
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        tv_jiben.setOnClickListener(new View.OnClickListener() {            //使用基本功能服务
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SPUtils.put(context, "showys", "");
                // Choosing basic service closes the caller, while agreeing leaves it open.
                activity.finish();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && keyEvent.getRepeatCount() == 0) {
                    return true;
                } else {
                    if (webView.canGoBack()) {
                        return true;
                    } else {
                        return false;
                    }
                }


            }
        });
    }

    /**
     * Same body as showCamareDialog. Agree stores "1" and starts the SDKs, basic-service stores an
     * empty string, both buttons dismiss the dialog, and declining finishes the activity.
     */
    public static void showDownLoadDialog(final Context context, final Activity activity) {
        final MyDialog dialog = new MyDialog(context, R.style.dialogdialog);
        View v = View.inflate(context, R.layout.alert_ys2, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(v, param);
        WebView webView = v.findViewById(R.id.webView);
        TextView no_agree=v.findViewById(R.id.no_agree);
        TextView agree=v.findViewById(R.id.agree);
        TextView tv_jiben=v.findViewById(R.id.tv_jiben);
        LinearLayout ll_bottom=v.findViewById(R.id.ll_bottom);
        ll_bottom.setVisibility(View.GONE);

        webView.loadUrl(UrlRes.xieyiUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openAgreementLink(context, view, url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AndroidJs(context), "AndroidJs");

        agree.setOnClickListener(new View.OnClickListener() {          //同意
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SPUtils.put(context, "showys", "1");
                initThirdConfig(context);//初始化sdk
                SplashActivity.getLocalVersionName(context);
            }
        });

        no_agree.setOnClickListener(new View.OnClickListener() {           //不同意
            @Override
            public void onClick(View v) {
                // Declining finishes the activity without writing "showys", so any earlier stored
                // value remains.
                activity.finish();
            }
        });

        tv_jiben.setOnClickListener(new View.OnClickListener() {            //使用基本功能服务
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SPUtils.put(context, "showys", "");
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && keyEvent.getRepeatCount() == 0) {
                    return true;
                } else {
                    if (webView.canGoBack()) {
                        return true;
                    } else {
                        return false;
                    }
                }


            }
        });
    }

    /*协议页内的链接：同站点在弹窗内打开，其他交给系统浏览器*/
    private static void openAgreementLink(Context context, WebView view, String url) {
        // A link stays in the dialog only when both its host and its scheme match UrlRes.xieyiUrl,
        // compared case-insensitively. For example, the agreement's own host with its host name in
        // different letter case still loads in view, while the same host under another scheme, a
        // different host, or a URL with no host is sent to an external app.
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(UrlRes.xieyiUrl);
        // The null checks cover only the base URI; a target with no host or scheme makes
        // equalsIgnoreCase return false, which routes it outside.
        if (base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())) {
            view.loadUrl(url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, target);
        // NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app handles the URI, the exception is only printed and the click has no
        // visible effect.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /*初始化第三方工具*/
    private static void initThirdConfig(final Context context) {
        // All SDK setup runs on a newly created thread, so the click handler that calls this is
        // not blocked; nothing joins or waits for this thread.
        Thread thread = new Thread(){
            @Override
            public void run() {
                super.run();
                //初始化第三方配置
                JPushInterface.setDebugMode(true);         //极光推送
                JPushInterface.init(context);
                initOkGo(context);                         //网络请求初始化
                // Opens the "FingerprintLoginSP" preference file in private mode through SPUtil.
                SPUtil.init(context, "FingerprintLoginSP", Context.MODE_PRIVATE);

                // The version name and IMEI are read once here and cached in preferences under
                // "versionName" and "imei".
                String localVersionName = SplashActivity.getLocalVersionName(context);
                String imei = MobileInfoUtils.getIMEI(context);
                SPUtils.put(context, "versionName", localVersionName);
                SPUtils.put(context, "imei", imei);

                AppException.getInstance().init(context);            //监听应用异常

                UMShareAPI.get(context);                               //友盟第三方登陆分享
                // Umeng is initialised with channel "umeng" and the phone device type before
                // logging and the scenario type are set.
                UMConfigure.init(context,"YOUR_UMENG_APPKEY","umeng", UMConfigure.DEVICE_TYPE_PHONE,"");
                UMConfigure.setLogEnabled(true);
                UMConfigure.isDebugLog();
                MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
                // The share config requires authorisation whenever user info is fetched, and it is
                // applied through UMShareAPI.get.
                UMShareConfig shareConfig = new UMShareConfig();
                shareConfig.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(context).setShareConfig(shareConfig);

                JVerificationInterface.setDebugMode(true);          //极光一键登陆
                JVerificationInterface.init(context);
            }
        };
        thread.start();

    }


    /*网络监听初始化*/
    private static void initOkGo(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("feng");
        // The FLAG_DEBUGGABLE bit is set for debuggable builds. With that bit set, BODY logs full
        // requests and responses; with it clear, the level is NONE and nothing is printed.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setPrintLevel(debuggable ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);    //log打印级别，决定了log显示的详细程度；发布版不打印
        loggingInterceptor.setColorLevel(Level.INFO);                           //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                             //添加OkGo默认debug日志

        builder.cookieJar(new CookieJarImpl(new SPCookieStore(context)));   //使用sp保持cookie，如果cookie不过期，则一直有效
        // Reads and writes may wait up to 30 s each, but a connection attempt gives up after 3 s.
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);//全局的读取超时时间
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);//全局的写入超时时间
        builder.connectTimeout(3000L, TimeUnit.MILLISECONDS);//全局的连接超时时间
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(context)));       // 使用数据库保持cookie，如果cookie不过期，则一直有效

        // OkGo is bound to MyApp.getInstance() rather than the passed context.
        // FIRST_CACHE_THEN_REQUEST returns any cached response first and then requests from the
        // network; because of CACHE_NEVER_EXPIRE, cached entries are kept indefinitely.
        OkGo.getInstance().init(MyApp.getInstance())                                 //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)   //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3);                               //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
    }
}
