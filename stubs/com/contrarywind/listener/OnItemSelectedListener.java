// Stand-in for PickerView (not served): told the index of the item picked on a WheelView.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
