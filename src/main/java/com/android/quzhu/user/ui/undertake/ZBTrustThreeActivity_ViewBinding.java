/*
 * Connects the sure_tv view of ZBTrustThreeActivity to its onClick method through a debouncing
 * click listener. unbind removes that listener and drops both stored references.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class ZBTrustThreeActivity_ViewBinding implements Unbinder {
  private ZBTrustThreeActivity target;

  private View sureTvView;

  @UiThread
  public ZBTrustThreeActivity_ViewBinding(ZBTrustThreeActivity target) {
    // Uses the activity window's decor view as the root to search for sure_tv.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZBTrustThreeActivity_ViewBinding(final ZBTrustThreeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if sure_tv is missing from the layout, and its error message names
    // onClick.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureTvView = view;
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
    // Calling unbind a second time throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
