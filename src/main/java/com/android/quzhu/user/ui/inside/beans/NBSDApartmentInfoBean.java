package com.android.quzhu.user.ui.inside.beans;

import com.android.quzhu.user.beans.ValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Data holder for apartment details with floor numbers, a money range, facilities, landlord rooms
 * and images.
 */
public class NBSDApartmentInfoBean {

    public String availabilityDate;
    public int enable;
    public int floor;
    public int highFloor;
    public String houseType;
    public String id;
    public int maxMoney;
    public int minMoney;
    public String name;
    public List<?> facility;
    /**
     * landlordRooms and images start as empty lists, while facility starts as null and has no
     * fixed element type.
     */
    public List<ValueBean> landlordRooms = new ArrayList<>();
    public List<ImagesBean> images = new ArrayList<>();

    /**
     * File metadata with the same fields as NBDetailBean.ImageBean.
     */
    public static class ImagesBean {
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
