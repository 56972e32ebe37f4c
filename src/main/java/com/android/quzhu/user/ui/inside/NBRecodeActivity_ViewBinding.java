/*
 * Binds the record screen's list, refresh layout, empty view and note text by id. It also routes
 * clicks on the confirm button to the activity's onClick through a debouncing listener. The button
 * is stored in view7f0904f7 so unbind can detach its listener and drop every reference it set.
 */
package com.android.quzhu.user.ui.inside;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NBRecodeActivity_ViewBinding implements Unbinder {
  private NBRecodeActivity target;

  /**
   * Holds the confirm button so unbind can remove its click listener later.
   */
  private View view7f0904f7;

  @UiThread
  public NBRecodeActivity_ViewBinding(NBRecodeActivity target) {
    // Uses the decor view as the root, so every id is searched in the full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NBRecodeActivity_ViewBinding(final NBRecodeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.introTV = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'introTV'", TextView.class);
    // The text "method 'onClick'" names the handler in the exception thrown if sure_tv is missing.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view7f0904f7 = view;
    // The debouncing listener drops clicks that arrive until the first one has been handled and
    // clicks are re-enabled, so a quick double tap opens the detail screen once.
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
    NBRecodeActivity target = this.target;
    // A repeated unbind throws instead of clearing the bindings a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyLayout = null;
    target.introTV = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // holds the activity through target.
    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
  }
}
