/*
 * Adds the headIV binding for ZBDiscountActivity on top of the base list bindings. It uses the
 * window's decor view when no root is given, and clears headIV before the base unbind runs.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;

public class ZBDiscountActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private ZBDiscountActivity target;

    @UiThread
    public ZBDiscountActivity_ViewBinding(ZBDiscountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZBDiscountActivity_ViewBinding(ZBDiscountActivity target, View source) {
        super(target, source);
        this.target = target;

        target.headIV = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        ZBDiscountActivity target = this.target;
        // A repeated unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headIV = null;

        // The base class clears its own fields after this class clears headIV.
        super.unbind();
    }
}
