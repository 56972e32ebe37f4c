/*
 * Binds SPGatherActivity's address text, note field and photo view to its fields, and routes
 * clicks on the address and sure views to onClick(). Views are found in the source view, which is
 * the window's decor view by default. unbind() clears the fields and listeners, so the activity no
 * longer holds those views.
 */
package com.android.quzhu.user.ui.serve;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.views.PhotoChooseView;

public class SPGatherActivity_ViewBinding implements Unbinder {
    private SPGatherActivity target;
    /**
     * Both click views are kept so that unbind() can remove the listeners it set.
     */
    private View addressClickView;
    private View sureClickView;

    @UiThread
    public SPGatherActivity_ViewBinding(SPGatherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SPGatherActivity_ViewBinding(final SPGatherActivity target, View source) {
        this.target = target;

        View view;
        // The address view is both a field and a click source, so it is fetched once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.address_tv, "field 'addressTV' and method 'onClick'");
        target.addressTV = Utils.castView(view, R.id.address_tv, "field 'addressTV'", TextView.class);
        addressClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photoChooseView, "field 'photoView'", PhotoChooseView.class);

        // The sure view is bound only for clicks; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
        sureClickView = view;
        // Debouncing drops a quick second tap, so one tap starts one id request and one upload.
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
        SPGatherActivity target = this.target;
        // Clearing target first makes a repeated unbind() throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the activity's bound fields are null and must not be used.
        target.addressTV = null;
        target.contentEdit = null;
        target.photoView = null;

        addressClickView.setOnClickListener(null);
        addressClickView = null;
        sureClickView.setOnClickListener(null);
        sureClickView = null;
    }
}
