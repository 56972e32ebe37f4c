/*
 * Data holder for one listing's area, rent, deposit, name and id, with fee, facility and photo
 * path lists that start empty.
 */
package com.android.quzhu.user.ui.issue.beans;

import java.util.ArrayList;
import java.util.List;

public class FBHZTwoBean {

    public String area;
    public String rent;
    public String deposit;
    public String name;

    public String id;
    public List<CostBean> costs = new ArrayList<>();
    public List<String> facility = new ArrayList<>();
    public List<String> photoPaths = new ArrayList<>();
}
