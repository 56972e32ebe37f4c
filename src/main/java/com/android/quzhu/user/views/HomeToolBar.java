/*
 * Builds a toolbar whose content is inflated from a fixed layout; both constructors run the same
 * setup, so XML and code creation give the same view.
 */
package com.android.quzhu.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.android.quzhu.user.R;

public class HomeToolBar extends Toolbar {

    public HomeToolBar(Context context) {
        super(context);
        init();
    }

    public HomeToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_toolbar, this);
        // Zeroing the relative content insets lets the inflated layout start and end at the
        // toolbar's edges.
        setContentInsetsRelative(0, 0);
    }
}
