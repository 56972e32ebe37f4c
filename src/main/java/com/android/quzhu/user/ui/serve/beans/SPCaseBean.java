/*
 * One case row: content, contact phone, accountability text, and children pairs shown as nested
 * rows; children starts as an empty list.
 */
package com.android.quzhu.user.ui.serve.beans;

import com.android.quzhu.user.beans.ValueBean;

import java.util.ArrayList;
import java.util.List;

public class SPCaseBean {

    public String id;
    public String content;
    public String rentPhone;
    public String accountability;

    public List<ValueBean> children = new ArrayList<>();

}
