/*
 * Flat data holder with the same fields as ChumBean; sex is initialized to 0, which matches the
 * int default when the JSON lacks it.
 */
package com.android.quzhu.user.beans;

public class ChumTopicBean {

    public String areaCodeName;
    public String avatar;
    public int browse;
    public String claimDescription;
    public String id;
    public String image;
    public String[] images;
    public int likeNum;
    public int maxMoney;
    public int minMoney;
    public int roommateSex;
    public int share;
    public String time;
    public String title;
    public String type;
    public String userId;
    public String userName;
    public int sex = 0;

}
