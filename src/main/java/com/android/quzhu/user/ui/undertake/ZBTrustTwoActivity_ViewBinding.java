/*
 * Wires the sure_tv button to ZBTrustTwoActivity.onClick on top of the base list bindings, and
 * undoes that wiring in unbind.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;

public class ZBTrustTwoActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ZBTrustTwoActivity target;

  private View sureTvView;

  @UiThread
  public ZBTrustTwoActivity_ViewBinding(ZBTrustTwoActivity target) {
    // Searches for sure_tv under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZBTrustTwoActivity_ViewBinding(final ZBTrustTwoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureTvView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, which limits
    // double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    sureTvView.setOnClickListener(null);
    sureTvView = null;

    super.unbind();
  }
}
