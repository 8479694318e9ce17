package io.cordova.xinyi;

/**
 * 网页地址。BASE_URL is the app's web server, which is not in this project: a placeholder on this
 * machine, the one setting to change.
 */
public class UrlRes {
    /**
     * The URLs below are joined at class load; reassigning BASE_URL later leaves them unchanged.
     */
    public static String BASE_URL = "http://localhost:8080";
    /*服务协议（启动弹窗）*/
    public static String xieyiUrl = BASE_URL + "/xieyi.html";
    /*用户协议*/
    public static String userXieYiUrl = BASE_URL + "/userXieYi.html";
    /*用户及隐私安全指引*/
    public static String privacyProtectGuideUrl = BASE_URL + "/privacyProtectGuide.html";
}
