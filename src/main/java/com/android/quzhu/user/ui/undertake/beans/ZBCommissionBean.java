package com.android.quzhu.user.ui.undertake.beans;

import com.android.quzhu.user.beans.ValueBean;

import java.util.List;

/**
 * Plain data holder with two double values, profile fields and a list of ValueBean entries in dto.
 */
public class ZBCommissionBean {

    public double discount;
    public double proportion;
    public String avatar;
    public String name;
    public String gradeName;
    public List<ValueBean> dto;

}
