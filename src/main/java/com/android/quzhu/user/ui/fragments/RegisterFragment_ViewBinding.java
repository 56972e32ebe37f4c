/*
 * Connects RegisterFragment's annotated fields and click handler to its layout. The constructor
 * looks up each view by id in source, assigns the three edit fields and verifyTV, and routes
 * clicks on the code and register buttons to target.onClick. It keeps those two views so that
 * unbind can detach their listeners and null every reference.
 */
package com.android.quzhu.user.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.widgets.ClearEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
    private RegisterFragment target;

    private View verifyTvView;
    private View registerTvView;

    @UiThread
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", ClearEditText.class);
        target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", ClearEditText.class);
        target.verifyEdit = Utils.findRequiredViewAsType(source, R.id.verify_edit, "field 'verifyEdit'", ClearEditText.class);
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.verify_tv, "field 'verifyTV' and method 'onClick'");
        target.verifyTV = Utils.castView(view, R.id.verify_tv, "field 'verifyTV'", TextView.class);
        verifyTvView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a posted
        // runnable re-enables them, so a double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
        registerTvView = view;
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
        RegisterFragment target = this.target;
        // Clearing target first makes a second unbind call fail here instead of touching views
        // that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEdit = null;
        target.pwdEdit = null;
        target.verifyEdit = null;
        target.verifyTV = null;

        verifyTvView.setOnClickListener(null);
        verifyTvView = null;
        registerTvView.setOnClickListener(null);
        registerTvView = null;
    }
}
