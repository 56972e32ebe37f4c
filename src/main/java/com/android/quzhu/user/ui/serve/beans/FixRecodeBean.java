/*
 * One fix record: a status code, content and remark, plus data and otherData lists of ValueBean
 * pairs that the record fragments show as nested rows.
 */
package com.android.quzhu.user.ui.serve.beans;

import com.android.quzhu.user.beans.ValueBean;

import java.util.List;

public class FixRecodeBean {
    public String id;
    public String currentStatus;
    public String content;
    public String remark;
    public List<ValueBean> data;
    public List<ValueBean> otherData;
}
