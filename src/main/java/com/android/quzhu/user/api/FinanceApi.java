/*
 * Supplies the finance-service endpoint URLs for rent, deposit, payment, bill and
 * tenancy-application requests. Each URL is built by appending a fixed relative path to
 * Constants.URL_FINANCE. No method caches anything or sends a request; every method rebuilds its
 * string on each call. Two methods take an argument and add it as the single query parameter.
 * Their result already contains a question mark, so any further parameter must be joined with an
 * ampersand.
 */
package com.android.quzhu.user.api;

import com.android.quzhu.user.utils.Constants;

/**
 * The paths fall into three groups under the base: api/order for creating and paying orders,
 * api/shiro/order for the bill list, and api/admin/myHome for tenancy records and utility bills.
 * Each path is joined to the base with no separator, so any slash between them must come from the
 * base. againToPay and redPackagePay build the identical URL, so changing one path leaves the
 * other on the old one. getUserBillList writes its int as decimal text; payStatus 1 gives
 * ...getUserBillListByPayStatus?payStatus=1. applyRecode adds its type string exactly as given, so
 * a null type yields type=null.
 */
public class FinanceApi {
    //房租信息
    public static String rentHouseShow(){return  Constants.URL_FINANCE+"api/order/rentHouseShow";}
    //房租、押金及服务费信息
    public static String showRoomDeposit(){return  Constants.URL_FINANCE+"api/order/showRoomDeposit";}
    //房租押金及服务费生成订单
    public static String payRoomDeposit(){return  Constants.URL_FINANCE+"api/order/payRoomDeposit";}
    //支付通用接口
    public static String goPayment(){return  Constants.URL_FINANCE+"api/order/goPayment";}
    //检查订单是否支持支付
    public static String checkOrderIsPay(){return  Constants.URL_FINANCE+"api/order/checkOrderIsPay";}
    //我的待支付订单
    public static String getMyUnpaidOrder(){return  Constants.URL_FINANCE+"api/order/myWaitPayOrder";}
    //我的已支付订单
    public static String getMyPaidOrder(){return  Constants.URL_FINANCE+"api/order/myPaySuccessOrder";}
    //获取我的失效订单
    public static String getMyDisableOrder(){return  Constants.URL_FINANCE+"api/order/disableMyOrder";}
    //重新支付订单
    public static String againToPay(){return  Constants.URL_FINANCE+"api/order/againToPay";}
    //取消订单
    public static String cancelToPay(){return  Constants.URL_FINANCE+"api/order/disableOrder";}

    //水电网费账单支付
    public static String goPayOrderSplit(){return  Constants.URL_FINANCE+"api/order/goPayOrdSplit";}
    //查看水电网费账单支付信息
    public static String showPayOrderSplit(){return  Constants.URL_FINANCE+"api/order/showOrdSplit";}
    //查看刷卡信息
    public static String showOrderRefill(){return  Constants.URL_FINANCE+"api/order/showOrderRefill";}
    //水电网余额充值
    public static String payOrderRefill(){return  Constants.URL_FINANCE+"api/order/goPayOrderRefill";}

    //账单缴费
    public static String goPaymentPayBill(){return  Constants.URL_FINANCE+"api/order/goPaymentByRentRoomBillId";}

    //红包支付
    public static String redPackagePay(){return  Constants.URL_FINANCE+"api/order/againToPay";}

    //查询账单列表
    public static String getUserBillList(int payStatus){return  Constants.URL_FINANCE+"api/shiro/order/getUserBillListByPayStatus"
            +"?payStatus="+payStatus;}


    //电子合同URL
    public static String rentContract(){return  Constants.URL_FINANCE+"api/admin/myHome/rentContract";}
    //检查租客是否已经租了房屋
    public static String userRentStatus(){return  Constants.URL_FINANCE+"api/admin/myHome/checkUserTenementStatus";}
    //查询租客房屋的信息
    public static String userRentInfo(){return  Constants.URL_FINANCE+"api/admin/myHome/userRent";}
    //查询换房的房屋
    public static String exchangeHouses(){return  Constants.URL_FINANCE+"api/admin/myHome/exchangeHouses";}
    //查询续租房屋的信息
    public static String continueHouses(){return  Constants.URL_FINANCE+"api/admin/myHome/continueHouses";}
    //查询租客退租的房屋信息
    public static String checkOutHouse(){return  Constants.URL_FINANCE+"api/admin/myHome/exitHouses";}
    //发送一条租赁状态的数据
    public static String applyRecode(String type){return  Constants.URL_FINANCE+"api/admin/myHome/tenemnetRecord?type="+type;}
    //业主或租客确认申请
    public static String applyAffirm(){return  Constants.URL_FINANCE+"api/admin/myHome/affirm";}
    //业主或租客取消申请
    public static String applyCancel(){return  Constants.URL_FINANCE+"api/admin/myHome/cancel";}
    //租客申请转租
    public static String subletHouse(){return  Constants.URL_FINANCE+"api/admin/myHome/sublet";}
    //水电费账单
    public static String waterEtc(){return  Constants.URL_FINANCE+"api/admin/myHome/waterEtc";}
    //添加或者修改水电表路由
    public static String etcRecharge(){return  Constants.URL_FINANCE+"api/admin/myHome/etcRecharge";}





}
