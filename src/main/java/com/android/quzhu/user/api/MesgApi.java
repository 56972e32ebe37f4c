/*
 * Supplies the messaging-service endpoint URLs for articles, contacts, friend requests, people
 * search, system messages and red packets. Each URL is built by appending a fixed path to
 * Constants.URL_MESG. Every path sits under api/admin/v1 and falls into either a funArticle group
 * or a funFriend group. Methods take no argument and return a new string on each call; the caller
 * adds all request data.
 */
package com.android.quzhu.user.api;

import com.android.quzhu.user.utils.Constants;

/**
 * Each method body is a single return with no shared state. A path change therefore reaches only
 * that method's callers, except where two methods build the same path.
 */
public class MesgApi {
    //获取文章ID
    public static String getNewsArticleId(){
        // The path is joined with no separator, so any slash between base and path must come from
        // URL_MESG.
        return Constants.URL_MESG+"api/admin/v1/funArticle/newsArticleId";
    }
    //保存文章信息
    public static String saveArticle(){
        return Constants.URL_MESG+"api/admin/v1/funArticle/saveArticle";
    }
    //获取文章列表
    public static String getArticleList(){
        // The article methods above and below this one all share the api/admin/v1/funArticle
        // prefix. The methods from getPhoneBookList onward switch to funFriend.
        return Constants.URL_MESG+"api/admin/v1/funArticle/articleList";
    }
    //删除文章
    public static String removeArticle(){
        return Constants.URL_MESG+"api/admin/v1/funArticle/removeArticle";
    }
    //喜欢文章或取消喜欢
    public static String setLike(){
        return Constants.URL_MESG+"api/admin/v1/funArticle/saveLike";
    }
    //获取文章详情信息
    public static String getArticleInfo(){
        return Constants.URL_MESG+"api/admin/v1/funArticle/articleInfo";
    }
    //评论或回复文章
    public static String saveComment(){
        return Constants.URL_MESG+"api/admin/v1/funArticle/saveComment";
    }
    //获取通讯录列表
    public static String getPhoneBookList(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/phoneBookList";
    }
    //根据ID获取用户信息
    public static String getFunfUserInfo(){
        // This is the same URL that getPersonInfo builds, so editing this path alone would make
        // the two diverge.
        return Constants.URL_MESG+"api/admin/v1/funFriend/funfUserById";
    }
    //根据ID修改用户信息
    public static String updateUserInfo(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/funfUserUpdateById";
    }
    //用户标签列表
    public static String getUserTagsList(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/funfUserTagsList";
    }
    //消息数量提示
    public static String getMsgCount(){
        // The unread count here comes from the messaging service. PushApi.getMsgUnReadCount builds
        // a separate URL on the push-task base.
        return Constants.URL_MESG+"api/admin/v1/funFriend/sysMsgCount";
    }
    //行业标签树列表
    public static String getTradeTagsList(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/funfUserIndustryTree";
    }
    //加人方式附近的人
    public static String getPeopleNearbyList(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/addPeopleNearbyList";
    }
    //加人方式同行
    public static String getPeopleIndustryList(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/addPeopleIndustryList";
    }
    //加人方式我的室友
    public static String getMyRoomMateList(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/addPeopleMyRoomMateList";
    }
    //加人方式同行后用户标签
    public static String getWithTagsList(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/addPeopleWithTagsList";
    }
    //获取系统消息列表
    public static String getSystemMsgList(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/sysMsgfindPage";
    }
    //根据openId添加好友
    public static String addFriendById(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/addFriendById";
    }
    //根据手机号查询用户信息
    public static String searchFriendByPhone(){
        // This path differs from getRecommendFriends' path only by the FriendByPhone suffix, so
        // keep the two distinct when editing.
        return Constants.URL_MESG+"api/admin/v1/funFriend/addPeopleSearchFriendByPhone";
    }
    //获取手机通讯录是不是本系统用户
    public static String getRecommendFriends(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/addPeopleSearchPhone";
    }
    //发出添加好友请求或同意添加好友请求
    public static String addFriendRequest(){
        // This path shares the sysMsg naming of getSystemMsgList and getMsgCount, although it
        // belongs to the friend-request flow.
        return Constants.URL_MESG+"api/admin/v1/funFriend/sysMsgprocessSysMessageById";
    }
    //头像相同搜索
    public static String addPeopleSearchLikeImg(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/addPeopleSearchLikeImg";
    }
    //刷新当前位置
    public static String refreshPeopleLocation(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/addPeopleRefreshLocation";
    }
    //投诉
    public static String reportPeople(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/complainFunfUserInfo";
    }
    //修改好友昵称
    public static String updatePeopleNickname(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/addPeopleSearchUpRemarks";
    }
    //删除好友
    public static String deleteFriend(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/addPeopleSearchRemoveFriend";
    }
    //通讯录获取获取用户信息
    public static String getFriendInfo(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/funfUserBookById";
    }
    //获取头像用户信息
    public static String getPersonInfo(){
        // This is identical to getFunfUserInfo's URL, so both methods reach one endpoint.
        return Constants.URL_MESG+"api/admin/v1/funFriend/funfUserById";
    }
    //获取企业通讯录列表
    public static String getQYContactList(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/getPhoneBookMapList";
    }
    //添加通讯录到企业通讯录
    public static String addContactInvite(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/getPhoneBookAddInvite";
    }
    //发送红包
    public static String sendRedPackage(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/sendRedPackage";
    }
    //拆红包前获取红包信息
    public static String getRedPackageBefore(){
        // getRedPackageBefore, getRedPackage and redPackageGetInfo return three distinct paths.
        // This class does not link them; the callers decide any before, open and after order.
        return Constants.URL_MESG+"api/admin/v1/funFriend/getRedPackageBefore";
    }
    //拆红包
    public static String getRedPackage(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/getRedPackage";
    }
    //拆红包后获取红包信息
    public static String redPackageGetInfo(){
        return Constants.URL_MESG+"api/admin/v1/funFriend/redPackageGetInfo";
    }
}
