/*
 * Connects SignOneActivity to its layout. It looks up the three annotated fields and attaches one
 * debounced listener to each clickable view, and each listener forwards to target.onClick, which
 * tells them apart by view id. The four view fields keep those views so unbind can detach the
 * listeners and drop every reference, and a second unbind throws.
 */
package com.android.quzhu.user.ui.home;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class SignOneActivity_ViewBinding implements Unbinder {
  private SignOneActivity target;

  private View view7f0904f5;

  private View view7f0904c2;

  private View view7f090470;

  private View view7f0900ec;

  /**
   * Uses the window's decor view as the lookup root, so it only finds the views once the content
   * view has been set.
   */
  @UiThread
  public SignOneActivity_ViewBinding(SignOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignOneActivity_ViewBinding(final SignOneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type; the string only
    // names the field in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.contractRV = Utils.findRequiredViewAsType(source, R.id.contact_rv, "field 'contractRV'", RecyclerView.class);
    target.couponEdit = Utils.findRequiredViewAsType(source, R.id.coupon_edit, "field 'couponEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.subscription_tv, "method 'onClick'");
    view7f0904f5 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_tv, "method 'onClick'");
    view7f0904c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_iv, "method 'onClick'");
    view7f090470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contract_tv, "method 'onClick'");
    view7f0900ec = view;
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
    SignOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.recyclerView = null;
    target.contractRV = null;
    target.couponEdit = null;

    view7f0904f5.setOnClickListener(null);
    view7f0904f5 = null;
    view7f0904c2.setOnClickListener(null);
    view7f0904c2 = null;
    view7f090470.setOnClickListener(null);
    view7f090470 = null;
    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
  }
}
