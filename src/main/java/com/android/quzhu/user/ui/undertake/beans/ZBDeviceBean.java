package com.android.quzhu.user.ui.undertake.beans;

/**
 * One facility row, edited in place by ZBTrustTwoActivity and sent as a vos entry.
 */
public class ZBDeviceBean {

    public String brand;
    public String condition;
    public String id;
    public String name;
    public String nums;
    public String valuation;

}
