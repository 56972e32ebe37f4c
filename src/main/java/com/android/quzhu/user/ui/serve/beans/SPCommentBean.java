/*
 * Comment summary entry: praise id and time, an overall integer score, and repair content.
 */
package com.android.quzhu.user.ui.serve.beans;

public class SPCommentBean {

    public String praiseId;
    public String praiseTime;
    public int synthesisPraise;
    public String repairContent;
}
