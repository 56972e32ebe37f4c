/*
 * Wires QYAddFriendActivity's shareIV field and its six clickable views to the activity. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument
 * constructor finds each view by id, casts the share view to ImageView, and sends all clicks to
 * target.onClick. Each view is kept in a field so unbind can remove its listener, and only shareIV
 * is written back to the activity.
 */
package com.android.quzhu.user.ui.friend;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class QYAddFriendActivity_ViewBinding implements Unbinder {
    private QYAddFriendActivity target;

    /**
     * Held only so that unbind can clear their click listeners; apart from shareIvView, none of
     * them is assigned to the activity.
     */
    private View shareIvView;
    private View phoneRlView;
    private View nearbyRlView;
    private View chumRlView;
    private View industryRlView;
    private View hobbyRlView;

    @UiThread
    public QYAddFriendActivity_ViewBinding(QYAddFriendActivity target) {
        // The decor view is searched as it is now, so the activity's layout must already be set or
        // the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QYAddFriendActivity_ViewBinding(final QYAddFriendActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: if the layout lacks any of these ids, the constructor throws
        // with a message naming the field or method.
        view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIV' and method 'onClick'");
        target.shareIV = Utils.castView(view, R.id.share_iv, "field 'shareIV'", ImageView.class);
        shareIvView = view;
        // All six listeners share DebouncingOnClickListener's global enabled flag, so two quick
        // taps, even on different rows, reach onClick once until the posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_rl, "method 'onClick'");
        phoneRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nearby_rl, "method 'onClick'");
        nearbyRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chum_rl, "method 'onClick'");
        chumRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.industry_rl, "method 'onClick'");
        industryRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hobby_rl, "method 'onClick'");
        hobbyRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        QYAddFriendActivity target = this.target;
        // A second unbind call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareIV = null;

        shareIvView.setOnClickListener(null);
        shareIvView = null;
        phoneRlView.setOnClickListener(null);
        phoneRlView = null;
        nearbyRlView.setOnClickListener(null);
        nearbyRlView = null;
        chumRlView.setOnClickListener(null);
        chumRlView = null;
        industryRlView.setOnClickListener(null);
        industryRlView = null;
        hobbyRlView.setOnClickListener(null);
        hobbyRlView = null;
    }
}
