/*
 * Butter Knife binding that sets JDHouseDetailActivity.furnitureRV from the furniture_rv view with
 * a required, type-checked lookup and clears the field on unbind. It has no click bindings.
 */
package com.android.quzhu.user.ui.hotel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class JDHouseDetailActivity_ViewBinding implements Unbinder {
    private JDHouseDetailActivity target;


    @UiThread
    public JDHouseDetailActivity_ViewBinding(JDHouseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JDHouseDetailActivity_ViewBinding(JDHouseDetailActivity target, View source) {
        this.target = target;

        // Throws if furniture_rv is missing from source or is not a RecyclerView.
        target.furnitureRV = Utils.findRequiredViewAsType(source, R.id.furniture_rv, "field 'furnitureRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JDHouseDetailActivity target = this.target;
        if (target == null) {
            // A second unbind throws, since the first call sets target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.furnitureRV = null;


    }
}
