/*
 * Plain data holder for a payment result: a payment info string with its order and business ids.
 */
package com.android.quzhu.user.ui.home.beans;

public class PayResultAliBean {

    public String paymentInfo;
    public String orderId;
    public String businessId;
}
