/*
 * Wires MyHomeActivity to its layout by finding scrollView and ten clickable rows under a given
 * root view and sending every row's clicks through a debouncing listener to the single
 * target.onClick. The row views are kept in this object's own fields, not in the activity, so that
 * unbind can later detach their listeners. The constructor must run after the activity's content
 * is in place, because each required lookup fails when its id is absent from the tree. unbind may
 * run once only; after it, target is null and a second call throws.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class MyHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind uses it to tell whether
   * bindings are already cleared.
   */
  private MyHomeActivity target;

  /**
   * Each row view is held here only so unbind can remove its click listener; the activity has no
   * field for it.
   */
  private View recodeRl;

  private View exchangeRl;

  private View reletRl;

  private View quitRl;

  private View subletRl;

  private View applyRl;

  private View smartRl;

  private View accountLl;

  private View withdrawDepositLl;

  private View rentContractRl;

  @UiThread
  public MyHomeActivity_ViewBinding(MyHomeActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHomeActivity_ViewBinding(final MyHomeActivity target, View source) {
    this.target = target;

    View view;
    // scrollView is the only view written into an activity field; the rows are only given click
    // handling.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.recode_rl, "method 'onClick'");
    recodeRl = view;
    // The debouncing listener skips a click that arrives before the previous debounced click has
    // been released on the main thread, so a fast double tap on any row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten rows call the same target.onClick, so that method must branch on the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_rl, "method 'onClick'");
    exchangeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relet_rl, "method 'onClick'");
    reletRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quit_rl, "method 'onClick'");
    quitRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sublet_rl, "method 'onClick'");
    subletRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_rl, "method 'onClick'");
    applyRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smart_rl, "method 'onClick'");
    smartRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_ll, "method 'onClick'");
    accountLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_deposit_ll, "method 'onClick'");
    withdrawDepositLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rent_contract_rl, "method 'onClick'");
    rentContractRl = view;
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
    // Copied to a local because the field is nulled next but the activity's scrollView still has
    // to be cleared through it.
    MyHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any repeated unbind stop at the check above instead of
    // touching nulled row fields.
    this.target = null;

    target.scrollView = null;

    // Removing the listener drops the row's link to the activity through the anonymous listener.
    recodeRl.setOnClickListener(null);
    recodeRl = null;
    exchangeRl.setOnClickListener(null);
    exchangeRl = null;
    reletRl.setOnClickListener(null);
    reletRl = null;
    quitRl.setOnClickListener(null);
    quitRl = null;
    subletRl.setOnClickListener(null);
    subletRl = null;
    applyRl.setOnClickListener(null);
    applyRl = null;
    smartRl.setOnClickListener(null);
    smartRl = null;
    accountLl.setOnClickListener(null);
    accountLl = null;
    withdrawDepositLl.setOnClickListener(null);
    withdrawDepositLl = null;
    rentContractRl.setOnClickListener(null);
    rentContractRl = null;
  }
}
