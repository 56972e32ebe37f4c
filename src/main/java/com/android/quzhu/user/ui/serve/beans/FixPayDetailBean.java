/*
 * Payment detail for a fix order: integer host and renter amounts, plus one DataBean for each
 * charged item.
 */
package com.android.quzhu.user.ui.serve.beans;

import java.util.List;

public class FixPayDetailBean {

    public String id;
    public int hostMoney;
    public int rentMoney;
    public List<DataBean> data;

    /**
     * One charged line with its payer, name, unit price, quantity, item price, pay status and
     * creation time as text.
     */
    public static class DataBean {

        public String id;
        public String payer;
        public int unitPrice;
        public String name;
        public int quantity;
        public int itemPrice;
        public int payStatus;
        public String createTime;
        public String payerName;

    }

}
