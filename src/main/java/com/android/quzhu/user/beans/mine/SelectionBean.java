/*
 * A choice in a list: the text shown, the value it stands for, and whether it is ticked.
 */
package com.android.quzhu.user.beans.mine;

public class SelectionBean {

    public String name;
    public String value;
    public boolean isChecked;

    public SelectionBean(String name, String value, boolean isChecked) {
        this.name = name;
        this.value = value;
        this.isChecked = isChecked;
    }
}
