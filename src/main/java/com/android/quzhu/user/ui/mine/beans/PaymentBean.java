/*
 * Holds one payment entry: month flag and month, amount and total amount, creation time, id and
 * summary; being Serializable, it can be put in a Bundle.
 */
package com.android.quzhu.user.ui.mine.beans;

import java.io.Serializable;

public class PaymentBean implements Serializable {
    public int isMonthBefor;
    public String monthTime;
    public double amount;
    public double totalAmount;
    public String createTime;
    public String id;
    public String summary;
}
