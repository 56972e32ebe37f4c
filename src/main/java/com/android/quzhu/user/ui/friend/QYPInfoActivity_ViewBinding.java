/*
 * Connects the title bar's right_img view to QYPInfoActivity.onClick through a debouncing listener
 * and removes that listener on unbind. The one-argument constructor searches the activity's decor
 * view, and findRequiredView throws if the id is absent.
 */
package com.android.quzhu.user.ui.friend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class QYPInfoActivity_ViewBinding implements Unbinder {
  private QYPInfoActivity target;

  private View view7f09044f;

  @UiThread
  public QYPInfoActivity_ViewBinding(QYPInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QYPInfoActivity_ViewBinding(final QYPInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onClick'");
    // Kept so unbind can clear the listener.
    view7f09044f = view;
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
    QYPInfoActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f09044f.setOnClickListener(null);
    view7f09044f = null;
  }
}
