package com.android.quzhu.user.ui.inside.beans;

/**
 * Plain data holder for an apartment summary: id, name, image, type, a money range, and counts.
 */
public class NBSDApartmentBean {

    public int enable;
    public String id;
    public String image;
    public int maxMoney;
    public int minMoney;
    public String name;
    public int rentNums;
    public int total;
    public String type;

}
