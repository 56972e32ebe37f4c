package com.android.quzhu.user.ui.undertake.beans;

/**
 * Plain data holder for a comment header: a profile and its counts.
 */
public class ZBCommentHeadBean {

    public String avatar;
    public String name;
    public int isWork;
    public int total;
    public int praiseNum;
    public double praiseRate;

}
