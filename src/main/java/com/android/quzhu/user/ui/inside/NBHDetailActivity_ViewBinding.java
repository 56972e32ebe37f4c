/*
 * Links NBHDetailActivity's image field and its sure_tv click to views found under a root view,
 * and clears both again in unbind(). The sure_tv view is kept in a field so its listener can be
 * removed later. unbind() works on a local copy of the target, so it can null the activity's field
 * after clearing the reference here.
 */
package com.android.quzhu.user.ui.inside;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class NBHDetailActivity_ViewBinding implements Unbinder {
    private NBHDetailActivity target;

    private View view7f0904f7;

    @UiThread
    public NBHDetailActivity_ViewBinding(NBHDetailActivity target) {
        // With no root view given, the activity window's decor view is used as the root for the
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NBHDetailActivity_ViewBinding(final NBHDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not an ImageView.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
        view7f0904f7 = view;
        // The debouncing listener drops rapid repeat taps, so one tap sends only one feedback
        // request.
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
        // The local copy is still needed after this.target is set to null, so it can clear
        // target.image.
        NBHDetailActivity target = this.target;
        // Calling unbind() twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;

        view7f0904f7.setOnClickListener(null);
        view7f0904f7 = null;
    }
}
