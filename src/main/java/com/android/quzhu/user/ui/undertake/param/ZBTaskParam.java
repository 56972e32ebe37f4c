package com.android.quzhu.user.ui.undertake.param;

/**
 * Filter of the crowd-sourcing task list (ZBTaskCenterActivity).
 */
public class ZBTaskParam {
    public String keyWord;
    public String areaCode;
    public String rentStyle;
    public String difficult;
}
