/*
 * List-item house summary that also inherits the raw BaseBean envelope fields. Gson maps id, image
 * and name from several alternate keys, and isHouseCollect starts true when the JSON omits it.
 */
package com.android.quzhu.user.beans;

import com.google.gson.annotations.SerializedName;

public class HouseSimpleBean extends BaseBean {

    @SerializedName(value = "id", alternate = "roomSourceId")
    public String id;
    public String areaCode;
    @SerializedName(value = "image", alternate = {"img", "images"})
    public String image;
    @SerializedName(value = "name", alternate = {"label", "roomSourceName"})
    public String name;
    public String value;
    public int isCollect;//0 没收藏  1 收藏
    public String address;
    public String detail;
    public String distance;
    public String maxPrice;
    public String minPrice;
    public String rentStyle;
    public String storeyAndHeight;
    public String totalNum;
    /**
     * rentNum is int while totalNum is a String.
     */
    public int rentNum;

    public boolean isHouseCollect = true;

    public String questionUserPhotoUrl;
    public int isVaild;//是否有效房源 1有效 0无效


}
