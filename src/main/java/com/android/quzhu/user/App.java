/*
 * Sets up process-wide services for the user app. A static block gives every SmartRefreshLayout a
 * classic header and footer. attachBase prepares multidex, dialogs and the activity stack tracker,
 * and builds the shared OkGo client with fixed common headers. onCreate installs a TLS socket
 * factory, starts the chat library, swaps in the custom extension module and registers two custom
 * message types, then sets up sharing and crash reporting. getTokenHeader is not part of the
 * common headers, so requests that need authentication must add it themselves.
 */
package com.android.quzhu.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.friend.QYHouseProvider;
import com.android.quzhu.user.ui.friend.beans.QYHouseMsg;
import com.android.quzhu.user.ui.redPackage.RedPackageExtensionModule;
import com.android.quzhu.user.ui.redPackage.RedPackageItemProvider;
import com.android.quzhu.user.ui.redPackage.RedPackageMessage;
import com.hss01248.dialog.ActivityStackManager;
import com.hss01248.dialog.DialogsMaintainer;
import com.hss01248.dialog.StyledDialog;
import com.lib.common.CommonApp;
import com.lib.common.utils.AesEncryptUtils;
import com.lib.common.utils.AppUtil;
import com.lib.common.utils.CrashHandler;
import com.lib.common.utils.DeviceUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

/**
 * App入口
 *
 */
public class App extends CommonApp {

    /**
     * Static accessor for the inherited app field; getHeader reads device and version data through
     * it.
     */
    public static final Application getApp() {
        return app;
    }

    static {
        // Runs once when the class is loaded, so both creators are in place before any
        // SmartRefreshLayout built later asks for a default header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the library setup below, so anything opened through HttpsURLConnection after
        // this point gets the new socket factory.
        handleSSLHandshake();

        // Must come before the extension swap and the message registrations below, which work on
        // the chat library this call starts.
        RongIM.init(this);

        setMyExtensionModule();

        // Each custom message class is registered together with its item provider; keep the two
        // calls paired when adding a type.
        RongIM.registerMessageType(RedPackageMessage.class);
        RongIM.registerMessageTemplate(new RedPackageItemProvider());

        RongIM.registerMessageType(QYHouseMsg.class);
        RongIM.registerMessageTemplate(new QYHouseProvider());

        initUMShare();

        CrashHandler.getInstance().init(this);

        // The last argument is the debug flag of Bugly's initCrashReport, so crash reporting runs
        // in non-debug mode here.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void attachBase(Context context) {
        //应用分包
        MultiDex.install(this);
        StyledDialog.init(this);
        registerCallback();
        registerToWX();

        //okGo网络请求
        OkGo.getInstance().init(this)
                .setOkHttpClient(initOkGoBuilder())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(0)
                .addCommonHeaders(getHeader());
    }

    /**
     * Built once when OkGo is set up in attachBase, so these values stay fixed for the process.
     * VERSION joins code and name, e.g. code 12 and name 1.2.0 give "12|1.2.0". BRAND joins brand
     * and model with a space.
     */
    private HttpHeaders getHeader() {
        HttpHeaders headers = new HttpHeaders();

        headers.put("BROWSER_TYPE", "Android");//浏览器版本
        headers.put("VERSION", AppUtil.getVersionCode(getApp()) + "|" + AppUtil.getVersionName(getApp()));//应用版本
        headers.put("BRAND", DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getDeviceModel());//手机品牌
        headers.put("deviceCode", DeviceUtil.getUUID(getApp()));//设备惟一标识
        headers.put("SYSTEM_VERSION", "1.0.0");//系统版本号

        return headers;
    }


    /**
     * Rebuilt on every call, so APP_MD5 always carries the encrypted current time in milliseconds
     * as a decimal string.
     */
    public static HttpHeaders getTokenHeader() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("APP_MD5", AesEncryptUtils.encrypt(System.currentTimeMillis() + ""));

        // Logged-out users send only APP_MD5; the token and phone headers are added together,
        // never one without the other.
        if (UserInfo.isLogin()) {
            headers.put("Access-token", UserInfo.getToken());
            headers.put("Client-digest", UserInfo.getPhone());
        }

        return headers;
    }

    /**
     * 网络请求初始化
     */
    private OkHttpClient initOkGoBuilder() {
        // Read, write and connect timeouts are all 60 seconds; with retry count 0 set in
        // attachBase, a request that times out fails without a second attempt.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);

        logBuilder(builder);

        return builder.build();
    }

    /**
     * 网络请求log日志
     */
    private void logBuilder(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");//log打印
        // 只在可调试包中打印，正式包不把令牌和手机号写进系统日志
        loggingInterceptor.setPrintLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(Level.OFF);
        // Added with addInterceptor rather than addNetworkInterceptor, so each call is logged once
        // at the application level.
        builder.addInterceptor(loggingInterceptor);
    }


    /**
     * 初始化微信分享
     */
    private void registerToWX() {

    }


    /**
     * U-mengshare
     */
    private void initUMShare() {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY",
                "YOUR_WEIBO_APP_SECRET",
                "http://sns.whalecloud.com/sina2/callback");

        //初始化SDK
        UMShareAPI.get(this);

        Config.DEBUG = true;
    }

    /**
     * dialog栈
     */
    private void registerCallback() {
        // Keeps the dialog library's activity stack in step with the app. Activities are added on
        // create and removed on destroy, and the dialog maintainer is told on every pause.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Paired with removeActivity in onActivityDestroyed, so the stack holds only
                // activities that have not been destroyed.
                ActivityStackManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                DialogsMaintainer.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * 设置自定义聊天功能
     */
    public void setMyExtensionModule() {

        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        // If the list is null or holds no DefaultExtensionModule, nothing is unregistered and the
        // red-package module is not registered either.
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    // Only the first default module found is replaced; the break ends the scan
                    // there.
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                //注册我们自定义的扩展消息
                RongExtensionManager.getInstance().registerExtensionModule(new RedPackageExtensionModule());
            }
        }
    }

    /**
     * Builds a TLS context from the platform's default trust managers and makes it the default
     * socket factory for HttpsURLConnection.
     */
    public static void handleSSLHandshake() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            // Only HttpsURLConnection's default changes. If any step above throws, the exception
            // is swallowed and the previous default stays in place.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }
}
