/*
 * Binds LockActivity's text and layout views from a view tree and routes clicks on three of its
 * views to the activity's single onViewClicked handler. The constructor does all the lookups and
 * listener wiring in one pass. unbind undoes both: it clears the activity's fields and detaches
 * the three listeners. The three View fields exist only so unbind can reach the clicked views
 * again.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class LockActivity_ViewBinding implements Unbinder {
  private LockActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View setPwdTvView;

  private View rlOpenView;

  private View getPwdTvView;

  @UiThread
  public LockActivity_ViewBinding(LockActivity target) {
    // Searches the window's decor view, so this must run after the activity has set its content
    // view, or the required lookups will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockActivity_ViewBinding(final LockActivity target, View source) {
    this.target = target;

    View view;
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // tv_set_passwrord is looked up once as a plain View so the same instance both fills setPwdTV
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_set_passwrord, "field 'setPwdTV' and method 'onViewClicked'");
    target.setPwdTV = Utils.castView(view, R.id.tv_set_passwrord, "field 'setPwdTV'", TextView.class);
    setPwdTvView = view;
    // The debouncing listener is meant to stop a burst of rapid taps from all reaching the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.setPwdTipsTV = Utils.findRequiredViewAsType(source, R.id.set_pwd_tv, "field 'setPwdTipsTV'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", LinearLayout.class);
    // rl_open gets no field, only a click handler. All three clickable views share onViewClicked,
    // so that method has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_open, "method 'onViewClicked'");
    rlOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_passwrord, "method 'onViewClicked'");
    getPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvPassword = null;
    target.tvEndTime = null;
    target.setPwdTV = null;
    target.setPwdTipsTV = null;
    target.endTime = null;

    // Detaching the listeners stops later clicks from reaching an activity whose bound fields are
    // now null.
    setPwdTvView.setOnClickListener(null);
    setPwdTvView = null;
    rlOpenView.setOnClickListener(null);
    rlOpenView = null;
    getPwdTvView.setOnClickListener(null);
    getPwdTvView = null;
  }
}
