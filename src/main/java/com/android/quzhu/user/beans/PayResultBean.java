/*
 * Holds paid, total and unpaid doubles plus start and end times.
 */
package com.android.quzhu.user.beans;

public class PayResultBean {

    public double paid;
    public double total;
    public double unpaid;
    public String endTime;
    public String startTime;
}
