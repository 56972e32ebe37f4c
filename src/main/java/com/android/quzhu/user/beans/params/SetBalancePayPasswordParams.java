/*
 * Holds the new pay password and its confirmation, both set by the constructor; nothing in this
 * class compares them.
 */
package com.android.quzhu.user.beans.params;

/**
 * 设置余额支付密码参数类
 */
public class SetBalancePayPasswordParams {
    public String newPwd;
    public String surePwd;

    public SetBalancePayPasswordParams(String newPwd, String surePwd) {
        this.newPwd = newPwd;
        this.surePwd = surePwd;
    }
}
