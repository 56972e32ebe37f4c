/*
 * Event identified by a name string, normally one of the constants below, with optional value and
 * id payloads. The constructors differ only in how many of these three fields they fill.
 */
package com.android.quzhu.user.beans.event;

public class CommonEvent {
    public final static String USER_REGISTER = "USER_REGISTER"; //注册成功
    public final static String LOG_IN_EVENT = "LOG_IN_EVENT";//登录成功
    public final static String USER_CHANGE_NAME = "USER_CHANGE_NAME";//修改名字成功
    public final static String USER_CHANGE_HEAD = "USER_CHANGE_HEAD";//修改头像成功
    public final static String LOG_IN_NEED_VERIFY_CODE_EVENT = "LOG_IN_NEED_VERIFY_CODE_EVENT";// 登录需要验证码
    public final static String LOG_OUT_EVENT = "LOG_OUT_EVENT";//登出
    /**
     * Every constant's value is its own identifier, so a name can be logged or compared with
     * equals as is.
     */
    public final static String FB_ZZ_ISSUE = "FB_ZZ_ISSUE";
    public final static String ZB_TRUST_ISSUE = "ZB_TRUST_ISSUE";
    public final static String ZB_GREEN_HAND_STUDY = "ZB_GREEN_HAND_STUDY";
    public final static String ZB_COMMENT_SUCCESS = "ZB_COMMENT_SUCCESS";
    public final static String NB_SD_UNBIND_ETC_SUCCESS = "NB_SD_UNBIND_ETC_SUCCESS";
    public final static String QY_REPORT_FRIEND = "QY_REPORT_FRIEND";
    public final static String QY_DELETE_FRIEND = "QY_DELETE_FRIEND";
    public final static String UPDATE_PAY_PWD = "UPDATE_PAY_PWD";
    public final static String QY_UPDATE_NICKNAME = "QY_UPDATE_NICKNAME";
    public final static String QY_DELETE_CIRCLE_CONTENT = "QY_DELETE_CIRCLE_CONTENT";
    public final static String MAIN_LOCATION = "MAIN_LOCATION";
    public final static String SP_SEARCH_ADDRESS = "SP_SEARCH_ADDRESS";
    public final static String FIX_PAY_STATUS = "FIX_PAY_STATUS";
    public final static String FIX_RECODE_COMMENT = "FIX_RECODE_COMMENT";
    public final static String SMART_DEVICE_ADD_SUCCESS = "SMART_DEVICE_ADD_SUCCESS";
    public final static String HOUSE_RENT_PAY_SUCCESS = "HOUSE_RENT_PAY_SUCCESS";//房屋租赁支付成功

    /**
     * Leaves value and id null.
     */
    public CommonEvent(String name) {
        this.name = name;
    }

    /**
     * Leaves id null.
     */
    public CommonEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }
    /**
     * The only constructor that sets id.
     */
    public CommonEvent(String name, String value,String id) {
        this.id = id;
        this.name = name;
        this.value = value;
    }
    /**
     * The only field every constructor sets.
     */
    public String name;
    public String value;
    public  String id;
}
