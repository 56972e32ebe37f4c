/*
 * Dialog built in code with a fixed title, a rows area filled by setValues and a 确定 button that
 * closes it. setValues can be called again at any time to replace the rows.
 */
package com.android.quzhu.user.ui.mine.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.beans.ValueBean;

import java.util.List;

/**
 * Shows the details of a reviewed service (its name/value rows, e.g. 维修项目：空调), with a button that closes it.
 */
public class DiscussDetailDialog extends Dialog {
    private final LinearLayout itemLayout;

    public DiscussDetailDialog(Activity activity) {
        super(activity, R.style.systemMsgStyle);
        // 16 dp in pixels, e.g. 48 on a density-3 screen; used for the outer padding and for the
        // space above and below the rows.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);
        TextView titleTV = new TextView(activity);
        titleTV.setText("评价详情");
        titleTV.setTextSize(17);
        titleTV.setGravity(Gravity.CENTER);
        itemLayout = new LinearLayout(activity);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setPadding(0, pad, 0, pad);
        TextView sureTV = new TextView(activity);
        sureTV.setText("确定");
        sureTV.setTextColor(Color.parseColor("#028AE1"));
        sureTV.setGravity(Gravity.CENTER);
        sureTV.setOnClickListener(v -> dismiss());
        layout.addView(titleTV);
        layout.addView(itemLayout);
        layout.addView(sureTV);
        setContentView(layout);
    }

    public void setValues(List<ValueBean> values) {
        // Old rows are removed first, so a second call replaces the rows rather than adding to
        // them; null leaves the area empty.
        itemLayout.removeAllViews();
        if (values == null) return;
        for (ValueBean bean : values) {
            TextView row = new TextView(getContext());
            // One row per entry, with name and value joined by a full-width colon.
            row.setText(bean.name + "：" + bean.value);
            itemLayout.addView(row);
        }
    }
}
