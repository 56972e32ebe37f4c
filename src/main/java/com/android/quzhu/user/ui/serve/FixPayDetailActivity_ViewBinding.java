/*
 * Binds the payment detail screen's list, two price texts and pay button to FixPayDetailActivity's
 * fields, and routes pay clicks to its onClick(). The constructors look up each view in the source
 * view, which is the window's decor view by default. unbind() reverses this, so the activity's
 * bound fields hold views only between binding and unbinding.
 */
package com.android.quzhu.user.ui.serve;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class FixPayDetailActivity_ViewBinding implements Unbinder {
    private FixPayDetailActivity target;

    /**
     * Kept so that unbind() can detach the click listener from the same view it was set on.
     */
    private View payClickView;

    @UiThread
    public FixPayDetailActivity_ViewBinding(FixPayDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FixPayDetailActivity_ViewBinding(final FixPayDetailActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rentPriceTV = Utils.findRequiredViewAsType(source, R.id.rent_price_tv, "field 'rentPriceTV'", TextView.class);
        target.homePriceTV = Utils.findRequiredViewAsType(source, R.id.home_price_tv, "field 'homePriceTV'", TextView.class);

        // The pay view is looked up once and serves both as the payTV field and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTV' and method 'onClick'");
        target.payTV = Utils.castView(view, R.id.pay_tv, "field 'payTV'", TextView.class);
        payClickView = view;
        // The debouncing listener drops a click that follows another too quickly, so one tap opens
        // the payment screen once.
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
        FixPayDetailActivity target = this.target;
        // Clearing target first makes a second unbind() throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.rentPriceTV = null;
        target.homePriceTV = null;
        target.payTV = null;

        payClickView.setOnClickListener(null);
        payClickView = null;
    }
}
