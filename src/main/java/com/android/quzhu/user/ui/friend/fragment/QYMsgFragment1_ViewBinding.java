/*
 * Binds the fragment's list view and empty layout from its inflated view, and clears both fields
 * again on unbind.
 */
package com.android.quzhu.user.ui.friend.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class QYMsgFragment1_ViewBinding implements Unbinder {
  private QYMsgFragment1 target;

  @UiThread
  public QYMsgFragment1_ViewBinding(QYMsgFragment1 target, View source) {
    this.target = target;

    // The quoted field name is used in ButterKnife's error when the view is missing or has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QYMsgFragment1 target = this.target;
    // Unbinding works only once, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
