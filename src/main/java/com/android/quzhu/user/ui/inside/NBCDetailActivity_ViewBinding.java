/*
 * Links NBCDetailActivity's sure_tv view to its onClick method, searching from a root view, and
 * removes that link again in unbind(). The listener is kept in a field so unbind() can detach it.
 */
package com.android.quzhu.user.ui.inside;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class NBCDetailActivity_ViewBinding implements Unbinder {
    private NBCDetailActivity target;

    private View view7f0904f7;

    @UiThread
    public NBCDetailActivity_ViewBinding(NBCDetailActivity target) {
        // With no root view given, the activity window's decor view is used as the root for the
        // lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NBCDetailActivity_ViewBinding(final NBCDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, so a layout without
        // sure_tv fails here at bind time.
        view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
        view7f0904f7 = view;
        // The debouncing listener drops repeated clicks that arrive close together, which keeps
        // one tap from sending two feedback requests.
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
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0904f7.setOnClickListener(null);
        view7f0904f7 = null;
    }
}
