/*
 * Public-field holder for a conversation: target id, name, portrait, object name, content, a long
 * time value and an unread count.
 */
package com.android.quzhu.user.ui.friend.beans;

public class QYConverBean {

    public String targetID;
    public String portrait;
    public String name;
    public String objectName;
    public String content;
    public long time;
    public int unReadCount;
}
