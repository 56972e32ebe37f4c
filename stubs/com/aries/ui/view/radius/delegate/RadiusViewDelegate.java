// Stand-in for Aries UI radius views (not served): draws the view's background as a rounded
// GradientDrawable in the chosen colour; a plain colour background from the layout is rounded too.
package com.aries.ui.view.radius.delegate;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RadiusViewDelegate {
    protected final View view;
    private final float radius;
    private int backgroundColor = Color.TRANSPARENT;

    public RadiusViewDelegate(View view) {
        this.view = view;
        radius = 4 * view.getResources().getDisplayMetrics().density;
        if (view.getBackground() instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) view.getBackground()).getColor();
            init();
        }
    }

    public RadiusViewDelegate setBackgroundColor(int color) {
        backgroundColor = color;
        init();
        return this;
    }

    public RadiusViewDelegate setSelected(boolean selected) {
        view.setSelected(selected);
        return this;
    }

    /** Draws the background again from the current settings. */
    public void init() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
