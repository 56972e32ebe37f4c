// Stand-in for Aries UI radius views (not served): a LinearLayout with a rounded colour background.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aries.ui.view.radius.delegate.RadiusViewDelegate;

public class RadiusLinearLayout extends LinearLayout {
    private final RadiusViewDelegate delegate;

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RadiusViewDelegate(this);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
