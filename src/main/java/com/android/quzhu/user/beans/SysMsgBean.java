/*
 * Holds one system message with all time fields kept as raw strings, not parsed dates; readRsg is
 * the only boolean and starts false when the JSON omits it.
 */
package com.android.quzhu.user.beans;

public class SysMsgBean {

    public String entityId;//: "string",
    public String context;//: "string",
    public String disableTime;//: "2021-01-22T14:13:59.576Z",
    public String disabled;//: 0,
    public String id;//: "string",
    public String readTime;//: "2021-01-22T14:13:59.576Z",
    public String readerIp;//: "string",
    public String receiveUserId;//: "string",
    public String sendTime;//: "2021-01-22T14:13:59.576Z",
    public String sendUserId;//: "string",
    public String type;//: "string",
    public String typeName;//: "string",
    public boolean readRsg;
}
