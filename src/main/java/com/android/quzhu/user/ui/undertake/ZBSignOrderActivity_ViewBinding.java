/*
 * Wires the commit_tv view of ZBSignOrderActivity to its onClick through a debounced listener, and
 * removes that listener on unbind. There are no field bindings here. unbind throws if called a
 * second time, then hands off to the base binding.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;

public class ZBSignOrderActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ZBSignOrderActivity target;

  private View view7f0900d2;

  @UiThread
  public ZBSignOrderActivity_ViewBinding(ZBSignOrderActivity target) {
    // When no root is given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZBSignOrderActivity_ViewBinding(final ZBSignOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onClick'");
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;

    super.unbind();
  }
}
