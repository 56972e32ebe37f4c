/*
 * Holds two lists of ValueBean: other costs and facilities.
 */
package com.android.quzhu.user.ui.issue.beans;

import com.android.quzhu.user.beans.ValueBean;

import java.util.List;

public class FBFacilityBean {

    public List<ValueBean> otherCost;
    public List<ValueBean> facility;
}
