/*
 * Binds the seven annotated views of RedPackageInfoActivity by id, on top of the base list
 * activity's bindings, and releases them on unbind.
 */
package com.android.quzhu.user.ui.redPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;

public class RedPackageInfoActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private RedPackageInfoActivity target;

    @UiThread
    public RedPackageInfoActivity_ViewBinding(RedPackageInfoActivity target) {
        // When no root view is given, lookups run against the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPackageInfoActivity_ViewBinding(RedPackageInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and it
        // names the field in the message.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvBlessings = Utils.findRequiredViewAsType(source, R.id.tv_blessings, "field 'tvBlessings'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    }

    @Override
    public void unbind() {
        RedPackageInfoActivity target = this.target;
        // A second unbind throws here, because the target reference is cleared before the fields
        // are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.tvBlessings = null;
        target.tvMoney = null;
        target.tvMsg = null;
        target.tvTime = null;
        target.tvAlert = null;

        // The base class's bindings are released after this class's own fields.
        super.unbind();
    }
}
