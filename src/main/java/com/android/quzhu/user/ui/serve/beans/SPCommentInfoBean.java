/*
 * Comment totals: praise count, praise rate as text, and discussion total.
 */
package com.android.quzhu.user.ui.serve.beans;

public class SPCommentInfoBean {

    public int praiseNum;
    public String praiseRate;
    public int discussTotal;

}
