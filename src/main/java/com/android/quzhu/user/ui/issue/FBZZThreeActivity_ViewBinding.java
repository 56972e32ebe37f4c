/*
 * Binds the last listing screen's submit button to the activity's onClick. No fields are injected,
 * so only the button's view is kept, and unbind clears its listener.
 */
package com.android.quzhu.user.ui.issue;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class FBZZThreeActivity_ViewBinding implements Unbinder {
    private com.android.quzhu.user.ui.issue.FBZZThreeActivity target;

    private View sureTvView;

    @UiThread
    public FBZZThreeActivity_ViewBinding(com.android.quzhu.user.ui.issue.FBZZThreeActivity target) {
        // Searches the whole window's decor view for the button.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FBZZThreeActivity_ViewBinding(final com.android.quzhu.user.ui.issue.FBZZThreeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
        sureTvView = view;
        // The debouncing listener ignores rapid repeat taps, which keeps a double tap from sending
        // the verification twice.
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
        com.android.quzhu.user.ui.issue.FBZZThreeActivity target = this.target;
        // unbind can run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        sureTvView.setOnClickListener(null);
        sureTvView = null;
    }
}
