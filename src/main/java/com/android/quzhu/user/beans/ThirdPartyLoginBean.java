/*
 * Holds a third-party account profile: open and union ids, nickname, avatar URL, language,
 * location and an int sex.
 */
package com.android.quzhu.user.beans;

public class ThirdPartyLoginBean {

    public String city;
    public String headimgurl;
    public String language;
    public String nickname;
    public String openid;
    public String province;
    public int sex;
    public String unionid;
}
