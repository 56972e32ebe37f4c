/*
 * Holds one application record: its type code, display name and a list of ValueBean rows that
 * starts empty rather than null.
 */
package com.android.quzhu.user.ui.mine.beans;

import com.android.quzhu.user.beans.ValueBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyRecodeBean {
    public String id;
    public String type;
    public String typeName;
    public List<ValueBean> children=new ArrayList<>();
}
