/*
 * Gson target for a house detail response, with nested room, facility, question and answer types.
 * Fields given an initial value, such as recommoned, imgs and contractPeriods, stay non-null when
 * the JSON omits them.
 */
package com.android.quzhu.user.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailBean {

    public String address;
    public String availabilityDate;
    public String detail;
    public String estate;
    public String floor;
    public String houseType;
    public String id;
    public String mainContactTel;

    /**
     * Prices are whole ints here, unlike the String prices in HouseSimpleBean.
     */
    public int maxPrice;
    public int minPrice;

    public double latitude;
    public double longitude;

    public QuestDetailDTOBean questDetailDTO;
    public List<HouseSimpleBean> recommoned = new ArrayList<>();
    /**
     * rooms has no initializer, so it is null when the JSON lacks it.
     */
    public List<RoomsBean> rooms;
    public String[] imgs = new String[0];

    public int isCollect;

    public static class RoomsBean{

        public List<FacilityBean> facility;
        public String goIn;
        /**
         * Gson reads imgs from either imgs or roomSourceImgs.
         */
        @SerializedName(value = "imgs", alternate = "roomSourceImgs")
        public String[] imgs;
        public int monthUnitPrice;
        public String roomArea;
        public String roomDetail;
        public String roomId;
        public String roomName;
        public String roomNum;
        public String roomStatus;
        public String roomType;

        /**
         * isChecked starts false unless the JSON supplies it.
         */
        public boolean isChecked = false;
        public String[] contractPeriods = new String[0];
    }


    public static class FacilityBean{

        public String facilityId;
        public String facilityName;
        public String img;
        public String num;
    }


    public static class QuestDetailDTOBean {
        public String createTime;
        public int id;
        /**
         * isLike starts at 0 when absent; the same question shape appears as QuestionBean.
         */
        public int isLike = 0;
        public int likeNumber;
        public String problem;
        public String questionUserId;
        public String questionUserName;
        public String questionUserPhotoUrl;
        public List<ChildrenBean> children;
    }


    /**
     * QuestionBean.children also uses this type for its answers.
     */
    public static class ChildrenBean {
        public String answerId;
        public String answerUserId;
        public String answerUserName;
        public String content;
    }
}
