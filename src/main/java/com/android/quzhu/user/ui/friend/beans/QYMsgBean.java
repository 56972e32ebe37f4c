/*
 * Public-field holder for a record between a sender and a receiver. It has names and portraits,
 * type, add mode with its display name, manner, send and process times, and an id.
 */
package com.android.quzhu.user.ui.friend.beans;

public class QYMsgBean {


    public String senderId;
    public String senderName;
    public String senderPortrait;
    public String receiverId;
    public String receiverName;
    public String receiverPortrait;
    public String type;
    public String addMode;
    public String addModeName;
    public String manner;
    public String sendTime;
    public String processTime;
    public String id;


}
