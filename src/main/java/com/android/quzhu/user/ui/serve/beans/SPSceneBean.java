/*
 * One on-site charge item with name, payer, duty, pay item, unit price, and a quantity that
 * defaults to 1.
 */
package com.android.quzhu.user.ui.serve.beans;

public class SPSceneBean {
    public String name;
    public String applyServiceId;
    public String payer;
    public String duty;
    public String payItem;
    public int quantity = 1;
    public int unitPrice;
}
