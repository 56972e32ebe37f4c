/*
 * Serializable post record that arrives inside a QYCircleBean page. As a MultiItemEntity it lets a
 * multi-type adapter pick a layout from getItemType. It holds the author, content, location,
 * disable status, four string image lists, and the nested discussion and praise lists.
 */
package com.android.quzhu.user.ui.friend.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class QYRecordsBean implements Serializable, MultiItemEntity {

    /**
     * These two codes are the only values getItemType returns.
     */
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_RED_PACKAGE = 2;

    public String id;
    public String funUserId;
    public String funUserPortrait;
    public String nickname;
    public String content;
    public String longitude;
    public String latitude;
    public String ip;
    public String createTime;
    public String time;
    public String creater;
    public String createrName;
    public int isDisabled;
    public String disableTime;
    public String disableCase;
    public String type;
    public String typeEntityId;
    public int praiseCount;


    public List<String> articleImgS;
    public List<String> articleImgM;
    public List<String> articleImgL;
    public List<String> articleImgX;

    public List<QYDiscussBean> discussList;
    public List<QYPraiseBean> praiseList;

    /**
     * Only the exact, case-sensitive "ARTICLE" gives TYPE_ARTICLE. Any other type, including
     * "article" or null, gives TYPE_RED_PACKAGE. Calling equals on the literal means a null type
     * does not throw.
     */
    @Override
    public int getItemType() {
        return "ARTICLE".equals(type) ? TYPE_ARTICLE : TYPE_RED_PACKAGE;
    }

    /**
     * Prints every field. The nested lists use their elements' toString, so each discussion entry
     * appears as its nickname and content.
     */
    @Override
    public String toString() {
        return "QYRecordsBean{" +
                "id='" + id + '\'' +
                ", funUserId='" + funUserId + '\'' +
                ", funUserPortrait='" + funUserPortrait + '\'' +
                ", nickname='" + nickname + '\'' +
                ", content='" + content + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", ip='" + ip + '\'' +
                ", createTime='" + createTime + '\'' +
                ", time='" + time + '\'' +
                ", creater='" + creater + '\'' +
                ", createrName='" + createrName + '\'' +
                ", isDisabled=" + isDisabled +
                ", disableTime='" + disableTime + '\'' +
                ", disableCase='" + disableCase + '\'' +
                ", type='" + type + '\'' +
                ", typeEntityId='" + typeEntityId + '\'' +
                ", praiseCount=" + praiseCount +
                ", articleImgS=" + articleImgS +
                ", articleImgM=" + articleImgM +
                ", articleImgL=" + articleImgL +
                ", articleImgX=" + articleImgX +
                ", discussList=" + discussList +
                ", praiseList=" + praiseList +
                '}';
    }
}
