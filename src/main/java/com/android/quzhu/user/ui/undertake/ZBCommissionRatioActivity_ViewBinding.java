/*
 * Looks up the activity's recycler list and head image by id under a root view and stores them in
 * its fields, then sets both fields back to null on unbind. The one-argument constructor uses the
 * window's decor view as that root.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class ZBCommissionRatioActivity_ViewBinding implements Unbinder {
    private ZBCommissionRatioActivity target;

    @UiThread
    public ZBCommissionRatioActivity_ViewBinding(ZBCommissionRatioActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZBCommissionRatioActivity_ViewBinding(ZBCommissionRatioActivity target, View source) {
        this.target = target;

        // A required lookup throws instead of leaving the field null when the id is absent from
        // source.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.headIV = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIV'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ZBCommissionRatioActivity target = this.target;
        // Unbind works only once, because the first call nulls target and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.headIV = null;

    }
}
