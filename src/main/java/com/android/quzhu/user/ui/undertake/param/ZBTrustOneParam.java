/*
 * Plain data holder for one entrusted house. It carries the location, the counts of rooms, halls,
 * toilets and kitchens, the owner's and manager's contacts, the property-right details, the agreed
 * rent and deposit, the rent and free periods, and a list of rent periods. Every field is public
 * and nothing checks it. Amounts are ints, areas are doubles and times are strings.
 */
package com.android.quzhu.user.ui.undertake.param;

import java.util.List;

/**
 * A house put in trust: the owner's request (TrustInfoActivity) and the crowd-sourcing form
 * (ZBTrustOneActivity). Money in cents.
 */
public class ZBTrustOneParam {
    public String id;
    public String hostingType;
    public String areaCode;
    public String areaCodeText;
    public String area;
    public String estate;
    public String building;
    public String unit;
    public String floor;
    public String chamber;
    public String hall;
    public String houseChamber;
    public String toilet;
    public String kitchen;
    public int expectMoney;
    public String hostingPeople;
    public String hostingTel;
    public int sex;
    public String ownerName;
    public String ownerTel;
    public String propertyRightsNo;
    public String propertyRightsPeople;
    public double useArea;
    public double acreage;
    public int rental;
    public int deposit;
    public String rentStartTime;
    public String rentEndTime;
    public String freeStartTime;
    public String freeEndTime;
    public String flatsOwnerId;
    public List<RentDetailsBean> rentDetails;

    /**
     * One rent period: start and end strings plus the rent owed for that period.
     */
    public static class RentDetailsBean {
        public String startTime;
        public String endTime;
        public int rental;
    }
}
