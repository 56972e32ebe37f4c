/*
 * Holds one order record: room, address, deposit and amount, start, end, fail and lock end times,
 * order number, status text and type, refill day bounds and daily refill price, booked length in
 * months, payment status and payment method.
 */
package com.android.quzhu.user.ui.mine.beans;

public class OrderBean {
    public String id;
    public String typeText;
    public String roomName;
    public int depostit;
    public String address;
    public double amount;
    public String startTime;
    public String orderNo;
    public String status;
    public String endTime;
    public String failTime;
    public String type;
    public String roomId;
    public int minRefillDay;
    public int maxRefillDay;
    public int refillDayPrice;
    public int ordainDay;  //预订时长  月
    public String statusType;  //支付状态
    public String payment;   //支付方式   预约金，定金
    public String lockEndTime;
}
