/*
 * Supplies the news-service endpoint URLs for posted information, activities and roommate posts.
 * Each URL is formed by appending a fixed path to Constants.URL_NEWS on every call; the class
 * keeps no state and sends no requests.
 */
package com.android.quzhu.user.api;

import com.android.quzhu.user.utils.Constants;

/**
 * The paths use three prefixes, api/v1/info, api/roommate and api/shiro/roommate, each written out
 * in full. The base supplies any slash in front of them.
 */
public class NewsApi {
    //发布信息
    public static String homeIssue(){
        return Constants.URL_NEWS+"api/v1/info/release";
    }
    //信息列表
    public static String issueList(){
        return Constants.URL_NEWS+"api/v1/info/releasePage";
    }
    //获取活动
    public static String activity(){
        return Constants.URL_NEWS+"api/v1/info/activity";
    }
    //获取区域
    public static String getAreaTree(){
        return Constants.URL_NEWS+"api/roommate/areaTree";
    }
    //室友列表
    public static String getChumList(){
        return Constants.URL_NEWS+"api/roommate/page";
    }
    //点赞
    public static String praise(){
        return Constants.URL_NEWS+"api/shiro/roommate/like";
    }
    //室友详情
    public static String detail(){
        return Constants.URL_NEWS+"api/roommate/info";
    }
    //我的发布
    public static String myTopic(){
        return Constants.URL_NEWS+"api/shiro/roommate/my";
    }
    //发布合租
    public static String issueHZHouse(){
        return Constants.URL_NEWS+"api/shiro/roommate/ynHouse";
    }
    //发布转租
    public static String issueZZHouse(){
        return Constants.URL_NEWS+"api/shiro/roommate/sublease";
    }
    //获取发布id
    public static String getIssueID(){
        return Constants.URL_NEWS+"api/roommate/getId";
    }
    //移除
    public static String removeMyIssue(){
        return Constants.URL_NEWS+"api/shiro/roommate/remove";
    }
    //经济合同
    public static String houseContract(){
        // This path shares the api/v1/info prefix with homeIssue, issueList and activity, not with
        // the roommate group.
        return Constants.URL_NEWS+"api/v1/info/info";
    }




}
