/*
 * Flat data holder; Gson fills num from either num or likeNum, and isLike starts false when the
 * JSON omits it.
 */
package com.android.quzhu.user.beans;

import com.google.gson.annotations.SerializedName;

public class DetailBean {

    public String articleType;
    @SerializedName(value = "num",alternate = "likeNum")
    public int num = 0;
    public String detail;
    public String id;
    public boolean isLike = false;
    public String name;
    public String userId;
    public String balance;
    public int isHasPayPwd;//是否设置过支付密码 0 为否 1为是
}
