/*
 * Links each of NBHomeActivity's five entry views to its single onClick method and detaches them
 * in unbind(). Each view is found under the root view, kept in its own field, and given a
 * debouncing listener that forwards to target.onClick. Because all five share one method, onClick
 * tells them apart by view id.
 */
package com.android.quzhu.user.ui.inside;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class NBHomeActivity_ViewBinding implements Unbinder {
    private NBHomeActivity target;

    /**
     * There is one field per wired view, kept so unbind() can remove each listener.
     */
    private View view7f090044;
    private View view7f090046;
    private View view7f09031d;
    private View view7f09030e;
    private View view7f0904cc;

    @UiThread
    public NBHomeActivity_ViewBinding(NBHomeActivity target) {
        // With no root view given, the activity window's decor view is used as the root for the
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NBHomeActivity_ViewBinding(final NBHomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if this id is missing from the layout, so all five views must be
        // present.
        view = Utils.findRequiredView(source, R.id.add_customer_tv, "method 'onClick'");
        view7f090044 = view;
        // Debouncing drops rapid repeat taps, so one tap does not launch the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_house_tv, "method 'onClick'");
        view7f090046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.public_ll, "method 'onClick'");
        view7f09031d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.private_ll, "method 'onClick'");
        view7f09030e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The dialog entry is wired the same way, so a double tap does not open two code dialogs.
        view = Utils.findRequiredView(source, R.id.smart_tv, "method 'onClick'");
        view7f0904cc = view;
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
        // A second unbind() throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener breaks the link from the view back to the activity.
        view7f090044.setOnClickListener(null);
        view7f090044 = null;
        view7f090046.setOnClickListener(null);
        view7f090046 = null;
        view7f09031d.setOnClickListener(null);
        view7f09031d = null;
        view7f09030e.setOnClickListener(null);
        view7f09030e = null;
        view7f0904cc.setOnClickListener(null);
        view7f0904cc = null;
    }
}
