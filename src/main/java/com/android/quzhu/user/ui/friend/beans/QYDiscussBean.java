/*
 * Serializable comment entry kept in QYRecordsBean.discussList. toString prints only the nickname
 * and content, and QYRecordsBean's own toString uses it.
 */
package com.android.quzhu.user.ui.friend.beans;

import java.io.Serializable;

public class QYDiscussBean implements Serializable {
    public String funUserId;
    public String nickname;
    public String portrait;
    public String content;
    public String time;

    @Override
    public String toString() {
        return "nickname: " + nickname + " | " + "content: " + content;
    }
}
