package com.android.quzhu.user.ui.undertake.beans;

/**
 * One ranking row; signingNums is its only numeric field, and ranking and times are strings.
 */
public class ZBRankBean {

    public String avatar;
    public String name;
    public String ranking;
    public String times;
    public String phone;
    public int signingNums;
    public String image;
    public String gradeName;
}
