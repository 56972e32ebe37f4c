/*
 * Red packet send request whose constant groups, SEND_TYPE, ALLOT_TYPE and PAY_TYPE, have prefixes
 * matching the type, allotType and payType fields. The inline comments pair RANDOM with the group
 * lucky packet and QUOTA with the friend packet.
 */
package com.android.quzhu.user.beans.params;

public class SendRedBagParam {
    public static final String SEND_TYPE_FRIEND = "FRIEND";
    public static final String SEND_TYPE_FUNF_CIRCLE = "FUNF_CIRCLE";
    public static final String SEND_TYPE_PWD_REDPACKAGE  = "PWD_REDPACKAGE";
    public static final String SEND_TYPE_FUNF_CIRCLE_PWD = "FUNF_CIRCLE_PWD";

    public static final String ALLOT_TYPE_RANDOM = "RANDOM"; //拼拼枫团手气红包要用这个
    public static final String ALLOT_TYPE_QUOTA  = "QUOTA"; //枫团好友红包要用这个

    public String payType;
    /**
     * blessings, paymentPwd, pwd and receiver start as empty strings rather than null.
     */
    public String blessings = "";
    public String allotType;
    public String paymentPwd = "";
    public String pwd = "";
    public String funfUserId;
    public String receiver = "";
    public String type;
    public int money;
    /**
     * num starts at 1 and deviceType at Android, while deviceCode and deviceName stay null.
     */
    public int num = 1;
    public String deviceType = "Android";
    public String deviceCode ;
    public String deviceName ;

    public static final String PAY_TYPE_ALI_PAY = "ALIPAY";
    public static final String PAY_TYPE_WECHAT_PAY = "WECHAT_PAY";
    public static final String PAY_TYPE_BALANCE = "BALANCE";

    /**
     * ARTICLE belongs to none of the prefixed groups above.
     */
    public final static String ARTICLE = "ARTICLE";
}
