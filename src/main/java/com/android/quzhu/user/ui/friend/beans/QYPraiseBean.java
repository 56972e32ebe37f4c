/*
 * Serializable entry of user id and nickname, kept in QYRecordsBean.praiseList.
 */
package com.android.quzhu.user.ui.friend.beans;

import java.io.Serializable;

public class QYPraiseBean implements Serializable {

    public String funfUserId;
    public String funfNickName;

}
