/*
 * Supplies the residential-service endpoint URLs for service requests, evaluations and work
 * orders. Each URL is formed by appending a fixed path to Constants.URL_RESIDENTIAL. Every method
 * takes no argument and rebuilds its string on each call.
 */
package com.android.quzhu.user.api;

import com.android.quzhu.user.utils.Constants;

public class ResidentialApi {
    //获取服务列表
    public static String searchList(){
        // This is the same URL as findPage below, so both methods reach one endpoint. Editing
        // either path alone would make them diverge.
        return Constants.URL_RESIDENTIAL+"api/admin/v1/servicePatrol/findPage";
    }
    //选择保洁列表并保存申请
    public static String save(){
        return Constants.URL_RESIDENTIAL+"api/admin/v1/servicePatrol/save";
    }
    //查询服务单列表
    public static String findPage(){
        return Constants.URL_RESIDENTIAL+"api/admin/v1/servicePatrol/findPage";
    }

    //评论列表
    public static String commentList(){
        // From here on every path uses the serviceEvaluate segment, including the work-order
        // calls. The three methods above use servicePatrol.
        return Constants.URL_RESIDENTIAL+"api/admin/v1/serviceEvaluate/findPage";
    }

    //赞的条数
    public static String commentCount(){
        return Constants.URL_RESIDENTIAL+"api/admin/v1/serviceEvaluate/statsPraiseInfo";
    }

    //详情
    public static String commentDetail(){
        return Constants.URL_RESIDENTIAL+"api/admin/v1/serviceEvaluate/praiseInfoDetails";
    }

    //工单列表
    public static String grabSheetList(){
        return Constants.URL_RESIDENTIAL+"api/admin/v1/serviceEvaluate/grabSheetList";
    }

    //工单抢单
    public static String grabSheet(){
        return Constants.URL_RESIDENTIAL+"api/admin/v1/serviceEvaluate/grabSheet";
    }

    //工单接单记录
    public static String robRecode(){
        return Constants.URL_RESIDENTIAL+"api/admin/v1/serviceEvaluate/getReceiptRecordPage";
    }

    //获取工单材料列表
    public static String getMaterialList(){
        return Constants.URL_RESIDENTIAL+"api/admin/v1/serviceEvaluate/serviceMaterialList";
    }

    //保存结单信息
    public static String savePayDetail(){
        return Constants.URL_RESIDENTIAL+"api/admin/v1/serviceEvaluate/savePayDetail";
    }

    //结单完成
    public static String completeRepair(){
        return Constants.URL_RESIDENTIAL+"api/admin/v1/serviceEvaluate/completeRepair";
    }


}
