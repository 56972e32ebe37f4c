/*
 * Mirrors HouseDetailBean.QuestDetailDTOBean field for field; here children starts as an empty
 * ArrayList, so it stays non-null when the JSON omits it.
 */
package com.android.quzhu.user.beans;

import java.util.ArrayList;
import java.util.List;

public class QuestionBean {

    public String questionUserId;
    public String createTime;
    public int id;
    public int isLike = 0;
    public int likeNumber;
    public String problem;
    public String questionUserName;
    public String questionUserPhotoUrl;
    public List<HouseDetailBean.ChildrenBean> children = new ArrayList<>();
}
