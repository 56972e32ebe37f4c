/*
 * A room source with its address and room type, plus the rooms under it in children.
 */
package com.android.quzhu.user.ui.undertake.beans;

import java.util.ArrayList;
import java.util.List;

public class ZBSearchBean {


    public String address;
    public String roomSourceId;
    public String roomType;
    public String roomTypeName;
    /**
     * Starts as an empty list rather than null.
     */
    public List<ChildrenBean> children = new ArrayList<>();


    /**
     * One room; discount is a float, while monthUnitPrice and specialOffer are kept as strings.
     */
    public static class ChildrenBean {
        public String config;
        public float discount;
        public String image;
        public String monthUnitPrice;
        public String roomId;
        public String roomNum;
        public String roomSourceId;
        public String specialOffer;


    }
}
