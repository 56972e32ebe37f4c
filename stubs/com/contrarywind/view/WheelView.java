// Stand-in for PickerView's WheelView (not served): a scrolling vertical list of the adapter's
// items instead of a wheel; tapping an item makes it current, highlights it and notifies the listener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends ScrollView {

    private final LinearLayout items;
    private int currentItem;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        addView(items);
    }

    // A list has no ends to join, so it is never cyclic.
    public void setCyclic(boolean cyclic) {
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setAdapter(WheelAdapter adapter) {
        items.removeAllViews();
        currentItem = 0;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
            int index = i;
            row.setOnClickListener(v -> {
                select(index);
                if (listener != null) listener.onItemSelected(index);
            });
            items.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        select(0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Only recolours the rows and does not scroll the list to the chosen one, unlike the
        // library's wheel, which turns until that item sits in the centre.
        select(index);
    }

    private void select(int index) {
        currentItem = index;
        for (int i = 0; i < items.getChildCount(); i++) {
            ((TextView) items.getChildAt(i)).setTextColor(i == index ? Color.BLACK : Color.GRAY);
        }
    }
}
