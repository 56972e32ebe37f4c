/*
 * Connects the three @BindView fields of ZBCommentActivity to views under a given root, on top of
 * the base list bindings, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the root. findRequiredViewAsType fails if an id is missing or points to a
 * view of the wrong type.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;

public class ZBCommentActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private ZBCommentActivity target;

    @UiThread
    public ZBCommentActivity_ViewBinding(ZBCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZBCommentActivity_ViewBinding(ZBCommentActivity target, View source) {
        super(target, source);
        this.target = target;

        target.statusPointTV = Utils.findRequiredViewAsType(source, R.id.status_point_tv, "field 'statusPointTV'", RadiusTextView.class);
        target.statusBgLL = Utils.findRequiredViewAsType(source, R.id.status_bg_ll, "field 'statusBgLL'", RadiusLinearLayout.class);
        target.headIV = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        ZBCommentActivity target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusPointTV = null;
        target.statusBgLL = null;
        target.headIV = null;

        // The base unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
