/*
 * One patrol record: creation time, address, content, and the list of strings in
 * servicePatrolImgM.
 */
package com.android.quzhu.user.ui.serve.beans;

import java.util.List;

public class SPTourRecodeBean {

    public String createTime;
    public String entityAddress;
    public String content;
    public List<String> servicePatrolImgM;


}
