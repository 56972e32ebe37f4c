/*
 * Plain data holder for one record, with an amount, times, room source name, status, audit state
 * and failure text.
 */
package com.android.quzhu.user.ui.home.beans;

public class TrustRecodeBean {
    public String id;
    public String name;
    public String image;
    public int amount;//托管金额
    public String timess;//时间戳
    public String times;
    public String roomSourceName;//房源名
    public String failureCause;//退款原因
    public String status;
    public String auditState;
    public String auditStateText;
    public String failureDescribe;
}
