package com.android.quzhu.user.ui.undertake.beans;

/**
 * House listing record holding rent and commission as integer min and max pairs, plus an image and
 * a room id.
 */
public class ZBHouseBean {

    public String id;
    public String image;
    public String name;
    public String roomId;
    public int minRent;
    public int maxRent;
    public int minCommission;
    public int maxCommission;
    public int commission;
    public int shareMoney;

}
