/*
 * Builds the push-service URLs for unread counts, listing messages and reading messages. Each URL
 * is a fixed path under api/admin/v1/pushSysMessage appended to URL_PUSH_TASK.
 */
package com.android.quzhu.user.api;

import com.android.quzhu.user.utils.Constants;

public class PushApi {
    //获取未读消息总数
    public static String getMsgUnReadCount(){
        return Constants.URL_PUSH_TASK+"api/admin/v1/pushSysMessage/unReadMessageCount";
    }
    //查询用户所有消息
    public static String getMsg(){
        return Constants.URL_PUSH_TASK+"api/admin/v1/pushSysMessage/pushPageUserId";
    }
    //阅读消息
    public static String readMeg(){
        return Constants.URL_PUSH_TASK+"api/admin/v1/pushSysMessage/readMeg";
    }




}
