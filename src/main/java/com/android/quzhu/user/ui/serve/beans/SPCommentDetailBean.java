/*
 * Comment detail: two integer scores, praise time and repair content.
 */
package com.android.quzhu.user.ui.serve.beans;

public class SPCommentDetailBean {

    public int serviceKap;
    public int serviceCase;
    public String praiseTime;
    public String repairContent;
    
}
