package com.android.quzhu.user.ui.undertake.beans;

/**
 * Plain data holder of integer score and point fields plus a grade string.
 */
public class ZBGradeBean {

    public int currentIntegral;
    public int forPoints;
    public int statrScore;
    public int endScore;
    public String grade;
    public int upgradeIntegral;

}
