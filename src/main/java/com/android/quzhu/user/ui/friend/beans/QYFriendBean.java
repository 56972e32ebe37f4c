/*
 * Serializable user profile filled by Gson. It holds identity, nickname, phone, industry, int
 * permission flags, location strings, tag lists and friend remarks. It has no logic.
 */
package com.android.quzhu.user.ui.friend.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QYFriendBean implements Serializable {
    public String id;
    public String roomName;
    public String userId;
    public String userRealName;
    public String portrait;
    /**
     * nickname and nickName are separate fields. Gson matches JSON keys case-sensitively, so each
     * one is filled only from its own exact key.
     */
    public String nickname;
    public String nickName;
    /**
     * Gson reads this field from "phone" or from "friendPhone" but writes it only as "phone". When
     * a JSON object contains both keys, the last one read wins.
     */
    @SerializedName(alternate = "friendPhone", value = "phone")
    public String phone;
    public String idCard;
    public String industryId;
    public String industryName;
    public int isAllowNearbyAdd;
    public int isAllowRoommateAdd;
    public int isAllowIndustryAdd;
    public int isAllowHoobyAdd;
    public int isBanned;
    public int isInterdictDisturb;
    public String signature;
    public String createTime;
    public String lastUseLongitude;
    public String lastUseLatitude;
    public String funfTagsName;
    public String img;
    public String funNickName;
    public String funfdistance;
    public String friendRemarks;
    public boolean funfIsAdd;

    public List<String> tagsNameList;
    public List<String> tagsNameId;


}
