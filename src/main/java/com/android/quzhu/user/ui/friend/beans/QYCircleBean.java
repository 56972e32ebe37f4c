/*
 * One serializable page of QYRecordsBean records, with the paging counters current, pages, size
 * and total.
 */
package com.android.quzhu.user.ui.friend.beans;

import java.io.Serializable;
import java.util.List;

public class QYCircleBean implements Serializable {
    public int current;
    public int pages;
    public int size;
    public int total;
    public List<QYRecordsBean> records;

}
