/*
 * Builds a vertical white panel with a centred title, a 260 dp wide edit box and two equal-width
 * text buttons. A button reports its choice to the listener and does nothing else, so the caller
 * has to close the dialog. setValues empties the box each time, so a reused instance starts blank,
 * and getContent returns the trimmed text.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Content of a one-field input dialog (shown through StyledDialog.buildCustom): a title, an
 * edit box and the buttons 取消 (choice 0) and 确定 (choice 1).
 */
public class SimpleContentDialog extends LinearLayout {
    private final TextView titleTV;
    private final EditText edit;
    /**
     * Null until set; button taps are ignored while it is null.
     */
    private OnChooseListener listener;

    public SimpleContentDialog(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleTV = new TextView(activity);
        titleTV.setTextSize(17);
        titleTV.setGravity(Gravity.CENTER);
        titleTV.setTextColor(Color.parseColor("#333333"));
        edit = new EditText(activity);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(button(activity, "取消", 0), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(activity, "确定", 1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(titleTV);
        // Fixed width from dpWidth: at density 3 this is 780 px.
        addView(edit, new LayoutParams(dpWidth(activity), LayoutParams.WRAP_CONTENT));
        addView(buttons);
    }

    private static int dpWidth(Activity activity) {
        // 260 dp in pixels for the current screen density.
        return (int) (260 * activity.getResources().getDisplayMetrics().density);
    }

    private TextView button(Activity activity, String text, int choice) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // 24 is raw pixels, not dp, so the gap grows smaller on denser screens.
        tv.setPadding(0, 24, 0, 0);
        tv.setTextColor(Color.parseColor(choice == 0 ? "#999999" : "#028AE1"));
        // The buttons never dismiss anything themselves; the listener decides what happens.
        tv.setOnClickListener(v -> {
            if (listener != null) listener.onChoose(choice);
        });
        return tv;
    }

    public void setValues(String title, String hint) {
        titleTV.setText(title);
        // Clears any earlier input before the new hint is set.
        edit.setText("");
        edit.setHint(hint);
    }

    /**
     * Gives the caller the EditText itself, for example to set an input type or request focus.
     */
    public EditText getEdit() {
        return edit;
    }

    public String getContent() {
        // Trimmed: input made only of spaces comes back as an empty string.
        return edit.getText().toString().trim();
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public interface OnChooseListener {
        void onChoose(int choice);
    }
}
