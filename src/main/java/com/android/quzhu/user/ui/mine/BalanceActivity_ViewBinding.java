/*
 * Connects BalanceActivity to its layout. The constructor fills moneyTV and attaches a debouncing
 * click listener to each of six rows, and every listener forwards to the same onClick, which tells
 * the rows apart by view id. Each row is kept in its own field so unbind can later detach its
 * listener; unbind clears moneyTV and all six rows.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class BalanceActivity_ViewBinding implements Unbinder {
  private BalanceActivity target;

  private View view7f0905b8;

  private View view7f090026;

  private View view7f090424;

  private View view7f0904ae;

  private View view7f090444;

  private View view7f090472;

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    // Throws during binding if money_tv is missing or is not a TextView.
    target.moneyTV = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_deposit_ll, "method 'onClick'");
    view7f0905b8 = view;
    // Each listener forwards the clicked view itself, so onClick can switch on its id; taps in
    // quick succession are dropped by the debouncer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_ll, "method 'onClick'");
    view7f090026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recode_rl, "method 'onClick'");
    view7f090424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // setting_pwd_rl stays bound even after setPwdGone hides it; a view set to GONE just stops
    // receiving taps.
    view = Utils.findRequiredView(source, R.id.setting_pwd_rl, "method 'onClick'");
    view7f0904ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_pwd_rl, "method 'onClick'");
    view7f090444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_rl, "method 'onClick'");
    view7f090472 = view;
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
    BalanceActivity target = this.target;
    // Clearing target before anything else makes a repeat unbind throw rather than touch fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTV = null;

    // Each listener is removed before its field is nulled, so the rows no longer hold the listener
    // that captures the activity.
    view7f0905b8.setOnClickListener(null);
    view7f0905b8 = null;
    view7f090026.setOnClickListener(null);
    view7f090026 = null;
    view7f090424.setOnClickListener(null);
    view7f090424 = null;
    view7f0904ae.setOnClickListener(null);
    view7f0904ae = null;
    view7f090444.setOnClickListener(null);
    view7f090444 = null;
    view7f090472.setOnClickListener(null);
    view7f090472 = null;
  }
}
