// Stand-in for IndicatorSeekBar's IndicatorStayLayout (not served): a vertical layout that puts
// a text indicator above each IndicatorSeekBar it holds, always showing the bar's progress.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Takes each bar's only SeekBar change listener, so a listener the app sets later stops the
 * indicator from updating; the library's bar keeps its indicator in step by itself.
 */
public class IndicatorStayLayout extends LinearLayout {

    public IndicatorStayLayout(Context context) {
        this(context, null);
    }

    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof IndicatorSeekBar) {
                TextView indicator = new TextView(getContext());
                indicator.setGravity(Gravity.CENTER);
                addView(indicator, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                IndicatorSeekBar seekBar = (IndicatorSeekBar) child;
                indicator.setText(String.valueOf(seekBar.getProgress()));
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        indicator.setText(String.valueOf(progress));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar bar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar bar) {
                    }
                });
            }
        }
    }
}
