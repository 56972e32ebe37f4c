/*
 * Flat parameter object mixing listing details, owner contact, search filters and map coordinates,
 * with latitude and longitude held as strings. Every field is public and has no default, so unset
 * ints read 0, unset booleans false, and unset references null.
 */
package com.android.quzhu.user.beans.params;

public class HouseParam {

    public int propertyFee;
    public int rentMoney;
    public String orientation;
    public String city;
    public String estate;
    public String name;
    public String keyWord;
    public String phone;
    public String unit;
    public String id;
    public String flatsOwnerId;
    public String situation;
    public String areaCode;
    public int minAcreage;
    public int isProperty;
    /**
     * Unlike minAcreage, maxAcreage, expectRentMin and expectRentMax, which are ints, this range
     * holds max and min as strings.
     */
    public ScopeBean scope;
    public int isDeal;
    public int maxAcreage;
    public int size;
    public int isPublic;
    public String floor;
    public String communityId;
    public String number;
    public String rentStyle;
    public String building;
    public int isMy;
    public String ownerName;
    /**
     * A double, while the acreage bounds above are ints.
     */
    public double acreage;
    public boolean mapFindRoom;
    public String ownerTel;
    public int expectRentMax;
    public String flatsHostId;
    public String expectHouseStyle;
    public String longitude;
    public String otherExpect;
    public int expectRentMin;
    public String expectAddress;
    public boolean rank;
    public String latitude;
    public String province;
    public String houseType;


    public static class ScopeBean {
        public String max;
        public String min;
    }
}
