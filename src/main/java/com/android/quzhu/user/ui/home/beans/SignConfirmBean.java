/*
 * Plain data holder for a signing confirmation: tenant details, rent start and end dates, month
 * counts, integer amounts and discounts, and a list of named, typed fund lines.
 */
package com.android.quzhu.user.ui.home.beans;

import java.util.List;

public class SignConfirmBean {

    public int alltotalAmount;
    public String idcard;
    public String phone;
    public int recommendDiscount;
    public String rentEndDate;
    public String rentStartDate;
    public int roomDeposit;
    public int roomRentAmount;
    public int roomRentCycleMonth;
    public int roomRentMonth;
    public int sex;
    public int totalAmount;
    public int totalRecommendDiscount;
    public String userName;
    public List<FundsListBean> fundsList;


    /**
     * One entry of fundsList: an integer amount with its name and type.
     */
    public static class FundsListBean {

        public int amount;
        public String name;
        public String type;
    }
}
