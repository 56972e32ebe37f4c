/*
 * Holds one location fix: coordinates, accuracy, the address split from country down to street
 * number, city and area codes, a point-of-interest name, building, floor and a GPS accuracy
 * status. It has only setters, so nothing in this class reads the values back.
 */
package com.android.quzhu.user.beans;

/**
 * A located position (copied from an AMapLocation).
 */
public class LocationModel {
    /**
     * Unset fields keep Java defaults: 0.0 for both coordinates, which is itself a real place, 0
     * for accuracy and status, and null for every string.
     */
    private double latitude;
    private double longitude;
    private float accuracy;
    private String address;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNum;
    private String cityCode;
    private String adCode;
    private String aoiName;
    /**
     * Building and floor are kept as plain strings, not parsed.
     */
    private String buildingId;
    private String floor;
    /**
     * Stored as given, with no range check.
     */
    private int gpsAccuracyStatus;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }
}
