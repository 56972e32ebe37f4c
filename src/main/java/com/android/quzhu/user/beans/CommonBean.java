/*
 * Flat holder of public fields: ids, codes, share details, an order number and a token flag;
 * numCount starts at 0 when absent.
 */
package com.android.quzhu.user.beans;

public class CommonBean {

    public String id;
    public String roomId;
    public String code;//任务code
    public String crowdsourceId;


    public String htmlUrl;

    public String name;
    public int numCount = 0;
    public String orderNo;//微信支付所需
    public String personId;//分享者ID

    public String personName;//分享者名称
    public String personPhotoUrl;//分享者头像
    public String summary;
    public String imageUrl;
    public String rule;
    public String wxUrl;
    public boolean token;//获取token

}
