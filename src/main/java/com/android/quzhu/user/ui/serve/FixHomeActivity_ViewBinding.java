/*
 * Wires the apply, record and explanation tiles in FixHomeActivity's layout to the activity's
 * single onClick, which tells them apart by view id. Each listener debounces, so a second click
 * that arrives before the main thread re-enables clicks is ignored. The tile views are kept only
 * so that unbind can remove their listeners, and unbind throws if it is called twice.
 */
package com.android.quzhu.user.ui.serve;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class FixHomeActivity_ViewBinding implements Unbinder {
    private FixHomeActivity target;

    private View applyLl;
    private View recodeLl;
    private View explainLl;

    @UiThread
    public FixHomeActivity_ViewBinding(FixHomeActivity target) {
        // Uses the window's decor view as the search root by default.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FixHomeActivity_ViewBinding(final FixHomeActivity target, View source) {
        this.target = target;


        // A missing id throws at bind time instead of failing later on a click.
        View view = Utils.findRequiredView(source, R.id.apply_ll, "method 'onClick'");
        applyLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recode_ll, "method 'onClick'");
        recodeLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.explain_ll, "method 'onClick'");
        explainLl = view;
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


        applyLl.setOnClickListener(null);
        applyLl = null;
        recodeLl.setOnClickListener(null);
        recodeLl = null;
        explainLl.setOnClickListener(null);
        explainLl = null;
    }
}
