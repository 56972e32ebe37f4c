// Stand-in for hss01248 StyledDialog (not served): one row (icon and text) of a bottom sheet list.
package com.hss01248.dialog.bottomsheet;

public class BottomSheetBean {
    public int icon;
    public String text;

    public BottomSheetBean(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
