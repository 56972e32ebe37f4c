/*
 * Connects the sure_tv view to NBAddCustomerActivity.onClick through a debouncing listener, found
 * under the activity's decor view. unbind removes that listener and drops both references, and
 * calling it a second time throws IllegalStateException.
 */
package com.android.quzhu.user.ui.inside;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class NBAddCustomerActivity_ViewBinding implements Unbinder {

    private NBAddCustomerActivity target;

    private View sureTv;

    @UiThread
    public NBAddCustomerActivity_ViewBinding(NBAddCustomerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NBAddCustomerActivity_ViewBinding(NBAddCustomerActivity target, View view) {
        this.target = target;

        // The text names the bound method in the error raised when sure_tv is missing.
        sureTv = Utils.findRequiredView(view, R.id.sure_tv, "method 'onClick'");
        sureTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NBAddCustomerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released, so a repeated unbind fails fast.
        this.target = null;

        sureTv.setOnClickListener(null);
        sureTv = null;
    }
}
