/*
 * Supplies the listing-service endpoint URLs for the home page, room details, searches, filter
 * lists, stored listings and customers, follow-ups, delegation and hosting. Each URL is built by
 * appending a fixed relative path to Constants.URL_HOST. Every method takes no argument and
 * returns a new string on each call, so the caller adds any request parameters. The class holds no
 * state and sends nothing; it only gives the address each request goes to.
 */
package com.android.quzhu.user.api;

import com.android.quzhu.user.utils.Constants;

/**
 * The path prefixes differ within this class: some endpoints sit under api/v1, others under
 * api/shiro or api/v1/shiro. The prefix is written into each literal, so moving an endpoint to
 * another group means editing its whole path. Each path is joined to the base without a separator,
 * so any slash between them comes from the base. getPlaceOrder returns the same URL as
 * OrderApi.getPlaceOrder, so both must change together if that path moves. hotRegion and trustHome
 * both end in hotRegion, but they sit under api/v1/host and api/shiro/hosting, so they are
 * different URLs. The method named UUID returns a URL string, not an identifier.
 */
public class HostApi {

    //热门区域推荐
    public static String recommend(){return  Constants.URL_HOST+"api/v1/host/recommend";}
    //首页推荐
    public static String hotRegion(){return  Constants.URL_HOST+"api/v1/host/hotRegion";}
    //房源详情
    public static String roomDetail(){return  Constants.URL_HOST+"api/v1/room/source/detail";}
    //我要喜欢房源
    public static String userLike(){return  Constants.URL_HOST+"api/shiro/v1/room/source/userLike";}
    //用户投诉房源，行为投诉、举报投诉、信息投诉
    public static String complaintsRoomSource(){return  Constants.URL_HOST+"api/shiro/v1/room/source/complaintsRoomSource";}
    //用户向房源提问
    public static String userQuestion(){return  Constants.URL_HOST+"api/shiro/v1/room/source/userQuestion";}
    //用户提问列表
    public static String userQuestionList(){return  Constants.URL_HOST+"api/v1/room/source/userMoreQuestion";}
    //下单
    public static String getPlaceOrder(){return  Constants.URL_HOST+"api/v1/room/source/getPlaceOrder";}
    //获取所有品牌
    public static String getHouseBrand(){return  Constants.URL_HOST+"api/v1/host/flastHost";}
    //获取所有行政区划
    public static String getHouseArea(){return  Constants.URL_HOST+"api/v1/host/getAreas";}
    //获取所有房屋类型
    public static String getHouseType(){return  Constants.URL_HOST+"api/v1/host/houseType";}
    //获取品牌下房源
    public static String getHouseList(){return  Constants.URL_HOST+"api/v1/host/hostList";}
    //获取枚举
    public static String getEnum(){return  Constants.URL_HOST+"api/shiro/store/enum";}
    //经济人小铺存盘
    public static String saveHouseRStore(){return  Constants.URL_HOST+"api/shiro/store/saveRStore";}
    //从项目想要房源存仓
    public static String saveCustomerStore(){return  Constants.URL_HOST+"api/shiro/store/saveCStore";}
    //获取我的发布房源
    public static String getMyIssueHouse(){return  Constants.URL_HOST+"api/shiro/store/sourceStorePage";}
    //获取我的发布客源
    public static String getMyIssueCustomer(){return  Constants.URL_HOST+"api/shiro/store/customerStorePage";}
    //获取客源跟进
    public static String getCustomerFollow(){return  Constants.URL_HOST+"api/shiro/store/cfollow";}
    //获取房屋跟进
    public static String getHouseFollow(){return  Constants.URL_HOST+"api/shiro/store/follow";}
    //获取原客源信息
    public static String getCustomerInfo(){return  Constants.URL_HOST+"api/shiro/store/cInfo";}
    //获取房屋信息
    public static String getHouseInfo(){return  Constants.URL_HOST+"api/shiro/store/roomSourceStoreInfo";}
    //房源查电
    public static String getHouseViewPhone(){return  Constants.URL_HOST+"api/shiro/store/viewPhone";}
    //查看想要
    public static String getCustomerViewPhone(){return  Constants.URL_HOST+"api/shiro/store/cviewPhone";}
    //客源带看反馈
    public static String getCustomerFeedback(){return  Constants.URL_HOST+"api/shiro/store/csaveFeedback";}
    //房屋带看反馈
    public static String getHouseFeedback(){return  Constants.URL_HOST+"api/shiro/store/saveFeedback";}
    //主帮网小区
    public static String getZBAreaList(){return  Constants.URL_HOST+"api/shiro/areaCommunity/areaList";}
    //查询小区数据房源列表
    public static String getZBHouseList(){return  Constants.URL_HOST+"api/shiro/areaCommunity/vacancyHousingfindPage";}


    //获得房源列表
    public static String searchRoomSourceList(){return  Constants.URL_HOST+"api/v1/room/source/searchRoomSource";}

    //公寓房屋列表
    public static String apartment(){return  Constants.URL_HOST+"api/v1/shiro/landlord/apartment";}
    //公寓物业详情
    public static String apartmentInfo(){return  Constants.URL_HOST+"api/v1/shiro/landlord/apartmentInfo";}

    //获得信任标签
    public static String UUID(){return  Constants.URL_HOST+"api/v1/shiro/personal/UUID";}
    //个人委托整租房源数
    public static String hostWhole(){return  Constants.URL_HOST+"api/v1/shiro/personal/hostWhole";}
    //个人委托其他租赁类型房源
    public static String hostOther(){return  Constants.URL_HOST+"api/v1/shiro/personal/hostOther";}
    //查询业主信息
    public static String hostOwerInfo(){return  Constants.URL_HOST+"api/v1/shiro/personal/hostOwerInfo";}
    //加入委托（租赁，卖房，客源）
    public static String hostJoin(){return  Constants.URL_HOST+"api/v1/shiro/personal/hostJoin";}
    //其他服务加入委托
    public static String hostJoinOther(){return  Constants.URL_HOST+"api/v1/shiro/personal/hostJoinOther";}
    //获取搜索列表
    public static String getFacilities(){return  Constants.URL_HOST+"api/v1/shiro/personal/select";}
    //首页/信任经济人/主帮长租列表
    public static String trustHome(){return  Constants.URL_HOST+"api/shiro/hosting/hotRegion";}
    //我的主帮房源
    public static String myHostingHouse(){return  Constants.URL_HOST+"api/shiro/hosting/myHostingHouse";}




}
