/*
 * Binds ZBEarnTotalActivity's money_tv to moneyTV and sends refresh_iv clicks to onClick, on top
 * of the base list binding done in the super constructor. unbind clears the field and the
 * listener, then lets the base release its own views. Calling it twice throws.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;

public class ZBEarnTotalActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ZBEarnTotalActivity target;

  private View refreshIVView;

  @UiThread
  public ZBEarnTotalActivity_ViewBinding(ZBEarnTotalActivity target) {
    // Uses the window's decor view as the root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZBEarnTotalActivity_ViewBinding(final ZBEarnTotalActivity target, View source) {
    super(target, source);

    this.target = target;

    target.moneyTV = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.refresh_iv, "method 'onClick'");
    refreshIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZBEarnTotalActivity target = this.target;
    // target doubles as the "already unbound" flag: it is nulled right after this check, so a
    // repeat call reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTV = null;

    refreshIVView.setOnClickListener(null);
    refreshIVView = null;

    super.unbind();
  }
}
