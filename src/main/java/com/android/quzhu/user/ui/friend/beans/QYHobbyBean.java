/*
 * Serializable hobby entry with id, name and color, and a selection state that is stored as an
 * int.
 */
package com.android.quzhu.user.ui.friend.beans;

import java.io.Serializable;

public class QYHobbyBean implements Serializable {
    public String id;
    public String name;
    public String color;

    /**
     * 1 means checked. isChecked is false for any other value, such as 0 or 2, and setCheck writes
     * only 1 or 0.
     */
    private int checked;

    public boolean isChecked() {
        return checked == 1;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setCheck(boolean select) {
        this.checked = select ? 1 : 0;
    }
}
