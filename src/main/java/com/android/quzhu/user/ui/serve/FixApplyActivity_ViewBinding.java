/*
 * Connects FixApplyActivity to its layout. It looks up the photo chooser and the spinner into the
 * activity's fields and routes clicks on the confirm, public and room buttons to the activity's
 * onClick. It keeps the clicked views so that unbind can detach their listeners and drop every
 * reference, and after that the binder cannot be used again.
 */
package com.android.quzhu.user.ui.serve;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.views.PhotoChooseView;

import org.angmarch.views.NiceSpinner;

public class FixApplyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null once unbind has run, and checked as the already-cleared marker.
     */
    private FixApplyActivity target;

    private View sureTv;
    private View publicTv;
    private View roomTv;

    @UiThread
    public FixApplyActivity_ViewBinding(FixApplyActivity target) {
        // When no root is given, the window's decor view is searched, so ids anywhere in the
        // activity's content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FixApplyActivity_ViewBinding(final FixApplyActivity target, View source) {
        this.target = target;


        // A required lookup throws an exception naming the field if the id is missing or the view
        // has a different type.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photoChooseView, "field 'photoView'", PhotoChooseView.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", NiceSpinner.class);
        View view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
        sureTv = view;
        // The debouncing listener ignores a second click that arrives before the main thread
        // re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.public_tv, "method 'onClick'");
        publicTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.room_tv, "method 'onClick'");
        roomTv = view;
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
        // The local copy lets the activity's fields be cleared after this.target has been set to
        // null.
        FixApplyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.photoView = null;
        target.spinner = null;

        sureTv.setOnClickListener(null);
        sureTv = null;
        publicTv.setOnClickListener(null);
        publicTv = null;
        roomTv.setOnClickListener(null);
        roomTv = null;
    }
}
