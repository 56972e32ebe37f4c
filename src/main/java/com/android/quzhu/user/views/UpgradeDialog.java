/*
 * Builds a white, padded dialog with a fixed title, a horizontal bar with a maximum of 100 and a
 * percent label. setProgress updates the bar and the label together, and the constructor starts
 * both at 0.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.quzhu.user.R;

/**
 * Shows how far the download of a new version has got (0 to 100).
 */
public class UpgradeDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView progressTV;

    public UpgradeDialog(Activity activity) {
        super(activity, R.style.systemMsgStyle);
        // A touch outside does not close it; the back key still can, because cancelable is not
        // turned off.
        setCanceledOnTouchOutside(false);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);
        TextView titleTV = new TextView(activity);
        titleTV.setText("正在下载新版本");
        titleTV.setTextColor(Color.parseColor("#333333"));
        // Needs the horizontal style to draw a determinate bar; the default style is an endless
        // spinner.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressTV = new TextView(activity);
        layout.addView(titleTV);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(progressTV);
        setContentView(layout);
        setProgress(0);
    }

    public void setProgress(int progress) {
        // The bar clamps to 0..100, but the label shows the raw number: 120 gives a full bar and
        // "120%".
        progressBar.setProgress(progress);
        progressTV.setText(progress + "%");
    }
}
