/*
 * Holds one rent bill: due time, name, detail rows, amount rows and an integer payment status.
 */
package com.android.quzhu.user.ui.mine.beans;

import com.android.quzhu.user.beans.ValueBean;

import java.util.List;

public class BillBean {
    public String id;
    public String maturityTime;
    public String name;
    public List<ValueBean> billsDetail;
    public List<ValueBean> amount;
    public int payStatus;

}
