/*
 * Keeps the signed-in user's session in the key-value store reached through SPUtils with the App
 * context. set writes the whole UserBean as Gson JSON, writes id, phone, name, avatar, RY token
 * and token under their own keys, and sets IS_LOGINED to true. The getters each read one key back,
 * and get rebuilds the bean from the stored JSON. isLogin and checkLogin read only IS_LOGINED,
 * which loginOut resets to false while also blanking the stored JSON and token.
 */
package com.android.quzhu.user.beans;

import android.content.Context;
import android.text.TextUtils;

import com.android.quzhu.user.App;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.utils.SPUtils;

public class UserInfo {
    public final static String USER_INFO = "USER_INFO";  //JSON 个人资料
    public final static String IS_LOGINED = "IS_LOGINED"; //是否登录
    public final static String TOKEN = "APP_TOKEN"; //用户标识
    public final static String USER_ID = "USER_ID"; //用户标识
    private final static String HEAD_IMAGE = "HEAD_IMAGE"; //用户头像
    private final static String USER_PHONE = "USER_PHONE"; //用户手机
    private final static String USER_NAME = "USER_NAME"; //用户名
    private final static String USER_RY_TOKEN = "USER_RY_TOKEN"; //融云token
    public final static String USER_LOGIN_NAME = "USER_LOGIN_NAME"; //登录保存
    public final static String USER_LOGIN_PWD = "USER_LOGIN_PWD"; //登录保存
    public final static String USER_LOGIN_SAVE = "USER_LOGIN_SAVE"; //登录保存


    public static boolean isLogin() {
        return SPUtils.getInstance(App.getApp()).getBoolean(UserInfo.IS_LOGINED);
    }

    /**
     * Only the flag, the JSON and the token are reset; the id, phone, name, avatar and RY token
     * keys keep their last values.
     */
    public static void loginOut() {
        SPUtils.getInstance(App.getApp()).putBoolean(UserInfo.IS_LOGINED, false);
        SPUtils.getInstance(App.getApp()).putString(UserInfo.USER_INFO, "");
        SPUtils.getInstance(App.getApp()).putString(UserInfo.TOKEN, "");
    }

    public static String getToken() {
        return SPUtils.getInstance(App.getApp()).getString(TOKEN);
    }

    public static String getPhone() {
        return SPUtils.getInstance(App.getApp()).getString(USER_PHONE);
    }

    public static void setToken(String token) {
        SPUtils.getInstance(App.getApp()).putString(TOKEN, token);
    }

    public static String getUserID() {
        return SPUtils.getInstance(App.getApp()).getString(USER_ID);
    }

    public static String getHeadImg() {
        return SPUtils.getInstance(App.getApp()).getString(HEAD_IMAGE);
    }

    public static void setHeadImg(String headImg) {
        SPUtils.getInstance(App.getApp()).putString(HEAD_IMAGE, headImg);
    }


    public static String getUserName() {
        return SPUtils.getInstance(App.getApp()).getString(USER_NAME, "");
    }

    /**
     * Empty or null names are ignored, so this setter never blanks the stored name; set writes
     * nickname without this check.
     */
    public static void setUserName(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            SPUtils.getInstance(App.getApp()).putString(USER_NAME, userName);
        }
    }

    public static String getRYToken() {
        return SPUtils.getInstance(App.getApp()).getString(USER_RY_TOKEN);
    }

    /**
     * Delegates with the bean's own token, so both branches of the token check in the two-argument
     * form write the same value.
     */
    public static void set(UserBean userBean) {
        set(userBean, userBean == null ? null : userBean.token);
    }

    /**
     * A null bean returns before any write, leaving IS_LOGINED and every other key unchanged.
     */
    public static void set(UserBean userBean, String token) {
        if (userBean == null) {
            return;
        }
        String json = new Gson().toJson(userBean);
        SPUtils.getInstance(App.getApp()).putString(USER_INFO, json);
        SPUtils.getInstance(App.getApp()).putBoolean(IS_LOGINED, true);
        SPUtils.getInstance(App.getApp()).putString(USER_ID, userBean.id);
        SPUtils.getInstance(App.getApp()).putString(USER_PHONE, userBean.phone);
        SPUtils.getInstance(App.getApp()).putString(USER_NAME, userBean.nickname);
        SPUtils.getInstance(App.getApp()).putString(USER_RY_TOKEN, userBean.rongyunToken);
        setHeadImg(userBean.avatar);
        // A non-empty explicit token wins over the bean's token; for example, set(bean, "") with
        // bean.token "abc" stores "abc".
        if (!TextUtils.isEmpty(token)) {
            SPUtils.getInstance(App.getApp()).putString(UserInfo.TOKEN, token);
        } else {
            SPUtils.getInstance(App.getApp()).putString(UserInfo.TOKEN, userBean.token);
        }
    }


    /**
     * Parses the stored JSON on every call, so each result is a new object, and edits to it are
     * not stored until it is passed to set.
     */
    public static UserBean get() {
        String json = SPUtils.getInstance(App.getApp()).getString(USER_INFO);
        return new Gson().fromJson(json, UserBean.class);
    }

    /**
     * Shows a not-logged-in toast and returns false when the login flag is unset.
     */
    public static boolean checkLogin(Context context) {
        if (isLogin()) {
            return true;
        }
        VarietyUtil.showToast("你还未登录,不能进行此操作");
        return false;
    }
}
