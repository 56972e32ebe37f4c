/*
 * A dialog that holds a calendar. Picking a date logs it, closes the dialog, and passes
 * CalendarDay's year, month (counted from 1) and day to the listener. The listener is read only when a date is
 * picked, so it can be set at any time before that.
 */
package com.android.quzhu.user.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.android.quzhu.user.R;
import com.lib.common.utils.LogUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

/**
 * 时间选择
 */
public class TimePickerDialog extends Dialog {

    private MaterialCalendarView calendarView;

    public TimePickerDialog(@NonNull Context context) {
        // Uses the app's systemMsgStyle theme.
        super(context, R.style.systemMsgStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.view_time_picker);
        calendarView = findViewById(R.id.calendarView);
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                LogUtil.e("日期: 年: " + date.getYear() + " | month: " + date.getMonth()+" | day: "+date.getDay());
                // The dialog is dismissed before the listener runs. With no listener set, picking
                // a date just closes the dialog.
                dismiss();
                if (null!=listener){
                    listener.onDateChecked(date.getYear(),date.getMonth() + 1,date.getDay());
                }
            }
        });
    }

    /**
     * 选中回调
     */
    private OnDateCheckedListener listener;

    public void setOnDateCheckedListener(OnDateCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnDateCheckedListener {
        void onDateChecked(int year,int month,int day);
    }
}
