/*
 * Binds SignConfirmActivity's recycler view, pay button and pay selector from the layout and sends
 * pay button taps to onClick. unbind clears these fields and the listener so the activity no
 * longer holds its views.
 */
package com.android.quzhu.user.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.views.PayChooseView;
import com.aries.ui.view.radius.RadiusTextView;

public class SignConfirmActivity_ViewBinding implements Unbinder {
    private SignConfirmActivity target;

    private View payTvView;

    @UiThread
    public SignConfirmActivity_ViewBinding(SignConfirmActivity target) {
        // With only the activity given, its window decor view is the view searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignConfirmActivity_ViewBinding(SignConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, so a
        // layout mismatch fails at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTV' and method 'onClick'");
        target.payTV = Utils.castView(view, R.id.pay_tv, "field 'payTV'", RadiusTextView.class);
        payTvView = view;
        // The debouncing listener collapses quick repeat taps on the pay button into one onClick
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.payChooseView = Utils.findRequiredViewAsType(source, R.id.payChooseView, "field 'payChooseView'", PayChooseView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignConfirmActivity target = this.target;
        // Calling unbind twice throws; target is copied to a local first so its fields can be
        // nulled after the binding drops its reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.payTV = null;
        target.payChooseView = null;

        payTvView.setOnClickListener(null);
        payTvView = null;
    }
}
