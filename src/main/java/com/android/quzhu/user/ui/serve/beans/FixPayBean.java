/*
 * Payment record for a fix order: id, service type, order number and integer pay price.
 */
package com.android.quzhu.user.ui.serve.beans;

public class FixPayBean {

    public String id;
    public String serviceType;
    public String orderNo;
    public int payPrice;

}
