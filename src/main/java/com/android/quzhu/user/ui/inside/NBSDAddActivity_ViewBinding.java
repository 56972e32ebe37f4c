/*
 * Connects NBSDAddActivity's add_iv view to its onClick method through a debounced listener, on
 * top of the base list bindings. unbind may run only once: it clears the target, detaches the
 * listener, then releases the base bindings, and a second call throws IllegalStateException.
 */
package com.android.quzhu.user.ui.inside;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;

public class NBSDAddActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private NBSDAddActivity target;

  private View addIv;

  @UiThread
  public NBSDAddActivity_ViewBinding(NBSDAddActivity target) {
    // Uses the window's decor view as the root for view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NBSDAddActivity_ViewBinding(final NBSDAddActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onClick'");
    addIv = view;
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

    addIv.setOnClickListener(null);
    addIv = null;

    super.unbind();
  }
}
