/*
 * Wires ZBTrustOneActivity to its layout: it looks up the RecyclerView into dateRV and routes
 * clicks on six views to the activity's onClick. Each clicked view is stored in a field so that
 * unbind can remove its listener and drop the reference. unbind can succeed only once, because it
 * clears target first.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class ZBTrustOneActivity_ViewBinding implements Unbinder {
    private ZBTrustOneActivity target;

    /**
     * One field per clicked view, assigned in the constructor, so unbind can clear that exact
     * view's listener without looking it up again.
     */
    private View view7f0904f7;
    private View view7f090062;
    private View view7f09043c;
    private View view7f090438;
    private View view7f090196;
    private View view7f090195;

    @UiThread
    public ZBTrustOneActivity_ViewBinding(ZBTrustOneActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZBTrustOneActivity_ViewBinding(final ZBTrustOneActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequired lookups throw when the id is missing under source, rather
        // than leaving a field null.
        target.dateRV = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'dateRV'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
        view7f0904f7 = view;
        // Each of the six listeners only forwards the clicked view to onClick, which then switches
        // on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.area_tv, "method 'onClick'");
        view7f090062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rent_start_tv, "method 'onClick'");
        view7f09043c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rent_end_tv, "method 'onClick'");
        view7f090438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.free_start_tv, "method 'onClick'");
        view7f090196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.free_end_tv, "method 'onClick'");
        view7f090195 = view;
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
        ZBTrustOneActivity target = this.target;
        // Clearing target first makes any second call throw instead of repeating the teardown on
        // fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateRV = null;

        view7f0904f7.setOnClickListener(null);
        view7f0904f7 = null;
        view7f090062.setOnClickListener(null);
        view7f090062 = null;
        view7f09043c.setOnClickListener(null);
        view7f09043c = null;
        view7f090438.setOnClickListener(null);
        view7f090438 = null;
        view7f090196.setOnClickListener(null);
        view7f090196 = null;
        view7f090195.setOnClickListener(null);
        view7f090195 = null;
    }
}
