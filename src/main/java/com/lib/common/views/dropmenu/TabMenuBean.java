/*
 * A plain holder for one drop-down menu tab: a title and a flag, both public and changeable after
 * construction.
 */
package com.lib.common.views.dropmenu;

/**
 * 下拉菜单的一个标签
 */
public class TabMenuBean {

    public String menuTitle;
    /** 点击时是否展开下拉内容 */
    public boolean canDropDown;

    public TabMenuBean(String menuTitle, boolean canDropDown) {
        this.menuTitle = menuTitle;
        this.canDropDown = canDropDown;
    }
}
