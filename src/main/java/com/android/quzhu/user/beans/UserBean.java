/*
 * Holds a user's profile, tokens, balance and permission flags. It is Serializable without a
 * declared serialVersionUID, so Java derives one from the class shape and adding or removing
 * fields changes it.
 */
package com.android.quzhu.user.beans;

import java.io.Serializable;

public class UserBean implements Serializable {

    public String id;
    public String account;
    public String createTime;
    public String lastLoginTime;
    public int loginCount;
    public String nickname;
    public String phone;
    public String img;
    public String avatar;
    public String realName;
    public String wxUnionid;
    public int isRealAuth;//''认证状态 0:没有认证或者没有通过，1:认证通过'"
    public String rongyunToken;
    public String token;
    public String balance;//余额
    public int isRepair;//物业维修权限
    public int isRent;//积租找房权限
    public int isStroe;//房源收藏权限
}
