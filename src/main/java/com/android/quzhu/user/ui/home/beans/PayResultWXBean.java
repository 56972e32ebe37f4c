/*
 * Payment response from JSON: an order id and the signed parameters in PaymentInfoBean.
 */
package com.android.quzhu.user.ui.home.beans;

import com.google.gson.annotations.SerializedName;

public class PayResultWXBean {

    public PaymentInfoBean paymentInfo;
    public String orderId;

    public static class PaymentInfoBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * The JSON key package is a Java keyword, so it is mapped to this field by annotation.
         */
        @SerializedName("package")
        public String packageX;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
