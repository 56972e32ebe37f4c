/*
 * Builds a vertical header in code: the invite code line, the rules text and a row of equal-width
 * tabs. A tab tap first recolours the tabs through select and then passes the tab's index to the
 * listener. setValue fills the two text lines, and the first tab starts highlighted without
 * notifying the listener.
 */
package com.android.quzhu.user.ui.undertake.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Head of the invite list: the user's invite code, the rules, and the tabs 邀请记录 (0) and
 * 邀请排行 (1).
 */
public class ZBInviteHeader extends LinearLayout {
    /**
     * A tab's index in this array is the index passed to onTabClick.
     */
    private static final String[] TABS = {"邀请记录", "邀请排行"};
    private final TextView codeTV;
    private final TextView ruleTV;
    private final TextView[] tabViews = new TextView[TABS.length];
    private OnTabClickListener listener;

    public ZBInviteHeader(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        setLayoutParams(new android.view.ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 16 dp in pixels: at density 2 this is 32 px, so the top padding (pad * 4) is 128 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        setPadding(pad, pad * 4, pad, 0);
        codeTV = new TextView(activity);
        codeTV.setTextSize(18);
        codeTV.setTextColor(Color.parseColor("#333333"));
        ruleTV = new TextView(activity);
        ruleTV.setTextColor(Color.parseColor("#666666"));
        ruleTV.setPadding(0, pad / 2, 0, pad);
        LinearLayout tabs = new LinearLayout(activity);
        for (int i = 0; i < TABS.length; i++) {
            // Effectively final copy of i for the click lambda.
            int index = i;
            tabViews[i] = new TextView(activity);
            tabViews[i].setText(TABS[i]);
            tabViews[i].setGravity(Gravity.CENTER);
            tabViews[i].setPadding(0, pad / 2, 0, pad / 2);
            tabViews[i].setOnClickListener(v -> {
                // Highlights the tab before the listener runs, so the colour changes even when no
                // listener is set.
                select(index);
                if (listener != null) listener.onTabClick(index);
            });
            tabs.addView(tabViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(codeTV);
        addView(ruleTV);
        addView(tabs);
        // Marks the first tab as selected at start; the listener is not called.
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < tabViews.length; i++) {
            // Only the chosen index gets the accent colour; every other tab goes back to the
            // default grey.
            tabViews[i].setTextColor(Color.parseColor(i == index ? "#6FD4D2" : "#333333"));
        }
    }

    public void setValue(String code, String rule) {
        // A null code still shows the label, followed by nothing.
        codeTV.setText("我的邀请码：" + (code == null ? "" : code));
        ruleTV.setText(rule);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
