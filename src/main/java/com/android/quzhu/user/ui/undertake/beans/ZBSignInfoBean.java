/*
 * Signing totals held as integer fields, plus a list of ListBean rows.
 */
package com.android.quzhu.user.ui.undertake.beans;

import java.util.List;

public class ZBSignInfoBean {

    public int countSingle;
    public int countBrokerage;
    public int waitBrokerage;
    public int isInternal;
    public List<ListBean> list;


    /**
     * Each row has a name, times, an integer brokerage and a statuss string.
     */
    public static class ListBean {
        public String name;
        public String times;
        public int brokerage;
        public String statuss;
    }
}
