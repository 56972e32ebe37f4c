/*
 * Routes clicks on the confirm button in FixCommentActivity's layout to its onClick through a
 * debouncing listener, searching the window's decor view when no root is given. unbind detaches
 * that listener and clears the stored view. A second call throws because target is already null.
 */
package com.android.quzhu.user.ui.serve;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class FixCommentActivity_ViewBinding implements Unbinder {
    private FixCommentActivity target;

    private View sureTv;

    @UiThread
    public FixCommentActivity_ViewBinding(FixCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FixCommentActivity_ViewBinding(final FixCommentActivity target, View source) {
        this.target = target;


        View view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
        sureTv = view;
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


        sureTv.setOnClickListener(null);
        sureTv = null;
    }
}
