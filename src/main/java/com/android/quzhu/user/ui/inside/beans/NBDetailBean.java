/*
 * Row model for the customer and house listings. The customer fragments read name, phone,
 * rentStyle, expected rent, isDeal and expectations. The house fragment reads owner, situation,
 * acreage, rentMoney and collectionTime. Both use isPublic and id.
 */
package com.android.quzhu.user.ui.inside.beans;

import java.util.List;

public class NBDetailBean {

    public double acreage;
    public String areaCode;
    public String areaCodeText;
    public String building;
    public String collectionTime;
    public String createTime;
    public String estate;
    public String expectAddress;
    public String expectHouseStyle;
    /**
     * Integers that the fragments divide by 100 before display, so 250000 shows as 2500.
     */
    public int expectRentMax;
    public int expectRentMin;
    public String floor;
    public String flatsOwnerId;
    public String followContent;
    public String followTime;
    public String id;
    public String image;
    /**
     * The list code treats only 1 as "signed". Any other value, including 0, counts as unsigned.
     */
    public int isDeal;
    public int isProperty;
    /**
     * Drives the public_cb checkbox, which is checked only when the value equals 1.
     */
    public int isPublic;
    public String name;
    public String number;
    public String orientation;
    public String otherExpect;
    public String phone;
    public int propertyFee;
    public int rentMoney;
    public String rentStyle;
    public String situation;
    public String unit;
    public String ownerName;
    public String ownerTel;
    public String houseType;

    public List<ImageBean> images;

    /**
     * Metadata for one attached file, described by id, path, name, size, type and checksum fields.
     */
    public static class ImageBean {
        public String id;
        public String tfClassTypeName;
        public String tfCreateTime;
        public String tfFileName;
        public String tfFilePath;
        public String tfFileSize;
        public String tfFileSuffix;
        public String tfFileType;
        public String tfKeyId;
        public int tfMd5Count;
        public String tfMd5Value;
    }
}
