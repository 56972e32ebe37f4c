/*
 * Butter Knife binding for JDHotelDetailActivity. It fills the scrollView and recyclerView fields
 * by id with type-checked lookups and hooks right_img to target.onClick through a debouncing
 * listener. unbind nulls those fields, detaches the listener and may run only once.
 */
package com.android.quzhu.user.ui.hotel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class JDHotelDetailActivity_ViewBinding implements Unbinder {
    private JDHotelDetailActivity target;

    private View view7f09044f;

    @UiThread
    public JDHotelDetailActivity_ViewBinding(JDHotelDetailActivity target) {
        // The decor view is the lookup root, so the activity's content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JDHotelDetailActivity_ViewBinding(final JDHotelDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or if the view is not of the given
        // class.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.right_img, "method 'onClick'");
        view7f09044f = view;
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
        // target is copied to a local so its fields can still be nulled after this.target is
        // cleared.
        JDHotelDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.scrollView = null;
        target.recyclerView = null;

        // Removing the listener drops the reference back to the activity held by the anonymous
        // listener.
        view7f09044f.setOnClickListener(null);
        view7f09044f = null;


    }
}
