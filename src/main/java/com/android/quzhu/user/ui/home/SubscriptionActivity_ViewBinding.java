/*
 * Connects SubscriptionActivity to its layout by looking up payChooseView and forwarding debounced
 * pay_tv clicks to onClick. unbind detaches that listener and clears both references, and throws
 * if bindings were already cleared.
 */
package com.android.quzhu.user.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.views.PayChooseView;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  private SubscriptionActivity target;

  private View view7f0902e1;

  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // The decor view is the lookup root, so this only works after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout or is not a PayChooseView.
    target.payChooseView = Utils.findRequiredViewAsType(source, R.id.payChooseView, "field 'payChooseView'", PayChooseView.class);
    view = Utils.findRequiredView(source, R.id.pay_tv, "method 'onClick'");
    view7f0902e1 = view;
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
    SubscriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    target.payChooseView = null;

    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;
  }
}
