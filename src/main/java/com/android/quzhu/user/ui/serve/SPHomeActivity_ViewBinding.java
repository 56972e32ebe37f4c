/*
 * Wires six views of the SPHomeActivity layout so that a click on any of them is forwarded to
 * target.onClick, and keeps a reference to each view so unbind can detach the listeners later. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * looks up each id under source and installs a debouncing listener on it. unbind clears everything
 * and may run only once, because a second call finds target already null and throws.
 */
package com.android.quzhu.user.ui.serve;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class SPHomeActivity_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can detect a repeated call; unbind sets it to null.
   */
  private SPHomeActivity target;

  /**
   * Each view field keeps the view whose listener was installed, because unbind needs that exact
   * view to remove the listener again.
   */
  private View robLl;

  private View recodeLl;

  private View commentLl;

  private View gatherTv;

  private View tourTv;

  private View ruleLl;

  @UiThread
  public SPHomeActivity_ViewBinding(SPHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SPHomeActivity_ViewBinding(final SPHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.rob_ll, "method 'onClick'");
    robLl = view;
    // DebouncingOnClickListener lets one click through and ignores the rest that arrive
    // immediately after it, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recode_ll, "method 'onClick'");
    recodeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_ll, "method 'onClick'");
    commentLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gather_tv, "method 'onClick'");
    gatherTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tour_tv, "method 'onClick'");
    tourTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_ll, "method 'onClick'");
    ruleLl = view;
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
    // Guards against a second unbind; after the first call the bindings are gone and the view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Setting the listener to null drops the anonymous listener, which holds a reference to the
    // activity.
    robLl.setOnClickListener(null);
    robLl = null;
    recodeLl.setOnClickListener(null);
    recodeLl = null;
    commentLl.setOnClickListener(null);
    commentLl = null;
    gatherTv.setOnClickListener(null);
    gatherTv = null;
    tourTv.setOnClickListener(null);
    tourTv = null;
    ruleLl.setOnClickListener(null);
    ruleLl = null;
  }
}
