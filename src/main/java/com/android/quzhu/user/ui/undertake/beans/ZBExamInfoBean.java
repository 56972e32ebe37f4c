/*
 * Exam header data, with its questions held as ZBExamBean entries in dtos.
 */
package com.android.quzhu.user.ui.undertake.beans;

import java.util.List;

public class ZBExamInfoBean {

    public String avatar;
    public String describe;
    public int nums;
    public List<ZBExamBean> dtos;

}
