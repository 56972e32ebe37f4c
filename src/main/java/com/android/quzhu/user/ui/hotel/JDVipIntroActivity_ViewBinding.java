/*
 * Butter Knife binding that finds recharge_tv in the source view, keeps it, and forwards its
 * debounced clicks to JDVipIntroActivity.onClick. unbind detaches that listener and drops both
 * references.
 */
package com.android.quzhu.user.ui.hotel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class JDVipIntroActivity_ViewBinding implements Unbinder {
    private JDVipIntroActivity target;

    private View view7f09041f;

    @UiThread
    public JDVipIntroActivity_ViewBinding(JDVipIntroActivity target) {
        // The root is the window's decor view, so bind only after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JDVipIntroActivity_ViewBinding(final JDVipIntroActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if recharge_tv is absent, naming the onClick binding in the
        // error.
        view = Utils.findRequiredView(source, R.id.recharge_tv, "method 'onClick'");
        view7f09041f = view;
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
        // Guards against a second unbind, because target is set to null just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;


        // Clearing the listener releases the activity that the anonymous listener captured.
        view7f09041f.setOnClickListener(null);
        view7f09041f = null;


    }
}
