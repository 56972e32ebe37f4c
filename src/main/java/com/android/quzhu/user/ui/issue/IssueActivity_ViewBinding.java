/*
 * Attaches IssueActivity's click handling for eight views: the close icon, three sy_tv options,
 * three fy_tv options and qyq_tv. For each one it finds the view by id, keeps it in a field and
 * sets a debouncing listener that forwards the click to the activity's onClick, which branches on
 * the view id. Unlike the FBZZTwoActivity binding, no views are assigned to activity fields, so
 * the target is used only to call onClick and to guard unbind. The one-argument constructor
 * searches from the window's decor view. Every lookup is required, so a layout missing any of
 * these ids fails while binding. unbind clears the target, then removes and drops all eight
 * listeners.
 */
package com.android.quzhu.user.ui.issue;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class IssueActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as cleared.
   */
  private IssueActivity target;

  /**
   * One field per click target, kept only so unbind can detach that view's listener.
   */
  private View view2131296452;

  private View view2131297533;

  private View view2131297534;

  private View view2131297535;

  private View view2131296668;

  private View view2131296669;

  private View view2131296670;

  private View view2131297064;

  @UiThread
  public IssueActivity_ViewBinding(IssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueActivity_ViewBinding(final IssueActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    view2131296452 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not open the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sy_tv1, "method 'onClick'");
    view2131297533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sy_tv2, "method 'onClick'");
    view2131297534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sy_tv3, "method 'onClick'");
    view2131297535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fy_tv1, "method 'onClick'");
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fy_tv2, "method 'onClick'");
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fy_tv3, "method 'onClick'");
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qyq_tv, "method 'onClick'");
    view2131297064 = view;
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
    // Checked before any cleanup, so a repeated unbind throws before it reaches the already-null
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131297533.setOnClickListener(null);
    view2131297533 = null;
    view2131297534.setOnClickListener(null);
    view2131297534 = null;
    view2131297535.setOnClickListener(null);
    view2131297535 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
  }
}
