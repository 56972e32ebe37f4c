/*
 * Butter Knife binding that wires three views of JDHomeActivity to its onClick method and undoes
 * that wiring on unbind. Each view is looked up by id in the source root and kept in a field so
 * unbind can later clear its listener. Each view gets a DebouncingOnClickListener that forwards
 * the tap to target.onClick. Build one binding per activity view, then call unbind exactly once.
 */
package com.android.quzhu.user.ui.hotel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class JDHomeActivity_ViewBinding implements Unbinder {
    private JDHomeActivity target;

    private View view7f0902a1;
    private View view7f0905aa;
    private View view7f090178;

    @UiThread
    public JDHomeActivity_ViewBinding(JDHomeActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JDHomeActivity_ViewBinding(final JDHomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names this binding in that error.
        view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClick'");
        view7f0902a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_iv, "method 'onClick'");
        view7f0905aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.first_ll, "method 'onClick'");
        view7f090178 = view;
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
        // A second unbind throws here, because the first call sets target to null just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;


        // Detaching each listener drops the anonymous listener's captured reference to the
        // activity, and nulling the fields releases the views.
        view7f0902a1.setOnClickListener(null);
        view7f0902a1 = null;
        view7f0905aa.setOnClickListener(null);
        view7f0905aa = null;
        view7f090178.setOnClickListener(null);
        view7f090178 = null;


    }
}
