/*
 * Attaches debouncing click listeners to sure_tv and area_ll that both call
 * NBAddHouseActivity.onClick, and removes them again in unbind.
 */
package com.android.quzhu.user.ui.inside;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class NBAddHouseActivity_ViewBinding implements Unbinder {
  private NBAddHouseActivity target;

  private View view7f0904f7;

  private View view7f090060;

  @UiThread
  public NBAddHouseActivity_ViewBinding(NBAddHouseActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NBAddHouseActivity_ViewBinding(final NBAddHouseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view7f0904f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_ll, "method 'onClick'");
    view7f090060 = view;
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
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
    view7f090060.setOnClickListener(null);
    view7f090060 = null;
  }
}
