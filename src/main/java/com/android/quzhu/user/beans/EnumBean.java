/*
 * Groups five lists of ValueBean, one per option category such as houseType and rentStyle.
 */
package com.android.quzhu.user.beans;

import java.util.List;

public class EnumBean {

    public List<ValueBean> houseType;
    public List<ValueBean> houseTypeEnum;
    public List<ValueBean> orientation;
    public List<ValueBean> flatsHost;
    public List<ValueBean> rentStyle;
}
