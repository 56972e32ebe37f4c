/*
 * Routes clicks on the pay button in FixPayActivity's layout to its onClick through a debouncing
 * listener, searching the window's decor view when no root is given. unbind removes the listener
 * and clears the stored view. It throws if the bindings were already cleared.
 */
package com.android.quzhu.user.ui.serve;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class FixPayActivity_ViewBinding implements Unbinder {
    private FixPayActivity target;

    private View payTv;

    @UiThread
    public FixPayActivity_ViewBinding(FixPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FixPayActivity_ViewBinding(final FixPayActivity target, View source) {
        this.target = target;


        View view = Utils.findRequiredView(source, R.id.pay_tv, "method 'onClick'");
        payTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;


        payTv.setOnClickListener(null);
        payTv = null;
    }
}
