/*
 * Attaches click handling for TrustInfoActivity's five @OnClick views and removes it again on
 * unbind. Each view is looked up under the given root and kept in a field so unbind can reach it.
 * Each also gets a DebouncingOnClickListener that forwards the click to target.onClick, which
 * switches on the view id. Only listeners are bound here; the activity's input fields are found by
 * its own findViews.
 */
package com.android.quzhu.user.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class TrustInfoActivity_ViewBinding implements Unbinder {
  private TrustInfoActivity target;

  private View view7f0901c2;

  private View view7f0901c3;

  private View view7f0901c4;

  private View view7f090062;

  private View view7f0904f7;

  @UiThread
  public TrustInfoActivity_ViewBinding(TrustInfoActivity target) {
    // With only the activity given, the window's decor view serves as the root for every view
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrustInfoActivity_ViewBinding(final TrustInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the onClick method in
    // its message.
    view = Utils.findRequiredView(source, R.id.home_type_rl1, "method 'onClick'");
    view7f0901c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_type_rl2, "method 'onClick'");
    view7f0901c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_type_rl3, "method 'onClick'");
    view7f0901c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_tv, "method 'onClick'");
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view7f0904f7 = view;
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
    // A second unbind fails fast; clearing target first marks the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous classes' reference to the activity, so views that
    // outlive it do not keep it reachable.
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
  }
}
