/*
 * Connects ZBTaskCenterActivity's drop menu and search field to their layout views and sends
 * clicks on the tips icon to its onClick through a debouncing listener. unbind undoes all of this
 * and then lets the parent binding clear its own views.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;
import com.android.quzhu.user.widgets.ClearEditText;
import com.lib.common.views.dropmenu.SimpleDropMenu;

public class ZBTaskCenterActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ZBTaskCenterActivity target;

  private View view7f090526;

  @UiThread
  public ZBTaskCenterActivity_ViewBinding(ZBTaskCenterActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZBTaskCenterActivity_ViewBinding(final ZBTaskCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", SimpleDropMenu.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.clear_edit, "field 'searchEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tips_iv, "method 'onClick'");
    view7f090526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ZBTaskCenterActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.searchEdit = null;

    // Removing the listener means the tips view no longer holds the activity through the captured
    // target.
    view7f090526.setOnClickListener(null);
    view7f090526 = null;

    super.unbind();
  }
}
