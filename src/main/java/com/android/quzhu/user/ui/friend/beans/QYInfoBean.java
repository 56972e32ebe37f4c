/*
 * Public-field holder for a user profile: signature, portrait, nickname and industry. It also
 * holds the int isAllow and ban/disturb flags, last-used coordinates as strings, and parallel
 * lists of tag names and tag ids. It is not Serializable, unlike QYFriendBean.
 */
package com.android.quzhu.user.ui.friend.beans;

import java.util.List;

public class QYInfoBean {

    public String signature;
    public String portrait;
    public String nickname;
    public String industryId;
    public String industryName;
    public int isAllowNearbyAdd;
    public int isAllowRoommateAdd;
    public int isAllowIndustryAdd;
    public int isAllowHoobyAdd;
    public int isBanned;
    public int isInterdictDisturb;
    public String lastUseLongitude;
    public String lastUseLatitude;
    public String createTime;
    public String id;
    public List<String> tagsNameList;
    public List<String> tagsNameId;
}
