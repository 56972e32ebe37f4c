/*
 * Serializable contact entry with name, mobile, letter, invite status and friend user fields. The
 * FriendStatus names are the strings that SortAdapter compares inviteEnum against, using
 * String.valueOf.
 */
package com.android.quzhu.user.ui.friend.beans;

import java.io.Serializable;

public class QYContactBean implements Serializable {
    public int status;
    public String id;
    public String name;
    public String mobile;
    public String friendUserId;
    public String letter;
    public String inviteEnum;
    public String inviteEnumName;
    public String createTime;

    public String funNickName;
    public String funUserPortrait;
    public String funUserId;

    public enum FriendStatus {
        INVITED,
        HASINVITED,
        ADDFRIEND,
        ADDED

    }
}
