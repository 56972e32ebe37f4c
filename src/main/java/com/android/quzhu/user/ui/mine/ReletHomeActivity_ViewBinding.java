/*
 * Routes taps on ReletHomeActivity's sure_tv to its onClick and detaches that listener in unbind;
 * no activity fields are bound.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class ReletHomeActivity_ViewBinding implements Unbinder {
  private ReletHomeActivity target;

  private View sureTVView;

  @UiThread
  public ReletHomeActivity_ViewBinding(ReletHomeActivity target) {
    // Searches the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReletHomeActivity_ViewBinding(final ReletHomeActivity target, View source) {
    this.target = target;

    // Throws an exception if the layout lacks sure_tv.
    View view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureTVView = view;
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
    // A second unbind throws, since the first call sets target to null before it clears the
    // listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    sureTVView.setOnClickListener(null);
    sureTVView = null;
  }
}
