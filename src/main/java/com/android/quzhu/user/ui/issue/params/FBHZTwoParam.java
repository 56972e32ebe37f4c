/*
 * Request fields for the same data as FBHZTwoBean plus num. Its three lists start as empty lists
 * rather than null, so items can be added at once.
 */
package com.android.quzhu.user.ui.issue.params;

import com.android.quzhu.user.ui.issue.beans.CostBean;

import java.util.ArrayList;
import java.util.List;

public class FBHZTwoParam {

    public String area;
    public String deposit;
    public String rent;
    public String name;
    public String num;
    public String id;
    public List<CostBean> costs = new ArrayList<>();
    public List<String> facility = new ArrayList<>();
    public List<String> photoPaths = new ArrayList<>();
}
