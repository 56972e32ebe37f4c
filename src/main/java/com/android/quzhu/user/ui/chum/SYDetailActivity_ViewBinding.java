/*
 * Binds SYDetailActivity's recyclerView field and wires share_iv, praise_iv and head_iv to its
 * single onClick, which tells them apart by view id. The three views are kept in fields so unbind
 * can remove their listeners and release the activity.
 */
package com.android.quzhu.user.ui.chum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class SYDetailActivity_ViewBinding implements Unbinder {
  private SYDetailActivity target;

  private View shareIv;
  private View praiseIv;
  private View headIv;

  @UiThread
  public SYDetailActivity_ViewBinding(SYDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SYDetailActivity_ViewBinding(final SYDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'");
    shareIv = view;
    // Each listener is a DebouncingOnClickListener, so quick repeat taps are dropped before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praise_iv, "method 'onClick'");
    praiseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_iv, "method 'onClick'");
    headIv = view;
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
    SYDetailActivity target = this.target;
    // Throws on a second call, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listeners are set to null before the fields are cleared, because after that the views
    // could no longer be reached.
    shareIv.setOnClickListener(null);
    shareIv = null;
    praiseIv.setOnClickListener(null);
    praiseIv = null;
    headIv.setOnClickListener(null);
    headIv = null;
  }
}
