/*
 * Bottom-anchored dialog built in code: a cancel/confirm row above a year picker and a month
 * picker, both starting at the current year and month. Confirm closes the dialog and passes the
 * picked values to the callback; cancel just closes it.
 */
package com.android.quzhu.user.ui.mine.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.quzhu.user.R;

import java.util.Calendar;

/**
 * Picks a year (the last ten) and a month; 确定 reports them as text, e.g. "2024" and "3".
 */
public class DayMonthDialog extends Dialog {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    /**
     * Optional; when null, 确定 only closes the dialog.
     */
    private OnChooseCallback callback;

    public DayMonthDialog(Activity activity) {
        super(activity, R.style.photoTipsDialog);
        Calendar now = Calendar.getInstance();
        yearPicker = new NumberPicker(activity);
        // Ten years ending now, e.g. 2015 to 2024 when the current year is 2024.
        yearPicker.setMinValue(now.get(Calendar.YEAR) - 9);
        yearPicker.setMaxValue(now.get(Calendar.YEAR));
        yearPicker.setValue(now.get(Calendar.YEAR));
        monthPicker = new NumberPicker(activity);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar months count from 0, so March (2) shows as 3.
        monthPicker.setValue(now.get(Calendar.MONTH) + 1);

        LinearLayout buttons = new LinearLayout(activity);
        // Equal weights split the row into two halves.
        buttons.addView(button(activity, "取消", false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(activity, "确定", true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout pickers = new LinearLayout(activity);
        pickers.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(buttons);
        layout.addView(pickers);
        setContentView(layout);
    }

    /**
     * Both buttons dismiss; only the one with sure set reports the values.
     */
    private TextView button(Activity activity, String text, boolean sure) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        tv.setTextColor(Color.parseColor(sure ? "#028AE1" : "#999999"));
        tv.setOnClickListener(v -> {
            // Dismisses before the callback runs, for either button.
            dismiss();
            if (sure && callback != null) {
                // Values are plain numbers as text, e.g. month "3", not "03".
                callback.callback(String.valueOf(yearPicker.getValue()), String.valueOf(monthPicker.getValue()));
            }
        });
        return tv;
    }

    @Override
    public void show() {
        // Window size and gravity are set after super.show so that they apply to the shown window.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width at the bottom, as tall as its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setChooseCallback(OnChooseCallback callback) {
        this.callback = callback;
    }

    public interface OnChooseCallback {
        void callback(String year, String month);
    }
}
