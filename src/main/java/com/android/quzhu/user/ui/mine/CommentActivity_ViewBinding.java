/*
 * Connects the sure_tv view of a CommentActivity to its onClick method and removes that listener
 * again on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument constructor searches any given root.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View view7f0904f7;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if sure_tv is not found under source, and the error message names
    // the onClick method.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view7f0904f7 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clearing target first means any later unbind call throws here, before it could touch the
    // nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
  }
}
