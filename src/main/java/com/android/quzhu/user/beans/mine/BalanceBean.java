package com.android.quzhu.user.beans.mine;

/**
 * The balance is held as a string; isHasPayPwd is an int flag rather than a boolean.
 */
public class BalanceBean {

    public String balance; //余额
    public int isHasPayPwd;
}
