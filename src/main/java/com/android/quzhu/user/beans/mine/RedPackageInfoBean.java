package com.android.quzhu.user.beans.mine;

/**
 * Red packet summary with sender avatar and nickname, type, blessings, and the expired, over and
 * get flags.
 */
public class RedPackageInfoBean {

    public String id;
    public String avatar;
    public String nickname;
    public String type;

    public String blessings;

    public boolean expired;
    public boolean over;
    public boolean get;


}
