/*
 * Connects CardAccountActivity to its layout. The constructor fills recyclerView and wires the
 * sure_tv button to onClick through a debouncing listener. unbind detaches that listener and
 * clears both references, and it fails if the bindings are already cleared.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class CardAccountActivity_ViewBinding implements Unbinder {
  private CardAccountActivity target;

  private View view7f0904f7;

  @UiThread
  public CardAccountActivity_ViewBinding(CardAccountActivity target) {
    // Without a root view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardAccountActivity_ViewBinding(final CardAccountActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view7f0904f7 = view;
    // Repeated taps in quick succession are dropped before they reach onClick.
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
    CardAccountActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
  }
}
