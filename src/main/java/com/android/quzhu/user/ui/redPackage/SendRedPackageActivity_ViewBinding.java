/*
 * Connects SendRedPackageActivity's view fields to the views found by id under a root view, and
 * routes taps on the change, balance, WeChat and Alipay views to its onViewClicked. The
 * constructor must run before the activity touches those fields. unbind reverses everything: it
 * clears the fields, removes the four listeners, and throws if called a second time.
 */
package com.android.quzhu.user.ui.redPackage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class SendRedPackageActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the binding as already cleared.
     */
    private SendRedPackageActivity target;

    /**
     * The four clickable views are kept so that unbind can remove their listeners.
     */
    private View view7f09055d;
    private View view7f09057b;
    private View view7f09024a;
    private View view7f090249;


    @UiThread
    public SendRedPackageActivity_ViewBinding(SendRedPackageActivity target) {
        // Uses the activity's window decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendRedPackageActivity_ViewBinding(final SendRedPackageActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.llZone = Utils.findRequiredViewAsType(source, R.id.ll_zone, "field 'llZone'", LinearLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvChangeContent = Utils.findRequiredViewAsType(source, R.id.tv_change_content, "field 'tvChangeContent'", TextView.class);
        target.tvChangeContent1 = Utils.findRequiredViewAsType(source, R.id.tv_change_content_1, "field 'tvChangeContent1'", TextView.class);
        // tv_change is both a field and a click source, so it is found once, then cast and stored.
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
        target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
        view7f09055d = view;
        // A DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so onViewClicked does not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        // The other three views are click sources only and have no activity field.
        view = Utils.findRequiredView(source, R.id.tv_type_balance, "method 'onViewClicked'");
        view7f09057b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type_wechat, "method 'onViewClicked'");
        view7f09024a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type_alipay, "method 'onViewClicked'");
        view7f090249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendRedPackageActivity target = this.target;
        // A second call fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the layout's views.
        target.etMoney = null;
        target.etNum = null;
        target.etPwd = null;
        target.llZone = null;
        target.etContent = null;
        target.tvBalance = null;
        target.tvChangeContent = null;
        target.tvChangeContent1 = null;
        target.tvChange = null;
        target.tvTotal = null;

        // The listeners capture the activity, so removing them stops these views from keeping it
        // reachable.
        view7f09055d.setOnClickListener(null);
        view7f09055d = null;
        view7f09057b.setOnClickListener(null);
        view7f09057b = null;
        view7f09024a.setOnClickListener(null);
        view7f09024a = null;
        view7f090249.setOnClickListener(null);
        view7f090249 = null;
    }
}
