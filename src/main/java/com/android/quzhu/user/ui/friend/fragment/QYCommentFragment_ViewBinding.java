/*
 * Binds QYCommentFragment's view fields to views in the inflated layout and sends taps on iv_red
 * and msg_ll, debounced, to onViewClicked and onViewClick. unbind clears the fields and removes
 * both click listeners.
 */
package com.android.quzhu.user.ui.friend.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QYCommentFragment_ViewBinding implements Unbinder {
  private QYCommentFragment target;

  private View ivRedClickView;
  private View msgLLClickView;

  @UiThread
  public QYCommentFragment_ViewBinding(final QYCommentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change shows up when binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_red, "field 'ivRed' and method 'onViewClicked'");
    target.ivRed = Utils.castView(view, R.id.iv_red, "field 'ivRed'", ImageView.class);
    // The clickable views are kept so that unbind can remove their listeners after the target's
    // fields are cleared.
    ivRedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.countTV = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.msg_ll, "field 'msgLL' and method 'onViewClick'");
    target.msgLL = Utils.castView(view, R.id.msg_ll, "field 'msgLL'", RelativeLayout.class);
    msgLLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QYCommentFragment target = this.target;
    // target is set to null first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyLayout = null;
    target.ivRed = null;
    target.countTV = null;
    target.msgLL = null;

    // Removing the listeners stops taps from reaching a fragment whose views have already been
    // cleared.
    ivRedClickView.setOnClickListener(null);
    ivRedClickView = null;
    msgLLClickView.setOnClickListener(null);
    msgLLClickView = null;
  }
}
