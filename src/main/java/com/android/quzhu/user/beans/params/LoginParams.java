package com.android.quzhu.user.beans.params;

/**
 * Login request fields; all are strings with no defaults, so unset ones stay null.
 */
public class LoginParams  {

    public String account;
    public String deviceCode;
    public String deviceType;
    public String captcha;
    public String password;
    public String authcType;
}
