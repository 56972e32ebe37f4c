/*
 * Request fields for id, contained cost and deposit, with fee and facility lists that start empty.
 */
package com.android.quzhu.user.ui.issue.params;

import com.android.quzhu.user.ui.issue.beans.CostBean;

import java.util.ArrayList;
import java.util.List;

public class FBZZTwoParam {

    public String id;
    public String containCost;
    public String deposit;

    public List<CostBean> costs = new ArrayList<>();
    public List<String> facility = new ArrayList<>();

}
