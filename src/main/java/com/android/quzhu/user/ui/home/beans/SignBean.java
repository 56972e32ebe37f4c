/*
 * Plain data holder for a room offered for signing, with nested lists of selectable rent periods
 * and payment options. Both nested item types carry a local isCheck flag alongside the fields read
 * from the data.
 */
package com.android.quzhu.user.ui.home.beans;

import java.util.List;

public class SignBean {

    public String id;
    public String img;
    public int isSpecial;
    public String ordainSource;
    public String roomArea;
    public String roomName;
    public String type;
    public int roomPrice;
    public List<ContractPeriodsBean> contractPeriods;
    public List<PlaceOrderPaysBean> placeOrderPays;


    public static class ContractPeriodsBean {

        /**
         * Defaults to false, so a freshly built period reads as unselected until code sets it.
         */
        public boolean isCheck = false;
        public String roomRentCycleId;
        public String roomRentCycleName;
    }

    public static class PlaceOrderPaysBean {

        /**
         * Defaults to false, so a freshly built payment option reads as unselected until code sets
         * it.
         */
        public boolean isCheck = false;
        public String roomRentId;
        public String roomRentName;
        public int monthUnitPrice;
        public int deposit;
    }
}
