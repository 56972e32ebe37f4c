/*
 * Public-field holder for an activity entry: title, content, image string, site URL, an int cancel
 * flag and creator details. It has no logic.
 */
package com.android.quzhu.user.ui.friend.beans;

public class QYAdsBean {

    public String activityContent;
    public String activityImgages;
    public int activityIsCancel;
    public String activitySiteUrl;
    public String activityTitle;
    public String createTime;
    public String createrUserid;
    public String id;

}
