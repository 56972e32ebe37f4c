/*
 * Each method returns an endpoint URL string made by appending a fixed relative path to
 * Constants.URL_SMART; none takes arguments or performs a request, so callers pass the result to
 * their own HTTP code. The first three paths sit under api/shiro/v1/smartDeviceLock and the rest
 * under api/shiro/v1/smartApartment1.
 */
package com.android.quzhu.user.api;

import com.android.quzhu.user.utils.Constants;

public class SmartApi {

    //获取动态密码
    public static String getLockData() {
        // Plain concatenation inserts no separator and the path has no leading slash, so the URL
        // is only well formed when Constants.URL_SMART ends with '/'.
        return Constants.URL_SMART + "api/shiro/v1/smartDeviceLock/getKey"; }

    //获取一次性密码
    public static String getOncePwd() {
        return Constants.URL_SMART + "api/shiro/v1/smartDeviceLock/getOncePassword";  }

    //上传门锁开关
    public static String upLockParam() {
        return Constants.URL_SMART + "api/shiro/v1/smartDeviceLock/upLockParam";  }

    //智能公寓，获取当前房间所有智能设备
    public static String smartDevicesByHome() {
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/smartDevices";   }

    //智能公寓，ETC在线
    public static String etcOnlineByHome() {
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/etcOnline";    }

    //智能公寓，激活ETC
    public static String activeEtc() {
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/activeEtc";      }

    //智能公寓，获取车牌匹配码
    public static String getMatchingAuthCode() {
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/getMatchingAuthCode";   }

    //智能公寓，自用机初始化方法（门锁）
    public static String newInitializeLock() {
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/newInitializeLock";   }

    //智能公寓，商用机初始化方法（门锁）
    public static String commonInitializeLock() {
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/commonInitializeLock";   }

    //智能公寓，获取当前房间智能门锁信息
    public static String getSmartLock() {
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/getSmartLock";   }

    //智能公寓，修改密码记录
    public static String setPwdRecord() {
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/setPwdRecord";   }

    //智能公寓，解绑门锁
    public static String unBindLock() {
        // The method is named unBindLock but the path segment is unbundlingLock; search by the
        // path when tracing calls.
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/unbundlingLock";   }

    //智能公寓，获取门锁管理员密码
    public static String getAdminKey() {
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/getAdminKey";   }

    //智能公寓，解绑etc
    public static String unBindEtc() {
        // Likewise unBindEtc maps to the unbundlingEtc segment.
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/unbundlingEtc";   }

    //智能公寓，EtcControl
    public static String etcControl() {
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/etcControl";   }

    //发送密钥密码到手机
    public static String sendKeyPassword() {
        return Constants.URL_SMART + "api/shiro/v1/smartApartment1/sendKeyPassword";   }



}
