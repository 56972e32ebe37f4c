/*
 * Butter Knife binder that looks up the fragment's recycler view, refresh layout and empty layout
 * by id under a given root view, and nulls them on unbind.
 */
package com.android.quzhu.user.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseList2Fragment_ViewBinding implements Unbinder {
  private BaseList2Fragment target;

  @UiThread
  public BaseList2Fragment_ViewBinding(BaseList2Fragment target, View source) {
    this.target = target;

    // The caller supplies the fragment's root view as source; a missing or mistyped view throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseList2Fragment target = this.target;
    // Calling unbind twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyLayout = null;
  }
}
