package com.android.quzhu.user.beans.params;

/**
 * Registration request holding account, password, signature, iv, encryptedData, rawData, captcha,
 * phone and device fields, all strings that start null.
 */
public class RegisterParam {

    public String type;
    public String userCode;
    public String password;
    public String md5Key;
    public String signature;
    public String iv;
    public String encryptedData;
    public String rawData;
    public String captcha;
    public String phone ;
    public String deviceType;
    public String deviceCode;
    public String deviceName;
}
