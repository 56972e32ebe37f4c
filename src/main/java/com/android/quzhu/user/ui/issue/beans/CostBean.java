/*
 * Plain holder for one fee item, with its amount and its name both kept as strings.
 */
package com.android.quzhu.user.ui.issue.beans;

public class CostBean {

    public String cost;//费用数额
    public String name;//费用名称

    public CostBean() {
    }

    public CostBean(String cost, String name) {
        this.cost = cost;
        this.name = name;
    }
}
