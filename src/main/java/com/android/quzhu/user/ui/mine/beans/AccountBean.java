/*
 * Holds one bank card account: holder, bank, branch, reserved phone, account type and card number,
 * plus an isChecked flag that starts false.
 */
package com.android.quzhu.user.ui.mine.beans;

import java.io.Serializable;

public class AccountBean implements Serializable {
    public String id;
    public String cardholder;//持卡人
    public String bankName;//银行名
    public String openingBank;//开户行
    public String banksTel;//银行预留手机号码
    public String accountType;//账户类型
    public String account;//卡号

    public boolean isChecked = false;
}
