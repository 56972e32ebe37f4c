/*
 * Builds a white, padded dialog in code with a centred title, body text, a right-aligned time and
 * a 知道了 button that dismisses it. setValues fills the three text lines and can be called before or
 * after show.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quzhu.user.R;

/**
 * Shows one system message: its title, text and time, with a button that closes it.
 */
public class SystemMsgDialog extends Dialog {
    private final TextView titleTV;
    private final TextView contentTV;
    private final TextView timeTV;

    public SystemMsgDialog(Activity activity) {
        // Uses the systemMsgStyle theme, which UpgradeDialog also uses.
        super(activity, R.style.systemMsgStyle);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);
        titleTV = new TextView(activity);
        titleTV.setTextSize(17);
        titleTV.setTextColor(Color.parseColor("#333333"));
        titleTV.setGravity(Gravity.CENTER);
        contentTV = new TextView(activity);
        contentTV.setTextColor(Color.parseColor("#666666"));
        contentTV.setPadding(0, pad, 0, pad);
        timeTV = new TextView(activity);
        timeTV.setTextColor(Color.parseColor("#999999"));
        // Aligned to the end, so the time sits under the body on the right.
        timeTV.setGravity(Gravity.END);
        TextView sureTV = new TextView(activity);
        sureTV.setText("知道了");
        sureTV.setTextColor(Color.parseColor("#028AE1"));
        sureTV.setGravity(Gravity.CENTER);
        sureTV.setPadding(0, pad, 0, 0);
        // The button only dismisses; no cancel listener runs and no result is reported.
        sureTV.setOnClickListener(v -> dismiss());
        layout.addView(titleTV);
        layout.addView(contentTV);
        layout.addView(timeTV);
        layout.addView(sureTV);
        setContentView(layout);
    }

    public void setValues(String title, String content, String time) {
        titleTV.setText(title);
        contentTV.setText(content);
        timeTV.setText(time);
    }
}
