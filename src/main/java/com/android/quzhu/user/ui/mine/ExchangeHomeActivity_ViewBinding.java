/*
 * Connects the confirm button of ExchangeHomeActivity to its onClick method through a debouncing
 * listener, and removes that link on unbind. The one-argument constructor searches the activity's
 * decor view, so the layout must already be set. findRequiredView throws if the button id is
 * absent.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

/**
 * 租房-换房
 */
public class ExchangeHomeActivity_ViewBinding implements Unbinder {
  private ExchangeHomeActivity target;

  private View view2131297527;

  @UiThread
  public ExchangeHomeActivity_ViewBinding(ExchangeHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeHomeActivity_ViewBinding(final ExchangeHomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view2131297527 = view;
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
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297527.setOnClickListener(null);
    view2131297527 = null;
  }
}
