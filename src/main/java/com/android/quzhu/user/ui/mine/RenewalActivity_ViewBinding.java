/*
 * Routes taps on five RenewalActivity views (pay, minus, plus, agreement icon and agreement text)
 * to its single onClick, and detaches them in unbind. It assigns no activity fields, so the
 * activity looks up the views it needs by itself. Each view reference here is kept only so unbind
 * can clear it.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class RenewalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind.
   */
  private RenewalActivity target;

  private View payTVView;

  private View subTVView;

  private View addTVView;

  private View ruleIVView;

  private View ruleTVView;

  @UiThread
  public RenewalActivity_ViewBinding(RenewalActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewalActivity_ViewBinding(final RenewalActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming its description if the id is missing, so the layout
    // must contain all five ids.
    view = Utils.findRequiredView(source, R.id.pay_tv, "method 'onClick'");
    payTVView = view;
    // Rapid repeated taps are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_tv, "method 'onClick'");
    subTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onClick'");
    addTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_iv, "method 'onClick'");
    ruleIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_tv, "method 'onClick'");
    ruleTVView = view;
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
    // A second unbind throws because the first one set target to null; the listeners are cleared
    // after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    payTVView.setOnClickListener(null);
    payTVView = null;
    subTVView.setOnClickListener(null);
    subTVView = null;
    addTVView.setOnClickListener(null);
    addTVView = null;
    ruleIVView.setOnClickListener(null);
    ruleIVView = null;
    ruleTVView.setOnClickListener(null);
    ruleTVView = null;
  }
}
