/*
 * Connects TrustHomeActivity to its layout. It has no annotated fields, only two debounced click
 * listeners that forward to onClick, which picks the action by view id. The two view fields keep
 * those views so unbind can detach the listeners, and a second unbind throws.
 */
package com.android.quzhu.user.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class TrustHomeActivity_ViewBinding implements Unbinder {
  private TrustHomeActivity target;

  private View view7f090425;

  private View view7f0902bd;

  /**
   * The decor view is the lookup root, so this must run after the content view is set.
   */
  @UiThread
  public TrustHomeActivity_ViewBinding(TrustHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrustHomeActivity_ViewBinding(final TrustHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.recode_trust_tv, "method 'onClick'");
    view7f090425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_trust_tv, "method 'onClick'");
    view7f0902bd = view;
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
    TrustHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail with the exception above.
    this.target = null;

    view7f090425.setOnClickListener(null);
    view7f090425 = null;
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
  }
}
