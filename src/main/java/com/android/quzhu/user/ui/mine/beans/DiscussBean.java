/*
 * Holds one review record; DiscussedFragment shows data in a detail dialog and otherData as
 * per-item ratings.
 */
package com.android.quzhu.user.ui.mine.beans;

import com.android.quzhu.user.beans.ValueBean;

import java.io.Serializable;
import java.util.List;

public class DiscussBean implements Serializable {
    public String id;
    public List<ValueBean> data;
    public String type;
    public String typeName;
    public String roomSourceName;
    public String signTime;
    public String feedback;
    public String roomUrl;
    public List<ValueBean> otherData;
    /**
     * Defaults to 1; DiscussedFragment labels 2 and 3 apart and shows every other value as the top
     * rating.
     */
    public int appraise = 1;
}
