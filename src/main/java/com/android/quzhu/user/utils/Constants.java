package com.android.quzhu.user.utils;

import android.app.Application;

import com.android.quzhu.user.App;
import com.lib.common.utils.SPUtils;

/**
 * Base URLs of the backend services. The base is the one chosen in MineFragment.baseUrlChoose
 * (SPUtils key CACHE_BASE_URL), else http://127.0.0.1:7600/; it is read once, when this class loads.
 * Each service sits under its own prefix of the base:
 * host/ crowd/ mesg/ system/ (admin = system/admin/) finance/ smart/ news/ residential/ push/
 * three/, uploads under upload/, stored files (paths "group1/...") under image/, web pages under share/.
 */
public class Constants {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:7600/";

    public static final String BASE_URL = baseUrl();

    public static final String URL_HOST = BASE_URL + "host/";
    public static final String URL_CROWD = BASE_URL + "crowd/";
    public static final String URL_MESG = BASE_URL + "mesg/";
    public static final String URL_SYSTEM = BASE_URL + "system/";
    public static final String URL_ADMIN = URL_SYSTEM + "admin/";
    public static final String URL_FINANCE = BASE_URL + "finance/";
    public static final String URL_SMART = BASE_URL + "smart/";
    public static final String URL_NEWS = BASE_URL + "news/";
    public static final String URL_RESIDENTIAL = BASE_URL + "residential/";
    public static final String URL_PUSH_TASK = BASE_URL + "push/";
    public static final String URL_THREE = BASE_URL + "three/";
    public static final String HTTP_UPLOAD = BASE_URL + "upload/";
    public static final String HTTP_IMAGE_URL = BASE_URL + "image/";
    public static final String shareUrl = BASE_URL + "share/";
    /** The update check's version file, on the same base. */
    public static final String UPGRADE_URL = BASE_URL + "android_user.json";

    private static String baseUrl() {
        Application app = App.getApp();
        if (app == null) return DEFAULT_BASE_URL;
        String url = SPUtils.getInstance(app).getString("CACHE_BASE_URL", DEFAULT_BASE_URL);
        return url.isEmpty() ? DEFAULT_BASE_URL : url;
    }
}
