/*
 * Plain data holder for a deposit record: address, amount, end time, a day count and the room
 * name.
 */
package com.android.quzhu.user.ui.home.beans;

public class PledgeBean {

    public String address;
    public double depostit;
    public String endTime;
    public int ordainDay;
    public String roomName;
}
