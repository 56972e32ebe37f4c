/*
 * Serializable, so it can be put in an Intent or Bundle. It holds owner, location, room count,
 * area, rent and cost fields as strings, and sex as an int. Payment modes and contract periods are
 * lists that start empty.
 */
package com.android.quzhu.user.ui.issue.params;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FBHouseParam implements Serializable {

    public String id;
    public String ownerTel;
    public String ownerName;
    public int sex;
    public String community;
    public String building;
    public String unit;
    public String floor;
    public String toilet;
    public String hall;
    public String kitchen;
    public String chamber;
    public String houseChamber;
    public String area;
    public String rent;
    public List<String> paymentMode = new ArrayList<>();
    public String containCost;
    public List<String> contractPeriod = new ArrayList<>();
    public String areaCode;
}
