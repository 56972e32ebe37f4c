/*
 * Binds the first listing screen to its layout. The constructor looks up the photo view and the
 * area label and stores them in the activity's fields, then makes the area label and the Next
 * button forward clicks to the activity's onClick. unbind undoes this and can only run once per
 * binding.
 */
package com.android.quzhu.user.ui.issue;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.views.PhotoChooseView;

public class FBZZOneActivity_ViewBinding implements Unbinder {
    private com.android.quzhu.user.ui.issue.FBZZOneActivity target;

    private View areaTvView;
    private View nextTvView;

    @UiThread
    public FBZZOneActivity_ViewBinding(com.android.quzhu.user.ui.issue.FBZZOneActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FBZZOneActivity_ViewBinding(final com.android.quzhu.user.ui.issue.FBZZOneActivity target, View source) {
        this.target = target;

        target.photoView = Utils.findRequiredViewAsType(source, R.id.photoChooseView, "field 'photoView'", PhotoChooseView.class);
        // Looked up once and used for both the field and the click handler.
        View view = Utils.findRequiredView(source, R.id.area_tv, "field 'areaTV' and method 'onClick'");
        target.areaTV = Utils.castView(view, R.id.area_tv, "field 'areaTV'", TextView.class);
        areaTvView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on Next does not
        // start two id requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Next has no field, so only its view is kept, to clear its listener in unbind.
        view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClick'");
        nextTvView = view;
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
        com.android.quzhu.user.ui.issue.FBZZOneActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
        target.areaTV = null;

        areaTvView.setOnClickListener(null);
        areaTvView = null;
        nextTvView.setOnClickListener(null);
        nextTvView = null;
    }
}
