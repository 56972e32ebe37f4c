/*
 * Each method returns an endpoint URL formed by appending a fixed path to Constants.URL_SYSTEM,
 * with no request made here. The login, sign-out, registration and reset calls use api/v1 paths,
 * while the profile, wallet, feedback and settings calls use admin/api/v1/userStore. Only
 * getDiscussList and modifyNickname take an argument, which they append as a query string; the
 * other methods return the same text on every call.
 */
package com.android.quzhu.user.api;

import android.net.Uri;

import com.android.quzhu.user.utils.Constants;

public class SystemApi {

    /**
     * 登录
     */
    public static String login() {
        return Constants.URL_SYSTEM + "api/v1/login";
    }

    /**
     * 退出登录
     */
    public static String logOut() {
        return Constants.URL_SYSTEM + "api/v1/signOut";
    }

    /**
     * 手机号注册
     */
    public static String phoneRegister() {
        return Constants.URL_SYSTEM + "api/v1/phoneRegister";
    }

    /**
     * 手机方式重置
     */
    public static String findPwdByPhone() {
        return Constants.URL_SYSTEM + "api/v1/findPwdByPhone";
    }

    /**
     * 微信登录注册绑定
     */
    public static String wxRegisterOrBind() {
        return Constants.URL_SYSTEM + "api/v1/wxRegisterOrBind";
    }

    /**
     * 收藏房源
     */
    public static String houseFav() {
        // Writes a favourite; the matching read, getHouseFav, uses getUserStore under the same
        // prefix.
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/collectRoomSource";
    }

    /**
     * 获取随机客服id -- 融云用户id
     */
    public static String getCustomRYID() {
        return Constants.URL_SYSTEM + "api/v1/getRandChatUser";
    }

    /**********************************    我的模块    ************************************/

    //1、房源收藏：
    public static String getHouseFav() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/getUserStore";
    }

    //发布的评价
    public static String getDiscussList(int appraiseState) {
        // appraiseState is an int, so it is appended without encoding; for example 2 yields
        // ...getAppraiseList?appraiseState=2.
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/getAppraiseList?appraiseState=" + appraiseState;
    }

    //获取余额
    public static String getBalance() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/getUserBalance";
    }

    //获取账户
    public static String getAccountList() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/getUserAccount";
    }

    //提现
    public static String updateUserCashAmontById() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/updateUserCashAmontById";
    }

    //账户记录
    public static String getAccountRecord() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/getUserTradRecord";
    }

    //添加账户
    public static String addBankAccount() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/addUserBalance";
    }

    //获取基础信息
    public static String getBaseInfo() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/baseInfo";
    }

    //账号设置
    public static String getDeviceList() {
        // getDeviceList points at deviceAndSecurity and delDeviceList at delDeviceAndSecurity; the
        // method names do not echo the paths.
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/deviceAndSecurity";
    }

    //设备删除
    public static String delDeviceList() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/delDeviceAndSecurity";
    }

    //修改/设置原密码
    public static String updatePayPwd() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/updateUserPayPwd";
    }

    //忘记密码重置方式
    public static String resetPayPwd() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/restUserPayPwd";
    }

    /**********************************    网络模块    ************************************/

    //意见反馈
    public static String feedback() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/saveMsgAndComplaint";
    }

    //获取uuid
    public static String getUUID() {
        // Returns only the route; the UUID itself comes from the server response.
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/getUUID";
    }

    /**********************************    修改信息模块    ************************************/

    //修改昵称
    public static String modifyNickname(String nickName) {
        // Uri.encode percent-encodes every character outside letters, digits and _-!.~'()*, so a
        // nickname like Tom & Jerry becomes Tom%20%26%20Jerry and cannot break the query string.
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/updateUserNickName?nickName="+Uri.encode(nickName);
    }

    //修改手机号
    public static String modifyPhone() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/updateUserPhone";
    }

    //修改密码
    public static String modifyPwd() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/updateUserPwd";
    }

    //实名认证
    public static String userAuth() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/userAuth";
    }

    //使用物业服务记录
    public static String applyServiceRecode() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/applyServiceRecode";
    }

    //住户信息保存
    public static String residentialSave() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/residentialSave";
    }

    /**
     * 报修投诉
     */
    public static String fixFeedback() {
        // fixFeedback maps to the userAppraise path, not to saveMsgAndComplaint used by feedback.
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/userAppraise";
    }

    /**
     * goPayDetail and goPay share the userStore prefix with the wallet calls; neither takes
     * arguments, so any payment details must be supplied by the caller's request, not the URL.
     */
    public static String goPayDetail() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/goPayDetail";
    }

    public static String goPay() {
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/goPay";
    }
    public static String getUserBalance() {
        // Returns the same URL as getBalance, so both names reach one server route.
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/getUserBalance";
    }
    public static String updateUserPayPwd() {
        // Returns the same URL as updatePayPwd.
        return Constants.URL_SYSTEM + "admin/api/v1/userStore/updateUserPayPwd";
    }
}
